package grid.photocollage.piceditor.pro.collagemaker.cropview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The crop screen's view, set up and touched as DistributeActivity does. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropImageViewTest {

    /** A 200 x 100 photo in quadrants: red, green / blue, yellow; shown at 1:1 in a 200 x 100 view. */
    private static CropImageView cropView() {
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(photo);
        Paint p = new Paint();
        int[] colours = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
        for (int i = 0; i < 4; i++) {
            p.setColor(colours[i]);
            c.drawRect(i % 2 * 100, i / 2 * 50, i % 2 * 100 + 100, i / 2 * 50 + 50, p);
        }
        CropImageView view = new CropImageView(RuntimeEnvironment.getApplication());
        view.setTouchPaddingInDp(10);
        view.setInitialFrameScale(1f);
        view.setCropMode(CropImageView.CropMode.FREE);
        view.setGuideShowMode(CropImageView.GuideShowMode.SHOW_ON_TOUCH);
        view.setImageBitmap(photo);
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 100);
        return view;
    }

    private static void drag(View v, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x1, y1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /** Free mode: dragging the lower right corner to the middle crops the red quarter. */
    @Test
    public void freeFrameCropsTheDraggedRect() {
        CropImageView view = cropView();
        drag(view, 200, 100, 100, 50);
        Bitmap out = view.getCroppedBitmap();
        assertEquals(100, out.getWidth());
        assertEquals(50, out.getHeight());
        assertEquals(Color.RED, out.getPixel(0, 0));
        assertEquals(Color.RED, out.getPixel(99, 49));
        assertSame(out, CropImageView.cachedImage);
    }

    /** A 4:3 item: the frame starts as the largest centred 4:3 box and keeps 4:3 while a corner is dragged. */
    @Test
    public void fixedRatioHoldsThroughResize() {
        CropImageView view = cropView();
        view.setCropMode(CropImageView.CropMode.CUSTOM);
        view.setCustomSize(4, 3);
        Bitmap out = view.getCroppedBitmap();
        assertEquals(100, out.getHeight());
        assertEquals(4 / 3f, out.getWidth() / (float) out.getHeight(), 0.02f);
        assertEquals(Color.RED, out.getPixel(0, 0));
        assertEquals(Color.YELLOW, out.getPixel(out.getWidth() - 1, 99));

        drag(view, 166, 99, 126, 99);
        out = view.getCroppedBitmap();
        assertEquals(70, out.getHeight(), 1);
        assertEquals(4 / 3f, out.getWidth() / (float) out.getHeight(), 0.03f);
    }

    /** Circle: a centred square whose corners outside the circle are transparent. */
    @Test
    public void circleCutsOutsideTransparent() {
        CropImageView view = cropView();
        view.setCropMode(CropImageView.CropMode.CIRCLE);
        Bitmap out = view.getCroppedBitmap();
        assertEquals(100, out.getWidth());
        assertEquals(100, out.getHeight());
        assertEquals(0, Color.alpha(out.getPixel(3, 3)));
        assertEquals(0, Color.alpha(out.getPixel(96, 96)));
        assertEquals(Color.RED, out.getPixel(30, 30));
        assertEquals(Color.YELLOW, out.getPixel(70, 70));
    }
}
