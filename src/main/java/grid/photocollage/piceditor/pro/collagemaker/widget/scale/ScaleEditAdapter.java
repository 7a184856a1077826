/*
 * Shows the aspect-ratio choices from a RatioRepository as a list whose icons are sized in
 * proportion to each ratio. When the repository is built with keepRatio, the first item gets an
 * empty label and the fixed labels shift down by one. A click asks ScaleItemListener.shouldSelect
 * whether the item may be chosen, and only then moves the highlight. The highlight shows the line
 * and the selected icon on one row at a time.
 */
package grid.photocollage.piceditor.pro.collagemaker.widget.scale;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ads.mediation.RatioRepository;
import com.ads.mediation.RatioItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.application.FotoCollageApplication;

public class ScaleEditAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private int selectedPosition;
    private RatioRepository ratioProvider;
    private ScaleEditAdapter.ScaleItemListener clickListener;
    /**
     * 1 when keepRatio is set, otherwise 0; it is subtracted from the position to pick a label.
     */
    private final int labelOffset;

    public ScaleEditAdapter(Context context, int selectedPosition, boolean keepRatio) {
        this.context = context;
        this.ratioProvider = new RatioRepository(context, keepRatio);
        this.selectedPosition = selectedPosition;
        this.labelOffset = keepRatio ? 1 : 0;
    }

    public RatioRepository getRatioProvider() {
        return this.ratioProvider;
    }

    public ScaleEditAdapter.Holder createHolder(ViewGroup parent, int viewType) {
        // With a null root the attach flag of true has no effect, so the row comes back unattached
        // and gets its own wrap-content width and full height.
        View convertView = LayoutInflater.from(this.context).inflate(R.layout.pcp_view_scale, null, true);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        convertView.setLayoutParams(params);
        ScaleEditAdapter.Holder holder = new ScaleEditAdapter.Holder(convertView);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ScaleEditAdapter.Holder itemHolder = (ScaleEditAdapter.Holder)holder;
        RatioItem item = this.ratioProvider.getItemAt(position);
        ViewGroup.LayoutParams imageLayoutParams = itemHolder.iconImage.getLayoutParams();
        // Icon size is the item's scale times the app-wide base unit, truncated; for example, a
        // width scale of 2 with a base unit of 20 gives 40 pixels. Glide is given the same size
        // below.
        int innerWidth = (int)(item.getWidthScale() * FotoCollageApplication.baseUnit);
        int innerHeight = (int)(item.getHeightScale() * FotoCollageApplication.baseUnit);
        imageLayoutParams.width = innerWidth;
        imageLayoutParams.height = innerHeight;
        // Labels are matched to the repository's item order by position, after the free-style
        // item when there is one.
        int labelPosition = position - labelOffset;
        // For example, with keepRatio the item at position 1 gets labelPosition 0 and shows 1:1,
        // while position 0 gets -1 and an empty label.
        if (labelPosition == 0) {
            itemHolder.titleText.setText("1:1");
        } else if (labelPosition == 1) {
            itemHolder.titleText.setText("2:1");
        } else if (labelPosition == 2) {
            itemHolder.titleText.setText("1:2");
        } else if (labelPosition == 3) {
            itemHolder.titleText.setText("2:3");
        } else if (labelPosition == 4) {
            itemHolder.titleText.setText("3:2");
        } else if (labelPosition == 5) {
            itemHolder.titleText.setText("4:3");
        } else if (labelPosition == 6) {
            itemHolder.titleText.setText("4:5");
        } else if (labelPosition == 7) {
            itemHolder.titleText.setText("5:4");
        } else if (labelPosition == 8) {
            itemHolder.titleText.setText("5:7");
        } else if (labelPosition == 9) {
            itemHolder.titleText.setText("7:5");
        } else if (labelPosition == 10) {
            itemHolder.titleText.setText("9:16");
        } else if (labelPosition == 11) {
            itemHolder.titleText.setText("16:9");
        } else if (labelPosition == 12) {
            itemHolder.titleText.setText("3:4");
        } else {
            // Any label position outside the thirteen fixed labels, before or after them, shows no
            // text.
            itemHolder.titleText.setText("");
        }

        if (position == this.selectedPosition) {
            itemHolder.lineView.setVisibility(View.VISIBLE);
            ((RequestBuilder) Glide.with(this.context).load(item.getSelectedIconID())
                    .override(innerWidth, innerHeight)).into(itemHolder.iconImage);
        } else {
            // INVISIBLE, so the line keeps its space and every row keeps the same height.
            itemHolder.lineView.setVisibility(View.INVISIBLE);
            ((RequestBuilder) Glide.with(this.context).load(item.getIconID())
                    .override(innerWidth, innerHeight)).into(itemHolder.iconImage);
        }

        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, clicks never change the selection. The listener can refuse
                // a choice by returning false.
                if (ScaleEditAdapter.this.clickListener != null && ScaleEditAdapter.this.clickListener.shouldSelect(item, position)) {
                    ScaleEditAdapter.this.setSelectedPosition(position);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return this.ratioProvider.getCount();
    }

    /**
     * Rebinds the old and new rows so the highlight moves. Setting the current position again does
     * nothing.
     */
    public void setSelectedPosition(int selectedPosition) {
        if (selectedPosition != this.selectedPosition) {
            int oldSelectedPosition = this.selectedPosition;
            this.selectedPosition = selectedPosition;
            this.notifyItemChanged(oldSelectedPosition);
            this.notifyItemChanged(selectedPosition);
        }

    }

    public int getSelectedPosition() {
        return this.selectedPosition;
    }

    public void setOnItemClickListener(ScaleEditAdapter.ScaleItemListener listener) {
        this.clickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createHolder(parent, viewType);
    }

    public class Holder extends RecyclerView.ViewHolder {
        private ImageView iconImage;
        private TextView titleText;
        private View lineView;

        public Holder(View convertView) {
            super(convertView);
            this.iconImage =  convertView.findViewById(R.id.list_item_icon);
            this.titleText = (TextView)convertView.findViewById(R.id.tv_text_title);
            this.lineView =  convertView.findViewById(R.id.view_line);
        }
    }

    /**
     * Returning true lets the clicked ratio become the selected one.
     */
    public interface ScaleItemListener {
        boolean shouldSelect(RatioItem ratioItem, int position);
    }
}
