/*
 * Chainable request options for one placement: each setter returns this, and unset numeric options
 * stay 0.
 */
package com.ads.mediation;

import android.text.TextUtils;

public class AdRequestOptions {
	private String placementId;
	private int adType;
	private int adCount;
	private int retryCount;
	private String extraInfo;
	
	/**
	 * The placement id is fixed at construction; there is no setter for it.
	 */
	public AdRequestOptions(String placementId){
		this.placementId = placementId;
	}
	
	/**
	 * Null or empty extra info is replaced by an empty string and stored, so callers never get
	 * null.
	 */
	public String getExtraInfo() {
		if(TextUtils.isEmpty(extraInfo)){
			extraInfo = "";
		}
		return extraInfo;
	}
	
	public AdRequestOptions setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
		return this;
	}
	
	public String getPlacementId() {
		return placementId;
	}
	public int getAdType() {
		return adType;
	}
	public AdRequestOptions setAdType(int adType){
		this.adType = adType;
		return this;
	}
	public int getAdCount() {
		return adCount;
	}
	public AdRequestOptions setAdCount(int adCount){
		this.adCount = adCount;
		return this;
	}
	public int getRetryCount() {
		return retryCount;
	}
	public AdRequestOptions setRetryCount(int retryCount) {
		this.retryCount = retryCount;
		return this;
	}
	
}
