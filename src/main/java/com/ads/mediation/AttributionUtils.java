package com.ads.mediation;

import android.content.Context;
import android.text.TextUtils;

import com.elradex.baseutil.base.util.PrefUtils;

/**
 * The install's attribution: the utm source StrategySdk keeps.
 */
public class AttributionUtils {

    public static boolean isAttributionEmpty(Context context) {
        return TextUtils.isEmpty(PrefUtils.getCommonSP(context).getString("sp_key_install_utm_source", ""));
    }
}
