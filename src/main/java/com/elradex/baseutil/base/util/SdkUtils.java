package com.elradex.baseutil.base.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.Locale;

/**
 * Device and app facts that the SDK sends with its requests.
 */
public class SdkUtils {
    private static String appKey = "";

    public static void setAppKey(String key) {
        appKey = key == null ? "" : key;
    }

    public static String getAppKey() {
        return appKey;
    }

    /**
     * 0 when the package cannot be looked up.
     */
    public static int getAppVerCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * The SIM country when there is one, otherwise the locale's country; upper case, e.g. "US".
     */
    public static String getCountry(Context context) {
        String country = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                country = tm.getSimCountryIso();
            }
        } catch (Exception e) {
            LogUtils.w(e);
        }
        if (TextUtils.isEmpty(country)) {
            country = context.getResources().getConfiguration().locale.getCountry();
        }
        return country == null ? "" : country.toUpperCase(Locale.US);
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getLauguage(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage();
    }

    /**
     * True when a network interface that VPN apps create (tun, ppp, pptp) is up.
     */
    public static boolean isVpnUsed() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                String name = ni.getName();
                if (ni.isUp() && (name.startsWith("tun") || name.startsWith("ppp") || name.startsWith("pptp"))) {
                    return true;
                }
            }
        } catch (Exception e) {
            LogUtils.w(e);
        }
        return false;
    }

    /**
     * Lower-case hex MD5 of the UTF-8 bytes, e.g. "" gives "d41d8cd98f00b204e9800998ecf8427e".
     */
    public static String getMd5Value(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            LogUtils.w(e);
            return "";
        }
    }
}
