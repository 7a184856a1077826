package com.ads.mediation;

/**
 * One share target: an icon drawable resource and its title.
 */
public class ShareItem {
    private final int imageRes;
    private final String title;

    public ShareItem(int imageRes, String title) {
        this.imageRes = imageRes;
        this.title = title;
    }

    public int getImageRes() {
        return imageRes;
    }

    public String getTitle() {
        return title;
    }
}
