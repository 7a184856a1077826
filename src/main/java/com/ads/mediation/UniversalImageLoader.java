package com.ads.mediation;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.widget.ImageView;

import grid.photocollage.piceditor.pro.collagemaker.R;

public class UniversalImageLoader implements ImageLoader3 {
    private Handler handler = new Handler();

    /**
     * Configures the process-wide ImageLoader singleton, which every instance of this class
     * shares.
     */
    public UniversalImageLoader(Context context) {
        // Create global configuration and initialize ImageLoader with this configuration
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .b(3)
                .a()
                .b(new ffy())
                .d(30)
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .b()
                .a(3)
                .build();
        ImageLoader.getInstance().init(config);


    }

    @Override
    public void display(Uri uri, ImageView thumbnail) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .b(false)
                .d(true)
                .b(R.color.picker_imageloading)
                .d(true)
                .e(true)
                .a(true)
                .build();

        // Options are rebuilt on every call. The uri is passed as its string form, so it must not
        // be null.
        ImageLoader.getInstance().displayImage(uri.toString(), new ImageViewAware(thumbnail, false), options);
    }
}
