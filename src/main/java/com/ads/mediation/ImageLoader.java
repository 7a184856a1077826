/*
 * Downloads images off the main thread and sets them on ImageViews. load records which view wants
 * which URL, runs downloadBitmap on a shared thread pool, and posts the result to a static
 * Handler, which hands it to deliverResult on the singleton. ImageResizer decodes each download at
 * a power-of-two sample size chosen from the view's size at the moment load was called. viewRefs
 * and callbacks are keyed by URL, so a second load of the same URL replaces the earlier view
 * reference and callback. viewUrls keeps the last URL asked for by each view.
 */
package com.ads.mediation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 图片加载
 */
public class ImageLoader {
    private static ImageLoader instance;
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Example: on 4 processors the core size is 5 and the maximum is 9. Because the queue is an
     * unbounded LinkedBlockingQueue, ThreadPoolExecutor queues new tasks once the core threads are
     * busy rather than adding threads.
     */
    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    private static final int MAX_POOL_SIZE = CPU_COUNT * 2 + 1;
    /**
     * Idle threads above the core size end after 10 seconds.
     */
    private static final long KEEP_ALIVE_SECONDS = 10L;

    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger counter = new AtomicInteger(1);
        @Override
        public Thread newThread(Runnable r) {
            // Names threads ImageLoader#1, ImageLoader#2 and so on, with one counter shared by the
            // whole pool.
            return new Thread(r, "ImageLoader#" + counter.getAndIncrement());
        }
    };

    public static final Executor executor = new ThreadPoolExecutor(CORE_POOL_SIZE,
                    MAX_POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(), threadFactory);

    /**
     * 更新图片
     */
    private final static int MESSAGE_POST_RESULT = 1;
    /**
     * The no-argument Handler constructor binds it to the Looper of the thread that loads this
     * class, and deliverResult runs on that thread.
     */
    private static Handler uiHandler = new UiHandler();
    /**
     * Keyed by URL, so loading one URL into two views keeps only the later view here.
     */
    private HashMap<String, WeakReference<ImageView>> viewRefs;
    /**
     * The URL each view was last loaded with, so a stale result is not set on a reused view.
     */
    private final WeakHashMap<ImageView, String> viewUrls = new WeakHashMap<>();
    /**
     * The callback of the latest load of each URL, told once its result arrives.
     */
    private HashMap<String, ImageLoadCallback> callbacks;

    private ImageLoader(){
        viewRefs = new HashMap<>();
        callbacks = new HashMap<>();
    }

    /**
     * Receives the outcome of a load: the bitmap, once it is set on the view, or a failure.
     */
    public interface ImageLoadCallback {
        void onLoadSuccess(Bitmap result);

        void onLoadFailed();
    }

    /**
     * The shared loader; downloads need no context.
     */
    public static ImageLoader with(Context context) {
        // The context is ignored, and every caller gets the same singleton.
        return getInstance();
    }

    public void load(ImageView view, String url, ImageLoadCallback callback) {
        // Stored before the download starts so it is in place when the result arrives. Loading the
        // same URL again before that replaces this callback, and the first result to arrive
        // consumes the replacement.
        callbacks.put(url, callback);
        load(view, url);
    }

    public static ImageLoader getInstance(){
        if (instance == null){
            synchronized (ImageLoader.class){
                if (instance == null){
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    public void load(final ImageView view, final String url){
        // Read at call time. A view that is not yet laid out reports 0, and calculateInSampleSize
        // then returns 1, so the image is decoded at full size.
        final int width = view.getWidth();
        final int height = view.getHeight();
        viewRefs.put(url, new WeakReference<>(view));
        viewUrls.put(view, url);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = downloadBitmap(url, width, height);
                LoadBitmapResult result = new LoadBitmapResult(url, bitmap);
                // Moves the result, even a null bitmap, to the handler thread, where the view and
                // the callbacks are touched.
                uiHandler.obtainMessage(MESSAGE_POST_RESULT, result).sendToTarget();
            }
        });
    }

    /**
     * Returns null when the connection or the read throws IOException, and also when the bytes
     * cannot be decoded.
     */
    private Bitmap downloadBitmap(String urlString, int w, int h) {
        URL url;
        HttpURLConnection urlConnection = null;
        BufferedInputStream bis = null;
        Bitmap bitmap = null;
        try {
            url = new URL(urlString);
            urlConnection = (HttpURLConnection) url.openConnection();
            bis = new BufferedInputStream(urlConnection.getInputStream(), (int) 8 * 1024);
            ImageResizer imageResizer = new ImageResizer();
            bitmap = imageResizer.decodeSampled(bis, w, h);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // 关闭流
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            if(bis!= null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    private void deliverResult(Object result) {
        // Guards the cast, since any message with MESSAGE_POST_RESULT reaches this method.
        if (!(result instanceof LoadBitmapResult)){
            return;
        }
        LoadBitmapResult loadBitmapResult = (LoadBitmapResult)result;
        // Removed before any other check, so each callback is called at most once.
        ImageLoadCallback callback = callbacks.remove(loadBitmapResult.url);
        if (loadBitmapResult.bitmap == null){
            if (callback != null) {
                callback.onLoadFailed();
            }
            return;
        }
        // If no view was recorded for this URL, or the view has since been collected or given
        // another URL, the method returns without setting the image or calling onLoadSuccess.
        if (viewRefs.get(loadBitmapResult.url) == null){
            return;
        }
        final ImageView view = viewRefs.get(loadBitmapResult.url).get();
        // viewUrls holds the last URL asked for by this view, so a download that finishes after
        // the view was reused for another image is dropped.
        if (view == null || !loadBitmapResult.url.equals(viewUrls.get(view))){
            return;
        }
        view.setImageBitmap(loadBitmapResult.bitmap);
        if (callback != null) {
            callback.onLoadSuccess(loadBitmapResult.bitmap);
        }
    }

    static class LoadBitmapResult {
        private String url;
        private Bitmap bitmap;

        public LoadBitmapResult(String url, Bitmap bitmap) {
            this.url = url;
            this.bitmap = bitmap;
        }

        public String getUrl() {
            return url;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        @Override
        public String toString() {
            return "LoadBitmapResult{" +
                    "url='" + url + '\'' +
                    ", mBitmap=" + bitmap +
                    '}';
        }
    }

    static class UiHandler extends Handler {
        private UiHandler(){

        }
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MESSAGE_POST_RESULT) {
                // instance is set by the time any result arrives, because results are posted only
                // from load, which runs on the singleton.
                instance.deliverResult(msg.obj);
            }
        }
    }

    public static class ImageResizer {
        private static final String TAG = "ImageResizer";

        public ImageResizer() {
        }

        /**
         * 根据view的宽和高来获取图片的缩放
         *
         * @param is        输入流
         * @param reqWidth  需要的宽度
         * @param reqHeight 需要的高度
         */
        public Bitmap decodeSampled(InputStream is, int reqWidth, int reqHeight) throws IOException {
            // The whole stream is buffered because the bytes are decoded twice, first for bounds
            // and then for pixels, and the stream cannot be read a second time.
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] bytes = new byte[1024];
            int len;
            while ((len = is.read(bytes)) > 0) {
                bos.write(bytes, 0, len);
            }
            bytes = bos.toByteArray();
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;//不加载bitmap到内存，仅返回尺寸宽高和MimeType
            // With inJustDecodeBounds set, this returns no bitmap and only fills outWidth and
            // outHeight.
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            //调用上面定义的方法计算inSampleSize值
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
            //使用获取到的inSampleSize值再次解析图片
            options.inJustDecodeBounds = false;
            // Returns null if the bytes are not an image BitmapFactory can decode.
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            return bitmap;
        }

        /**
         * 根据ImageView获适当的压缩的宽和高
         */
        public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
            //源图片的高度和宽度
            if (reqWidth == 0 || reqHeight == 0) {
                // A zero target size means no scaling.
                return 1;
            }
            int height = options.outHeight;
            int width = options.outWidth;
            int inSampleSize = 1;
            if (height > reqHeight || width > reqWidth) {
                int halfHeight = height / 2;
                int halfWidth = width / 2;
                // Example: for a 1080x1920 source and a 270x480 view, the halves are 540x960; the
                // value goes from 1 to 2 to 4, then 960/4 is 240, which is below 480, so the loop
                // stops. A sample size of 4 decodes the image at 270x480.
                while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                    inSampleSize *= 2;
                }
            }
            return inSampleSize;
        }
    }
}
