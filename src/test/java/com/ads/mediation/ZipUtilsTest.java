package com.ads.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Unzipping a downloaded sticker group: what stays inside its folder, and a download that is no zip. */
@RunWith(RobolectricTestRunner.class)
public class ZipUtilsTest {

    private static StickerGroup group(Application app, String name) {
        StickerGroup group = new StickerGroup();
        group.setContext(app);
        group.setName(name);
        new File(group.getCache()).mkdirs();
        return group;
    }

    private static Object unzip(StickerGroup group) {
        final AtomicReference<Object> result = new AtomicReference<>();
        StickerFiles.unzip(group, new AdCallback() {
            public void onLoaded() { result.set("loaded"); }
            public void onProgress(int percent) { }
            public void onError(Error err) { result.set("error"); }
        });
        return result.get();
    }

    @Test
    public void unzipKeepsEntriesInsideTheGroupAndAFileThatIsNoZipFails() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StickerGroup pack = group(app, "pack");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(new File(pack.getCache(), StickerFiles.ZIP_FILE_NAME)))) {
            out.putNextEntry(new ZipEntry("1.png"));
            out.write(2);
            out.closeEntry();
            out.putNextEntry(new ZipEntry("../escaped.png"));
            out.write(1);
            out.closeEntry();
        }
        assertEquals("loaded", unzip(pack));
        assertTrue(new File(pack.getCache(), "data/1.png").isFile());
        assertFalse(new File(pack.getCache(), "escaped.png").exists());

        StickerGroup broken = group(app, "broken");
        Files.write(new File(broken.getCache(), StickerFiles.ZIP_FILE_NAME).toPath(), "not a zip".getBytes(StandardCharsets.UTF_8));
        assertEquals("error", unzip(broken));
    }
}
