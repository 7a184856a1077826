package com.ads.mediation;

import com.elradex.baseutil.base.util.NetUtils;

import grid.photocollage.piceditor.pro.collagemaker.application.FotoCollageApplication;

/**
 * Connectivity of the device, through the application context.
 */
public class NetworkCheck {

    /** True when an active network is connected; false before the application has started. */
    public static boolean isConnected() {
        return NetUtils.isNetworkOK(FotoCollageApplication.appContext);
    }
}
