/*
 * Builds the parameter map for a policy request. It holds the app key and versions, country,
 * Android ID and install channel, plus the server mode, days since install, VPN use, first-policy
 * time, and the audience and ids strings given at construction.
 */
package com.elradex.baseutil;

import android.text.TextUtils;

import com.elradex.baseutil.base.http.IReqParam;
import com.elradex.baseutil.base.util.PrefUtils;
import com.elradex.baseutil.base.util.SdkUtils;
import com.elradex.baseutil.base.util.Tools;

import java.util.HashMap;
import java.util.Map;

public class PolicyParams implements IReqParam {

    private String groups, mSP, ids;

    public PolicyParams(String needAudience, String sp, String issuers) {
        groups = needAudience;
        mSP = sp;
        ids = issuers;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        int app_version = SdkUtils.getAppVerCode(ContextUtils.application);
        params.put("aid", SdkUtils.getAppKey());
        params.put("v", app_version);
        params.put("sv", ContextUtils.mVersionCode);
        params.put("c", SdkUtils.getCountry(ContextUtils.application));
        params.put("android_id", SdkUtils.getAndroidId(ContextUtils.application));
        String chn = "";
        try {
            String url = PrefUtils.getCommonSP(ContextUtils.application)
                    .getString("sp_key_install_utm_source", "");
            if (!TextUtils.isEmpty(url)) {
                // Only the part before the first #### of the stored install source is used; any
                // exception leaves chn empty.
                chn = Tools.changeString(url.split("####")[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("chn", chn);
        params.put("e", ServerConstant.getServer());
        long installTime = PrefUtils.getCommonSP(ContextUtils.application).getLong("sp_key_install_time",
                0);
        long interval = 0;
        if (installTime > 0) {
            interval = System.currentTimeMillis() - installTime;
        }
        // Days since install, rounded up: 36 hours gives 1 + 1 = 2, exactly 24 hours gives 1, and
        // no recorded install time gives 0.
        params.put("d", (int) (interval / (24 * 60 * 60 * 1000)) + (interval % (24 * 60 * 60 * 1000) > 0 ? 1 : 0));
        params.put("uv", SdkUtils.isVpnUsed() ? 1 : 0);
        // mSP names the preference file; the value is 0 when first_get_policy was never stored.
        params.put("ft", PrefUtils.getSP(mSP, ContextUtils.application).getLong
                ("first_get_policy", 0));
        params.put("audience", groups);
        params.put("ids", ids);
        return params;
    }
}
