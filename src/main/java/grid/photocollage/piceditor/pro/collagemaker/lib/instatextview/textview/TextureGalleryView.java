/*
 * Combines a horizontal Gallery and a pointer overlay, inflated from a layout, into one item
 * picker. The caller supplies a TextureAdapter, whose ItemSource backs the selection callbacks.
 * The caller can then size the items and choose whether the gallery sits at the bottom or the top.
 * Each selection change goes to the registered OnChangedListener as a FontItem2 with its position.
 * setAdapter must run before setItemLayout, because setItemLayout writes sizes into the adapter.
 */
package grid.photocollage.piceditor.pro.collagemaker.lib.instatextview.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Gallery;

import com.ads.mediation.FontItem2;
import com.ads.mediation.ItemSource;
import com.ads.mediation.ColorPalette;
import com.ads.mediation.DisplayUtil2;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.lib.sysbackground.widget.pointer.GalleryPointerView;

public class TextureGalleryView extends FrameLayout {

    private Gallery gallery;
    private GalleryPointerView pointer;
    private Context context;

    private TextureAdapter adapter;
    private OnChangedListener listener;

    public TextureGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TextureGalleryView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this view means the gallery and pointer found next are children of this
        // FrameLayout.
        inflater.inflate(R.layout.pcp_view_texture_gallery, this, true);

        gallery = (Gallery) findViewById(R.id.gallery);
        pointer = (GalleryPointerView) findViewById(R.id.pointer);
    }

    public void setAdapter(final TextureAdapter adapter) {
        this.adapter = adapter;
        gallery.setAdapter(adapter);
        gallery.setUnselectedAlpha(1.1f);
        // The initial selection is half of ColorPalette.count, using integer division; for
        // example, a count of 20 selects position 10.
        gallery.setSelection(ColorPalette.count / 2);
        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position,
                    long id) {
                // Only positions below the ItemSource's count are forwarded; the item is cast to
                // FontItem2 without a type check.
                if (listener != null && position < adapter.textAdapterList.getCount() )
                    listener.onChanged((FontItem2) adapter.textAdapterList.getItem(position), position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    public void setPointTo(int id) {
        gallery.setSelection(id);
    }

    public void setPointerVisibility(int visibility) {
        pointer.setVisibility(visibility);
    }

    /**
     * Width, height and spacing are in dp and converted to pixels; the gallery fills the parent's
     * width, and its height equals the item height.
     */
    public void setItemLayout(int width, int height, int spacing, boolean pointToBottom) {
        if (pointToBottom) {
            gallery.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil2
                    .dpToPx(context, height), Gravity.BOTTOM));
        } else {
            gallery.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil2
                    .dpToPx(context, height), Gravity.TOP));
        }
        gallery.setSpacing(DisplayUtil2.dpToPx(context, spacing));
        // Throws if called before setAdapter, since adapter is still null then.
        adapter.setItemSize(width, height);
        pointer.setItemSize(width, height);
        // The pointer gets the same size and the same top or bottom side as the gallery so the two
        // line up.
        pointer.setPointToBottom(pointToBottom);
    }

    public void setOnChangedListener(OnChangedListener listener) {
        this.listener = listener;
    }

    public void setPointerColor(int color) {
        pointer.setTriangleColor(color);
    }

    public static abstract class TextureAdapter extends BaseAdapter {

        protected Context context;
        public ItemSource textAdapterList;
        /**
         * Both sizes stay 0, in pixels, until setItemSize is called through setItemLayout.
         */
        protected int itemWidth = 0;
        protected int itemHeight = 0;

        public TextureAdapter(Context context) {
            this.context = context;
        }

        public void setItemSize(int width, int height) {
            this.itemWidth = DisplayUtil2.dpToPx(context, width);
            this.itemHeight = DisplayUtil2.dpToPx(context, height);
        }
    }

    public interface OnChangedListener {
        void onChanged(FontItem2 item, int position);
    }
}
