/*
 * Provides test controls for two ad formats. The first button shows the mediated interstitial if
 * it has loaded, or otherwise starts loading it. The second button requests a native ad, whose
 * content onAdLoaded binds into the prepared layout. NativeAdFragment_ViewBinding injects the
 * views before initViews creates the native ad and registers its click targets. Closing the
 * interstitial sets loginDone, which the next onResume consumes.
 */
package grid.photocollage.piceditor.pro.collagemaker.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elradex.sdk.adsdk.ITapNativeAdListener;
import com.elradex.sdk.adsdk.TapAdIconView;
import com.elradex.sdk.adsdk.TapMediaView;
import com.elradex.sdk.adsdk.TapNativeAd;
import com.elradex.sdk.adsdk.TapNativeAdLayout;
import com.ads.mediation.AdIds;
import com.ads.mediation.AdManager4;
import com.ads.mediation.InterstitialAd2;
import com.ads.mediation.InterstitialCallbacks;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.simplesample.BaseTestFragment;

import java.util.ArrayList;
import java.util.List;

public class NativeAdFragment extends BaseTestFragment implements ITapNativeAdListener {
    private static String TAG = "====testFragment---";
    @BindView(R.id.btn)
    Button loginBtn;
    @BindView(R.id.btn2)
    Button adBtn;
    /**
     * Set by the interstitial's close callback and cleared in onResume, so each close is handled
     * once.
     */
    boolean loginDone = false;
    // TapAd.Native
    TapNativeAd nativeAd;
    // View part
    @BindView(R.id.tapNativeAdLayout)
    TapNativeAdLayout mAdLayout;          // The root of layout.
    @BindView(R.id.ad_app_icon)
    TapAdIconView     mTapAdIconView;     // The ad's icon.
    @BindView(R.id.ad_media)
    TapMediaView      mTapMediaView;      // The ad's main image.
    @BindView(R.id.ad_call_to_action)
    Button            mCtaBtn;            // A CTA button.
    @BindView(R.id.ad_headline)
    TextView          mTitleTv;           // Ad title.
    @BindView(R.id.ad_body)
    TextView          mBodyTv;            // Ad subTitle.
    @BindView(R.id.ad_stars)
    RatingBar         mRatingBar;        // Rating bar for app store
    @BindView(R.id.ad_advertiser)
    TextView          mAdvertiserTv;      // Ad company.

    /**
     * Creates the native ad for its configured placement with this fragment as listener. It
     * registers the icon, media and call-to-action views with the layout; only the icon and media
     * are in the extra click list.
     */
    @Override
    public void initViews() {
        nativeAd = new TapNativeAd(AdIds.TapPlacement.ID_NATIVE.mId);
        nativeAd.setListener(this);
        List<View> allClicks = new ArrayList<>();
        allClicks.add(mTapMediaView);
        allClicks.add(mTapAdIconView);

        mAdLayout.setAdIconView(mTapAdIconView)
                .setTapMediaView(mTapMediaView)
                .setCallToActionView(mCtaBtn)
                .setClickViews(allClicks);
    }

    @OnClick(R.id.btn)
    public void login() {
        if (getActivity() == null) {
            return;
        }
        // The listener is replaced on every tap, so only the latest one reacts to a close. If the
        // ad is not ready, the tap only starts loading, and a second tap is needed to show it.
        InterstitialAd2 adMob = AdManager4.getSwitchAd();
        adMob.setListener(new InterstitialCallbacks.Adapter() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                loginDone = true;
            }
        });
        if (adMob.isLoaded2()) {
            adMob.show3();
        } else {
            adMob.loadInterstitial();
            Log.d(TAG, "==========111===");
        }
    }

    @OnClick(R.id.btn2)
    public void loadNativeAd() {
        nativeAd.load();
    }

    /**
     * Fills the layout after a successful load. The rating, body and advertiser views are hidden
     * when missing, meaning a null rating or a null or empty string. The ad object is attached to
     * the layout last, after its views hold the content.
     */
    @Override
    public void onAdLoaded() {
        mAdLayout.setVisibility(View.VISIBLE);
        mTitleTv.setText(nativeAd.getTitle());
        mBodyTv.setText(nativeAd.getBodyString());
        mCtaBtn.setText(nativeAd.getCallToAction());

        Float ratingNumber = nativeAd.getRating();
        if (ratingNumber != null) {
            mRatingBar.setVisibility(View.VISIBLE);
            mRatingBar.setRating(ratingNumber);
        } else {
            mRatingBar.setVisibility(View.GONE);
        }
        // Bind the content to the View, and inflate the whole content to layout.
        if (!TextUtils.isEmpty(nativeAd.getBodyString())) {
            mBodyTv.setVisibility(View.VISIBLE);
            mBodyTv.setText(nativeAd.getBodyString());
        } else {
            mBodyTv.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(nativeAd.getAdvertiser())) {
            mAdvertiserTv.setVisibility(View.VISIBLE);
            mAdvertiserTv.setText(nativeAd.getAdvertiser());
        } else {
            mAdvertiserTv.setVisibility(View.GONE);
        }

        mAdLayout.setTapNativeAd(nativeAd);
    }

    /**
     * Load failures are only logged, and the layout keeps its current visibility.
     */
    @Override
    public void onError(String reason) {
        Log.w(TAG, "Native ad load fail. msg : " + reason);
    }

    @Override
    public void onAdClick() {
        Log.d(TAG, "The native ad is clicked.");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (loginDone) {
            loginDone = false;
            Log.d(TAG, "==========222===");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_me;
    }

}
