/*
 * Shows a staged prompt whose mode decides the message, images and button labels, and records each
 * answer through RateManager. A session usually starts in Like. There the right button moves to
 * Rate, or at random to Share or Rate when shareable, and the left button moves to Suggest. Rate,
 * Suggest and Share close the dialog and call the rate, feedback or share callback supplied
 * through the constructors.
 */
package com.ads.mediation;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import grid.photocollage.piceditor.pro.collagemaker.R;

import java.util.Random;

public class RateDialog extends Dialog {
	
	private Context context;
	/**
	 * The listeners change this stage in place and call updateContent, so one dialog shows the
	 * next step.
	 */
	private RateMode mode = RateMode.Like;
	
	/**
	 * When this is false and the dialog is not shareable, liking closes the dialog instead of
	 * moving to Rate.
	 */
	private boolean ratable = true;
	private boolean shareable = false;
	private ImageView rateImage, feedbackImage, memdaImage;
	private TextView tipsText;
	private TextView leftButtonText, rightButtonText;
	
	private FeedbackCallback feedbackCallback;
	private RateCallback rateListener;
	private ShareCallback shareListener;
	
	public RateDialog(Context context) {
		this(context, RateMode.Like, null);
	}
	
	public RateDialog(Context context, RateMode mode, FeedbackCallback feedbackCallback) {
		super(context, R.style.dialog);
		this.context = context;
		this.mode = mode;
		this.feedbackCallback = feedbackCallback;
	}
	
	public RateDialog(Context context, RateMode mode, FeedbackCallback feedbackCallback, ShareCallback shareCallback) {
		super(context, R.style.dialog);
		this.context = context;
		this.mode = mode;
		this.feedbackCallback = feedbackCallback;
		this.shareListener = shareCallback;
	}
	
	public RateDialog(Context context, RateMode mode, FeedbackCallback feedbackCallback, RateCallback rateCallback) {
		super(context, R.style.dialog);
		this.context = context;
		this.mode = mode;
		this.feedbackCallback = feedbackCallback;
		this.rateListener = rateCallback;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pcp_dialog_rate);
		
		rateImage = (ImageView) findViewById(R.id.img_rate);
		feedbackImage = (ImageView) findViewById(R.id.img_feedback);
		memdaImage = (ImageView) findViewById(R.id.img_memda);
		tipsText = (TextView) findViewById(R.id.tips);
		leftButtonText = (TextView) findViewById(R.id.leftbuttonText);
		rightButtonText = (TextView) findViewById(R.id.rightbuttonText);
		
		findViewById(R.id.leftbutton).setOnClickListener(new LeftClickListener());
		findViewById(R.id.rightbutton).setOnClickListener(new RightClickListener());
		
		
		updateContent();
		// Back presses and outside taps cannot dismiss it, so only the buttons close it.
		this.setCancelable(false);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	public void setRatable(boolean ra) {
		this.ratable = ra;
	}
	
	/**
	 * Each branch sets only the views it owns. Share keeps the image visibility the previous mode
	 * left, and Like keeps the button labels from the layout.
	 */
	private void updateContent() {
		if (mode == RateMode.Like) {
			tipsText.setText(R.string.rate_like);
			memdaImage.setVisibility(View.INVISIBLE);
			feedbackImage.setVisibility(View.INVISIBLE);
			rateImage.setVisibility(View.VISIBLE);
		} 
		
		if (mode == RateMode.Rate) {
			rateImage.setVisibility(View.INVISIBLE);
			memdaImage.setVisibility(View.VISIBLE);
			
			tipsText.setText(R.string.rate_5stars);
			leftButtonText.setText(R.string.rate_5stars_left);
			rightButtonText.setText(R.string.star_rating);
		} 
		
		if (mode == RateMode.Suggest) {
			rateImage.setVisibility(View.INVISIBLE);
			feedbackImage.setVisibility(View.VISIBLE);
			tipsText.setText(R.string.rate_suggest);
			leftButtonText.setText(R.string.rate_suggest_left);
			rightButtonText.setText(R.string.rate_suggest_right);
		} 
		
		if (mode == RateMode.Share) {
			tipsText.setText(R.string.rate_share_remind);
			leftButtonText.setText(R.string.rate_share_left);
			rightButtonText.setText(R.string.rate_share_right);
		} 
	}
	
	public void setShareable(boolean sh) {
		this.shareable = sh;
	}
	
	class LeftClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			
			// Here the left button means "not liked". It switches to Suggest in place, and the
			// return keeps the Suggest check below from cancelling at once.
			if (mode == RateMode.Like) {
				mode = RateMode.Suggest;
				updateContent();
				
				RateManager.setNotLiked(context);
				return;
			} else if (mode == RateMode.Rate) {
				RateManager.setLater(context);
				cancel();
			} 
			
			if (mode == RateMode.Suggest) {
				cancel();
				RateManager.dismissDialog();
			} 
			
			if (mode == RateMode.Share) {
				cancel();
			}
		}
		
	}
	
	class RightClickListener implements View.OnClickListener {
		
		@Override
		public void onClick(View v) {
			if (mode == RateMode.Like) {
				if (shareable) {
					// nextInt(2) yields 0 or 1 with equal chance, so a shareable dialog goes to
					// Share or to Rate half the time each.
					if (new Random().nextInt(2) == 0) {
						mode = RateMode.Share;
					} else {
						mode = RateMode.Rate;
					}
					updateContent();
					RateManager.setLiked(context);
				} else {
					if (ratable) {
						mode = RateMode.Rate;
						updateContent();
						
						RateManager.setLiked(context);
					} else {
						// The like is still recorded even though no rating step follows.
						RateManager.setLiked(context);
						
						cancel();
						RateManager.dismissDialog();
					}
				}
				// The return keeps the Rate check below from acting on the mode just set, which
				// would rate immediately.
				return;
			} else if (mode == RateMode.Rate) {
				// setRated opens this app's store listing and dismisses RateManager's dialog
				// before the callback runs.
				RateManager.setRated(context);
				if (rateListener != null)
					rateListener.onRated();
				
				cancel();
			} 
			
			if (mode == RateMode.Suggest) {
				RateManager.submitFeedback(context, feedbackCallback);
				
				cancel();
			} 
			
			if (mode == RateMode.Share) {
				if (shareListener != null)
					shareListener.onShared();
				// Sharing also marks the user as not liked, so later showRateDialog calls no
				// longer build the prompt.
				RateManager.setNotLiked(context);
				cancel();
			}
		}
		
	}

	/**
	 * Like is the default stage when no mode is given.
	 */
	public static enum RateMode {
		Like,
		Rate,
		Suggest,
		Share;
	}
}
