/*
 * Whitelists which layout indexes may be used for a given number of photos, using a static map
 * filled once when the class loads. isAllowed looks up the list for the photo count and answers
 * true only if the index is in it.
 */
package com.ads.mediation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class LayoutRules {
    /**
     * Keys are photo counts and values are the allowed indexes. Counts with no entry, such as 1, 6
     * or 11, allow nothing. The map is public and mutable, so changes made at runtime change
     * isAllowed's answers.
     */
    public static HashMap<Integer, ArrayList<Integer>> rules = new HashMap<Integer, ArrayList<Integer>>();
    static {
        rules.put(2, new ArrayList<Integer>(Arrays.asList(2, 5)));
        rules.put(3, new ArrayList<Integer>(Arrays.asList(2, 3, 4)));
        rules.put(4, new ArrayList<Integer>(Arrays.asList(1, 2, 3, 4, 5, 6)));
        rules.put(5, new ArrayList<Integer>(Arrays.asList(1, 2)));
        rules.put(7, new ArrayList<Integer>(Arrays.asList(1, 4)));
        rules.put(8, new ArrayList<Integer>(Arrays.asList(1)));
        rules.put(9, new ArrayList<Integer>(Arrays.asList(1, 2)));
        rules.put(10, new ArrayList<Integer>(Arrays.asList(220)));
        rules.put(13, new ArrayList<Integer>(Arrays.asList(6)));
    }

    /**
     * Example: isAllowed(3, 4) finds [2, 3, 4] and returns true, and isAllowed(2, 3) returns
     * false. isAllowed(6, 1) also returns false, because 6 has no entry.
     */
    public static Boolean isAllowed(int totalPhotos, int layoutIndex) {
        ArrayList<Integer> allowedIndexes = rules.get(totalPhotos);
        if (allowedIndexes != null && allowedIndexes.contains(layoutIndex))
            return true;
        return false;
    }
}
