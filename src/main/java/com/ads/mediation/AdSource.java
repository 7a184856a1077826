/*
 * Holds one ad source of a strategy: placement id and source name come from one JSON entry, while
 * type, group key and mediation id are copied from the owning strategy.
 */
package com.ads.mediation;

import org.json.JSONObject;

public class AdSource {
	private String placementId;
	private String source;
	private String type;
	private String groupKey;
	private String mediationId;
	
	public AdSource() {
		super();
	}

	/**
	 * optString yields an empty string for a missing key, so absent fields become "" rather than
	 * null. Strategy passes its mediation id as text, e.g. 7 becomes "7".
	 */
	public AdSource(JSONObject json, String type, String groupKey, String mediationId) {
		this.setPlacementId(json.optString("placement_id"));
		this.setSource(json.optString("source"));
		this.setType(type);
		this.setGroupKey(groupKey);
		this.setMediationId(mediationId);
	}
	
	public String getPlacementId() {
		return placementId;
	}
	public void setPlacementId(String placementId) {
		this.placementId = placementId;
	}
	public String getSource() {
		return source;
	}
	public void setSource(String source) {
		this.source = source;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getGroupKey() {
		return groupKey;
	}

	public void setGroupKey(String groupKey) {
		this.groupKey = groupKey;
	}

	public String getMediationId() {
		return mediationId;
	}

	public void setMediationId(String adGroupId) {
		this.mediationId = adGroupId;
	}

}
