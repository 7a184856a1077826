package com.ads.mediation;

import com.alibaba.fastjson.JSON;

/**
 * One service node of the strategy answer, {"config": {...}}, read into the subclass whose type
 * argument names the config's class. parse also keeps the service id the node was listed under.
 */
public class ServiceConfig<TConfig extends ServiceConfig.AdConfig> {

    /**
     * The base of every service's config.
     */
    public static class AdConfig {
    }

    private int serviceId;
    private TConfig config;

    /**
     * Returns null when the JSON does not hold such a node.
     */
    public static <T extends ServiceConfig<?>> T parse(int serviceId, String json, Class<T> type) {
        T serviceConfig = JSON.parseObject(json, type);
        if (serviceConfig != null) {
            serviceConfig.setServiceId(serviceId);
        }
        return serviceConfig;
    }

    public TConfig getConfig() {
        return config;
    }

    public void setConfig(TConfig config) {
        this.config = config;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }
}
