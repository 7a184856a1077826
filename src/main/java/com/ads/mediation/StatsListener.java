/*
 * Receives event names from StrategyStats: one method per feedback route, plus one that takes an
 * extra parameter.
 */
package com.ads.mediation;

public interface StatsListener {
	public void onEvent(String arg);
	public void onFinalEvent(String arg);
	public void onFaultEvent(String arg);
	public void onEventWithParam(String arg, String arg2);
}
