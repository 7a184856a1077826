/*
 * Builds view intents that open an app's store listing, through the market scheme or the web
 * listing URL, or that launch a named activity of another app, and uses them to open or rate apps
 * with fallbacks. openApp launches the activity when the package is installed; otherwise it tries
 * the market link and then the web link. rateApp prefers the Play Store app. Every launch failure
 * is swallowed, so callers get no signal when nothing could be opened.
 */
package com.ads.mediation;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

public class MarketIntents {

    public static Intent playStoreIntent(String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=" + packageName));
        // Pinning the package makes the intent resolve only to the Play Store app rather than to
        // any handler of market links.
        intent.setPackage(PackageNames.googlePlay);
        return intent;
    }

    public static Intent marketIntent(String packageName) {
        return new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=" + packageName));
    }

    public static Intent webPlayIntent(String packName) {
        Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=" + packName);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        return it;
    }

    public static Intent componentIntent(String packageName, String activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the intent start from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(new ComponentName(packageName, activity));
        return intent;
    }

    public static Boolean isPackageInstalled(Context context, String packagename) {
        if (packagename == null) {
            return false;
        }

        PackageInfo info = null;
        try {
            info = context.getPackageManager().getPackageInfo(packagename, 0);
        } catch (PackageManager.NameNotFoundException e) {}
        return (info!=null);
    }

    public static void openApp(Context context, String packageName, String activity) {
        if (isPackageInstalled(context, packageName)) {
            // Launch failures here are not caught, unlike the store fallbacks below.
            context.startActivity(componentIntent(packageName, activity));
        } else {
            try {
                context.startActivity(marketIntent(packageName));
            } catch (Exception e2) {
                try {
                    context.startActivity(webPlayIntent(packageName));
                } catch (Exception e3) {}
            }
        }
    }

    public static void rateApp(Context context, String packageName) {
        try {
            if (isPackageInstalled(context, PackageNames.googlePlay)) {
                context.startActivity(playStoreIntent(packageName));
            } else {
                context.startActivity(marketIntent(packageName));
            }
        }
        catch (Exception e) {
            try {
                context.startActivity(webPlayIntent(packageName));
            } catch (Throwable t) {}
        }
        catch (Throwable e) {
            try {
                context.startActivity(webPlayIntent(packageName));
            } catch (Throwable t) {}
        }
    }
}
