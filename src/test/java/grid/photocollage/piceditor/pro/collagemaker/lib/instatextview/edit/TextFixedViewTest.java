package grid.photocollage.piceditor.pro.collagemaker.lib.instatextview.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.view.View;

import com.ads.mediation.TextOverlay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The text editor draws its TextOverlay: lines break at '\n' one font spacing apart, and a short
 * line sits at the left, middle or right of the widest one as the alignment says.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextFixedViewTest {

    @Test
    public void drawsAlignedLinesOfTheOverlay() {
        Context context = RuntimeEnvironment.getApplication();
        for (TextOverlay.TextAlign align : TextOverlay.TextAlign.values()) {
            TextOverlay overlay = new TextOverlay(context, "");
            overlay.setTextSize(40);
            overlay.setColor(Color.BLACK);
            overlay.setAlign(align);
            TextFixedView view = new TextFixedView(context);
            view.setTextDrawer(overlay);
            view.setText("MMMMMM\nI");
            assertEquals("typing goes into the overlay", "MMMMMM\nI", overlay.getText());

            view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 400, 300);
            Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));

            RectF box = view.getProperRect();
            int lineStep = (int) overlay.getPaint().getFontSpacing();
            assertEquals("two lines", 2 * lineStep, overlay.getBounds().height());
            int split = (int) box.top + lineStep;
            int[] first = inkColumns(bitmap, (int) box.top, split);
            int[] second = inkColumns(bitmap, split, (int) box.bottom);
            assertTrue(align + ": first line drawn", first[0] >= 0);
            assertTrue(align + ": second line drawn below it", second[0] >= 0);
            int lineCentre = (first[0] + first[1]) / 2;
            int secondCentre = (second[0] + second[1]) / 2;
            switch (align) {
                case LEFT:
                    assertTrue(align + " " + second[0], Math.abs(second[0] - first[0]) <= 6);
                    break;
                case CENTER:
                    assertTrue(align + " " + secondCentre, Math.abs(secondCentre - lineCentre) <= 6);
                    break;
                case RIGHT:
                    assertTrue(align + " " + second[1], Math.abs(second[1] - first[1]) <= 6);
                    break;
            }
        }
    }

    /** Leftmost and rightmost column with dark ink between rows top and bottom, or -1s. */
    private static int[] inkColumns(Bitmap bitmap, int top, int bottom) {
        int left = -1;
        int right = -1;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = Math.max(0, top); y < Math.min(bitmap.getHeight(), bottom); y++) {
                if (Color.alpha(bitmap.getPixel(x, y)) > 128) {
                    if (left < 0) {
                        left = x;
                    }
                    right = x;
                    break;
                }
            }
        }
        return new int[]{left, right};
    }
}
