package grid.photocollage.piceditor.pro.collagemaker.widget.bg.color;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ads.mediation.ColorGridAdapter;
import com.ads.mediation.ColorHolder;
import com.ads.mediation.DisplayUtil2;

import grid.photocollage.piceditor.pro.collagemaker.lib.ui.HorizontalListView;

/**
 * The background colour panel: a close button and a row of the ColorRepository swatches
 * (ColorGridAdapter). A tap on a swatch marks it and reports its ColorHolder; the close button
 * reports onClose. selectedIndex marks a swatch at the start.
 */
public class CollageBackgroundView_ColorView extends LinearLayout {

    public interface OnColorChooseListener {
        void onClose();

        void onColorChoose(ColorHolder bg);
    }

    private OnColorChooseListener listener;

    public CollageBackgroundView_ColorView(Context context, AttributeSet attrs, int selectedIndex) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        int cell = DisplayUtil2.dpToPx(context, 48);

        ImageView close = new ImageView(context);
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        close.setScaleType(ImageView.ScaleType.CENTER);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
        addView(close, new LayoutParams(cell, cell));

        final ColorGridAdapter adapter = new ColorGridAdapter(context);
        adapter.setSelectedIndex(selectedIndex);
        HorizontalListView list = new HorizontalListView(context);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.setSelectedIndex(position);
                if (listener != null) {
                    listener.onColorChoose((ColorHolder) adapter.getItem(position));
                }
            }
        });
        addView(list, new LayoutParams(0, cell, 1f));
    }

    public void setOnPPCollageBackgroundColorChooseListener(OnColorChooseListener listener) {
        this.listener = listener;
    }
}
