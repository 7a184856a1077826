package grid.photocollage.piceditor.pro.collagemaker.newsticker.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ads.mediation.ShopItem;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.activity.FragmentActivityTemplate;
import grid.photocollage.piceditor.pro.collagemaker.newsticker.activity.adapter.BannerAdapter;
import grid.photocollage.piceditor.pro.collagemaker.widget.newbgview.BannerAllActivity;

/**
 * Pages through the preview banners of one sticker pack, named by the "typeEnum" extra (the
 * lower-cased StickerCategory constant, matched against the icon of the sticker shop items).
 * An unknown pack closes the screen.
 */
public class CarouselActivity extends FragmentActivityTemplate {

    private BannerAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShopItem pack = findPack(getIntent().getStringExtra("typeEnum"));
        if (pack == null || pack.getList() == null) {
            finish();
            return;
        }
        setContentView(R.layout.pcp_activity_carousel);
        ((TextView) findViewById(R.id.name)).setText(pack.getName());
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        RecyclerView pager = (RecyclerView) findViewById(R.id.rcy);
        pager.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        new PagerSnapHelper().attachToRecyclerView(pager);
        final View progress = findViewById(R.id.progress);
        adapter = new BannerAdapter(this, pack.getList());
        adapter.setCountListener(new BannerAdapter.CountListener() {
            @Override
            public void onCountChanged(int totalLength, int loadedCount) {
                // The spinner stays while any banner is still being downloaded.
                progress.setVisibility(loadedCount >= totalLength ? View.GONE : View.VISIBLE);
            }
        });
        pager.setAdapter(adapter);
    }

    /**
     * Reloads the sticker shop list, since BannerAllActivity's shared list may hold background
     * packs from an earlier visit.
     */
    private static ShopItem findPack(String typeEnum) {
        if (typeEnum == null) {
            return null;
        }
        BannerAllActivity.loadShopStickers();
        if (BannerAllActivity.bannerList == null) {
            return null;
        }
        for (ShopItem item : BannerAllActivity.bannerList) {
            if (typeEnum.equals(item.getIcon())) {
                return item;
            }
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.releaseImages();
        }
    }
}
