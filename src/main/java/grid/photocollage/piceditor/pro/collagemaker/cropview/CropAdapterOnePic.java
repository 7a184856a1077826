/*
 * Shows crop-ratio icons from CropDataProvider in a list, sizing each icon by its item's ratio and
 * highlighting one selected row. In free mode the selection starts at -1, so no row is
 * highlighted, and selection is shown by alpha on the normal icon; otherwise the selected row
 * loads the item's selected icon instead. A row gets a click handler only if a listener was set
 * before it was bound. A click reports the item to the listener and then moves the selection,
 * rebinding the old and new rows.
 */
package grid.photocollage.piceditor.pro.collagemaker.cropview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ads.mediation.CropDataProvider;
import com.ads.mediation.CropItem;
import com.ads.mediation.CropSelectListener;
import com.bumptech.glide.Glide;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.application.FotoCollageApplication;

import java.util.ArrayList;

public class CropAdapterOnePic extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private boolean freeMode = false;

    private ArrayList<CropItem> cropItems;

    private int selectedPosition = 0;

    /**
     * Icon width is scale times the item's ratio and height is scale times 60, so a ratio of 45
     * gives an icon three quarters as wide as it is tall.
     */
    float scale = FotoCollageApplication.baseUnit;

    private CropSelectListener settingListener;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    public CropAdapterOnePic(Context context, boolean freeMode) {
        this.context = context;
        this.freeMode = freeMode;

        if (freeMode) {
            // -1 matches no adapter position, so in free mode every row starts dimmed.
            selectedPosition = -1;
        }

        cropItems = CropDataProvider.getInstance(context).getCropItems(freeMode);
    }


    @NonNull
    public OnePicViewHolder newViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View itemView = LayoutInflater.from(context).inflate(R.layout.pcp_view_crop, null, true);

        return new OnePicViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        OnePicViewHolder viewHolder = (OnePicViewHolder) holder;

        final CropItem cropItem = cropItems.get(position);

        ViewGroup.LayoutParams layoutParams = viewHolder.image.getLayoutParams();
        // The layout params are changed before the Glide calls, so the image is decoded at the
        // same width and height the view is given.
        layoutParams.width = (int) (scale * cropItem.getRatio());
        layoutParams.height = (int) (scale * 60);

        if (freeMode) {
            if(position == selectedPosition){
                viewHolder.image.setAlpha(1f);
            }else{
                // Unselected rows in free mode are drawn at 20% opacity.
                viewHolder.image.setAlpha(0.2f);
            }
            Glide.with(context).load(cropItem.getNormalIconRes()).override(layoutParams.width, layoutParams.height).into(viewHolder.image);
        } else {
            if (position == selectedPosition) {
                Glide.with(context).load(cropItem.getSelectedIconRes()).override(layoutParams.width, layoutParams.height).into(viewHolder.image);
            } else {
                Glide.with(context).load(cropItem.getNormalIconRes()).override(layoutParams.width, layoutParams.height).into(viewHolder.image);
            }
        }

        // Rows bound before setSettingListener is called keep no click handler until they are
        // bound again.
        if (settingListener != null) {

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener hears about the item before the highlight moves.
                    settingListener.onCropSelected(cropItem);
                    updateSelection(position);
                }
            });
        }
    }


    class OnePicViewHolder extends RecyclerView.ViewHolder {

        ImageView image;

        public OnePicViewHolder(@NonNull View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.cropiv);
        }
    }

    public void setSettingListener(CropSelectListener settingListener) {
        this.settingListener = settingListener;
    }

    @Override
    public int getItemCount() {
        return cropItems.size();
    }

    /**
     * Only stores the index and does not notify, so rows already on screen show the old highlight
     * until they are rebound.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }


    private void updateSelection(int lastSelectedPosition) {
        // Clicking the row that is already selected does nothing; otherwise both the previous and
        // the new row are rebound so only one shows as selected.
        if (this.selectedPosition != lastSelectedPosition) {
            int previousPositionTemp = this.selectedPosition;
            this.selectedPosition = lastSelectedPosition;
            notifyItemChanged(previousPositionTemp);
            notifyItemChanged(this.selectedPosition);
        }
    }
}
