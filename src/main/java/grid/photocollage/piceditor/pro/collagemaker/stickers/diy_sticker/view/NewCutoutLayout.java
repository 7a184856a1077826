/*
 * Hosts an image view and a cutout overlay and coordinates them. Touches are intercepted here and
 * passed first to the cutout view, along with the image view, and then to the image view, so both
 * see the same gesture. 300 ms after construction a posted task sizes both children to the scaled
 * drawable, or to this frame, centers them and gives the cutout view the letterbox offset.
 * getResultBitmap passes the image bitmap, its matrix and its mapped corners to the cutout view to
 * build the result, and keeps the cutout path for getPath.
 */
package grid.photocollage.piceditor.pro.collagemaker.stickers.diy_sticker.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Path;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import grid.photocollage.piceditor.pro.collagemaker.R;

public class NewCutoutLayout extends FrameLayout {
   private CutoutView cutoutView;
   private BaseMatrixImageView editImageView;
   public static final String KEY_DIY_PATH = "diypath";
   public static final String KEY_DIY_COUNT = "diycount";
   private ProgressBar progressBar;
   private Path cutoutPath;
   private Bitmap bitmap;
   private int measuredWidth;
   private int measuredHeight;
   private View progressBackground;
   public int viewWidth;
   public int viewHeight;
   public Path getPath() {
      return this.cutoutPath;
   }

   public NewCutoutLayout(Context context) {
      this(context, (AttributeSet)null);
   }

   public NewCutoutLayout(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public NewCutoutLayout(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.initViews();
   }

   private void initViews() {
      LayoutInflater inflater = (LayoutInflater)this.getContext().getSystemService("layout_inflater");
      inflater.inflate(R.layout.pcp_ds_layout_cutout, this, true);
      this.editImageView = (BaseMatrixImageView)this.findViewById(R.id.img_edit);
      this.cutoutView = (CutoutView)this.findViewById(R.id.cutout_view);
      this.progressBar = (ProgressBar)this.findViewById(R.id.progressBar);
      this.progressBackground = this.findViewById(R.id.bg_progressbar);
      // The listener removes itself after the first layout, so the measured size is recorded once.
      this.editImageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
         public void onGlobalLayout() {
            NewCutoutLayout.this.measuredWidth = NewCutoutLayout.this.editImageView.getMeasuredWidth();
            NewCutoutLayout.this.measuredHeight = NewCutoutLayout.this.editImageView.getMeasuredHeight();
            NewCutoutLayout.this.editImageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
         }
      });
      // Runs once, 300 ms later on the constructing thread's looper, independently of the layout
      // listener above.
      Handler handler = new Handler();
      Runnable runnable = new Runnable() {
         public void run() {
            NewCutoutLayout.this.updateLayoutParams();
            // Equal heights mean the image spans the full height, so the bars are horizontal: a
            // 1080-wide frame with a viewWidth of 900 gives an x offset of 90. Otherwise the
            // offset is vertical.
            if (NewCutoutLayout.this.getHeight() == NewCutoutLayout.this.viewHeight) {
               NewCutoutLayout.this.cutoutView.setOffsets(true, (float)(NewCutoutLayout.this.getWidth() - NewCutoutLayout.this.viewWidth) / 2.0F, 0.0F);
            } else {
               NewCutoutLayout.this.cutoutView.setOffsets(false, 0.0F, (float)(NewCutoutLayout.this.getHeight() - NewCutoutLayout.this.viewHeight) / 2.0F);
            }

         }
      };
      handler.postDelayed(runnable, 300L);
   }

   public void setLocationParam(Activity activity) {
      // Passes the cutout view's position in window coordinates.
      this.cutoutView.setActivityAndLocation(activity, this.getLocation());
   }

   public boolean onTouchEvent(MotionEvent event) {
      // The cutout view handles the event first, then the image view applies its pan and scale and
      // stores the cutout view.
      this.cutoutView.onTouchWithMatrix(event, this.editImageView);
      this.editImageView.handleTouch(event, this.cutoutView);
      return true;
   }

   public boolean dispatchTouchEvent(MotionEvent event) {
      // Returns true whatever the children did, so ancestors treat every event as consumed.
      super.dispatchTouchEvent(event);
      return true;
   }

   public void setEditBitmap(Bitmap bitmap) {
      this.editImageView.setImageBitmap(bitmap);
   }

   public void setIsDiy(Boolean value) {
      this.editImageView.setIsDiy(value);
   }

   public void setMaskBitmap(Bitmap mask) {
      this.cutoutView.setMaskBitmap(mask);
   }

   public void setCutoutBitmap(Bitmap bitmap, int count) {
      this.cutoutView.setMaskAndShape(bitmap, count);
   }

   public void setCutoutMode(int cutoutMode, Boolean isShape) {
      this.cutoutView.loadShapeMask(cutoutMode, isShape);
   }

   public void setDraw(boolean value) {
      this.cutoutView.setDraw(value);
   }

   public boolean hasCutout() {
      return this.cutoutView.isDrawMode();
   }

   public Bitmap getResultBitmap() {
      // Without a usable bitmap or a laid-out view, a blank 20x20 ARGB_8888 bitmap is returned.
      if (this.editImageView.getMbitmap() != null && this.editImageView.getWidth() > 0 && this.editImageView.getHeight() > 0 && !this.editImageView.getMbitmap().isRecycled()) {
         Bitmap bitmap = this.cutoutView.cropCutoutBitmapOrShape(this.editImageView.getMbitmap(), this.editImageView.getBaseMatrix(), this.editImageView.getNewmaxPoints(), this.editImageView.getWidth(), this.editImageView.getHeight());
         // The path is captured only after a crop, so getPath returns null until one succeeds.
         this.cutoutPath = this.cutoutView.getPath();
         return bitmap;
      } else {
         return Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
      }
   }

   public Boolean isCutoutReady() {
      // Returns whatever CutoutView.isEmpty() reports.
      return this.cutoutView.isEmpty();
   }

   public void resetCutout() {
      this.cutoutView.clearAll();
   }

   public boolean onInterceptTouchEvent(MotionEvent ev) {
      // Intercepting every event keeps the children from receiving touches directly; they are
      // driven only through onTouchEvent.
      return true;
   }


   private void updateLayoutParams() {
      this.viewWidth = this.getWidth();
      this.viewHeight = this.getHeight();
      // setEditBitmap goes through BaseMatrixImageView.setImageBitmap, which sets no drawable, so
      // this branch needs a drawable set by other means.
      if (this.editImageView != null && this.editImageView.getDrawable() != null) {
         int drawablew = this.editImageView.getDrawable().getBounds().width();
         int drawableh = this.editImageView.getDrawable().getBounds().height();
         float[] values = new float[10];
         Matrix imageMatrix = this.editImageView.getImageMatrix();
         imageMatrix.getValues(values);
         // Indices 0 and 4 are the x and y scale entries; skew and rotation are ignored. A 500x400
         // drawable at scale 2 gives 1000x800.
         float currentImgScaleX = values[0];
         float currentImgScaleY = values[4];
         this.viewWidth = (int)((float)drawablew * currentImgScaleX);
         this.viewHeight = (int)((float)drawableh * currentImgScaleY);
      }

      FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(this.viewWidth, this.viewHeight);
      // 17 is Gravity.CENTER, so both children are centered in this frame.
      params.gravity = 17;
      this.cutoutView.setLayoutParams(params);
      this.editImageView.setLayoutParams(params);
   }

   public int[] getLocation() {
      // Filled as [x, y] in window coordinates.
      int[] lacation = new int[2];
      this.cutoutView.getLocationInWindow(lacation);
      return lacation;
   }

   public void setOnPointerMoveListener(CutoutView.OnPointerMoveListener listener) {
      if (this.cutoutView != null) {
         this.cutoutView.setOnPointerMoveListener(listener);
      }

   }

   public boolean canDraw() {
      // With no cutout view, drawing is allowed.
      return this.cutoutView != null ? this.cutoutView.hasContent() : true;
   }

   public void clearCutout() {
      if (this.cutoutView != null) {
         this.cutoutView.release();
      }

   }
}
