/*
 * Shows one sticker category either as a selectable grid of stickers or as a preview panel that
 * gates the category behind a purchase, a rewarded ad or a download. setSticker has to run before
 * the fragment starts, because onStart reads the category to decide which panel to show and what
 * the "next" button does. Downloads go through the ResourceManager singleton, whose listener
 * callbacks update the panels. When a sticker pack finishes, showStickerWithAnimation fades the
 * preview out and fades in the grid built by setupAdapter. Selections live in static collections
 * on StickerImage, capped at 20, and the item listener is told after every tap.
 */
package grid.photocollage.piceditor.pro.collagemaker.newsticker.layout;

import android.content.Context;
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

import com.ads.mediation.BitmapUtils;
import com.ads.mediation.BuyPrefs;
import com.ads.mediation.BrushPack;
import com.ads.mediation.DownloadListener;
import com.ads.mediation.Logger;
import com.ads.mediation.OnlineSticker;
import com.ads.mediation.ResourceManager;
import com.ads.mediation.StickerCategory;
import com.ads.mediation.ViewTouchEffects;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.newsticker.activity.CarouselActivity;
import grid.photocollage.piceditor.pro.collagemaker.newsticker.activity.OptimizeActivity;
import grid.photocollage.piceditor.pro.collagemaker.newsticker.activity.StickerImage;
import grid.photocollage.piceditor.pro.collagemaker.newsticker.activity.adapter.Sticker2Adapter;

import java.io.File;

public class StickerNewFragment extends Fragment {

    /**
     * Static, so it is shared by every instance; -1 means unset, and the first bindViews fills it
     * with the display width in pixels.
     */
    public static int screenWidth = -1;
    private Callback callback;
    private View rootView;
    private RecyclerView recyclerView;
    private TextView titleText, numberText, sizeText, buyNameText;
    private View loadLayout, progressLayout, noNetworkLayout, stickerLayout, adLayout, nextLayout, buyLayout, downIconLayout, adIconLayout, detailsLayout, newLayout;
    private ImageView stickerImage;
    private ImageView bcImage;
    private Bitmap previewBitmap;
    /**
     * Cached copy of the per-category preference that isAdEnabled reads; onAdWatched sets it to
     * false.
     */
    public boolean adShown = true;
    private Bitmap cachedBitmap = null;
    private BrushPack accessType = BrushPack.ACCESS;
    private Sticker2Adapter adapter;
    /**
     * The category's enum name, used as both the preference file name and the key of the ad flag,
     * and passed to OptimizeActivity.
     */
    public String stickerKey;
    private BuyListener buyListener;
    private StickerCategory sticker = StickerCategory.EMOJI;
    /**
     * Passed to the adapter and to toggleSticker; a value of -1 is mapped to 0 when a tap is
     * handled.
     */
    private int position;
    private ItemClickListener itemClickListener;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * A category flagged for ads or purchase has that flag cleared through its setters and is
     * marked online instead, so the flag is changed on the shared enum constant itself.
     */
    public void setSticker(StickerCategory sticker, int position) {
        this.sticker = sticker;
        this.position = position;
        this.stickerKey = sticker.name();
        if (this.sticker.isIsad()) {
            this.sticker.setIsad(false);
            this.sticker.setOnline(true);
        }
        if (this.sticker.isIsbuy()) {
            this.sticker.setIsbuy(false);
            this.sticker.setOnline(true);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent the attach flag has no effect, so the inflated layout root is
        // returned without any parent layout params.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.pcp_fragment_new, null, true);
        bindViews();
        return rootView;
    }

    private void bindViews() {
        recyclerView = rootView.findViewById(R.id.sticker_recycler);
        bcImage = rootView.findViewById(R.id.bcimg);
        loadLayout = rootView.findViewById(R.id.load_layout);
        progressLayout = rootView.findViewById(R.id.progress_layout);
        noNetworkLayout = rootView.findViewById(R.id.nonetwork_layout);
        stickerLayout = rootView.findViewById(R.id.sticker_layout);
        stickerImage = rootView.findViewById(R.id.sticker_img);
        titleText = rootView.findViewById(R.id.sticker_title);
        numberText = rootView.findViewById(R.id.sticker_number);
        sizeText = rootView.findViewById(R.id.sticker_size);
        buyNameText = rootView.findViewById(R.id.sticker_buy_name);
        // All four text views take the shared bold typeface held statically on StickerImage.
        titleText.setTypeface(StickerImage.boldTypeface);
        numberText.setTypeface(StickerImage.boldTypeface);
        sizeText.setTypeface(StickerImage.boldTypeface);
        buyNameText.setTypeface(StickerImage.boldTypeface);
        nextLayout = rootView.findViewById(R.id.sticker_next);
        buyLayout = rootView.findViewById(R.id.rl_buy);
        adLayout = rootView.findViewById(R.id.rl_ad);
        downIconLayout = rootView.findViewById(R.id.rl_down_icon);
        adIconLayout = rootView.findViewById(R.id.rl_ad_icon);
        detailsLayout = rootView.findViewById(R.id.sticker_details);
        newLayout = rootView.findViewById(R.id.sticker_new);
        // Only the first instance to bind measures the screen; later instances reuse the static
        // value.
        if (screenWidth == -1) {
            screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        }
    }

    /**
     * Builds the grid only when there is no adapter yet or the RecyclerView has lost it, so
     * repeated calls from onStart and showStickerWithAnimation reuse one adapter.
     */
    private void setupAdapter() {
        if (adapter == null || recyclerView.getAdapter() == null) {
            // Four categories get 3 columns and the rest get 4, and the same count is passed to
            // the adapter so its item sizing matches the layout manager.
            if (sticker.equals(StickerCategory.CARTOON) || sticker.equals(StickerCategory.STRANGE) || sticker.equals(StickerCategory.QUEEN) || sticker.equals(StickerCategory.EASTEREGG)) {
                recyclerView.setLayoutManager(new GridLayoutManager(StickerImage.appContext, 3, GridLayoutManager.VERTICAL, false));
                adapter = new Sticker2Adapter(getContext(), sticker, position, 3);
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(StickerImage.appContext, 4, GridLayoutManager.VERTICAL, false));
                adapter = new Sticker2Adapter(getContext(), sticker, position, 4);
            }
            adapter.setHasStableIds(true);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new Sticker2Adapter.StickerClickListener() {
                @Override
                public void onItemClick(View view, int i, int position) {
                    if (adapter != null) {
                        // Looks the tapped item up by adapter position through the adapter's asset
                        // manager.
                        OnlineSticker sticker = (OnlineSticker) adapter.getAssetsManager().getItem(position);
                        // remove returns true when the name was already selected, so the tap
                        // deselects. Otherwise a new selection is accepted only below 20: with 20
                        // selected, a 21st tap shows the toast and toggles nothing.
                        if (StickerImage.selectedStickers.remove(sticker.getName())) {
                            if (StickerNewFragment.this.position == -1) {
                                adapter.toggleSticker(0, position, view);
                            } else {
                                adapter.toggleSticker(StickerNewFragment.this.position, position, view);
                            }
                        } else if (StickerImage.selectedStickers.size() < 20) {
                            if (StickerNewFragment.this.position == -1) {
                                adapter.toggleSticker(0, position, view);
                            } else {
                                adapter.toggleSticker(StickerNewFragment.this.position, position, view);
                            }
                            StickerImage.selectedStickers.add(sticker.getName());
                            StickerImage.selectedStickerMap.put(sticker.getName(), sticker);
                        } else {
                            Toast.makeText(getContext(), getResources().getString(R.string.sticker_dialog_choose), Toast.LENGTH_LONG).show();
                        }
                        // The listener fires after every tap, including one rejected by the
                        // 20-item cap.
                        if (itemClickListener != null)
                            itemClickListener.onSelectionChanged();
                    }
                }
            });
        }
    }

    /**
     * Writes false under stickerKey in the preference file of the same name, so isAdEnabled
     * returns false for this category from then on; commit writes synchronously.
     */
    public void resetAdFlag() {
        SharedPreferences preferences = getContext().getSharedPreferences(stickerKey, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(stickerKey, false);
        editor.commit();
    }

    /**
     * Defaults to true, so a category that has never been unlocked shows its ad gate.
     */
    public boolean isAdEnabled() {
        SharedPreferences preferences = getContext().getSharedPreferences(stickerKey, Context.MODE_PRIVATE);
        adShown = preferences.getBoolean(stickerKey, true);
        return adShown;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dropping the reference forces the next loadPreview to decode the file again.
        previewBitmap = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The grid stays hidden until a branch below decides to show it.
        recyclerView.setVisibility(View.INVISIBLE);
        if (sticker != null) {
            // The info array holds title, count and size, with an optional background colour at
            // index 3 that Color.parseColor must accept or it throws.
            String[] sticker_info = sticker.getInfo();
            if (sticker_info != null && sticker_info.length > 0) {
                titleText.setText(sticker_info[0]);
                numberText.setText(sticker_info[1] + " " + getString(R.string.title));
                sizeText.setText(sticker_info[2]);
                if (sticker_info.length > 3)
                    recyclerView.setBackgroundColor(Color.parseColor(sticker_info[3]));
            }

            // These five categories show the "new" badge.
            if (sticker.equals(StickerCategory.EASTER) || sticker.equals(StickerCategory.EASTEREGG) || sticker.equals(StickerCategory.THUG)
                    || sticker.equals(StickerCategory.FLOWERS) || sticker.equals(StickerCategory.MOTHRESDAY))
                newLayout.setVisibility(View.VISIBLE);

            // Purchasable categories get a details button opening CarouselActivity, except three
            // categories that are matched by name and get it hidden.
            if (sticker.isIsbuy()) {
                if (StickerCategory.HALLOWEEN.getName().equals(sticker.getName()) || StickerCategory.XMASFONT.getName().equals(sticker.getName()) || StickerCategory.YUMMY.getName().equals(sticker.getName())) {
                    detailsLayout.setVisibility(View.GONE);
                } else {
                    detailsLayout.setVisibility(View.VISIBLE);
                }
                detailsLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), CarouselActivity.class);
                        // The carousel receives the category as the lower-cased enum name under
                        // "typeEnum".
                        intent.putExtra("typeEnum", sticker.name().toLowerCase());
                        startActivity(intent);
                        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                });
                ViewTouchEffects.setQuickBounceAnimation(detailsLayout, getContext());
            }

            // The branches are checked in order and only the first match applies: a locked
            // purchase, then an active ad gate, then a pending download, otherwise the local grid.
            if (sticker.isIsbuy() && BuyPrefs.isLocked(getContext(), sticker.getBuykey())) {
                stickerLayout.setVisibility(View.VISIBLE);
                buyLayout.setVisibility(View.VISIBLE);
                adLayout.setVisibility(View.GONE);
                buyNameText.setText(sticker.getPrice());
                loadPreview(sticker.getLocalPath());
                nextLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Any exception from the purchase request is printed and swallowed.
                            requestBuy(sticker.getBuykey());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else if (sticker.isIsad() && isAdEnabled() && StickerImage.showGuide) {
                // Ad gate, reached only when the category is ad-flagged, its stored flag is still
                // true and StickerImage.showGuide is set.
                stickerLayout.setVisibility(View.VISIBLE);
                buyLayout.setVisibility(View.GONE);
                adLayout.setVisibility(View.VISIBLE);
                downIconLayout.setVisibility(View.GONE);
                adIconLayout.setVisibility(View.VISIBLE);
                loadPreview(sticker.getLocalPath());
                nextLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Download and ad page open only when either ResourceManager flag is on;
                        // otherwise the user just gets the network toast.
                        if (ResourceManager.downloadEnabled || ResourceManager.fontsEnabled) {
                            fetchOnlineSticker();
                            Intent intent = new Intent(getContext(), OptimizeActivity.class);
                            intent.putExtra("stickerkey", stickerKey);
                            Logger.e("ID " + stickerKey);
                            startActivity(intent);
                        } else {
                            Toast.makeText(getContext(), R.string.check_net, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } else if (sticker.isOnline()) {
                // Online branch: the download icon replaces the ad icon, and a tap shows the
                // progress view before the pack is fetched.
                buyLayout.setVisibility(View.GONE);
                adLayout.setVisibility(View.VISIBLE);
                downIconLayout.setVisibility(View.VISIBLE);
                adIconLayout.setVisibility(View.GONE);
                loadPreview(sticker.getLocalPath());
                ViewTouchEffects.setTouchNoOp(nextLayout);
                nextLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (stickerLayout != null) {
                            stickerLayout.setVisibility(View.VISIBLE);
                            loadLayout.setVisibility(View.VISIBLE);
                            noNetworkLayout.setVisibility(View.GONE);
                            progressLayout.setVisibility(View.VISIBLE);
                            fetchOnlineSticker();
                        }
                    }
                });
            } else {
                // Local category: the grid is shown at once and the preview image is released.
                setupAdapter();
                if (loadLayout != null)
                    loadLayout.setVisibility(View.GONE);
                if (recyclerView != null)
                    recyclerView.setVisibility(View.VISIBLE);
                if (stickerLayout != null)
                    stickerLayout.setVisibility(View.GONE);
                BitmapUtils.releaseImage(stickerImage);
            }
        }
    }

    /**
     * filePath is appended directly to the external storage root with no separator, so it must
     * begin with one. The file is shown if present, otherwise it is downloaded as a banner first.
     */
    private void loadPreview(String filePath) {
        stickerLayout.setVisibility(View.VISIBLE);
        loadLayout.setVisibility(View.GONE);
        try {
            String path = Environment.getExternalStorageDirectory().getPath();
            File file = new File(path + filePath);
            if (file.exists()) {
                // A preview decoded earlier is reused; decoding uses the category's local path,
                // which every caller also passes as filePath.
                if(previewBitmap == null)
                    previewBitmap = decodeBitmap(sticker.getLocalPath());
                stickerImage.setImageBitmap(previewBitmap);
            } else {
                stickerLayout.setVisibility(View.GONE);
                loadLayout.setVisibility(View.VISIBLE);
                if (ResourceManager.fontsEnabled || ResourceManager.downloadEnabled) {
                    noNetworkLayout.setVisibility(View.GONE);
                    progressLayout.setVisibility(View.VISIBLE);
                    // The listener on the shared manager swaps the loading view for the decoded
                    // preview once the banner has been written to file.
                    ResourceManager.getInstance(getContext()).setListener(new DownloadListener() {
                        @Override
                        public void onFailure() {

                        }

                        @Override
                        public void onComplete() {
                            if(previewBitmap == null)
                                previewBitmap = decodeBitmap(sticker.getLocalPath());
                            stickerImage.setImageBitmap(previewBitmap);
                            loadLayout.setVisibility(View.GONE);
                            stickerLayout.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onProgress(int progress, int total) {

                        }

                        @Override
                        public void onStart() {

                        }
                    }).downloadBanner(sticker.getOnlinePath(), null, file);
                } else {
                    // With both download flags off, the no-network view replaces the progress
                    // view.
                    noNetworkLayout.setVisibility(View.VISIBLE);
                    progressLayout.setVisibility(View.GONE);
                }
            }
        } catch (Exception ex) {
            // Any failure while checking or downloading is only printed, leaving the panels as
            // they were last set.
            ex.printStackTrace();
        }
    }

    /**
     * RGB_565 uses 2 bytes per pixel instead of 4. Sample size depends on
     * StickerImage.pendingIndex: below 94 gives 3, 94 to 191 gives 2, and 192 or more leaves the
     * default, so for example 100 halves both dimensions.
     */
    private Bitmap decodeBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        if (StickerImage.pendingIndex < 94) {
            options.inSampleSize = 3;
        } else if (StickerImage.pendingIndex < 192) {
            options.inSampleSize = 2;
        }
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getPath() + path, options);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            System.gc();
            System.runFinalization();
            // Retry once with a different sample size after running out of memory
            if (options.inSampleSize == 2)
                options.inSampleSize = 3;
            else
                options.inSampleSize = 2;
            try {
                bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getPath() + path, options);
            } catch (OutOfMemoryError oom) {
                oom.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Nothing happens when no BuyListener is set; otherwise it receives the purchase key and
     * category.
     */
    private void requestBuy(String buykey) {
        if (buyListener != null)
            buyListener.onStickerRequested(buykey, sticker);
    }

    /**
     * Called once the ad has been watched: the flag is persisted so isAdEnabled returns false
     * afterwards, then the panel is refreshed.
     */
    public void onAdWatched() {
        adShown = false;
        resetAdFlag();
        showStickerState();
    }

    /**
     * Categories already downloaded go straight to the grid; online ones are fetched first and
     * reach the grid through fetchOnlineSticker's completion.
     */
    private void showStickerState() {
        Logger.e("sticker - hideshow " + sticker.isOnline());
        if (!sticker.isOnline()) {
            showStickerWithAnimation();
        } else {
            stickerLayout.setVisibility(View.VISIBLE);
            loadLayout.setVisibility(View.VISIBLE);
            fetchOnlineSticker();
        }
    }

    /**
     * Public entry that reruns the same state choice, for example after a purchase.
     */
    public void refresh() {
        showStickerState();
    }

    public void setBuyListener(BuyListener buyListener) {
        this.buyListener = buyListener;
    }

    public interface Callback {
        void onDismissed();
    }

    /**
     * Receives the purchase key and category when the "next" button of a locked category is
     * tapped.
     */
    public interface BuyListener {
        void onStickerRequested(String key, StickerCategory sticker);
    }

    /**
     * Called after each grid tap, whether or not the selection changed.
     */
    public interface ItemClickListener {
        void onSelectionChanged();
    }

    public void setOnItemClickListener(ItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

    @Override
    public void onDestroyView() {
        // Drops bitmap references and the callback before the view hierarchy is released.
        cachedBitmap = null;
        previewBitmap = null;
        callback = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * onStart, setupAdapter and showStickerWithAnimation all dereference recyclerView, so call
     * this only when the fragment will not be shown again.
     */
    public void release() {
        if (adapter != null) {
            adapter.recycleIcons();
            adapter = null;
        }
        recyclerView = null;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * With both download flags off, the loading view is hidden, the manager is reset and a toast
     * is shown. Otherwise the pack is downloaded by category name through the manager obtained
     * with the application context.
     */
    public void fetchOnlineSticker() {
        if (!ResourceManager.downloadEnabled && !ResourceManager.fontsEnabled) {
            loadLayout.setVisibility(View.GONE);
            ResourceManager.reset();
            Toast.makeText(getContext(), R.string.check_net, Toast.LENGTH_SHORT).show();
            return;
        }
        if (stickerLayout != null) {
            stickerLayout.setVisibility(View.VISIBLE);
        }
        ResourceManager.getInstance(StickerImage.appContext)
                .setListener(new DownloadListener() {
                    @Override
                    public void onComplete() {
                        // The two Integers serve as null/1 flags that re-check the purchase and ad
                        // gates after the download.
                        Integer isbuy = null;
                        Integer isad = null;
                        if (sticker.isIsbuy() && BuyPrefs.isLocked(getContext(), sticker.getBuykey())) {
                            isbuy = 1;
                        }
                        if (sticker.isIsad() && isAdEnabled() && StickerImage.showGuide) {
                            isad = 1;
                        }
                        // Marking the category offline makes later showStickerState calls go
                        // straight to the grid.
                        sticker.setOnline(false);
                        // The grid is revealed only when no purchase lock or ad gate still
                        // applies; otherwise the gate panel stays up.
                        if (isbuy == null && isad == null) {
                            showStickerWithAnimation();
                        }
                    }

                    @Override
                    public void onFailure() {
                        // The toast uses the application context, which doesn't depend on the
                        // fragment still being attached.
                        Toast.makeText(StickerImage.appContext, R.string.check_net, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onProgress(int progress, int total) {

                    }

                    @Override
                    public void onStart() {

                    }
                }).downloadSticker(sticker.getName());
    }

    /**
     * The preview and loading views fade out over 500 ms while the grid fades in over 1000 ms;
     * fillAfter is false, so the views return to full alpha and visibility alone keeps them
     * hidden.
     */
    private void showStickerWithAnimation() {
        loadLayout.setVisibility(View.GONE);
        // stickerLayout is nulled when an earlier fade-in ends, so a second call has to look it up
        // again.
        if (stickerLayout == null) {
            stickerLayout = rootView.findViewById(R.id.sticker_layout);
        }
        stickerLayout.setVisibility(View.GONE);
        Animation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setDuration(500);
        fadeOut.setFillAfter(false);
        stickerLayout.startAnimation(fadeOut);
        // One Animation instance is started on both views.
        loadLayout.startAnimation(fadeOut);
        BitmapUtils.releaseImage(stickerImage);
        setupAdapter();
        recyclerView.setVisibility(View.VISIBLE);
        Animation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setDuration(1000);
        fadeIn.setFillAfter(false);
        fadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // From here on, stickerLayout is null, so the null checks in the online click
                // handler and in fetchOnlineSticker skip their view updates.
                stickerLayout.destroyDrawingCache();
                previewBitmap = null;
                stickerLayout = null;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        recyclerView.startAnimation(fadeIn);
        // Makes the grid rebind its items now that it is visible.
        adapter.notifyDataSetChanged();
    }
}
