/*
 * Shows the thumbnails of one StickerGroup, one item per sticker. The item count comes from the
 * group's count, and each holder builds its image URL from the group's thumbs prefix plus a
 * 1-based index and ".png", then loads it with Glide.
 */
package grid.photocollage.piceditor.pro.collagemaker.stickers.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ads.mediation.StickerGroup;

import grid.photocollage.piceditor.pro.collagemaker.R;

public class StickerStoreDetailAdapter extends RecyclerView.Adapter {

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((DetailViewHolder) holder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public StickerStoreDetailAdapter(Context context, StickerGroup group) {
        this.context = context;
        this.group = group;
    }

    @NonNull
    public DetailViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        return new DetailViewHolder(LayoutInflater.from(context).inflate(
                R.layout.cs_layout_sticker_store_detail_item, parent, false));
    }

    public void bindItem(@NonNull DetailViewHolder holder, int position) {
        // No data is passed in; the holder works out its own file from its adapter position.
        holder.loadThumb();
    }

    @Override
    public int getItemCount() {
        // Positions 0 to count-1 map to files 1 to count, so the count has to match the number of
        // thumbnail files.
        return group.getCount();
    }

    private Context context;
    private StickerGroup group;

    // View holder
    class DetailViewHolder extends RecyclerView.ViewHolder {

        DetailViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.icon);
        }

        public void loadThumb() {
            // For example, with a thumbs prefix P, position 0 loads P + "1.png" and position 4
            // loads P + "5.png". The prefix must therefore end exactly where the number begins.
            Glide.with(context).load(group.getThumbs() + (getAdapterPosition() + 1) + ".png").into(iconView);
        }

        final ImageView iconView;
    }
}
