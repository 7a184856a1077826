package grid.photocollage.piceditor.pro.collagemaker.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.ads.mediation.FilterManager;
import com.ads.mediation.FilterParams;
import com.ads.mediation.ImageSource;

import grid.photocollage.piceditor.pro.collagemaker.widget.adapters.FilterListAdapter;

/**
 * Horizontal strip of the filters (FilterListAdapter over FilterManager). Each cell shows the
 * thumbnail given to the constructor with its filter applied. A tap selects the cell and reports
 * the item, its name and its position to the listener.
 */
public class FilterBarView extends FrameLayout {

    private final RecyclerView recyclerView;
    private final FilterListAdapter adapter;
    private final FilterManager filterManager;
    private FilterBarListener mListener;

    public interface FilterBarListener {
        void onFilterSelected(ImageSource item, String name, int position, int index);

        void onCleared();
    }

    public FilterBarView(Context context, Bitmap thumb) {
        super(context);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new FilterListAdapter(context);
        // The adapter and this view share the one FilterManager instance.
        filterManager = FilterManager.getInstance(context);
        filterManager.setSourceBitmap(thumb);
        adapter.setItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListener != null) {
                    ImageSource item = filterManager.getItem(position);
                    mListener.onFilterSelected(item, item.getName(), position, position);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setmListener(FilterBarListener listener) {
        this.mListener = listener;
    }

    /**
     * Marks the cell of params as selected and scrolls to it; the listener is not called.
     */
    public void selectFilter(FilterParams params) {
        int position = filterManager.indexOf(params);
        adapter.setSelectedPosition(position);
        recyclerView.scrollToPosition(position);
    }

    /**
     * Frees the cell images, the thumbnail and the filtered icons. The bar is not usable after.
     */
    public void recycle() {
        adapter.releaseHolders();
    }
}
