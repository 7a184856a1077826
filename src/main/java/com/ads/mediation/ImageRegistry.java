/*
 * Static, process-wide lookup of image items by name, with a separate ordered list of names.
 */
package com.ads.mediation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageRegistry {
    public static Map<String,ImageItem> imagesByName = new HashMap<String,ImageItem>();
    public static List<String> imageNames = new ArrayList<String>();
}
