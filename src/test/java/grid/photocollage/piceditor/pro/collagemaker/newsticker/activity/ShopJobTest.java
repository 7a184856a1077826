package grid.photocollage.piceditor.pro.collagemaker.newsticker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import contentserver.LocalContent;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.widget.newbgview.BannerAllActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.time.Duration;

/** The shops: a sticker pack's carousel and a background pack's page open and show their banners. */
@RunWith(RobolectricTestRunner.class)
public class ShopJobTest {
    @Rule
    public final LocalContent content = new LocalContent();

    @Before
    public void setUp() {
        // Banners are fetched through the downloader's service, onto external storage with room.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        LocalContent.bindDownloader();
    }

    /** Waits until the list shows this many downloaded banners. */
    private static boolean shows(Activity screen, int banners) throws InterruptedException {
        RecyclerView list = screen.findViewById(R.id.rcy);
        for (int t = 0; t < 300; t++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
            int shown = 0;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (((ImageView) list.getChildAt(i).findViewById(R.id.iv)).getDrawable() != null) shown++;
            }
            if (shown == banners) return true;
        }
        return false;
    }

    @Test
    public void carouselAndBackgroundShopShowTheirPacks() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // As a sticker pack's Details opens the carousel.
        CarouselActivity carousel = Robolectric.buildActivity(CarouselActivity.class,
                new Intent(app, CarouselActivity.class).putExtra("typeEnum", "holiday")).setup().get();
        assertFalse(carousel.isFinishing());
        assertEquals("Happy Holiday", ((TextView) carousel.findViewById(R.id.name)).getText().toString());
        assertEquals(2, ((RecyclerView) carousel.findViewById(R.id.rcy)).getAdapter().getItemCount());
        // One page at a time: the first banner.
        assertTrue(shows(carousel, 1));

        // As a background pack's icon opens its shop page.
        BannerAllActivity shop = Robolectric.buildActivity(BannerAllActivity.class, new Intent(app, BannerAllActivity.class)
                .putExtra("typeEnum", "toy").putExtra("isBg", true)).setup().get();
        assertFalse(shop.isFinishing());
        assertTrue(shows(shop, 1));
        assertTrue(((ImageView) shop.findViewById(R.id.showimg)).getDrawable() != null);
        // The pack is unlocked by a rewarded ad only: no ad has run, so it offers the ad, not the download.
        assertEquals(View.VISIBLE, shop.findViewById(R.id.bt_free).getVisibility());
        assertEquals(View.GONE, shop.findViewById(R.id.bt_down).getVisibility());
    }
}
