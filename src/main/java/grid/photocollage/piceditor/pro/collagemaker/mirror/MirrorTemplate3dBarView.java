/*
 * Shows the stickers of a MirrorStickerList as a horizontal strip and reports taps on them.
 * Construction inflates the layout, builds a default list, copies every item into a new
 * CollageItemAdapter and attaches it to the HorizontalListView; setManager repeats that copy for
 * another list. A tap records the position, hands the item's icon bitmap and the item to callback
 * when that bitmap exists and is not recycled, and highlights the item in the adapter.
 */
package grid.photocollage.piceditor.pro.collagemaker.mirror;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.ads.mediation.CollageItemAdapter;
import com.ads.mediation.DisplayUtil2;
import com.ads.mediation.ImageBackground;
import com.ads.mediation.ImageSource;
import com.ads.mediation.MirrorStickerList;
import com.ads.mediation.Refresher;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.lib.ui.HorizontalListView;

public class MirrorTemplate3dBarView extends FrameLayout implements AdapterView.OnItemClickListener {
    private HorizontalListView listView;
    private CollageItemAdapter adapter;
    MirrorStickerList manager;
    String tag = "CollageTemplate3dBarView";
    /**
     * Must be assigned before the user taps an item with a usable icon, since onItemClick calls it
     * without a null check.
     */
    public OnTemplate3dItemSelectListener callback;
    View topView,middleView,bottomView;
    View layoutPager;
    private Refresher onMask;

    public MirrorTemplate3dBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MirrorTemplate3dBarView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Inflating first lets findViewById find the list, and manager must exist before setupAdapter
     * reads its count.
     */
    private void initView(Context context) {
        String infService = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater li = (LayoutInflater) getContext().getSystemService(infService);
        li.inflate(R.layout.view_mirror_template3d, this, true);
        manager = new MirrorStickerList(context);
        listView = (HorizontalListView) findViewById(R.id.horizontalListView22);
        setupAdapter();
        layoutPager=findViewById(R.id.layout_pager);


        int height=DisplayUtil2.getScreenHeightDp(getContext());
    }

    public void setManager(MirrorStickerList m) {
        manager = m;
        setupAdapter();
    }

    private void setupAdapter() {
        // With a count of zero the array and the adapter are empty; every call builds a fresh
        // adapter that replaces the earlier one and re-registers this view as click listener.
        ImageSource[] f3d = new ImageSource[manager.getCount()];

        for (int i = 0; i < f3d.length; i ++) {

            f3d[i] = manager.getStickerAt(i);
        }

        adapter = new CollageItemAdapter(getContext(), f3d);

        adapter.setFixedWidth(80);
        // Same sizes as the label bar except 60 instead of 65 for the last two values.
        adapter.setItemSize(80, 60, 60);
        adapter.setSelectIconOnly(true);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectPos=position;
        ImageBackground ist = manager.getStickerAt(position);
        selectedIndex = position;
        // A null item or a missing or recycled icon skips the callback, but the highlight below
        // still moves.
        if (ist != null && ist.getIconBitmap() != null&& !ist.getIconBitmap().isRecycled()) {

            callback.onItemSelected(ist.getIconBitmap(), ist);
        }
        adapter.setSelectedPosition(position);
    }

    public interface OnTemplate3dItemSelectListener {
        public void onItemSelected(Bitmap bitmap, ImageSource frame);
    }

    private int selectedIndex = -1;
    private int selectPos=0;



    /**
     * Only moves the adapter highlight; selectPos keeps the last tapped position, so getSelectPos
     * does not reflect this call.
     */
    public void setSelectPos(int selectPos) {
        if (adapter != null) {

            adapter.setSelectedPosition(selectPos);
        }
    }

    public int getSelectPos() {
        return selectPos;
    }

    private void clearMask() {
        if (onMask != null) {
            onMask.refresh();
        }
    }

    public Refresher getOnMask() {
        return onMask;
    }

    public void setOnMask(Refresher onMask) {
        this.onMask = onMask;
    }

    public void recycle() {
        if (adapter != null) {
            adapter.recycleBitmaps();
        }
    }

    public void setSelectItem(int pos){

        if (adapter !=null){
            adapter.setSelectedPosition(pos);
        }
    }

}
