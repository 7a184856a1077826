package grid.photocollage.piceditor.pro.collagemaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.ads.mediation.BitmapCache3;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.view.LongpicView.LongPicView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/**
 * The long-picture job from the launcher: its home tile -> gallery, three photos -> the strip; the photos are
 * reordered, one deleted and one added, the border switched on -> the saved picture shows the strip in that order.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LongPictureJobTest {

    private static void idle(int ms) throws InterruptedException {
        for (int t = 0; t < ms / 50; t++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void longPictureIsEditedAndSavesInTheChosenOrder() throws Exception {
        GalleryJobTest.addPhotos(Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity home = Robolectric.buildActivity(HomeCollageActivity.class).setup().get();
        home.findViewById(R.id.materialiv).performClick();
        Activity gallery = Robolectric.buildActivity(GalleryUiActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // Newest first: yellow, blue, green, red; red, green and blue are picked in that order.
        GridView photos = GalleryJobTest.photoGrid(gallery, 4);
        for (int i = 3; i > 0; i--) {
            photos.performItemClick(photos.getChildAt(i), i, photos.getItemIdAtPosition(i));
        }
        Intent next = GalleryJobTest.next(gallery);
        assertEquals(MorePicDrawActivity.class.getName(), next.getComponent().getClassName());
        MorePicDrawActivity activity = Robolectric.buildActivity(MorePicDrawActivity.class, next).setup().get();
        LongPicView longPic = (LongPicView) activity.findViewById(R.id.longpic);
        TextView count = (TextView) activity.findViewById(R.id.numtv);
        for (int t = 0; t < 100 && (longPic.getBitmaps() == null || longPic.getBitmaps().size() < 3); t++) {
            idle(100);
        }
        assertEquals("3 photos", count.getText().toString());
        int height = longPic.getHeight();

        // The photo panel: red is dragged after blue, then green is deleted.
        activity.findViewById(R.id.centerll).performClick();
        idle(600);
        RecyclerView panel = (RecyclerView) activity.findViewById(R.id.myrec);
        drag(panel, panel.getChildAt(0), panel.getChildAt(2));
        panel.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_delete).performClick();
        idle(600);
        activity.findViewById(R.id.img_confirm).performClick();
        idle(600);
        assertEquals("2 photos", count.getText().toString());
        assertEquals(height * 2 / 3, longPic.getHeight(), 2);

        // The add tile asks the system picker for a photo: yellow.
        activity.findViewById(R.id.centerll).performClick();
        idle(600);
        panel.findViewHolderForAdapterPosition(2).itemView.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 4)));
        for (int t = 0; t < 100 && longPic.getBitmaps().size() < 3; t++) {
            idle(100);
        }
        assertEquals("3 photos", count.getText().toString());

        activity.findViewById(R.id.framerll).performClick();
        idle(200);
        activity.findViewById(R.id.btn_share).performClick();
        assertEquals(ShareUtilsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Bitmap saved = BitmapCache3.primaryBitmap;
        assertNotNull(saved);
        // Three equal bands, each framed by the white border.
        int[] order = {Color.BLUE, Color.RED, Color.YELLOW};
        for (int i = 0; i < order.length; i++) {
            int y = saved.getHeight() * (2 * i + 1) / 6;
            assertEquals("photo " + (i + 1), order[i], saved.getPixel(saved.getWidth() / 2, y));
            assertEquals("border beside photo " + (i + 1), Color.WHITE, saved.getPixel(1, y));
        }
        GalleryUiActivity.selectedUris.clear();
    }

    /** Long-presses one item of the panel and drags it onto another, as a finger would. */
    private static void drag(RecyclerView panel, View from, View to) throws InterruptedException {
        long down = SystemClock.uptimeMillis();
        float x = from.getLeft() + from.getWidth() / 2f, y = from.getTop() + from.getHeight() / 2f;
        panel.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        idle(800);
        float tx = to.getLeft() + to.getWidth() / 2f, ty = to.getTop() + to.getHeight() / 2f;
        for (int s = 1; s <= 15; s++) {
            panel.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x + (tx - x) * Math.min(s, 10) / 10 + s % 2, y + (ty - y) * Math.min(s, 10) / 10, 0));
            idle(100);
        }
        panel.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, tx, ty, 0));
        idle(600);
    }
}
