package grid.photocollage.piceditor.pro.collagemaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.ads.mediation.BitmapCache2;

import contentserver.LocalContent;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.newsticker.activity.StickerImageBrush;
import grid.photocollage.piceditor.pro.collagemaker.view.StickerImage.StickerImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/** The collage editor's sticker job: the picker opens, one bundled sticker is picked, erased in part and drawn on the photo. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerJobTest {

    private static void idle(int ms) throws InterruptedException {
        for (int t = 0; t < ms / 50; t++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The editor with one bundled sticker picked and added to its canvas. */
    private static AddStickerActivity pickSticker() throws Exception {
        BitmapCache2.remove(FreedomCollageDrawActivity.tempImageFileName);
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GRAY);
        FreedomCollageDrawActivity.tempBitmap = photo;
        ActivityController<AddStickerActivity> editor =
                Robolectric.buildActivity(AddStickerActivity.class).setup();
        AddStickerActivity activity = editor.get();

        // The first resume opens the brush-sticker picker after 500 ms.
        idle(600);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(StickerImageBrush.class.getName(), open.getComponent().getClassName());
        // The picker's online packs fetch their previews through the downloader's service.
        LocalContent.bindDownloader();
        StickerImageBrush picker = Robolectric.buildActivity(StickerImageBrush.class, open).setup().get();
        idle(600);
        RecyclerView grid = (RecyclerView) picker.findViewById(R.id.sticker_recycler);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_icon).performClick();
        assertTrue(picker.isFinishing());

        // Back in the editor, the picked sticker is added to the canvas.
        editor.pause().stop().restart().start().resume();
        StickerImageView stickers = (StickerImageView) activity.findViewById(R.id.myimg);
        assertEquals(1, stickers.getSurfaceView().getStickers().size());
        return activity;
    }

    @Test
    public void pickedStickerIsDrawnOnThePhoto() throws Exception {
        AddStickerActivity activity = pickSticker();
        activity.findViewById(R.id.btn_addok).performClick();
        idle(600);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Bitmap out = BitmapCache2.getBitmap(FreedomCollageDrawActivity.tempImageFileName);
        assertNotNull(out);
        assertEquals(200, out.getWidth());
        assertEquals(100, out.getHeight());
        // The sticker sits at the centre of the photo; the corners keep the photo.
        assertTrue(out.getPixel(100, 50) != Color.GRAY);
        assertEquals(Color.GRAY, out.getPixel(0, 0));
        assertEquals(Color.GRAY, out.getPixel(199, 99));
    }

    @Test
    public void eraseAfterAnUndoLeavesNothingToRedo() throws Exception {
        // Erase across the sticker's top, undo that, erase across its bottom: the undone stroke
        // can't be redone over the newer one.
        AddStickerActivity activity = pickSticker();
        View canvas = ((StickerImageView) activity.findViewById(R.id.myimg)).getSurfaceView();
        // Robolectric draws no frames by itself; a draw places the sticker.
        canvas.draw(new Canvas(Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888)));
        activity.findViewById(R.id.btn_clear).performClick();
        erase(canvas, 84);
        activity.findViewById(R.id.btn_back).performClick();
        erase(canvas, 96);
        View redo = activity.findViewById(R.id.btn_go);
        assertFalse(redo.isClickable());
        redo.performClick();

        activity.findViewById(R.id.btn_addok).performClick();
        idle(600);
        // In the saved picture the sticker's top keeps its colour, its bottom shows the photo.
        Bitmap out = BitmapCache2.getBitmap(FreedomCollageDrawActivity.tempImageFileName);
        assertTrue(offGrey(out.getPixel(100, 46)) > 70);
        assertTrue(offGrey(out.getPixel(100, 53)) < 30);
    }

    /** A stroke across the sticker; the brush draws 10 px above the finger. */
    private static void erase(View v, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 130, y, 0));
        for (int x = 140; x <= 190; x += 10) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 190, y, 0));
    }

    private static int offGrey(int c) {
        return Math.abs(Color.red(c) - 0x88) + Math.abs(Color.green(c) - 0x88) + Math.abs(Color.blue(c) - 0x88);
    }
}
