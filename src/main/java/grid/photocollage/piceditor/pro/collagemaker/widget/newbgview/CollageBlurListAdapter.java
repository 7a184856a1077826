/*
 * Drives a horizontal list of background images in which row 0 is an add-image entry and each
 * later row shows a lightened thumbnail of one picture. The constructor and setImageUris both
 * insert a null at index 0 of the given list, build one cache key per index and start cacheTask on
 * a new thread. That task decodes, center-crops and lightens each picture into BitmapCache2, then
 * posts back to the handler to mark the list loaded and refresh it. Until then getItemCount
 * reports zero. Binding reads each row's cached bitmap by its key, and clicks report the chosen
 * picture to BlurSelectionListener and move the selection highlight.
 */
package grid.photocollage.piceditor.pro.collagemaker.widget.newbgview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ads.mediation.Logger;
import com.ads.mediation.MemoryConfig;
import com.ads.mediation.BitmapLoader;
import com.ads.mediation.BitmapUtils;
import com.ads.mediation.BitmapCache2;
import com.ads.mediation.DisplayUtil2;
import com.ads.mediation.ExifBitmapLoader;
import com.ads.mediation.BitmapBlurrer;
import com.ads.mediation.ViewTouchEffects;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.application.FotoCollageApplication;
import grid.photocollage.piceditor.pro.collagemaker.view.CollageOperationView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CollageBlurListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<Uri> imageUris;
    /**
     * The constructor replaces this array with one key per list index before any use, so the
     * initial size of 20 is never read.
     */
    private String[] cacheKeys = new String[20];
    /**
     * -1 means no row is selected.
     */
    private int selectedPosition = -1;
    /**
     * Thumbnail edge in pixels, computed from 60dp on the first bind and reused after that.
     */
    int iconSize = -1;
    private List<BgListHolder> holders;
    private CollageOperationView.CollageLoadingListener operationListener;
    /**
     * Set only from the handler after cacheTask finishes; getItemCount stays at zero while this is
     * false.
     */
    private boolean loaded = false;
    /**
     * A no-argument Handler binds to the looper of the thread that builds the adapter, so results
     * from cacheTask are delivered back to that thread.
     */
    private Handler handler = new Handler();
    private CollageBlurListAdapter.BlurSelectionListener blurListener;
    private CollageBlurListAdapter.SelectionListener selectionListener;
    private Uri placeholderUri = null;
    /**
     * Runs on a background thread. Index 0 holds the null add-image entry, so decoding starts at
     * 1.
     */
    Runnable cacheTask = new Runnable() {
        @Override
        public void run() {
            if (CollageBlurListAdapter.this.imageUris != null) {
                if (CollageBlurListAdapter.this.operationListener != null) {
                    CollageBlurListAdapter.this.operationListener.onLoadingStarted();
                }

                // Thumbnail edge is 160 pixels, or 100 on devices that MemoryConfig reports as low
                // on memory.
                int maxWidth = 160;
                if (MemoryConfig.isLowMemoryDevice()) {
                    maxWidth = 100;
                }

                Bitmap scaledBitmap;
                List<Uri> uris = CollageBlurListAdapter.this.imageUris;
                String[] keys = CollageBlurListAdapter.this.cacheKeys;
                for(int bitmap = 1; bitmap < uris.size(); ++bitmap) {
                    try {
                        Bitmap decodedBitmap = ExifBitmapLoader.decodeBitmap(CollageBlurListAdapter.this.context, (Uri)uris.get(bitmap), maxWidth);
                        scaledBitmap = BitmapLoader.centerCrop(decodedBitmap, maxWidth, maxWidth);
                        if (scaledBitmap != null && !scaledBitmap.isRecycled()) {
                            Canvas canvas = new Canvas(scaledBitmap);
                            // Paints white at alpha 100 of 255 over the crop, which lightens it by
                            // about 39 percent.
                            canvas.drawColor(Color.argb(100, 255, 255, 255));
                        }
                        // If setImageUris swapped the list while this bitmap was decoding, these
                        // keys no longer match the images. The stale run stops without caching,
                        // and the newer run fills the cache instead.
                        if (uris != CollageBlurListAdapter.this.imageUris) {
                            break;
                        }
                        BitmapCache2.put(keys[bitmap], scaledBitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The loaded flag, the listener call and notifyDataSetChanged are posted to the
                // handler's thread because RecyclerView adapters are updated from the UI thread.
                CollageBlurListAdapter.this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        CollageBlurListAdapter.this.loaded = true;
                        if (CollageBlurListAdapter.this.operationListener != null) {
                            CollageBlurListAdapter.this.operationListener.onLoadingFinished();
                        }

                        try {
                            CollageBlurListAdapter.this.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        }
    };

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createHolder(parent, viewType);
    }

    public CollageBlurListAdapter(Context context, List<Uri> imageUris, CollageOperationView.CollageLoadingListener listener) {
        this.context = context;
        this.holders = new ArrayList<>();
        this.imageUris = imageUris;
        // Changes the caller's list: a null placeholder at index 0 stands for the add-image row
        // and shifts every picture up by one.
        this.imageUris.add(0, null);
        this.cacheKeys = new String[this.imageUris.size()];

        for(int i = 0; i < this.imageUris.size(); ++i) {
            // Keys follow the list index; for example, the picture at index 3 is cached under
            // bg_image_blur_cache3.jpg.
            this.cacheKeys[i] = "bg_image_blur_cache" + i + ".jpg";
        }

        this.setOperationListener(listener);
        (new Thread(this.cacheTask)).start();
    }

    public void setSelectionListener(CollageBlurListAdapter.SelectionListener listener) {
        this.selectionListener = listener;
    }

    /**
     * Inflates one row at the fixed width size68 and full parent height, and keeps the holder so
     * clearCache can release its image later.
     */
    public CollageBlurListAdapter.BgListHolder createHolder(ViewGroup parent, int viewType) {
        View entryView = ((LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pcp_view_bg_image_item, null);
        entryView.setLayoutParams(new RecyclerView.LayoutParams(this.context.getResources().getDimensionPixelOffset(R.dimen.size68), ViewGroup.LayoutParams.MATCH_PARENT));
        CollageBlurListAdapter.BgListHolder holder = new CollageBlurListAdapter.BgListHolder(entryView);
        this.holders.add(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CollageBlurListAdapter.BgListHolder bleHolder = (CollageBlurListAdapter.BgListHolder)holder;
        if (this.iconSize == -1) {
            this.iconSize = DisplayUtil2.dpToPx(this.context, 60.0F);
        }

        bleHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row 0 reports a null Uri and returns here, so it never becomes the selected row.
                if(position == 0){//组件选择
                    blurListener.onBlurSelected(null, position);
                    return;
                }
                if (CollageBlurListAdapter.this.blurListener != null && CollageBlurListAdapter.this.imageUris != null) {
                    Uri blurUri = (Uri)CollageBlurListAdapter.this.imageUris.get(position);
                    if (blurUri != null) {
                        CollageBlurListAdapter.this.blurListener.onBlurSelected(blurUri, position);
                    }
                }

                // Clicking the row that is already selected also fires onSelectedClicked.
                // selectPosition then does nothing because the position has not changed.
                if (position == CollageBlurListAdapter.this.selectedPosition && CollageBlurListAdapter.this.selectionListener != null) {
                    CollageBlurListAdapter.this.selectionListener.onSelectedClicked();
                }

                CollageBlurListAdapter.this.selectPosition(position);
            }
        });
        if (position == 0) {
            ViewTouchEffects.setBounceAnimation(bleHolder.itemView, this.context);
            bleHolder.layoutView.setVisibility(View.GONE);
            bleHolder.addImageView.setVisibility(View.VISIBLE);
            bleHolder.titleText.setVisibility(View.INVISIBLE);
        } else {
            bleHolder.titleText.setVisibility(View.VISIBLE);
            bleHolder.layoutView.setVisibility(View.VISIBLE);
            bleHolder.addImageView.setVisibility(View.GONE);
            // A cached bitmap is re-encoded to PNG bytes for Glide. Without one, the original
            // picture is loaded and shown without the white wash.
            Bitmap bitmap = BitmapCache2.get(this.cacheKeys[position]);
            if (bitmap != null) {
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                ((RequestBuilder) Glide.with(this.context).load(outputStream.toByteArray())
                        .override(this.iconSize, this.iconSize)).into(bleHolder.iconImage);
            } else {
                ((RequestBuilder) Glide.with(this.context).load(this.imageUris.get(position))
                        .override(this.iconSize, this.iconSize)).into(bleHolder.iconImage);
            }

            // Rows are labelled with their list index, so the first picture after the add-image
            // row shows 1.
            bleHolder.titleText.setText("" + position);
            if (position == this.selectedPosition) {
                bleHolder.maskImage.setVisibility(View.VISIBLE);
                ((RequestBuilder) Glide.with(this.context).load(R.mipmap.img_adjust_filter)
                        .override(this.iconSize, this.iconSize)).into(bleHolder.maskImage);
                // -1 is opaque white for the selected row; other rows use white at alpha 0x4d,
                // about 30 percent.
                bleHolder.titleText.setTextColor(-1);
            } else {
                bleHolder.maskImage.setVisibility(View.GONE);
                bleHolder.titleText.setTextColor(Color.parseColor("#4dffffff"));
            }
        }

    }

    public int getSelectedPosition() {
        return this.selectedPosition;
    }

    /**
     * Rebinds both the new row and the previous one so that only one highlight shows. Calling it
     * again for the current position does nothing.
     */
    private void selectPosition(int position) {
        if (this.selectedPosition != position) {
            int oldPosition = this.selectedPosition;
            this.selectedPosition = position;
            this.notifyItemChanged(position);
            this.notifyItemChanged(oldPosition);
        }

    }

    public void recycleHolder(CollageBlurListAdapter.BgListHolder holder) {
        BitmapUtils.recycleImageView(holder.iconImage);
    }

    @Override
    public int getItemCount() {
        // Reports no rows until the first cacheTask run has finished, even though the list is
        // already set.
        return this.loaded && this.imageUris != null ? this.imageUris.size() : 0;
    }

    /**
     * Recycles the image held by every holder this adapter has created, then evicts each key in
     * the current cacheKeys from BitmapCache2.
     */
    public void clearCache() {
        Iterator<CollageBlurListAdapter.BgListHolder> iterator = this.holders.iterator();

        while(iterator.hasNext()) {
            CollageBlurListAdapter.BgListHolder holder = iterator.next();
            BitmapUtils.recycleImageView(holder.iconImage);
        }
        String[] arr = this.cacheKeys;
        int len = arr.length;

        for(int i = 0; i < len; ++i) {
            String key = arr[i];
            BitmapCache2.remove(key);
        }

    }

    public void setBlurListener(CollageBlurListAdapter.BlurSelectionListener listener) {
        this.blurListener = listener;
    }

    public CollageBlurListAdapter.BlurSelectionListener getBlurListener() {
        return this.blurListener;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setOperationListener(CollageOperationView.CollageLoadingListener operationListener) {
        this.operationListener = operationListener;
    }

    public void setImageUris(List<Uri> imageUris) {
        this.imageUris = imageUris;
        this.imageUris.add(0, null);
        this.cacheKeys = new String[imageUris.size()];

        for(int i = 0; i < imageUris.size(); ++i) {
            this.cacheKeys[i] = "bg_image_blur_cache" + i + ".jpg";
        }

        this.notifyDataSetChanged();
        (new Thread(this.cacheTask)).start();
    }

    /**
     * Works synchronously on the calling thread and wraps the work in onBusyChanged(true) and
     * onBusyChanged(false), so blurListener must be set before calling.
     */
    public void generateBlur(int position) {
        this.blurListener.onBusyChanged(true);
        int maxWidth = 160;
        if (MemoryConfig.isLowMemoryDevice()) {
            maxWidth = 100;
        }

        // Reads the list entry one index past position; the result is stored below under the key
        // for position.
        Bitmap bitmap = ExifBitmapLoader.decodeBitmap(this.context, (Uri)this.imageUris.get(position + 1), maxWidth);
        Bitmap scaledBitmap = BitmapLoader.centerCrop(bitmap, maxWidth, maxWidth);
        if (bitmap != null) {
            bitmap.isRecycled();
        }

        Bitmap overlay = null;

        try {
            // If blurring throws, overlay stays null, and that null is what goes into the cache.
            overlay = BitmapBlurrer.blur(scaledBitmap,11, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (overlay != null && !overlay.isRecycled()) {
            Canvas canvas = new Canvas(overlay);
            // Lightens with white at alpha 51 of 255, about 20 percent, which is a lighter wash
            // than the one cacheTask applies to thumbnails.
            canvas.drawColor(Color.argb(51, 255, 255, 255));
        }

        BitmapCache2.put(this.cacheKeys[position], overlay);
        this.notifyItemChanged(position);
        this.blurListener.onBusyChanged(false);
        Logger.log(position);
    }

    /**
     * Clears the highlight by rebinding only the row that was selected before.
     */
    public void clearSelection() {
        int oldPosition = this.selectedPosition;
        this.selectedPosition = -1;
        this.notifyItemChanged(oldPosition);
    }

    /**
     * Holds one row's views. The mask image is shown only on the selected row, and its background
     * is cleared when the holder is built.
     */
    public class BgListHolder extends RecyclerView.ViewHolder {
        private ImageView iconImage;
        private ImageView maskImage;
        private TextView titleText;
        private View layoutView;
        private View addImageView;

        public BgListHolder(View convertView) {
            super(convertView);
            this.iconImage =  convertView.findViewById(R.id.bg_icon_image);
            this.maskImage =  convertView.findViewById(R.id.bg_icon_image_mask);
            this.titleText =  convertView.findViewById(R.id.bg_itme_name);
            this.titleText.setTypeface(FotoCollageApplication.defaultTypeface);
            this.layoutView = convertView.findViewById(R.id.bg_item_layout);
            this.addImageView = convertView.findViewById(R.id.bg_item_add_image);
            this.maskImage.setBackgroundResource(0);
        }
    }

    /**
     * onBlurSelected receives a null Uri with index 0 for the add-image row. onBusyChanged marks
     * the start and end of generateBlur.
     */
    public interface BlurSelectionListener {
        void onBlurSelected(Uri uri, int index);

        void onBusyChanged(boolean busy);
    }

    public interface SelectionListener {
        void onSelectedClicked();
    }
}
