package com.ads.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ZipUtilsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void zipThenUnzipRestoresTheFolder() throws Exception {
        File pack = tmp.newFolder("pack");
        new File(pack, "sub").mkdirs();
        Files.write(new File(pack, "a.txt").toPath(), "alpha".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(pack, "sub/b.txt").toPath(), "beta".getBytes(StandardCharsets.UTF_8));
        File zip = new File(tmp.getRoot(), "pack.zip");

        ZipUtils.zip(pack.getPath(), zip.getPath());
        assertEquals(2, ZipUtils.listZipEntries(zip.getPath(), false, true).size());

        File out = tmp.newFolder("out");
        ZipUtils.unzip(zip.getPath(), out.getPath());
        assertEquals("alpha", new String(Files.readAllBytes(new File(out, "pack/a.txt").toPath()), StandardCharsets.UTF_8));
        assertEquals("beta", new String(Files.readAllBytes(new File(out, "pack/sub/b.txt").toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void unzipSkipsEntriesOutsideTheTarget() throws Exception {
        File zip = new File(tmp.getRoot(), "evil.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("../escaped.txt"));
            out.write(1);
            out.closeEntry();
            out.putNextEntry(new ZipEntry("kept.txt"));
            out.write(2);
            out.closeEntry();
        }
        File target = tmp.newFolder("target");
        ZipUtils.unzip(zip.getPath(), target.getPath());
        assertFalse(new File(tmp.getRoot(), "escaped.txt").exists());
        assertTrue(new File(target, "kept.txt").exists());
    }
}
