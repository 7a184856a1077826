/*
 * Supplies one BrushNewFragment per entry of a FavoriteStickerProvider, passing each new fragment
 * the pack, its position and the listeners stored here. getItem copies the listeners only when a
 * fragment is created, so they must be set before the pager builds its pages. Only
 * setOnItemClickListener also updates the fragment already on screen. setPrimaryItem records that
 * on-screen fragment for getCurrentFragment.
 */
package grid.photocollage.piceditor.pro.collagemaker.newsticker.activity.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.ads.mediation.BrushPack;
import com.ads.mediation.FavoriteStickerProvider;
import com.ads.mediation.Logger;
import com.ads.mediation.StickerItem2;

import grid.photocollage.piceditor.pro.collagemaker.newsticker.layout.BrushNewFragment;

public class BrushStickerPagerAdapter extends FragmentPagerAdapter {
    private BrushNewFragment currentFragment;
    private FavoriteStickerProvider stickerManager;
    private BrushNewFragment.OnItemSelectListener itemClickListener;
    private BrushNewFragment.StickerCallback selectionListener;
    private BrushNewFragment.StickerSelectListener itemListener;
    private BrushNewFragment.TouchListener stickerListener;
    private Context context;

    public BrushStickerPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
        stickerManager = new FavoriteStickerProvider(context);
    }

    public void setItemListener(BrushNewFragment.StickerSelectListener listener) {
        itemListener = listener;
    }

    public void setStickerListener(BrushNewFragment.TouchListener stickerListener) {
        this.stickerListener = stickerListener;
    }

    @Override
    public Fragment getItem(int position) {
        BrushPack pack = ((StickerItem2) stickerManager.getItem(position)).getPack();
        final BrushNewFragment fragment = new BrushNewFragment();
        fragment.bindCategory(pack, position);
        fragment.setOnItemClickListener(itemClickListener);
        fragment.setCallback(selectionListener);
        fragment.setTouchListener(stickerListener);
        // The sticker-pick listener is attached only for packs whose isIsbuy() is true.
        if (pack.isIsbuy() && itemListener != null) {
            fragment.setStickerSelectListener(itemListener);
        }
        return fragment;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Stays null until the pager first makes a page primary.
        currentFragment = (BrushNewFragment) object;
        super.setPrimaryItem(container, position, object);
    }

    public BrushNewFragment getCurrentFragment() {
        return currentFragment;
    }

    @Override
    public int getCount() {
        // No provider means no pages.
        return stickerManager != null ? stickerManager.getCount() : 0;
    }

    public void setOnItemClickListener(BrushNewFragment.OnItemSelectListener listener) {
        this.itemClickListener = listener;
        if (currentFragment != null) {
            currentFragment.setOnItemClickListener(listener);
        }
    }

    public void setSelectionListener(BrushNewFragment.StickerCallback listener) {
        this.selectionListener = listener;
    }

    public void release() {
    }

    /**
     * Only swaps the provider; FragmentPagerAdapter keeps fragments it has already created, so
     * those pages keep the pack they were built with.
     */
    public void reloadStickers() {
        stickerManager = new FavoriteStickerProvider(context);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // Logs when the adapter is garbage-collected.
        Logger.e("finalize:=============adapter ");
    }
}
