/*
 * Builds one StickerNewFragment per group from a StickerSourceList, created with both flags true.
 * Each fragment receives its category and position, plus the item listener and callback that are
 * set at the moment it is created. The DIY fragment is also remembered, and purchasable categories
 * get the buy listener. setPrimaryItem tracks the page currently shown. Listeners should be set
 * before pages are created: only setOnItemClickListener also reaches an existing (current)
 * fragment.
 */
package grid.photocollage.piceditor.pro.collagemaker.newsticker.activity.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.view.ViewGroup;

import com.ads.mediation.StickerCategory;
import com.ads.mediation.StickerItem2;
import com.ads.mediation.StickerSourceList;

import grid.photocollage.piceditor.pro.collagemaker.newsticker.layout.StickerNewFragment;

public class StickerNewPagerAdapter extends FragmentPagerAdapter {
    private static final String TAG = "StickerNewPagerAdapter";
    private Context context;
    private StickerSourceList groups;

    private StickerNewFragment currentFragment;

    //仅保持 diy fragment 的引用
    private StickerNewFragment diyFragment;
    private StickerNewFragment.BuyListener fragmentListener;

    public void setFragmentListener(StickerNewFragment.BuyListener fragmentListener) {
        this.fragmentListener = fragmentListener;
    }

    public StickerNewPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;

        groups = new StickerSourceList(context, true, true);
    }

    @Override
    public Fragment getItem(final int position) {
        // The cast assumes every group item is a StickerItem2.
        StickerItem2 item = (StickerItem2) groups.getItem(position);
        StickerCategory category = item.getType();
        StickerNewFragment fragment = new StickerNewFragment();
        fragment.setSticker(category,position);
        fragment.setOnItemClickListener(this.itemClickListener);
        fragment.setCallback(this.fragmentCallback);

        // The DIY branch is checked first, so a DIY category never gets the buy listener even if
        // isIsbuy is true.
        if (category == StickerCategory.DIY) {
            diyFragment = fragment;
        } else if (category.isIsbuy()) {
            // If fragmentListener is still null when the page is created, the fragment is left
            // without a buy listener, and setting one later does not reach it.
            if(fragmentListener != null) {
                fragment.setBuyListener(fragmentListener);
            }

        }
        return fragment;
    }


    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // FragmentPagerAdapter passes the shown page's object here, which is the fragment returned
        // by getItem.
        currentFragment = (StickerNewFragment) object;
        super.setPrimaryItem(container, position, object);
    }

    public StickerNewFragment getCurrentFragment() {
        return currentFragment;
    }

    @Override
    public int getCount() {
        // A null group list yields zero pages.
        return groups != null ? groups.getCount() : 0;
    }

    private StickerNewFragment.ItemClickListener itemClickListener;
    public void setOnItemClickListener(StickerNewFragment.ItemClickListener listener) {
        itemClickListener = listener;
        if (currentFragment != null) {
            currentFragment.setOnItemClickListener(listener);
        }
    }

    private StickerNewFragment.Callback fragmentCallback;
    public void setFragmentCallback(StickerNewFragment.Callback callback) {
        fragmentCallback = callback;
    }

    public void releaseDiyFragment() {
        if (diyFragment != null) {

        }
    }

    public void reloadGroups() {
        // FragmentPagerAdapter reuses fragments already created for a position, so getItem, and
        // therefore the new list, applies only to pages not yet created.
        groups = new StickerSourceList(context, true, true);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        Log.e(TAG, "finalize:=============adapter ");

    }

    public void release() {
    }
}
