/*
 * Lets the user restyle a bitmap handed over by FreedomCollageDrawActivity with preset filters and
 * tone sliders, and hands the result back through BitmapCache2. Start-up reads the static
 * tempBitmap, caches it under tempImageFileName and builds the filter bar and the adjust panel
 * over the photo. Filters run asynchronously on the cached base and replace sourceBitmap. Slider
 * edits are re-rendered by an AsyncTask that draws sourceBitmap through a colour matrix built from
 * adjustItems, so adjustments stack on the current filter, while choosing a new filter resets
 * them. Only one slider bar exists at a time, and confirming writes resultBitmap back under the
 * same cache key before returning RESULT_OK.
 */
package grid.photocollage.piceditor.pro.collagemaker.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ads.mediation.AnimationUtil;
import com.ads.mediation.BitmapCache2;
import com.ads.mediation.BitmapEffect;
import com.ads.mediation.BitmapFilters;
import com.ads.mediation.BitmapListener;
import com.ads.mediation.BitmapUtils;
import com.ads.mediation.EffectParams;
import com.ads.mediation.FilterChain;
import com.ads.mediation.FilterFactory;
import com.ads.mediation.FilterNode;
import com.ads.mediation.FilterSticker;
import com.ads.mediation.ImageEffect;
import com.bumptech.glide.Glide;
import com.ads.mediation.ImageSource;
import com.ads.mediation.ItemConfig;
import com.ads.mediation.Logger;
import com.ads.mediation.SharpenEffect;
import com.ads.mediation.VignetteEffect;
import com.ads.mediation.ViewTouchEffects;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.adjustmodle.adjust.AdjustBarLayoutFor200;
import grid.photocollage.piceditor.pro.collagemaker.adjustmodle.adjust.Adjustview;
import grid.photocollage.piceditor.pro.collagemaker.adjustmodle.adjust.MyadjustAdapter;
import grid.photocollage.piceditor.pro.collagemaker.view.SeekBarView;
import grid.photocollage.piceditor.pro.collagemaker.widget.FilterBarView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AdaptAdjustActivity extends FragmentActivityTemplate{

	public static final int ADJUST_REQUEST_CODE = 113;
	/**
	 * Starts at 0, which equals filterTabIndex, so the filter tab counts as selected from the
	 * start and a first tap on the filter button does nothing.
	 */
	private int selectedTab;
	private int filterTabIndex;
	private int adjustTabIndex;
	/**
	 * Filter strength in percent. It is reset to 100 whenever a filter is newly applied and is
	 * turned into each filter node's mix by lerpByPercent.
	 */
	private int filterProgress;

	private View backButton;
	private ImageView adjustButton;
	private ImageView filterButton;
	private FilterBarView filterBar;
	private View sureButton;
	private LinearLayout okButton, cancelButton;
	private View sureColorButton;
	private View topBar;
	private View chooseColorView;
	private RelativeLayout toolBar;
	
	private AdjustBarLayoutFor200 adjustBar;

	private RelativeLayout contentLayout; // 图片view的父容器
	public RelativeLayout menuParent;
	private ImageView photoView;
	private Adjustview adjustView;

	private Handler handler;

	/**
	 * Stays -1 until loadSourceImage records the first bitmap's size; it is used only as a
	 * fallback size when creating the render output throws.
	 */
	private int sourceWidth;
	private int sourceHeight;

	private FilterSticker currentFilter;
	/**
	 * Eleven slider settings indexed by position: 0 brightness, 1 contrast, 2 warmth, 3
	 * saturation, 4 the colour entry that opens the channel chooser, 5 highlights, 6 sharpen, 7
	 * vignette, and 8 to 10 the red, green and blue offsets. getPadding is the live value (-1 is
	 * treated as none stored), getHeight the value at which an item counts as off,
	 * getDefaultHeight the last confirmed value, and isEnabled decides whether the render includes
	 * the item.
	 */
	private ArrayList<ItemConfig> adjustItems;

	private Bitmap sourceBitmap; // 原始图
	/**
	 * Non-null only after a filter or render has produced an image; confirmAndExit uses this to
	 * decide whether there is anything to return.
	 */
	private Bitmap resultBitmap; // 运算图

	private int maxBitmapSize;

	private String cacheKey;
	/**
	 * True while the adjust bar slides out; its enter and cancel buttons ignore taps during that
	 * time.
	 */
	private boolean animating;
	/**
	 * Shared by every vignette built in createVignetteFilter.
	 */
	public static float[] offsetValues = new float[] { 0.f, 0.f, 0.f };
	public static PointF center = new PointF(0.5f, 0.5f);

	/**
	 * Warmth lookup tables, loaded lazily by warmthMatrix and cleared again at the end of each
	 * render.
	 */
	public static int[] redTable;
	public static int[] greenTable;
	public static int[] blueTable;

	public static Typeface typeface;

	/**
	 * Index of the last filter picked; starting at 0 means the first pick of a non-zero index
	 * counts as a change.
	 */
	private int filterIndex;

	{
		// Created while the activity is constructed on the main thread, so runnables posted to it,
		// such as the delayed finish and the render task's error toast, run on the UI thread.
		handler = new Handler();
		sourceWidth = -1;
		sourceHeight = -1;
		animating = false;
		filterTabIndex = 0;
		adjustTabIndex = 1;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.pcp_activity_adjust);
		// initData must run first: it loads the bitmap and, through setupPanels, creates
		// adjustView and chooseColorView, which the listeners bound in initViews rely on.
		initData();
		initViews();
	}

	private void initData() {
		maxBitmapSize = 2000;

		// The bitmap cached under this key is the unfiltered base every filter starts from, and
		// confirming overwrites it with the result.
		cacheKey = FreedomCollageDrawActivity.tempImageFileName;
		loadSourceImage();
	}

	private void initViews() {
		adjustButton = (ImageView) findViewById(R.id.adjust);
		filterButton = (ImageView) findViewById(R.id.filter);

		sureButton = findViewById(R.id.btn_sure);
		okButton = (LinearLayout) findViewById(R.id.adjustok);
		backButton = findViewById(R.id.btn_back);
		cancelButton = (LinearLayout) findViewById(R.id.adjust_cancel);

		menuParent = (RelativeLayout) findViewById(R.id.menuparent);

		toolBar = (RelativeLayout) findViewById(R.id.toorBar);

		sureColorButton = findViewById(R.id.btn_surecolor);
		topBar = findViewById(R.id.topbar);

		bindListeners();
	}

	public void onResume() {
		super.onResume();

	}

	public void onPause() {
		super.onPause();

	}

	private void setupPanels() {
		// The filter bar is added to the photo container first; adjustView is added on top of it
		// later and stays hidden until the adjust tab is chosen.
		filterBar = new FilterBarView(getApplicationContext(), BitmapUtils.loadAssetBitmap(getResources(),
				"filter/original.png"));

		filterBar.setmListener(new FilterListener());
		filterBar.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		contentLayout.addView(filterBar);

		// The list must exist before adjustView binds to it; on this first call it is null, so it
		// is built without triggering a render.
		initAdjustItems();
		adjustView = new Adjustview(getApplicationContext());
		adjustView.bindItems(new AdjustItemListener(), adjustItems);
		// The three channel buttons open the sliders for items 8, 9 and 10 directly.
		adjustView.setChoosecolor(new Adjustview.ColorChooserListener() {
			@Override
			public void onRedClick() {
	
				showAdjustBar(8, adjustItems.get(8));
			}

			@Override
			public void onGreenClick() {
				
				showAdjustBar(9, adjustItems.get(9));

			}

			@Override
			public void onBlueClick() {
				
				showAdjustBar(10, adjustItems.get(10));
			}
		});

		adjustView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));

		adjustView.setVisibility(View.GONE);
		// This chooser is shown by showAdjustBar for item 4 and hidden again by hideColorChooser
		// or the back key.
		chooseColorView = adjustView.getChoosecolorview();
		
		contentLayout.addView(adjustView);
	}

	private void bindListeners() {
		ViewTouchEffects.setPressAlphaFeedback(sureButton);
		ViewTouchEffects.setPressAlphaFeedback(backButton);
		ViewTouchEffects.setPressAlphaFeedback(okButton);
		ViewTouchEffects.setPressAlphaFeedback(cancelButton);
		// Cancel and back leave without setting a result; ok and sure both go through
		// confirmAndExit.
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmAndExit();
			}
		});
		sureButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmAndExit();
			}
		});
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AdaptAdjustActivity.this.finish();
			}
		});
		adjustButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AdaptAdjustActivity.this.switchTab(adjustTabIndex);
			}
		});
		filterButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AdaptAdjustActivity.this.switchTab(filterTabIndex);
			}
		});
		sureColorButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AdaptAdjustActivity.this.hideColorChooser();
			}
		});
	}

	// 玩消失的动画
	public void hideColorChooser() {
		// Slides the chooser and its toolbar down, and brings back the top bar if a bar had hidden
		// it.
		AnimationUtil.hideDown(toolBar, handler);
		AnimationUtil.hideDown(chooseColorView, handler);
		if (topBar.getVisibility() != View.VISIBLE) {
			AnimationUtil.showDownAlt(topBar, handler);

		}

	}

	private void loadSourceImage() {
		photoView = (ImageView) this.findViewById(R.id.img);
		contentLayout = (RelativeLayout) this.findViewById(R.id.recparent);

		// A missing or recycled bitmap ends the activity with an error toast instead of building
		// any panels.
		Bitmap bitmap = FreedomCollageDrawActivity.tempBitmap;
		if (bitmap != null && !bitmap.isRecycled()) {
			sourceBitmap = bitmap;
			if (sourceWidth == -1) {
				sourceWidth = sourceBitmap.getWidth();
				sourceHeight = sourceBitmap.getHeight();
			}
			photoView.setImageBitmap(sourceBitmap);
			setupPanels();
		} else {
			Toast.makeText(this, getString(R.string.errortoast), Toast.LENGTH_SHORT).show();
			finish();
		}
		// This runs in both branches, so the key is written even when the bitmap is null and the
		// activity is finishing.
		BitmapCache2.putBitmap(cacheKey, bitmap);
	}

	private void confirmAndExit() {
		// With no filter or render result, the activity exits without setting any result.
		if (resultBitmap != null) {
			showProcessingSafely();
			BitmapCache2.putBitmap(cacheKey, resultBitmap);
			// The result intent carries no extras; the image travels only through the cache key,
			// and the 500 ms delay keeps the processing indicator up before finishing.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					dismissProcessing();
					Intent returnIntent = new Intent();
					setResult(RESULT_OK, returnIntent);
					AdaptAdjustActivity.this.finish();
				}
			}, 500);
		} else {
			finish();
		}
	}

	private void switchTab(int item) {
		Logger.log(item);
		// Re-selecting the current tab is ignored. The adjust panel is made visible before its
		// slide-in, while leaving it only slides it down over the filter bar.
		if (item != selectedTab) {
			if (item == filterTabIndex) {
				Glide.with(getApplicationContext()).load(R.drawable.pcp_edit_filter_seld).into(filterButton);
				Glide.with(getApplicationContext()).load(R.drawable.pcp_edit_adjust).into(adjustButton);
				AnimationUtil.hideDown(adjustView, handler);

			} else {
				adjustView.setVisibility(View.VISIBLE);
				Glide.with(getApplicationContext()).load(R.drawable.pcp_edit_filter).into(filterButton);
				Glide.with(getApplicationContext()).load(R.drawable.pcp_edit_adjust_sel).into(adjustButton);
				AnimationUtil.showUp(adjustView, handler);

			}
			selectedTab = item;
		}
	}

	public void showAdjustBar(final int i, final ItemConfig item) {
		// The top bar stays hidden while a bar or the chooser is up; hideAdjustBar and
		// hideColorChooser restore it.
		if (topBar.getVisibility() == View.VISIBLE) {
			AnimationUtil.hideUpInvisible(topBar, handler);
		}

		// Item 4 has no slider of its own; it opens the red, green and blue chooser.
		if (i == 4) {
			AnimationUtil.showUp(toolBar, handler);
			AnimationUtil.showUp(chooseColorView, handler);
		}

		else if (adjustBar == null) {

			// Only one bar at a time: while adjustBar exists, including during its slide-out, taps
			// on other items are ignored.
			adjustBar = new AdjustBarLayoutFor200(getApplicationContext());

			adjustBar.setVisibility(View.INVISIBLE);
			menuParent.addView(adjustBar);

			// Posted 10 ms later so the bar has been laid out and getHeight returns its real
			// height for the slide-up from below; before layout it would be 0.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					if (adjustBar != null) {
						adjustBar.setVisibility(View.VISIBLE);
						adjustBar.clearAnimation();
						Animation animation = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
								Animation.ABSOLUTE, adjustBar.getHeight(), Animation.ABSOLUTE, 0);
						animation.setDuration(300);
						adjustBar.startAnimation(animation);
					}
				}
			}, 10);

			// A width of 200 marks a two-sided item; the same test drives the snap-to-zero rule in
			// onProgressChanged.
			if (item.getWidth() == 200) {
				adjustBar.setRightdian(true);
			} else {
				adjustBar.setRightdian(false);
			}
			// With no stored value, the thumb sits at the item's off value and the label reads 0;
			// otherwise both branches show the stored value.
			if(item.getPadding()==-1){
				adjustBar.setProgress(item.getHeight());
				adjustBar.setProgressText(0);
			}
			else{
				
			 if (item.getWidth() == 200) {

				adjustBar.setProgressText(item.getPadding());
				adjustBar.setProgress(item.getPadding());
			} else {
				adjustBar.setProgressText(item.getPadding());
				adjustBar.setProgress(item.getPadding());
			}
			}
			adjustBar.setCentertv(item.getLabel());

			adjustBar.setAdjust_seek_bar(new SeekBarView.SeekBarListenerAdapter() {
				@Override
				public void onProgressFinished(int index) {
					// Rendering waits until the user lets go, because each render allocates and
					// draws a full-size bitmap.
					AdaptAdjustActivity.this.applyAdjustments();
				}

				@Override
				public void onProgressChanged(int index) {
					// two-sided sliders snap to zero near the centre
					if (item.getWidth() == 200) {
						// For example, 2 or -2 becomes 0 and moves the thumb back, while 3 passes
						// through unchanged.
						if (-3 < index && index < 3) {
							adjustBar.setProgress(0);
							index = 0;
						}
						adjustBar.setProgressText(index);
					} else
						adjustBar.setProgressText(index);

					// Moving off the off value enables the item, and a channel change also enables
					// item 4 so the colour entry shows as active; landing exactly on it disables
					// the item.
					if (index != item.getHeight()) {
						item.setEnabled(true);
						if (i == 8 || i == 9 || i == 10) {
							adjustItems.get(4).setEnabled(true);
						}
					}

					else {
						item.setEnabled(false);
					}
					// The value is stored live, but rendering waits for onProgressFinished.
					item.setPadding(index);

				}
			});

			adjustBar.setBtn_adjust_enter(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!animating) {
						if (i == 8 || i == 9 || i == 10) {
							adjustView.updateColorIcons();
						}
						// Commits the live value as the point that cancel reverts to.
						item.setDefaultHeight(item.getPadding());
						// Back at the off value: the item is disabled, and item 4 too once none of
						// the three channels remain on. No render is needed, since
						// onProgressFinished already rendered these values.
						if (item.getPadding() == item.getHeight()) {
							item.setEnabled(false);
							if (!adjustItems.get(8).isEnabled() && !adjustItems.get(10).isEnabled()
									&& !adjustItems.get(9).isEnabled()) {
								adjustItems.get(4).setEnabled(false);
							}
							try {
								adjustView.refreshAdapter();
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else if (item.getPadding() != -1) {

							item.setEnabled(true);
							if (i == 8 || i == 9 || i == 10) {
								adjustItems.get(4).setEnabled(true);
							}
							try {
								adjustView.refreshAdapter();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						hideAdjustBar();
					}
				}
			});

			adjustBar.setBtn_adjust_cancel(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!animating) {
						if (i == 8 || i == 9 || i == 10) {
							adjustView.updateColorIcons();
						}

						// Cancel sets the enabled state from the last committed value, not the
						// live one. For example, with committed 0, off value 0 and the slider
						// moved to 30, the item ends up disabled.
						if (item.getDefaultHeight() == item.getHeight()) {
							adjustItems.get(i).setEnabled(false);
							if (!adjustItems.get(8).isEnabled() && !adjustItems.get(10).isEnabled()
									&& !adjustItems.get(9).isEnabled()) {
								adjustItems.get(4).setEnabled(false);
							}
							try {
								adjustView.refreshAdapter();
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else if (item.getDefaultHeight() != -1) {

							adjustItems.get(i).setEnabled(true);
							if (i == 8 || i == 9 || i == 10) {
								adjustItems.get(4).setEnabled(true);
							}
							try {
								adjustView.refreshAdapter();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						// Re-renders only when the live value differs from the committed one; the
						// committed value is restored either way.
						if (item.getPadding() != item.getDefaultHeight()) {

							adjustItems.get(i).setPadding(item.getDefaultHeight());

							applyAdjustments();

						} else
							adjustItems.get(i).setPadding(item.getDefaultHeight());
						hideAdjustBar();
					}
				}
			});
		}
	}

	class AdjustItemListener implements MyadjustAdapter.ItemClickListener {
		private AdjustItemListener() {
		}

		@Override
		public void onItemClick(int position, ItemConfig item) {
			// A tap on the adjust list opens the slider for that position.
			showAdjustBar(position, item);
		}

	}

	private List<ItemConfig> initAdjustItems() {
		// The list is rebuilt only when null. onFilterSelected nulls it first, so a new filter
		// resets every slider; otherwise the current settings are just rendered again.
		if (adjustItems == null) {
			adjustItems = new ArrayList<>();
			adjustItems.add(new ItemConfig(false, R.drawable.btn_brightness_pressed, getString(R.string.adjust_brightness), 200, 0,-1,
					R.drawable.btn_brightness));
			adjustItems.add(new ItemConfig(false, R.drawable.btn_contrast_pressed, getString(R.string.adjust_contrast), 200, 0,-1,
					R.drawable.btn_contrast));
			adjustItems.add(new ItemConfig(false, R.drawable.btn_warmth_pressed, getString(R.string.adjust_warmth), 200, 0, -1,
					R.drawable.btn_warmth));

			adjustItems.add(new ItemConfig(false, R.drawable.btn_saturation_pressed, getString(R.string.adjust_saturation), 200,
					0,-1, R.drawable.btn_saturation));
			
			adjustItems.add(new ItemConfig(false, R.drawable.btn_adjust_color_selected, getString(R.string.adjust_color), 100,
					0, -1,R.drawable.btn_adjust_color));

			adjustItems.add(new ItemConfig(false, R.drawable.btn_highlights_pressed, getString(R.string.adjust_highlights), 200,
					0,-1, R.drawable.btn_highlights));

			adjustItems.add(new ItemConfig(false, R.drawable.btn_sharpen_pressed, getString(R.string.adjust_sharpen), 100, 0, -1,
					R.drawable.btn_sharpen));
			adjustItems.add(new ItemConfig(false, R.drawable.btn_vignette_pressed, getString(R.string.adjust_vignette), 100,
					0, -1,R.drawable.btn_vignette));

			adjustItems.add(new ItemConfig(false, R.drawable.adjust_red, getString(R.string.adjust_color), 100, 0, -1,R.drawable.adjust_redchange));
			adjustItems.add(new ItemConfig(false, R.drawable.adjust_green, getString(R.string.adjust_color), 100, 0, -1,R.drawable.adjust_greenchange));
			adjustItems.add(new ItemConfig(false, R.drawable.adjust_blue, getString(R.string.adjust_color), 100, 0, -1,R.drawable.adjust_bluechange));
		} else {
			applyAdjustments();
		}

		return adjustItems;
	}

	public class FilterListener implements FilterBarView.FilterBarListener {
		protected FilterListener() {
		}

		@Override
		public void onFilterSelected(ImageSource imgsource, String key, int position, int index) {
			// The cast throws a ClassCastException for any other kind of image source.
			FilterSticker filter = (FilterSticker) imgsource;
			currentFilter = filter;
			int oldFilterIndex = filterIndex;
			filterIndex = index;
			// Index 0 always re-applies, as does any new index. Adjustments are reset because the
			// filter result replaces sourceBitmap, which every render is drawn from.
			if (index == 0 || filterIndex != oldFilterIndex) {
				adjustItems = null;
				initAdjustItems();
				adjustView.setList(adjustItems);
				filterProgress = 100;
				showProcessingSafely();
				BitmapFilters.applyEffectAsync(AdaptAdjustActivity.this.getApplicationContext(),
						BitmapCache2.getBitmap(cacheKey), filter.getFilterType(), new BitmapListener() {
							@Override
							public void onBitmapReady(Bitmap result) {
								photoView.setImageBitmap(result);
								sourceBitmap = result;
								dismissProcessing();
								resultBitmap = result;
							}
						});

			} else {
				// selecting the current filter again opens its strength bar
				if (!imgsource.getName().contains("S")) {
					showFilterAdjustBar();
				}
			}
		}

		@Override
		public void onCleared() {

		}
	}

	private void showFilterAdjustBar() {

		if (topBar.getVisibility() == View.VISIBLE) {
			AnimationUtil.hideUpInvisible(topBar, handler);
		}

		// Uses the same single-bar rule and delayed slide-in as showAdjustBar.
		if (adjustBar == null) {
			adjustBar = new AdjustBarLayoutFor200(getApplicationContext());

			adjustBar.setVisibility(View.INVISIBLE);
			menuParent.addView(adjustBar);

			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					if (adjustBar != null) {
						adjustBar.setVisibility(View.VISIBLE);
						adjustBar.clearAnimation();
						Animation animation = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
								Animation.ABSOLUTE, adjustBar.getHeight(), Animation.ABSOLUTE, 0);
						animation.setDuration(300);
						adjustBar.startAnimation(animation);
					}
				}
			}, 10);

			adjustBar.setProgressText(filterProgress);
			adjustBar.setProgress(filterProgress);

			adjustBar.setCentertv(getResources().getString(R.string.bottom_8filter));
			adjustBar.setAdjust_seek_bar(new SeekBarView.SeekBarListenerAdapter() {
				@Override
				public void onProgressFinished(int index) {

					// Uses filterProgress, which onProgressChanged has kept up to date, rather
					// than the index passed here.
					applyFilter(filterProgress);
				}

				@Override
				public void onProgressChanged(int index) {
					filterProgress = index;
					adjustBar.setProgressText(index);
				}
			});
			// Both buttons only close the bar; the last applied strength stays either way.
			adjustBar.setBtn_adjust_cancel(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					hideAdjustBar();
				}
			});
			adjustBar.setBtn_adjust_enter(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					hideAdjustBar();
				}
			});
		}
	}

	public void hideAdjustBar() {
		if (topBar.getVisibility() != View.VISIBLE) {
			AnimationUtil.showDownAlt(topBar, handler);

		}

		if (adjustBar != null)

		{
			try {
				Animation animation = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
						Animation.ABSOLUTE, 0, Animation.ABSOLUTE, adjustBar.getHeight());
				animation.setDuration(300);
				animation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation arg0) {
						animating = true;
					}

					@Override
					public void onAnimationRepeat(Animation arg0) {

					}

					@Override
					public void onAnimationEnd(Animation arg0) {
						// The bar is removed and nulled only here, so both show methods stay
						// blocked until the slide-out ends.
						animating = false;
						adjustBar.setVisibility(View.GONE);
						menuParent.removeView(adjustBar);
						adjustBar = null;

					}
				});
				adjustBar.startAnimation(animation);
			} catch (Exception e) {
				// If the animation cannot start, the bar is removed at once and animating is
				// cleared so its buttons do not stay locked.
				e.printStackTrace();
				animating = false;
				if (adjustBar != null) {
					adjustBar.setVisibility(View.GONE);
					menuParent.removeView(adjustBar);
					adjustBar = null;
				}
			}

		}
	}

	private void applyFilter(int percent) {
		showProcessingSafely();
		FilterChain chain = new FilterChain();
		// The factory's chain for the current filter is copied node by node with each mix set to
		// percent/100; for example, 60 gives 0.6.
		FilterChain old = (FilterChain) FilterFactory.createFilter(this, currentFilter.getFilterType());
		Iterator iterator = old.getFilters().iterator();
		while (iterator.hasNext()) {
			FilterNode node = (FilterNode) iterator.next();
			node.setMix(lerpByPercent(percent, 0, 1f));
			chain.addFilter(node);
		}
		// Runs on the cached base, so any strength change replaces both sourceBitmap and
		// resultBitmap and drops earlier slider renders from the display.
		BitmapFilters.applyEffectAsync(BitmapCache2.getBitmap(cacheKey), chain, new BitmapListener() {
			@Override
			public void onBitmapReady(Bitmap result) {
				photoView.setImageBitmap(result);
				sourceBitmap = result;
				resultBitmap = result;
				dismissProcessing();
			}
		});
	}

	private void applyAdjustments() {
		// Does nothing before the list exists; otherwise it shows the processing indicator and
		// renders off the main thread.
		if (adjustItems != null) {
			showProcessingSafely();
			new AdjustRenderTask().execute();
		}
	}

	class AdjustRenderTask extends AsyncTask<Void, Void, Bitmap> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Bitmap doInBackground(Void... arg0) {
			// A null or recycled result triggers a garbage-collection request and nothing is
			// shown.
			Bitmap bitmap = buildAdjustedBitmap();
			if (bitmap != null && !bitmap.isRecycled()) {
				return bitmap;
			} else {
				System.gc();
				return null;
			}
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			showResult(result);
		}

		protected void showResult(Bitmap result) {
			super.onPostExecute(result);
			// The photo and resultBitmap change, and the processing indicator is dismissed, only
			// for a non-null result.
			if (result != null) {
				photoView.setImageBitmap(result);
				dismissProcessing();
				resultBitmap = result;
			}
		}

		public Bitmap buildAdjustedBitmap() {
			if (adjustItems == null || adjustItems.size() == 0)
				return null;

			// Reads sourceBitmap, the latest filter result or the loaded image, from the
			// background thread, so adjustments are drawn on top of the current filter.
			Bitmap orig = sourceBitmap;
			if (orig == null || orig.isRecycled()) {
				if (handler != null) {
					handler.post(new Runnable() {

						@Override
						public void run() {
							Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.errortoast),
									Toast.LENGTH_SHORT);
							toast.show();
						}
					});
				}

				return null;
			}
			
			Bitmap output = null;
			try {
				// Output is a same-size ARGB_8888 bitmap; if creation throws, it is retried with
				// the size recorded at load.
				output = Bitmap.createBitmap(orig.getWidth(), orig.getHeight(), Bitmap.Config.ARGB_8888);
			} catch (Exception e) {
				output = Bitmap.createBitmap(sourceWidth, sourceHeight, Bitmap.Config.ARGB_8888);
				if(orig == null)orig = sourceBitmap;
				e.printStackTrace();
			}

			// postConcat places each new matrix after the earlier ones, so the order is
			// saturation, brightness, contrast, warmth, highlights, then channel offsets, each
			// acting on the previous result.
			ColorMatrix cm = new ColorMatrix();

			if (adjustItems.get(3).isEnabled()) {
				ColorMatrix ngFilterCM = saturationMatrix(adjustItems.get(3).getPadding());
				cm.postConcat(ngFilterCM);
			}

			if (adjustItems.get(0).isEnabled()) {
				ColorMatrix ngFilterCM = brightnessMatrix(adjustItems.get(0).getPadding());
				cm.postConcat(ngFilterCM);
			}
			if (adjustItems.get(1).isEnabled()) {
				ColorMatrix ngFilterCM = contrastMatrix(adjustItems.get(1).getPadding());
				cm.postConcat(ngFilterCM);
			}

			ColorMatrix ngFilterCMWarmth;

			if (adjustItems.get(2).isEnabled()) {
				// Warmth is skipped at its off value even when the item is enabled.
				if (adjustItems.get(2).getPadding() != adjustItems.get(2).getHeight()) {
					ngFilterCMWarmth = warmthMatrix(adjustItems.get(2).getPadding(), getApplicationContext());
					cm.postConcat(ngFilterCMWarmth);
				}
			}

			if (adjustItems.get(5).isEnabled()) {
				ColorMatrix ngFilterCM = highlightsMatrix(adjustItems.get(5).getPadding());
				cm.postConcat(ngFilterCM);
			}

			if (adjustItems.get(8).isEnabled() || adjustItems.get(9).isEnabled()
					|| adjustItems.get(10).isEnabled()) {
				ColorMatrix ngFilterCM = colorTintMatrix(adjustItems);
				cm.postConcat(ngFilterCM);
			}
			Paint paint = new Paint();
			ColorMatrix cm2 = cm;
			ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm2);
			paint.setColorFilter(f);

			Canvas canvas = new Canvas(output);
			// A single draw applies the whole combined colour matrix.
			canvas.drawBitmap(orig, 0, 0, paint);

			// Sharpen and vignette act on the colour-corrected output. When both are on they share
			// one BitmapEffect with sharpen added before vignette; otherwise each runs on its own.
			if (adjustItems.get(6).isEnabled() && adjustItems.get(7).isEnabled()) {
				BitmapEffect sharpenFilter = new BitmapEffect(
						getApplicationContext());
				EffectParams params = new EffectParams();
				sharpenFilter.setImage(output);
				params.addFilter(createSharpenFilter(adjustItems.get(6).getPadding()));
				params.addFilter(createVignetteFilter(adjustItems.get(7).getPadding()));
				sharpenFilter.setFilter(params);
				output = sharpenFilter.getFilteredBitmap();
			} else {

				if (adjustItems.get(6).isEnabled()) {

					BitmapEffect sharpenFilter = new BitmapEffect(
							getApplicationContext());
					sharpenFilter.setImage(output);
					sharpenFilter.setFilter(createSharpenFilter(adjustItems.get(6).getPadding()));
					output = sharpenFilter.getFilteredBitmap();
				}

				if (adjustItems.get(7).isEnabled()) {
					BitmapEffect vignetteFilter = new BitmapEffect(
							getApplicationContext());
					vignetteFilter.setImage(output);
					vignetteFilter.setFilter(createVignetteFilter(adjustItems.get(7).getPadding()));
					output = vignetteFilter.getFilteredBitmap();
				}
			}
			// Clearing the static tables makes the next warmthMatrix call load them again.
			if (redTable != null) {

				redTable = null;
				blueTable = null;
				greenTable = null;
			}

			if (output != orig && orig != null) {
				orig.isRecycled();
			}

			return output;

		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Teardown is wrapped so a failure is only logged; for example, filterBar is null when the
		// source was missing and setupPanels never ran, and the remaining lines are then skipped.
		try {

			sourceBitmap = null;
			resultBitmap = null;
			adjustItems = null;
			filterBar.recycle();
			filterBar = null;
			adjustBar = null;
			adjustView = null;
			BitmapUtils.recycleImageView(photoView);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static ColorMatrix saturationMatrix(int increment) {
		// Saturation is 1 + 0.006 × increment: 50 gives 1.3, -100 gives 0.4, and 0 leaves colours
		// unchanged.
		float saturation = increment * 0.006F + 1.0F;
		ColorMatrix cm = new ColorMatrix();
		cm.setSaturation(saturation);
		return cm;
	}

	public static ColorMatrix brightnessMatrix(int increment) {
		// Adds 0.4 × increment to R, G and B in 0–255 units, leaving alpha alone; 50 adds 20.
		float brightness = increment * 0.4F;
		ColorMatrix cm = new ColorMatrix(new float[] {
				1, 0, 0, 0, brightness,
				0, 1, 0, 0, brightness,
				0, 0, 1, 0, brightness,
				0, 0, 0, 1, 0
		});
		return cm;
	}

	/**
	 * Scales R, G and B by 1 + 0.003 × increment around mid grey (128). For example, 100 gives 1.3.
	 */
	public static ColorMatrix contrastMatrix(int increment) {
		float contrast = 1 + 0.003f * increment;
		// The offset keeps mid grey fixed: at 100, contrast is 1.3 and the offset is -38.4, so 128
		// stays 128 while 200 becomes 221.6 before clamping.
		float offset = 128 * (1 - contrast);
		ColorMatrix cm = new ColorMatrix(new float[] { contrast, 0, 0, 0, offset,
				0, contrast, 0, 0, offset, 0,
				0, contrast, 0, offset, 0, 0, 0,
				1, 0, });
		return cm;
	}

	// 三个颜色
	public static ColorMatrix colorTintMatrix(ArrayList<ItemConfig> adjustItems) {
		// The red, green and blue values of items 8 to 10 are added as raw 0–255 offsets; red at
		// 40 adds 40 to every red value.
		ColorMatrix cm = new ColorMatrix(new float[] {
				1, 0, 0, 0, adjustItems.get(8).getPadding(),
				0, 1, 0, 0, adjustItems.get(9).getPadding(),
				0, 0, 1, 0, adjustItems.get(10).getPadding(),
				0, 0, 0, 1, 0 });
		return cm;
	}

	// 高光
	public static ColorMatrix highlightsMatrix(int increment) {
		// Scales R, G and B by 1 + 0.002 × increment with no offset, so brighter pixels move more:
		// 50 gives 1.1, turning 200 into 220 but 20 into only 22.
		float highlight = 1 + 0.002f * increment;
		ColorMatrix cm = new ColorMatrix(new float[] {
				highlight, 0, 0, 0, 0,
				0, highlight, 0, 0, 0,
				0, 0, highlight, 0, 0, 0, 0, 0,
				1, 0, });
		return cm;
	}

	// 暖色值
	public static ColorMatrix warmthMatrix(int rawProgress, Context context) {
		// Maps the slider value to a table index: 0 gives 100, 100 gives 40, -100 gives 160 and 50
		// gives 70. Integer division truncates toward zero, so 3 gives 99, and the index must lie
		// within the loaded tables.
		int ngProgress = -rawProgress * 60 / 100 + 100;
		if (redTable == null) {
			int[] listTemp = {};
			listTemp = context.getResources().getIntArray(R.array.sewen_red);
			redTable = listTemp;
			listTemp = context.getResources().getIntArray(R.array.sewen_green);
			greenTable = listTemp;
			listTemp = context.getResources().getIntArray(R.array.sewen_blue);
			blueTable = listTemp;
		}
		ColorMatrix cm = new ColorMatrix();
		// Each channel is scaled by its table entry / 255, so an entry of 255 leaves that channel
		// unchanged.
		int r = redTable[ngProgress];
		int g = greenTable[ngProgress];
		int b = blueTable[ngProgress];
		cm.set(new float[] {
				r / 255f, 0, 0, 0, 0,
				0, g / 255f, 0, 0, 0,
				0, 0, b / 255f, 0, 0, 0, 0, 0,
				1, 0, });
		return cm;
	}

	public static float lerpByPercent(int percent, float min, float max) {
		// For example, 60 with min 0 and max 1 gives 0.6.
		return min + (max - min) * percent / 100f;
	}

	public static ImageEffect createVignetteFilter(int increment) {
		// The radius is 0.68 − 0.0045 × increment: 0 gives 0.68 and 100 gives 0.23, while strength
		// stays at 0.8.
		Float x = 0.68F - Float.valueOf(increment) / 1000.0F * 4.5F;
		Logger.log(increment);

		VignetteEffect tmp = new VignetteEffect();
		tmp.setCenter(center);
		tmp.setOffsets(offsetValues);
		tmp.setRadius(x.floatValue());
		tmp.setStrength(0.8f);

		return tmp;
	}

	public static ImageEffect createSharpenFilter(int increment) {
		Logger.log(increment);
		// The strength is increment / 200: 100 gives 0.5 and 50 gives 0.25.
		return new SharpenEffect(Float.valueOf(increment) / 200.0f);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes an open bar, then the colour chooser, and only then finishes; the
		// event is consumed in every case.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		if (adjustBar != null && adjustBar.getVisibility() == View.VISIBLE) {
			hideAdjustBar();
		} else if (chooseColorView != null && chooseColorView.getVisibility() == View.VISIBLE) {
			hideColorChooser();
		} else

		{

			finish();
		}

		return true;
	}
}
