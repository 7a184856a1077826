package com.ads.mediation;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import grid.photocollage.piceditor.pro.collagemaker.application.FotoCollageApplication;

/**
 * Connectivity of the device, through the application context.
 */
public class NetworkCheck {

    /** True when an active network is connected; false before the application has started. */
    public static boolean isConnected() {
        Context context = FotoCollageApplication.appContext;
        if (context == null) {
            return false;
        }
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
