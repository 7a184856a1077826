/*
 * Declares a subclass of NativeAdBinder that adds no members of its own.
 */
package com.ads.mediation;

public class AdmobNativeExpressAd extends NativeAdBinder {



}
