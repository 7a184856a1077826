/*
 * Custom RelativeLayout whose child views come from its XML layout and are looked up in
 * onFinishInflate; every other method assumes that lookup has run. It offers one-shot animations
 * (fades, a slide-down of the content, a timed loading spin), which callers chain through optional
 * AnimatorListeners. It also runs a looping pair of expanding rings. The ring loop shares the
 * cancelled flag and both AnimatorSet fields with stopAnimations, the only place that ends it.
 */
package com.ads.mediation;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvedor.sight.R;

public class WifiSwitchView extends RelativeLayout {
	/**
	 * Duration in milliseconds shared by the content slide, the scan-icon fade and the
	 * close-button fade.
	 */
	public static final int ANIMATION_DURATION = 400;
    private View switchContent;
    private ImageView scanIcon;
    private TextView titleText;
    private ImageView closeBtn;
    private TextView statusText;
    private View statusLayout;
    private ImageView loadingIcon;
    private View expandCircle;
    private View expandCircle2;
    private ViewStub guessLikeStub;
    private Context context;
    /**
     * Pixels the content starts above its place when sliding in; set from 60dp in onFinishInflate.
     */
    private int slideDistance = 0;
    private AnimatorSet expandSet;
    private AnimatorSet expandSet2;
    /**
     * Read by the ring loop after each cycle; true stops it from scheduling another.
     */
    private boolean cancelled;

	/**
	 * The context is kept for the dp conversion in onFinishInflate.
	 */
	public WifiSwitchView(Context context) {
		super(context);
        setContext(context);
	}
	
	public WifiSwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setContext(context);
	}
	
	@SuppressLint("NewApi")
	public WifiSwitchView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setContext(context);
	}

    public TextView getTitleView() {
        return titleText;
    }

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// All child views are looked up here, so until the layout finishes inflating the getters
		// return null and animations on these views would throw.
		switchContent = this.findViewById(R.id.wifi_switch_content);


        closeBtn = (ImageView) this.findViewById(R.id.close_btn);
        statusText = (TextView) this.findViewById(R.id.wifiswitch_status);
        statusLayout = this.findViewById(R.id.layout_status);
        loadingIcon = (ImageView) this.findViewById(R.id.wifiswitch_loading);
        scanIcon = (ImageView) this.findViewById( R.id.wifiswitch_scan_icon);
        titleText = (TextView) this.findViewById(R.id.wifiswitch_title);
        expandCircle = this.findViewById(R.id.expand_circle);
        expandCircle2 = this.findViewById(R.id.expand_circle2);
        guessLikeStub = (ViewStub) this.findViewById( R.id.vs_guess_like);
        // At a density of 3, 60dp gives 180 pixels.
        slideDistance = DisplayUtil2.dpToPx(context, 60);
    }

	public void setIconWifiScan(int resId) {
		// The new image appears by fading scanIcon in from alpha 0 over 400 ms.
		scanIcon.setImageResource(resId);
        fadeInView(scanIcon, ANIMATION_DURATION, new AnimatorListenerAdapter(){
            @Override
            public void onAnimationEnd(Animator arg0) {
                super.onAnimationEnd(arg0);
            }
        });
	}

	public TextView getStatusView() {
		return statusText;
	}
	
	public View getStatusLayout() {
		return statusLayout;
	}

	public void showCloseButton() {
		closeBtn.setVisibility(View.VISIBLE);
	}
	
	private void setContext(Context c) {
		context = c;
	}

    public void startExpandAnimation() {
        // A visible ring means a loop is already running, so a second call returns early instead
        // of starting another loop.
        if(expandCircle.getVisibility() == View.VISIBLE || expandCircle2.getVisibility() == View.VISIBLE)
            return;
        // Reset so that a loop started after stopAnimations is not ended at its first check.
        cancelled = false;
        expandCircle.setVisibility(View.VISIBLE);
        playExpandRing();
    }

    // Two rings expand and fade in turn; repeats until stopAnimations() is called.
    private void playExpandRing() {
        // Rings are 10dp and scale to the screen width in ring sizes plus 6. At 1080 pixels wide
        // with 30-pixel rings, the scale is 1080/30 + 6 = 42.
        final int ringSize = DisplayUtil2.dpToPx(getContext(), 10);
        final float scale = (float)DisplayUtil2.getScreenWidthPx(getContext())/ringSize + 6;
        // Integer division: with 30-pixel rings the y is -15.
        expandCircle.setY(-ringSize / 2);
        ObjectAnimator scaleAnim = ObjectAnimator.ofFloat(expandCircle, "scaleX",1f,scale);
        scaleAnim.setDuration(800);
        ObjectAnimator scaleAnim1 = ObjectAnimator.ofFloat(expandCircle, "scaleY", 1f,scale);
        scaleAnim1.setDuration(800);
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(expandCircle, "alpha",0.5f,0f);
        alphaAnim.setDuration(800);

        expandSet = new AnimatorSet();
        expandSet.play(scaleAnim).with(scaleAnim1).with(alphaAnim);
        expandSet.start();

        // The second ring starts 700 ms in, while the 800 ms first ring is still running, and
        // lasts 1100 ms, ending at 1800 ms.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                expandCircle2.setVisibility(View.VISIBLE);
                expandCircle2.setY(-ringSize / 2);
                ObjectAnimator scaleAnim = ObjectAnimator.ofFloat(expandCircle2, "scaleX",1f,scale);
                scaleAnim.setDuration(1100);
                ObjectAnimator scaleAnim1 = ObjectAnimator.ofFloat(expandCircle2, "scaleY", 1f,scale);
                scaleAnim1.setDuration(1100);
                ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(expandCircle2, "alpha",0.5f,0f);
                alphaAnim.setDuration(1100);

                expandSet2 = new AnimatorSet();
                expandSet2.play(scaleAnim).with(scaleAnim1).with(alphaAnim);
                expandSet2.start();

                expandSet2.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // A further 720 ms passes after the second ring ends, so a new cycle
                        // starts every 2520 ms.
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // If the second ring is still running, stopAnimations cancels it,
                                // which still calls onAnimationEnd. This check then sees cancelled
                                // and hides both rings instead of looping.
                                if (!cancelled) {
                                    playExpandRing();
                                } else {
                                    expandCircle.setVisibility(View.INVISIBLE);
                                    expandCircle2.setVisibility(View.INVISIBLE);
                                }
                            }
                        }, 720);
                    }
                });
            }
        }, 700);
    }

    public void stopAnimations() {
        // Setting cancelled first makes any pending end callback hide the rings rather than
        // restart them.
        cancelled = true;
        if(expandSet != null) {
            expandSet.cancel();
        }
        if(expandSet2 != null) {
            expandSet2.cancel();
        }
        // Hiding both rings lets startExpandAnimation's visibility check allow a new loop.
        expandCircle.setVisibility(View.INVISIBLE);
        expandCircle2.setVisibility(View.INVISIBLE);
        expandSet = null;
        expandSet2 = null;
    }

    public void showStatusText(int resId, AnimatorListener listener) {
        // The text changes at once; the 300 ms fade runs on statusLayout rather than on
        // statusText.
        statusText.setText(resId);
        ObjectAnimator alphaAni = ObjectAnimator.ofFloat(statusLayout,"alpha", 0f, 1f);
        alphaAni.setDuration(300);
        if(listener != null) {
            alphaAni.addListener(listener);
        }
        alphaAni.start();
    }

    public void hideStatusLayout(AnimatorListener listener) {
        // Waits 300 ms, then fades out over 300 ms, so the listener's end callback comes about 600
        // ms after the call.
        ObjectAnimator alphaAni = ObjectAnimator.ofFloat(statusLayout,"alpha", 1f, 0f);
        alphaAni.setDuration(300);
        alphaAni.setStartDelay(300);
        if(listener != null) {
            alphaAni.addListener(listener);
        }
        alphaAni.start();
    }

    public void startLoadingSpin(AnimatorListener listener) {
        ObjectAnimator spin360 = ObjectAnimator.ofFloat(loadingIcon, "rotation", 0f, 360f);
        // Four repeats give five full turns of 500 ms each, so the end callback comes after about
        // 2500 ms. The linear interpolator keeps the turn speed even across repeats.
        spin360.setRepeatCount(4);
        spin360.setDuration(500);
        spin360.setInterpolator(new LinearInterpolator());
        if(listener != null) {
            spin360.addListener(listener);
        }
        spin360.start();
    }

    public ImageView getIconLoading() {
        return loadingIcon;
    }

    public void slideInSwitchContent(AnimatorListener listener) {
        // Moves switchContent from slideDistance pixels above its place back to zero over 400 ms,
        // e.g. from -180 to 0 at density 3.
        ObjectAnimator slideTop = ObjectAnimator.ofFloat(switchContent, "translationY", -slideDistance, 0);
        slideTop.setDuration(ANIMATION_DURATION);
        if(listener != null) {
            slideTop.addListener(listener);
        }
        slideTop.start();
    }

    public void fadeInCloseButton() {
        // Made visible first; the fade then starts it from alpha 0, so it does not show at full
        // opacity.
        closeBtn.setVisibility(View.VISIBLE);
        fadeInView(closeBtn, ANIMATION_DURATION, null);
    }

    public void fadeInView(View v, int duration, AnimatorListener listener) {
        ObjectAnimator alphaAni = ObjectAnimator.ofFloat(v,"alpha", 0f, 1f);
        alphaAni.setDuration(duration);
        if(listener != null) {
            alphaAni.addListener(listener);
        }
        alphaAni.start();
    }

    public void fadeInViewAlpha(View v, int duration, AnimatorListener listener) {
        ObjectAnimator alphaAni = ObjectAnimator.ofFloat(v,"alpha", 0f, 1f);
        alphaAni.setDuration(duration);
        if(listener != null) {
            alphaAni.addListener(listener);
        }
        alphaAni.start();
    }

    public void fadeInAnimAlpha(View v, int duration, AnimatorListener listener) {
        // ofInt on "animAlpha" calls setAnimAlpha(int) on the view, so v must provide that setter;
        // values run from 0 to 255.
        ObjectAnimator alphaAni = ObjectAnimator.ofInt(v,"animAlpha", 0, 255);
        alphaAni.setDuration(duration);
        if(listener != null) {
            alphaAni.addListener(listener);
        }
        alphaAni.start();
    }

    public void fadeOutAnimAlpha(View v,int duration, AnimatorListener listener) {
        // Same property as fadeInAnimAlpha, run from 255 down to 0.
        ObjectAnimator alphaAni = ObjectAnimator.ofInt(v,"animAlpha", 255,0);
        alphaAni.setDuration(duration);
        if(listener != null) {
            alphaAni.addListener(listener);
        }
        alphaAni.start();
    }

    public ImageView getTvStop() {
        // Returns the close button, the same view that showCloseButton and fadeInCloseButton make
        // visible.
        return closeBtn;
    }

    public ViewStub getSvGuessLike() {
        // The stub is returned uninflated; this class never inflates it.
        return guessLikeStub;
    }
}
