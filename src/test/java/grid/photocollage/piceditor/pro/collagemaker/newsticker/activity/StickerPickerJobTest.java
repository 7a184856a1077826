package grid.photocollage.piceditor.pro.collagemaker.newsticker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.ads.mediation.StickerConfig;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.newsticker.layout.StickerNewFragment;
import grid.photocollage.piceditor.pro.collagemaker.newsticker.setorder.SetOrderActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The sticker picker's sort: a category dragged to the top leads the picker next time. */
@RunWith(RobolectricTestRunner.class)
public class StickerPickerJobTest {

    private static void idle(int ms) throws InterruptedException {
        for (int t = 0; t < ms / 50; t++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static StickerImage open() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        StickerImage picker = Robolectric.buildActivity(StickerImage.class, new Intent(app, StickerImage.class)).setup().get();
        idle(600);
        return picker;
    }

    private static StickerNewFragment firstPage(StickerImage picker) {
        ViewPager pager = picker.findViewById(R.id.mypager);
        return (StickerNewFragment) pager.getAdapter().instantiateItem(pager, 0);
    }

    /** The default order (other tests may have left another in the process). */
    @Before
    @After
    public void defaultOrder() {
        StickerConfig.saveOrder(RuntimeEnvironment.getApplication(), "");
    }

    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 20, y, 0));
    }

    @Test
    public void aDraggedCategoryLeadsThePickerNextTime() throws Exception {
        StickerImage picker = open();
        assertEquals("FOTO", firstPage(picker).stickerKey);
        picker.findViewById(R.id.img_order).performClick();
        Intent sort = shadowOf(picker).getNextStartedActivity();
        assertEquals(SetOrderActivity.class.getName(), sort.getComponent().getClassName());
        SetOrderActivity order = Robolectric.buildActivity(SetOrderActivity.class, sort).setup().get();
        RecyclerView rows = null;
        for (int t = 0; t < 100 && (rows == null || rows.getChildCount() == 0); t++) {
            idle(50);
            rows = order.findViewById(R.id.myrec);
        }

        // A long press on the second row (EMOJI) lifts it; it is dragged above the first.
        View second = rows.getChildAt(1);
        float from = second.getTop() + second.getHeight() / 2f;
        touch(rows, MotionEvent.ACTION_DOWN, from);
        idle(800);
        float to = rows.getChildAt(0).getTop() + 10;
        for (float y = from; y >= to; y -= 10) {
            touch(rows, MotionEvent.ACTION_MOVE, y);
        }
        touch(rows, MotionEvent.ACTION_UP, to);
        idle(400);
        order.findViewById(R.id.btn_selected).performClick();
        assertTrue(order.isFinishing());
        assertTrue(StickerConfig.getOrder(picker), StickerConfig.getOrder(picker).startsWith("1,0,2,"));
        picker.finish();
        assertEquals("EMOJI", firstPage(open()).stickerKey);
    }
}
