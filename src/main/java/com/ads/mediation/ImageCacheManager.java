package com.ads.mediation;

import com.bumptech.glide.Glide;

import com.elradex.baseutil.ContextUtils;

/**
 * The gallery's thumbnail memory (Glide's memory cache). It is kept active when the heap is large
 * enough, so a stopped gallery page keeps its views; with a small heap it is not, and pages
 * release their thumbnails when stopped.
 */
public class ImageCacheManager {
    private static ImageCacheManager instance;

    private ImageCacheManager() {
    }

    public static synchronized ImageCacheManager getInstance() {
        if (instance == null) {
            instance = new ImageCacheManager();
        }
        return instance;
    }

    /**
     * Active when the app's heap limit is above 64 MiB; smaller heaps cannot keep stopped pages'
     * thumbnails.
     */
    public boolean isActive() {
        return Runtime.getRuntime().maxMemory() > 64L * 1024 * 1024;
    }

    /**
     * Drops every cached thumbnail (main thread only, as Glide requires), through the app context
     * that ContextUtils.init keeps; before that init there is no app context to reach Glide with.
     */
    public void clear() {
        if (ContextUtils.application != null) {
            Glide.get(ContextUtils.application).clearMemory();
        }
    }
}
