package com.ads.mediation;

/**
 * The interface Image loader provider.
 */
public interface ImageLoaderProvider {

    /**
     * Gets image loader.
     *
     * @return the image loader
     */
    ImageLoader3 getImageLoader();
}
