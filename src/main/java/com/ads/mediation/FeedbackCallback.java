/*
 * Callback that RateManager.submitFeedback invokes after recording that feedback was given.
 */
package com.ads.mediation;

public interface FeedbackCallback {
	void onFeedbackSubmitted();
}
