/*
 * A RelativeLayout that inflates a crop bar layout and fills its horizontal RecyclerView with a
 * CropAdapterOnePic built in the given free mode. setSettingItem passes a listener through to that
 * adapter. It should be called before rows are bound, because the adapter attaches click handlers
 * only at bind time.
 */
package grid.photocollage.piceditor.pro.collagemaker.cropview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.ads.mediation.CropSelectListener;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.widget.SpacesItemDecoration;

public class CropRec extends RelativeLayout {

    private CropAdapterOnePic adapter;

    private RecyclerView recyclerView;

    private Context context;

    private boolean freeMode = false;

    public CropRec(Context context, boolean freeMode) {
        super(context);
        // freeMode must be stored before init, since init builds the adapter from it.
        this.freeMode = freeMode;
        init();
    }

    public CropRec(Context context, AttributeSet attrs, boolean freeMode) {
        super(context, attrs);
        this.freeMode = freeMode;
        init();
    }

    private void init() {

        context = getContext();

        ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pcp_view_crop_bar, this, true);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL, false));
        // Adds size20 of spacing between items; the second argument is 0.
        recyclerView.addItemDecoration(new SpacesItemDecoration((int) context.getResources().getDimension(R.dimen.size20), 0));
        adapter = new CropAdapterOnePic(context, freeMode);
        recyclerView.setAdapter(adapter);
    }


    public void setSettingItem(CropSelectListener listener) {
        // The adapter is created in init, so it is already present once either constructor has
        // returned.
        if (adapter != null) {
            adapter.setSettingListener(listener);
        }
    }

}
