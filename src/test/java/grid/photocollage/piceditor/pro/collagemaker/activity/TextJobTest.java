package grid.photocollage.piceditor.pro.collagemaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.ads.mediation.BitmapCache3;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.lib.instatextview.edit.TextFixedView;
import grid.photocollage.piceditor.pro.collagemaker.mirror.view.MirrorView;
import grid.photocollage.piceditor.pro.collagemaker.view.MyStickerCanvasView_Framer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * The mirror editor's text job on a 360 px wide screen: open the text tool, type a word, press the
 * keyboard's Done, open the style page, done -> the text is on the canvas and in the saved picture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextJobTest {

    private static void idle(int ms) throws InterruptedException {
        for (int t = 0; t < ms / 50; t++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    public void typedTextGoesOnTheCanvasAndIntoTheSavedPicture() throws Exception {
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(40, 120, 200));
        ReflectionImageActivity activity = MirrorJobTest.open(photo);
        MirrorView mirror = (MirrorView) activity.findViewById(R.id.mirror_operation);
        activity.findViewById(R.id.btn_share).performClick();
        Bitmap plain = BitmapCache3.primaryBitmap;
        assertNotNull(plain);

        // The text entry of the bottom bar opens the text editor.
        RecyclerView bar = (RecyclerView) activity.findViewById(R.id.bottom_bar).findViewById(R.id.bottom_key);
        bar.findViewHolderForAdapterPosition(4).itemView.performClick();
        idle(600);
        TextFixedView field = (TextFixedView) activity.findViewById(R.id.editText1);
        assertNotNull(field);
        field.setText("Hello");
        // The keyboard's Done key reports its action without a key event.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The style page lays out its small-screen rows.
        activity.findViewById(R.id.bottom_setting).performClick();
        idle(200);
        assertTrue(activity.findViewById(R.id.edit_setting_view).getWidth() > 0);
        activity.findViewById(R.id.bottom_finish).performClick();
        idle(600);

        MyStickerCanvasView_Framer canvas = mirror.getStickerCanvasView();
        assertEquals(1, canvas.getStickersCount());
        assertEquals(View.VISIBLE, canvas.getVisibility());
        assertEquals("Hello", ((com.ads.mediation.OverlayBitmapSticker) canvas.getStickers().get(0).getLayer()).getOverlay().getText());

        activity.findViewById(R.id.btn_share).performClick();
        // butterknife's click debounce is static: let it re-enable clicks for the tests after this one
        idle(100);
        Bitmap saved = BitmapCache3.primaryBitmap;
        assertEquals(plain.getWidth(), saved.getWidth());
        // The text sits at the centre of the sticker canvas, i.e. of the picture.
        int cx = saved.getWidth() / 2, cy = saved.getHeight() / 2, r = saved.getWidth() / 6, changed = 0;
        for (int y = cy - r / 3; y < cy + r / 3; y += 2) {
            for (int x = cx - r; x < cx + r; x += 2) {
                if (saved.getPixel(x, y) != plain.getPixel(x, y)) changed++;
            }
        }
        assertTrue("text drawn into the saved picture: " + changed, changed > 20);
        assertEquals(plain.getPixel(3, 3), saved.getPixel(3, 3));
    }
}
