package com.ads.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import grid.photocollage.piceditor.pro.collagemaker.R;

/** The callbacks the resource downloader hands to the frame, background and sticker bars. */
@RunWith(RobolectricTestRunner.class)
public class ResourceManagerCallbacksTest {

    /** Records the callbacks under the names the app's listeners override. */
    static class Recorder extends DownloadListener {
        final StringBuilder calls = new StringBuilder();

        @Override public void onDownloadSuccess() { calls.append("success "); }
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
    }
}
