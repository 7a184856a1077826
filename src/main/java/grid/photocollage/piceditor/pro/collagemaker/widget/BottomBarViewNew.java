/*
 * Shows a horizontal RecyclerView tool bar whose items come from parallel arrays of drawable and
 * string resource ids, chosen by two constructor flags. The constructor inflates the layout, fills
 * the arrays for the chosen mode, then builds a BottomAdapter from them together with the caller's
 * ItemClickListener. Later calls forward to that adapter. setShadowShow swaps the adapter's data
 * between the template set and the default set, and release drops references.
 */
package grid.photocollage.piceditor.pro.collagemaker.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.ads.mediation.ItemClickListener;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.widget.adapters.BottomAdapter;

public class BottomBarViewNew extends FrameLayout {
    private RecyclerView recyclerView;
    private ItemClickListener itemListener;
    private BottomAdapter adapter;
    /**
     * Icons and labels come in index-aligned pairs, so each icon array must have the same length
     * as its label array.
     */
    private int[] templateIcons = null;
    private int[] templateLabels = null;

    private int[] fullIcons = null;
    private int[] fullLabels = null;

    private int[] defaultIcons = null;
    private int[] defaultLabels = null;

    private int[] shadowIcons = null;
    private int[] shadowLabels = null;

    /**
     * Used only with isFullFeatured false; when isFullFeatured is true this flag is ignored in
     * both array setup and adapter choice.
     */
    private boolean isShadowMode = false;
    private boolean isFullFeatured = false;

    public BottomBarViewNew(Context context, ItemClickListener l, boolean isFullFeatured,boolean shadow) {
        super(context);
        this.itemListener = l;
        this.isFullFeatured = isFullFeatured;
        this.isShadowMode = shadow;
        setupRecycler();
    }

    /**
     * The order matters: initIconArrays must fill the arrays before the adapter is built from
     * them.
     */
    private void setupRecycler() {
        LayoutInflater factory = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        factory.inflate(R.layout.pcp_view_bottom_barnew, this, true);
        initIconArrays();
        recyclerView = (RecyclerView) findViewById(R.id.myrec);
        // The full-featured mode and the shadow mode pass true as the adapter's last argument, and
        // the plain mode passes false. The second icon/label set is the full arrays in both the
        // full-featured and plain modes, and the shadow arrays in shadow mode.
        if (isFullFeatured) {
            adapter = new BottomAdapter(getContext(), defaultIcons, defaultLabels, R.drawable.pcp_btn_frame, fullIcons, fullLabels, true);
        } else {
            if (isShadowMode) {
                adapter = new BottomAdapter(getContext(), defaultIcons, defaultLabels, R.drawable.pcp_btn_frame, shadowIcons, shadowLabels, true);
            } else {
                adapter = new BottomAdapter(getContext(), defaultIcons, defaultLabels, R.drawable.pcp_btn_frame, fullIcons, fullLabels, false);

            }
        }
        adapter.setItemListener(itemListener);
        // Every mode hands the adapter the add-image drawable as its selected icon.
        adapter.setSelectedIcon(R.drawable.pcp_img_add);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(mLayoutManager);

        recyclerView.setAdapter(adapter);

    }

    /**
     * Fills only the arrays its mode uses: full-featured fills the full arrays (7 pairs), plain
     * fills the default arrays (5 pairs) and the template arrays (9 pairs), and shadow mode fills
     * the default arrays with 8 pairs that include the shadow entry. Arrays that a mode does not
     * fill stay null.
     */
    private void initIconArrays() {
        if (isFullFeatured) {
            fullIcons = new int[]{R.drawable.pcp_img_add, R.drawable.btn_scale, R.drawable.img_adjust, R.drawable.pcp_img_background,
                    R.drawable.pcp_img_sticker, R.drawable.pcp_img_font, R.drawable.pcp_img_brush};
            fullLabels = new int[]{R.string.bottom_11addimg, R.string.bottom_12scale, R.string.bottom_2border, R.string.bottom_4background,
                    R.string.bottom_5sticker, R.string.bottom_6font, R.string.bottom_9brush};
        } else {
            if (!isShadowMode) {
                defaultIcons = new int[]{R.drawable.btn_scale, R.drawable.pcp_img_background, R.drawable.pcp_img_filter,
                        R.drawable.pcp_img_sticker, R.drawable.pcp_img_font};
                defaultLabels = new int[]{R.string.bottom_12scale, R.string.bottom_4background, R.string.bottom_8filter,
                        R.string.bottom_5sticker, R.string.bottom_6font};
                templateIcons = new int[]{R.drawable.img_template, R.drawable.img_adjust, R.drawable.btn_scale, R.drawable.pcp_img_background, R.drawable.pcp_img_filter,
                        R.drawable.pcp_img_sticker, R.drawable.pcp_img_font, R.drawable.pcp_btn_frame, R.drawable.pcp_img_brush};
                templateLabels = new int[]{R.string.bottom_1temple, R.string.bottom_2border, R.string.bottom_12scale, R.string.bottom_4background, R.string.bottom_8filter,
                        R.string.bottom_5sticker, R.string.bottom_6font, R.string.bottom_3frame, R.string.bottom_9brush};
            } else {
                // This branch is reached only when isShadowMode is true, so the check always
                // passes.
                if (isShadowMode) {
                    defaultIcons = new int[]{R.drawable.img_template, R.drawable.img_adjust, R.drawable.btn_scale, R.drawable.img_shadow, R.drawable.pcp_img_background, R.drawable.pcp_img_filter,
                            R.drawable.pcp_img_sticker, R.drawable.pcp_img_font};
                    defaultLabels = new int[]{R.string.bottom_1temple, R.string.bottom_2border, R.string.bottom_12scale, R.string.bottom_10shadow, R.string.bottom_4background, R.string.bottom_8filter,
                            R.string.bottom_5sticker, R.string.bottom_6font};
                }
            }

        }
    }

    public void refreshAdapter() {
        adapter.refreshBackgroundItem();
    }


    /**
     * With false, the adapter gets the template arrays and the plain shadow icon; with true, it
     * gets the default arrays and the selected shadow icon. notifyDataSetChanged then rebinds the
     * list.
     */
    public void setShadowShow(boolean shadow) {
        if (shadow == false) {
            adapter.updateData(templateIcons, templateLabels, R.drawable.img_shadow, fullIcons, fullLabels);
        } else {
            adapter.updateData(defaultIcons, defaultLabels, R.drawable.img_shadow_selected, fullIcons, fullLabels);
        }
        adapter.notifyDataSetChanged();
        invalidate();
    }

    public void setShadowImage(boolean isShadow) {
        if (adapter != null) {
            adapter.setLastItemSpecial(isShadow);
        }
    }

    /**
     * Returns false when there is no adapter, for example after release.
     */
    public Boolean getShadowImage() {
        if (adapter != null) {
            return adapter.isLastItemSpecial();
        } else {
            return false;
        }
    }

    public void setisfull(boolean b) {
        if (adapter != null) {
            adapter.setShowFirstColor(b);
        }
    }

    /**
     * After this call, refreshAdapter, setShadowShow and setBordertype must not be called, because
     * they use the adapter without a null check. setShadowImage, getShadowImage and setisfull do
     * check for it.
     */
    public void release() {
        defaultIcons = null;
        defaultLabels = null;
        itemListener = null;
        adapter = null;
        recyclerView = null;
    }

    public void setBordertype(int pos) {
        adapter.setFilterIndex(pos);
    }
}
