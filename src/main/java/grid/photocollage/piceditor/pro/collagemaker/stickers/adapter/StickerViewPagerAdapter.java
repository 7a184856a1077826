/*
 * Serves a fixed set of prebuilt page views to a ViewPager. instantiateItem attaches the view for
 * a position to the container, destroyItem detaches it again, and each view is its own key object,
 * matched by identity in isViewFromObject.
 */
package grid.photocollage.piceditor.pro.collagemaker.stickers.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public class StickerViewPagerAdapter extends PagerAdapter {

    public StickerViewPagerAdapter(ArrayList<View> pages) {
        // Copies the caller's list, so later changes to that list do not change the pages.
        this.pages = new CopyOnWriteArrayList<>(pages);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = pages.get(position);
        // A view can have only one parent, so it is first detached from any earlier parent;
        // without this, addView would throw IllegalStateException.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    private CopyOnWriteArrayList<View> pages;
}
