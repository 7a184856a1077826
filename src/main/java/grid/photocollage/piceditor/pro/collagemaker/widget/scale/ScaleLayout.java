/*
 * Hosts a horizontal RecyclerView of aspect-ratio choices backed by a ScaleEditAdapter. Only the
 * three-argument constructor builds the list and its adapter; the AttributeSet constructor builds
 * neither. setClick passes click handling through to the adapter, and refresh rebinds it.
 */
package grid.photocollage.piceditor.pro.collagemaker.widget.scale;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ads.mediation.DisplayUtil2;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.brush.RecItemDecoration;
import grid.photocollage.piceditor.pro.collagemaker.widget.SpacesItemDecoration;

public class ScaleLayout extends RelativeLayout {

    ScaleEditAdapter adapter;
    private Context context;
    private RecyclerView recyclerView;
    private boolean keepRatio = false;

    public ScaleLayout(@NonNull Context context, int selectedPosition, boolean keepRatio) {
        super(context);
        this.context = context;
        this.keepRatio = keepRatio;
        this.setupViews(selectedPosition);
    }

    public ScaleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void setupViews(int selectedPosition) {
        ((LayoutInflater)this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pcp_view_filter_bar, this, true);
        this.recyclerView = (RecyclerView)this.findViewById(R.id.recycler_view);
        this.adapter = new ScaleEditAdapter(this.getContext(), selectedPosition, keepRatio);
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, and the layout is not reversed.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext(), 0, false));
        int itemSpacing = (int)this.context.getResources().getDimension(R.dimen.size10);
        this.recyclerView.addItemDecoration(new SpacesItemDecoration(itemSpacing, 0));
        this.context = this.getContext();
        // Adds 16dp of outer padding at both ends of the row and 8dp on each side of every item in
        // between, on top of whatever SpacesItemDecoration adds. For example, two middle
        // neighbours get 8dp plus 8dp, or 16dp, between them from this decoration alone.
        this.recyclerView.addItemDecoration(new RecItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int itemPosition = parent.getChildAdapterPosition(view);
                if (itemPosition == 0) {
                    outRect.left = DisplayUtil2.dpToPx(ScaleLayout.this.context, 16.0F);
                    outRect.right = DisplayUtil2.dpToPx(ScaleLayout.this.context, 8.0F);
                } else if (itemPosition == parent.getAdapter().getItemCount() - 1) {
                    outRect.left = DisplayUtil2.dpToPx(ScaleLayout.this.context, 8.0F);
                    outRect.right = DisplayUtil2.dpToPx(ScaleLayout.this.context, 16.0F);
                } else {
                    outRect.left = DisplayUtil2.dpToPx(ScaleLayout.this.context, 8.0F);
                    outRect.right = DisplayUtil2.dpToPx(ScaleLayout.this.context, 8.0F);
                }

            }
        });
        this.recyclerView.setAdapter(this.adapter);
    }

    public void setClick(ScaleEditAdapter.ScaleItemListener listener) {
        this.adapter.setOnItemClickListener(listener);
    }

    /**
     * Rebinds every row from the adapter's current state.
     */
    public void refresh() {
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Drops only this view's reference; the RecyclerView still holds the adapter it was given.
     */
    public void releaseAdapter() {
        this.adapter = null;
    }
}
