/*
 * Static helpers that load an XML animation resource through the application's static context,
 * give it an accelerate-decelerate interpolator and attach it to a view, then post a Runnable on
 * the caller's Handler that sets the view's visibility 300 ms later. The show variants end with
 * the view VISIBLE, the hide variants with GONE or INVISIBLE. A failure while loading or attaching
 * the animation is caught, and the visibility change is still scheduled. A null view makes each
 * method do nothing, but the Handler is used without a check, so it must be non-null.
 */
package com.ads.mediation;

import android.content.res.Resources;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.application.FotoCollageApplication;

public class AnimationUtil
{

	public AnimationUtil()
	{
	}

	/**
	 * Same as showUpAnimated with fillAfter false, so the view returns to its untransformed state
	 * once the animation ends.
	 */
	public static void showUp(final View view, Handler handler)
	{
		showUpAnimated(view, handler, false);
	}

	/**
	 * Attaches up_show_anim and makes the view VISIBLE after 300 ms; fillAfter decides whether the
	 * animation's last frame stays applied after it ends.
	 */
	public static void showUpAnimated(final View view, Handler handler,
			boolean fillAfter)
	{
		try
		{
			if (view != null)
			{
				try
				{
					Animation synAnimation = AnimationUtils.loadAnimation(FotoCollageApplication.appContext,
							R.anim.up_show_anim);

					synAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
					synAnimation.setFillAfter(fillAfter);
					// Drops any animation still attached from an earlier call, such as a hide that
					// has not finished, before the new one is set.
					view.clearAnimation();
					view.setAnimation(synAnimation);
				}
				catch (Exception e)
				{
					// Only logged; control falls through so the view still becomes visible even
					// without an animation.
					e.printStackTrace();
				}
				Runnable runnable = new Runnable()
				{
					@Override
					public void run()
					{
						if (view != null)
						{
							view.setVisibility(View.VISIBLE);
						}
					}
				};
				// Pending runnables are never cancelled: if hideDown is called within 300 ms after
				// showUp on the same handler, both fire in the order they were posted and the view
				// ends GONE. The view is changed on the handler's thread, so the handler should
				// run on the main looper.
				handler.postDelayed(runnable, 300);

			}
		}
		finally
		{

		}
	}

	/**
	 * Attaches anim_show and makes the view VISIBLE after 300 ms; fillAfter is left at whatever
	 * the animation resource sets.
	 */
	public static void showDown(final View view, Handler handler)
	{
		try
		{
			if (view != null)
			{
				try
				{
					Animation synAnimation = AnimationUtils.loadAnimation(FotoCollageApplication.appContext,
							R.anim.anim_show);
					synAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
					view.clearAnimation();
					view.setAnimation(synAnimation);
				}
				catch (Resources.NotFoundException e)
				{
					e.printStackTrace();
				}
				catch (Throwable e)
				{
				}
				// Any error other than a missing resource is dropped by the Throwable catch
				// without logging; this runnable is still posted.
				Runnable runnable = new Runnable()
				{
					@Override
					public void run()
					{
						if (view != null)
						{
							view.setVisibility(View.VISIBLE);
						}
					}
				};
				handler.postDelayed(runnable, 300);
			}
		}
		finally
		{
		}
	}

	/**
	 * Attaches anim_dismiss and then sets the view VISIBLE after 300 ms, the same visibility
	 * outcome as showDown.
	 */
	public static void showDismiss(final View view, Handler handler)
	{
		try
		{
			if (view != null)
			{
				try
				{
					Animation synAnimation = AnimationUtils.loadAnimation(FotoCollageApplication.appContext,
							R.anim.anim_dismiss);
					synAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
					view.clearAnimation();
					view.setAnimation(synAnimation);
				}
				catch (Resources.NotFoundException e)
				{
					e.printStackTrace();
				}
				catch (Throwable e)
				{
				}
				Runnable runnable = new Runnable()
				{
					@Override
					public void run()
					{
						if (view != null)
						{
							view.setVisibility(View.VISIBLE);
						}
					}
				};
				handler.postDelayed(runnable, 300);
			}
		}
		finally
		{
		}
	}

	/**
	 * Same steps as showDown but with down_show_anim2.
	 */
	public static void showDownAlt(final View view, Handler handler)
	{
		try
		{
			if (view != null)
			{
				try
				{
					Animation synAnimation = AnimationUtils.loadAnimation(FotoCollageApplication.appContext,
							R.anim.down_show_anim2);
					synAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
					view.clearAnimation();
					view.setAnimation(synAnimation);
				}
				catch (Resources.NotFoundException e)
				{
					e.printStackTrace();
				}
				catch (Throwable e)
				{
				}
				Runnable runnable = new Runnable()
				{
					@Override
					public void run()
					{
						if (view != null)
						{
							view.setVisibility(View.VISIBLE);
						}
					}
				};
				handler.postDelayed(runnable, 300);
			}
		}
		finally
		{
		}
	}

	/**
	 * Same as hideDownAnimated with fillAfter false.
	 */
	public static void hideDown(final View view, Handler handler)
	{
		hideDownAnimated(view, handler, false);
	}

	/**
	 * Attaches down_show_anim and sets the view GONE after 300 ms; with fillAfter true the last
	 * frame stays applied until the animation is cleared.
	 */
	public static void hideDownAnimated(final View view, Handler handler,
			boolean fillAfter)
	{
		try
		{
			if (view != null)
			{
				try
				{
					Animation synAnimation = AnimationUtils.loadAnimation(FotoCollageApplication.appContext,
							R.anim.down_show_anim);
					synAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
					synAnimation.setFillAfter(fillAfter);
					view.clearAnimation();
					view.setAnimation(synAnimation);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				catch (Throwable e)
				{
				}
				Runnable runnable = new Runnable()
				{
					@Override
					public void run()
					{
						if (view != null)
						{
							// GONE removes the view from layout, so its siblings may move into the
							// freed space.
							view.setVisibility(View.GONE);
						}
					}
				};
				handler.postDelayed(runnable, 300);
			}
		}
		finally
		{
		}
	}

	/**
	 * Like hideDown but ends INVISIBLE, so the view keeps its place in the layout while hidden.
	 */
	public static void hideDownInvisible(final View view, Handler handler)
	{
		try
		{
			if (view != null)
			{
				try
				{
					Animation synAnimation = AnimationUtils.loadAnimation(FotoCollageApplication.appContext,
							R.anim.down_show_anim);
					synAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
					view.clearAnimation();
					view.setAnimation(synAnimation);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				catch (Throwable e)
				{
				}
				Runnable runnable = new Runnable()
				{
					@Override
					public void run()
					{
						if (view != null)
						{
							view.setVisibility(View.INVISIBLE);
						}
					}
				};
				handler.postDelayed(runnable, 300);
			}
		}
		finally
		{
		}
	}

	/**
	 * Attaches up_show_anim and sets the view GONE after 300 ms.
	 */
	public static void hideUp(final View view, Handler handler)
	{
		try
		{
			if (view != null)
			{
				try
				{
					Animation synAnimation = AnimationUtils.loadAnimation(FotoCollageApplication.appContext,
							R.anim.up_show_anim);
					synAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
					view.clearAnimation();
					view.setAnimation(synAnimation);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				catch (Throwable e)
				{
				}
				Runnable runnable = new Runnable()
				{
					@Override
					public void run()
					{
						if (view != null)
						{
							view.setVisibility(View.GONE);
						}
					}
				};
				handler.postDelayed(runnable, 300);
			}
		}
		finally
		{
		}
	}

	/**
	 * Attaches up_hide_anim and sets the view INVISIBLE after 300 ms.
	 */
	public static void hideUpInvisible(final View view, Handler handler)
	{
		try
		{
			if (view != null)
			{
				try
				{
					Animation synAnimation = AnimationUtils.loadAnimation(FotoCollageApplication.appContext,
							R.anim.up_hide_anim);
					synAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
					view.clearAnimation();
					view.setAnimation(synAnimation);
					Runnable runnable = new Runnable()
					{
						@Override
						public void run()
						{
							if (view != null)
							{
								//不要显示！！！！
								view.setVisibility(View.INVISIBLE);
							}
						}
					};
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				catch (Throwable e)
				{
				}
				Runnable runnable = new Runnable()
				{
					@Override
					public void run()
					{
						if (view != null)
						{
							//不要显示！！！！
							view.setVisibility(View.INVISIBLE);
						}
					}
				};
				// Only this runnable is posted, and it is scheduled whether or not the animation
				// loaded.
				handler.postDelayed(runnable, 300);
			}
		}
		finally
		{
		}
	}

}
