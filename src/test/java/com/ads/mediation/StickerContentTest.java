package com.ads.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.os.Looper;

import contentserver.LocalContent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The sticker content layer against the content server. */
@RunWith(RobolectricTestRunner.class)
public class StickerContentTest {
    @Rule
    public final LocalContent content = new LocalContent();
    private final Application app = RuntimeEnvironment.getApplication();

    private static void await(AtomicReference<?> result) throws InterruptedException {
        for (int i = 0; i < 1000 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
        assertNotNull("no callback", result.get());
    }

    private static AdCallback callback(final AtomicReference<Object> result) {
        return new AdCallback() {
            public void onLoaded() { result.set("loaded"); }
            public void onProgress(int percent) { }
            public void onError(Error err) { result.set(err); }
        };
    }

    @Test
    public void aSecondGroupListingReplacesTheOnlineGroupsInsteadOfAddingThemAgain() throws Exception {
        StickerGroupRepository repository = new StickerGroupRepository(app);
        int builtIn = repository.getGroups().size();
        for (int i = 0; i < 2; i++) {  // a second answer (cache, then network) must not add the groups again
            AtomicReference<Object> listed = new AtomicReference<>();
            repository.fetchGroupsFromMain(callback(listed));
            await(listed);
            assertEquals("loaded", listed.get());
        }
        List<String> names = new ArrayList<>();
        for (StickerGroup group : repository.getGroups()) names.add(group.getName());
        assertEquals(builtIn + 2, names.size());
        assertEquals(names.size(), new HashSet<>(names).size());
    }

    @Test
    public void stickerPackDownloadsUnzipsAndIsInstalledAndAMissingPackReachesOnError() throws Exception {
        LocalContent.bindDownloader();
        ResourceManager.storageRoot = Environment.getExternalStorageDirectory().getPath();  // each test has its own
        for (String pack : new String[]{"holiday", "nosuchpack"}) {
            File dir = new File(ResourceManager.getStickerDir(pack));
            assertTrue(dir.mkdirs() || dir.isDirectory());
            ShadowStatFs.registerStats(ResourceManager.getStickerDir(pack), 100000, 100000, 100000);  // the path as the app spells it
        }
        final AtomicReference<Object> result = new AtomicReference<>();
        DownloadListener listener = new DownloadListener() {
            public void onComplete() { result.set("complete"); }
            public void onFailure() { result.set("failure"); }
        };
        ResourceManager.getInstance(app).setListener(listener).downloadSticker("holiday");
        await(result);
        assertEquals("complete", result.get());

        assertTrue(StickerCategory.HOLIDAY.isOnline());
        OnlineSticker.initStickers(app);
        assertFalse(StickerCategory.HOLIDAY.isOnline());  // every sticker file is there: installed
        CategoryStickerProvider provider = new CategoryStickerProvider(app, StickerCategory.HOLIDAY);
        assertEquals(24, provider.getCount());
        assertNotNull(((OnlineSticker) provider.getItem(23)).getLocalImageBitmap());

        result.set(null);
        ResourceManager.getInstance(app).setListener(listener).downloadSticker("nosuchpack");
        await(result);
        assertEquals("failure", result.get());
    }

    @Test
    public void stickerOrderReadsTheSavedOrderAddsNewCategoriesAndSavesIt() {
        assertEquals(35, StickerConfig.getItems(app).size());
        for (int banner : StickerConfig.getIndexes(app)) assertNotEquals(0, banner);
        // A saved order from a version with 6 categories: the 29 new ones go after the first entry.
        app.getSharedPreferences(StickerConfig.prefName, 0).edit().putString(StickerConfig.prefName, "5,0,1,2,3,4,").commit();
        StringBuilder expected = new StringBuilder("5,");
        for (int i = 34; i >= 6; i--) expected.append(i).append(",");
        expected.append("0,1,2,3,4,");
        assertEquals(expected.toString(), StickerConfig.getOrder(app));
        assertEquals(expected.toString(), app.getSharedPreferences(StickerConfig.prefName, 0).getString(StickerConfig.prefName, null));
        assertEquals(expected.toString(), StickerConfig.getOrder(app));
    }
}
