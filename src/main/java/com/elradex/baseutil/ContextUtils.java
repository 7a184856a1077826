/*
 * Holds the Application and SDK version code that other classes read statically, and starts the
 * library. init sets the server mode and creates GroupManager so group fetching is scheduled, and
 * on the test server it requests storage read permission before enabling logging.
 */
package com.elradex.baseutil;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.elradex.baseutil.base.util.LogUtils;
import com.elradex.baseutil.base.util.SdkUtils;

public class ContextUtils {

    public static Application application;
    public static int mVersionCode;

    public static void init(Application application, String key, int server, int versionCode) {
        // Only the first call takes effect; later calls keep the first application and settings.
        if (ContextUtils.application != null) {
            return;
        }
        ContextUtils.application = application;
        mVersionCode = versionCode;
        SdkUtils.setAppKey(key);
        ServerConstant.init(server);
        GroupManager.getInstance();
        if (ServerConstant.isTestServer()) {
            openConfig();
        }
    }

    public static void openConfig() {
        // Runtime permission requests exist only from API 23, so below it, or when access is
        // already granted, logging starts at once.
        if (ContextCompat.checkSelfPermission(application, Manifest.permission
                .READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= Build
                .VERSION_CODES.M) {
            PermissionActivity.startToMe(application,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
        } else {
            LogUtils.init();
        }
    }

}
