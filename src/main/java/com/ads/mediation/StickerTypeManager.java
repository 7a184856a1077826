/*
 * Maps the three sticker types to tab positions, tab labels and the item provider for each type.
 * toIndex and fromIndex are inverses over positions 0 to 2, and getLabel and getTypeCount use the
 * same numbering.
 */
package com.ads.mediation;

import android.content.Context;

import grid.photocollage.piceditor.pro.collagemaker.R;

/**
 * 用于管理StickerType的类。
 */
public class StickerTypeManager {
    private Context context;
    //表情类型
    public enum StickerType{
        EMOJI,
        HEART,
        CUTE;
    }

    public StickerTypeManager(Context context) {
        this.context = context;
    }
    /**
     * Positions do not follow declaration order: HEART is 0 and EMOJI is 1, while EMOJI.ordinal()
     * is 0, so ordinal() cannot stand in for this method. A null type returns -1.
     */
    public int toIndex(StickerType type) {
        if (type == StickerType.HEART) {
            return 0;
        } else if (type == StickerType.EMOJI) {
            return 1;
        } else if (type == StickerType.CUTE) {
            return 2;
        } else {
            return -1;
        }
    }
    /**
     * Any position outside 0 to 2 returns null rather than throwing.
     */
    public StickerType fromIndex(int index) {
        StickerType type;
        switch (index) {
            case 0:
                type = StickerType.HEART;
                break;
            case 1:
                type = StickerType.EMOJI;
                break;
            case 2:
                type = StickerType.CUTE;
                break;
            default:
                type = null;
                break;
        }
        return type;
    }
    /**
     * Positions outside 0 to 2 give an empty label.
     */
    public String getLabel(int index) {
        String label;
        switch (index) {
            case 0:
                label = context.getResources().getString(R.string.heart);
                break;
            case 1:
                label = context.getResources().getString(R.string.emoji);
                break;
            case 2:
                label = context.getResources().getString(R.string.cute);
                break;
            default:
                label = "";
                break;
        }
        return label;
    }

    /**
     * A null type leaves the provider null.
     */
    public ItemProvider createProvider(StickerType type) {
        ItemProvider itemProvider = null;
        if (type == StickerType.EMOJI) {
            itemProvider = new CategoryStickerProvider(context, StickerCategory.EMOJI);
        } else if (type == StickerType.HEART) {
            itemProvider = new HeartStickerProvider(context);
        } else if (type == StickerType.CUTE) {
            itemProvider = new CuteStickerProvider(context);
        }
        return itemProvider;
    }

    /**
     * Must match the number of positions that fromIndex and getLabel handle.
     */
    public int getTypeCount() {
        return 3;
    }
}
