package grid.photocollage.piceditor.pro.collagemaker.newsticker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.elradex.sdk.adsdk.AdHelperProxy;

import grid.photocollage.piceditor.pro.collagemaker.newsticker.layout.StickerNewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The rewarded unlock job: a locked sticker pack stays locked without an ad, and a watched ad's reward unlocks it. */
@RunWith(RobolectricTestRunner.class)
public class UnlockJobTest {

    private static ActivityController<OptimizeActivity> start(String key) {
        // As StickerNewFragment opens the ad screen for a locked pack.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OptimizeActivity.class);
        intent.putExtra("stickerkey", key);
        return Robolectric.buildActivity(OptimizeActivity.class, intent).setup();
    }

    @Test
    public void onlyARewardUnlocksTheStickerPack() {
        // The picker's own lock check, on a fragment attached to a host screen.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        StickerNewFragment picker = new StickerNewFragment();
        host.getSupportFragmentManager().beginTransaction().add(picker, "picker").commitNow();
        picker.stickerKey = "CARTOON";
        assertTrue(picker.isAdEnabled());

        // No fill: after its wait the screen closes and the pack stays locked.
        ActivityController<OptimizeActivity> noAd = start("CARTOON");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertTrue(noAd.get().isFinishing());
        assertTrue(picker.isAdEnabled());
        noAd.pause().stop().destroy();

        // The ad fills: it is shown, its reward unlocks the pack and the picker screen comes back.
        AdHelperProxy.fillNextLoadForTest = true;
        OptimizeActivity watched = start("CARTOON").get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(watched.isFinishing());
        assertFalse(picker.isAdEnabled());
        Intent back = shadowOf(watched).getNextStartedActivity();
        assertEquals(StickerImage.class.getName(), back.getComponent().getClassName());
        assertEquals("CARTOON", back.getStringExtra("type"));
    }
}
