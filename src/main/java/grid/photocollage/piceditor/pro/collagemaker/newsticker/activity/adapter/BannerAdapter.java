/*
 * Shows shop banner images read from files under external storage, downloading any missing file
 * through ResourceManager before decoding it. Each bind either decodes at once or waits for the
 * download's onComplete callback. In both cases it reports the total banner count and the loaded
 * count to the CountListener. Bound holders are kept per position so releaseImages can recycle
 * their bitmaps.
 */
package grid.photocollage.piceditor.pro.collagemaker.newsticker.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ads.mediation.BannerItem;
import com.ads.mediation.BitmapUtils;
import com.ads.mediation.DownloadListener;
import com.ads.mediation.ResourceManager;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.newsticker.activity.StickerImage;

import java.io.File;
import java.util.List;

public class BannerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<BannerItem> banners;
    private Context context;
    private final int screenWidth;
    /**
     * Incremented the first time an existing file is bound at a position, and once per finished
     * download; it is passed to CountListener as the progress value.
     */
    private int loadedCount;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    public void setCountListener(CountListener countListener) {
        this.countListener = countListener;
    }

    /**
     * Must be set before the first bind, because onBindViewHolder calls it without a null check.
     */
    private CountListener countListener;
    public interface CountListener {
        void onCountChanged(int total, int current);
    }

    public BannerAdapter(Context context, List<BannerItem> banners) {
        this.banners = banners;
        this.context = context;
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // The holders array is only allocated for a non-empty list; with no banners there are no
        // binds to use it.
        if (this.banners != null && this.banners.size() > 0) {
            holders = new BannerViewHolder[this.banners.size()];
        }
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        public BannerViewHolder(@NonNull final View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv);
        }
    }

    @NonNull
    public BannerViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.pcp_shopbannerrec_item, parent, false);
        return new BannerViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as stable ids.
        return position;
    }

    /**
     * Last holder bound at each position. A non-null slot tells a rebind apart from a first load,
     * so the counter is not raised twice.
     */
    private BannerViewHolder[] holders;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final BannerViewHolder viewHolder = (BannerViewHolder) holder;
        final BannerItem item = banners.get(position);

        String root = Environment.getExternalStorageDirectory().getPath();
        String path = item.getSave();
        // item.getSave() is a path relative to the external storage root.
        File file = new File(root + path);
        if (file.exists()) {
            if (holders[position] == null) {
                loadedCount++;
            }
            viewHolder.image.setImageBitmap(decodeBanner(viewHolder.image, position, item.getSave()));
            if (!TextUtils.isEmpty(item.getColor())) {
                viewHolder.image.setBackgroundColor(Color.parseColor(item.getColor()));
            }
            countListener.onCountChanged(banners.size(), loadedCount);
        } else {
            DownloadListener listener = new DownloadListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onProgress(int total, int progress) {

                }

                @Override
                public void onComplete() {
                    loadedCount++;
                    // The download can finish after the screen has closed, so views are only
                    // touched while the activity is still alive.
                    if (!((Activity) context).isDestroyed() && !((Activity) context).isFinishing()) {
                        viewHolder.image.setImageBitmap(decodeBanner(viewHolder.image, position, item.getSave()));
                        if (!TextUtils.isEmpty(item.getColor())) {
                            viewHolder.image.setBackgroundColor(Color.parseColor(item.getColor()));
                        }
                        countListener.onCountChanged(banners.size(), loadedCount);
                    }
                }

                @Override
                public void onError() {

                }
            };
            // The listener is attached to the shared ResourceManager instance before the download
            // starts.
            ResourceManager.getInstance(context).setListener(listener).downloadBanner(item.getOnline(), item.getLink(), file);
        }
        holders[position] = viewHolder;
    }

    /**
     * Decodes in RGB_565, which uses two bytes per pixel. Every banner except the first, and the
     * first too while StickerImage.pendingIndex is below 128, is decoded at half width and height.
     * The view is then sized to the screen width minus the size40 dimension, keeping the image's
     * aspect. Example: a 1080 px screen with a 120 px dimension gives width 960; an 800×400 bitmap
     * gives height 480.
     */
    private Bitmap decodeBanner(ImageView view, int position, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        if (position != 0 || StickerImage.pendingIndex < 128) {
            options.inSampleSize = 2;
            options.inPurgeable = true;
            options.inInputShareable = true;
        }
        String root = Environment.getExternalStorageDirectory().getPath();
        Bitmap bitmap = BitmapFactory.decodeFile(root + path, options);
        // An unreadable file leaves the view's size unchanged and clears its image.
        if (bitmap == null) return null;

        int imgWidth = bitmap.getWidth();
        int imgHeight = bitmap.getHeight();
        ViewGroup.LayoutParams imgParams = view.getLayoutParams();
        imgParams.width = screenWidth - (int) (context.getResources().getDimension(R.dimen.size40));
        imgParams.height = (int) (((double) imgParams.width) * (((double) imgHeight) / ((double) imgWidth)));
        if (imgParams != null) {
            view.setLayoutParams(imgParams);
        }
        return bitmap;
    }

    @Override
    public int getItemCount() {
        return banners.size();
    }

    /**
     * Only holders that have been bound at least once are in the array.
     */
    public void releaseImages() {
        if (holders != null) {
            for (BannerViewHolder h : holders) {
                if (h != null) {
                    BitmapUtils.recycleImage(h.image);
                }
            }
        }
    }
}
