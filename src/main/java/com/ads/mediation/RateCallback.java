/*
 * Callback that RateDialog invokes when the user picks the rating button in Rate mode.
 */
package com.ads.mediation;

public interface RateCallback {
	void onRated();
}
