/*
 * Error value handed to StrategyCallback.onError, with shared constants for network, server,
 * internal, request and missing-placement failures.
 */
package com.ads.mediation;

import android.text.TextUtils;

public class StrategyError {
	/**
	 * Code 1000 is the network case; 2000 to 2003 cover the server, internal, request and
	 * placement cases.
	 */
	public static final StrategyError NETWORK_ERROR = new StrategyError(1000, "Network Error");
	public static final StrategyError SERVER_ERROR = new StrategyError(2000, "Server Error");
	public static final StrategyError INTERNAL_ERROR = new StrategyError(2001, "Internal Error");
	public static final StrategyError SERVER_REQUEST_ERROR = new StrategyError(2002, "Server Error request");
	public static final StrategyError PLACEMENT_NOT_FOUND = new StrategyError(2003, "AD PLACEMENT NOT FOUND");

	private final int code;
	private final String message;
	
	/**
	 * A null or empty message is replaced with "unknown error", so getMessage never returns empty
	 * text.
	 */
	public StrategyError(int code, String message){
		if(TextUtils.isEmpty(message)){
			message = "unknown error";
		}
		this.code = code;
		this.message = message;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
