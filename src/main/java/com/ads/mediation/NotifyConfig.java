package com.ads.mediation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 通知栏投放策略
 */
public final class NotifyConfig implements Serializable {

    private int style;//样式
    private int ad_delaytime;
    private String ad_id;
    private int ad_interval;//广告间隔
    private int ad_max;
    private int ad_switch;
    private int config_id;
    private int ad_touch_type;
    private int plan_id;
    private int service_config_id;//配置表id
    private ArrayList<String> show_segment;
    private List<Integer> mExcludes;

    public int getNotifyStyle() {
        return style;
    }

    public void setNotifyStyle(int style) {
        this.style = style;
    }

    public ArrayList<String> getNotifyShowSegment() {
        return show_segment;
    }

    public void setNotifyShowSegment(ArrayList<String> show_segment) {
        this.show_segment = show_segment;
    }

    public int getNotifyAdTouchType() {
        return ad_touch_type;
    }

    public void setNotifyAdTouchType(int ad_touch_type) {
        this.ad_touch_type = ad_touch_type;
    }

    /**
     * 总开关
     */
    public boolean getNotifyAdSwitch() {
        return ad_switch != 0;
    }

    public void setNotifyAdSwitch(int advert_switch) {
        this.ad_switch = advert_switch;
    }

    /**
     * 场景最大次数
     */
    public int getNotifyAdMax() {
        return ad_max;
    }

    public void setNotifyAdMax(int ad_max) {
        this.ad_max = ad_max;
    }

    /**
     * 场景最大间隔
     */
    public int getNotifyAdInterval() {
        return ad_interval;
    }

    public void setNotifyAdInterval(int ad_interval) {
        this.ad_interval = ad_interval;
    }

    public String getNotifyAdId() {
        return ad_id;
    }

    public void setNotifyAdId(String ad_id) {
        this.ad_id = ad_id;
    }

    /**
     * 获取延迟时间
     */
    public int getNotifyAdDelayTime() {
        return ad_delaytime;
    }

    public void setAdDelayTime(int advert_delaytime) {
        this.ad_delaytime = advert_delaytime;
    }

    /**
     * 对应配置表中的id
     */
    public int getServiceConfigId() {
        return service_config_id;
    }

    public void setServiceConfigId(int serviceConfigId) {
        this.service_config_id = serviceConfigId;
    }

    public int getConfig_id() {
        return config_id;
    }

    public void setConfig_id(int config_id) {
        this.config_id = config_id;
    }

    public int getPlan_id() {
        return plan_id;
    }

    public void setPlan_id(int plan_id) {
        this.plan_id = plan_id;
    }

    public List<Integer> getExcludes() {
        return mExcludes;
    }

    public void setExcludes(List<Integer> excludes) {
        this.mExcludes = excludes;
    }
}
