/*
 * Wraps a horizontal list of cutout shapes. Every constructor chains into initView, which inflates
 * the layout into this frame, finds the list and attaches a horizontal LinearLayoutManager and a
 * CutoutShapeAdapter. Callers route item clicks to that adapter through OnItemClickListner.
 */
package grid.photocollage.piceditor.pro.collagemaker.stickers.diy_sticker.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.stickers.diy_sticker.adapter.CutoutShapeAdapter;

public class CutoutShapeLayout extends FrameLayout {
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private CutoutShapeAdapter adapter;

    public CutoutShapeLayout(Context context) {
        this(context, (AttributeSet) null);
    }

    public CutoutShapeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CutoutShapeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView();
    }

    private void initView() {
        // The literal is the value of Context.LAYOUT_INFLATER_SERVICE.
        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService("layout_inflater");
        // Attaching to this frame makes the inflated views its children, so findViewById below can
        // find the list.
        inflater.inflate(R.layout.pcp_ds_layout_shape, this, true);
        this.recyclerView = (RecyclerView) this.findViewById(R.id.shape_list);
        this.layoutManager = new LinearLayoutManager(this.getContext());
        // 0 is LinearLayoutManager.HORIZONTAL.
        this.layoutManager.setOrientation(0);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.adapter = new CutoutShapeAdapter(this.getContext());
        this.recyclerView.setAdapter(this.adapter);
    }

    public void OnItemClickListner(CutoutShapeAdapter.OnItemClickListener onItemClickListener) {
        if (this.adapter != null) {
            // Only the adapter created in initView receives the listener.
            this.adapter.setOnItemClickListener(onItemClickListener);
        }

    }
}
