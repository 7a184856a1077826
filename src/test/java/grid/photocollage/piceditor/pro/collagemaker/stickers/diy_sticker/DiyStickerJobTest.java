package grid.photocollage.piceditor.pro.collagemaker.stickers.diy_sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.ads.mediation.StickerSelection;

import contentserver.LocalContent;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.newsticker.activity.StickerImage;
import grid.photocollage.piceditor.pro.collagemaker.newsticker.activity.StickerImageBrush;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;

/** Making a DIY sticker from the pickers: a photo is cut with the first shape, saved as a PNG, listed in the DIY list and handed back. */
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

    private static Intent next(Activity activity) throws InterruptedException {
        Intent intent = null;
        for (int t = 0; t < 40 && intent == null; t++) {
            idle(50);
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return intent;
    }

    /** One touch event on the view; xy holds each finger's x and y, pointer is the finger that goes down or up. */
    private static void touch(View view, int action, int pointer, float... xy) {
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action | (pointer << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                ids.length, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /** A red 300 px square photo in the app's cache folder. */
    private static File redPhoto() throws Exception {
        Bitmap photo = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        FileOutputStream out = new FileOutputStream(file);
        photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    @Test
    public void shapeCutIsListedAndHandedBack() throws Exception {
        File file = redPhoto();
        Intent picked = new Intent().setData(Uri.fromFile(file));

        // The sticker picker's DIY opens the DIY list; its add tile asks the gallery for a photo.
        StickerImage picker = Robolectric.buildActivity(StickerImage.class).setup().get();
        picker.findViewById(R.id.img_diy).performClick();
        Intent list = next(picker);
        assertEquals(DiyConstructActivity.class.getName(), list.getComponent().getClassName());
        DiyConstructActivity diy = Robolectric.buildActivity(DiyConstructActivity.class, list).setup().get();
        RecyclerView tiles = (RecyclerView) diy.findViewById(R.id.diysicker_grid);
        tiles.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_icon).performClick();
        Intent gallery = next(diy);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        shadowOf(diy).receiveResult(gallery, Activity.RESULT_OK, picked);

        // The photo opens the cutout screen.
        Intent start = next(diy);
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
        Intent made = shadowOf(cut).getResultIntent();
        shadowOf(diy).receiveResult(start, shadowOf(cut).getResultCode(), made);

        // The DIY list hands the new sticker to the picker, which hands it to the editor.
        assertTrue(diy.isFinishing());
        shadowOf(picker).receiveResult(list, shadowOf(diy).getResultCode(), shadowOf(diy).getResultIntent());
        assertTrue(picker.isFinishing());
        assertEquals(StickerImage.REQUEST_CONSTRUCT, shadowOf(picker).getResultCode());
        String path = made.getStringExtra("data");
        assertEquals(Collections.singletonList(path), shadowOf(picker).getResultIntent().getStringArrayListExtra("data"));
        Bitmap sticker = BitmapFactory.decodeFile(path);
        // Transparent outside the circle, the photo's colour inside it.
        assertEquals(0, Color.alpha(sticker.getPixel(1, 1)));
        assertEquals(Color.RED, sticker.getPixel(sticker.getWidth() / 2, sticker.getHeight() / 2));

        // The DIY list shows it next time, after its add tile.
        DiyConstructActivity again = Robolectric.buildActivity(DiyConstructActivity.class, list).setup().get();
        assertEquals(2, ((RecyclerView) again.findViewById(R.id.diysicker_grid)).getAdapter().getItemCount());

        // The brush picker's DIY takes the same way; the cut-out comes back as its one pick.
        // (Its online packs fetch their previews through the downloader's service.)
        LocalContent.bindDownloader();
        StickerImageBrush brush = Robolectric.buildActivity(StickerImageBrush.class).setup().get();
        brush.findViewById(R.id.sticker_diy).performClick();
        gallery = next(brush);
        shadowOf(brush).receiveResult(gallery, Activity.RESULT_OK, picked);
        start = next(brush);
        assertEquals(ConstructNewActivity.class.getName(), start.getComponent().getClassName());
        shadowOf(brush).receiveResult(start, ConstructNewActivity.RESULT_CODE, made);
        assertTrue(brush.isFinishing());
        String name = "diy_" + new File(path).getName();
        assertEquals(Collections.singletonList(name), StickerSelection.selectedPaths);
        assertNotNull(StickerSelection.stickerMap.get(name).getLocalImageBitmap());
    }

    @Test
    public void drawnCutIsTrimmedToItsOutline() throws Exception {
        File file = redPhoto();

        // The brush picker's DIY asks the gallery for a photo, which opens the cutout screen in draw mode.
        LocalContent.bindDownloader();
        StickerImageBrush brush = Robolectric.buildActivity(StickerImageBrush.class).setup().get();
        brush.findViewById(R.id.sticker_diy).performClick();
        shadowOf(brush).receiveResult(next(brush), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        ConstructNewActivity cut = Robolectric.buildActivity(ConstructNewActivity.class, next(brush)).setup().get();
        idle(800);
        show(cut);
        View outline = cut.findViewById(R.id.cutout_view);
        float w = outline.getWidth(), h = outline.getHeight();

        // A pinch that lifts one finger while the other moves on.
        touch(outline, MotionEvent.ACTION_DOWN, 0, w / 4, h / 2);
        touch(outline, MotionEvent.ACTION_POINTER_DOWN, 1, w / 4, h / 2, w * 3 / 4, h / 2);
        touch(outline, MotionEvent.ACTION_MOVE, 0, w / 4, h / 2, w * 3 / 4, h / 2);
        touch(outline, MotionEvent.ACTION_POINTER_UP, 1, w / 4, h / 2, w * 3 / 4, h / 2);
        touch(outline, MotionEvent.ACTION_MOVE, 0, w / 4 + 5, h / 2);
        touch(outline, MotionEvent.ACTION_UP, 0, w / 4 + 5, h / 2);
        Thread.sleep(100);

        // One finger draws a square a third of the view wide round the middle, back to its start.
        float left = w / 3, top = h / 3, side = w / 3;
        touch(outline, MotionEvent.ACTION_DOWN, 0, left, top);
        for (int s = 1; s <= 40; s++) {
            float d = side * 4 * s / 40f;
            float x = d < side ? left + d : d < 2 * side ? left + side : d < 3 * side ? left + 3 * side - d : left;
            float y = d < side ? top : d < 2 * side ? top + d - side : d < 3 * side ? top + side : top + 4 * side - d;
            touch(outline, MotionEvent.ACTION_MOVE, 0, x, y);
        }
        touch(outline, MotionEvent.ACTION_UP, 0, left, top);
        show(cut);
        cut.findViewById(R.id.btn_cutout).performClick();
        for (int t = 0; t < 100 && !cut.isFinishing(); t++) {
            idle(100);
        }
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), cut.isFinishing());

        // The sticker is trimmed to the square, the photo's colour inside it.
        Bitmap sticker = BitmapFactory.decodeFile(shadowOf(cut).getResultIntent().getStringExtra("data"));
        assertTrue(sticker.getWidth() + "x" + sticker.getHeight(), sticker.getWidth() < w / 2 && sticker.getHeight() < h / 2);
        assertEquals(Color.RED, sticker.getPixel(sticker.getWidth() / 2, sticker.getHeight() / 2));
    }
}
