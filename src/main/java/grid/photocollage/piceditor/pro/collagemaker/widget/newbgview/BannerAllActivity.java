/*
 * Shows the detail page for one background pack and lets the user download or unlock it. onCreate
 * resolves the pack, either from the "list" extra or by matching typeEnum against the icons in the
 * parsed asset list. It then builds the views, the preview list and the click handlers. Three
 * states are chosen from the pack's buy flag, the purchase lock, the per-pack ad preference and
 * whether the zip already exists, and each state shows either the download button or the free
 * button. Download, unlock and result callbacks set refreshed, and goBack hands it back with the
 * list position.
 */
package grid.photocollage.piceditor.pro.collagemaker.widget.newbgview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ads.mediation.Logger;
import com.ads.mediation.SettingHelper;
import com.ads.mediation.DownloadListener;
import com.ads.mediation.ResourceManager;
import com.ads.mediation.ShopItem;
import com.ads.mediation.BuyPrefs;
import com.ads.mediation.BrushPack;
import com.ads.mediation.ViewTouchEffects;
import com.ads.mediation.BackgroundType;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.activity.FragmentActivityTemplate;
import grid.photocollage.piceditor.pro.collagemaker.newsticker.activity.OptimizeActivity;
import grid.photocollage.piceditor.pro.collagemaker.newsticker.activity.StickerImage;
import grid.photocollage.piceditor.pro.collagemaker.newsticker.activity.adapter.BannerAdapter;
import grid.photocollage.piceditor.pro.collagemaker.newsticker.view.ButtonProgressBar;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Static fields are shared across every instance and with static callers; bannerList is
 * overwritten by whichever loader ran last.
 */
public class BannerAllActivity extends FragmentActivityTemplate {
    public static RelativeLayout freeButtonLayout;
    public static int refreshResultCode = 1005;
    public static ArrayList<ShopItem> bannerList;
    public static String storageDir = Environment.getExternalStorageDirectory().getPath();
    public static String downloadTag = "";
    /**
     * Multiplier applied to the 320x128 banner size before Glide resizes it.
     */
    float scale = StickerImage.scaleFactor;
    /**
     * Becomes true once the pack is downloaded or unlocked, and goBack reports it so the caller
     * can redraw its list.
     */
    public boolean refreshed;
    private ImageView showImage;
    private Boolean downloaded = false;
    private ButtonProgressBar downloadProgress;
    private RelativeLayout downloadButton;
    private LinearLayout downloadLayout;
    private RecyclerView recyclerView;
    private ImageView completeIcon;
    private ImageView freeIcon;
    private TextView freeText;
    private String shopName;
    private String shopEnumName;
    private BackgroundType shopType;
    private BrushPack brushPack;
    private ShopItem shopItem;
    private String price;
    private boolean isBuy;
    private boolean isAd;
    private boolean isBg;
    private String typeEnum;
    private String buyKey;
    private Context appContext;
    private View progressView;
    private View noNetworkView;
    private BannerAdapter adapter;
    private int position;
    private RelativeLayout progressLayout;
    private RequestOptions imageTransform;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pcp_activity_banner);
        appContext = this;
        Intent intent = getIntent();
        // The caller may pass the whole ShopItem; otherwise the lookup below searches the
        // background shop JSON for an item whose icon equals typeEnum.
        shopItem = (ShopItem) intent.getSerializableExtra("list");
        position = intent.getIntExtra("position", 0);
        typeEnum = intent.getStringExtra("typeEnum");
        isBg = intent.getBooleanExtra("isBg", false);
        if (shopItem == null) {
            loadBgShop();
            Logger.e("list:" + bannerList);
            if (bannerList != null) {
                for (ShopItem item : bannerList) {
                    Logger.e("icon:" + item.getIcon());
                    Logger.e("type:" + typeEnum);
                    if (typeEnum.equals(item.getIcon())) {
                        shopItem = item;
                        break;
                    }
                }
            }
        }
        // Neither source yielded an item, so there is nothing to show and the activity closes
        // before any view is touched.
        if (shopItem == null) {
            finish();
            return;
        }
        // Order matters: setListeners reads downloadButton and freeButtonLayout, which initViews
        // assigns.
        initViews();
        setupRecyclerView();
        setListeners();
    }

    /**
     * Lazily fills bannerList from the sticker shop asset, but only while it is null, so a list
     * already loaded from the background shop is returned as is.
     */
    public static ArrayList<ShopItem> getBannerList() {
        if (bannerList == null) {
            loadShopStickers();
        }
        return bannerList;
    }

    /**
     * 设置监听
     */
    private void setListeners() {
        downloadButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Both ResourceManager flags false is treated as no network, so nothing starts.
                if (!ResourceManager.fontsEnabled && !ResourceManager.downloadEnabled) {
                    Toast.makeText(BannerAllActivity.this, R.string.check_net, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The button is disabled and the bar reset before the download begins, so a second
                // tap cannot start a parallel download; onFailed restores both.
                downloadProgress.setMAX(1.0f);
                downloadProgress.setMIX(1);
                downloadProgress.setProgress(0);
                downloadButton.setClickable(false);
                ViewTouchEffects.setTouchNoOp(downloadButton);
                downloadLayout.setVisibility(View.GONE);

                ResourceManager.getInstance(StickerImage.appContext)
                        .setListener(new DownloadListener() {

                            @Override
                            public void onComplete() {
                                // The button hides only when the pack is neither purchase-locked
                                // nor ad-gated; either condition leaves it in place after the
                                // files arrive.
                                boolean b = isBuy && BuyPrefs.isLocked(BannerAllActivity.this, buyKey);
                                Integer integer = b ? 1 : null;
                                boolean ad = isAd && isAdEnabled(shopEnumName) && StickerImage.showGuide;
                                Integer integer1 = ad ? 1 : null;
                                if (integer == null &&
                                        integer1 == null) {
                                    downloadButton.setVisibility(View.GONE);
                                    AlphaAnimation fadeOut = new AlphaAnimation(1.0f,
                                            0.0f);
                                    fadeOut.setDuration(500);
                                    fadeOut.setFillAfter(false);
                                    downloadButton.startAnimation(fadeOut);
                                    if (!TextUtils.isEmpty(typeEnum)) {
                                        // Marks the matching BackgroundType as no longer online so
                                        // lists read it as local.
                                        BackgroundType.valueOf(typeEnum.toUpperCase()).setOnline(false);
                                    }
                                    refreshed = true;
                                }
                            }

                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onProgress(int progress, int totalLength) {
                                // Both values are offset by 100000 so the bar never starts empty:
                                // with totalLength 400000 and progress 0 it shows 100000/500000,
                                // that is 20%.
                                downloadProgress.setMAX(totalLength + 100000);
                                downloadProgress.setProgress(progress + 100000);
                            }

                            @Override
                            public void onFailed() {
                                Toast.makeText(StickerImage.appContext, R.string.check_net,
                                        Toast.LENGTH_SHORT).show();
                                downloadButton.setClickable(true);
                                ViewTouchEffects.setBounceAnimation(downloadButton, BannerAllActivity.this);
                                downloadLayout.setVisibility(View.VISIBLE);
                            }

                        }).downloadBackground( shopName);
            }
        });

        freeButtonLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Three outcomes: already downloaded only toasts; a locked paid pack logs its buy
                // key after 200 ms; otherwise it starts the download and opens OptimizeActivity
                // with request 1001, whose reply is handled in onActivityResult.
                if (downloaded) {
                    Toast.makeText(BannerAllActivity.this, R.string.downloaded, Toast.LENGTH_SHORT).show();
                } else if (shopItem.isBuy() && BuyPrefs.isLocked(BannerAllActivity.this, buyKey)) {

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Logger.e("购买广告");
                            logMessage(buyKey);

                        }
                    }, 200);

                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (ResourceManager.downloadEnabled || ResourceManager.fontsEnabled) {
                                // Reuses the download button's listener, so the same guard and
                                // progress handling apply.
                                downloadButton.performClick();
                                Intent mainIntent = new Intent(BannerAllActivity.this, OptimizeActivity.class);
                                mainIntent.putExtra("shop", shopEnumName);
                                startActivityForResult(mainIntent, 1001);
                            } else {
                                Toast.makeText(BannerAllActivity.this, R.string.check_net, Toast.LENGTH_SHORT).show();
                            }

                        }
                    }, 200);

                }
            }
        });

    }

    /**
     * 返回事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                goBack();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 1002 from the request started by the free button counts as an unlock.
        if (requestCode == 1001 && resultCode == 1002) {
            // resetAdFlag stores false for this pack's ad preference and returns false, so the
            // unlock branch below runs after the flag is cleared.
            if (resetAdFlag()) {
            } else {
                refreshed = true;
                freeButtonLayout.setVisibility(View.GONE);
                AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
                fadeOut.setDuration(500);
                fadeOut.setFillAfter(false);
                freeButtonLayout.startAnimation(fadeOut);
                // Falls back to brushPack when no BackgroundType was resolved.
                if (shopType != null) {
                    shopType.setOnline(false);
                } else {
                    brushPack.setOnline(false);
                }
                if (!TextUtils.isEmpty(typeEnum)) {
                    if (shopType != null) {
                        shopType.setOnline(false);
                    } else {
                        brushPack.setOnline(false);
                    }
                }
            }
        }
    }

    /**
     * Lists the pack's preview images in a vertical list that does not scroll by itself, so the
     * page scrolls as a whole.
     */
    private void setupRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.rcy);

        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        adapter = new BannerAdapter(this, shopItem.getList());
        // Tracks how many previews have loaded: at 3 of 5 the progress overlay is shown, and at 5
        // of 5 it fades out over one second.
        adapter.setCountListener(new BannerAdapter.CountListener() {
            @Override
            public void onCountChanged(int totalLength, int loadedCount) {
                if (loadedCount == totalLength) {
                    AnimationSet animation = new AnimationSet(true);
                    AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                    alphaAnimation.setDuration(1000);
                    animation.addAnimation(alphaAnimation);
                    progressLayout.startAnimation(animation);
                    // Set to GONE right after starting the fade, so the view ends hidden once the
                    // animation (no fill-after) finishes.
                    progressLayout.setVisibility(View.GONE);
                } else {
                    if (progressLayout.getVisibility() != View.VISIBLE
                            && totalLength != loadedCount) {
                        progressLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);

    }

    /**
     * 初始化view
     */
    private void initViews() {
        TextView name = (TextView) findViewById(R.id.title_name);
        name.setTypeface(StickerImage.boldTypeface);
        TextView freeName = (TextView) findViewById(R.id.freedownload_tv);
        freeName.setTypeface(StickerImage.boldTypeface);
        TextView freeTv = (TextView) findViewById(R.id.tv_free);
        freeTv.setTypeface(StickerImage.boldTypeface);
        View backButton = findViewById(R.id.banner_back);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        ViewTouchEffects.setPressAlphaFeedbackTarget(backButton,
                findViewById(R.id.btn_banner_back));
        showImage = (ImageView) findViewById(R.id.showimg);

        // The count line reads as the item's number followed by the localized label, separated by
        // a space.
        String obj = getResources().getString(R.string.bottom_4background);
        ((TextView) findViewById(R.id.number)).setText(shopItem.getNumber() + " " + obj);
        ((TextView) findViewById(R.id.size)).setText(shopItem.getSize());
        name.setText(shopItem.getName());

        downloadProgress = (ButtonProgressBar) findViewById(R.id.button_progressbar);
        downloadLayout = (LinearLayout) findViewById(R.id.ll_down);
        downloadButton = (RelativeLayout) findViewById(R.id.bt_down);
        freeButtonLayout = (RelativeLayout) findViewById(R.id.bt_free);
        completeIcon = (ImageView) findViewById(R.id.iv_complete);

        ViewTouchEffects.setBounceAnimation(downloadButton, this);
        ViewTouchEffects.setBounceAnimation(freeButtonLayout, this);
        freeIcon = (ImageView) findViewById(R.id.iv_free);
        freeIcon.setImageResource(R.drawable.btn_unlock);

        freeText = (TextView) findViewById(R.id.tv_free);
        // Any failure, such as an icon that names no BackgroundType constant, falls back to
        // DESSERT so the buy key, name and price fields are always set.
        try {
            shopType = BackgroundType.valueOf(shopItem.getIcon().toUpperCase());
            buyKey = shopType.getBuyKey();
            shopName = shopType.getName();
            shopEnumName = shopType.name();
            price = shopType.getPrice();
            isBuy = shopType.isBuy();
            isAd = shopType.isIsad();
        } catch (Exception e) {
            shopType = BackgroundType.DESSERT;
            buyKey = shopType.getBuyKey();
            shopName = shopType.getName();
            shopEnumName = shopType.name();
            price = shopType.getPrice();
            isBuy = shopType.isBuy();
            isAd = shopType.isIsad();

        }

        progressLayout = (RelativeLayout) findViewById(R.id.rl_progress);
        progressView = findViewById(R.id.progress);
        noNetworkView = findViewById(R.id.nonetwork);

        // A purchase lock takes precedence over the ad gate. The ad gate is skipped when the
        // ad-removal purchase setting is true. Only when neither applies does the existing zip on
        // disk decide between the downloaded state and the download button.
        if (shopItem.isBuy() && BuyPrefs.isLocked(this, buyKey)) {
            downloadButton.setVisibility(View.GONE);
            freeButtonLayout.setVisibility(View.VISIBLE);
            freeIcon.setVisibility(View.GONE);

            try {
                freeIcon.setVisibility(View.GONE);
                freeText.setText(price);
            } catch (Exception e) {
                e.printStackTrace();
                // Hard-coded price shown if setting the stored price throws.
                freeText.setText("$0.99");
            }
        } else if (shopItem.isAd() && isAdEnabled(shopEnumName) && !SettingHelper.getBoolean2(this, SettingHelper.SettingKey.ISBUY_AD, false)) {//显示广告
            downloadButton.setVisibility(View.GONE);
            freeButtonLayout.setVisibility(View.VISIBLE);
            freeIcon.setVisibility(View.VISIBLE);
            freeText.setText(getResources().getText(R.string.ad_messenge_top));
        } else {
            // An existing zip counts as downloaded; the free button then only reports that state
            // when tapped.
            if (new File(ResourceManager
                    .getStickerZipPath(shopItem.getIcon())).exists()) {
                downloadButton.setVisibility(View.GONE);
                freeButtonLayout.setVisibility(View.VISIBLE);
                freeIcon.setVisibility(View.GONE);
                completeIcon.setVisibility(View.VISIBLE);
                downloaded = true;
                freeText.setText(getResources().getString(
                        R.string.downloaded));
            } else {
                downloadButton.setVisibility(View.VISIBLE);
                freeButtonLayout.setVisibility(View.GONE);

            }
        }

        // Built once per activity and reused for both Glide loads below.
        if (imageTransform == null) {
            imageTransform = RequestOptions
                    .bitmapTransform(new RoundedCorners(
                            (int) getResources().getDimension(
                                    R.dimen.size4)));
        }

        // A cached banner is loaded straight from storage. Otherwise it is downloaded to the same
        // path and loaded on completion. The size is scaled, e.g. scale 2 gives 640x256.
        if (new File(storageDir + shopItem.getSave()).exists()) {
            ((RequestBuilder) ((RequestBuilder) Glide.with(appContext).load(storageDir + shopItem.getSave()).diskCacheStrategy(DiskCacheStrategy.NONE))
                    .override((int) (320 * scale), (int) (128 * scale)))
                    .apply(imageTransform).into(showImage);
        } else {
            ResourceManager.getInstance(appContext).setListener(new DownloadListener() {
                @Override
                public void onProgress(int i, int loadLength) {

                }

                @Override
                public void onFailed() {

                }

                @Override
                public void onStart() {

                }

                @Override
                public void onComplete() {
                    // The download can finish after the user leaves, so Glide is not started for a
                    // destroyed or finishing activity.
                    if (!((Activity) appContext).isDestroyed() && !((Activity) appContext).isFinishing()) {
                        ((RequestBuilder) ((RequestBuilder) Glide.with(appContext).load(storageDir + shopItem.getSave()).diskCacheStrategy(DiskCacheStrategy.NONE))
                                .override((int) (320 * scale), (int) (128 * scale)))
                                .apply(imageTransform).into(showImage);
                    }
                }
            }).downloadBanner(shopItem.getOnline(), shopItem.getLink(), new File
                    (storageDir + shopItem.getSave()));
        }


    }

    /**
     * 返回上一页
     */
    public void goBack() {
        // Returns the list position and refresh flag under result code 1005 with a fade
        // transition; both the back key and the back view route here.
        Intent intent = new Intent();
        intent.putExtra("position", position);
        intent.putExtra("refresh", refreshed);
        setResult(refreshResultCode, intent);
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private boolean resetAdFlag() {
        // Each pack has its own preferences file named after its enum name, holding one boolean
        // under that same name; commit writes synchronously.
        SharedPreferences preferences = getSharedPreferences(shopEnumName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(shopEnumName, false);
        editor.commit();
        return false;
    }

    /**
     * 开关广告
     */
    private boolean isAdEnabled(String shopEnumName) {
        // The value defaults to true, so a pack counts as ad-gated until resetAdFlag has stored
        // false for it.
        SharedPreferences preferences = getSharedPreferences(shopEnumName, Context.MODE_PRIVATE);
        return preferences.getBoolean(shopEnumName, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Images are released before the adapter is detached and both references are dropped.
        if (adapter != null) {
            adapter.releaseImages();
        }
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
        }
        adapter = null;
        recyclerView = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Chooses between the loading indicator and the no-network view each time the activity
        // becomes visible, using the same flags as the download guard.
        if ((ResourceManager.downloadEnabled || ResourceManager.fontsEnabled)) {
            noNetworkView.setVisibility(View.GONE);
            progressView.setVisibility(View.VISIBLE);

        } else {
            noNetworkView.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.GONE);
        }
    }

    private void logMessage(String packName) {
        Logger.e(packName);
    }


    /**
     * Unlock success path: hides the free button with a fade, sets refreshed, and clears the buy
     * flag on the BackgroundType named by typeEnum when one was passed.
     */
    public void onCallbackSuccess() {
        refreshed = true;
        Logger.e("回调成功");
        freeButtonLayout.setVisibility(View.GONE);
        AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setDuration(500);
        fadeOut.setFillAfter(false);
        freeButtonLayout.startAnimation(fadeOut);
        if (!TextUtils.isEmpty(typeEnum)) {
            BackgroundType.valueOf(typeEnum.toUpperCase()).setBuy(false);
        }
    }

    //加载sticker商店数据
    public static void loadShopStickers() {
        // Lines are joined without separators, which keeps the JSON intact. A parse failure leaves
        // an empty list, while a failure to open or read the asset leaves bannerList unchanged,
        // possibly null.
        StringBuilder builder = new StringBuilder();
        try {
            InputStream is = StickerImage.appContext.getAssets().open(
                    "json/shop/" + "shop_sticker.json");
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            String line;
            while ((line = br.readLine()) != null) {
                builder.append(line);
            }
            String shopjson = builder.toString();
            try {
                Gson gson = new Gson();
                bannerList = gson.fromJson(shopjson,
                        new TypeToken<List<ShopItem>>() {
                        }.getType());
            } catch (Exception e2) {
                e2.printStackTrace();
                bannerList = new ArrayList<>();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //加载BG商店数据
    public static void loadBgShop() {
        // Same steps as loadShopStickers but reads the background shop asset into the same static
        // list.
        StringBuilder builder = new StringBuilder();
        try {
            InputStream is = StickerImage.appContext.getAssets().open(
                    "json/shop/" + "shop_bg.json");
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            String line;
            while ((line = br.readLine()) != null) {
                builder.append(line);
            }
            String shopjson = builder.toString();
            try {
                Gson gson = new Gson();
                bannerList = gson.fromJson(shopjson,
                        new TypeToken<List<ShopItem>>() {
                        }.getType());
            } catch (Exception e2) {
                e2.printStackTrace();
                bannerList = new ArrayList<>();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
