package grid.photocollage.piceditor.pro.collagemaker.widget.bg.image;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ads.mediation.BackgroundCollection;
import com.ads.mediation.BackgroundSet1;
import com.ads.mediation.BackgroundSet2;
import com.ads.mediation.BackgroundSet3;
import com.ads.mediation.BackgroundSet4;
import com.ads.mediation.BackgroundSet5;
import com.ads.mediation.BackgroundSet6;
import com.ads.mediation.BackgroundSet7;
import com.ads.mediation.DisplayUtil2;
import com.ads.mediation.ImageBackground;
import com.bumptech.glide.Glide;

/**
 * A background image panel: a close button and a row of the thumbnails of one background group
 * (1 to 7, the BackgroundSet of that number, holding count images). A tap marks a thumbnail and
 * reports its ImageBackground; the close button reports onClose. selectedIndex marks one at the
 * start.
 */
public class PPCollageBackgroundView_ImageView extends LinearLayout {

    public interface OnImageChooseListener {
        void onClose();

        void onImageChoose(ImageBackground bg);
    }

    private static final String ASSET_PREFIX = "file:///android_asset/";

    private final BackgroundCollection images;
    private OnImageChooseListener listener;
    private int selectedIndex;

    public PPCollageBackgroundView_ImageView(Context context, AttributeSet attrs, int selectedIndex, int group, int count) {
        super(context, attrs);
        this.selectedIndex = selectedIndex;
        this.images = groupOf(context, group, count);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        int cell = DisplayUtil2.dpToPx(getContext(), 56);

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
        addView(close, new LayoutParams(DisplayUtil2.dpToPx(getContext(), 44), cell));

        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(new ThumbAdapter(cell));
        addView(list, new LayoutParams(0, cell, 1f));
    }

    /**
     * Group 1 to 7; anything else falls back to group 1.
     */
    private static BackgroundCollection groupOf(Context context, int group, int count) {
        switch (group) {
            case 2:
                return BackgroundSet2.getInstance(context, count);
            case 3:
                return BackgroundSet3.getInstance(context, count);
            case 4:
                return BackgroundSet4.getInstance(context, count);
            case 5:
                return BackgroundSet5.getInstance(context, count);
            case 6:
                return BackgroundSet6.getInstance(context, count);
            case 7:
                return BackgroundSet7.getInstance(context, count);
            case 1:
            default:
                return BackgroundSet1.getInstance(context, count);
        }
    }

    public void setOnCommonCollageBackgroundImageChooseListener(OnImageChooseListener listener) {
        this.listener = listener;
    }

    private class ThumbAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int cell;

        ThumbAdapter(int cell) {
            this.cell = cell;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView thumb = new ImageView(parent.getContext());
            thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(cell, cell);
            params.setMargins(DisplayUtil2.dpToPx(getContext(), 2), 0, DisplayUtil2.dpToPx(getContext(), 2), 0);
            thumb.setLayoutParams(params);
            return new RecyclerView.ViewHolder(thumb) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final ImageBackground item = images.getItemAt(position);
            ImageView thumb = (ImageView) holder.itemView;
            Glide.with(thumb.getContext()).load(ASSET_PREFIX + item.getIconFileName()).into(thumb);
            // the marked thumbnail is drawn smaller than the others
            float scale = position == selectedIndex ? 0.8f : 1f;
            thumb.setScaleX(scale);
            thumb.setScaleY(scale);
            thumb.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int old = selectedIndex;
                    selectedIndex = holder.getAdapterPosition();
                    notifyItemChanged(old);
                    notifyItemChanged(selectedIndex);
                    if (listener != null) {
                        listener.onImageChoose(item);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return images.getCount();
        }
    }
}
