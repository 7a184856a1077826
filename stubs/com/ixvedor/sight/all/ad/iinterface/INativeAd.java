// Stand-in for com.ixvedor.sight.all.ad.iinterface.INativeAd of the maker's "sight" ad SDK (not
// served by any registry): a loaded native ad's texts and the network's own ad object.
package com.ixvedor.sight.all.ad.iinterface;

public interface INativeAd {
    String getAdTitle();

    String getAdBody();

    String getAdCallToAction();

    Object getAdObject();
}
