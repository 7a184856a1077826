// Stand-in for com.facebook.ads.Ad of the Facebook Audience Network SDK (5.x): the common type of
// its ads, handed to every listener callback. Ads are not served here; see AdError.NO_FILL.
package com.facebook.ads;

public interface Ad {
}
