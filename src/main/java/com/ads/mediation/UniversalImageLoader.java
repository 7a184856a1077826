/*
 * Implements ImageLoader3 on top of Universal Image Loader's process-wide singleton. The
 * constructor configures and initializes that singleton, so an instance is needed before display
 * can load anything. display then queues each load with options built per call.
 */
package com.ads.mediation;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import grid.photocollage.piceditor.pro.collagemaker.R;

public class UniversalImageLoader implements ImageLoader3 {
    private Handler handler = new Handler();

    public UniversalImageLoader(Context context) {
        // Create global configuration and initialize ImageLoader with this configuration
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .memoryCacheSizePercentage(30)
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .writeDebugLogs()
                .threadPoolSize(3)
                .build();
        ImageLoader.getInstance().init(config);


    }

    @Override
    public void display(Uri uri, ImageView thumbnail) {
        // Thumbnails skip the memory cache but are kept on disk, show a colour while loading and
        // honour EXIF rotation.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .showImageOnLoading(R.color.picker_imageloading)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .resetViewBeforeLoading(true)
                .build();

        // The Uri string is the key the library loads and caches by.
        ImageLoader.getInstance().displayImage(uri.toString(), new ImageViewAware(thumbnail, false), options);
    }
}
