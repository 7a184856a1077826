package grid.photocollage.piceditor.pro.collagemaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.ads.mediation.BitmapCache3;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.mirror.view.MirrorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** The mirror job: single-photo gallery Intent -> the photo loads and shows mirrored -> save -> share screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MirrorJobTest {

    @Test
    public void mirrorShowsThePhotoReflectedAndSavesToShare() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bitmap photo = Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        Canvas c = new Canvas(photo);
        c.clipRect(100, 0, 200, 120);
        c.drawColor(Color.BLUE);
        File file = new File(app.getCacheDir(), "mirror.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // As SingleGalleryActivity starts it in its reflection-pick mode.
        Intent intent = new Intent(app, ReflectionImageActivity.class);
        intent.putExtra(SingleGalleryActivity.SELECT_RESULT_KEY, Uri.fromFile(file).toString());
        ReflectionImageActivity activity =
                Robolectric.buildActivity(ReflectionImageActivity.class, intent).setup().get();
        MirrorView mirror = (MirrorView) activity.findViewById(R.id.mirror_operation);

        // The photo decodes on a plain thread and reports back through the main looper.
        for (int t = 0; t < 200 && mirror.getVisibility() != View.VISIBLE; t++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.VISIBLE, mirror.getVisibility());

        Bitmap shown = Bitmap.createBitmap(mirror.getWidth(), mirror.getHeight(), Bitmap.Config.ARGB_8888);
        mirror.draw(new Canvas(shown));
        assertMirrored(shown);

        activity.findViewById(R.id.btn_share).performClick();
        // butterknife's click debounce is static: let it re-enable clicks for the tests after this one
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ShareUtilsActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(BitmapCache3.primaryBitmap);
        assertMirrored(BitmapCache3.primaryBitmap);
    }

    /** The default template puts the photo on the left and its reflection on the right. */
    private static void assertMirrored(Bitmap b) {
        int w = b.getWidth(), y = b.getHeight() / 2;
        boolean red = false, blue = false;
        for (int x = 2; x < w / 2 - 2; x += 7) {
            int p = b.getPixel(x, y);
            assertEquals("x=" + x + " of " + w, p, b.getPixel(w - 1 - x, y));
            red |= p == Color.RED;
            blue |= p == Color.BLUE;
        }
        assertTrue("photo's halves shown", red && blue);
    }
}
