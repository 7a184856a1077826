/*
 * Connects NativeAdFragment to its layout. The constructor finds each required view in source,
 * casts it to the field's type, stores it on the fragment, and wires the two buttons to login and
 * loadNativeAd. unbind reverses this by nulling every field and detaching both listeners; it may
 * run only once.
 */
package grid.photocollage.piceditor.pro.collagemaker.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.elradex.sdk.adsdk.TapAdIconView;
import com.elradex.sdk.adsdk.TapMediaView;
import com.elradex.sdk.adsdk.TapNativeAdLayout;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import grid.photocollage.piceditor.pro.collagemaker.R;

public class NativeAdFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; a null value marks the bindings as cleared.
   */
  private NativeAdFragment target;

  /**
   * Kept so that unbind can remove the listener from the login button.
   */
  private View loginClickView;

  private View adClickView;

  @UiThread
  public NativeAdFragment_ViewBinding(final NativeAdFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description when the id is absent from source, so a
    // layout missing any of these views fails at bind time.
    view = Utils.findRequiredView(source, R.id.btn, "field 'loginBtn' and method 'login'");
    target.loginBtn = Utils.castView(view, R.id.btn, "field 'loginBtn'", Button.class);
    loginClickView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so one tap calls login
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn2, "field 'adBtn' and method 'loadNativeAd'");
    target.adBtn = Utils.castView(view, R.id.btn2, "field 'adBtn'", Button.class);
    adClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.loadNativeAd();
      }
    });
    target.mAdLayout = Utils.findRequiredViewAsType(source, R.id.tapNativeAdLayout, "field 'mAdLayout'", TapNativeAdLayout.class);
    target.mTapAdIconView = Utils.findRequiredViewAsType(source, R.id.ad_app_icon, "field 'mTapAdIconView'", TapAdIconView.class);
    target.mTapMediaView = Utils.findRequiredViewAsType(source, R.id.ad_media, "field 'mTapMediaView'", TapMediaView.class);
    target.mCtaBtn = Utils.findRequiredViewAsType(source, R.id.ad_call_to_action, "field 'mCtaBtn'", Button.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.ad_headline, "field 'mTitleTv'", TextView.class);
    target.mBodyTv = Utils.findRequiredViewAsType(source, R.id.ad_body, "field 'mBodyTv'", TextView.class);
    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.ad_stars, "field 'mRatingBar'", RatingBar.class);
    target.mAdvertiserTv = Utils.findRequiredViewAsType(source, R.id.ad_advertiser, "field 'mAdvertiserTv'", TextView.class);
  }

  /**
   * Clears the fragment's references and click listeners so the views can be released.
   */
  @Override
  @CallSuper
  public void unbind() {
    NativeAdFragment target = this.target;
    // A second unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginBtn = null;
    target.adBtn = null;
    target.mAdLayout = null;
    target.mTapAdIconView = null;
    target.mTapMediaView = null;
    target.mCtaBtn = null;
    target.mTitleTv = null;
    target.mBodyTv = null;
    target.mRatingBar = null;
    target.mAdvertiserTv = null;

    loginClickView.setOnClickListener(null);
    loginClickView = null;
    adClickView.setOnClickListener(null);
    adClickView = null;
  }
}
