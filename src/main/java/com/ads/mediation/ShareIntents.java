package com.ads.mediation;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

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
        Intent intent = new Intent();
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
}
