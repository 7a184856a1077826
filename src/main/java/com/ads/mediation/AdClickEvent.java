package com.ads.mediation;

/**
 * 悬浮窗打开广告出去消息
 */
public class AdClickEvent {
}
