/*
 * A panel that lets the user pick a preset filter for an image and then fine-tune it with per-item
 * adjustments. loadImage decodes the image from a Uri on a cropper thread and caches the untouched
 * result under cachePath. Its callback then builds the filter strip and the adjustment list inside
 * recParent. Picking a preset or changing its intensity renders the cached original asynchronously
 * with BitmapFilters. Adjustment values are rendered by a FilterTask on currentBitmap. All
 * progress and results go to the FilterTaskListener given to setDialog. A single
 * AdjustBarLayoutFor200 slider serves both adjustment items and filter intensity; it is added to
 * menuParent on demand and removed again when hidden.
 */
package grid.photocollage.piceditor.pro.collagemaker.view.AdjustFilterView;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.ads.mediation.AnimationUtil;
import com.ads.mediation.BitmapCache2;
import com.ads.mediation.BitmapCallback;
import com.ads.mediation.BitmapFilters;
import com.ads.mediation.BitmapListener;
import com.ads.mediation.BitmapUtils;
import com.ads.mediation.FilterChain;
import com.ads.mediation.FilterFactory;
import com.ads.mediation.FilterNode;
import com.ads.mediation.FilterParams;
import com.ads.mediation.FilterSticker;
import com.ads.mediation.FilterTask;
import com.ads.mediation.FilterTaskListener;
import com.ads.mediation.ImageSource;
import com.ads.mediation.ItemConfig;
import com.ads.mediation.ThreadBitmapCropper;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.activity.AdaptAdjustActivity;
import grid.photocollage.piceditor.pro.collagemaker.activity.FreedomCollageDrawActivity;
import grid.photocollage.piceditor.pro.collagemaker.adjustmodle.adjust.AdjustBarLayoutFor200;
import grid.photocollage.piceditor.pro.collagemaker.adjustmodle.adjust.Adjustview;
import grid.photocollage.piceditor.pro.collagemaker.adjustmodle.adjust.MyadjustAdapter;
import grid.photocollage.piceditor.pro.collagemaker.application.FotoCollageApplication;
import grid.photocollage.piceditor.pro.collagemaker.view.SeekBarView;
import grid.photocollage.piceditor.pro.collagemaker.widget.FilterBarView;

import java.util.ArrayList;
import java.util.List;

public class AdjustFilterView extends RelativeLayout {
    /**
     * Holds the application context from FotoCollageApplication, not the constructor's context.
     * The filter strip, the adjustment list and the slider are all created with it.
     */
    private Context context;
    /**
     * Key under which BitmapCache2 stores the decoded image. Preset and intensity renders read the
     * untouched original back from this key, so one filter never stacks on another.
     */
    private String cachePath;
    //当前的fb
    private FilterSticker selectedFilter;
    /**
     * Receives the start, result and completion of every render. Button and filter handlers call
     * it without a null check, so setDialog must run before the panel is used. release sets it to
     * null, so async results that arrive later are dropped.
     */
    private FilterTaskListener dialog;
    /**
     * Preset passed to FilterTask together with the adjustment values; it is replaced whenever a
     * different preset is applied.
     */
    private FilterParams filterParams;
    //当前滤镜设置的index
    private int lastFilterIndex;

    //底部图标
    private View filterButton;
    /**
     * Tab that switches to the adjustment list. The active tab is drawn at alpha 1.0 and the other
     * at 0.2.
     */
    private View adjustButton;
    //底部确定按钮
    private View sureButton;
    //colordialog 中确定按钮
    private View sureColorButton;
    //ColorAdjustView 色彩平衡的view 底部确定 上部select color
    private View chooseColorView;
    //色彩平衡中的R G B按钮
    private Adjustview adjustView;
    //调整bar
    private AdjustBarLayoutFor200 adjustBarLayout;
    //当前色彩滤镜集合get（4）为色彩平衡的除去相对移动 相对色彩调整的值之外的值
    private ArrayList<ItemConfig> adjustItems;
    //调整的bar的显示位置
    private RelativeLayout menuParent;
    /**
     * Holds both the filter strip and the adjustment list; setshowtype shows the list over the
     * strip or hides it again.
     */
    private RelativeLayout recParent;
    /**
     * Rebuilt on each successful load after the previous strip is removed and recycled.
     */
    private FilterBarView filterBarView;

    private Bitmap lastBitmap;
    /**
     * Image handed to FilterTask by refreshPreview. It is the decoded image right after loading,
     * then the output of each preset or intensity render.
     */
    private Bitmap currentBitmap;
    /**
     * True while the slider is sliding out. Enter and cancel clicks are ignored meanwhile, so a
     * second click cannot act on a bar that is being removed.
     */
    private boolean animating = false;
    /**
     * Filter intensity from the slider. It is reset to 100 whenever a new preset is applied and is
     * also passed on to FilterTask.
     */
    private int currentProgress;
    private View toolBar;
    /**
     * Active tab; it starts at filterType (0), so a first tap on the filter tab does nothing.
     */
    private int showType = 0;
    private int adjustType = 1;
    private int filterType = 0;
    /**
     * Passed to AnimationUtil for every show and hide animation; release sets it to null.
     */
    private Handler handler;

    /**
     * Each constructor stores the Handler used for animations and inflates the layout. The filter
     * strip and adjustment list only appear once loadImage has decoded an image.
     */
    public AdjustFilterView(Context context, Handler handler) {
        super(context);
        this.handler = handler;
        initView();
    }

    public AdjustFilterView(Context context, AttributeSet attrs, int defStyleAttr, Handler handler) {
        super(context, attrs, defStyleAttr);
        this.handler = handler;
        initView();
    }

    public AdjustFilterView(Context context, AttributeSet attrs, Handler handler) {
        super(context, attrs);
        this.handler = handler;
        initView();
    }

    /**
     * Inflates the panel into this view and wires its four buttons. cachePath copies
     * FreedomCollageDrawActivity.tempImageFileName at this moment, so a later reassignment of that
     * static field does not reach this instance.
     */
    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.pcp_adjustfilterview, this, true);
        context = FotoCollageApplication.appContext;
        filterButton = findViewById(R.id.filter);
        adjustButton = findViewById(R.id.adjust);
        sureButton = findViewById(R.id.btn_sure);
        toolBar = findViewById(R.id.toorBar);
        menuParent = (RelativeLayout) findViewById(R.id.menuparent);
        sureColorButton = findViewById(R.id.btn_surecolor);
        recParent = (RelativeLayout) findViewById(R.id.recparent);
        cachePath = FreedomCollageDrawActivity.tempImageFileName;

        // Confirm in the colour-balance chooser closes the toolbar and the R/G/B chooser that
        // showAdjustBar opens for index 4.
        sureColorButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideToolbars();
            }
        });
        filterButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setshowtype(filterType);
            }
        });
        adjustButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setshowtype(adjustType);

            }
        });
        // The bottom confirm button only reports onCancelled to the listener; no render runs here.
        sureButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.onCancelled();
            }
        });

    }

    /**
     * Switches between the filter and adjustment tabs and ignores a tap on the tab already active.
     * The adjustment list is made visible before it animates up, and it slides down again when the
     * filter tab returns. adjustView only exists after the loadImage callback has run.
     */
    private void setshowtype(int type) {
        if (type != showType) {
            if (type == filterType) {
                filterButton.setAlpha(1.0f);
                adjustButton.setAlpha(0.2f);
                AnimationUtil.hideDown(adjustView, handler);

            } else {
                filterButton.setAlpha(0.2f);
                adjustButton.setAlpha(1.0f);
                adjustView.setVisibility(VISIBLE);
                AnimationUtil.showUp(adjustView, handler);
            }
            showType = type;
        }
    }

    /**
     * 隐藏工具栏以及色彩平衡中的子按钮
     */
    public void hideToolbars() {
        // Reverses the two showUp calls that showAdjustBar makes for index 4.
        AnimationUtil.hideDown(toolBar, handler);
        AnimationUtil.hideDown(chooseColorView, handler);

    }

    public void setDialog(FilterTaskListener dialog) {
        this.dialog = dialog;
    }

    /**
     * Uses the given adjustment values, or builds the eleven defaults when null is passed.
     * filterParams is set at once, before the image arrives. The image is decoded by
     * ThreadBitmapCropper with maxHeight passed on, and all view building happens in its callback
     * after start2.
     */
    public void loadImage(Uri uri, FilterParams params, int maxHeight, ArrayList<ItemConfig> adjustItems) {
        this.adjustItems = adjustItems;
        if (this.adjustItems == null) {
            getAdjustItems();
        }
        filterParams = params;
        ThreadBitmapCropper cropper2 = new ThreadBitmapCropper();
        cropper2.setUriSource(context, uri, maxHeight);
        cropper2.setOnBitmapCropListener(new BitmapCallback() {
            @Override
            public void onBitmap(Bitmap bitmap) {
                // A null or recycled result leaves the panel as it was, with no strip or list
                // built.
                if (bitmap != null && !bitmap.isRecycled()) {
                    currentBitmap = bitmap;
                    // The original is cached before any filter runs, and every preset and
                    // intensity render reads it back from cachePath.
                    BitmapCache2.saveBitmap(cachePath, bitmap);
                    // Reloading replaces the old strip instead of adding a second one.
                    if (filterBarView != null) {
                        recParent.removeView(filterBarView);
                        filterBarView.recycle();
                    }
                    Bitmap originalBitmap = BitmapUtils.loadAssetBitmap(getResources(), "filter/original.png");
                    filterBarView = new FilterBarView(context, originalBitmap);
                    filterBarView.setmListener(new FilterSelectionListener());
                    filterBarView.selectFilter(params);
                    filterBarView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                    recParent.addView(filterBarView);
                    // The adjustment list is created once and reused across loads, so it keeps the
                    // items bound here until a new preset calls setList.
                    if (adjustView == null) {
                        adjustView = new Adjustview(context);
                        adjustView.bindItems(new AdjustItemListener(), AdjustFilterView.this.adjustItems);
                    }
                    // Indices 8, 9 and 10 of adjustItems hold the red, green and blue channels.
                    // The chooser reads this.adjustItems at click time, so it picks up a list that
                    // was replaced later.
                    adjustView.setChoosecolor(new Adjustview.ColorChooserListener() {
                        @Override
                        public void onRedClick() {
                            showAdjustBar(8, AdjustFilterView.this.adjustItems.get(8));
                        }

                        @Override
                        public void onGreenClick() {
                            showAdjustBar(9, AdjustFilterView.this.adjustItems.get(9));
                        }

                        @Override
                        public void onBlueClick() {
                            showAdjustBar(10, AdjustFilterView.this.adjustItems.get(10));
                        }
                    });

                    adjustView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                    // Starts hidden; setshowtype shows it when the adjustment tab is picked.
                    adjustView.setVisibility(GONE);
                    chooseColorView = adjustView.getChoosecolorview();
                    // Removing first keeps a reused adjustView from being added while it still has
                    // this parent, which addView rejects with an exception.
                    recParent.removeView(adjustView);
                    recParent.addView(adjustView);


                }
            }
        });
        cropper2.start2();
    }


    /**
     * Opens the editor for one adjustment item. Index 4 (colour balance) has no slider of its own
     * and instead shows the toolbar with the R/G/B chooser. Other indices open the slider, but
     * only when no bar is on screen. A tap made while a bar is still visible does nothing until
     * hideAdjustBar has removed it.
     */
    public void showAdjustBar(final int index, final ItemConfig item) {

        if (index == 4) {
            AnimationUtil.showUp(toolBar, handler);
            AnimationUtil.showUp(chooseColorView, handler);
        } else {
            if (adjustBarLayout == null) {
                adjustBarLayout = new AdjustBarLayoutFor200(context);
                // The bar is added invisible and only shown after a 10 ms post, by which time it
                // has been laid out. getHeight then gives its real height, so the slide-up starts
                // just below its final place.
                adjustBarLayout.setVisibility(View.INVISIBLE);
                menuParent.addView(adjustBarLayout);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (adjustBarLayout != null) {
                            adjustBarLayout.setVisibility(View.VISIBLE);
                            adjustBarLayout.clearAnimation();
                            Animation dismissAnimation = new TranslateAnimation(0, 0, adjustBarLayout.getHeight(), 0);
                            dismissAnimation.setDuration(300);
                            adjustBarLayout.startAnimation(dismissAnimation);
                        }
                    }
                }, 10L);

                // Brightness, contrast, warmth, saturation and highlights are the items
                // getAdjustItems builds with 200; for them setRightdian gets true, and their
                // slider also snaps near zero.
                if (item.getWidth() == 200) {
                    adjustBarLayout.setRightdian(true);
                } else {
                    adjustBarLayout.setRightdian(false);
                }
                // Padding -1 means the item was never changed, so the thumb goes to the neutral
                // getHeight value and the label shows 0. Otherwise both the thumb and the label
                // show the stored padding.
                if (item.getPadding() == -1) {
                    adjustBarLayout.setProgress(item.getHeight());
                    adjustBarLayout.setProgressText(0);
                } else {
                    if (item.getWidth() == 200) {
                        adjustBarLayout.setProgressText(item.getPadding());
                        adjustBarLayout.setProgress(item.getPadding());
                    } else {
                        adjustBarLayout.setProgressText(item.getPadding());
                        adjustBarLayout.setProgress(item.getPadding());
                    }
                }
                adjustBarLayout.setCentertv(item.getLabel());

                adjustBarLayout.setAdjust_seek_bar(new SeekBarView.SeekBarListenerAdapter() {
                    @Override
                    public void onProgressFinished(int progress) {
                        // Rendering waits until the drag ends and then reads the padding values
                        // written during the drag.
                        refreshPreview();
                    }

                    @Override
                    public void onProgressChanged(int progress) {
                        // For width-200 items a value strictly between -3 and 3 snaps to 0 on both
                        // the thumb and the label. Dragging to 2 stores 0, while dragging to 3
                        // stores 3.
                        if (item.getWidth() == 200) {
                            // snap values close to the middle back to zero
                            if (-3 < progress && progress < 3) {
                                adjustBarLayout.setProgress(0);
                                progress = 0;
                            }
                            adjustBarLayout.setProgressText(progress);

                        } else {
                            adjustBarLayout.setProgressText(progress);
                        }

                        // An item counts as enabled whenever its value differs from its neutral
                        // getHeight. Editing any channel (8 to 10) also enables colour balance at
                        // index 4, which groups them. The live value is stored in padding on every
                        // move.
                        if (progress != item.getHeight()) {
                            item.setEnabled(true);
                            if ((index == 8 || index == 9 || index == 10)) {
                                adjustItems.get(4).setEnabled(true);
                            }

                        } else {
                            item.setEnabled(false);
                        }
                        item.setPadding(progress);
                    }
                });


                // Enter commits the slider value: defaultHeight takes the current padding and
                // becomes the value cancel restores next time. A value back at neutral disables
                // the item. It also disables index 4 unless another channel is still enabled; for
                // example, red returned to 0 while blue stays enabled keeps colour balance on. A
                // padding of -1 changes no flag. refreshAdapter failures are printed and ignored,
                // so the bar still closes.
                adjustBarLayout.setBtn_adjust_enter(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!animating) {
                            if (index == 8 || index == 9 || index == 10)
                                adjustView.updateColorIcons();
                            item.setDefaultHeight(item.getPadding());
                            if (item.getPadding() == item.getHeight()) {
                                item.setEnabled(false);
                                if (adjustItems.get(8).isEnabled() || adjustItems.get(10).isEnabled() || adjustItems.get(9).isEnabled()) {

                                } else
                                    adjustItems.get(4).setEnabled(false);
                                try {
                                    adjustView.refreshAdapter();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else if (item.getPadding() != -1) {
                                item.setEnabled(true);
                                if ((index == 8 || index == 9 || index == 10))
                                    adjustItems.get(4).setEnabled(true);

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

                // Cancel rolls back to the last committed value held in defaultHeight. The enabled
                // flags are recomputed from it the same way enter does, and padding is reset to
                // it. A new render runs only if the value moved. For example, with 20 committed,
                // dragging to 35 renders 35; cancel then sets padding back to 20 and renders
                // again, while cancelling at the committed value renders nothing.
                adjustBarLayout.setBtn_adjust_cancel(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!animating) {

                            if (index == 8 || index == 9 || index == 10)
                                adjustView.updateColorIcons();

                            if (item.getDefaultHeight() == item.getHeight()) {
                                adjustItems.get(index).setEnabled(false);
                                if (adjustItems.get(8).isEnabled() || adjustItems.get(10).isEnabled() || adjustItems.get(9).isEnabled()) {
                                } else
                                    adjustItems.get(4).setEnabled(false);

                                try {
                                    adjustView.refreshAdapter();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else if (item.getDefaultHeight() != -1) {
                                adjustItems.get(index).setEnabled(true);
                                if ((index == 8 || index == 9 || index == 10))
                                    adjustItems.get(4).setEnabled(true);
                                try {
                                    adjustView.refreshAdapter();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                            if (item.getPadding() != item.getDefaultHeight()) {
                                adjustItems.get(index).setPadding(item.getDefaultHeight());
                                refreshPreview();
                            } else
                                adjustItems.get(index).setPadding(item.getDefaultHeight());

                            hideAdjustBar();

                        }
                    }
                });
            }

        }
    }

    /**
     * Builds the eleven defaults in a fixed order that the index checks elsewhere rely on.
     * Brightness is 0, contrast 1, warmth 2, saturation 3, colour balance 4, highlights 5, sharpen
     * 6 and vignette 7, with red, green and blue at 8 to 10. When a list already exists, it is
     * kept and the preview is re-rendered instead.
     */
    private List<ItemConfig> getAdjustItems() {
        if (adjustItems == null) {
            adjustItems = new ArrayList<>();
            adjustItems.add(new ItemConfig(false, R.drawable.btn_brightness_pressed, context.getString(R.string.adjust_brightness), 200, 0, -1, R.drawable.btn_brightness));
            adjustItems.add(new ItemConfig(false, R.drawable.btn_contrast_pressed, context.getString(R.string.adjust_contrast), 200, 0, -1, R.drawable.btn_contrast));
            adjustItems.add(new ItemConfig(false, R.drawable.btn_warmth_pressed, context.getString(R.string.adjust_warmth), 200, 0, -1, R.drawable.btn_warmth));
            adjustItems.add(new ItemConfig(false, R.drawable.btn_saturation_pressed, context.getString(R.string.adjust_saturation), 200, 0, -1, R.drawable.btn_saturation));
            adjustItems.add(new ItemConfig(false, R.drawable.btn_adjust_color_selected, context.getString(R.string.adjust_color), 100, 0, -1, R.drawable.btn_adjust_color));
            adjustItems.add(new ItemConfig(false, R.drawable.btn_highlights_pressed, context.getString(R.string.adjust_highlights), 200, 0, -1, R.drawable.btn_highlights));
            adjustItems.add(new ItemConfig(false, R.drawable.btn_sharpen_pressed, context.getString(R.string.adjust_sharpen), 100, 0, -1, R.drawable.btn_sharpen));
            adjustItems.add(new ItemConfig(false, R.drawable.btn_vignette_pressed, context.getString(R.string.adjust_vignette), 100, 0, -1, R.drawable.btn_vignette));
            adjustItems.add(new ItemConfig(false, R.drawable.adjust_red, context.getString(R.string.adjust_color), 100, 0, -1, R.drawable.adjust_redchange));
            adjustItems.add(new ItemConfig(false, R.drawable.adjust_green, context.getString(R.string.adjust_color), 100, 0, -1, R.drawable.adjust_greenchange));
            adjustItems.add(new ItemConfig(false, R.drawable.adjust_blue, context.getString(R.string.adjust_color), 100, 0, -1, R.drawable.adjust_bluechange));
        } else {
            refreshPreview();
        }
        return adjustItems;
    }

    /**
     * Handles taps in the filter strip; clearing is ignored.
     */
    public class FilterSelectionListener implements FilterBarView.FilterBarListener {
        protected FilterSelectionListener() {
        }

        @Override
        public void onCleared() {

        }

        @Override
        public void onFilterSelected(final ImageSource s, String text, int position, int itemposition) {
            FilterSticker sticker = (FilterSticker) s;
            selectedFilter = sticker;
            // Compares the tapped position with the previous one. A repeat tap on any position
            // other than 0 opens the intensity slider, unless the filter's name contains "S". Any
            // other tap applies a new preset.
            int last = lastFilterIndex;
            lastFilterIndex = itemposition;
            // the same filter tapped again opens its intensity bar
            if (itemposition != 0 && lastFilterIndex == last) {
                if (!s.getName().contains("S")) {
                    showFilterIntensityBar();
                }
            } else {
                // A new preset discards every adjustment by rebuilding the defaults and rebinding
                // the list. Intensity is reset to 100, matching the full-strength render that
                // follows.
                adjustItems = null;
                getAdjustItems();
                adjustView.setList(adjustItems);
                currentProgress = 100;
                filterParams = sticker.getFilterType();
                dialog.onStart();
                dialog.onTemplateChanged(sticker.getFilterType());

                // The preset is applied to the cached original rather than currentBitmap, so
                // switching presets never compounds. The callback checks dialog first because
                // release may have cleared it while the render ran. It stores the result as
                // currentBitmap, so later adjustments start from the filtered image.
                BitmapFilters.applyEffectAsync(context,
                        BitmapCache2.getBitmap(cachePath), sticker.getFilterType(), new BitmapListener() {
                            @Override
                            public void onBitmapReady(Bitmap b) {
                                if (dialog == null) {
                                    return;
                                }
                                dialog.onFilterApplied(b, selectedFilter.getFilterType(), 100, adjustItems);
                                currentBitmap = b;
                                dialog.onComplete();
                                lastBitmap = b;
                            }
                        });
            }
        }
    }

    /**
     * Shares the single adjustBarLayout slot with showAdjustBar, so it does nothing while any bar
     * is open. During a drag the slider only updates currentProgress and the label. The filter is
     * re-rendered at that intensity when the drag ends. Both buttons just close the bar, so the
     * intensity rendered on release stays in effect.
     */
    private void showFilterIntensityBar() {
        if (adjustBarLayout == null) {
            adjustBarLayout = new AdjustBarLayoutFor200(context);
            adjustBarLayout.setVisibility(View.INVISIBLE);
            menuParent.addView(adjustBarLayout);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (adjustBarLayout != null) {
                        adjustBarLayout.setVisibility(View.VISIBLE);
                        adjustBarLayout.clearAnimation();
                        Animation dismissAnimation = new TranslateAnimation(0, 0, adjustBarLayout.getHeight(), 0);
                        dismissAnimation.setDuration(300);
                        adjustBarLayout.startAnimation(dismissAnimation);
                    }
                }
            }, 10L);

            adjustBarLayout.setProgressText(currentProgress);
            adjustBarLayout.setProgress(currentProgress);
            adjustBarLayout.setCentertv(getResources().getString(R.string.bottom_8filter));

            adjustBarLayout.setAdjust_seek_bar(new SeekBarView.SeekBarListenerAdapter() {
                @Override
                public void onProgressFinished(int progress) {
                    applyIntensity(currentProgress);
                }

                @Override
                public void onProgressChanged(int progress) {
                    currentProgress = progress;
                    adjustBarLayout.setProgressText(progress);
                }
            });
            adjustBarLayout.setBtn_adjust_cancel(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideAdjustBar();
                }
            });

            adjustBarLayout.setBtn_adjust_enter(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideAdjustBar();
                }
            });
        }

    }

    /**
     * Rebuilds the preset's filter chain, setting every node's mix from the slider value with
     * AdaptAdjustActivity.lerpByPercent over 0.0 to 1.0. It renders on the cached original, so
     * intensity changes don't stack. The factory result is cast to FilterChain, so the selected
     * preset must produce one. The output replaces currentBitmap just as a preset render does.
     */
    private void applyIntensity(final int progresss) {
        dialog.onStart();
        FilterChain filterChain = new FilterChain();
        FilterChain fc = (FilterChain) FilterFactory.createFilter(context, selectedFilter.getFilterType());
        List<FilterNode> filterNodes = fc.getFilters();
        for (FilterNode filterNode : filterNodes) {
            filterNode.setMix(AdaptAdjustActivity.lerpByPercent(progresss, 0.0f, 1.0f));
            filterChain.addFilter(filterNode);
        }

        BitmapFilters.applyEffectAsync(BitmapCache2.getBitmap(cachePath), filterChain, new BitmapListener() {
            @Override
            public void onBitmapReady(Bitmap b) {
                if (dialog == null) {
                    return;
                }
                dialog.onFilterApplied(b, selectedFilter.getFilterType(), progresss, adjustItems);
                currentBitmap = b;
                lastBitmap = b;
                dialog.onComplete();
            }
        });
    }

    /**
     * Slides the bar down by its own height over 300 ms. When the animation ends, the bar is
     * removed from menuParent and the field is nulled, which lets the next showAdjustBar or
     * showFilterIntensityBar build a fresh bar. If starting the animation throws, the bar is
     * removed at once and animating is cleared, so clicks are accepted again.
     */
    public void hideAdjustBar() {
        if (adjustBarLayout != null) {
            try {
                Animation dismissAnimation = new TranslateAnimation(0, 0, 0, adjustBarLayout.getHeight());
                dismissAnimation.setDuration(300);
                dismissAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        animating = true;
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        animating = false;
                        adjustBarLayout.setVisibility(View.GONE);
                        menuParent.removeView(adjustBarLayout);
                        adjustBarLayout = null;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                adjustBarLayout.startAnimation(dismissAnimation);
            } catch (Exception e) {
                e.printStackTrace();
                animating = false;
                if (adjustBarLayout != null) {
                    adjustBarLayout.setVisibility(View.GONE);
                    menuParent.removeView(adjustBarLayout);
                    adjustBarLayout = null;
                }

            }


        }
    }

    /**
     * Re-renders with all adjustment values through FilterTask, passing the current preset,
     * intensity and currentBitmap; the task reports through dialog. Nothing happens before an item
     * list exists.
     */
    private void refreshPreview() {
        if (adjustItems != null) {
            dialog.onStart();
            FilterTask adjustTask = new FilterTask(filterParams, adjustItems, context, handler, currentBitmap, dialog, currentProgress);
            adjustTask.execute();
        }
    }


    /**
     * Detaches the panel. dialog and handler are cleared, so async render callbacks that check
     * dialog drop their result, and the filter strip is recycled. adjustView is left in place.
     */
    public void release() {
        dialog = null;
        handler = null;
        if (filterBarView != null) {
            filterBarView.recycle();
        }
        filterBarView = null;
    }

    /**
     * Forwards taps in the adjustment list to showAdjustBar with the adapter position, which must
     * match the order of adjustItems built in getAdjustItems.
     */
    class AdjustItemListener implements MyadjustAdapter.ItemClickListener {
        private AdjustItemListener() {
        }

        @Override
        public void onItemClick(int index, ItemConfig item) {
            showAdjustBar(index, item);

        }

    }
}
