package grid.photocollage.piceditor.pro.collagemaker.activity;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The adjust screen's colour matrices, drawn through a Paint as FilterTask/buildAdjustedBitmap do. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdjustMatrixTest {

    /** Red channel of a dark (40) and a light (200) grey pixel after cm. */
    private static int[] apply(ColorMatrix cm) {
        Bitmap src = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
        src.setPixel(0, 0, Color.rgb(40, 40, 40));
        src.setPixel(1, 0, Color.rgb(200, 200, 200));
        Bitmap dst = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
        Paint p = new Paint();
        p.setColorFilter(new ColorMatrixColorFilter(cm));
        new Canvas(dst).drawBitmap(src, 0, 0, p);
        return new int[]{Color.red(dst.getPixel(0, 0)), Color.red(dst.getPixel(1, 0))};
    }

    @Test
    public void brightnessAndContrastMoveTheRightWay() {
        int[] up = apply(AdaptAdjustActivity.brightnessMatrix(50));
        int[] down = apply(AdaptAdjustActivity.brightnessMatrix(-50));
        assertTrue(up[0] > 40 && up[1] > 200 && down[0] < 40 && down[1] < 200);

        int[] more = apply(AdaptAdjustActivity.contrastMatrix(100));
        int[] less = apply(AdaptAdjustActivity.contrastMatrix(-100));
        assertTrue("more contrast: dark darker, light lighter", more[0] < 40 && more[1] > 200);
        assertTrue("less contrast: both towards mid grey", less[0] > 40 && less[1] < 200);
    }
}
