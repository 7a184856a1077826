package grid.photocollage.piceditor.pro.collagemaker.lib.sysbackground.widget.colorgallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Gallery;

import com.ads.mediation.ColorPalette;
import com.ads.mediation.DisplayUtil2;
import com.ads.mediation.IntCallback;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.lib.sysbackground.widget.pointer.GalleryPointerView;

/**
 * A scrolling row of the ColorPalette swatches with a pointer on the centre one. The colour under
 * the pointer (ColorPalette.colorAt(position)) goes to the listener each time the selection
 * settles, also when setPointTo moves it.
 */
public class ColorGalleryView extends FrameLayout {

    private Gallery gallery;
    private GalleryPointerView pointer;
    private final ColorAdapter adapter = new ColorAdapter();
    private IntCallback listener;

    public ColorGalleryView(Context context) {
        super(context);
        init();
    }

    public ColorGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.pcp_view_texture_gallery, this, true);
        gallery = (Gallery) findViewById(R.id.gallery);
        pointer = (GalleryPointerView) findViewById(R.id.pointer);
        gallery.setAdapter(adapter);
        gallery.setUnselectedAlpha(1.1f);
        gallery.setSelection(ColorPalette.count / 2);
        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.accept(ColorPalette.colorAt(position));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    public void setListener(IntCallback listener) {
        this.listener = listener;
    }

    public void setPointTo(int position) {
        gallery.setSelection(position);
    }

    public void setPointerVisibility(int visibility) {
        pointer.setVisibility(visibility);
    }

    public void setPointerColor(int color) {
        pointer.setTriangleColor(color);
    }

    /**
     * Sizes in dp. The gallery keeps to the bottom edge when pointToBottom, else to the top.
     */
    public void setItemLayout(int width, int height, int spacing, boolean pointToBottom) {
        gallery.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                DisplayUtil2.dpToPx(getContext(), height), pointToBottom ? Gravity.BOTTOM : Gravity.TOP));
        gallery.setSpacing(DisplayUtil2.dpToPx(getContext(), spacing));
        adapter.width = DisplayUtil2.dpToPx(getContext(), width);
        adapter.height = DisplayUtil2.dpToPx(getContext(), height);
        adapter.notifyDataSetChanged();
        pointer.setItemSize(width, height);
        pointer.setPointToBottom(pointToBottom);
    }

    private class ColorAdapter extends BaseAdapter {
        int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = ViewGroup.LayoutParams.MATCH_PARENT;

        @Override
        public int getCount() {
            return ColorPalette.count;
        }

        @Override
        public Object getItem(int position) {
            return ColorPalette.colorAt(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View swatch = convertView != null ? convertView : new View(getContext());
            swatch.setLayoutParams(new Gallery.LayoutParams(width, height));
            swatch.setBackgroundColor(ColorPalette.colorAt(position));
            return swatch;
        }
    }
}
