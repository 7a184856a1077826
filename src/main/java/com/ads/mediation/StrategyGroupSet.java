/*
 * Parses the full strategy response into global timing settings and a map of Strategy objects
 * keyed by placement. Ordinary keys under "mediations" map straight to a Strategy built from their
 * value. The "default" array is sorted by type into the two fallback placements that
 * PlacementState looks up on timeout. Global gap and update frequency are stored in seconds and
 * returned in milliseconds.
 */
package com.ads.mediation;

import android.text.TextUtils;

import com.elradex.baseutil.base.util.LogUtils;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StrategyGroupSet {
    private GlobalConfig configs = new GlobalConfig();
    private ConcurrentHashMap<String, Strategy> strategies;

    public StrategyGroupSet(String json) {
        strategies = new ConcurrentHashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optJSONObject gives null for a missing "configs", and that constructor then keeps
            // the defaults of 10 and 3600 seconds.
            configs = new GlobalConfig(jsonObject.optJSONObject("configs"));
            JSONObject mediations = jsonObject.optJSONObject("mediations");
            // Without "mediations" the set keeps its parsed configs and an empty strategy map.
            if(mediations == null){
            	LogUtils.w("StrategyGroupSet", "parse json error! \"mediations\" not found!");
            	return;
            }
            Iterator<String> it = mediations.keys();
            while (it.hasNext()) {
                String key= it.next();    // 获得key
                if("default".equals(key)){
                    JSONArray default_placements = mediations.optJSONArray(key);
                    if(default_placements != null){
                    	for(int i = 0; i < default_placements.length(); i++){
                            // Each entry is a strategy JSON string whose type picks the key:
                            // interstitial becomes default_interstitial, reward_video becomes
                            // default_reward_video, and any other type is dropped. A later entry
                            // of the same type replaces an earlier one.
                            String strategyJson = default_placements.getString(i);
                            JSONObject json2 = new JSONObject(strategyJson);
                            String type = json2.optString("type");
                            String placementKey = "";
                            if("interstitial".equals(type)){
                                placementKey = "default_interstitial";
                            }else if("reward_video".equals(type)){
                                placementKey = "default_reward_video";
                            }
                            if(!TextUtils.isEmpty(placementKey)){
								strategies.put(placementKey, new Strategy(placementKey, strategyJson));
                            }
						}
                    }
                }else{
                	// optString returns the value as JSON text, which Strategy then parses with
                	// this key as its placement id.
                	String group = mediations.optString(key);
                	Strategy strategy = new Strategy(key, group);
                	strategies.put(key, strategy);
                }
            }
        } catch (JSONException e) {
            // Strategies put before the failing entry stay in the map.
            LogUtils.w(e);
        }
    }

	public ConcurrentHashMap<String, Strategy> getStrategies() {
		return strategies;
	}
	public void setStrategies(ConcurrentHashMap<String, Strategy> strategies) {
		this.strategies = strategies;
	}
	
	public int getAdSourceRequestGap() { return configs.getRequestGapMillis(); }

	public int getUpdateFrequency() { return configs.getUpdateFrequencyMillis(); }

	public void setUpdateFrequency(int frequency) {
		configs.setUpdateFrequency(frequency);
	}

	class GlobalConfig {
		private int requestGapSeconds = 10;
		private int updateFrequencySeconds = 3600;

		public GlobalConfig() {}

		public GlobalConfig(JSONObject configs) {
			if(configs == null) {
				return;
			}
			this.setRequestGap(configs.optInt("ad_source_request_gap",10));
			this.setUpdateFrequency(configs.optInt("update_frequency", 3600));
		}

		public int getRequestGapMillis() {
			return requestGapSeconds * 1000;
		}

		public void setRequestGap(int gap){
			requestGapSeconds = gap;
		}

		public int getUpdateFrequencyMillis() {
			return updateFrequencySeconds * 1000;
		}

		public void setUpdateFrequency(int frequency) {
			// Floors the frequency at 3600 seconds: 600 becomes 3600 (3,600,000 ms), while 7200
			// stays 7200. The request gap has no such floor.
			updateFrequencySeconds = Math.max(frequency, 3600);
		}
	}
}
