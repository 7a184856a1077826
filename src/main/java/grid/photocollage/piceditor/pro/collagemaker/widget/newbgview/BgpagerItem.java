/*
 * One page of the background picker. It is either the home page, which lists the caller's image
 * URIs through CollageBlurListAdapter, or a page that lists one BackgroundType's images through
 * BgListAdapter. setType decides what the page shows before setupList builds the list: a paid or
 * ad-gated type gets a preview with an unlock button, an online type with missing files gets a
 * preview with a download button, and anything else gets the list. Downloads go through the
 * ResourceManager singleton, whose callbacks drive the progress bar and reveal the list. User
 * choices leave through BgViewNew.BgClickListener, which the home list calls without a null check.
 */
package grid.photocollage.piceditor.pro.collagemaker.widget.newbgview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ads.mediation.BackgroundImageRes;
import com.ads.mediation.BackgroundRepository2;
import com.ads.mediation.BackgroundType;
import com.ads.mediation.BuyPrefs;
import com.ads.mediation.DownloadListener;
import com.bumptech.glide.Glide;
import com.ads.mediation.Logger;
import com.ads.mediation.ResourceManager;
import com.ads.mediation.SettingHelper;
import com.ads.mediation.ViewTouchEffects;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.activity.FreedomCollageDrawActivity;
import grid.photocollage.piceditor.pro.collagemaker.application.FotoCollageApplication;
import grid.photocollage.piceditor.pro.collagemaker.brush.RecItemDecoration;
import grid.photocollage.piceditor.pro.collagemaker.newsticker.view.ButtonProgressBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BgpagerItem extends RelativeLayout {
    private Context context;
    private RecyclerView bgList;
    private View iconView;
    private TextView rewardTextView;
    private TextView freeDownloadText;
    private View loadingView;
    private View rewardImage;
    private ButtonProgressBar progressBar;
    private View shopView;
    private View adView;
    private View downView;
    private View downLayout;
    private BackgroundType bgType;
    private BgViewNew.BgClickListener bgClickListener;
    private BgListAdapter listAdapter;
    private View bottomLeftImage;
    private TextView rewardTextAlt;
    private ImageView iconImage;
    private TextView numberText;
    private TextView sizeText;
    /**
     * Request code used to start BannerAllActivity from the icon.
     */
    public static int ACTIVITY_REQUEST_CODE = 1002;
    /**
     * Prefix that turns a type's asset-relative logo path into a URI that Glide loads from the
     * app's assets.
     */
    String assetPrefix = "file:///android_asset/";
    private CollageBlurListAdapter blurAdapter;
    /**
     * List held by the blur adapter on the home page; it is filled from layoutUris in setupList.
     */
    private List<Uri> listUris;
    /**
     * Last list received through setLayoutList, kept so that setupList can seed the blur adapter.
     */
    private List<Uri> layoutUris;
    private BgViewNew.ClickBuyListener clickBuyListener;

    public BgpagerItem(Context context) {
        super(context);
        initViews();
    }

    public BgpagerItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public BgpagerItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        context = getContext();
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.pcp_bg_pageritem, this, true);
        bgList = (RecyclerView) findViewById(R.id.list_second);
        // iconView and iconImage resolve to the same view (iv_icon), as do rewardTextView and
        // rewardTextAlt (rewarde_tv).
        iconView = findViewById(R.id.iv_icon);
        rewardTextView = (TextView) findViewById(R.id.rewarde_tv);
        freeDownloadText = (TextView) findViewById(R.id.freedownload_tv);
        freeDownloadText.setText(FreedomCollageDrawActivity.freeDownloadLabel);
        rewardTextView.setText(FreedomCollageDrawActivity.freeDownloadLabel);
        rewardTextView.setTypeface(FotoCollageApplication.defaultTypeface);
        freeDownloadText.setTypeface(FotoCollageApplication.defaultTypeface);
        TextView textView = (TextView) findViewById(R.id.bg_tv);
        textView.setText(FreedomCollageDrawActivity.bgTitleLabel);
        // The preview panel that showPreview shows and that is hidden again when the list is
        // revealed.
        loadingView = findViewById(R.id.downview);
        downLayout = findViewById(R.id.ll_down);
        rewardImage = findViewById(R.id.rewarde_img);
        ViewTouchEffects.setPressAlphaFeedback(rewardImage);
        progressBar = (ButtonProgressBar) findViewById(R.id.button_progressbar);
        shopView = findViewById(R.id.iv_shop);
        adView = findViewById(R.id.bg_ad);
        downView = findViewById(R.id.bg_down);
        bottomLeftImage = findViewById(R.id.bottom_left_img);
        rewardTextAlt = (TextView) findViewById(R.id.rewarde_tv);
        iconImage = (ImageView) findViewById(R.id.iv_icon);
        numberText = (TextView) findViewById(R.id.tv_number);
        sizeText = (TextView) findViewById(R.id.tv_size);
    }

    /**
     * The panel decision runs immediately, and showPreview reads bgType, so the field has to be
     * set before setadvisable is called.
     */
    public void setType(BackgroundType type) {
        bgType = type;
        setadvisable(bgType);
    }

    public void setBgClick(BgViewNew.BgClickListener bgClickListener) {
        this.bgClickListener = bgClickListener;
    }

    /**
     * Must be called after setType, because it branches on bgType. On the home page, URIs given
     * earlier through setLayoutList are copied in here; later ones go to the adapter directly.
     */
    public void setupList() {
        if (bgType == BackgroundType.home) {
            if (listUris == null) {
                listUris = new ArrayList<>();
            }
            if (layoutUris != null) {
                listUris.addAll(layoutUris);
            }
            blurAdapter = new CollageBlurListAdapter(context, listUris, null);
            blurAdapter.setBlurListener(new CollageBlurListAdapter.BlurSelectionListener() {
                @Override
                public void onBlurSelected(Uri uri, int position) {
                    // Entry 0 of the home list is the home entry, and every other entry is an
                    // image URI.
                    if(position==0){
                        bgClickListener.onHomeClick();
                    }else {
                        bgClickListener.onBgSelected(uri,position,null);
                    }

                }

                @Override
                public void onBusyChanged(boolean busy) {

                    // Hides the list while the blur adapter reports itself busy.
                    if (busy) {
                        bgList.setVisibility(View.GONE);
                    } else {
                        bgList.setVisibility(View.VISIBLE);
                    }
                }
            });
            blurAdapter.setSelectionListener(new CollageBlurListAdapter.SelectionListener() {
                @Override
                public void onSelectedClicked() {
                    bgClickListener.onBlurRequested();
                }
            });
            bgList.setAdapter(blurAdapter);
        } else {
            listAdapter = new BgListAdapter(context, bgType);
            listAdapter.setItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // The repository maps the clicked position to the item of this page's
                        // type. Any failure, including the cast, is printed and the click is
                        // dropped.
                        bgClickListener.onOnlineItemClick((BackgroundImageRes) BackgroundRepository2.getInstance(context).getItemByType(position, listAdapter.getType()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            bgList.setAdapter(listAdapter);
        }
        bgList.setLayoutManager(new WrapContentLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        bgList.addItemDecoration(new RecItemDecoration());
    }

    /**
     * Reads a per-type flag that defaults to true, so a type whose name was never stored counts as
     * still showing its ad.
     */
    public boolean isAdShown(BackgroundType type) {
        String name = type.getName();
        return context.getSharedPreferences(BgViewNew.AD_SHOW_PREFS, 0).getBoolean(name, true);
    }

    /**
     * Checks the files 1.jpg to N.jpg, where N is the type's number, and returns true at the first
     * one missing. For example, with N = 3 and 2.jpg absent, it returns true at i = 2. Offline
     * types and N = 0 return false.
     */
    private boolean needDownload(BackgroundType type) {
        if (!type.isOnline()) {
            return false;
        }
        for (int i = 1; i <= type.getNumber(); i++) {
            try {
                String path = ResourceManager.getBackgroundDir(type.getName() + "/" + i + ".jpg");
                if (!new File(path).exists()) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Chooses one of three states. Paid-and-unpurchased or ad-gated shows the unlock view with a
     * preview. Otherwise, missing files show the download button with a preview. Otherwise, only
     * the loading panel is hidden. The purchase/ad check comes first, so a locked type with
     * missing files shows the unlock view.
     */
    public void setadvisable(final BackgroundType item) {
        downView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When both flags are off, ResourceManager is reset and a network toast is shown
                // instead of starting a download.
                if (!ResourceManager.fontsEnabled && !ResourceManager.downloadEnabled) {
                    ResourceManager.reset();
                    Toast.makeText(context, R.string.check_net, Toast.LENGTH_SHORT).show();
                } else {
                    adView.setVisibility(View.GONE);
                    downLayout.setVisibility(View.GONE);
                    downView.setVisibility(View.VISIBLE);
                    // Disables the button and drops its touch feedback while the download runs, so
                    // a second tap cannot start another one.
                    downView.setClickable(false);
                    ViewTouchEffects.setTouchNoOp(downView);

                    downloadBg(item.getName(), false);
                }
            }
        });
        boolean buy = getBuy();
        boolean isAd = getShowAD();
        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.e("name:" + item.getName());
                // Opens BannerAllActivity for this type. It is started from
                // ResourceManager.dialogContext, which must be an Activity for the cast to
                // succeed.
                Intent intent = new Intent(context, BannerAllActivity.class);
                intent.putExtra("typeEnum", item.name().toLowerCase());
                intent.putExtra("isBg", true);
                ((Activity) ResourceManager.dialogContext).startActivityForResult(intent, ACTIVITY_REQUEST_CODE);
                ((Activity) ResourceManager.dialogContext).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
        if (buy || isAd) {
            adView.setVisibility(View.VISIBLE);
            downView.setVisibility(View.GONE);
            showPreview();
            adView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both steps run only when the outer listener is set. The download runs with
                    // fromAd true, so on completion the list stays hidden while the ad gate still
                    // applies.
                    if (bgClickListener != null) {
                        bgClickListener.onBuyRequested(item);
                        downloadBg(item.getName(), true);
                    }
                }
            });
        } else if (needDownload(item)) {

            adView.setVisibility(View.GONE);
            downView.setVisibility(View.VISIBLE);
            showPreview();
        } else {
            // setupList never hides the list, so hiding the preview panel here is enough to leave
            // the list showing.
            hideLoading();
        }
    }

    /**
     * Shows the type's logo, image count and size in place of the list.
     */
    private void showPreview() {
        bgList.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        Glide.with(context).load(assetPrefix + bgType.getLogoPath()).into(iconImage);
        numberText.setText(String.valueOf(bgType.getNumber()));
        sizeText.setText(bgType.getSize());
    }

    /**
     * True only when ad removal has not been bought, the type is marked as ad-gated and its ad
     * flag is still set.
     */
    private boolean getShowAD() {
        return !SettingHelper.getBoolean2(getContext(), SettingHelper.SettingKey.ISBUY_AD, false) && bgType.isIsad() && isAdShown(bgType);
    }

    /**
     * True only for a paid type whose buy key has not been purchased.
     */
    private boolean getBuy() {
        return bgType.isBuy() && !BuyPrefs.isPurchased(getContext(), bgType.getBuyKey());
    }

    /**
     * fromAd is true when the download was started from the unlock view. In that case the list is
     * revealed on completion only if the ad gate no longer applies.
     */
    private void downloadBg(String name, final boolean fromAd) {
        // Resets the bar before the first progress callback arrives.
        progressBar.setMAX(1f);
        progressBar.setMIX(1);
        progressBar.setProgress(0);
        // The listener is installed before downloadBackground starts, so this page's bar and list
        // receive this download's callbacks.
        ResourceManager.getInstance(context).setListener(new DownloadListener() {
            @Override
            public void onComplete() {
                // Refreshes the type's list so the newly downloaded images appear.
                listAdapter.notifyDataSetChanged();
                if (!fromAd) {
                    bgList.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.GONE);
                } else {
                    // The negation of getShowAD's three conditions: the list is revealed only once
                    // ad removal is bought, the type is not ad-gated, or its ad flag has been
                    // cleared.
                    if (SettingHelper.getBoolean2(getContext(), SettingHelper.SettingKey.ISBUY_AD, false) || !bgType.isIsad() || !isAdShown(bgType)) {
                        bgList.setVisibility(View.VISIBLE);
                        loadingView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError() {
                Toast.makeText(context, R.string.check_net, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailed() {
                Toast.makeText(context, R.string.check_net, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onProgress(int progress, int max) {
                progressBar.setMAX(max + 100000);
                progressBar.setProgress(progress + 100000);
            }
        }).downloadBackground(name);
    }

    /**
     * Same progress reset and error toasts as downloadBg, but completion leaves the page's views
     * unchanged.
     */
    private void downloadAsset(String name) {
        progressBar.setMAX(1f);
        progressBar.setMIX(1);
        progressBar.setProgress(0);
        ResourceManager.getInstance(context).setListener(new DownloadListener() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError() {
                Toast.makeText(context, R.string.check_net, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailed() {
                Toast.makeText(context, R.string.check_net, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onProgress(int progress, int max) {
                progressBar.setMAX(max + 100000);
                progressBar.setProgress(progress + 100000);
            }
        }).downloadBackground(name);
    }

    /**
     * Meaningful only on the home page, where blurAdapter exists. BgViewNew calls this only on
     * page 0.
     */
    public void updateFirstItem(int pos) {
        blurAdapter.generateBlur(pos);
    }

    /**
     * Also home-page only; clears the blur adapter's selection.
     */
    public void refreshBlur() {
        blurAdapter.clearSelection();
    }

    /**
     * Unlike setadvisable, this skips the purchase and ad checks. It either starts a plain
     * download, with the download view left clickable, or reveals the list. It is reached from
     * BgViewNew.applyCurrentPage and from onBuyFinished.
     */
    public void refreshState() {
        Logger.e("tyoe:" + bgType);
        if (needDownload(bgType)) {
            adView.setVisibility(View.GONE);
            downLayout.setVisibility(View.GONE);
            downView.setVisibility(View.VISIBLE);
            downView.setClickable(true);
            downloadBg(bgType.getName(), false);
        } else {
            loadingView.setVisibility(View.GONE);
            bgList.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Works in either order relative to setupList: before it, the list is stored for seeding;
     * after it, the list goes straight to the blur adapter.
     */
    public void setLayoutList(List<Uri> uris) {
        layoutUris = uris;
        if (blurAdapter != null) {
            blurAdapter.setImageUris(uris);
        }
    }

    public void setClickBuy(BgViewNew.ClickBuyListener clickBuyListener) {
        this.clickBuyListener = clickBuyListener;
    }

    public void setFirsturi(Uri compressedUri) {

    }

    /**
     * Once the purchase is complete, rerunning refreshState lets the page download its missing
     * files or show its list.
     */
    public void onBuyFinished() {
        Logger.e("回调成功！");
        refreshState();
    }
}
