package com.elradex.baseutil.base.util;

import java.net.URLDecoder;

public class Tools {

    /**
     * Turns one part of the stored install referrer into plain text for a request parameter:
     * null gives "", URL-encoded text is decoded ("google%20play" gives "google play"), and text
     * that does not decode is returned as it is.
     */
    public static String changeString(String text) {
        if (text == null) {
            return "";
        }
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }
}
