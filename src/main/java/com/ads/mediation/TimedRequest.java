/*
 * Holds a URL, a ResultCallback with result and error methods, and connect and read timeouts of
 * 5000 each. fetch builds an instance from a URL, sets its callback and calls start.
 */
package com.ads.mediation;

import android.os.Handler;

public class TimedRequest {
	/**
	 * The no-argument Handler binds to the Looper of the constructing thread, so a TimedRequest
	 * must be created on a thread that has one.
	 */
	private final Handler handler = new Handler();

	private String url;
	
	int connectTimeout = 5000;
	int readTimeout = 5000;
    private ResultCallback callback;

    public TimedRequest(String url){
		this.url = url;
	}
	
	public void start(){
	}

    public static void fetch(String url, ResultCallback callback) {
		TimedRequest request = new TimedRequest(url);
		request.setCallback(callback);
		request.start();
	}
	
	public void setUrl(String url){
		this.url = url;
	}

    public ResultCallback getCallback() {
		return callback;
	}

    public void setCallback(ResultCallback callback) {
		this.callback = callback;
	}

    public interface ResultCallback {
		void onResult(String result);
		void onError(Exception exception);
	}
}
