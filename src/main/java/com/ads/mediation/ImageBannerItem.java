package com.ads.mediation;

/**
 * A banner whose path is a picture to be shown whole: the home pagers show it scaled down to fit
 * (CENTER_INSIDE) through Glide, instead of the plain banners' default scaling.
 */
public class ImageBannerItem extends BannerItem {
    private static final long serialVersionUID = 1L;

    public ImageBannerItem(String id, String path) {
        super(id, path);
    }
}
