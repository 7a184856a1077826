package grid.photocollage.piceditor.pro.collagemaker.widget.bg.color;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ads.mediation.ColorHolder;
import com.ads.mediation.ColorRepository;

/**
 * The background colour panel: a close button and a row of the ColorRepository swatches. A tap
 * on a swatch marks it and reports its ColorHolder; the close button reports onClose.
 * selectedIndex marks a swatch at the start.
 */
public class CollageBackgroundView_ColorView extends LinearLayout {

    public interface OnColorChooseListener {
        void onClose();

        void onColorChoose(ColorHolder bg);
    }

    private final ColorRepository colors;
    private OnColorChooseListener listener;
    private int selectedIndex;

    public CollageBackgroundView_ColorView(Context context, AttributeSet attrs, int selectedIndex) {
        super(context, attrs);
        this.selectedIndex = selectedIndex;
        this.colors = ColorRepository.getInstance(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        int cell = dp(44);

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

        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(new SwatchAdapter(cell));
        addView(list, new LayoutParams(0, cell, 1f));
    }

    public void setOnPPCollageBackgroundColorChooseListener(OnColorChooseListener listener) {
        this.listener = listener;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private class SwatchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int cell;

        SwatchAdapter(int cell) {
            this.cell = cell;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View swatch = new View(parent.getContext());
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(cell, cell);
            params.setMargins(dp(2), 0, dp(2), 0);
            swatch.setLayoutParams(params);
            return new RecyclerView.ViewHolder(swatch) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final ColorHolder color = (ColorHolder) colors.getItem(position);
            View swatch = holder.itemView;
            swatch.setBackgroundColor(color.getColor2());
            // the marked swatch is drawn smaller than the others
            float scale = position == selectedIndex ? 0.8f : 1f;
            swatch.setScaleX(scale);
            swatch.setScaleY(scale);
            swatch.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int old = selectedIndex;
                    selectedIndex = holder.getAdapterPosition();
                    notifyItemChanged(old);
                    notifyItemChanged(selectedIndex);
                    if (listener != null) {
                        listener.onColorChoose(color);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return colors.getCount();
        }
    }
}
