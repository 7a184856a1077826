package grid.photocollage.piceditor.pro.collagemaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.ads.mediation.BitmapCache2;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.widget.FilterBarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/** The collage editor's two sub-editors, opened with tempBitmap and answering through BitmapCache2. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SubEditorJobTest {

    /** 200 x 100: left half red, right half blue. */
    private static Bitmap photo() {
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        Paint p = new Paint();
        p.setColor(Color.BLUE);
        new Canvas(photo).drawRect(100, 0, 200, 100, p);
        return photo;
    }

    private static <T extends Activity> T open(Class<T> editor) {
        BitmapCache2.remove(FreedomCollageDrawActivity.tempImageFileName);
        FreedomCollageDrawActivity.tempBitmap = photo();
        return Robolectric.buildActivity(editor).setup().get();
    }

    /** Waits out the background work and the 500 ms before the result, then reads the answer. */
    private static Bitmap result(Activity activity) throws InterruptedException {
        for (int t = 0; t < 100 && !activity.isFinishing(); t++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Bitmap out = BitmapCache2.getBitmap(FreedomCollageDrawActivity.tempImageFileName);
        assertNotNull(out);
        return out;
    }

    private static void waitForBackground() throws InterruptedException {
        for (int t = 0; t < 20; t++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void adjustWithMonoFilterReturnsGreyPhoto() throws Exception {
        AdaptAdjustActivity activity = open(AdaptAdjustActivity.class);
        ViewGroup content = (ViewGroup) activity.findViewById(R.id.recparent);
        FilterBarView bar = null;
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof FilterBarView) {
                bar = (FilterBarView) content.getChildAt(i);
            }
        }
        RecyclerView list = (RecyclerView) bar.getChildAt(0);
        list.findViewHolderForAdapterPosition(1).itemView.performClick(); // MONO
        waitForBackground();
        activity.findViewById(R.id.btn_sure).performClick();

        Bitmap out = result(activity);
        assertEquals(200, out.getWidth());
        assertEquals(100, out.getHeight());
        // Saturation 0: each pixel becomes its luminance, 0.213 R + 0.715 G + 0.072 B.
        int red = out.getPixel(50, 50), blue = out.getPixel(150, 50);
        assertEquals(54, Color.red(red), 2);
        assertEquals(Color.red(red), Color.green(red));
        assertEquals(Color.red(red), Color.blue(red));
        assertEquals(18, Color.red(blue), 2);
        assertEquals(Color.red(blue), Color.green(blue));
        assertEquals(Color.red(blue), Color.blue(blue));
    }

    @Test
    public void cropOneToOneReturnsCentredSquareOfThePhoto() throws Exception {
        DistributeActivity activity = open(DistributeActivity.class);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.crop_list);
        list.findViewHolderForAdapterPosition(1).itemView.performClick(); // 1:1
        activity.findViewById(R.id.tv_quest).performClick();

        Bitmap out = result(activity);
        assertEquals(100, out.getWidth());
        assertEquals(100, out.getHeight());
        assertEquals(Color.RED, out.getPixel(0, 0));
        assertEquals(Color.RED, out.getPixel(49, 99));
        assertEquals(Color.BLUE, out.getPixel(50, 0));
        assertEquals(Color.BLUE, out.getPixel(99, 99));
    }
}
