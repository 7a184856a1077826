/*
 * A RelativeLayout that hosts one horizontal RecyclerView driven by a FramerAdapter for a single
 * page type. Only the (context, selectedPos, type) constructor inflates the layout and builds the
 * list; the attribute-based constructors leave the adapter null. With a null adapter, setClickpos
 * and refresh do nothing, while refreshAdapter, reload and release use it or the list directly.
 * FrameViewNew creates one instance per pager page and hands it the shared action listener through
 * setClickpos.
 */
package grid.photocollage.piceditor.pro.collagemaker.widget.frame;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.brush.RecItemDecoration;

public class FramerRec extends RelativeLayout {

    private Context context;
    private RecyclerView recyclerView;
    private FramerAdapter adapter;
    private int type;

    public FramerRec(@NonNull Context context, int selectedPos,int type) {
        super(context);
        this.context = context;
        // type must be assigned before setupList runs, because the adapter reads it to choose its
        // pack list.
        this.type = type;
        setupList(selectedPos);
    }

    public FramerRec(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FramerRec(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void setupList(int selectedPos) {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.pcp_view_filter_bar, this,true);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        adapter = new FramerAdapter(context,selectedPos,type);
        // The list uses a horizontal, non-reversed linear layout, and each item is MATCH_PARENT
        // tall.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        RecItemDecoration res = new RecItemDecoration();
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(res);
    }

    public void setClickpos(FramerAdapter.FrameActionListener clickpos) {
        if (adapter != null) {
            adapter.setActionListener(clickpos);
        }
    }


    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Detaches the adapter from the list and strips the adapter's listener and context, so neither
     * is reachable through this view afterwards.
     */
    public void release(){
        recyclerView.setAdapter(null);
        recyclerView = null;
        context = null;
        if(adapter!=null) {
            adapter.setActionListener(null);
            adapter.context = null;
        }
        adapter = null;
    }

    /**
     * refreshAdapter and reload both rebind every row.
     */
    public void refreshAdapter(){
        adapter.notifyDataSetChanged();
    }

    public void reload() {
        adapter.notifyDataSetChanged();
    }

}
