/*
 * Shows a strip of drawable resource images from ids, loaded by Glide at a fixed 30dp square, with
 * a marker image shown only under the item at selectedPosition. setSelectedPosition moves the mark
 * by notifying just the old and new positions, so only those two rows rebind. A click reports the
 * holder's current adapter position to the listener and does not change the selection itself.
 * updateData swaps in a new list and rebinds every row.
 */
package grid.photocollage.piceditor.pro.collagemaker.newsticker.activity.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ads.mediation.DisplayUtil2;
import com.bumptech.glide.Glide;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.newsticker.view.XCRoundRectImageView;

import java.util.List;

public class StickerNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context context;
    private OnItemClickListener itemClickListener;
    /**
     * This defaults to 0, so the first item is marked until another position is selected.
     */
    private int selectedPosition;
    private int previousPosition = 0;
    private List<Integer> ids;
    /**
     * Every position returns this same view type, so there is a single layout.
     */
    private int viewType = 1;
    private int reserved = 0;
    int imageWidth = -1, imageHeight;

    public StickerNewAdapter(Context context, List<Integer> ids) {
        this.context = context;
        this.ids= ids;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int pos) {
        // Selecting the already selected position does nothing. Moving from 2 to 5 stores 2 as
        // previous and rebinds only rows 2 and 5.
        if (pos != selectedPosition) {
            previousPosition = selectedPosition;
            selectedPosition = pos;
            notifyItemChanged(previousPosition);
            notifyItemChanged(pos);
        }
    }

    @Override
    public long getItemId(int position) {
        // The base Adapter returns NO_ID here.
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    public Holder createHolder(ViewGroup parent, int viewType) {
        Holder holder;
        View convertView = LayoutInflater.from(context).inflate(R.layout.pcp_item_recesl, parent, false);
        holder= new Holder(convertView);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder h, int position) {
       final Holder holder= ((Holder)h);
        // -1 marks that the size has not been computed yet, so the 30dp conversion runs once on
        // the first bind and is reused after that.
        if (imageWidth == -1) {
            imageWidth = DisplayUtil2.dpToPx(context, 30);
            imageHeight = DisplayUtil2.dpToPx(context, 30);
        }

        ///判断选中与非选中状态
        if(position ==selectedPosition){
            holder.bottomImage.setVisibility(View.VISIBLE);
        }else{
            holder.bottomImage.setVisibility(View.GONE);
        }

        //异步加载image
            try {

                // ids holds Integer values, which Glide loads as resource ids, scaled to the
                // imageWidth by imageHeight box.
                Glide.with(context)
                        .load(ids.get(position))

                        .override(imageWidth, imageHeight)
                        .into(holder.image);
            } catch (OutOfMemoryError e) {
                System.gc();
                System.runFinalization();
                e.printStackTrace();
                Glide.with(context).load(ids.get(position))
                        .placeholder(R.drawable.btn_add_selector)
                        .skipMemoryCache(true)
                        .override(imageWidth, imageHeight)
                        .into(holder.image);
            }
            /////增加点击事件
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition gives the position at click time, which may be
                    // NO_POSITION (-1) if the item is being removed.
                    itemClickListener.onItemClick(holder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return ids.size();
    }

    public class Holder extends RecyclerView.ViewHolder{
        XCRoundRectImageView image;
        ImageView bottomImage;
        public Holder(View itemView) {
            super(itemView);
            image = (XCRoundRectImageView) itemView.findViewById(R.id.showimg);
            bottomImage=(ImageView)itemView.findViewById(R.id.bottomshow);
        }
    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        itemClickListener = listener;
    }

    public void updateData(List<Integer> ids, List<Integer> types){
        // Only the list reference is replaced; selectedPosition is kept, so the mark stays at the
        // same index.
        this.ids= ids;
        notifyDataSetChanged();
    }

}
