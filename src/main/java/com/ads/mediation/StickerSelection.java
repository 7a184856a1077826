package com.ads.mediation;

import java.util.List;
import java.util.Map;

/**
 * Hands the stickers picked in the sticker editors (StickerImage, StickerImageBrush) to the
 * activity that adds them: the picked file paths in order, and the sticker for each path. The
 * reader clears both after use.
 */
public class StickerSelection {
    public static List<String> selectedPaths;
    public static Map<String, OnlineSticker> stickerMap;
}
