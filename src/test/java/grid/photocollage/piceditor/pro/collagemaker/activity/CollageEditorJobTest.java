package grid.photocollage.piceditor.pro.collagemaker.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Looper;

import com.ads.mediation.BitmapCache3;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.newsticker.collagelib.CollageView;
import grid.photocollage.piceditor.pro.collagemaker.newsticker.collagelib.core.ImageLayout;
import grid.photocollage.piceditor.pro.collagemaker.view.CollageOperationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

/** The template collage job: gallery Intent -> editor loads the photos into cells -> save -> share screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageEditorJobTest {
    private static final int[] COLOURS = {Color.RED, Color.GREEN, Color.BLUE};

    @Test
    public void templateCollageShowsEachPhotoInItsCellAndSavesToShare() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ArrayList<String> uris = new ArrayList<String>();
        for (int i = 0; i < COLOURS.length; i++) {
            Bitmap photo = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
            photo.eraseColor(COLOURS[i]);
            File file = new File(app.getCacheDir(), "photo" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                photo.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            uris.add(Uri.fromFile(file).toString());
        }
        // As GalleryUiActivity's next button starts the editor.
        Intent intent = new Intent(app, FreedomCollageDrawActivity.class);
        intent.putExtra("isMore", "No");
        intent.putStringArrayListExtra("uris", uris);
        intent.putExtra("image_Number", uris.size());
        FreedomCollageDrawActivity activity =
                Robolectric.buildActivity(FreedomCollageDrawActivity.class, intent).setup().get();
        CollageOperationView operation = (CollageOperationView) activity.findViewById(R.id.collage_operation);

        // Photos decode one after another on plain threads and report back through the main looper.
        for (int t = 0; t < 200 && (operation.getBitmaps() == null
                || operation.getBitmaps().size() < uris.size()); t++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(uris.size(), operation.getBitmaps().size());

        CollageView collage = operation.getCollageView();
        Bitmap shown = Bitmap.createBitmap(collage.getWidth(), collage.getHeight(), Bitmap.Config.ARGB_8888);
        collage.draw(new Canvas(shown));

        activity.findViewById(R.id.btn_share).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ShareUtilsActivity.class.getName(), next.getComponent().getClassName());
        Bitmap saved = BitmapCache3.primaryBitmap;
        assertNotNull(saved);

        RectF r = new RectF();
        boolean[] seen = new boolean[uris.size()];
        assertEquals(uris.size(), operation.getPuzzle().getImageLayouts().size());
        for (ImageLayout cell : operation.getPuzzle().getImageLayouts()) {
            int photo = uris.indexOf(cell.getOriImageUri().toString());
            seen[photo] = true;
            int expected = COLOURS[photo];
            cell.getLocationRect(r);
            assertEquals(expected, shown.getPixel((int) r.centerX(), (int) r.centerY()));
            assertEquals(expected, saved.getPixel((int) (r.centerX() * saved.getWidth() / shown.getWidth()),
                    (int) (r.centerY() * saved.getHeight() / shown.getHeight())));
        }
        assertArrayEquals(new boolean[]{true, true, true}, seen);
    }
}
