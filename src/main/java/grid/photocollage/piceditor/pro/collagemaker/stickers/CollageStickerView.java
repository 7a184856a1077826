package grid.photocollage.piceditor.pro.collagemaker.stickers;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ads.mediation.OnlineSticker;
import com.ads.mediation.StickerGroup;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.stickers.adapter.CollageBarStickerViewItemAdapter;
import grid.photocollage.piceditor.pro.collagemaker.stickers.adapter.StickerViewPagerAdapter;

/**
 * The sticker bar of an editor: one tab per sticker group, each page a grid of the group's
 * stickers, and a button to the sticker store. A tapped sticker goes to the bar listener.
 * setAdapterData gives the groups; loadData (re)builds the tabs and pages from them.
 */
public class CollageStickerView extends FrameLayout {
    private static final int COLUMNS = 5;
    /** Named, not referenced, so that the bar does not depend on the store screen to compile. */
    private static final String STORE_ACTIVITY = "grid.photocollage.piceditor.pro.collagemaker.stickers.activity.StickerShoppingActivity";

    TabLayout stickerGroup;
    ViewPager stickerIcon;

    private final List<StickerGroup> groups = new ArrayList<>();
    private CollageBarStickerViewItemAdapter.OnStickerSelectedListener listener;

    public CollageStickerView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.cs_view_collage_sticker, this, true);
        ButterKnife.bind(this);
    }

    public void setAdapterData(List<StickerGroup> groups) {
        synchronized (this.groups) {
            this.groups.clear();
            if (groups != null) {
                this.groups.addAll(groups);
            }
        }
    }

    public void setOnBarViewItemClickListener(CollageBarStickerViewItemAdapter.OnStickerSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Groups without stickers get no tab. The listener is read when a sticker is tapped.
     */
    public void loadData() {
        List<StickerGroup> shown = new ArrayList<>();
        ArrayList<View> pages = new ArrayList<>();
        synchronized (groups) {
            for (StickerGroup group : groups) {
                if (group.getManager() == null || group.getManager().getItems().isEmpty()) {
                    continue;
                }
                List<OnlineSticker> stickers = group.getManager().getItems();
                RecyclerView page = new RecyclerView(getContext());
                page.setLayoutManager(new GridLayoutManager(getContext(), COLUMNS));
                CollageBarStickerViewItemAdapter adapter = new CollageBarStickerViewItemAdapter(getContext(), stickers);
                adapter.setOnStickerSelectedListener(new CollageBarStickerViewItemAdapter.OnStickerSelectedListener() {
                    @Override
                    public void onStickerSelected(com.ads.mediation.ImageBackground sticker) {
                        if (listener != null) {
                            listener.onStickerSelected(sticker);
                        }
                    }
                });
                page.setAdapter(adapter);
                pages.add(page);
                shown.add(group);
            }
        }
        stickerIcon.setAdapter(new StickerViewPagerAdapter(pages));
        stickerGroup.setupWithViewPager(stickerIcon);
        for (int i = 0; i < shown.size() && i < stickerGroup.getTabCount(); i++) {
            TabLayout.Tab tab = stickerGroup.getTabAt(i);
            if (tab != null) {
                tab.setText(shown.get(i).getName());
            }
        }
    }

    /**
     * Turns to the page of the group with this name; nothing happens when it has no tab.
     */
    public void showGroup(String name) {
        for (int i = 0; i < stickerGroup.getTabCount(); i++) {
            if (name.equals(String.valueOf(stickerGroup.getTabAt(i).getText()))) {
                stickerIcon.setCurrentItem(i);
            }
        }
    }

    void goToStore() {
        Intent intent = new Intent().setClassName(getContext(), STORE_ACTIVITY);
        if (!(getContext() instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        getContext().startActivity(intent);
    }
}
