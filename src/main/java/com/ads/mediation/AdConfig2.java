package com.ads.mediation;

/**
 * The ad service's node of the strategy answer, the config StrategyManager loads by default.
 */
public class AdConfig2 extends ServiceConfig<AdConfig2.AdStrategy> {

    /**
     * The ad service's config.
     */
    public static class AdStrategy extends ServiceConfig.AdConfig {
    }
}
