package grid.photocollage.piceditor.pro.collagemaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.ads.mediation.BrushRepository;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.brush.DissolveBrushView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** The brush job: paint a stroke in a picked colour over the mirror render, OK returns the cropped stroke (undone and redone first). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrushJobTest {

    private static final int PINK = 0xFFFB187C; // the third colour, after the stamp brushes

    @Test
    public void strokeInPickedColourReturnsCroppedAndUndoReturnsNothing() {
        // Undo before OK: nothing is left, so OK leaves like Cancel.
        JXBrushActivity.resultBitmap = null;
        JXBrushActivity brush = start();
        DissolveBrushView view = (DissolveBrushView) brush.findViewById(R.id.brush_view);
        stroke(view);
        brush.findViewById(R.id.brush_undo).performClick();
        brush.findViewById(R.id.ok).performClick();
        assertTrue(brush.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(brush).getResultCode());
        assertNull(JXBrushActivity.resultBitmap);

        brush = start();
        view = (DissolveBrushView) brush.findViewById(R.id.brush_view);
        RecyclerView colours = (RecyclerView) brush.findViewById(R.id.brush_colors);
        // Two colours, the stamp brushes, then pink.
        int pink = 2 + BrushRepository.getInstance(brush).getCount();
        colours.scrollToPosition(pink);
        shadowOf(Looper.getMainLooper()).idle();
        colours.findViewHolderForAdapterPosition(pink).itemView.performClick();
        int y = view.getHeight() / 2;
        stroke(view);
        brush.findViewById(R.id.brush_undo).performClick();
        brush.findViewById(R.id.brush_redo).performClick();
        brush.findViewById(R.id.ok).performClick();

        ShadowActivity shadow = shadowOf(brush);
        assertTrue(brush.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent data = shadow.getResultIntent();
        float topx = data.getFloatExtra("topx", -1), topy = data.getFloatExtra("topy", -1);
        assertEquals(view.getWidth(), data.getFloatExtra("allx", -1), 0);
        assertEquals(view.getHeight(), data.getFloatExtra("ally", -1), 0);
        assertTrue(topx > 0 && topx < 60 && topy > 0 && topy < y);
        Bitmap result = JXBrushActivity.resultBitmap;
        // Cropped to the stroke: about its length, a brush width high.
        assertTrue(result.getWidth() < view.getWidth() && result.getHeight() < view.getHeight() / 3);
        for (int x = 60; x <= 240; x += 20) { // the smoothed path ends midway into the last move
            assertEquals("at " + x, PINK, result.getPixel((int) (x - topx), (int) (y - topy)));
        }
        assertEquals(0, Color.alpha(result.getPixel(0, 0)));
    }

    private static JXBrushActivity start() {
        // As ReflectionImageActivity.startBrush hands over its render.
        Bitmap photo = Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        FreedomCollageDrawActivity.brushBitmap = photo;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JXBrushActivity.class);
        JXBrushActivity a = Robolectric.buildActivity(JXBrushActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static void stroke(View v) {
        int y = v.getHeight() / 2;
        touch(v, MotionEvent.ACTION_DOWN, 60, y);
        for (int x = 100; x <= 260; x += 40) {
            touch(v, MotionEvent.ACTION_MOVE, x, y);
        }
        touch(v, MotionEvent.ACTION_UP, 260, y);
    }

    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }
}
