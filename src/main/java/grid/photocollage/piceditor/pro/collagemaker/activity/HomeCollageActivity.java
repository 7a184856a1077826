/*
 * Hosts the home screen of the collage app: it wires tool icons and a carousel banner to launch
 * the photo gallery in different modes, and fills a two-column grid with highlighted sticker
 * groups loaded in the background. Every gallery launch first passes through
 * requestStoragePermission, which returns true only when write storage access is already granted
 * and otherwise asks for it and returns false. The field stickerGroupName is shared state that the
 * click handlers and handleIntent set just before calling openCollageGallery, which copies it into
 * the gallery intent. Intents carrying a "collage" extra, whether from launch or from onNewIntent,
 * open the collage gallery directly.
 */
package grid.photocollage.piceditor.pro.collagemaker.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.leochuan.AutoPlayRecyclerView;
import com.leochuan.ScaleLayoutManager;
import com.ads.mediation.ItemGroup;
import com.ads.mediation.BannerItem;
import com.ads.mediation.ShareIntents;
import com.ads.mediation.DisplayUtil2;
import com.ads.mediation.AppExecutors;
import com.ads.mediation.OnlineSticker;
import com.ads.mediation.AdCallback;
import com.ads.mediation.StickerGroupRepository;
import com.ads.mediation.StickerFiles;
import com.ads.mediation.StickerGroup;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.application.FotoCollageApplication;
import grid.photocollage.piceditor.pro.collagemaker.home.HomeBannerAdapter;
import grid.photocollage.piceditor.pro.collagemaker.home.HomeBannerTwoAdapter;
import grid.photocollage.piceditor.pro.collagemaker.stickers.activity.HotStickerDetailActivity;
import grid.photocollage.piceditor.pro.collagemaker.stickers.activity.StickerShoppingActivity;
import grid.photocollage.piceditor.pro.collagemaker.viewpagerindicator.SimpleLineIndicator;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Extends the shared activity template and is its own click listener, so every clickable view set
 * up in initViews ends in the single onClick switch.
 */
public class HomeCollageActivity extends FragmentActivityTemplate implements View.OnClickListener {
    /**
     * Set only once the sticker groups finish loading in initCells; null until then.
     */
    HomeCollageActivity.StickerStoreAdapter2 stickerAdapter;
    View flowTitle;
    /**
     * The home tool icons; each is bound to onClick in initViews.
     */
    private ImageView collageIv, freestyleIv, materialIv, mirrorIv, shareIv, editIv;
    private String action;
    private RelativeLayout moreLayout;
    /**
     * Read by openCollageGallery; callers must set it (or clear it to null) right before the call,
     * since a stale value would carry an earlier group into the next launch.
     */
    private String stickerGroupName;
    private String pendingValue;
    AutoPlayRecyclerView topBanner;
    SimpleLineIndicator indicator;
    /**
     * Pixel size of each banner item, filled by computeBannerSize before any adapter receives it.
     */
    int bannerWidth, bannerHeight;
    /**
     * Intent extra key taken from the application class; the collage path puts false under it and
     * the freestyle path puts true.
     */
    public static String EXTRA_FLAG_KEY = FotoCollageApplication.diyKey;
    // 首页主页
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Views are created first, then the grid, then the banner, and remote config is
        // initialised last under the "Home" tag.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pcp_activity_main_collage);
        action = this.getIntent().getAction();
        initViews();
        initCells();
        initBanners();
        initRemoteConfig("Home");
    }

    private void initViews() {
        topBanner = (AutoPlayRecyclerView) findViewById(R.id.home_topbanner);
        collageIv = (ImageView) findViewById(R.id.collageiv);
        freestyleIv = (ImageView) findViewById(R.id.freestyleiv);
        materialIv = (ImageView) findViewById(R.id.materialiv);
        moreLayout = (RelativeLayout) findViewById(R.id.rl_more);
        mirrorIv = (ImageView) findViewById(R.id.mirroriv);
        editIv = (ImageView) findViewById(R.id.editiv);
        editIv.setOnClickListener(this);
        shareIv = (ImageView) findViewById(R.id.shareiv);
        collageIv.setOnClickListener(this);
        freestyleIv.setOnClickListener(this);
        materialIv.setOnClickListener(this);
        mirrorIv.setOnClickListener(this);
        shareIv.setOnClickListener(this);
        moreLayout.setOnClickListener(this);

        findViewById(R.id.btn_home_setting).setOnClickListener(this);

        // When the activity was started with ACTION_VIEW and storage access is already granted,
        // the gallery opens straight away in default mode; without the grant this only triggers
        // the permission request.
        if (requestStoragePermission() && Intent.ACTION_VIEW.equals(action)) {
            Intent intent8 = new Intent(this, GalleryUiActivity.class);
            intent8.putExtra(GalleryUiActivity.START_ACTIVITY_KEY, GalleryUiActivity.MODE_DEFAULT);
            startActivity(intent8);
        }
    }
    /**
     * Width is the screen width minus 15dp on each side, and height is a fixed 240dp; if dpToPx
     * returns 45 for 15dp on a 1080px-wide screen, bannerWidth becomes 1080 - 90 = 990.
     */
    private void computeBannerSize() {
        int bannerWidth = DisplayUtil2.getScreenWidthPx(this);
        DisplayUtil2.getScreenHeightPx(this);
        this.bannerWidth = bannerWidth
                - DisplayUtil2.dpToPx(this, 15) * 2;
        this.bannerHeight = DisplayUtil2.dpToPx(this, 240);
    }
    /**
     * Reads a static int field by name through reflection; any lookup or access failure is printed
     * and turns into -1, so callers cannot tell a missing field from a field whose value is -1.
     */
    public static int getStaticIntField(String name, Class<?> c){
        try {
            Field field = c.getDeclaredField(name);
            return field.getInt(field);
        }catch(Exception e){
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Builds the top carousel in one of two layouts: version 1 maps bannerItems to items with ids
     * "0", "1", ..., while any other version uses three fixed asset images. Both paths share the
     * size, scale layout manager, click routing and indicator setup.
     */
    private void setupBanners(int version) {
        computeBannerSize();
        if (version == 1) {
            for (int i = 0; i < bannerItems.size(); i++) {
                // The id is the list index as a string, so the click handler below reacts only to
                // the items at positions 1, 2 and 3.
                bannerData.add(new BannerItem(String.valueOf(i), bannerItems.get(i).getName()));
            }
            HomeBannerAdapter mHomeBannerAdapter = new HomeBannerAdapter(this, bannerData);
            mHomeBannerAdapter.setItemHeight(bannerHeight);
            mHomeBannerAdapter.setItemWidth(bannerWidth);
            topBanner.setAdapter(mHomeBannerAdapter);
            // Items shrink to at least 95% scale away from the centre, with at most three visible
            // at once.
            final ScaleLayoutManager layoutManager = new ScaleLayoutManager.Builder(this,
                    RecyclerView.HORIZONTAL)
                    .setMinScale(0.95f)
                    .setMaxVisibleItemCount(3).build();
            topBanner.setLayoutManager(layoutManager);
            mHomeBannerAdapter.setOnItemClickListener(new HomeBannerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, BannerItem item) {
                    String id = item.getId();
                    if (id.equals("1")) {
                        stickerGroupName = null;
                        openCollageGallery();
                    } else if (id.equals("2")) {
                        openFreestyleGallery();
                    } else if (id.equals("3")) {
                        stickerGroupName = "emoji";
                        openCollageGallery();
                    }
                }
            });
            topBanner.start();
            indicator = (SimpleLineIndicator) findViewById(R.id.indicator);
            indicator.setUnSelectLineColor(Color.parseColor("#D8D8D8"));
            indicator.setSelectLineColor(Color.parseColor("#F50f66"));
            // The indicator's page count comes from bannerData, so the data must be filled before
            // this call.
            indicator.setPageNum(bannerData.size());
            indicator.setItemWidth(DisplayUtil2.dpToPx(this, 3));
            indicator.setIntervalSize(DisplayUtil2.dpToPx(this, 25));
            topBanner.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // The scroll listener keeps the indicator in step with the layout manager's
                    // current item; positions outside 0..pageNum-1 are ignored so the indicator is
                    // never moved past its last page.
                    int currentPos = layoutManager.getCurrentPosition();
                    if (currentPos >= 0 && currentPos < indicator.getPageNum()) {
                        indicator.onPageScrolled(currentPos, 0, dx);
                    }
                }
            });
        }else {
            // Fixed ids and asset paths; the click handler below matches on these exact id
            // strings.
            bannerData.add(new BannerItem("collage", "home/banner1.png"));
            bannerData.add(new BannerItem("sticker", "home/banner2.png"));
            bannerData.add(new BannerItem("free", "home/banner3.png"));
            HomeBannerTwoAdapter mHomeBannerAdapter = new HomeBannerTwoAdapter(this, bannerData);
            mHomeBannerAdapter.setItemHeight(bannerHeight);
            mHomeBannerAdapter.setItemWidth(bannerWidth);
            topBanner.setAdapter(mHomeBannerAdapter);
            final ScaleLayoutManager layoutManager = new ScaleLayoutManager.Builder(this,
                    RecyclerView.HORIZONTAL  )
                    .setMinScale(0.95f)
                    .setMaxVisibleItemCount(3).build();

            topBanner.setLayoutManager(layoutManager);
            mHomeBannerAdapter.setOnItemClickListener(new HomeBannerTwoAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, BannerItem item) {
                    String id = item.getId();
                    if (id.equals("collage")) {
                        stickerGroupName = null;
                        openCollageGallery();
                    } else if (id.equals("sticker")) {
                        openFreestyleGallery();
                    } else if (id.equals("free")) {
                        stickerGroupName = "emoji";
                        openCollageGallery();
                    }
                }
            });
            topBanner.start();
            indicator = (SimpleLineIndicator) findViewById(R.id.indicator);
            indicator.setUnSelectLineColor(Color.parseColor("#D8D8D8"));
            indicator.setSelectLineColor(Color.parseColor("#F50f66"));
            indicator.setPageNum(bannerData.size());
            indicator.setItemWidth(DisplayUtil2.dpToPx(this, 3));
            indicator.setIntervalSize(DisplayUtil2.dpToPx(this, 25));
            topBanner.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    int currentPos = layoutManager.getCurrentPosition();
                    if (currentPos >= 0 && currentPos < indicator.getPageNum()) {
                        indicator.onPageScrolled(currentPos, 0, dx);
                    }
                }
            });
        }
    }

    /**
     * Returns the installed package's versionName, or an empty string when the package lookup
     * fails.
     */
    private String applyLocale(Context context) {
        String version = "";
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return version;
        }
        return version;
    }

    /**
     * Opens the gallery in default mode for collage; the sticker group name is added only when one
     * is set, so a null leaves the extra absent.
     */
    private void openCollageGallery() {
        if (requestStoragePermission()) {
            Intent intent7 = new Intent(this, GalleryUiActivity.class);
            intent7.putExtra(GalleryUiActivity.START_ACTIVITY_KEY, GalleryUiActivity.MODE_DEFAULT);
            intent7.putExtra("isMore", "Yes");
            intent7.putExtra(EXTRA_FLAG_KEY,false);
            if(stickerGroupName != null){
                intent7.putExtra("sticker_group_name",stickerGroupName);
            }
            startActivity(intent7);
        }
    }

    /**
     * Same gallery mode as the collage path, but with a selection limit of defaultTextSize minus 1
     * and the shared flag set to true.
     */
    private void openFreestyleGallery() {
        if (requestStoragePermission()) {
            Intent intent6 = new Intent(this, GalleryUiActivity.class);
            intent6.putExtra("isMore", "Yes");
            intent6.putExtra(GalleryUiActivity.START_ACTIVITY_KEY, GalleryUiActivity.MODE_DEFAULT);
            intent6.putExtra(GalleryUiActivity.MAX_SELECT_KEY, FotoCollageApplication.defaultTextSize - 1);
            intent6.putExtra(EXTRA_FLAG_KEY,true);
            startActivity(intent6);
        }
    }

    /**
     * Opens the gallery in reflection mode and then finishes the home activity, so returning from
     * that flow does not come back to this screen.
     */
    private void openMirrorGallery() {
        if (requestStoragePermission()) {
            Intent intent3 = new Intent(this, GalleryUiActivity.class);
            intent3.putExtra(GalleryUiActivity.START_ACTIVITY_KEY, GalleryUiActivity.MODE_REFLECTION);
            startActivity(intent3);
            finish();
        }
    }

    /**
     * Single-photo mode with "isMore" set to "No", unlike the multi-photo paths that pass "Yes".
     */
    private void openEditGallery() {
        if (requestStoragePermission()) {
            Intent intent2 = new Intent(this, GalleryUiActivity.class);
            intent2.putExtra(GalleryUiActivity.START_ACTIVITY_KEY, GalleryUiActivity.MODE_FREEDOM_SINGLE);
            intent2.putExtra("isMore", "No");
            startActivity(intent2);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each return to the home screen empties the gallery's shared selection, so a new flow
        // starts with nothing picked.
        GalleryUiActivity.selectedUris.clear();
        // Sticker initialisation runs on a new plain thread on every onStart, off the main thread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                OnlineSticker.initStickers(FotoCollageApplication.appContext);
            }
        }.start();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        System.gc();
        System.runFinalization();
    }

    @Override
    public void onResume() {
        super.onResume();
        // getIntent() is still the launching intent, because onNewIntent does not replace it. A
        // "collage" extra on that intent is removed once handled so it opens the gallery only once.
        Intent i = getIntent();
        handleIntent(i);
        i.removeExtra("new_intent");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * When access is missing, both branches request the permission with code 10 and the method
     * returns false, so the caller's action is dropped; the user has to tap again after granting.
     */
    public boolean requestStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);
            }
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 10: {
                // An empty result array or a denial under request code 10 closes the home screen.
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    finish();
                }
            }
        }
    }

    /**
     * Counts back presses for the two-step exit in onKeyDown.
     */
    private int backPressCount = 0;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending callbacks and messages are removed before the handler is dropped, so none run
        // after the activity is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The first back press only shows a toast; any later one finishes the activity,
                // because nothing shown resets the count.
                backPressCount++;
                if (backPressCount == 1) {
                    Toast.makeText(this, R.string.home_back_first, Toast.LENGTH_SHORT).show();
                } else {
                    finish();
                }
                break;
            default:
                return super.onKeyDown(keyCode, keyEvent);
        }
        // Reached only for the back key, which is consumed here rather than passed to the default
        // handling.
        return false;
    }

    /**
     * Created when the activity is constructed, on the thread that constructs it, and released in
     * onDestroy.
     */
    private Handler handler = new Handler();

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.collageiv:
                // Cleared so a group name left over from a banner or intent does not reach the
                // plain collage launch.
                stickerGroupName = null;
                openCollageGallery();
                break;
            case R.id.freestyleiv:
                openFreestyleGallery();
                break;
            case R.id.mirroriv:
                openMirrorGallery();
                break;
            case R.id.materialiv:
                if (requestStoragePermission()) {
                    // The long picture: the gallery opens it as MorePicDrawActivity.backToGallery does.
                    startActivity(new Intent(this, GalleryUiActivity.class).putExtra(GalleryUiActivity.START_ACTIVITY_KEY, GalleryUiActivity.MORE_PIC_MODE)
                            .putExtra(GalleryUiActivity.MAX_SELECT_KEY, GalleryUiActivity.MAX_SELECT_LIMIT).putExtra(FotoCollageApplication.longPicKey, true));
                }
                break;
            case R.id.editiv:
                openEditGallery();
                break;
            case R.id.rl_more:
                // The static source type is set before the store screen starts, in the same way as
                // the sticker grid items do.
                HotStickerDetailActivity.sourceType = 3;
                startActivity(new Intent(this, StickerShoppingActivity.class));
                break;
            case R.id.shareiv:
                ShareIntents.shareApp(this,"share with");
                break;
            case R.id.btn_home_setting:
                startActivity(new Intent(this, SetingActivity.class));
                break;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * Only the exact value "collage" triggers a launch; a missing extra yields null and is
     * ignored. The group name is read from the same intent, so a missing one clears
     * stickerGroupName.
     */
    private void handleIntent(Intent i) {
        String s = i.getStringExtra("new_intent");
        if ("collage".equals(s)) {
            stickerGroupName = i.getStringExtra("sticker_group_name");
            openCollageGallery();
        }
    }

    /**
     * Source list for version 1 banners; the shown code only reads it.
     */
    List<ItemGroup.Item> bannerItems = new ArrayList<>();// banner
    /**
     * Items actually shown in the carousel, appended to by setupBanners.
     */
    List<BannerItem> bannerData = new ArrayList<>();// banner2
    /**
     * Sets up the sticker grid with two columns and hides its title until data arrives; the group
     * fetch runs on the shared executor, and the adapter is attached only in onLoaded.
     */
    void initCells() {
        cellList = (RecyclerView) findViewById(R.id.home_cell);
        flowTitle = findViewById(R.id.flow_title);
        flowTitle.setVisibility(View.GONE);
        // Fixed size and disabled nested scrolling let the grid scroll with its parent instead of
        // on its own.
        cellList.setHasFixedSize(true);
        cellList.setNestedScrollingEnabled(false);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        cellList.setLayoutManager(gridLayoutManager);
        // Assigned before the background task reads it; the later field initialiser to null runs
        // at construction time, before onCreate, so it does not overwrite this.
        storeLoader = new StickerGroupRepository(this);
        AppExecutors.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                storeLoader.fetchGroupsFromMain(new AdCallback() {
                    @Override
                    public void onProgress(int progress) {

                    }

                    @Override
                    public void onLoaded() {
                        stickerAdapter = new StickerStoreAdapter2(HomeCollageActivity.this, storeLoader.getHighlightedGroups());
                        cellList.setAdapter(stickerAdapter);
                        flowTitle.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(Error e) {
                        Log.e("CollageActivity", "error: ", e);
                    }
                });
            }
        });
    }

    private void initBanners() {
        setupBanners(2);
    }

    /**
     * Created in initCells and captured by the background fetch and its callback.
     */
    StickerGroupRepository storeLoader = null;

    RecyclerView cellList;

    /**
     * Caches the banner image, action button and title of one sticker-store row.
     */
    static class StickerStoreViewHolder extends RecyclerView.ViewHolder {
        ImageView bannerImage;
        Button downloadButton;
        TextView titleView;

        public StickerStoreViewHolder(@NonNull View itemView) {
            super(itemView);
            bannerImage = itemView.findViewById(R.id.banner);
            downloadButton = itemView.findViewById(R.id.download);
            titleView = itemView.findViewById(R.id.tv_title_store);
        }
    }

    /**
     * Shows sticker groups from a CopyOnWriteArrayList, whose reads work on a snapshot and do not
     * throw if the list is changed meanwhile.
     */
    static class StickerStoreAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private CopyOnWriteArrayList<StickerGroup> items;
        private Context context;

        public StickerStoreAdapter2(Context context, CopyOnWriteArrayList<StickerGroup> items) {
            this.context = context;
            this.items = items;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // Inflated with the parent for layout parameters but not attached, as RecyclerView
            // requires.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cs_layout_sticker_store_item, viewGroup, false);
            return new StickerStoreViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
            StickerStoreViewHolder viewHolder = (StickerStoreViewHolder) holder;
            final StickerGroup group = items.get(i);
            // A null entry returns before any binding, so a recycled view keeps whatever it showed
            // last.
            if (group == null) return;

            // The banner is cached on disk in both original and transformed form and
            // centre-cropped, with a placeholder shown while it loads.
            Glide.with(context)
                    .load(group.getImage())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.img_sticker_banner_placeholder)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .centerCrop()
                    )
                    .into(viewHolder.bannerImage);
            viewHolder.titleView.setText(group.getName());
            // The button reads "Apply" when the group's zip is already on disk and "Download"
            // otherwise, each with its own colour and background.
            if (StickerFiles.isZipDownloaded(group)) {
                viewHolder.downloadButton.setText("Apply");
                viewHolder.downloadButton.setTextColor(context.getResources().getColor(R.color.colorAccent));
                viewHolder.downloadButton.setBackgroundResource(R.drawable.btn_downloaded);
            } else {
                viewHolder.downloadButton.setText("Download");
                viewHolder.downloadButton.setTextColor(context.getResources().getColor(android.R.color.white));
                viewHolder.downloadButton.setBackgroundResource(R.drawable.btn_download);
            }
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping a row opens the group's detail screen, passing the group object
                    // along with its name and count as extras, and marks the source type as 3.
                    HotStickerDetailActivity.sourceType = 3;
                    Intent intent = new Intent(context, HotStickerDetailActivity.class);
                    intent.putExtra("GROUP", group);
                    intent.putExtra("NAME", group.getName());
                    intent.putExtra("COUNT", group.getCount());
                    context.startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count follows the live list, so the grid shows as many rows as the loader holds
            // when it is asked.
            return items.size();
        }
    }
}
