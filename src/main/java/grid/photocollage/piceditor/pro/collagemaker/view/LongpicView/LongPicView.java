/*
 * Stacks a list of images into one tall picture, each scaled to the width viewWidth. setUriList
 * first reads only the bounds of every image and stores each scaled height in imageHeights,
 * swapping width and height for 90 or 270 degree EXIF rotations. It sets the layout height to the
 * sum of those heights. It then loads bitmaps one at a time, with each ThreadBitmapCropper
 * callback starting the next index, and calls the OnLoadListener after the last. onDraw stacks the
 * loaded BitmapItems top to bottom, edge to edge or with gaps, and addImage appends further
 * images.
 */
package grid.photocollage.piceditor.pro.collagemaker.view.LongpicView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ads.mediation.BitmapCallback;
import com.ads.mediation.BitmapItem;
import com.ads.mediation.DisplayUtil2;
import com.ads.mediation.BitmapUtils;
import com.ads.mediation.Logger;
import com.ads.mediation.ThreadBitmapCropper;

import grid.photocollage.piceditor.pro.collagemaker.application.FotoCollageApplication;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

public class LongPicView extends RelativeLayout {
    private ArrayList<Uri> uriList;
    private ArrayList<BitmapItem> bitmaps;
    private OnLoadListener loadListener;
    private boolean paddingEnabled = false;
    /**
     * Size hint passed to the cropper, raised to 1500 by initSize when
     * FotoCollageApplication.highMemory is set. Only the three-argument constructor calls
     * initSize, so the other constructors keep 1200 and leave viewWidth to measureImages.
     */
    private int targetSize = 1200;
    /**
     * Display height of each image at width viewWidth, indexed like uriList. An entry stays 0 when
     * its uri is null or its bounds could not be read.
     */
    float[] imageHeights;
    //图片拉伸的宽度
    float viewWidth = 0;

    public LongPicView(Context context) {
        super(context);
    }

    public LongPicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LongPicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSize();
    }

    /**
     * The screen width less 50 base units becomes the stacking width, computed only while
     * viewWidth is still 0.
     */
    private void initSize() {
        if (FotoCollageApplication.highMemory) {
            targetSize = 1500;
        }
        if (viewWidth == 0) {
            viewWidth = DisplayUtil2.getScreenWidthPx(getContext()) - FotoCollageApplication.baseUnit * 50;
        }
    }

    /**
     * Measuring must come first: setImgaes reads imageHeights for every index, and the layout
     * height is fixed before any bitmap arrives. The load listener must already be set, since it
     * is called without a null check once the last image is in.
     */
    public void setUriList(ArrayList<Uri> uriList) {
        this.uriList = uriList;
        measureImages();
        setImgaes(0);
    }


    public void setLoad(OnLoadListener loadListener) {
        this.loadListener = loadListener;
    }


    /**
     * 在加载前先测试宽高以固定longpicview的长度
     */
    private void measureImages() {
        if (viewWidth == 0) {
            viewWidth = DisplayUtil2.getScreenWidthPx(getContext()) - FotoCollageApplication.baseUnit * 50;
        }
        ArrayList<Float> imageHeight = new ArrayList<>(uriList.size());
        imageHeights = new float[uriList.size()];
        Iterator<Uri> iterator = uriList.iterator();
        int index = 0;
        float allheight = 0;
        while (iterator.hasNext()) {
            Uri uri = iterator.next();
            if (uri == null) {
                index++;
                continue;
            }
            try {
                {
                    InputStream inputStream = getContext().getContentResolver().openInputStream(uri);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // With inJustDecodeBounds set, only outWidth and outHeight are filled and no
                    // pixels are decoded.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(inputStream, null, options);
                    // Taking the rotation modulo 180 turns both 90 and 270 into 90, and 0 and 180
                    // into 0, so one check decides whether the bounds are sideways.
                    int rotation_mark = getExifRotation(BitmapUtils.getPath(getContext(), uri).toString()) % 180;
                    int width, height;
                    if (rotation_mark != 0) {
                        width = options.outHeight;
                        height = options.outWidth;
                    } else {
                        width = options.outWidth;
                        height = options.outHeight;
                    }
                    // Scales so the width becomes viewWidth. For example, 3000 x 4000 at viewWidth
                    // 1000 gives c2 = 3 and a height of about 1333.
                    float c2 = width / viewWidth;
                    float target_height = height / c2;

                    allheight = allheight + target_height;
                    inputStream.close();
                    imageHeights[index] = target_height;
                }
            } catch (Exception e) {
                // A failed image adds nothing to allheight and keeps height 0, but its index still
                // advances, so later entries stay aligned with uriList.
                e.printStackTrace();
            }
            index++;
        }
        // When no height could be measured, the layout params are left unchanged. Otherwise the
        // view must already have layout params.
        if (allheight != 0) {
            {
                ViewGroup.LayoutParams params = getLayoutParams();
                params.width = (int) (viewWidth);
                params.height = (int) allheight;
                setLayoutParams(params);
            }
        }
    }


    /**
     * Only the three plain rotations map to degrees. Normal, flipped or missing orientation tags,
     * and files that cannot be read, give 0.
     */
    public int getExifRotation(String filepath) {
        int result = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(filepath);
            int ori = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    result = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    result = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    result = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Loads the images strictly in order: each callback adds its BitmapItem and then calls this
     * method with the next index. As a result, bitmaps follows uriList order, and the listener
     * runs once, when index reaches the list size.
     */
    private void setImgaes(final int index) {
        if (index == uriList.size()) {
            setBackgroundColor(Color.WHITE);
            postInvalidate();
            loadListener.onLoad();
            return;
        }
        ThreadBitmapCropper thread2 = new ThreadBitmapCropper();
        // Requests at least targetSize, or the display height if that is larger. For example, a
        // display height of 1333 with targetSize 1200 asks for 1333.
        thread2.setUriSource(getContext(), uriList.get(index), (int) Math.max(targetSize, imageHeights[index]));
        thread2.setOnBitmapCropListener(new BitmapCallback() {
            @Override
            public void onBitmap(Bitmap bitmap) {
                if (bitmaps == null) {
                    bitmaps = new ArrayList<>();
                }
                BitmapItem bitmapItem = new BitmapItem(uriList.get(index), bitmap, index);
                // The item keeps the display height rather than the bitmap's pixel height, and
                // onDraw and the height methods work only from this value.
                bitmapItem.setHeight(imageHeights[index]);
                bitmaps.add(bitmapItem);
                setImgaes(index + 1);
            }
        });
        thread2.start2();
    }

    /**
     * In padding mode the inner width is the layout width minus two gaps of width/120, each height
     * is divided by viewWidth over that inner width, and n + 1 gaps are added. For example, width
     * 1200, viewWidth 1200 and two items of 600 give 590 + 590 + 3 × 10 = 1210. Without padding,
     * the stored heights are simply summed.
     */
    public void updateHeight() {

        float listh = 0;
        RelativeLayout.LayoutParams params = (LayoutParams) getLayoutParams();

        float c = 0;
        {
            if (paddingEnabled) {
                float imageWith = viewWidth;
                float layoutWidth = params.width;
                c = imageWith / (layoutWidth - layoutWidth / 120 * 2);
                for (BitmapItem bitmapItem : bitmaps) {
                    listh = listh + (bitmapItem.getHeight() / c);
                }
                if (paddingEnabled) {
                    listh = listh + (bitmaps.size() + 1) * (params.width / 120f);
                }
            } else {
                for (BitmapItem bitmapItem : bitmaps) {
                    listh = listh + bitmapItem.getHeight();
                }
            }
            params.height = (int) listh;
            setLayoutParams(params);
            invalidate();
        }
    }

    /**
     * Measures the new image as measureImages does and adds its height to the layout at once,
     * before the bitmap loads. Its list position is bitmaps.size() at the time the callback runs,
     * so it lands after any items already loaded.
     */
    public void addImage(final Uri uri) {
        if (uri == null) {
            return;
        }
        try {
            {
                InputStream inputStream = getContext().getContentResolver().openInputStream(uri);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(inputStream, null, options);
                int rotation_mark = getExifRotation(String.valueOf(BitmapUtils.getPath(getContext(), uri))) % 180;
                float l = rotation_mark != 0 ? options.outHeight : options.outWidth;
                float h = rotation_mark != 0 ? options.outWidth : options.outHeight;
                float c = l / viewWidth;
                final float height = h / c;
                LayoutParams params = (LayoutParams) getLayoutParams();
                params.height = (int) (params.height + height);
                setLayoutParams(params);

                ThreadBitmapCropper thread2 = new ThreadBitmapCropper();
                thread2.setUriSource(getContext(), uri, (int) Math.max(targetSize, height));
                thread2.setOnBitmapCropListener(new BitmapCallback() {
                    @Override
                    public void onBitmap(Bitmap bitmap) {
                        if (bitmaps == null) {
                            bitmaps = new ArrayList<>();
                        }
                        {
                            Logger.e(bitmap.getWidth() + "  " + bitmap.getHeight());
                            BitmapItem bitmapItem = new BitmapItem(uri, bitmap, bitmaps.size());
                            bitmapItem.setHeight(height);
                            bitmaps.add(bitmapItem);
                            // postInvalidate may be called from any thread, unlike invalidate.
                            postInvalidate();
                        }
                    }
                });
                thread2.start2();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmaps == null || bitmaps.size() <= 0) {
            return;
        }
        // Each image goes into a strip inset by width/120 on both sides and is preceded by a gap
        // of the same size. The trailing gap comes from the layout height set by updateHeight or
        // toggleLayoutMode.
        if (paddingEnabled) {
            float padding = canvas.getWidth() / 120f;
            // Dividing stored heights by this ratio converts them from viewWidth units to canvas
            // units. A null source rectangle stretches the whole bitmap into its strip.
            final float scale = viewWidth / (canvas.getWidth() - 2 * padding);
            float top = 0;
            for (BitmapItem bitmapItem : bitmaps) {
                top = top + padding;
                float bottom = (top + (bitmapItem.getHeight() / scale));
                canvas.drawBitmap(bitmapItem.getBitmap(), null, new RectF(padding, top, canvas.getWidth() - padding, bottom), null);
                top = bottom;
            }
        } else {
            final float scale = viewWidth / canvas.getWidth();  //图片缩放倍数
            float top = 0;
            for (BitmapItem bitmapItem : bitmaps) {
                float bottom = top + (bitmapItem.getHeight() / scale);
                canvas.drawBitmap(bitmapItem.getBitmap(), null, new RectF(0, top, canvas.getWidth(), bottom), null);
                top = bottom;
            }
        }
    }

    /**
     * The flag flips before the height is computed, so the new height matches the new mode. It
     * uses the same formula as updateHeight.
     */
    public void toggleLayoutMode() { //切换Padding模式
        paddingEnabled = !paddingEnabled;
        LayoutParams params = (LayoutParams) getLayoutParams();
        float c = viewWidth / (params.width - params.width / 120f * 2);
        float listh = 0;
        for (BitmapItem bitmapItem : bitmaps) {
            if (paddingEnabled) {
                listh = listh + (bitmapItem.getHeight() / c);
            } else {
                listh = listh + bitmapItem.getHeight();
            }
        }
        if (paddingEnabled) {
            listh = listh + (bitmaps.size() + 1) * (params.width / 120f);
        }
        params.height = (int) listh;
        setLayoutParams(params);
        postInvalidate();
    }

    public interface OnLoadListener {
        void onLoad();
    }

    public ArrayList<BitmapItem> getBitmaps() {
        return bitmaps;
    }

    /**
     * Once the list is dropped, getBitmaps returns null and onDraw draws nothing until images are
     * loaded again. An exception during the loop is printed, and the list is still dropped.
     */
    public void recycleBitmaps() {
        try {
            Iterator<BitmapItem> iterator = bitmaps.iterator();
            while (iterator.hasNext()) {
                BitmapItem bitmapItem = iterator.next();
                bitmapItem.getBitmap().recycle();
                bitmapItem.setBitmap(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        bitmaps = null;
    }
}
