package grid.photocollage.piceditor.pro.collagemaker.stickers.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ads.mediation.AdCallback;
import com.ads.mediation.BitmapCache3;
import com.ads.mediation.OnlineSticker;
import com.ads.mediation.StickerGroup;
import com.ads.mediation.StickerGroupRepository;

import contentserver.LocalContent;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.activity.FreedomCollageDrawActivity;
import grid.photocollage.piceditor.pro.collagemaker.activity.GalleryJobTest;
import grid.photocollage.piceditor.pro.collagemaker.activity.GalleryUiActivity;
import grid.photocollage.piceditor.pro.collagemaker.activity.HomeCollageActivity;
import grid.photocollage.piceditor.pro.collagemaker.stickers.CollageStickerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

/** The sticker store job: the store lists the online groups, Home's strip opens a group's page, which shows its previews, Download fetches and unzips it, the picker then finds its stickers, Apply takes the group through the gallery to the collage editor's sticker bar. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)  // a missing sticker file must not decode
public class StickerStoreJobTest {
    @Rule
    public final LocalContent content = new LocalContent();

    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1000 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
        assertTrue("timed out", done.call());
    }

    @Test
    public void storeListsGroupsAndADownloadedGroupIsInstalled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The home screen's More opens the store.
        Activity home = Robolectric.buildActivity(HomeCollageActivity.class).setup().get();
        home.findViewById(R.id.rl_more).performClick();
        StickerShoppingActivity store = Robolectric.buildActivity(StickerShoppingActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        final RecyclerView list = store.findViewById(R.id.recycleView);
        await(new Callable<Boolean>() {
            public Boolean call() { return list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2; }
        });
        TextView title = list.getChildAt(0).findViewById(R.id.tv_title_store);
        String name = title.getText().toString();

        list.getChildAt(0).performClick();
        assertEquals(HotStickerDetailActivity.class.getName(), shadowOf(store).getNextStartedActivity().getComponent().getClassName());
        // Home's sticker strip opens the same group's page.
        final RecyclerView strip = home.findViewById(R.id.home_cell);
        await(new Callable<Boolean>() {
            public Boolean call() { return strip.getChildCount() > 0; }
        });
        strip.getChildAt(0).performClick();
        Intent detailIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(name, detailIntent.getStringExtra("NAME"));
        HotStickerDetailActivity detail = Robolectric.buildActivity(HotStickerDetailActivity.class, detailIntent).setup().get();
        // The group's previews, one a sticker, show.
        final RecyclerView previews = detail.findViewById(R.id.recycleView);
        await(new Callable<Boolean>() {
            public Boolean call() {
                int shown = 0;
                for (int i = 0; i < previews.getChildCount(); i++) {
                    if (((ImageView) previews.getChildAt(i).findViewById(R.id.icon)).getDrawable() != null) shown++;
                }
                return shown == 6;
            }
        });
        final TextView button = detail.findViewById(R.id.download);
        assertEquals("Download", button.getText().toString());

        button.performClick();
        await(new Callable<Boolean>() {
            public Boolean call() { return !"Downloading".contentEquals(button.getText()); }
        });
        assertEquals("Apply", button.getText().toString());

        // The editors' sticker bar takes the repository's groups: the group's stickers now decode from its files.
        final StickerGroupRepository repository = new StickerGroupRepository(app);
        final AtomicReference<String> listed = new AtomicReference<>();
        repository.fetchGroupsFromMain(new AdCallback() {
            public void onLoaded() { listed.set("loaded"); }
            public void onProgress(int percent) { }
            public void onError(Error err) { listed.set("error"); }
        });
        await(new Callable<Boolean>() {
            public Boolean call() { return listed.get() != null; }
        });
        StickerGroup installed = null;
        for (StickerGroup group : repository.getGroups()) if (name.equals(group.getName())) installed = group;
        assertNotNull(installed);
        assertTrue(installed.getCount() > 0);
        for (OnlineSticker sticker : installed.getManager().getItems()) assertNotNull(sticker.getLocalImageBitmap());

        // Apply goes home, home to the gallery and the gallery to the editor, which opens its
        // sticker bar at the group; a sticker picked there is in the saved picture.
        GalleryJobTest.addPhotos(Color.RED, Color.BLUE);
        GalleryUiActivity.selectedUris.clear();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        button.performClick();
        ActivityController<HomeCollageActivity> home2 = Robolectric.buildActivity(HomeCollageActivity.class, shadowOf(detail).getNextStartedActivity()).setup();
        Activity back = home2.get();
        Activity gallery = Robolectric.buildActivity(GalleryUiActivity.class, shadowOf(back).getNextStartedActivity()).setup().get();
        // Home, shown again, stays home.
        shadowOf(back).clearNextStartedActivities();
        home2.pause().resume();
        assertNull(shadowOf(back).getNextStartedActivity());
        GridView photos = GalleryJobTest.photoGrid(gallery, 2);
        for (int i = 0; i < 2; i++) photos.performItemClick(photos.getChildAt(i), i, photos.getItemIdAtPosition(i));
        Activity editor = Robolectric.buildActivity(FreedomCollageDrawActivity.class, GalleryJobTest.next(gallery)).setup().get();
        final ViewGroup menu = editor.findViewById(R.id.menu_parent);
        await(new Callable<Boolean>() {
            public Boolean call() {
                if (!(menu.getChildAt(0) instanceof CollageStickerView)) return false;
                int page = ((ViewPager) menu.findViewById(R.id.stickerIcon)).getCurrentItem();
                return name.contentEquals(((TabLayout) menu.findViewById(R.id.stickerGroup)).getTabAt(page).getText());
            }
        });
        ViewPager pages = menu.findViewById(R.id.stickerIcon);
        final RecyclerView group = (RecyclerView) pages.getAdapter().instantiateItem(pages, pages.getCurrentItem());
        await(new Callable<Boolean>() {
            public Boolean call() { return group.findViewHolderForAdapterPosition(0) != null; }
        });
        group.findViewHolderForAdapterPosition(0).itemView.performClick();
        editor.findViewById(R.id.btn_share).performClick();
        int colour = installed.getManager().getItems().get(0).getLocalImageBitmap().getPixel(8, 8);
        Bitmap saved = BitmapCache3.primaryBitmap;
        int shown = 0;
        for (int y = 0; y < saved.getHeight(); y += 2) {
            for (int x = 0; x < saved.getWidth(); x += 2) {
                if (saved.getPixel(x, y) == colour) shown++;
            }
        }
        assertTrue("sticker pixels " + shown, shown > 100);
    }
}
