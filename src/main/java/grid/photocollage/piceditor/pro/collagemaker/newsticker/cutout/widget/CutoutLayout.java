/*
 * Wraps a CutoutView over an ImageView so a user can cut a region out of a bitmap and then read or
 * save the cropped result. The caller supplies the source with setEditBitmap, a starting mask with
 * setMaskBitmap or setCutoutBitmap, and screen coordinates with setLocationParam. Shortly after
 * construction both child views are resized to the image's on-screen size and the CutoutView is
 * told the margins around it. getResultBitmap and saveDiyCutout crop the held bitmap through the
 * ImageView's current matrix. release frees the bitmap this layout owns.
 */
package grid.photocollage.piceditor.pro.collagemaker.newsticker.cutout.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.ads.mediation.ImageSaver2;
import com.ads.mediation.PrefsUtil;
import com.ads.mediation.SaveCallback;
import com.ads.mediation.StorageLocation;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.newsticker.cutout.view.CutoutView;

public class CutoutLayout extends FrameLayout {
    public static final String DIY_COUNT_KEY = "diycount";
    public static final String DIY_PATH_KEY = "diypath";
    private CutoutView cutoutView;
    private ImageView editImage;
    private ProgressBar progressBar;
    private View progressBackground;
    private Bitmap editBitmap;
    public int imageWidth;
    public int imageHeight;
    /**
     * Outline from the last getResultBitmap call; stays null until then, and saveDiyCutout does
     * not update it.
     */
    private Path path;

    //最近一次裁剪得到的轮廓path
    public Path getPath() {
        return path;
    }

    public CutoutLayout(Context context) {
        this(context, null);
    }

    public CutoutLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CutoutLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.pcp_layout_cutout, CutoutLayout.this, true);
        editImage = (ImageView) findViewById(R.id.img_edit);
        cutoutView = (CutoutView) findViewById(R.id.cutout_view);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBackground = findViewById(R.id.bg_progressbar);

        // Runs 300 ms later on this thread's looper because getWidth, getHeight and the image
        // matrix are zero or identity before the first layout pass.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //更新布局大小
                updateLayoutSize();

                //只初始化了偏移量
                if (getHeight() == imageHeight) {
                    cutoutView.setEdgeInsets(true, (getWidth() - imageWidth) / 2f, 0f);
                } else {
                    cutoutView.setEdgeInsets(false, 0f, (getHeight() - imageHeight) / 2f);
                }

            }
        }, 300);

    }

    /**
     * Passes cutoutView's window position so touch points can be mapped into its coordinates.
     */
    public void setLocationParam(Activity activity) {
        //屏幕参数，坐标信息
        cutoutView.setActivity(activity, getLocation());
    }

    /**
     * This layout owns the bitmap, so the previous one is recycled before being replaced.
     */
    public void setEditBitmap(Bitmap editBitmap) {
        if (this.editBitmap != null && !this.editBitmap.isRecycled()) {
            this.editBitmap.recycle();
            this.editBitmap = null;
        }
        this.editBitmap = editBitmap;
        editImage.setImageBitmap(this.editBitmap);
    }

    //设置初始的mask
    public void setMaskBitmap(Bitmap bitmap) {
        cutoutView.setMaskBitmap(bitmap);
    }

    //设置初始的形状的mask
    public void setCutoutBitmap(Bitmap bitmap, int shapeId) {
        cutoutView.setMaskBitmapWithShape(bitmap, shapeId);
    }

    //绘制mask
    public void setDraw(boolean isDraw) {
        cutoutView.setDraw(isDraw);
    }

    public boolean isCutoutReady() {
        return cutoutView.isDrawMode();
    }

    /**
     * With no bitmap set, returns a blank transparent 20x20 bitmap instead of cropping.
     */
    public Bitmap getResultBitmap() {
        if (editBitmap == null) {
            return Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        }
        // The crop uses the ImageView's matrix and size so the mask lines up with what is shown.
        Bitmap resultBitmap = cutoutView.cropBitmap(editBitmap, editImage.getImageMatrix(), editImage.getWidth(), editImage.getHeight());
        //获取生成的path
        path = cutoutView.getPath();
        return resultBitmap;
    }

    public void saveDiyCutout() {
        Bitmap bitmap;
        if (editBitmap == null) {
            bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        } else {
            bitmap = cutoutView.cropBitmap(editBitmap, editImage.getImageMatrix(), editImage.getWidth(), editImage.getHeight());
        }

        // The result is written as PNG to app storage, and the saved file is then indexed in
        // preferences.
        ImageSaver2.saveBitmap(getContext(), bitmap, StorageLocation.APPDIR, Bitmap.CompressFormat.PNG,
                new SaveCallback() {

                    @Override
                    public void onSaved(String output, Uri uri) {
                        int count = 0;

                        try {
                            // A missing or unparseable stored count leaves count at 0, so the
                            // first save is filed under "1".
                            count = Integer.decode(PrefsUtil.getString3(getContext(), DIY_COUNT_KEY, DIY_COUNT_KEY));
                        } catch (Exception e) {
                            //读取失败时从0开始计数
                        }

                        // The count grows by one per save, and the output path is stored under the
                        // new count. For example, stored "3" becomes "4" and the path is saved
                        // under key "4".
                        ++count;
                        PrefsUtil.saveString(getContext(), DIY_COUNT_KEY, DIY_COUNT_KEY, String.valueOf(count));
                        PrefsUtil.saveString(getContext(), DIY_PATH_KEY, String.valueOf(count), output);
                    }

                    // A save failure is ignored, so the count and path are left unchanged.
                    @Override
                    public void onError(Exception e) {
                    }
                });
    }

    /**
     * Starts from the full layout size, then narrows it to the drawable's bounds times the matrix
     * scale when a drawable is shown.
     */
    private void updateLayoutSize() {
        imageWidth = getWidth();
        imageHeight = getHeight();
        if (editImage != null && editImage.getDrawable() != null) {
            int width = editImage.getDrawable().getBounds().width();
            int height = editImage.getDrawable().getBounds().height();
            float[] value = new float[10];
            editImage.getImageMatrix().getValues(value);
            // Indices 0 and 4 of a Matrix's values are its x and y scale; translation and skew are
            // not used.
            float sx = value[0];
            float sy = value[4];
            imageWidth = (int) (width * sx);
            imageHeight = (int) (height * sy);
        }
        // Both children get the same centered size, so the mask overlays the image exactly.
        LayoutParams params = new LayoutParams(imageWidth, imageHeight);
        params.gravity = Gravity.CENTER;
        cutoutView.setLayoutParams(params);
        editImage.setLayoutParams(params);
    }

    public int[] getLocation() {
        int[] location = new int[2];
        cutoutView.getLocationInWindow(location);
        return location;
    }

    public void setOnPointerMoveListener(CutoutView.OnPointerListener listener) {
        if (cutoutView != null) {
            cutoutView.setOnPointerMoveListener(listener);
        }
    }

    public boolean isCutoutEmpty() {
        return cutoutView != null ? !cutoutView.hasMask() : true;
    }

    /**
     * Call when done; after this the held bitmap is recycled and cleared.
     */
    public void release() {
        if (cutoutView != null) {
            cutoutView.release();
        }
        if (editBitmap != null && !editBitmap.isRecycled()) {
            editBitmap.recycle();
            editBitmap = null;
        }
    }

}
