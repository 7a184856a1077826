package com.ads.mediation;

import com.elradex.baseutil.base.util.SdkUtils;

public class StrategyRequest {
	private StrategyCallback callback;
	private String placementId;
	private int[] ids;
	private int priority;
	private String suffix;
	private boolean enabled;
	private boolean fallback;
	/**
	 * The request type the cache key carries; 55 is the sv value CommonParams sends.
	 */
	private int requestType = 55;

	public StrategyRequest(String s, StrategyCallback c){
		this.callback = c;
		this.placementId = s;
	}

	/**
	 * The same request with the callback given first, the order the sight NativeAd passes them in.
	 */
	public StrategyRequest(StrategyCallback c, String s){
		this(s, c);
	}

	public boolean isEnabled() {
		return enabled;
	}

	public StrategyRequest setEnabled(boolean enable) {
		this.enabled = enable;
		return this;
	}

	public int getPriority() {
		return priority;
	}

	public StrategyRequest setPriority(int priority) {
		this.priority = priority;
		return this;
	}

	public StrategyCallback getCallback() {
		return callback;
	}

	public String getPlacementId() {
		return placementId;
	}

	/**
	 * Comma-joined ids: {3, 7} gives "3,7". Null or empty ids give "".
	 */
	public String joinIds(){
		StringBuilder sb = new StringBuilder();
		if(ids != null && ids.length > 0){
			for(int id : ids){
				sb.append(',');
				sb.append(id);
			}
			// Removes the comma written before the first id.
			sb.deleteCharAt(0);
		}
		return sb.toString();
	}

	public StrategyRequest setIds(int... ids) {
		this.ids = ids;
		return this;
	}


	public String getSuffix() {
		return suffix;
	}

	public StrategyRequest setSuffix(String suffix) {
		this.suffix = suffix;
		return this;
	}

	public String buildCacheKey() {
		// MD5 over every request field. Changing any part, including the request type (55 unless
		// set otherwise), makes existing keys miss. A null suffix appears as "null".
		return SdkUtils.getMd5Value("strategy_"+getPlacementId()+"_"+joinIds() +"_"+requestType+"_"+getPriority()+"_"+isEnabled()+"_"+getSuffix());
	}

	/**
	 * Same key with a given id string in place of joinIds(); buildCacheKeyFor(joinIds()) equals
	 * buildCacheKey().
	 */
	public String buildCacheKeyFor(String ids) {
		return SdkUtils.getMd5Value("strategy_"+getPlacementId()+"_"+ids +"_"+requestType+"_"+getPriority()+"_"+isEnabled()+"_"+getSuffix());
	}

	public boolean isFallback() {
		return fallback;
	}

	public StrategyRequest setFallback(boolean fallback) {
		this.fallback = fallback;
		return this;
	}

	public StrategyRequest setRequestType(int requestType) {
		this.requestType = requestType;
		return this;
	}
}
