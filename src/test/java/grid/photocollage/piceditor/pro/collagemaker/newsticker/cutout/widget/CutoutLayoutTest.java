package grid.photocollage.piceditor.pro.collagemaker.newsticker.cutout.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.ads.mediation.ImageSaver;
import com.ads.mediation.PrefsUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Saving a DIY cutout writes a PNG into the app's folder on the storage root (through
 * ImageSaver2) and records it under the running count.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CutoutLayoutTest {

    @After
    public void tearDown() {
        ImageSaver.release();
    }

    @Test
    public void saveDiyCutoutWritesPngIntoAppFolderAndCountsIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CutoutLayout layout = new CutoutLayout(context);

        layout.saveDiyCutout();
        String count = null;
        for (int i = 0; i < 100 && count == null; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
            count = PrefsUtil.getString3(context, CutoutLayout.DIY_COUNT_KEY, CutoutLayout.DIY_COUNT_KEY);
        }

        assertEquals("1", count);
        File saved = new File(PrefsUtil.getString3(context, CutoutLayout.DIY_PATH_KEY, "1"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), context.getPackageName()), saved.getParentFile());
        assertTrue(saved.getName().endsWith(".png"));
        // with no picture set the cutout is an empty 20x20 bitmap
        Bitmap bitmap = BitmapFactory.decodeFile(saved.getPath());
        assertNotNull(bitmap);
        assertEquals(20, bitmap.getWidth());
    }
}
