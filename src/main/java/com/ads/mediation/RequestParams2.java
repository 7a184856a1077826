/*
 * Builds the query parameters for the strategy request: package, version, country, server, install
 * age in days, upgrade and VPN flags, Android ID and first strategy time. Each getParams call also
 * re-parses the stored install source into the channel fields. It then posts a background task
 * that sends the same device details as user properties through PolicyAnalysis.
 */
package com.ads.mediation;

import android.content.Context;
import android.text.TextUtils;

import com.elradex.baseutil.PolicyAnalysis;
import com.elradex.baseutil.ServerConstant;
import com.elradex.baseutil.base.http.IReqParam;
import com.elradex.baseutil.base.thread.ThreadExecutorProxy;
import com.elradex.baseutil.base.util.LogUtils;
import com.elradex.baseutil.base.util.PrefUtils;
import com.elradex.baseutil.base.util.SdkUtils;
import com.elradex.baseutil.base.util.Tools;

import java.util.HashMap;
import java.util.Map;

public class RequestParams2 implements IReqParam {
    private static final int ONE_DAY_MS = 24 * 3600 * 1000; // 24小时
    private StrategyRequest policy;
    private Context context;
    private String channel; // 渠道
    private String campaign; // campaign
    private String medium; // 媒材
    private String content; // 创意

    public RequestParams2(Context context) {
        this.context = context;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> map = new HashMap<>();
        int versionCode = SdkUtils.getAppVerCode(context);
        map.put("pkg", SdkUtils.getPackageName(context));
        map.put("v", versionCode);
        map.put("sv", 55);

        map.put("c", SdkUtils.getCountry(context));

        map.put("e", ServerConstant.getServer());

        String userSource = null;

        try {
            // 用于获取推广渠道等信息
            userSource = PrefUtils.getCommonSP(context).getString("sp_key_install_utm_source", "");
            if (!TextUtils.isEmpty(userSource)) {
                // The stored source holds four parts joined by ####; with fewer parts, the index
                // error lands in the catch, and the fields already assigned keep their values.
                String[] split = userSource.split("####");
                this.channel = Tools.changeString(split[0]);
                this.campaign = Tools.changeString(split[1]);
                this.medium = Tools.changeString(split[2]);
                this.content = Tools.changeString(split[3]);
            }
        } catch (Exception e) {
            LogUtils.w(e);
        }

        // 安装天数
        long firstInstallTime = PrefUtils.getCommonSP(context).getLong("sp_key_install_time",0);
        long offset = 0;
        if(firstInstallTime > 0){
            offset = System.currentTimeMillis()-firstInstallTime;
        }
        // Install age is rounded up to whole days. For 25 hours, day is 1 and remain is 1 hour, so
        // d is 2; exactly 48 hours gives 2; no recorded install time gives 0.
        long day = offset/ONE_DAY_MS;
        long remain = offset%ONE_DAY_MS;

        map.put("d", (int)(day + (remain>0?1:0)));

        // 升级过（当前版本号大于之前记录的版本号）为 0，否则为 1
        int previousVersion = PrefUtils.getCommonSP(context).getInt("sp_key_app_previous_version", 0);
        // Example: previous version 10 and current 12 gives uu 0; previous 12 and current 12, or
        // no previous record, gives 1.
        boolean uu = previousVersion <= 0 || versionCode <= previousVersion;
        map.put("uu", uu?1:0);

        // 是否使用VPN
        boolean vpnUsed = SdkUtils.isVpnUsed();
        map.put("uv", vpnUsed?1:0);

        // 添加android ID
        map.put("android_id", SdkUtils.getAndroidId(context));

        // 第一次请求strategy的时间
        map.put("ft",PrefUtils.getCommonSP(context).getLong("strategy_first_server_time", 0));

        // uu and vpnUsed are captured as local values, but channel is read from the field when the
        // task runs, so it reflects the latest parse.
        ThreadExecutorProxy.runOnAsyncThread(new Runnable() {
            @Override
            public void run() {

                PolicyAnalysis.getInstance().sendUserProperty( "gro_and_id", SdkUtils.getAndroidId(context));
                PolicyAnalysis.getInstance().sendUserProperty( "gro_geo", SdkUtils.getCountry(context));
                PolicyAnalysis.getInstance().sendUserProperty( "gro_lang", SdkUtils.getLauguage(context));
                // The hard-coded 55 matches the sv parameter sent above.
                PolicyAnalysis.getInstance().sendUserProperty( "gro_sd_ver", "55");
                PolicyAnalysis.getInstance().sendUserProperty( "gro_app_ver", SdkUtils.getAppVerCode(context)+"");
                PolicyAnalysis.getInstance().sendUserProperty( "gro_chn", channel);
                PolicyAnalysis.getInstance().sendUserProperty( "gro_uu", uu?"1":"0");
                PolicyAnalysis.getInstance().sendUserProperty( "gro_uv", vpnUsed?"1":"0");
            }
        });



        return map;
    }

}
