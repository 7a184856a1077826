/*
 * Parses one mediation strategy JSON into a request gap, a mediation id, a type and two lists of
 * ad sources. getAdSources chooses between the normal list and the auto-optimize list, and
 * getRequestGapMillis converts the gap from seconds. Parse failures are logged; fields set before
 * the failure keep their values and the rest keep their defaults.
 */
package com.ads.mediation;

import com.elradex.baseutil.base.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Strategy {
    private String type;
    private ArrayList<AdSource> adSources = new ArrayList<>();
    private ArrayList<AdSource> autoOptimizeSources = new ArrayList<>();
    private boolean autoOptimizeEnabled = false;
    /**
     * Seconds between ad-source requests; 10 unless the JSON gives another value.
     */
    private int adSourceRequestGap = 10;
    private int mediationId;
    private int requestCount = 0;

    public Strategy(String placementId, String strategyJson) {
        this(placementId,strategyJson,false);
    }

    public Strategy(String placementId, String strategyJson, boolean autoOptimizeEnabled) {
        try {
            JSONObject json = new JSONObject(strategyJson);
            // A missing gap keeps 10 seconds, a missing mg_id becomes 0 and a missing type becomes
            // an empty string.
            this.setAdSourceRequestGap(json.optInt("ad_source_request_gap",10));
            this.setMediationId(json.optInt("mg_id"));
            this.setType(json.optString("type"));
            adSources.clear();
            JSONArray jsonArray = json.optJSONArray("ad_sources");
            if(jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject o = jsonArray.optJSONObject(i);
                    AdSource adSource = new AdSource(o, this.getType(), placementId, ""+this.getMediationId());
                    adSources.add(adSource);
                }
            }

            JSONArray jsonArray2 = json.optJSONArray("auto_optimize_ad_sources");
            if(jsonArray2 != null) {
                for (int i = 0; i < jsonArray2.length(); i++) {
                    JSONObject o = jsonArray2.optJSONObject(i);
                    AdSource adSource = new AdSource(o, this.getType(), placementId, ""+this.getMediationId());
                    autoOptimizeSources.add(adSource);
                }
            }

            // Set last, so a JSON error earlier in parsing leaves auto-optimize off.
            this.autoOptimizeEnabled = autoOptimizeEnabled;
        } catch (JSONException e) {
            LogUtils.w(e);
        }
    }

    public int getMediationId() {
        return mediationId;
    }

    public void setMediationId(int mediationId) {
        this.mediationId = mediationId;
    }

    public String getType() {
        return type;
    }

    public void setType(String adGroupType) {
        this.type = adGroupType;
    }

    /**
     * Auto-optimize sources are returned only when the flag is on and that list has entries;
     * otherwise the normal list is returned, which may be empty. The returned list is the live
     * field.
     */
    public ArrayList<AdSource> getAdSources() {
        if(autoOptimizeEnabled && !autoOptimizeSources.isEmpty()) {
            return autoOptimizeSources;
        }
        return adSources;
    }

    public void setAdSources(ArrayList<AdSource> adSources) {
        this.adSources = adSources;
    }

    public void incrementRequestCount() { requestCount += 1;}

    public int getRequestCount() { return requestCount;}

    /**
     * Converts seconds to milliseconds: a gap of 10 gives 10000.
     */
    public int getRequestGapMillis() { return adSourceRequestGap * 1000;}

    public void setAdSourceRequestGap(int adSourceRequestGap) {
        this.adSourceRequestGap = adSourceRequestGap;
    }
}
