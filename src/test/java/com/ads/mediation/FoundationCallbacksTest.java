package com.ads.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import grid.photocollage.piceditor.pro.collagemaker.R;

/** The callbacks the downloader, the unzipper and the remote config hand to their users. */
@RunWith(RobolectricTestRunner.class)
public class FoundationCallbacksTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Records the callbacks under the names the app's listeners override. */
    static class Recorder extends DownloadListener {
        final StringBuilder calls = new StringBuilder();

        @Override public void onDownloadSuccess() { calls.append("success "); }
        @Override public void onFailed() { calls.append("failed "); }
        @Override public void onFailure() { calls.append("failure "); }
        @Override public void onCancelled() { calls.append("cancelled "); }
    }

    @Test
    public void resourceManagerCallbacksReachTheOverriddenNames() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Recorder listener = new Recorder();
        ResourceManager rm = ResourceManager.getInstance(activity).setListener(listener);

        // A frame pack whose zip is already there completes at once.
        File zip = new File(Environment.getExternalStorageDirectory(), "photocollage/.framer/f1/f1.zip");
        zip.getParentFile().mkdirs();
        assertTrue(zip.createNewFile());
        rm.downloadFrameZip("f1.zip");
        assertEquals("success ", listener.calls.toString());

        // Closing the download dialog cancels.
        ResourceManager.dialogContext = activity;
        rm.showDownloadDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.fl_close).performClick();
        assertEquals("success cancelled ", listener.calls.toString());

        // A failed download reports onError.
        listener.onError();
        assertEquals("success cancelled failure failed ", listener.calls.toString());
    }

    @Test
    public void unzipReportsSuccessAndFailure() throws Exception {
        final StringBuilder calls = new StringBuilder();
        UnzipListener listener = new UnzipListener() {
            @Override public void onStart() { calls.append("start "); }
            @Override public void onProgress(int progress) { }
            @Override public void onFinished(boolean result) { calls.append(result).append(' '); }
        };
        File zip = tmp.newFile("pack.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("1.png"));
            out.write(7);
        }
        File target = tmp.newFolder("pack");
        ZipUtils.unzip(zip.getPath(), target.getPath(), listener);
        assertEquals("start true ", calls.toString());
        assertTrue(new File(target, "1.png").isFile());

        File broken = tmp.newFile("broken.zip");
        Files.write(broken.toPath(), "not a zip".getBytes("UTF-8"));
        calls.setLength(0);
        ZipUtils.unzip(broken.getPath(), target.getPath(), listener);
        assertEquals("start false ", calls.toString());
    }

    @Test
    public void remoteConfigServesTheDefaultsXmlAfterAFetch() {
        RemoteConfig config = RemoteConfig.getInstance();
        config.setDefaults(R.xml.remote_config_defaults);
        assertTrue(config.fetch().isSuccessful());
        config.activateFetched();

        assertEquals("0", config.getString("rate_rate_org"));
        assertEquals("3", config.getString("rate_again_times"));
        assertEquals(15L, config.getLong("rc_interval"));
    }
}
