/*
 * Shows the labeled items of a MirrorLabelList as a horizontal strip of rounded icons with white
 * captions and reports taps on them. Construction inflates the layout, compacts it on short
 * screens, builds a default list, copies every item into a new CollageItemAdapter and attaches it
 * to the HorizontalListView; setManager redoes the copy for another list. A tap records the
 * position, passes the item's icon bitmap and the item to callback when that bitmap exists and is
 * not recycled, and highlights the item.
 */
package grid.photocollage.piceditor.pro.collagemaker.mirror;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.ads.mediation.CollageItemAdapter;
import com.ads.mediation.DisplayUtil2;
import com.ads.mediation.ImageBackground;
import com.ads.mediation.ImageSource;
import com.ads.mediation.MirrorLabelList;
import com.ads.mediation.Refresher;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.lib.ui.HorizontalListView;

public class MirrorTemplateBarView extends FrameLayout implements AdapterView.OnItemClickListener {
    private HorizontalListView listView;
    private CollageItemAdapter adapter;
    MirrorLabelList manager;
    String tag = "CollageTemplateBarView";
    public OnTemplateItemSelectListener callback;

    private OnTemplateBarViewEventListener eventListener;
    View topView,middleView,bottomView;
    View layoutPager;
    private Refresher onMask;

    public void setOnTemplateBarViewEventListener(OnTemplateBarViewEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public MirrorTemplateBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MirrorTemplateBarView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * On a screen under 640 dp tall, say 600, the container gets a height of 110 dp converted to
     * pixels and the function area loses its bottom margin; at 640 dp or more the inflated sizes
     * stay. The casts need both views to sit in FrameLayout parents.
     */
    private void initView(Context context) {
        String infService = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater li = (LayoutInflater) getContext().getSystemService(infService);
        li.inflate(R.layout.view_mirror_template, this, true);
        layoutPager=findViewById(R.id.layout_pager);


        // compact layout on small screens
        if(DisplayUtil2.getScreenHeightDp(getContext())<640){

            ((LayoutParams)findViewById(R.id.container).getLayoutParams()).height = DisplayUtil2.dpToPx(getContext(),110);
            ((LayoutParams)findViewById(R.id.bg_function_area).getLayoutParams()).bottomMargin = DisplayUtil2.dpToPx(getContext(),0);
        }
        // Created after the layout tweaks and before setupAdapter, which reads its count and needs
        // listView already found.
        manager = new MirrorLabelList(context);
        listView = (HorizontalListView) findViewById(R.id.horizontalListView22);
        setupAdapter();

    }

    public void setManager(MirrorLabelList m) {
        manager = m;
        setupAdapter();
    }

    private void setupAdapter() {
        // A count of zero yields an empty adapter; each call builds a fresh adapter that replaces
        // the earlier one and re-registers this view as click listener.
        ImageSource[] f3d = new ImageSource[manager.getCount()];

        for (int i = 0; i < f3d.length; i ++) {

            f3d[i] = manager.getStickerAt(i);
        }
       
        adapter = new CollageItemAdapter(getContext(), f3d);

        int height = DisplayUtil2.getScreenHeightDp(getContext());

        adapter.setFixedWidth(80);
        adapter.setItemSize(80, 65, 65);
        adapter.setSelectIconOnly(true);
        // Captions get a 65 by 20 box and white text.
        adapter.setTextWidth(65);
        adapter.setTextHeight(20);
        adapter.setTextColor(Color.WHITE);
        adapter.setTextPadding(Color.DKGRAY);

        adapter.setRoundCorners(true);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

        ImageBackground ist = manager.getStickerAt(position);

        selectPos=position;
       
        if (ist != null && ist.getIconBitmap() != null&& !ist.getIconBitmap().isRecycled()) {

            // Called without a null check, so callback must be set before a usable item is tapped;
            // a null item or a missing or recycled icon skips it while the highlight below still
            // moves.
            callback.onItemSelected(ist.getIconBitmap(), ist);

        }

        adapter.setSelectedPosition(position);


    }

    public interface OnTemplateItemSelectListener {
        public void onItemSelected(Bitmap p, ImageSource t);
    }

    public interface OnTemplateBarViewEventListener {
        public void onShow();
        public void onHide();
    }

    private int selectPos=0;

    /**
     * Only moves the adapter highlight; selectPos is left as the last tapped position.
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

}
