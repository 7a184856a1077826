/*
 * Shares an image by email through a chooser of apps that accept the ACTION_SEND_MULTIPLE intent.
 * shareEmailBitmap first writes the bitmap to a JPEG named after the app via
 * BitmapCache2.saveBitmap. It then passes a file Uri to shareEmailUri, which rewraps that file's
 * path as a FileProvider content Uri so the chosen client can read it. The no-image warning toast
 * is shown for a null uri, a null or recycled bitmap, or an exception while saving.
 */
package com.ads.mediation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import grid.photocollage.piceditor.pro.collagemaker.R;

import java.io.File;
import java.util.ArrayList;

public class EmailShare {

    public static void shareEmailUri(Activity activity, Uri uri) {

        if(uri == null) {
            Toast.makeText(activity, activity.getResources().getString(R.string.warning_no_image), Toast.LENGTH_LONG).show();
            return;
        }

        Intent intent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);

        String[] tos = {"", ""};
        String[] ccs = {};
        intent.putExtra(android.content.Intent.EXTRA_EMAIL, tos);
        intent.putExtra(android.content.Intent.EXTRA_CC, ccs);
        intent.putExtra(android.content.Intent.EXTRA_TEXT, "body");
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "subject");

        ArrayList<Uri> imageUris = new ArrayList<Uri>();
        // The FileProvider authority is the package name, so a provider must be declared under
        // that authority; only uri.getPath() is used, so the incoming Uri has to name a file on
        // disk.
        Uri myUri = FileProvider.getUriForFile(activity, activity.getPackageName(), new File(uri.getPath()));
        imageUris.add(myUri);
        // Without this grant the email client could not open the content Uri placed in
        // EXTRA_STREAM.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putParcelableArrayListExtra(android.content.Intent.EXTRA_STREAM, imageUris);
        intent.setType("image/*");
        // The later setType replaces the earlier one, so the chooser is built for the
        // message/rfc822 type.
        intent.setType("message/rfc822");
        activity.startActivity(Intent.createChooser(intent, "Choose Email Client"));
    }

    public static void shareEmailBitmap(Activity activity, Bitmap bitmap) {

        try {
            if (bitmap != null && !bitmap.isRecycled()) {
                String path = BitmapCache2.saveBitmap(AppRegistry.getAppName(activity.getPackageName()) + ".jpg", bitmap);

                if(path != null) {
                    File file = new File(path);
                    Uri uri = Uri.fromFile(file);
                    if(uri != null) {
                        EmailShare.shareEmailUri(activity, uri);
                    }
                }
                // This returns without a toast even when saving produced no path; the toast below
                // is reached only for a null or recycled bitmap or a thrown exception.
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Toast.makeText(activity, activity.getResources().getString(R.string.warning_no_image), Toast.LENGTH_LONG).show();
    }
}
