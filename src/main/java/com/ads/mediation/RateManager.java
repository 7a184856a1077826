/*
 * On each showRateDialog call, counts calls in the "rate_pics" preference store and checks the
 * stored answer flags to decide whether to show RateDialog; it also stores the answers the dialog
 * records. All state lives in string preferences holding "true" or "false", read with
 * Boolean.valueOf, plus one static dialog reference that dismissDialog cancels and clears. The
 * three showRateDialog overloads share one flow and differ only in the callback the dialog gets
 * and whether it may offer sharing.
 */
package com.ads.mediation;

import android.app.Activity;
import android.content.Context;
import com.ads.mediation.RateDialog.RateMode;

public class RateManager {

	/**
	 * The number of showRateDialog calls, counted across launches, before the prompt may appear.
	 */
	private static int threshold = 5;

	public static void setThreshold(int nt) {
		threshold = nt;
	}

	private static DismissCallback listener;
	
	public static interface DismissCallback {
		void onDismiss();
	}
	
	public static void setDismissCallback(DismissCallback l) {
	}
	
	private static RateDialog dialog;
	
	//rate us dialog
	public static boolean showRateDialog(Context context, FeedbackCallback suggestListener) {
		// A missing or non-numeric count is treated as 0, then incremented and saved before the
		// threshold check, so every call counts even when nothing is shown. Example: with
		// threshold 5 a stored "4" becomes 5 and the dialog may show; a stored "abc" becomes 1.
		String usec = PrefsUtil.getString3(context, "rate_pics", "keyusecount");
		if (usec == null)
			usec = "0";
		int i = 0;
		try{
			i = Integer.valueOf(usec);
		} catch (Exception e) {
			i = 0;
		}
		
		i++;
		PrefsUtil.saveString(context, "rate_pics", "keyusecount", String.valueOf(i));
		
		// The prompt is offered only to users with no stored like or dislike; any stored answer
		// leaves dialog null and the method returns false.
		if (i >= threshold) {
			if (isNotLiked(context)) {
				dialog = null;
			} else {
				if (!isLiked(context)) {
					dialog = new RateDialog(context, RateMode.Like, suggestListener);
				} else {
					if (isRated(context)) {
						dialog = null;
					} else {
						dialog = null;
					}
				}
			}

			if (dialog != null) {

				// context must be an Activity or the cast throws ClassCastException. True is
				// returned once a dialog was built, even if show was skipped for a finishing
				// activity.
				Activity act = (Activity) context;
				if (act != null && !act.isFinishing())
					dialog.show();
				return true;
			} else {
				return false;
			}
		}

		return false;
	}
	
	//share dialog
	public static boolean showRateDialog(Context context, FeedbackCallback suggestListener, RateCallback rateListener) {
		String usec = PrefsUtil.getString3(context, "rate_pics", "keyusecount");
		if (usec == null)
			usec = "0";
		int i = 0;
		try{
			i = Integer.valueOf(usec);
		} catch (Exception e) {
			i = 0;
		}
		
		i++;
		PrefsUtil.saveString(context, "rate_pics", "keyusecount", String.valueOf(i));
		
		if (i >= threshold) {
			if (isNotLiked(context)) {
				dialog = null;
			} else {
				if (!isLiked(context)) {
					dialog = new RateDialog(context, RateMode.Like, suggestListener, rateListener);
					// Unlike the first overload, this dialog may offer sharing instead of rating
					// after a like.
					dialog.setShareable(true);
				} else {
					if (isRated(context)) {
						dialog = null;
					} else {
						dialog = null;
					}
				}
			}
			
			if (dialog != null) {
				
				Activity act = (Activity) context;
				if (act != null && !act.isFinishing())
					dialog.show();
				return true;
			} else {
				return false;
			}
		}
		
		return false;
	}
	
	//share dialog
	public static boolean showRateDialog(Context context, FeedbackCallback suggestListener, ShareCallback shareListener) {
		String usec = PrefsUtil.getString3(context, "rate_pics", "keyusecount");
		if (usec == null)
			usec = "0";
		int i = 0;
		try{
			i = Integer.valueOf(usec);
		} catch (Exception e) {
			i = 0;
		}
		
		i++;
		PrefsUtil.saveString(context, "rate_pics", "keyusecount", String.valueOf(i));
		
		if (i >= threshold) {
			if (isNotLiked(context)) {
				dialog = null;
			} else {
				if (!isLiked(context)) {
					dialog = new RateDialog(context, RateMode.Like, suggestListener, shareListener);
					dialog.setShareable(true);
				} else {
					if (isRated(context)) {
						dialog = null;
					} else {
						dialog = null;
					}
				}
			}
			
			if (dialog != null) {
				
				Activity act = (Activity) context;
				if (act != null && !act.isFinishing())
					dialog.show();
				return true;
			} else {
				return false;
			}
		}
		
		return false;
	}
	
	/**
	 * Cancels the dialog last built here, if any, and always clears the reference.
	 */
	public static void dismissDialog() {
		if (dialog != null) {
			dialog.cancel();
		}
		
		dialog = null;
	}
	
	public static boolean isLiked(Context ctx) {
		String l = PrefsUtil.getString3(ctx, "rate_pics", "liked");
		
		// A missing flag is written back as "false" so later reads find a value. Boolean.valueOf
		// returns true only for "true", ignoring case.
		if (l == null) {
			l = "false";
			PrefsUtil.saveString(ctx, "rate_pics", "liked", l);
		}
		return Boolean.valueOf(l);
	}
	
	public static void setLiked(Context ctx) {
		PrefsUtil.saveString(ctx, "rate_pics", "liked", "true");
	}
	
	public static boolean isNotLiked(Context ctx) {
		String l = PrefsUtil.getString3(ctx, "rate_pics", "notLiked");
		
		if (l == null) {
			l = "false";
			PrefsUtil.saveString(ctx, "rate_pics", "notLiked", l);
		}
		return Boolean.valueOf(l);
	}
	
	public static void setNotLiked(Context ctx) {
		PrefsUtil.saveString(ctx, "rate_pics", "notLiked", "true");
	}
	
	public static boolean isRated(Context ctx) {
		String l = PrefsUtil.getString3(ctx, "rate_pics", "rated");
		
		if (l == null) {
			l = "false";
			PrefsUtil.saveString(ctx, "rate_pics", "rated", l);
		}
		return Boolean.valueOf(l);
	}
	
	public static void setRated(Context ctx) {
		PrefsUtil.saveString(ctx, "rate_pics", "rated", "true");
		// Opens the store listing for the running app's own package, then closes the stored
		// dialog.
		MarketIntents.rateApp(ctx, ctx.getPackageName());
		dismissDialog();
	}
	
	public static boolean isFeedbacked(Context ctx) {
		String l = PrefsUtil.getString3(ctx, "rate_pics", "feedbacked");
		
		if (l == null) {
			l = "false";
			PrefsUtil.saveString(ctx, "rate_pics", "feedbacked", l);
		}
		return Boolean.valueOf(l);
	}
	
	public static void submitFeedback(Context ctx, FeedbackCallback listener) {
		PrefsUtil.saveString(ctx, "rate_pics", "feedbacked", "true");
		listener.onFeedbackSubmitted();
		dismissDialog();
	}
	
	public static boolean isLater(Context ctx) {
		String l = PrefsUtil.getString3(ctx, "rate_pics", "latered");
		
		if (l == null) {
			l = "false";
			PrefsUtil.saveString(ctx, "rate_pics", "latered", l);
		}
		return Boolean.valueOf(l);
	}
	
	public static void setLater(Context ctx) {
		PrefsUtil.saveString(ctx, "rate_pics", "latered", "true");
		dismissDialog();
	}
	
	/**
	 * Resets only the later flag and leaves the liked, not-liked and rated answers as they were.
	 */
	public static void clearLater(Context ctx) {
		PrefsUtil.saveString(ctx, "rate_pics", "latered", "false");
	}

}
