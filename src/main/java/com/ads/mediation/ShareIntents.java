package com.ads.mediation;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import grid.photocollage.piceditor.pro.collagemaker.R;

import java.io.File;

/**
 * Static helpers that open share and email choosers.
 */
public class ShareIntents {
    /**
     * One Intent shared by all calls, so extras put by earlier calls stay on it.
     */
    public static Intent shareIntent = null;

    private static final String noEmailMessage = "No email clients installed.";
    private static final String noBrowserMessage = "No browser clients installed";
    private static final String noAppMessage = "The app to share with is not installed.";

    public static void shareApp(Context context, String title) {
        if (shareIntent == null) {
            shareIntent = new Intent();
        }

        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent
                .putExtra(
                        Intent.EXTRA_TEXT,
                        "There\u00a0is a best photo collage maker: https://play.google.com/store/apps/details?id="
                                + context.getPackageName());
        shareIntent.setType("text/plain");

        if (title == null) {
            title = "";
        }

        // A missing target is only printed; unlike sendEmail, no message is shown.
        try {
            context.startActivity(Intent.createChooser(shareIntent, title));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void sendEmail(Context context, String[] emailAddresses, String subject, String dialogTitle, String extraText) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:"));

        // EXTRA_EMAIL takes a String array of addresses.
        intent.putExtra(Intent.EXTRA_EMAIL, emailAddresses);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);

        if (extraText != null) {
            intent.putExtra(Intent.EXTRA_TEXT, extraText);
        }

        // The chooser opens only when some activity resolves; otherwise a toast is shown.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            if (dialogTitle == null) {
                dialogTitle = "";
            }

            try {
                context.startActivity(Intent.createChooser(intent, dialogTitle));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(context, noEmailMessage, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, noEmailMessage, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Sends an image uri as it is, with the caption as text, to the app pkg, or through the
     * chooser when pkg is null. tag names the share (sharefb, shareig, ...).
     */
    public static void shareUri(Activity activity, String pkg, String tag, String caption, Uri uri) {
        if (uri == null) {
            Toast.makeText(activity, activity.getResources().getString(R.string.warning_no_image), Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        send(activity, pkg, tag, caption, intent);
    }

    /**
     * Like shareUri for a file uri: the file goes out as a content uri of the app's FileProvider
     * (authority = package name, as in EmailShare), which the receiving app may read.
     */
    public static void shareFileUri(Activity activity, String pkg, String tag, String caption, Uri uri) {
        Uri contentUri = null;
        try {
            contentUri = FileProvider.getUriForFile(activity, activity.getPackageName(), new File(uri.getPath()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        shareUri(activity, pkg, tag, caption, contentUri);
    }

    /**
     * Writes the bitmap to the file "tag.png" of BitmapCache2 and shares that file.
     */
    public static void shareBitmap(Activity activity, String pkg, String tag, String caption, Bitmap bitmap) {
        String path = BitmapCache2.saveBitmap(tag + ".png", bitmap);
        shareFileUri(activity, pkg, tag, caption, path == null ? null : Uri.fromFile(new File(path)));
    }

    public static void shareText(Activity activity, String pkg, String tag, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        send(activity, pkg, tag, text, intent);
    }

    /**
     * Starts the app pkg directly, or the chooser (titled tag) for a null pkg. A missing app
     * only shows a message.
     */
    private static void send(Activity activity, String pkg, String tag, String text, Intent intent) {
        if (text != null) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        try {
            if (pkg != null) {
                intent.setPackage(pkg);
                activity.startActivity(intent);
            } else {
                activity.startActivity(Intent.createChooser(intent, tag));
            }
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, noAppMessage, Toast.LENGTH_SHORT).show();
        }
    }
}
