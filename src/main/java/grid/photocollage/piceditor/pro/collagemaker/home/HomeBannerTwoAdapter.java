/*
 * Feeds a RecyclerView with banner cells of a fixed width and height taken from the setters, built
 * from a list of BannerItem. Image banners load through Glide, while any other item is decoded by
 * BitmapLoader2 and set on the ImageView inside the bind call. Clicks report the cell's position
 * and item to the registered listener, and the list is held by reference, so changes to it need an
 * adapter notification.
 */
package grid.photocollage.piceditor.pro.collagemaker.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ads.mediation.BannerItem;
import com.ads.mediation.BitmapLoader2;
import com.ads.mediation.ImageBannerItem;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import grid.photocollage.piceditor.pro.collagemaker.R;

import java.util.List;

public class HomeBannerTwoAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<BannerItem> items;

    /**
     * Both stay 0 until set, and createHolder reads them when each holder is made, so they must be
     * set before the list first lays out.
     */
    private int itemWidth;
    private int itemHeight;
    private float ratio = 3;
    private OnItemClickListener listener;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        bindHolder((HomeBannerTwoAdapter.BannerViewHolder) viewHolder, i);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    public HomeBannerTwoAdapter(Context context, List<BannerItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    @NonNull
    public BannerViewHolder createHolder(@NonNull ViewGroup viewGroup, int i) {
        // Not attached here; RecyclerView adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.pcp_layout_home_banner, viewGroup, false);

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // A root without params gets new ones attached; existing params are edited in place and
        // need no further set call.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.width = itemWidth;
            layoutParams.height = itemHeight;
            view.setLayoutParams(layoutParams);
        } else {
            layoutParams.width = itemWidth;
            layoutParams.height = itemHeight;
        }

        return new BannerViewHolder(view);
    }

    public void bindHolder(@NonNull BannerViewHolder viewHolder, int i) {
        BannerItem item = items.get(i);
        // Image banners are shown whole inside the cell and cached on disk by Glide's automatic
        // strategy.
        if (item instanceof ImageBannerItem) {
            viewHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            Glide
                    .with(context.getApplicationContext())
                    .load(item.getPath())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.img_sticker_banner_placeholder)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                    .into(viewHolder.imageView);
        } else {
            // Other banners fill the cell with center crop, and loadBitmap returns its Bitmap
            // directly, so the decode runs on the thread that binds, normally the UI thread.
            viewHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Bitmap bitmap = BitmapLoader2.loadBitmap(context, item.getPath());
            viewHolder.imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Inner class so the click handler sees the adapter's items and listener as they are when the
     * click happens.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public BannerViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition gives -1 while the holder's position is unknown, and the
                    // range check skips those clicks.
                    int i = getAdapterPosition();
                    if (i >= 0 && i < items.size()) {
                        BannerItem item = items.get(i);
                        if (listener != null) {
                            listener.onItemClick(i, item);
                        }
                    }
                }
            });
        }
    }

    /**
     * With a null listener, clicks are ignored.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int i, BannerItem item);
    }
}
