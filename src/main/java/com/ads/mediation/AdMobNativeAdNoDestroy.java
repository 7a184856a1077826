package com.ads.mediation;

import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.ixvedor.sight.all.ad.iinterface.INativeAd;

/**
 * A loaded AdMob content or app-install ad with its texts, as the sight NativeAd keeps it. It has
 * no destroy of its own: NativeAd.destroy unwraps it and destroys the ad.
 */
public class AdMobNativeAdNoDestroy implements INativeAd {
    private final Object ad;
    private final CharSequence title;
    private final CharSequence body;
    private final CharSequence callToAction;

    public AdMobNativeAdNoDestroy(NativeContentAd ad) {
        this.ad = ad;
        title = ad.getHeadline();
        body = ad.getBody();
        callToAction = ad.getCallToAction();
    }

    public AdMobNativeAdNoDestroy(NativeAppInstallAd ad) {
        this.ad = ad;
        title = ad.getHeadline();
        body = ad.getBody();
        callToAction = ad.getCallToAction();
    }

    @Override
    public String getAdTitle() {
        return title == null ? null : title.toString();
    }

    @Override
    public String getAdBody() {
        return body == null ? null : body.toString();
    }

    @Override
    public String getAdCallToAction() {
        return callToAction == null ? null : callToAction.toString();
    }

    @Override
    public Object getAdObject() {
        return ad;
    }
}
