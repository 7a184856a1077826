/*
 * Holds, as public static fields, the package ids of the Play Store app, several messaging and
 * social apps, and two related photo apps. The fields are not final, so reassigning googlePlay
 * changes what MarketIntents.playStoreIntent and rateApp use from then on.
 */
package com.ads.mediation;

public class PackageNames {

    public static String googlePlay = "com.android.vending";
    public static String tumblr = "com.tumblr";
    public static String wechat = "com.tencent.mm";
    public static String weibo = "com.sina.weibo";
    public static String messenger = "com.facebook.orca";
    public static String whatsapp = "com.whatsapp";
    public static String facebook = "com.facebook.katana";
    public static String twitter = "com.twitter.android";
    public static String instagram = "com.instagram.android";
    public static String qzone = "com.qzone";
    public static String qq = "com.tencent.mobileqq";
    public static String line = "jp.naver.line.android";
    public static String youtube = "com.google.android.youtube";
    public static String vine = "co.vine.android";

    public static String squareQuick = "club.magicphoto.squarequick";
    public static String bananaCam = "club.magicphoto.bananacam";

}
