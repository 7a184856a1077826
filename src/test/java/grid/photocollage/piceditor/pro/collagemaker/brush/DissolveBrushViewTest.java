package grid.photocollage.piceditor.pro.collagemaker.brush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.ads.mediation.BrushRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The stamp brush: a stroke drawn on DissolveBrushView with a BrushRepository style, then undone and redone. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DissolveBrushViewTest {

    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    private static boolean painted(Bitmap b, int x, int y) {
        return Color.alpha(b.getPixel(x, y)) > 0;
    }

    @Test
    public void strokeStampsAlongPathAndUndoRemovesIt() {
        Context ctx = RuntimeEnvironment.getApplication();
        FrameLayout parent = new FrameLayout(ctx);
        DissolveBrushView view = new DissolveBrushView(ctx, null);
        parent.addView(view, new FrameLayout.LayoutParams(300, 300));
        parent.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 300, 300);
        view.setImageSize(300, 300);
        view.setSelectBrushRes(BrushRepository.getInstance(ctx).getBrushAt(0));
        view.setBrushSize(50);
        view.setClickListener(new DissolveBrushView.OnBrushTouchListener() {
            @Override
            public void onTouchDown() {
            }

            @Override
            public void onTouchUp() {
            }
        });

        touch(view, MotionEvent.ACTION_DOWN, 30, 150);
        touch(view, MotionEvent.ACTION_MOVE, 150, 150);
        touch(view, MotionEvent.ACTION_MOVE, 270, 150);
        touch(view, MotionEvent.ACTION_UP, 270, 150);

        Bitmap drawn = view.getBrushbit();
        for (int x : new int[]{30, 150, 270}) {
            assertTrue("no stamp at " + x, painted(drawn, x, 150));
        }
        assertTrue("stamps are spaced, not a line", !painted(drawn, 90, 150) && !painted(drawn, 210, 150));
        assertTrue(!painted(drawn, 150, 40));

        Bitmap crop = view.cropWithPadding(0);
        assertTrue(crop.getHeight() < 150);
        assertTrue(painted(crop, 150, crop.getHeight() / 2));

        view.undo();
        Bitmap blank = view.getBrushbit();
        int[] px = new int[300 * 300];
        blank.getPixels(px, 0, 300, 0, 0, 300, 300);
        for (int p : px) {
            assertEquals(0, Color.alpha(p));
        }
        assertTrue(view.isStrokesEmpty());

        view.redo();
        assertTrue(painted(view.getBrushbit(), 150, 150));
    }
}
