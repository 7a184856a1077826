/*
 * Lists sticker groups for a store screen. Each row shows the group's name, a Glide-loaded banner
 * with a placeholder, and a button whose text, icon, colours and background depend on whether
 * StickerFiles reports the group's zip as downloaded. Tapping the row or the button opens
 * HotStickerDetailActivity with the group, its name and its count as extras. Rows are read from
 * the CopyOnWriteArrayList passed in, so writes from other threads don't break reads here, but the
 * RecyclerView still needs a notify call after any change.
 */
package grid.photocollage.piceditor.pro.collagemaker.stickers.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ads.mediation.StickerFiles;
import com.ads.mediation.StickerGroup;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.stickers.activity.HotStickerDetailActivity;

import java.util.concurrent.CopyOnWriteArrayList;

public class StickerStoreAdapter extends RecyclerView.Adapter {

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((StoreViewHolder) holder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public StickerStoreAdapter(Context context, CopyOnWriteArrayList<StickerGroup> stickers) {
        // The context is kept exactly as passed because it serves both Glide and startActivity in
        // the click handlers.
        this.context = context;
        this.groups = stickers;
    }

    @NonNull
    public StoreViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        return new StoreViewHolder(LayoutInflater.from(context).inflate(
                R.layout.cs_layout_sticker_store_item, parent, false));
    }

    public void bindItem(@NonNull StoreViewHolder holder, int position) {
        // Hands the holder the group object itself, looked up by the bound position.
        holder.bindGroup(groups.get(position), position);
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    private Context context;
    private CopyOnWriteArrayList<StickerGroup> groups;

    // View holder
    class StoreViewHolder extends RecyclerView.ViewHolder {

        StoreViewHolder(View itemView) {
            super(itemView);
            bannerView =  itemView.findViewById(R.id.banner);
            downloadButton = itemView.findViewById(R.id.download);
            downloadIcon = itemView.findViewById(R.id.iv_image_down);
            titleView = itemView.findViewById(R.id.tv_title_store);

            // The row and the button build the same Intent. The group is read with
            // getAdapterPosition when the tap happens, so it follows the current data position
            // rather than the position at bind time.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, HotStickerDetailActivity.class);
                    StickerGroup group1 = groups.get(getAdapterPosition());
                    // Passing a StickerGroup as an extra means it must be Serializable or
                    // Parcelable; the keys used are GROUP, NAME and COUNT.
                    intent.putExtra("GROUP", group1);
                    intent.putExtra("NAME", group1.getName());
                    intent.putExtra("COUNT", group1.getCount());
                    context.startActivity(intent);
                }
            });
            downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, HotStickerDetailActivity.class);
                    StickerGroup group = groups.get(getAdapterPosition());
                    intent.putExtra("GROUP", group);
                    intent.putExtra("NAME", group.getName());
                    intent.putExtra("COUNT", group.getCount());
                    context.startActivity(intent);
                }
            });
        }

        public void bindGroup(StickerGroup group, int position) {

            titleView.setText(group.getName());
            // The placeholder shows until the banner arrives, and centerCrop fills the view
            // without distortion. DiskCacheStrategy.ALL keeps both the source and the cropped
            // result on disk.
            Glide.with(context).load(group.getImage()).apply(new RequestOptions().placeholder(R.drawable.img_sticker_banner_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop())
                    .into(bannerView);
            // Both branches set the text, icon, text colour and background, because a recycled
            // holder still carries whatever the previous group left. A downloaded group shows
            // Apply in the accent colour; any other shows Download in white.
            if (StickerFiles.isZipDownloaded(group)) {
                downloadButton.setText("Apply");
                downloadIcon.setImageResource(R.drawable.sticker_wancheng);
                downloadButton.setTextColor(context.getResources().getColor(R.color.colorAccent));
                downloadButton.setBackgroundResource(R.drawable.btn_downloaded);
            } else {
                downloadIcon.setImageResource(R.drawable.sticker_down);
                downloadButton.setText("Download");
                downloadButton.setTextColor(context.getResources().getColor(android.R.color.white));
                downloadButton.setBackgroundResource(R.drawable.btn_download);
            }
        }

        final ImageView bannerView;
        TextView titleView;
        final Button downloadButton;
        ImageView downloadIcon;
    }
}
