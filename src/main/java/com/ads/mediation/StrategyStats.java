/*
 * Static helpers that forward event names to StrategySdk.statsListener; each call does nothing
 * while no listener is set.
 */
package com.ads.mediation;

import android.text.TextUtils;

public class StrategyStats {
	public static final String STRATEGY_REQUEST = "strategy_request";
	public static final String STRATEGY_FEEDBACK_LOCAL = "strategy_feedback_local";
	public static final String STRATEGY_FEEDBACK_FAULT = "strategy_feedback_fault";
	public static final String FINAL_REQUEST = "final_request";
	public static final String FINAL_FEEDBACK = "final_feedback";
	public static final String FINAL_FEEDBACK_SUCCESS = "final_feedback_success";
	public static final String FINAL_FEEDBACK_FAULT = "final_feedback_fault";
	public static final String FINAL_FEEDBACK_FAULT_ANALYSIS = "final_feedback_fault_analysis";

	public static void logEvent(String event) {
		if (StrategySdk.statsListener != null) {
			StrategySdk.statsListener.onEvent(event);
		}
	}

	public static void logFinalEvent(String event) {
		if (StrategySdk.statsListener != null) {
			StrategySdk.statsListener.onFinalEvent(event);
		}
	}

	public static void logFaultEvent(String event) {
		if (StrategySdk.statsListener != null) {
			StrategySdk.statsListener.onFaultEvent(event);
		}
	}

	public static void logEventWithParam(String event, String param) {
		if (StrategySdk.statsListener != null) {
			StrategySdk.statsListener.onEventWithParam(event, param);
		}
	}

	/**
	 * Routes by feedback text. Null or empty feedback is dropped, any text with a comma goes to
	 * onEvent, exactly "16" goes to onFinalEvent, and anything else goes to onFaultEvent. For
	 * example, "3,5" logs an event, "16" a final event and "7" a fault event. The event name
	 * passes through unchanged.
	 */
	public static void routeFeedback(String event, String fb) {
		if (TextUtils.isEmpty(fb))
			return;
		if (fb.contains(",")) {
			StrategyStats.logEvent(event);
		} else if (fb.equals("16")) {
			StrategyStats.logFinalEvent(event);
		} else {
			StrategyStats.logFaultEvent(event);
		}
	}
}
