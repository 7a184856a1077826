/*
 * Sticker store screen: a two-column grid of online sticker groups from StickerGroupRepository,
 * below an auto-playing banner carousel with a line indicator. onCreate binds the views and shows
 * the repository's current groups at once. It refreshes the grid when fetchGroupsFromMain reports
 * back, and hides the progress bar whether the fetch succeeds or fails. When launched with a
 * StickerGroup extra, it immediately opens HotStickerDetailActivity for that group and forwards
 * the name and count.
 */
package grid.photocollage.piceditor.pro.collagemaker.stickers.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ads.mediation.AdCallback;
import com.ads.mediation.BannerItem;
import com.ads.mediation.DisplayUtil2;
import com.ads.mediation.ItemGroup;
import com.ads.mediation.ShareIntents;
import com.ads.mediation.StickerGroup;
import com.ads.mediation.StickerGroupRepository;
import com.leochuan.AutoPlayRecyclerView;
import com.leochuan.ScaleLayoutManager;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.home.HomeBannerTwoAdapter;
import grid.photocollage.piceditor.pro.collagemaker.stickers.adapter.StickerStoreAdapter;
import grid.photocollage.piceditor.pro.collagemaker.viewpagerindicator.SimpleLineIndicator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StickerShoppingActivity extends BaseFragmentActivity {

    @BindView(R.id.recycleView)
    RecyclerView recyclerView;

    @BindView(R.id.progressBar)
    ProgressBar progressbar;

    @BindView(R.id.stickr_topbanner)
    AutoPlayRecyclerView stickr_topbanner;

    @BindView(R.id.stickr_indicator)
    SimpleLineIndicator stickr_indicator;

    private StickerStoreAdapter stickerAdapter;

    /**
     * Banner item width and height in pixels, set by computeBannerSize before setupBanner passes
     * them to the adapter.
     */
    int stickerWidth;
    int bannerHeight;

    @OnClick(R.id.btn_back)
    void backBtnClick() {
        finish();
    }

    @OnClick(R.id.btn_share)
    void shareBtnClick() {

        ShareIntents.shareApp(this, "share with");
    }

    private List<ItemGroup.Item> stickerItems = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cs_layout_sticker_store_activity);
        ButterKnife.bind(this);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        StickerGroupRepository repository = new StickerGroupRepository(this);
        // The adapter gets the groups available now; the later fetch only calls
        // notifyDataSetChanged, so new rows appear only if they land in the list the adapter
        // holds.
        stickerAdapter = new StickerStoreAdapter(this, repository.getOnlineGroups());
        repository.getOnlineGroups();

        recyclerView.setAdapter(stickerAdapter);

        // Uses the same "GROUP", "NAME" and "COUNT" keys as HotStickerDetailActivity's KEY_
        // constants; the detail screen opens on top while this screen keeps loading behind it.
        Serializable serializable = getIntent().getSerializableExtra("GROUP");
        if (serializable instanceof StickerGroup) {
            StickerGroup stickerGroup = (StickerGroup) serializable;

            Intent intent = new Intent(this, HotStickerDetailActivity.class);
            intent.putExtra("GROUP", stickerGroup);
            intent.putExtra("NAME", getIntent().getStringExtra("NAME"));
            intent.putExtra("COUNT", getIntent().getIntExtra("COUNT", 0));
            startActivity(intent);
        }

        // Both callbacks hide the progress bar, but only success refreshes the grid.
        repository.fetchGroupsFromMain(new AdCallback() {
            @Override
            public void onLoaded() {
                stickerAdapter.notifyDataSetChanged();
                progressbar.setVisibility(View.GONE);
            }

            @Override
            public void onError(Error error) {
                progressbar.setVisibility(View.GONE);
            }

            @Override
            public void onProgress(int progress) {

            }
        });

        setupPlaceholder();
        initContent();
    }

    private void initContent() {
        setupBanner();
    }

    private void computeBannerSize() {
        int screenWidth = DisplayUtil2.getScreenWidthPx(this);
        int screenHeight = DisplayUtil2.getScreenHeightPx(this);
        // Example: on a 1080 px wide screen where dpToPx(15) gives 45 px, the width is 1080 - 90 =
        // 990 px and the height is 990 / 1.7368… = 570 px.
        stickerWidth = screenWidth - DisplayUtil2.dpToPx(this, 15.0f) * 2;
        bannerHeight = (int) (stickerWidth / 1.7368421052631578f);
    }

    private void setupBanner() {
        computeBannerSize();
        List<BannerItem> arrayList = new ArrayList<>();
        arrayList.add(new BannerItem("collage", "home/banner1.png"));
        arrayList.add(new BannerItem("sticker", "home/banner2.png"));
        arrayList.add(new BannerItem("free", "home/banner3.png"));
        HomeBannerTwoAdapter adapter = new HomeBannerTwoAdapter(this, arrayList);
        adapter.setItemHeight(bannerHeight);
        adapter.setItemWidth(stickerWidth);
        stickr_topbanner.setAdapter(adapter);
        // A minimum scale of 0.95 and at most three visible items let neighbouring banners show
        // slightly shrunk; start begins automatic scrolling.
        final ScaleLayoutManager layoutManager = new ScaleLayoutManager.Builder(this, 0).setMinScale(0.95f).setMaxVisibleItemCount(3).build();
        stickr_topbanner.setLayoutManager(layoutManager);
        stickr_topbanner.start();
        stickr_indicator.setUnSelectLineColor(Color.parseColor("#D8D8D8"));
        stickr_indicator.setSelectLineColor(Color.parseColor("#F50f66"));
        // The page count follows the banner list, three here; each line is 3 dp wide with 25 dp
        // between lines.
        stickr_indicator.setPageNum(arrayList.size());

        stickr_indicator.setItemWidth(DisplayUtil2.dpToPx(this, 3.0f));
        stickr_indicator.setIntervalSize(DisplayUtil2.dpToPx(this, 25.0f));

        stickr_topbanner.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The indicator moves only when the current position is a valid page index; the
                // offset is passed as 0, with dx as the pixel value.
                int currentItem = layoutManager.getCurrentPosition();
                if (currentItem >= 0 && currentItem < stickr_indicator.getPageNum()) {
                    stickr_indicator.onPageScrolled(currentItem, 0f, dx);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds the grid's rows each time the screen comes back to the front.
        stickerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void setupPlaceholder() {
    }
}
