/*
 * Inflates a horizontal RecyclerView of cutout shapes backed by CutoutShapeAdapter and lets a
 * caller receive shape taps. The adapter is created in the constructor, so OnItemClickListner can
 * be called any time after construction. It only forwards the listener to the adapter. The adapter
 * itself tracks which shape is selected and refreshes the highlight, so this layout holds no
 * selection state of its own.
 */
package grid.photocollage.piceditor.pro.collagemaker.newsticker.cutout.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.newsticker.cutout.widget.adapter.CutoutShapeAdapter;

public class CutoutShapeLayout extends FrameLayout {
    private RecyclerView recyclerView;
    private CutoutShapeAdapter adapter;
    private LinearLayoutManager layoutManager;

    public CutoutShapeLayout(Context context) {
        this(context, null);
    }

    public CutoutShapeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CutoutShapeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.pcp_layout_shape, CutoutShapeLayout.this, true);
        recyclerView = (RecyclerView) findViewById(R.id.shape_list);

        layoutManager = new LinearLayoutManager(getContext());
        // Horizontal orientation makes the shapes scroll sideways as a strip.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CutoutShapeAdapter(getContext());
        recyclerView.setAdapter(adapter);
    }

    public void OnItemClickListner(CutoutShapeAdapter.OnItemClickListener listener) {
        if (adapter != null) adapter.setOnItemClickListener(listener);
    }
}
