/*
 * Exposes a native ad's texts, its rating and the underlying ad object.
 */
package com.ads.mediation;

public interface NativeAdData{
    String getAdvertiser();

    String getTitle();

    String getBodyString();

    String getCallToAction();

    Object getObject();

    Float getRating();
}
