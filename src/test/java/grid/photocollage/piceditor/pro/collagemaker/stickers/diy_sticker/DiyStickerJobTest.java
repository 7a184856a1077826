package grid.photocollage.piceditor.pro.collagemaker.stickers.diy_sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ads.mediation.CategoryStickerProvider;
import com.ads.mediation.ImageSource;
import com.ads.mediation.StickerCategory;

import grid.photocollage.piceditor.pro.collagemaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** Making a DIY sticker: a photo is cut with the first shape, saved as a PNG and listed in the DIY tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DiyStickerJobTest {

    private static void idle(int ms) throws InterruptedException {
        for (int t = 0; t < ms / 50; t++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Robolectric draws no frames by itself; the editor places the photo on its first draw. */
    private static void show(ConstructNewActivity activity) {
        View screen = activity.getWindow().getDecorView();
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void shapeCutIsSavedAndListed() throws Exception {
        Bitmap photo = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        FileOutputStream out = new FileOutputStream(file);
        photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        // StickerImage starts the cutout screen with the picked photo's uri.
        Intent start = new Intent().putExtra("uri", Uri.fromFile(file).toString());
        ConstructNewActivity cut = Robolectric.buildActivity(ConstructNewActivity.class, start).setup().get();
        idle(800);
        show(cut);

        // The user opens the shape menu and picks the first shape, then confirms.
        cut.findViewById(R.id.btn_shape).performClick();
        idle(200);
        RecyclerView shapes = (RecyclerView) cut.findViewById(R.id.shape_list);
        shapes.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle(200);
        show(cut);
        cut.findViewById(R.id.btn_cutout).performClick();
        // The cut is saved on a background thread, which then finishes the screen.
        for (int t = 0; t < 100 && !cut.isFinishing(); t++) {
            idle(100);
        }
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), cut.isFinishing());
        ShadowActivity shadow = shadowOf(cut);
        assertEquals(ConstructNewActivity.RESULT_CODE, shadow.getResultCode());
        String path = shadow.getResultIntent().getStringExtra("data");
        assertNotNull(path);
        Bitmap sticker = BitmapFactory.decodeFile(path);
        assertNotNull(sticker);
        // Transparent outside the circle, the photo's colour inside it.
        assertEquals(0, Color.alpha(sticker.getPixel(1, 1)));
        assertEquals(Color.RED, sticker.getPixel(sticker.getWidth() / 2, sticker.getHeight() / 2));

        // The sticker picker's DIY tab finds it.
        CategoryStickerProvider diy = new CategoryStickerProvider(cut, StickerCategory.DIY);
        assertEquals(1, diy.getCount());
        assertEquals(new File(path).getAbsolutePath(), ((ImageSource) diy.getItem(0)).getImageFileName());
    }
}
