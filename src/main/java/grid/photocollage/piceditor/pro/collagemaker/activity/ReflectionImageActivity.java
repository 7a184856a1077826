/*
 * Runs the mirror (reflection) photo editor: it takes an image URI from the launching intent,
 * decodes it into the MirrorView on every resume, and lets the user open one bottom panel at a
 * time for stickers, filters, backgrounds, brush, 3D shapes, mirror layouts or text. onCreate must
 * bind the views before initLayout measures the screen, and adjustMirrorLayout then fixes the
 * square size that cropImage and every template choice pass to setViewSize. The visibility of
 * square_top_bar records whether a panel is open, and closeMenus restores it. Rendered bitmaps
 * pass to and from the share, brush and draw screens through static fields rather than intent
 * extras.
 */
package grid.photocollage.piceditor.pro.collagemaker.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ads.mediation.AdCallback;
import com.ads.mediation.AnimationUtil;
import com.ads.mediation.BitmapCallback;
import com.ads.mediation.BitmapCache3;
import com.ads.mediation.BitmapUtils;
import com.ads.mediation.CropLauncher;
import com.ads.mediation.DisplayUtil2;
import com.ads.mediation.EditListener;
import com.ads.mediation.ExitDialog;
import com.ads.mediation.FilterParams;
import com.ads.mediation.FilterSticker;
import com.ads.mediation.ImageBackground;
import com.ads.mediation.ImageLayer;
import com.ads.mediation.ImageSource;
import com.ads.mediation.ItemClickListener;
import com.ads.mediation.KeyboardHeightWatcher;
import com.ads.mediation.MemoryConfig;
import com.ads.mediation.OnlineSticker;
import com.ads.mediation.OverlayBitmapSticker;
import com.ads.mediation.StickerGroupRepository;
import com.ads.mediation.StickerItem;
import com.ads.mediation.TextOverlay;
import com.ads.mediation.ThreadBitmapCropper;
import com.ads.mediation.AppExecutors;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.application.FotoCollageApplication;
import grid.photocollage.piceditor.pro.collagemaker.lib.instatextview.edit.TextFixedView;
import grid.photocollage.piceditor.pro.collagemaker.lib.instatextview.textview.EditColorView;
import grid.photocollage.piceditor.pro.collagemaker.lib.instatextview.textview.InstaTextView;
import grid.photocollage.piceditor.pro.collagemaker.lib.instatextview.textview.SettingView;
import grid.photocollage.piceditor.pro.collagemaker.mirror.MirrorBottomBar;
import grid.photocollage.piceditor.pro.collagemaker.mirror.MirrorTemplate3dBarView;
import grid.photocollage.piceditor.pro.collagemaker.mirror.MirrorTemplateBarView;
import grid.photocollage.piceditor.pro.collagemaker.mirror.view.MirrorView;
import grid.photocollage.piceditor.pro.collagemaker.stickers.CollageStickerView;
import grid.photocollage.piceditor.pro.collagemaker.stickers.activity.HotStickerDetailActivity;
import grid.photocollage.piceditor.pro.collagemaker.stickers.adapter.CollageBarStickerViewItemAdapter;
import grid.photocollage.piceditor.pro.collagemaker.widget.AdjustFilterLayout;
import grid.photocollage.piceditor.pro.collagemaker.widget.FilterBarView;
import grid.photocollage.piceditor.pro.collagemaker.widget.bg.MirrorBackgroundBar;

import java.util.Random;
import java.util.concurrent.Executor;

public class ReflectionImageActivity extends FragmentActivityTemplate implements EditListener {
    /**
     * Request code for the gallery pick started from the background panel; onActivityResult
     * compares against it to route the picked image to the background.
     */
    public static int pickImageRequestCode = 9;
    /**
     * Built on first use in showTemplateMenu and kept, so its selection survives closing and
     * reopening the panel.
     */
    MirrorTemplateBarView templateBar;

    /**
     * Built on first use in show3dTemplateMenu and kept, like templateBar.
     */
    MirrorTemplate3dBarView template3dBar;

    /**
     * The back button never leaves directly; it asks for confirmation first.
     */
    @OnClick(R.id.back_btn)
    void backBtnClick() {
        showBackDialog();
    }

    /**
     * Opens the gallery in single-pick mode and finishes this screen, so pressing back in the
     * gallery does not return to the old edit.
     */
    void backToGallery() {
        Intent intent = new Intent(this, GalleryUiActivity.class);
        intent.putExtra(GalleryUiActivity.START_ACTIVITY_KEY, GalleryUiActivity.MODE_FREEDOM_SINGLE);
        startActivity(intent);
        this.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A visible top bar means no panel is open, so back asks to exit; otherwise back only
        // closes the open panel. False is returned for every key, leaving the event unconsumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (square_top_bar.getVisibility() == View.VISIBLE) {
                showBackDialog();
            } else {
                closeMenus();
            }
        }
        return false;
    }

    @OnClick(R.id.share_btn)
    void shareBtnClick() {
        // The rendered image is handed to the share screen through the static
        // BitmapCache3.primaryBitmap, not through the intent.
        Intent intent = new Intent(this, ShareUtilsActivity.class);
        if (BitmapCache3.primaryBitmap != null && !BitmapCache3.primaryBitmap.isRecycled()) {
            BitmapCache3.primaryBitmap = null;
        }
        // Renders the mirror output with 1200 and 1.0f as arguments, the same 1200 that cropImage
        // uses when decoding the photo.
        BitmapCache3.primaryBitmap = mMirrorOperationView.createMirroredBitmap(1200, 1.0f);
        startActivity(intent);
    }

    @OnClick(R.id.ok)
    void BtnSure() {
        // Confirm and cancel behave the same: both just close the open panel.
        closeMenus();
    }

    @OnClick(R.id.cancel)
    void BtnCancel() {
        closeMenus();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pcp_layout_activity_mirror);

        // Views must be bound before initLayout, which registers a listener on bottom_bar.
        ButterKnife.bind(this);

        // The photo URI arrives as a string extra under "select_single_result_key"; the photo
        // itself is decoded later, in onResume.
        Uri mImageUri = Uri.parse(getIntent().getStringExtra("select_single_result_key"));

        if (mImageUri != null) {
            imageUri = mImageUri;
            imageUri.toString();
        }

        // initLayout fills screenWidth and screenHeight, which adjustMirrorLayout reads next, so
        // these two calls must stay in this order.
        initLayout();

        adjustMirrorLayout();

        // Builds the sticker panel now and fetches sticker groups in the background.
        loadStickerData();

        // attach KeyboardHeightObserver
        KeyboardHeightWatcher.attach(this);

    }

    /**
     * Long-clicks on its items are forwarded to onBottomMenuClick with the item's label text.
     */
    @BindView(R.id.bottom_bar)
    MirrorBottomBar bottom_bar;

    /**
     * Filled in initLayout; screenHeight has 110 dp taken off the raw screen height, leaving the
     * area between the bars.
     */
    int screenWidth = 0;
    int screenHeight = 0;
    /**
     * Created during construction on the main thread, so posted and delayed runnables (panel
     * removal, click unlocks) run on the UI thread.
     */
    private Handler handler = new Handler();

    @BindView(R.id.root_layout)
    FrameLayout rootLayout;

    /**
     * Holds the sticker, filter and template bars; closeMenus empties it after hiding bottom_menu.
     */
    @BindView(R.id.menu_parent)
    FrameLayout menu_parent;

    /**
     * Holds the background bar and the filter-strength layout; closeMenus empties it after hiding
     * it.
     */
    @BindView(R.id.bottom_parent)
    FrameLayout bottom_parent;

    @BindView(R.id.bottom_menu)
    LinearLayout bottom_menu;

    @BindView(R.id.bottom_title)
    TextView bottom_title;

    /**
     * Visible only while no panel is open; onKeyDown and the panel code read and set this as the
     * open/closed state.
     */
    @BindView(R.id.square_top_bar)
    FrameLayout square_top_bar;

    StickerGroupRepository stickerDataManager;

    @BindView(R.id.mirror_operation)
    MirrorView mMirrorOperationView;

    @BindView(R.id.mirror_ll)
    FrameLayout mirror_ll;

    /**
     * Side of the square mirror area from adjustMirrorLayout, passed to setViewSize whenever the
     * photo or layout type changes.
     */
    int mirrorHeight = 0;
    int mirrorWidth = 0;

    /**
     * Makes the mirror area a square whose side is the smaller of screenWidth and screenHeight,
     * centred vertically. Example: 1080 px wide and 1590 px usable high gives a 1080 square with
     * topMargin (1590 - 1080) / 2 = 255; 2000 by 1000 gives a 1000 square with topMargin 0.
     */
    void adjustMirrorLayout() {

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mirror_ll.getLayoutParams();
        int ww = screenWidth;
        int hh = screenWidth;

        if (screenHeight > screenWidth) {

            ww = screenWidth;
            hh = screenWidth;
        } else {
            hh = screenHeight;
            ww = screenHeight;
        }

        mirrorWidth = ww;
        mirrorHeight = hh;

        layoutParams.width = ww;
        layoutParams.height = hh;
        layoutParams.topMargin = (screenHeight - hh) / 2;
        mirror_ll.setLayoutParams(layoutParams);
    }

    /**
     * Measures the screen and wires the bottom bar so that a long-click on an item dispatches its
     * label.
     */
    void initLayout() {

        // The 110 dp taken off the height is the space the code reserves outside the editing area;
        // adjustMirrorLayout centres within what remains.
        screenWidth = DisplayUtil2.getScreenWidthPx(this);
        screenHeight = DisplayUtil2.getScreenHeightPx(this) - DisplayUtil2.dpToPx(this, 110.0f);

        // Only the long-click callback dispatches; onItemClick has an empty body.
        bottom_bar.setRecyInterface(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
            }

            @Override
            public void onItemLongClick(View view, int postion) {
                if (view != null) {
                    ViewGroup pView = (ViewGroup) view;
                    // The tag is the text of the first TextView child. onBottomMenuClick compares
                    // it with string resources, so a label must keep matching its resource text.
                    for (int i = 0; i < pView.getChildCount(); i++) {
                        View item = pView.getChildAt(i);
                        if (item instanceof TextView) {
                            String tag = ((TextView) item).getText().toString();
                            onBottomMenuClick(tag);
                            return;
                        }
                    }
                }
            }
        });
    }

    /**
     * Source photo; cropImage decodes it on each resume, and the background bar gets it as its
     * blur source.
     */
    Uri imageUri;
    /**
     * Owned by this activity and recycled in onDestroy.
     */
    Bitmap pictureBitmap;

    /**
     * Decodes imageUri with a ThreadBitmapCropper, passing 1200 as the size argument, then the
     * callback installs the bitmap, sizes the view to the square from adjustMirrorLayout and shows
     * it. A null bitmap leaves the view and the processing indicator as they were.
     */
    private void cropImage() {
        ThreadBitmapCropper bitmapCropper = new ThreadBitmapCropper();
        bitmapCropper.setUriSource(this, imageUri, 1200);

        bitmapCropper.setOnBitmapCropListener(new BitmapCallback() {

            @Override
            public void onBitmap(Bitmap bitmap) {

                if (mMirrorOperationView != null && bitmap != null) {
                    pictureBitmap = bitmap;
                    mMirrorOperationView.setPictureImageBitmap(pictureBitmap);

                    // The view size is set after the bitmap so that it lays out with the new
                    // picture.
                    mMirrorOperationView.setViewSize(mirrorWidth, mirrorHeight);
                    mMirrorOperationView.setVisibility(View.VISIBLE);

                    dismissProcessing();
                }

            }

        });

        bitmapCropper.start2();
    }

    /**
     * Dispatches on the label text compared with string resources. Each panel except brush hides
     * the top bar to mark a panel as open. Brush opens another activity instead of a panel, and an
     * unmatched label does nothing.
     */
    void onBottomMenuClick(String tag) {

        if (tag.equals(getString(R.string.bottom_6font))) {
            square_top_bar.setVisibility(View.GONE);

            // Resets the transform panel before the text editor opens over the canvas.
            mMirrorOperationView.resetTransformPanel();

            showTextEditor();

        } else if (tag.equals(getString(R.string.bottom_5sticker))) {
            square_top_bar.setVisibility(View.GONE);
            // Sets the static HotStickerDetailActivity.sourceType to 5 before the sticker panel
            // opens.
            HotStickerDetailActivity.sourceType = 5;

            bottom_title.setText(tag);
            showStickerMenu();
            showBottomPanel(tag);

        } else if (tag.equals(getString(R.string.bottom_8filter))) {
            square_top_bar.setVisibility(View.GONE);

            bottom_title.setText(tag);
            showFilterMenu();
            showBottomPanel(tag);
        } else if (tag.equals(getString(R.string.bottom_4background))) {
            square_top_bar.setVisibility(View.GONE);

            // Unlike the other panels, the background panel leaves bottom_title unchanged.
            showBackgroundMenu();
            showBottomPanel(tag);

        } else if (tag.equals(getString(R.string.bottom_9brush))) {
            startBrush();
        } else if (tag.equals(getString(R.string.bottom_15Shape))) {
            square_top_bar.setVisibility(View.GONE);

            bottom_title.setText(tag);
            show3dTemplateMenu();
            showBottomPanel(tag);

        } else if (tag.equals(getString(R.string.bottom_14mirror))) {
            square_top_bar.setVisibility(View.GONE);

            bottom_title.setText(tag);
            showTemplateMenu();
            showBottomPanel(tag);

        }

    }

    /**
     * Debounce flag for tryLock; a delayed runnable on handler resets it.
     */
    private boolean clickEnabled = true;

    /**
     * Returns true once, then false for the next 500 ms. showTextEditor and the editor's finish
     * callback share this lock, so finishing an edit within 500 ms of opening it is ignored.
     */
    private boolean tryLock() {
        if (!clickEnabled) {
            return false;
        }
        clickEnabled = false;
        handler.postDelayed(new Runnable() {
            public void run() {
                clickEnabled = true;
            }
        }, 500);
        return true;
    }

    private InstaTextView instaTextView;

    /**
     * Opens a new text editor over the screen when the debounce allows it. The static labels and
     * the default text size are set before the InstaTextView is built, where the editor's setting
     * and colour views can read them. The work is posted to the main looper so it runs after the
     * current event finishes.
     */
    public void showTextEditor() {

        if (tryLock()) {

            Handler mainHandler = new Handler();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {

                    SettingView.subtitleText = getString(R.string.text_text_shadow);
                    SettingView.titleText = getString(R.string.text_Alignment);
                    EditColorView.testColorText = getString(R.string.text_text_color);
                    EditColorView.backText = getString(R.string.text_backround_color);
                    // The default text size scales with FotoCollageApplication.baseUnit: 20 units.
                    TextFixedView.defaultTextSize = FotoCollageApplication.baseUnit * 20f;
                    TextFixedView.copyText = getString(R.string.text_copy);

                    instaTextView = new InstaTextView(getApplicationContext());

                    instaTextView.setFinishEditTextCall(new InstaTextView.FinishEditTextCall() {
                        @Override
                        public void onEditStarted() {

                        }

                        @Override
                        public void onEditFinished() {
                            // On finish the editor is removed, the panels close (making the top
                            // bar visible again) and the transform panel is made non-editable.
                            if (tryLock()) {
                                rootLayout.removeView(instaTextView);
                                closeMenus();
                                instaTextView = null;
                                mMirrorOperationView.getStickerCanvasView().getImageTransformPanel().setEditable(false);
                            }
                        }

                    });

                    rootLayout.addView(instaTextView);
                    instaTextView.startEditing();
                    // The editor draws through the mirror view's sticker canvas, and the canvas is
                    // hidden while the editor is on screen.
                    instaTextView.getShowTextView().setStickerCanvasView(mMirrorOperationView.getStickerCanvasView());
                    mMirrorOperationView.getStickerCanvasView().setVisibility(View.INVISIBLE);
                }
            });
        }

    }

    /**
     * The repository is created before initStickerView, which reads its groups right away. The
     * groups are then fetched on the shared executor, and on load the adapter data is replaced and
     * loadData is posted to the sticker view's UI thread. Errors are only logged.
     */
    void loadStickerData() {
        stickerDataManager = new StickerGroupRepository(this);
        initStickerView();

        Executor executor = AppExecutors.getInstance().getExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                stickerDataManager.fetchGroupsFromMain(new AdCallback() {
                    @Override
                    public void onLoaded() {
                        // With no sticker view there is nothing to refresh.
                        if (stickerView == null) {
                            return;
                        }

                        stickerView.setAdapterData(stickerDataManager.getGroups());
                        stickerView.post(new Runnable() {
                            @Override
                            public void run() {

                                stickerView.loadData();
                            }
                        });
                    }

                    @Override
                    public void onProgress(int progress) {

                    }

                    @Override
                    public void onError(Error error) {
                        Log.e("CollageActivity", "error: ", error);
                    }
                });
            }
        });

    }

    /**
     * Builds the sticker panel once and sets what a tap does: no sticker is added once the canvas
     * holds MAX_STICKER_COUNT (20); instead a toast formats that count into its message. Only
     * OnlineSticker items go on to be added; any other type returns.
     */
    private void initStickerView() {
        stickerView = new CollageStickerView(this);
        stickerView.setAdapterData(stickerDataManager.getGroups());
        stickerView.setOnBarViewItemClickListener(new CollageBarStickerViewItemAdapter.OnStickerSelectedListener() {

            @Override
            public void onStickerSelected(final ImageBackground sticker) {
                // Example: with 20 stickers already on the canvas, the count check passes and the
                // toast appears instead of a new sticker.
                if (mMirrorOperationView.getStickerCanvasView().getStickersCount() >= MAX_STICKER_COUNT) {
                    String maxNumStr = String.format(getResources().getString(R.string.max_selected_sticker_cnt), MAX_STICKER_COUNT);
                    Toast.makeText(ReflectionImageActivity.this, maxNumStr, Toast.LENGTH_SHORT).show();
                } else {
                    ImageLayer clipLarge = new ImageLayer(mMirrorOperationView.getWidth());

                    if (sticker instanceof OnlineSticker) {
                        OnlineSticker item = (OnlineSticker) sticker;
                        // Online stickers load from a file path and others from app assets, the
                        // same choice that addStickerAt makes.
                        if (item.isOnline()) {
                            clipLarge.setBitmap(BitmapFactory.decodeFile(sticker.getImageFileName()));
                        } else {
                            clipLarge.setBitmap(BitmapUtils.decodeAssetBitmap(getResources(), sticker.getImageFileName()));
                        }
                    } else {
                        return;
                    }
                    Matrix matrix = new Matrix();
                    matrix.postTranslate((float) mMirrorOperationView.getWidth() / 2 - 150, (float) mMirrorOperationView.getHeight() / 2 - 150);
                    // The sticker is added and the view redrawn on the UI thread, because this
                    // listener may be called from elsewhere.
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            addStickerToCanvas((OnlineSticker) sticker);

                            mMirrorOperationView.invalidate();
                        }

                    });

                }
            }

        });
        stickerView.loadData();

    }

    CollageStickerView stickerView;

    /**
     * Upper limit on stickers per canvas, checked in the sticker listener and shown in the toast.
     */
    private static final int MAX_STICKER_COUNT = 20;

    /**
     * A View can have only one parent, so the sticker view is detached from its old container
     * before it joins menu_parent.
     */
    void showStickerMenu() {
        if (stickerView != null) {

            if (stickerView.getParent() != null) {
                ((ViewGroup) stickerView.getParent()).removeView(stickerView);
            }
            menu_parent.addView(stickerView);

        }
    }

    /**
     * Places a new sticker at a random point. x lies in [80 dp, 80 dp + screen width - 200 dp); y
     * starts at 86, 135 or 95 dp and adds up to 150, 200 or 200 dp, for low-memory,
     * wider-than-590-dp and other screens. Example at density 3 and 1080 px wide: x runs from 240
     * to 719 px. Random.nextInt needs a positive bound, so the screen must be wider than 200 dp.
     */
    private void addStickerToCanvas(final OnlineSticker sticker) {

        Random random = new Random();
        float randomXLimit = DisplayUtil2.getScreenWidthPx(ReflectionImageActivity.this) - DisplayUtil2.dpToPx(this, 200.0f);
        float offsetY, randomYLimit;
        if (MemoryConfig.isLowMemoryDevice()) {
            offsetY = DisplayUtil2.dpToPx(this, 86.0f);
            randomYLimit = DisplayUtil2.dpToPx(this, 150.0f);
        } else if (DisplayUtil2.getScreenWidthPx(ReflectionImageActivity.this) > DisplayUtil2.dpToPx(this, 590.0f)) {
            offsetY = DisplayUtil2.dpToPx(this, 135.0f);
            randomYLimit = DisplayUtil2.dpToPx(this, 200.0f);
        } else {
            offsetY = DisplayUtil2.dpToPx(this, 95.0f);
            randomYLimit = DisplayUtil2.dpToPx(this, 200.0f);
        }
        addStickerAt(sticker, random.nextInt((int) randomXLimit) + DisplayUtil2.dpToPx(this, 80.0f), random.nextInt((int) randomYLimit) + offsetY);
    }

    /**
     * Online stickers are decoded from their file on every add, and local ones use their stored
     * bitmap. A size argument of 1 and false are passed to addSticker.
     */
    private void addStickerAt(OnlineSticker sticker, float x, float y) {

        final int defaultStickerSize = 1;
        if (sticker.isOnline()) {
            mMirrorOperationView.addSticker(BitmapFactory.decodeFile(sticker.getImageFileName()), x, y, false, defaultStickerSize);
        } else {
            mMirrorOperationView.addSticker(sticker.getLocalImageBitmap(), x, y, false, defaultStickerSize);
        }
    }

    /**
     * The photo is decoded on every resume, including returns from the share, brush and gallery
     * screens, and it replaces pictureBitmap each time.
     */
    @Override
    public void onResume() {
        super.onResume();

        cropImage();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Only the most recent decoded photo is recycled here.
        if (pictureBitmap != null && !pictureBitmap.isRecycled()) {
            pictureBitmap.recycle();
            pictureBitmap = null;
        }

    }

    /**
     * Sticker, filter, mirror and shape show menu_parent inside the animated bottom_menu, and
     * background shows bottom_parent instead. Any other tag only hides the top bar.
     */
    private void showBottomPanel(String tag) {
        square_top_bar.setVisibility(View.GONE);

        if (tag.equals(getString(R.string.bottom_5sticker))) {
            menu_parent.setVisibility(View.VISIBLE);
            bottom_parent.setVisibility(View.GONE);
            AnimationUtil.showUp(bottom_menu, handler);

        } else if (tag.equals(getString(R.string.bottom_8filter))) {
            menu_parent.setVisibility(View.VISIBLE);
            bottom_parent.setVisibility(View.GONE);
            AnimationUtil.showUp(bottom_menu, handler);
        } else if (tag.equals(getString(R.string.bottom_4background))) {
            menu_parent.setVisibility(View.GONE);
            bottom_parent.setVisibility(View.VISIBLE);
            AnimationUtil.showUp(bottom_parent, handler);
        } else if (tag.equals(getString(R.string.bottom_14mirror))) {
            menu_parent.setVisibility(View.VISIBLE);
            bottom_parent.setVisibility(View.GONE);
            AnimationUtil.showUp(bottom_menu, handler);
        } else if (tag.equals(getString(R.string.bottom_15Shape))) {
            menu_parent.setVisibility(View.VISIBLE);
            bottom_parent.setVisibility(View.GONE);
            AnimationUtil.showUp(bottom_menu, handler);
        }

    }

    /**
     * Reverses showBottomPanel: shows the top bar and unlocks touch on the mirror view, then hides
     * whichever container is visible, checking bottom_parent first, so one call hides at most one.
     * Children are removed 300 ms after hideDown starts, so the bars are detached and must be
     * added again on the next open.
     */
    private void closeMenus() {
        square_top_bar.setVisibility(View.VISIBLE);
        try {

            if (mMirrorOperationView != null) {
                mMirrorOperationView.setTouchLock(false);
            }

            if (bottom_parent.getVisibility() == View.VISIBLE) {
                AnimationUtil.hideDown(bottom_parent, handler);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bottom_parent.removeAllViews();
                        bottom_parent.setVisibility(View.GONE);
                        // Clearing this reference lets showAdjustFilter build a fresh strength
                        // panel next time.
                        adjustFilterLayout = null;
                    }
                }, 300);
            } else if (bottom_menu.getVisibility() == View.VISIBLE) {
                AnimationUtil.hideDown(bottom_menu, handler);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        menu_parent.removeAllViews();
                        bottom_menu.setVisibility(View.GONE);
                    }
                }, 300);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            // The top bar is made visible again whatever fails, and once more after the try block.
            square_top_bar.setVisibility(View.VISIBLE);
        }
        square_top_bar.setVisibility(View.VISIBLE);
    }

    /**
     * Called when an existing text overlay is edited; it opens an editor on that overlay. Unlike
     * showTextEditor, this path does not go through tryLock. On finish the editor is removed, the
     * top bar returns and the active sticker is refreshed, and the selected sticker is deleted if
     * its text ended up empty.
     */
    @Override
    public void onTextEdit(final TextOverlay overlay) {

        Handler mainHandler = new Handler();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                instaTextView = new InstaTextView(getApplicationContext());

                instaTextView.setFinishEditTextCall(new InstaTextView.FinishEditTextCall() {
                    @Override
                    public void onEditStarted() {

                    }

                    @Override
                    public void onEditFinished() {
                        rootLayout.removeView(instaTextView);
                        square_top_bar.setVisibility(View.VISIBLE);
                        mMirrorOperationView.refreshActiveSticker();
                        instaTextView = null;

                        OverlayBitmapSticker sticker = mMirrorOperationView.getselectsticker();
                        // A text sticker left with empty text is removed rather than kept as an
                        // empty sticker.
                        if (sticker != null && TextUtils.isEmpty(sticker.getOverlay().getText())) {
                            mMirrorOperationView.getStickerCanvasView().removeCurSticker();
                        }

                    }

                });
                square_top_bar.setVisibility(View.GONE);

                rootLayout.addView(instaTextView);
                instaTextView.setOverlay(overlay);
                instaTextView.getShowTextView().setStickerCanvasView(mMirrorOperationView.getStickerCanvasView());
                mMirrorOperationView.getStickerCanvasView().setVisibility(View.INVISIBLE);
            }
        });

    }

    /**
     * Created once in showFilterMenu from an asset preview and reused.
     */
    private FilterBarView filterBar;
    /**
     * Passed to selectFilter each time the filter panel opens.
     */
    private FilterParams filterType = FilterParams.NOFILTER;
    /**
     * Index of the last tapped filter, used to tell a re-tap from a new choice.
     */
    private int selectedFilterPos;
    private Bitmap bitmap;
    /**
     * The open strength panel, or null when none is shown; showAdjustFilter builds one only when
     * this is null.
     */
    private AdjustFilterLayout adjustFilterLayout;
    /**
     * Filter strength from 0 to 100, mapped to 0.0-1.0 through interpolate.
     */
    private int adjustProgress;

    /**
     * Handles taps in the filter bar.
     */
    class FilterSelectListener implements FilterBarView.FilterBarListener {

        private FilterSelectListener() {
        }

        @Override
        public void onCleared() {

        }

        /**
         * A new position, or position 0, applies the filter at full strength; tapping the same
         * nonzero position again opens the strength panel, unless the filter name contains "S".
         * Example: tap 3 after 0 applies filter 3 at 1.0, and tapping 3 again opens the panel. On
         * a re-tap fbs must not be null, because its name is read.
         */
        @Override
        public void onFilterSelected(ImageSource fbs, String name, int color, int position) {

            int lastPos = selectedFilterPos;
            selectedFilterPos = position;

            // clicked the selected one again, show the scale bar dialog or no need to.
            if (!(position != 0 && selectedFilterPos == lastPos)) {

                // a different filter starts at full intensity
                adjustProgress = 100;
                if (fbs != null) {

                    // The bar's items are cast to FilterSticker, which setFilter takes.
                    FilterSticker filterSticker = (FilterSticker) fbs;
                    // interpolate(100, 0, 1) gives 1.0, full strength.
                    float inter = interpolate(adjustProgress, 0.0f, 1.0f);
                    mMirrorOperationView.setFilter(filterSticker, inter);
                }

            } else {
                if (!fbs.getName().contains("S")) {
                    showAdjustFilter();
                }
            }
        }

    }

    /**
     * Closes any open panel first, then adds the shared filter bar to menu_parent with a fresh
     * listener and the stored selection. The caller then shows the container through
     * showBottomPanel.
     */
    private void showFilterMenu() {
        closeMenus();

        if (filterBar == null) {

            // The preview decoded from "filter/original.png" is used only when the bar is first
            // built.
            Bitmap bigBitmap = BitmapUtils.decodeAssetBitmap(getResources(), "filter/original.png");
            filterBar = new FilterBarView(this, bigBitmap);
        }

        menu_parent.addView(filterBar);

        filterBar.setmListener(new FilterSelectListener());

        filterBar.setVisibility(View.VISIBLE);
        filterBar.selectFilter(filterType);

    }

    /**
     * Shows the strength panel at the current adjustProgress; while one exists, further calls
     * return at once, so repeated re-taps do not stack panels. Dragging only updates
     * adjustProgress, and the filter is applied again when the drag ends. Example: releasing at 40
     * applies getCurrentFilterRes() at 0.4.
     */
    private void showAdjustFilter() {

        AdjustFilterLayout filterBar;
        if (adjustFilterLayout == null) {
            filterBar = new AdjustFilterLayout(this, adjustProgress);
            adjustFilterLayout = filterBar;
        } else {
            return;
        }
        adjustFilterLayout.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                                                                   RelativeLayout.LayoutParams.MATCH_PARENT);

        filterBar.setOnProgressChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                adjustProgress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                showProcessingSafely();
                // The filter is re-applied on release rather than on every change, so a drag
                // causes one render.
                mMirrorOperationView.setFilter(mMirrorOperationView.getCurrentFilterRes(), interpolate(adjustProgress, 0.0f, 1.0f));
                dismissProcessing();

            }
        });

        filterBar.btnConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAdjustFilter();
            }
        });

        bottom_parent.setVisibility(View.VISIBLE);
        bottom_parent.addView(adjustFilterLayout, layoutParams);
        AnimationUtil.showUp(adjustFilterLayout, handler);

    }

    /**
     * Slides the strength panel down and removes it 300 ms later. The reference is cleared even if
     * removal throws, so showAdjustFilter can build a new one.
     */
    private void hideAdjustFilter() {
        if (adjustFilterLayout != null) {
            AnimationUtil.hideDown(adjustFilterLayout, handler);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (adjustFilterLayout != null) {
                            adjustFilterLayout.setVisibility(View.GONE);
                        }

                        bottom_parent.removeView(adjustFilterLayout);
                        bottom_parent.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    adjustFilterLayout = null;

                }
            }, 300);
        }
    }

    /**
     * Created once and added to bottom_parent only when first built.
     */
    private MirrorBackgroundBar backgroundBar;

    /**
     * Builds the background bar on first use. It is bound to the mirror view and given imageUri as
     * its blur source. The picker button starts a gallery pick that returns through
     * pickImageRequestCode, cancel and confirm both close the panels, and a chosen background is
     * applied only when it is not null.
     */
    private void showBackgroundMenu() {
        if (backgroundBar == null) {
            backgroundBar = new MirrorBackgroundBar(this);
            backgroundBar.setMirrorView(mMirrorOperationView);
            backgroundBar.setblurUri(imageUri);

            backgroundBar.setCollageBgBarClickListener(new MirrorBackgroundBar.MirrorBackgroundListener() {

                @Override
                public void onSelectorClick() {
                    try {
                        // Exceptions from starting the picker, such as having no gallery app, are
                        // caught and printed.
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        intent.setType("image/*");
                        startActivityForResult(intent, pickImageRequestCode);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCancel() {
                    closeMenus();
                }

                @Override
                public void onConfirm() {
                    closeMenus();
                }

                @Override
                public void onBackgroundChanged(ImageSource fbs) {
                    if (fbs != null) {
                        mMirrorOperationView.setBackGroundRes(fbs);
                    }
                }

            });

            bottom_parent.addView(backgroundBar);
        }

    }

    /**
     * Debounce flag for startBrush; it blocks a new brush launch for 2 s after one starts.
     */
    private boolean brushEnabled = true;

    /**
     * Renders the current mirror image at the view's own width into the static
     * FreedomCollageDrawActivity.brushBitmap and starts the brush screen for request 1111;
     * onActivityResult takes its result. Launches within 2 s of the previous one are ignored.
     */
    private void startBrush() {

        Intent intent = new Intent(getApplicationContext(), JXBrushActivity.class);
        if (brushEnabled) {

            if (FreedomCollageDrawActivity.brushBitmap != null) {
                FreedomCollageDrawActivity.brushBitmap = null;
            }

            // Drops the sticker selection before rendering, so the capture shows no selected
            // sticker.
            mMirrorOperationView.onStickerDeselect();
            FreedomCollageDrawActivity.brushBitmap = mMirrorOperationView.createMirroredBitmap(mMirrorOperationView.getWidth(), 1.0f);

            startActivityForResult(intent, 1111);
            brushEnabled = false;

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    brushEnabled = true;
                }
            }, 2000);
        }

    }

    /**
     * Last chosen mirror template, restored into the bar each time the panel opens.
     */
    private int templateSelectPos;

    /**
     * Attaches the shared template bar to menu_parent with a new callback. Selecting an item with
     * a frame stores the position, then sets the layout type for its name and re-applies the
     * square size. Four- and six-part layouts also pass the layout type to setPictureImageBitmap.
     * A name that matches no branch changes nothing.
     */
    private void showTemplateMenu() {

        if (templateBar == null) {
            templateBar = new MirrorTemplateBarView(this);
        }
        templateBar.setSelectPos(templateSelectPos);
        templateBar.callback = new MirrorTemplateBarView.OnTemplateItemSelectListener() {

            @Override
            public void onItemSelected(Bitmap frame, ImageSource fbs) {

                // Items without a frame bitmap are ignored, and so is a callback after the bar
                // reference is gone.
                if (frame == null) {
                    return;
                }

                if (templateBar == null) {
                    return;
                }

                templateSelectPos = templateBar.getSelectPos();

                StickerItem item = (StickerItem) fbs;

                if (item.getName() == "g2_1") {
                    mMirrorOperationView.setLayoutType(MirrorView.MirrorLayoutType.TOPBOTTOM);
                    mMirrorOperationView.setViewSize(mirrorWidth, mirrorHeight);
                } else if (item.getName() == "g2_1_2") {
                    mMirrorOperationView.setLayoutType(MirrorView.MirrorLayoutType.BOTTOMTOP);
                    mMirrorOperationView.setViewSize(mirrorWidth, mirrorHeight);
                } else if (item.getName() == "g2_2") {
                    mMirrorOperationView.setLayoutType(MirrorView.MirrorLayoutType.LEFTRIGHT);
                    mMirrorOperationView.setViewSize(mirrorWidth, mirrorHeight);
                } else if (item.getName() == "g2_2_2") {
                    mMirrorOperationView.setLayoutType(MirrorView.MirrorLayoutType.RIGHTLEFT);
                    mMirrorOperationView.setViewSize(mirrorWidth, mirrorHeight);
                } else if (item.getName() == "g2_3") {
                    mMirrorOperationView.setLayoutType(MirrorView.MirrorLayoutType.LEFTBOTTOM);
                    mMirrorOperationView.setViewSize(mirrorWidth, mirrorHeight);
                } else if (item.getName() == "g2_3_2") {
                    mMirrorOperationView.setLayoutType(MirrorView.MirrorLayoutType.TOPRIGHT);
                    mMirrorOperationView.setViewSize(mirrorWidth, mirrorHeight);
                }

                // four
                else if (item.getName() == "g4_1") {
                    mMirrorOperationView.setLayoutType(MirrorView.MirrorLayoutType.FOURLEFTRIGHT);
                    mMirrorOperationView.setViewSize(mirrorWidth, mirrorHeight);
                    mMirrorOperationView.setPictureImageBitmap(MirrorView.MirrorLayoutType.FOURLEFTRIGHT);

                } else if (item.getName() == "g4_2") {
                    mMirrorOperationView.setLayoutType(MirrorView.MirrorLayoutType.FOURRIGHTLEFT);
                    mMirrorOperationView.setViewSize(mirrorWidth, mirrorHeight);
                    mMirrorOperationView.setPictureImageBitmap(MirrorView.MirrorLayoutType.FOURRIGHTLEFT);
                } else if (item.getName() == "g4_3") {
                    mMirrorOperationView.setLayoutType(MirrorView.MirrorLayoutType.FOURTOPBOTTOM);
                    mMirrorOperationView.setViewSize(mirrorWidth, mirrorHeight);
                    mMirrorOperationView.setPictureImageBitmap(MirrorView.MirrorLayoutType.FOURTOPBOTTOM);
                } else if (item.getName() == "g4_4") {
                    mMirrorOperationView.setLayoutType(MirrorView.MirrorLayoutType.FOURBOTTOMTOP);
                    mMirrorOperationView.setViewSize(mirrorWidth, mirrorHeight);
                    mMirrorOperationView.setPictureImageBitmap(MirrorView.MirrorLayoutType.FOURBOTTOMTOP);
                } else if (item.getName() == "g4_5") {
                    mMirrorOperationView.setLayoutType(MirrorView.MirrorLayoutType.FOURTOPTOP);
                    mMirrorOperationView.setViewSize(mirrorWidth, mirrorHeight);
                    mMirrorOperationView.setPictureImageBitmap(MirrorView.MirrorLayoutType.FOURTOPTOP);
                } else if (item.getName() == "g4_6") {
                    mMirrorOperationView.setLayoutType(MirrorView.MirrorLayoutType.FOURBOTTOMBOTTOM);
                    mMirrorOperationView.setViewSize(mirrorWidth, mirrorHeight);
                    mMirrorOperationView.setPictureImageBitmap(MirrorView.MirrorLayoutType.FOURBOTTOMBOTTOM);
                }

                // six

                else if (item.getName() == "g6_1_1") {
                    mMirrorOperationView.setLayoutType(MirrorView.MirrorLayoutType.SIXLEFTRIGHT);
                    mMirrorOperationView.setViewSize(mirrorWidth, mirrorHeight);
                    mMirrorOperationView.setPictureImageBitmap(MirrorView.MirrorLayoutType.SIXLEFTRIGHT);
                } else if (item.getName() == "g6_1_2") {
                    mMirrorOperationView.setLayoutType(MirrorView.MirrorLayoutType.SIXRIGHTLEFT);
                    mMirrorOperationView.setViewSize(mirrorWidth, mirrorHeight);
                    mMirrorOperationView.setPictureImageBitmap(MirrorView.MirrorLayoutType.SIXRIGHTLEFT);
                }

            }

        };

        menu_parent.addView(templateBar);

    }

    /**
     * Last chosen 3D template, restored into the bar each time the panel opens.
     */
    private int template3dSelectPos;

    /**
     * Works like showTemplateMenu for the 3D bar. There is no frame check here, and every matched
     * name sets a layout type and then re-applies the square size. fbs must be a StickerItem,
     * because it is cast before the names are compared.
     */
    private void show3dTemplateMenu() {

        if (template3dBar == null) {
            template3dBar = new MirrorTemplate3dBarView(this);
        }
        template3dBar.setSelectPos(template3dSelectPos);
        template3dBar.callback = new MirrorTemplate3dBarView.OnTemplate3dItemSelectListener() {

            @Override
            public void onItemSelected(Bitmap frame, ImageSource fbs) {

                template3dSelectPos = template3dBar.getSelectPos();

                StickerItem item = (StickerItem) fbs;

                if (item.getName() == "3d_apple") {
                    mMirrorOperationView.setLayoutType(MirrorView.MirrorLayoutType.THREE_APPLE);
                    mMirrorOperationView.setViewSize(mirrorWidth, mirrorHeight);
                } else if (item.getName() == "3d_apple_r") {
                    mMirrorOperationView.setLayoutType(MirrorView.MirrorLayoutType.THREE_APPLE_R);
                    mMirrorOperationView.setViewSize(mirrorWidth, mirrorHeight);
                } else if (item.getName() == "3d_pages") {
                    mMirrorOperationView.setLayoutType(MirrorView.MirrorLayoutType.THREE_PAGES);
                    mMirrorOperationView.setViewSize(mirrorWidth, mirrorHeight);
                } else if (item.getName() == "3d_pages_r") {
                    mMirrorOperationView.setLayoutType(MirrorView.MirrorLayoutType.THREE_PAGES_R);
                    mMirrorOperationView.setViewSize(mirrorWidth, mirrorHeight);
                } else if (item.getName() == "3d_cover") {
                    mMirrorOperationView.setLayoutType(MirrorView.MirrorLayoutType.THREE_COVER);
                    mMirrorOperationView.setViewSize(mirrorWidth, mirrorHeight);
                } else if (item.getName() == "3d_cover_r") {
                    mMirrorOperationView.setLayoutType(MirrorView.MirrorLayoutType.THREE_COVER_R);
                    mMirrorOperationView.setViewSize(mirrorWidth, mirrorHeight);
                } else if (item.getName() == "3d_window") {
                    mMirrorOperationView.setLayoutType(MirrorView.MirrorLayoutType.THREE_WINDOW);
                    mMirrorOperationView.setViewSize(mirrorWidth, mirrorHeight);
                } else if (item.getName() == "3d_window_r") {
                    mMirrorOperationView.setLayoutType(MirrorView.MirrorLayoutType.THREE_WINDOW_R);
                    mMirrorOperationView.setViewSize(mirrorWidth, mirrorHeight);
                } else if (item.getName() == "3d_siye") {
                    mMirrorOperationView.setLayoutType(MirrorView.MirrorLayoutType.THREE_SIYE);
                    mMirrorOperationView.setViewSize(mirrorWidth, mirrorHeight);
                } else if (item.getName() == "3d_clock") {
                    mMirrorOperationView.setLayoutType(MirrorView.MirrorLayoutType.THREE_CLOCK);
                    mMirrorOperationView.setViewSize(mirrorWidth, mirrorHeight);
                } else if (item.getName() == "3d_clock_r") {
                    mMirrorOperationView.setLayoutType(MirrorView.MirrorLayoutType.THREE_CLOCK_R);
                    mMirrorOperationView.setViewSize(mirrorWidth, mirrorHeight);
                } else if (item.getName() == "3d_fly") {
                    mMirrorOperationView.setLayoutType(MirrorView.MirrorLayoutType.THREE_FLY);
                    mMirrorOperationView.setViewSize(mirrorWidth, mirrorHeight);
                } else if (item.getName() == "3d_fly_r") {
                    mMirrorOperationView.setLayoutType(MirrorView.MirrorLayoutType.THREE_FLY_R);
                    mMirrorOperationView.setViewSize(mirrorWidth, mirrorHeight);
                } else if (item.getName() == "3d_book") {
                    mMirrorOperationView.setLayoutType(MirrorView.MirrorLayoutType.THREE_BOOK);
                    mMirrorOperationView.setViewSize(mirrorWidth, mirrorHeight);
                } else if (item.getName() == "3d_book_r") {
                    mMirrorOperationView.setLayoutType(MirrorView.MirrorLayoutType.THREE_BOOK_R);
                    mMirrorOperationView.setViewSize(mirrorWidth, mirrorHeight);
                } else if (item.getName() == "3d_heart") {
                    mMirrorOperationView.setLayoutType(MirrorView.MirrorLayoutType.THREE_HEART);
                    mMirrorOperationView.setViewSize(mirrorWidth, mirrorHeight);
                } else if (item.getName() == "3d_heart_r") {
                    mMirrorOperationView.setLayoutType(MirrorView.MirrorLayoutType.THREE_HEART_R);
                    mMirrorOperationView.setViewSize(mirrorWidth, mirrorHeight);
                } else if (item.getName() == "3d_double_heart") {
                    mMirrorOperationView.setLayoutType(MirrorView.MirrorLayoutType.THREE_DOUBLE_HEART);
                    mMirrorOperationView.setViewSize(mirrorWidth, mirrorHeight);
                } else if (item.getName() == "3d_double_heart_r") {
                    mMirrorOperationView.setLayoutType(MirrorView.MirrorLayoutType.THREE_DOUBLE_HEART_R);
                    mMirrorOperationView.setViewSize(mirrorWidth, mirrorHeight);
                } else if (item.getName() == "3d_heart2") {
                    mMirrorOperationView.setLayoutType(MirrorView.MirrorLayoutType.THREE_HEART2);
                    mMirrorOperationView.setViewSize(mirrorWidth, mirrorHeight);
                } else if (item.getName() == "3d_heart2_r") {
                    mMirrorOperationView.setLayoutType(MirrorView.MirrorLayoutType.THREE_HEART2_R);
                    mMirrorOperationView.setViewSize(mirrorWidth, mirrorHeight);
                } else if (item.getName() == "3d_yezi") {
                    mMirrorOperationView.setLayoutType(MirrorView.MirrorLayoutType.THREE_YEZI);
                    mMirrorOperationView.setViewSize(mirrorWidth, mirrorHeight);
                } else if (item.getName() == "3d_yezi_r") {
                    mMirrorOperationView.setLayoutType(MirrorView.MirrorLayoutType.THREE_YEZI_R);
                    mMirrorOperationView.setViewSize(mirrorWidth, mirrorHeight);
                } else if (item.getName() == "3d_circle") {
                    mMirrorOperationView.setLayoutType(MirrorView.MirrorLayoutType.THREE_CIRCLE);
                    mMirrorOperationView.setViewSize(mirrorWidth, mirrorHeight);
                } else if (item.getName() == "3d_circle_r") {
                    mMirrorOperationView.setLayoutType(MirrorView.MirrorLayoutType.THREE_CIRCLE_R);
                    mMirrorOperationView.setViewSize(mirrorWidth, mirrorHeight);
                } else if (item.getName() == "3d_dobule_circle") {
                    mMirrorOperationView.setLayoutType(MirrorView.MirrorLayoutType.THREE_DOUBLE_CIRCLE);
                    mMirrorOperationView.setViewSize(mirrorWidth, mirrorHeight);
                } else if (item.getName() == "3d_dobule_circle_r") {
                    mMirrorOperationView.setLayoutType(MirrorView.MirrorLayoutType.THREE_DOUBLE_CIRCLE_R);
                    mMirrorOperationView.setViewSize(mirrorWidth, mirrorHeight);
                } else if (item.getName() == "3d_triangle") {
                    mMirrorOperationView.setLayoutType(MirrorView.MirrorLayoutType.THREE_TRIANGLE);
                    mMirrorOperationView.setViewSize(mirrorWidth, mirrorHeight);
                } else if (item.getName() == "3d_triangle_r") {
                    mMirrorOperationView.setLayoutType(MirrorView.MirrorLayoutType.THREE_TRIANGLE_R);
                    mMirrorOperationView.setViewSize(mirrorWidth, mirrorHeight);
                } else if (item.getName() == "3d_screen") {
                    mMirrorOperationView.setLayoutType(MirrorView.MirrorLayoutType.THREE_SCREEN);
                    mMirrorOperationView.setViewSize(mirrorWidth, mirrorHeight);
                } else if (item.getName() == "3d_screen_r") {
                    mMirrorOperationView.setLayoutType(MirrorView.MirrorLayoutType.THREE_SCREEN_R);
                    mMirrorOperationView.setViewSize(mirrorWidth, mirrorHeight);
                } else if (item.getName() == "3d_shield") {
                    mMirrorOperationView.setLayoutType(MirrorView.MirrorLayoutType.THREE_SHIELD);
                    mMirrorOperationView.setViewSize(mirrorWidth, mirrorHeight);
                } else if (item.getName() == "3d_shield_r") {
                    mMirrorOperationView.setLayoutType(MirrorView.MirrorLayoutType.THREE_SHIELD_R);
                    mMirrorOperationView.setViewSize(mirrorWidth, mirrorHeight);
                }

            }

        };

        menu_parent.addView(template3dBar);

    }

    /**
     * Handles two results. Pick request with data: the chosen image is decoded at
     * MemoryConfig.getDefaultSize() and set as the background. Request 1111 with RESULT_OK: the
     * brush bitmap is read from the static JXBrushActivity.resultBitmap and added as a sticker.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // This branch keys on data being non-null rather than on the result code; a cancelled pick
        // normally returns null data and is skipped.
        if (requestCode == pickImageRequestCode && data != null) {

            Uri selectedImage = data.getData();
            if (selectedImage != null) {

                // The processing indicator stays up until the crop callback installs the
                // background.
                showProcessingSafely();

                CropLauncher.cropFromUri(this, selectedImage, MemoryConfig.getDefaultSize(), new BitmapCallback() {
                    @Override
                    public void onBitmap(Bitmap bitmap) {
                        mMirrorOperationView.setBackgroundBitmap(bitmap, true);
                        dismissProcessing();
                    }
                });
            } else {
                Toast.makeText(FotoCollageApplication.appContext, "The image does not exist!", Toast.LENGTH_LONG).show();
            }

        }

        else if (requestCode == 1111 && resultCode == RESULT_OK) {
            Bitmap img = JXBrushActivity.resultBitmap;

            if (img != null) {
                // The position extras default to -1. If topx is absent, the image is added as a
                // plain sticker at (100, 100); otherwise it is placed as a brush sticker using
                // topx/topy and the allx/ally offsets.
                float mCurX = data.getFloatExtra("topx", -1);
                float mCurY = data.getFloatExtra("topy", -1);
                float offsetX = data.getFloatExtra("allx", -1);
                float offsetY = data.getFloatExtra("ally", -1);

                if (mCurX == -1) {
                    mMirrorOperationView.addSticker(img, 100, 100, false, 1);
                } else {
                    mMirrorOperationView.addBrushSticker(img, mCurX, mCurY, offsetX, offsetY);
                }

                // The static hand-off is cleared after use, and a collection is then requested, so
                // the bitmap can be freed.
                JXBrushActivity.resultBitmap = null;

                System.gc();
                System.runFinalization();
            }

        }
    }

    /**
     * The dialog is shown before its title and buttons are set. OK goes back to the gallery and
     * finishes this screen; cancel only dismisses the dialog.
     */
    protected void showBackDialog() {
        final ExitDialog dialog = new ExitDialog(this);
        dialog.show();

        dialog.setTitle(R.string.back_dialog_title, FotoCollageApplication.defaultTypeface);
        dialog.setOkButton(R.string.dialog_ok, FotoCollageApplication.defaultTypeface, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backToGallery();
                dialog.dismiss();
            }
        });
        dialog.setCancelButton(R.string.dialog_cancel, FotoCollageApplication.defaultTypeface, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Maps a 0-100 progress linearly onto start..end. Example: progress 40 with 0.0 and 1.0 gives
     * 0.4, and progress 100 gives end. Values outside 0-100 are not clamped and extrapolate past
     * the ends.
     */
    protected float interpolate(int progress, float start, float end) {
        return (end - start) * progress / 100.0f + start;
    }
}
