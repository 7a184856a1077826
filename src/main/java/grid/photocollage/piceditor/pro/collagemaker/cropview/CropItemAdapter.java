/*
 * Lists crop-ratio options with a fixed icon and ratio label for positions 0 to 6 and a title
 * taken from each item, or the free-crop string at position 0. The selected row's title is white
 * and the rest grey. A click first moves the selection and then hands the listener the title view,
 * whose tag holds the row's CropItem, along with the position.
 */
package grid.photocollage.piceditor.pro.collagemaker.cropview;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ads.mediation.CropDataProvider;
import com.ads.mediation.CropItem;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.application.FotoCollageApplication;

import java.util.ArrayList;

public class CropItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts at 0, so the free-crop row is highlighted before any click.
     */
    private int selectedPosition = 0;

    private Context context;

    private ArrayList<CropItem> cropItems;

    private OnItemClickListener itemClickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return newViewHolder(viewGroup, i);
    }

    public CropItemAdapter(Context context) {
        this.context = context;
        // Passing false asks the provider for the non-free item list.
        this.cropItems = CropDataProvider.getInstance(context).getCropItems(false);
    }


    public ViewHolder newViewHolder(ViewGroup viewGroup, int i) {
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE, so this returns the
        // standard LayoutInflater.
        View itemview = ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(R.layout.pcp_layout_crop_item, null, true);
        return new ViewHolder(itemview);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int i) {
        final ViewHolder viewHolder = (ViewHolder) holder;

        final CropItem str = this.cropItems.get(i);
        // Position 0 uses the free-crop string for both title and subtitle and ignores the item's
        // own text.
        if (i == 0) {
            viewHolder.titleView.setText(R.string.crop_free);
            viewHolder.subtitleView.setText(R.string.crop_free);
            viewHolder.iconView.setImageResource(R.drawable.cropnew1_selected);
        } else {
            // Only positions 1 to 6 set an icon and ratio label here; for any other position these
            // two views keep whatever they last showed.
            if (i == 1) {
                viewHolder.iconView.setImageResource(R.drawable.cropnew2_selected);
                viewHolder.subtitleView.setText("1:1");
            } else if (i == 2) {
                viewHolder.iconView.setImageResource(R.drawable.cropnew23_selected);
                viewHolder.subtitleView.setText("2:3");
            } else if (i == 3) {
                viewHolder.iconView.setImageResource(R.drawable.cropnew4_selected);
                viewHolder.subtitleView.setText("3:4");
            } else if (i == 4) {
                viewHolder.iconView.setImageResource(R.drawable.cropnew3_selected);
                viewHolder.subtitleView.setText("4:3");
            } else if (i == 5) {
                viewHolder.iconView.setImageResource(R.drawable.cropnew45_selected);
                viewHolder.subtitleView.setText("4:5");
            } else if (i == 6) {
                viewHolder.iconView.setImageResource(R.drawable.cropnew5_selected);
                viewHolder.subtitleView.setText("16:9");
            }
            viewHolder.titleView.setText(str.getShowText());
        }
        // The typeface is applied again on every bind as well as in the holder's constructor.
        viewHolder.titleView.setTypeface(FotoCollageApplication.defaultTypeface);

        if (this.selectedPosition == i) {
            // -1 is the ARGB int 0xFFFFFFFF, that is opaque white.
            viewHolder.titleView.setTextColor(-1);
        } else {
            viewHolder.titleView.setTextColor(Color.parseColor("#7F7D7D"));
        }

        // The tag lets the click listener get at the CropItem through the view it is passed.
        viewHolder.titleView.setTag(str);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The highlight moves before the listener runs, even when the same row is clicked
                // again.
                selectPosition(i);
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(viewHolder.titleView, i);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return cropItems.size();
    }

    public void selectPosition(int position) {
        // Unlike CropAdapterOnePic, there is no same-position check, so reselecting a row notifies
        // that row twice.
        int previousPositionTemp = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(previousPositionTemp);
        notifyItemChanged(selectedPosition);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private TextView subtitleView;
        private ImageView iconView;

        public ViewHolder(View view) {
            super(view);
            subtitleView = (TextView) view.findViewById(R.id.crop_item2);
            titleView = (TextView) view.findViewById(R.id.crop_item);
            titleView.setTypeface(FotoCollageApplication.defaultTypeface);
            iconView = (ImageView) view.findViewById(R.id.iv_image);
        }

    }


    /**
     * Receives the clicked row's title view and its adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int i);
    }
}
