/*
 * A fragment that shows one brush pack either as a three-column grid of selectable stickers or,
 * while the pack's files are not yet local, as a preview card with a buy, ad or download button.
 * bindCategory must run before onStart, which picks one of four states from the pack's buy, ad and
 * online flags. A finished ResourceManager download ends in animateIn, which fades the card out
 * and the grid in. Picks go into the static StickerImage.selectedStickers and selectedStickerMap,
 * which are shared across screens and capped at 20. The static touchEnabled flag gates touch-up
 * callbacks while the list scrolls.
 */
package grid.photocollage.piceditor.pro.collagemaker.newsticker.layout;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ads.mediation.Logger;
import com.ads.mediation.DownloadListener;
import com.ads.mediation.ResourceManager;
import com.ads.mediation.BitmapUtils;
import com.ads.mediation.BuyPrefs;
import com.ads.mediation.OnlineSticker;
import com.ads.mediation.BrushPack;
import com.ads.mediation.ConfigStickerProvider;
import com.ads.mediation.ViewTouchEffects;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.newsticker.activity.OptimizeActivity;
import grid.photocollage.piceditor.pro.collagemaker.newsticker.activity.StickerImage;
import grid.photocollage.piceditor.pro.collagemaker.newsticker.activity.StickerImageBrush;
import grid.photocollage.piceditor.pro.collagemaker.newsticker.activity.adapter.Brush2Adapter;
import grid.photocollage.piceditor.pro.collagemaker.newsticker.view.OnVerticalScrollListener;
import grid.photocollage.piceditor.pro.collagemaker.newsticker.view.RecyclerItemClickListener;

import java.io.File;

public class BrushNewFragment extends Fragment  {

    /**
     * Static, so it is shared by every instance; scroll callbacks clear it and onReachTop sets it
     * again from a background thread.
     */
    public static boolean touchEnabled = true;

    private RecyclerView recyclerView;
    private Brush2Adapter adapter;
    private StickerSelectListener listener;
    private StickerCallback callback;

    /**
     * Set from the pack's name() and used as both the SharedPreferences file name and the key that
     * records whether the pack's ad was dismissed.
     */
    public String stickerKey;
    private TextView titleText, numberText, sizeText;
    private View stickerLayout, loadLayout, noNetworkLayout, progressLayout;
    private ImageView stickerImage;
    /**
     * Cached across instances; -1 means the display width has not been read yet.
     */
    public static int screenWidth = -1;
    private View rootView;
    public boolean showAd = true;
    private Bitmap previewBitmap = null;
    private TextView buyNameText;
    private View buyLayout, adLayout, downIcon, adIconLayout;
    private View nextButton;
    private ImageView backgroundImage; 

    /**
     * Stays ACCESS unless bindCategory replaces it; onStart loads a special background image only
     * for ACCESS.
     */
    private BrushPack category = BrushPack.ACCESS;
    private TouchListener touchListener;
    /**
     * A value of -1 is treated as index 0 when toggling selections in the adapter.
     */
    private int selectedIndex;
    private Bitmap stickerBitmap;
    private boolean pending = false;
    private OnItemSelectListener itemSelectListener;

    public void setCallback(StickerCallback callback) {
        this.callback = callback;
    }

    /**
     * 提前绑定这个fragment对应的所属category
     */
    public void bindCategory(BrushPack category,int selectedIndex) {
        this.category = category;
        this.selectedIndex = selectedIndex;
        stickerKey = this.category.name();
        if (this.category.isIsad()) {
            this.category.setIsad(false);
            this.category.setOnline(true);
        }
        if (this.category.isIsbuy()) {
            this.category.setIsbuy(false);
            this.category.setOnline(true);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.pcp_fragment_new,
                null, true);
        initViews();
        initListeners();
        return rootView;
    }

    private void initViews() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.sticker_recycler);
        backgroundImage = (ImageView)rootView.findViewById(R.id.bcimg);
        loadLayout = rootView.findViewById(R.id.load_layout);
        progressLayout = rootView.findViewById(R.id.progress_layout);
        noNetworkLayout = rootView.findViewById(R.id.nonetwork_layout);
        stickerLayout = rootView.findViewById(R.id.sticker_layout);
        stickerImage = (ImageView) rootView.findViewById(R.id.sticker_img);
        titleText = (TextView) rootView.findViewById(R.id.sticker_title);
        numberText = (TextView) rootView.findViewById(R.id.sticker_number);
        sizeText = (TextView) rootView.findViewById(R.id.sticker_size);
        buyNameText = (TextView) rootView.findViewById(R.id.sticker_buy_name);
        titleText.setTypeface(StickerImage.boldTypeface);
        numberText.setTypeface(StickerImage.boldTypeface);
        sizeText.setTypeface(StickerImage.boldTypeface);
        buyNameText.setTypeface(StickerImage.boldTypeface);
        nextButton = rootView.findViewById(R.id.sticker_next);
        buyLayout = rootView.findViewById(R.id.rl_buy);
        adLayout = rootView.findViewById(R.id.rl_ad);
        downIcon = rootView.findViewById(R.id.rl_down_icon);
        adIconLayout = rootView.findViewById(R.id.rl_ad_icon);

        // Read only once per process, because the field is static.
        if (screenWidth == -1) {
            screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        }
        View diyButton = rootView.findViewById(R.id.sticker_diy);
        diyButton.setVisibility(View.VISIBLE);
        // The DIY button only forwards to callback; onDestroyView nulls callback, so taps after
        // that do nothing.
        diyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onDone();
                }
            }
        });
    }

    /**
     * Builds the grid only when there is no adapter yet or the RecyclerView has lost it, so
     * repeated calls from onStart and animateIn reuse the same adapter. The adapter receives the
     * pack, the preselected index and the column count of 3, matching the layout manager.
     */
    private void setupAdapter() {
        if (adapter == null || recyclerView.getAdapter() == null) {
            recyclerView.setLayoutManager(new GridLayoutManager(StickerImage.appContext, 3, GridLayoutManager.VERTICAL, false));
            adapter = new Brush2Adapter(getContext(), category,selectedIndex,3);
            adapter.setHasStableIds(true);
            recyclerView.setAdapter(adapter);
            adapter.setSelectListener(new Brush2Adapter.SelectListener() {
                @Override
                public void onItemSelected(View view, int position,int selectedPosition) {
                    if (adapter != null) {
                        ConfigStickerProvider cate;
                        cate = adapter.getAssetsManager();
                        OnlineSticker onlineSticker = (OnlineSticker) cate.getItem(selectedPosition);
                        // remove returns true when the name was already picked, so a second tap
                        // deselects. Otherwise the sticker is added only while fewer than 20 are
                        // picked. For example, with 20 picked, tapping a new sticker shows a
                        // toast, while tapping a picked one drops the count to 19.
                        if (!StickerImage.selectedStickers.remove(onlineSticker.getName())) {
                            if (StickerImage.selectedStickers.size() < 20) {
                                if(selectedIndex == -1){
                                    adapter.toggleSelected(0, selectedPosition,view);
                                }else {
                                    adapter.toggleSelected(selectedIndex, selectedPosition,view);
                                }
                                StickerImage.selectedStickers.add(onlineSticker.getName());
                                StickerImage.selectedStickerMap.put(onlineSticker.getName(),onlineSticker);
                            } else {
                                Toast.makeText(getContext(), getResources().getString(R.string.sticker_dialog_choose), Toast.LENGTH_LONG).show();
                            }

                        }else {
                            if(selectedIndex == -1){
                                adapter.toggleSelected(0, selectedPosition,view);
                            }else {
                                adapter.toggleSelected(selectedIndex, selectedPosition,view);
                            }
                        }
                        // Fires after every tap, including one rejected at the 20-sticker limit.
                        if (itemSelectListener != null) {
                            itemSelectListener.onSelected();
                        }
                    }
                }
        });
        }
    }

    /**
     * Records that this pack's ad is done. commit writes synchronously, so an isAdShown call right
     * after it already reads false.
     */
    public void markAdDismissed() {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences(stickerKey,0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(stickerKey,false);
        editor.commit();
    }

    /**
     * Defaults to true, so a pack whose ad was never dismissed still shows it; the result is also
     * cached in showAd.
     */
    public boolean isAdShown() {
        showAd = getContext().getSharedPreferences(stickerKey,0).getBoolean(stickerKey,true);
        return showAd;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Drops the cached preview so the next showPreview decodes it from disk again.
        stickerBitmap = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The grid stays hidden until the local-pack branch below or animateIn reveals it.
        recyclerView.setVisibility(View.INVISIBLE);
        if (category != null) {
            if (category == BrushPack.ACCESS) {
                backgroundImage.setImageBitmap(BitmapUtils.decodeAsset(getResources(), "bg/brushbc1.jpg", 2));
            }
            // info is read as title, count, size and an optional colour string for
            // Color.parseColor. Once it is non-empty, at least three entries are expected.
            String[] info = category.getInfo();
            if (info != null && info.length > 0) {
                titleText.setText(info[0]);
                numberText.setText(info[1] + " " + getString(R.string.title));
                sizeText.setText(info[2]);
                if (info.length > 3){
                    recyclerView.setBackgroundColor(Color.parseColor(info[3]));
                }
            }
            // The branches are tried in order: a locked purchase, then an undismissed ad while
            // StickerImage.showGuide is set, then a pack still to download. Otherwise the files
            // are local and the grid is shown at once.
            if (category.isIsbuy() && BuyPrefs.isLocked(getContext(), category.getBuykey())) {
                stickerLayout.setVisibility(View.VISIBLE);
                buyLayout.setVisibility(View.VISIBLE);
                adLayout.setVisibility(View.GONE);
                buyNameText.setText(category.getPrice());
                showPreview(category.getLocalPath());
                nextButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            Logger.e("sticker - 点击了购买：" + category.getBuykey());
                            // Passes the buy key and pack to the StickerSelectListener, then
                            // fetches the pack's zip only if it is not already on disk.
                            notifySelected(category.getBuykey());
                            String localZipPath = ResourceManager.getStickerZipPath(category.getName());
                            File zipFile = new File(localZipPath);
                            if (!zipFile.exists()) {
                                downloadSticker();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else if (category.isIsad() && isAdShown() && StickerImage.showGuide) {
                stickerLayout.setVisibility(View.VISIBLE);
                buyLayout.setVisibility(View.GONE);
                adLayout.setVisibility(View.VISIBLE);
                downIcon.setVisibility(View.GONE);
                adIconLayout.setVisibility(View.VISIBLE);
                showPreview(category.getLocalPath());
                nextButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The button works only when at least one of the two ResourceManager flags
                        // is set. If so, it starts the download and opens OptimizeActivity with
                        // this pack's key as the brush_stickerkey extra.
                        if (!ResourceManager.downloadEnabled && !ResourceManager.fontsEnabled){
                            Toast.makeText(getContext(),R.string.check_net,Toast.LENGTH_SHORT).show();
                            return;
                        }else {
                            downloadSticker();
                            Intent gotostickerAdActivity = new Intent(getContext(), OptimizeActivity.class);
                            gotostickerAdActivity.putExtra("brush_stickerkey",stickerKey);
                            startActivity(gotostickerAdActivity);
                        }
                    }
                });
            } else if (category.isOnline()) {
                buyLayout.setVisibility(View.GONE);
                adLayout.setVisibility(View.VISIBLE);
                downIcon.setVisibility(View.VISIBLE);
                adIconLayout.setVisibility(View.GONE);
                showPreview(category.getLocalPath());
                // Shows the card with a progress view and starts the download; onComplete in
                // downloadSticker then swaps in the grid.
                ViewTouchEffects.setTouchNoOp(nextButton);
                nextButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (stickerLayout != null) {
                            stickerLayout.setVisibility(View.VISIBLE);
                            loadLayout.setVisibility(View.VISIBLE);
                            noNetworkLayout.setVisibility(View.GONE);
                            progressLayout.setVisibility(View.VISIBLE);

                            downloadSticker();
                        }
                    }
                });
            } else {
                //显示贴纸
                setupAdapter();
                if (loadLayout != null)
                    loadLayout.setVisibility(View.GONE);
                if (recyclerView != null)
                    recyclerView.setVisibility(View.VISIBLE);
                if (stickerLayout != null) {
                    stickerLayout.setVisibility(View.GONE);
                }
                // The card is hidden in this state, so its image is released.
                BitmapUtils.releaseImage(stickerImage);
            }
        }
    }

    /**
     * Paths are the external storage root plus localPath. If the preview file exists, it is
     * decoded once and cached in stickerBitmap. If not, the load view shows either the no-network
     * view (both ResourceManager flags false) or a progress view while the banner downloads into
     * that file; onComplete then decodes it and brings the card back.
     */
    private void showPreview(String localPath) {
        stickerLayout.setVisibility(View.VISIBLE);
        loadLayout.setVisibility(View.GONE);
        try {
            String sdcard = Environment.getExternalStorageDirectory().getPath();
            File previewFile = new File(sdcard + localPath);
            if (previewFile.exists()) {
                if (stickerBitmap == null) {
                    stickerBitmap = decodeBitmap(category.getLocalPath());
                }
                stickerImage.setImageBitmap(stickerBitmap);
            } else {
                stickerLayout.setVisibility(View.GONE);
                loadLayout.setVisibility(View.VISIBLE);
                if (!ResourceManager.fontsEnabled && !ResourceManager.downloadEnabled){
                    noNetworkLayout.setVisibility(View.VISIBLE);
                    progressLayout.setVisibility(View.GONE);
                }else {
                    noNetworkLayout.setVisibility(View.GONE);
                    progressLayout.setVisibility(View.VISIBLE);
                    ResourceManager.getInstance(getContext()).setListener(new DownloadListener() {
                        @Override
                        public void onProgress(int progress, int length) {

                        }

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onComplete() {
                            if (stickerBitmap == null) {
                                stickerBitmap = decodeBitmap(category.getLocalPath());
                            }
                            stickerImage.setImageBitmap(stickerBitmap);
                            loadLayout.setVisibility(View.GONE);
                            stickerLayout.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onFailed() {

                        }
                    }).downloadBanner(category.getOnlinePath(), null, previewFile);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the sample size from StickerImage.pendingIndex: below 94 it is 3, from 94 to 191 it
     * is 2, and from 192 up it is left at the default full size. For example, pendingIndex 100
     * decodes at half width and height. RGB_565 uses 2 bytes per pixel instead of 4. Returns null
     * if decoding throws.
     */
    private Bitmap decodeBitmap(String relatievePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        if (StickerImage.pendingIndex < 94) {
            options.inSampleSize = 3;
        } else {
            if (StickerImage.pendingIndex < 192) {
                options.inSampleSize = 2;
            }
        }

        try {
            String sdcard = Environment.getExternalStorageDirectory().getPath();
            return BitmapFactory.decodeFile(sdcard + relatievePath, options);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            System.gc();
            System.runFinalization();
            // After an OutOfMemoryError it collects garbage and retries once. A size of 2 retries
            // at 3, and any other value (3 or the unset default) retries at 2.
            if (options.inSampleSize == 2) {
                options.inSampleSize = 3;
            } else {
                options.inSampleSize = 2;
            }
            try {
                String sdcard = Environment.getExternalStorageDirectory().getPath();
                return BitmapFactory.decodeFile(sdcard + relatievePath, options);
            } catch (OutOfMemoryError oom) {
                oom.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    private void notifySelected(String buykey) {
        if (listener != null) {
            listener.onStickerPicked(buykey,category);
        }
    }

    /**
     * Persists the dismissal so isAdShown turns false for this pack, then re-evaluates the view.
     */
    public void dismissAd() {
        showAd = false;
        markAdDismissed();
        updateState();
    }

    /**
     * An online pack shows the card and load view and starts downloading; otherwise the grid is
     * faded in directly.
     */
    private void updateState() {
        Logger.e("sticker - hideshow "+ category.isOnline());
        if (category.isOnline()) {
            stickerLayout.setVisibility(View.VISIBLE);
            loadLayout.setVisibility(View.VISIBLE);
            downloadSticker();
        } else {
            animateIn();
        }
    }

    /**
     * Re-runs the same online-or-grid decision that dismissAd uses, without touching the ad
     * preference.
     */
    public void refresh() {
        updateState();
    }

    public void setStickerSelectListener(StickerSelectListener listener) {
        this.listener = listener;
    }

    public void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public void setOnItemClickListener(OnItemSelectListener itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }

    @Override
    public void onDestroyView() {
        previewBitmap = null;
        stickerBitmap = null;
        callback = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Frees the adapter's images and drops both references.
     */
    public void release() {
        if (adapter != null) {
            adapter.releaseImages();
            adapter = null;
        }
        recyclerView = null;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * Called after each sticker tap in the grid.
     */
    public interface OnItemSelectListener{
        void onSelected();
    }
    /**
     * Receives the buy key and pack when the buy button is pressed.
     */
    public interface StickerSelectListener {
        void onStickerPicked(String key, BrushPack pack);
    }

    /**
     * Receives taps on the DIY button.
     */
    public static interface StickerCallback {
        void onDone();
    }

    /**
     * Receives item touch-ups while touchEnabled is true.
     */
    public static interface TouchListener {
        void onTouched();
    }

    /**
     * With both ResourceManager flags false, it hides the load view, resets ResourceManager and
     * shows a toast without downloading. Otherwise it downloads the pack by name.
     */
    public void downloadSticker() {
        if (!ResourceManager.fontsEnabled && !ResourceManager.downloadEnabled) {
            loadLayout.setVisibility(View.GONE);
            ResourceManager.reset();
            Toast.makeText(getContext(),R.string.check_net,Toast.LENGTH_SHORT).show();
            return;
        }
        if (stickerLayout != null) {
            stickerLayout.setVisibility(View.VISIBLE);
        }

        ResourceManager.getInstance(StickerImage.appContext).setListener(new DownloadListener() {
            @Override
            public void onProgress(int progress, int length) {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onComplete() {
                // Checks the same purchase and ad conditions as onStart, after marking the pack as
                // no longer online. The grid fades in only when neither applies, so a locked or
                // ad-gated pack keeps its card.
                boolean needPurchase = category.isIsbuy() && BuyPrefs.isLocked(getContext(),category.getBuykey());
                boolean needAD = category.isIsad() && (isAdShown() && StickerImage.showGuide);
                category.setOnline(false);

                if (!needPurchase && !needAD) {
                    animateIn();
                }
            }

            @Override
            public void onFailed() {
                Toast.makeText(StickerImage.appContext,R.string.check_net,Toast.LENGTH_SHORT).show();
            }
        }).downloadSticker(category.getName());
    }

    /**
     * Hides the card and load view at once and plays a 500 ms fade-out on them. Because fillAfter
     * is false, they end up GONE. The grid is then built and faded in over 1000 ms.
     */
    private void animateIn() {
        loadLayout.setVisibility(View.GONE);
        stickerLayout.setVisibility(View.GONE);
        Animation animationOut = new AlphaAnimation(1.0f, 0.0f);
        animationOut.setDuration(500);
        animationOut.setFillAfter(false);
        stickerLayout.startAnimation(animationOut);
        loadLayout.startAnimation(animationOut);
        BitmapUtils.releaseImage(stickerImage);
        setupAdapter();
        recyclerView.setVisibility(View.VISIBLE);
        Animation animationIn = new AlphaAnimation(0.0f, 1.0f);
        animationIn.setDuration(1000);
        animationIn.setFillAfter(false);
        animationIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Once the fade ends, the card reference and its bitmap are dropped. Code that
                // checks stickerLayout for null, such as the online button and onStart's local
                // branch, then skips it.
                stickerLayout.destroyDrawingCache();
                  stickerBitmap = null;
                stickerLayout = null;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        recyclerView.startAnimation(animationIn);
        // Rebinds the adapter so the grid reflects the newly downloaded pack.
        adapter.notifyDataSetChanged();
    }


    private void initListeners() {
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(StickerImageBrush.appContext , new RecyclerItemClickListener.ItemEventListener() {
            @Override
            public void onItemTouchUp(View childView, int position) {
                // Touch-ups count only when no scroll has cleared the flag. This keeps a finger
                // lifted after scrolling from being reported as a tap.
                if (touchEnabled) {
                    Logger.e("结束了吗1");
                    if (touchListener != null) {
                        Logger.e("结束了吗2");
                        touchListener.onTouched();
                    }
                }
            }

            @Override
            public void onItemClick(View childView, int position) {

            }

            @Override
            public void onItemLongClick(View childView, int position) {

            }
        }));
        recyclerView.addOnScrollListener(new OnVerticalScrollListener() {
            @Override
            public void onScrollUp() {
                super.onScrollUp();
                Logger.e(1);
                // Scrolling up, scrolling down and reaching the bottom all suppress touch
                // callbacks; only reaching the top restores them.
                touchEnabled = false;
            }

            @Override
            public void onScrollDown() {
                super.onScrollDown();
                Logger.e(2);
                touchEnabled = false;
            }

            @Override
            public void onReachTop() {
                super.onReachTop();
                // re-enable touch shortly after the list settles at the top
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(100);
                            touchEnabled = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
                Logger.e(3);
            }

            @Override
            public void onReachBottom() {
                super.onReachBottom();
                Logger.e(4);
                touchEnabled = false;
            }
        });
    }

}
