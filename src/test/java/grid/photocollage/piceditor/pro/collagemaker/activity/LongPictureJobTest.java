package grid.photocollage.piceditor.pro.collagemaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import com.ads.mediation.BitmapCache3;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.view.LongpicView.LongPicView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** The long-picture job: gallery selection -> photos stacked top to bottom in order -> save -> share screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LongPictureJobTest {
    private static final int[] COLOURS = {Color.RED, Color.GREEN, Color.BLUE};

    @Test
    public void longPictureStacksPhotosInOrderAndSavesToShare() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The gallery leaves its selection in the static selectedUris and starts the editor with no extras.
        GalleryUiActivity.selectedUris.clear();
        for (int i = 0; i < COLOURS.length; i++) {
            Bitmap photo = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
            photo.eraseColor(COLOURS[i]);
            File file = new File(app.getCacheDir(), "long" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                photo.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            GalleryUiActivity.selectedUris.add(Uri.fromFile(file));
        }
        MorePicDrawActivity activity = Robolectric.buildActivity(MorePicDrawActivity.class,
                new Intent(app, MorePicDrawActivity.class)).setup().get();
        LongPicView longPic = (LongPicView) activity.findViewById(R.id.longpic);

        // Photos decode one after another on plain threads, each reporting through the main looper.
        for (int t = 0; t < 200 && (longPic.getBitmaps() == null
                || longPic.getBitmaps().size() < COLOURS.length); t++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(COLOURS.length, longPic.getBitmaps().size());

        activity.findViewById(R.id.btn_share).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ShareUtilsActivity.class.getName(), next.getComponent().getClassName());
        Bitmap saved = BitmapCache3.primaryBitmap;
        assertNotNull(saved);

        // Equal-sized photos: each takes one band of the picture, in selection order.
        int band = saved.getHeight() / COLOURS.length;
        for (int i = 0; i < COLOURS.length; i++) {
            assertEquals("photo " + (i + 1), COLOURS[i], saved.getPixel(saved.getWidth() / 2, band * i + band / 2));
        }
        GalleryUiActivity.selectedUris.clear();
    }
}
