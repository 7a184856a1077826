package grid.photocollage.piceditor.pro.collagemaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ads.mediation.BitmapCache3;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.lib.ui.HorizontalListView;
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

/**
 * The mirror job: single-photo gallery Intent -> the photo loads and shows mirrored -> save -> share screen; each
 * template of the Shape and Mirror tabs, tapped, changes the picture shown and saved; a filter's intensity panel
 * opens again after Back closed it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MirrorJobTest {

    @Test
    public void mirrorShowsThePhotoReflectedAndSavesToShare() throws Exception {
        Bitmap photo = Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        Canvas c = new Canvas(photo);
        c.clipRect(100, 0, 200, 120);
        c.drawColor(Color.BLUE);
        c.clipRect(100, 0, 200, 30);
        c.drawColor(Color.GREEN);
        ReflectionImageActivity activity = open(photo);
        MirrorView mirror = (MirrorView) activity.findViewById(R.id.mirror_operation);
        assertMirrored(render(mirror));

        activity.findViewById(R.id.btn_share).performClick();
        // butterknife's click debounce is static: let it re-enable clicks for the tests after this one
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ShareUtilsActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(BitmapCache3.primaryBitmap);
        assertMirrored(BitmapCache3.primaryBitmap);

        // Each 3D shape, then each mirror template (the default one last), changes the picture shown and saved.
        RecyclerView tabs = (RecyclerView) activity.findViewById(R.id.bottom_bar).findViewById(R.id.bottom_key);
        for (int tab : new int[]{1, 0}) {
            tabs.findViewHolderForAdapterPosition(tab).itemView.performClick();
            idle(400);
            HorizontalListView items = (HorizontalListView) activity.findViewById(R.id.menu_parent)
                    .findViewById(R.id.horizontalListView22);
            int n = items.getAdapter().getCount();
            for (int i = 1; i <= n; i++) {
                Bitmap shown = render(mirror), saved = BitmapCache3.primaryBitmap;
                tap(items, i % n);
                assertFalse("tab " + tab + " item " + i % n + " shown", shown.sameAs(render(mirror)));
                activity.findViewById(R.id.btn_share).performClick();
                idle(50);
                assertFalse("tab " + tab + " item " + i % n + " saved", saved.sameAs(BitmapCache3.primaryBitmap));
            }
            activity.findViewById(R.id.bottom_sure).performClick();
            idle(400);
        }

        // The Filter tab: a filter tapped again opens its intensity panel, also after Back closed it.
        tabs.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle(400);
        ViewGroup panel = (ViewGroup) activity.findViewById(R.id.bottom_parent);
        RecyclerView filters = (RecyclerView) ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.menu_parent)).getChildAt(0)).getChildAt(0);
        for (int open = 0; open < 2; open++) {
            filters.findViewHolderForAdapterPosition(1).itemView.performClick();
            filters.findViewHolderForAdapterPosition(1).itemView.performClick();
            idle(400);
            assertEquals("intensity panel opened " + open, 1, panel.getChildCount());
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            idle(400);
        }
    }

    /** Opens the editor on the photo as SingleGalleryActivity starts it in its reflection-pick mode; waits until it shows. */
    static ReflectionImageActivity open(Bitmap photo) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getCacheDir(), "mirror.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(app, ReflectionImageActivity.class);
        intent.putExtra(SingleGalleryActivity.SELECT_RESULT_KEY, Uri.fromFile(file).toString());
        ReflectionImageActivity activity = Robolectric.buildActivity(ReflectionImageActivity.class, intent).setup().get();
        MirrorView mirror = (MirrorView) activity.findViewById(R.id.mirror_operation);
        // The photo decodes on a plain thread and reports back through the main looper.
        for (int t = 0; t < 200 && mirror.getVisibility() != View.VISIBLE; t++) {
            Thread.sleep(20);
            idle(100);
        }
        idle(500);
        assertEquals(View.VISIBLE, mirror.getVisibility());
        return activity;
    }

    private static void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static Bitmap render(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    /** Scrolls the strip to the item and taps it. */
    private static void tap(HorizontalListView list, int position) {
        list.setSelection(position);
        idle(50);
        for (int c = 0; c < list.getChildCount(); c++) {
            View child = list.getChildAt(c);
            if (Integer.valueOf(position).equals(child.getTag(R.id.horizontalListView22))) {
                float x = child.getLeft() + child.getWidth() / 2f, y = child.getHeight() / 2f;
                list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
                list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
                idle(50);
                return;
            }
        }
        throw new AssertionError("item " + position + " not shown");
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
