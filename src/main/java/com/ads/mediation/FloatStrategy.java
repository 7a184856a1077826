package com.ads.mediation;

import android.content.Context;

public interface FloatStrategy {

    /**
     * 加载策略
     */
    void loadStrategy(Context context, int funId);
    /**
     * 策略返回
     */
    void onStrategyReady(String config, int funId);
    /**
     * 开始调度
     */
    void start();
    /**
     * 停止调度
     */
    void stop();
    /**
     * 是否运行中
     */
    boolean isRunning();
    /**
     * 释放
     */
    void release();
}
