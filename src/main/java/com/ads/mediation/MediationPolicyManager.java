/*
 * Holds per-placement ad policies from a server and decides whether a placement may load or show
 * an ad. fetchPolicy logs the gap since the previous fetch, requests the policy document, caches
 * it and parses it into the policies map, then schedules the next fetch after either success or
 * error. canRequest and canShow find a tag's PolicyConfig and test it against counters in the
 * "mediation_policy" preferences, which recordShow and the increment methods keep. Both checks
 * also advance a per-tag warm-up counter, so every call counts as an attempt. Each returns 0 when
 * allowed and otherwise a code for the first rule that failed.
 */
package com.ads.mediation;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.elradex.baseutil.BasePolicyManager;
import com.elradex.baseutil.ContextUtils;
import com.elradex.baseutil.GroupManager;
import com.elradex.baseutil.PolicyAnalysis;
import com.elradex.baseutil.PolicyParams;
import com.elradex.baseutil.base.http.HttpUtil;
import com.elradex.baseutil.base.util.LogUtils;
import com.elradex.baseutil.base.util.PrefUtils;
import com.elradex.sdk.adsdk.Mediation;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class MediationPolicyManager extends BasePolicyManager {
    private static MediationPolicyManager instance;

    /**
     * Created lazily by parsePolicy or findPolicy, and keyed by tag id.
     */
    private ConcurrentHashMap<String, PolicyConfig> policies; //缓存

    /**
     * Both fallbacks keep the field defaults of no load or show cap, no show interval, first
     * attempt allowed and frequency 1. They differ only in the switch, which is 0 (off) for the
     * first and 1 (on) for the second.
     */
    private static PolicyConfig whiteListPolicy = new PolicyConfig(0);
    private static PolicyConfig defaultPolicy = new PolicyConfig(1);

    private MediationPolicyManager() {

    }

    public static MediationPolicyManager getInstance() {
        if (instance == null) {
            synchronized (MediationPolicyManager.class) {
                if (instance == null) {
                    instance = new MediationPolicyManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void fetchPolicy() {
        clearMessage();
        SharedPreferences sp = PrefUtils.getSP(getPolicySP(), ContextUtils.application);
        long last = sp.getLong("fetch_policy_time", 0L);
        final long now = System.currentTimeMillis();
        // The new time is saved before the request, so the logged gap measures from one request
        // start to the next, whether the earlier request succeeded or failed.
        PrefUtils.setSP(ContextUtils.application, getPolicySP(), "fetch_policy_time", now);
        Bundle bundle = new Bundle();
        // Example: on the first fetch last is 0 and the gap is 0. Otherwise it is the elapsed
        // milliseconds cast to int.
        int gapTime = last == 0 ? 0 : (int) (now - last);
        bundle.putInt("req_gap_time", gapTime);
        PolicyAnalysis.getInstance().logEvent("gro_ser_in_req", bundle);
        HttpUtil httpUtil = new HttpUtil(policyUrl(), HttpUtil.RequestMethod.GET);
        httpUtil.setParams( new PolicyParams(GroupManager.getInstance().getGroupsJson(), getPolicySP(), Mediation.mIds));
        httpUtil.setRespCallback(new HttpUtil.RespCallback() {
            @Override
            public void onSuccess(int statusCode, String responseContent) {
                LogUtils.i("update policy success.");
                SharedPreferences sp = PrefUtils.getSP(getPolicySP(), ContextUtils.application);
                long lastGetPolicy = sp.getLong("first_get_policy",0L);
                // Written only once, on the first successful fetch.
                if (lastGetPolicy <= 0){
                    PrefUtils.setSP(ContextUtils.application, getPolicySP(), "first_get_policy",System.currentTimeMillis());
                }
                // The raw document is saved before it is parsed, whether or not parsing then
                // succeeds.
                savePolicy(responseContent);
                parsePolicy(responseContent);

                Bundle bundle = new Bundle();
                bundle.putInt("req_time", (int) (System.currentTimeMillis() - now));
                PolicyAnalysis.getInstance().logEvent("gro_ser_in_req_suc", bundle);

                delayFetchPolicy();
            }

            @Override
            public void onError(int errorCode, Throwable exception) {
                LogUtils.i("update policy fail.");
                Bundle bundle = new Bundle();
                bundle.putInt("req_time", (int) (System.currentTimeMillis() - now));
                bundle.putString("req_fail_error", exception.getMessage());
                PolicyAnalysis.getInstance().logEvent("gro_ser_in_req_fail", bundle);

                delayFetchPolicy();
            }
        });
        httpUtil.execute(true);
    }

    @Override
    public void parsePolicy(String policy) {
        if (policies == null) {
            policies = new ConcurrentHashMap<>();
        }
        try {
            // optJSONObject returns null when "data" or "policies" is missing, and the call to
            // keys() then throws. The catch below logs it and leaves the map as it was.
            JSONObject policyJsonObject = new JSONObject(policy).optJSONObject("data").optJSONObject("policies");
            Iterator<String> keys = policyJsonObject.keys();
            while (keys.hasNext()) {
                String tagId = keys.next();
                PolicyConfig config = new PolicyConfig(policyJsonObject.optJSONObject(tagId));
                // Tags in the new document overwrite their old entries, while tags missing from it
                // keep the config they had before.
                policies.put(tagId, config);
            }
        } catch (Exception e) {
            LogUtils.w(e);
        }
    }

    /**
     * 查询策略
     */
    private PolicyConfig findPolicy(String tagId) {
        if (policies == null) {
            policies = new ConcurrentHashMap<>();
        }
        PolicyConfig policy = policies.get(tagId);
        if (policy == null) {
            // A tag in Mediation.idArray with no server policy falls back to the switched-off
            // config; any other tag gets the switched-on one.
            if (Mediation.idArray.contains(tagId)){
                policy = whiteListPolicy;//默认关
            }else {
                policy = defaultPolicy;//默认开
            }
        }
        return policy;
    }

    /**
     * 显示策略校验
     * 校验通过返回0，校验失败返回对应code
     */
    public int canShow(String tagId) {
        syncTime();
        // Rules are checked in this order: show interval (code 2), show cap (code 3), first
        // impression (code 4) and impression frequency (code 5). The method never returns 1.
        final PolicyConfig policy = findPolicy(tagId);
        final long lastShowTime = lastShowTime(tagId);

        // 距上次展示时间 < 显示间隙 （分钟）
        if (System.currentTimeMillis() - lastShowTime < policy.getShowIntervalMillis()) {
            Bundle bundle = new Bundle();
            bundle.putInt("show_gap", policy.showInterval);
            PolicyAnalysis.getInstance().logEvent("inad_" + tagId + "_showgap_fail", bundle);
            return 2;
        }
        //-----------------展示指定次数之后，不再展示--------------------------
        int showTime = PrefUtils.getSP(getCountSP(), ContextUtils.application).getInt("ad_show_time_" + tagId, 0);
        // A showMax of 0 or less means no cap. The count comes from incrementShowTimes.
        if (policy.showMax > 0 && showTime >= policy.showMax){
            Bundle bundle = new Bundle();
            bundle.putInt("show_time", policy.showMax);
            PolicyAnalysis.getInstance().logEvent("inad_" + tagId + "_showtime_fail", bundle);
            return 3;
        }


        //-----------------冷启动前几次不展示--------------------------
        SharedPreferences firShowSP = null;
        Boolean firstShow = null;
        int showFreq = 0;
        firShowSP = PrefUtils.getSP(getCountSP(), ContextUtils.application);
        firstShow = firShowSP.getBoolean("first_impression_" + tagId, true);
        showFreq = firShowSP.getInt("ad_impression_frequency_" + tagId, 1);
        // Only the first call ever for a tag takes this branch, because the flag is cleared at
        // once. If firstImpression is not 1, that call is refused and the counter is raised unless
        // it already equals impressionFrequency.
        if (firstShow) {
            PrefUtils.setSP(ContextUtils.application, getCountSP(), "first_impression_" + tagId, false);
            if (policy.firstImpression != 1) {
                if (showFreq != policy.impressionFrequency) {
                    PrefUtils.setSP(ContextUtils.application, getCountSP(), "ad_impression_frequency_" + tagId, showFreq + 1);//统计广告展示次数
                }
                Bundle bundle = new Bundle();
                bundle.putString("tap_id", tagId);
                PolicyAnalysis.getInstance().logEvent("inad_show_first", bundle);
                return 4;
            }
        } else {
            // Example with impressionFrequency 3: the counter starts at 1, calls seeing 1 and 2
            // return 5 and raise it to 2 and 3, and the call seeing 3 passes and resets it to 1.
            // After the first call, one call in three passes.
            if (showFreq < policy.impressionFrequency) {
                PrefUtils.setSP(ContextUtils.application, getCountSP(), "ad_impression_frequency_" + tagId, showFreq + 1);//统计广告展示次数
                Bundle bundle = new Bundle();
                bundle.putString("tap_id", tagId);
                PolicyAnalysis.getInstance().logEvent("inad_show_limit", bundle);
                return 5;
            }
        }
        // Reached only when every rule passed. The last show time is not updated here, so
        // recordShow has to be called for the interval check to apply.
        PrefUtils.setSP(ContextUtils.application, getCountSP(), "ad_impression_frequency_" + tagId, 1);//重置展示频率
        return 0;
    }

    public void recordShow(String tagId) {
        // Feeds the show-interval check in canShow through lastShowTime.
        PrefUtils.setSP(ContextUtils.application, getCountSP(), "ad_last_show_time_" + tagId, System.currentTimeMillis());
    }

    public long lastShowTime(String tagId) {
        return PrefUtils.getSP(getCountSP(), ContextUtils.application).getLong("ad_last_show_time_" + tagId, 0);
    }

    public void recordClick(String tagId){
        // Neither canShow nor canRequest reads this value; only lastClickTime returns it.
        PrefUtils.setSP(ContextUtils.application, getCountSP(), "ad_last_click_time_" + tagId, System.currentTimeMillis());
    }

    public long lastClickTime(String tagId){
        return PrefUtils.getSP(getCountSP(), ContextUtils.application).getLong("ad_last_click_time_" + tagId, 0);
    }

    /**
     * 记录广告展示次数
     */
    public void incrementShowTimes(String tagId){
        int showTime = PrefUtils.getSP(getCountSP(), ContextUtils.application).getInt("ad_show_time_" + tagId, 0);
        PrefUtils.setSP(ContextUtils.application, getCountSP(), "ad_show_time_" + tagId,showTime + 1);
    }

    /**
     * 加载广告策略校验
     * 校验通过返回0，校验失败返回对应code
     */
    public int canRequest(String tagId) {
        syncTime();
        // Rules are checked in this order: switch (code 1), load cap (code 2), first request (code
        // 3) and request frequency (code 4). The warm-up steps work the same way as in canShow,
        // using the request counters and fields.
        final PolicyConfig policy = findPolicy(tagId);
        // 广告开关关闭 
        if (!policy.isEnabled()) {
            PolicyAnalysis.getInstance().logEvent("inad_" + tagId + "_loadoff_fail");
            return 1;
        }
        // 对应广告位置加载次数 >= 最大加载次数
        int requestTime = PrefUtils.getSP(getCountSP(), ContextUtils.application).getInt("ad_request_time_" + tagId, 0);
        // A requestMax of 0 or less means no cap. The count comes from incrementRequestTimes.
        if (policy.requestMax > 0 && requestTime >= policy.requestMax) {
            Bundle bundle = new Bundle();
            bundle.putInt("req_times", policy.requestMax);
            PolicyAnalysis.getInstance().logEvent("inad_" + tagId + "_loadtime_fail", bundle);
            return 2;
        }

        //-----------------冷启动前几次不加载--------------------------
        SharedPreferences firReqSP = null;
        Boolean firstRequest = null;
        int requestFreq = 0;
        firReqSP = PrefUtils.getSP(getCountSP(), ContextUtils.application);
        firstRequest = firReqSP.getBoolean("first_request_" + tagId, true);
        requestFreq = firReqSP.getInt("ad_request_frequency_" + tagId, 1);
        if (firstRequest) {
            PrefUtils.setSP(ContextUtils.application, getCountSP(), "first_request_" + tagId, false);
            if (policy.firstRequest != 1) {
                if (requestFreq != policy.requestFrequency) {
                    PrefUtils.setSP(ContextUtils.application, getCountSP(), "ad_request_frequency_" + tagId, requestFreq + 1);//统计广告加载次数
                }
                Bundle bundle = new Bundle();
                bundle.putString("tap_id", tagId);
                PolicyAnalysis.getInstance().logEvent("inad_load_first", bundle);
                return 3;
            }
        } else {
            if (requestFreq < policy.requestFrequency) {
                PrefUtils.setSP(ContextUtils.application, getCountSP(), "ad_request_frequency_" + tagId, requestFreq + 1);//统计广告加载次数
                Bundle bundle = new Bundle();
                bundle.putString("tap_id", tagId);
                PolicyAnalysis.getInstance().logEvent("inad_load_limit", bundle);
                return 4;
            }
        }
        // Reached only when the load is allowed, and it starts the frequency counter over at 1.
        PrefUtils.setSP(ContextUtils.application, getCountSP(), "ad_request_frequency_" + tagId, 1);//重置加载频率

        return 0;
    }

    /**
     * 记录广告加载次数
     */
    public void incrementRequestTimes(String tagId){
        int requestTime = PrefUtils.getSP(getCountSP(), ContextUtils.application).getInt("ad_request_time_" + tagId, 0);
        PrefUtils.setSP(ContextUtils.application, getCountSP(), "ad_request_time_" + tagId,requestTime + 1);
    }

    public static class PolicyConfig {
        /* 后台字段 */
        private int groupId = 0;
        private int planId = 0;
        private int configId = 0;
        /** 总开关 1：开；0：关*/
        private int adSwitch = 0;
        /** 加载次数上限 */
        private int requestMax = -1;
        /** 展示次数上限 (次数) */
        private int showMax = -1;
        /** 展示间隙 (分钟) */
        private int showInterval = 0;
        /** 是否首次加载 0：不加载;1:加载 */
        private int firstRequest = 1;
        /** 加载频率 (次数/次) */
        private int requestFrequency = 1;
        /** 是否首次展示 0：不展示;1:展示  */
        private int firstImpression = 1;
        /** 展示频率 (次数/次) */
        private int impressionFrequency = 1 ;

        /**
         * Used only for the two shared fallbacks, and every other field keeps its default.
         */
        PolicyConfig(int adSwitch) {
            this.adSwitch = adSwitch;
        }

        PolicyConfig(JSONObject jsonObject) {
            try {
                groupId = jsonObject.optInt("inapp_group_id");
                planId = jsonObject.optInt("inapp_plan_id");
                configId = jsonObject.optInt("inapp_config_id");

                // If "inapp_config" is missing, adSwitch stays 0, so a server entry without it
                // turns the tag off.
                JSONObject configObj = jsonObject.optJSONObject("inapp_config");
                if (configObj != null) {
                    // A missing "ad_switch" gives 0, which turns the tag off. Every other field
                    // has an explicit fallback matching its field default.
                    adSwitch = configObj.optInt("ad_switch");
                    requestMax = configObj.optInt("ad_request_max", -1);
                    showMax = configObj.optInt("ad_max", -1);
                    showInterval = configObj.optInt("ad_interval", 0);
                    firstRequest = configObj.optInt("is_first_request", 1);
                    requestFrequency = configObj.optInt("request_frequency", 1);
                    firstImpression = configObj.optInt("is_first_impression", 1);
                    impressionFrequency = configObj.optInt("impression_frequency", 1);
                }
            } catch (Exception e) {
                LogUtils.w(e);
            }
        }

        public boolean isEnabled() {
            return adSwitch == 1;
        }

        public int getShowIntervalMillis() {
            // Converts minutes to milliseconds, so 2 gives 120000.
            return showInterval * 60 * 1000;
        }
    }

    protected String policyUrl() {
        return "https://api.adserver.example/inapp/policies";
    }

    @Override
    public String getCountSP() {
        // Name of the preferences file that holds the per-tag show, request and click counters and
        // flags.
        return "mediation_policy";
    }

    @Override
    public String getPolicySP() {
        // Name of the preferences file that holds the fetch times of the policy document.
        return "mediation_policy_cache";
    }
}
