/*
 * Maps a numeric string id to a Firebase Storage download URL of a .zip archive named after that
 * id. getFramerUrl calls initUrls to fill the per-instance framerUrls map, then returns the value
 * stored under the id exactly as given, with no trimming or parsing. Ids up to 49 point into the
 * newFramer folder and ids 50 through 63 point into newFramer_2. Several numbers inside that range
 * have no entry and return null. Re-running initUrls on each lookup only replaces the values for
 * the same keys, so the map does not grow.
 */
package com.ads.mediation;

import java.util.HashMap;
import java.util.Map;

/**
 * Each instance owns a separate map, so two instances fill and query separate copies of the same
 * table.
 */
public class FramerUrlMap {
    /**
     * Keys are strings such as '5', not integers. A caller holding an int must convert it to the
     * same plain form: '5' matches, while '05' or ' 5' does not.
     */
    Map<String, String> framerUrls = new HashMap<>();

    /**
     * almostUrl is used as the key unchanged. A null, empty or unknown id finds no entry and
     * returns null, so callers must handle null.
     */
    public String getFramerUrl(String almostUrl) {
        initUrls();
        // For '50' this returns the URL of 50.zip in newFramer_2. For '9' it returns null because
        // no entry is put for 9.
        String url = framerUrls.get(almostUrl);
        return url;
    }

    /**
     * Puts 48 fixed entries. Calling it more than once leaves the same keys holding the same
     * values.
     */
    public void initUrls() {
        // Ids 1 through 4 start the newFramer folder, and each file name is the id plus '.zip'.
        framerUrls.put("1", "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/newFramer%2F1.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        framerUrls.put("2", "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/newFramer%2F2.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        framerUrls.put("3", "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/newFramer%2F3.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        framerUrls.put("4", "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/newFramer%2F4.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");

        // Ids 5 through 8 continue in the same folder. No entry is put for 9 through 12, so those
        // ids look up to null.
        framerUrls.put("5", "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/newFramer%2F5.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        framerUrls.put("6", "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/newFramer%2F6.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        framerUrls.put("7", "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/newFramer%2F7.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        framerUrls.put("8", "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/newFramer%2F8.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");

        // Only 13 and 14 are present before the next run starts at 20.
        framerUrls.put("13", "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/newFramer%2F13.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        framerUrls.put("14", "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/newFramer%2F14.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");

        // Ids 20 through 23 are present. 24 has no entry and returns null.
        framerUrls.put("20", "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/newFramer%2F20.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        framerUrls.put("21", "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/newFramer%2F21.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        framerUrls.put("22", "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/newFramer%2F22.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        framerUrls.put("23", "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/newFramer%2F23.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");

        // Ids 25 through 31 form an unbroken run. 32 has no entry, so the next key is 33.
        framerUrls.put("25", "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/newFramer%2F25.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        framerUrls.put("26", "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/newFramer%2F26.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        framerUrls.put("27", "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/newFramer%2F27.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        framerUrls.put("28", "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/newFramer%2F28.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        framerUrls.put("29", "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/newFramer%2F29.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        framerUrls.put("30", "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/newFramer%2F30.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        framerUrls.put("31", "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/newFramer%2F31.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");

        // 34 has no entry, so after 33 the run resumes at 35 and continues through 38.
        framerUrls.put("33", "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/newFramer%2F33.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        framerUrls.put("35", "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/newFramer%2F35.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        framerUrls.put("36", "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/newFramer%2F36.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        framerUrls.put("37", "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/newFramer%2F37.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        framerUrls.put("38", "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/newFramer%2F38.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");

        // Ids 41, 43 and 44 are present. 39, 40 and 42 have no entry and return null.
        framerUrls.put("41", "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/newFramer%2F41.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        framerUrls.put("43", "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/newFramer%2F43.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        framerUrls.put("44", "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/newFramer%2F44.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");

        // Ids 45 through 49 are the last ids stored under newFramer.
        framerUrls.put("45", "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/newFramer%2F45.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        framerUrls.put("46", "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/newFramer%2F46.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        framerUrls.put("47", "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/newFramer%2F47.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        framerUrls.put("48", "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/newFramer%2F48.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        framerUrls.put("49", "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/newFramer%2F49.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");

        // From 50 on, the folder changes to newFramer_2 while the file name is still the id plus
        // '.zip'. The key alone decides which folder a caller receives.
        framerUrls.put("50", "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/newFramer_2%2F50.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        framerUrls.put("51", "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/newFramer_2%2F51.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        framerUrls.put("52", "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/newFramer_2%2F52.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        framerUrls.put("53", "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/newFramer_2%2F53.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        framerUrls.put("54", "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/newFramer_2%2F54.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        framerUrls.put("55", "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/newFramer_2%2F55.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        framerUrls.put("56", "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/newFramer_2%2F56.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        framerUrls.put("57", "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/newFramer_2%2F57.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        framerUrls.put("58", "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/newFramer_2%2F58.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        framerUrls.put("59", "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/newFramer_2%2F59.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        framerUrls.put("60", "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/newFramer_2%2F60.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");

        // Ids 61 through 63 close the table, so any id above 63 returns null.
        framerUrls.put("61", "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/newFramer_2%2F61.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        framerUrls.put("62", "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/newFramer_2%2F62.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        framerUrls.put("63", "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/newFramer_2%2F63.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
    }

}
