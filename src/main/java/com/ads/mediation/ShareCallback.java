/*
 * Callback that RateDialog invokes when the user accepts the share prompt in Share mode.
 */
package com.ads.mediation;

public interface ShareCallback {
	void onShared();
}
