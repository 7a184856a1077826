/*
 * Inflates the mirror screen's bottom toolbar and fills its horizontal RecyclerView with six tool
 * entries. Each entry pairs the icon and the title at the same array index. The adapter is built
 * during construction, so setRecyInterface can be called at any point afterwards to pass a click
 * listener through to it.
 */
package grid.photocollage.piceditor.pro.collagemaker.mirror;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.ads.mediation.ItemClickListener;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.widget.adapters.MirrorBottomAdapter;

public class MirrorBottomBar extends FrameLayout {

    private ItemClickListener listener;
    private int[] iconResIds;
    private int[] titleResIds;

    public MirrorBottomBar(@NonNull Context context) {
        this(context, null);
    }

    public MirrorBottomBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MirrorBottomBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Runs from the three-argument constructor, which the other two chain into, so every
     * construction path inflates the layout and builds the adapter before any setter can run.
     */
    void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.mirror_bottombar, this, true);
        mRecyclerViewKey = (RecyclerView) findViewById(R.id.bottom_key);

        // The icon and title arrays are parallel: index i of one belongs with index i of the
        // other, so adding or reordering a tool means editing both at the same position.
        iconResIds = new int[]{
                R.drawable.img_mirror,
                R.drawable.img_shape,
                R.drawable.pcp_img_filter,
                R.drawable.pcp_img_sticker,
                R.drawable.pcp_img_font,
                R.drawable.pcp_img_brush,
        };
        titleResIds = new int[]{
                R.string.bottom_14mirror,
                R.string.bottom_15Shape,
                R.string.bottom_8filter,
                R.string.bottom_5sticker,
                R.string.bottom_6font,
                R.string.bottom_9brush,
        };

        adapter = new MirrorBottomAdapter(getContext(), iconResIds, titleResIds,
                R.drawable.img_shadow_selected, true);
        mRecyclerViewKey.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mRecyclerViewKey.setAdapter(adapter);
    }

    /**
     * Depends on init having created the adapter; the listener is kept in a field and also handed
     * to the adapter.
     */
    public void setRecyInterface(ItemClickListener listener) {
        this.listener = listener;
        adapter.setListener(this.listener);
    }

    /**
     * Assigned in init from the bottom_key view of the inflated layout.
     */
    RecyclerView mRecyclerViewKey;
    private MirrorBottomAdapter adapter;
}
