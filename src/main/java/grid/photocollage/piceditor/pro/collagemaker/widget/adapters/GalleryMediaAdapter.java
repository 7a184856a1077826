/*
 * Binds a media Cursor to a grid of square cells, each a quarter of the screen width, for photo
 * picking or video picking depending on pickMode. newView builds a view, tags it with an
 * ItemHolder and records it. bindView resolves the row's image or video Uri, loads it through
 * Glide and shows the selection overlay from GalleryUiActivity state. Selection is held in
 * selectedItems and in the views marked selected. toggleSelection keeps those views numbered in
 * pick order and caps the count at maxSelection. Uris whose load fails are gathered in the static
 * loadedUris list.
 */
package grid.photocollage.piceditor.pro.collagemaker.widget.adapters;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.CursorAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ads.mediation.BitmapCallback;
import com.ads.mediation.BitmapUtils;
import com.ads.mediation.CursorUriUtil;
import com.bumptech.glide.load.DataSource;
import com.ads.mediation.DisplayUtil2;
import com.bumptech.glide.load.engine.GlideException;
import com.ads.mediation.ImageCacheManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.ads.mediation.NetworkCheck;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.activity.GalleryUiActivity;
import grid.photocollage.piceditor.pro.collagemaker.application.FotoCollageApplication;
import grid.photocollage.piceditor.pro.collagemaker.mediapicker.MediaItem;
import grid.photocollage.piceditor.pro.collagemaker.mediapicker.MediaOptions;
import grid.photocollage.piceditor.pro.collagemaker.mediapicker.widget.PickerImageView;
import grid.photocollage.piceditor.pro.collagemaker.widget.MyPickerImageView;

import java.util.ArrayList;
import java.util.List;

public class GalleryMediaAdapter extends CursorAdapter
        implements AbsListView.RecyclerListener {
    /**
     * Static, so it outlives the adapter and is shared by every instance. An offline failure adds
     * the Uri unconditionally, so duplicates are possible; a connected failure adds it only once.
     */
    public static ArrayList<Uri> loadedUris = new java.util.ArrayList();
    /**
     * At -1 bindView would skip loading; both constructors set it to a quarter of the screen
     * width.
     */
    public int thumbSize = -1;
    private List<MediaItem> selectedItems = new ArrayList();
    private int currentSize = 0;
    /**
     * With the default 0, toggleSelection cannot add anything and shows the limit toast until
     * setMaxSelection is called.
     */
    private int maxSelection = 0;
    private int pickMode;
    private AbsListView.LayoutParams itemParams;
    private RelativeLayout.LayoutParams thumbParams;
    /**
     * Picker views currently marked selected, which are renumbered when an item is removed.
     */
    private List<PickerImageView> selectedViews = new ArrayList();
    private ImageCacheManager config;
    /**
     * Bound to the thread that builds the adapter, and used to post the limit toast.
     */
    private Handler mainHandler = new Handler();
    private MediaOptions options;
    private List<ItemHolder> holders;

    public GalleryMediaAdapter(Context context, Cursor c, int flags, int pickMode, MediaOptions options) {
        this(context, c, flags, null, pickMode, options);
    }

    public GalleryMediaAdapter(Context context, Cursor c, int flags, List<MediaItem> selectedItems, int pickMode, MediaOptions options) {
        super(context, c, flags);
        if (selectedItems != null) {
            this.selectedItems = selectedItems;
        }
        this.pickMode = pickMode;
        this.options = options;
        // E.g. a 1080 px wide screen gives 270 px cells.
        int thumbSize = DisplayUtil2.getScreenWidthPx(context) / 4;
        this.thumbParams = new RelativeLayout.LayoutParams(thumbSize, thumbSize);
        this.thumbSize = thumbSize;
        this.itemParams = new AbsListView.LayoutParams(thumbSize, thumbSize);
        this.config = ImageCacheManager.getInstance();
        this.holders = new ArrayList();
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ItemHolder holder = (ItemHolder) view.getTag();
        // Mode 1 reads the row as an image, and any other mode reads it as a video.
        final Uri uri = (this.pickMode == 1) ? CursorUriUtil.getImageUri(cursor) : CursorUriUtil.getVideoUri(cursor);
        if (this.thumbSize != -1) {
            // Offline loads skip the size override; connected loads are cropped and scaled to a
            // thumbSize square.
            if (!NetworkCheck.isConnected()) {
                ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(context).load(uri).placeholder(R.drawable.shape_gallery_default))
                        .error(R.mipmap.img_pic_fail))
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException exception, Object model,
                                                        Target<Drawable> target, boolean isFirstResource) {
                                loadedUris.add(uri);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                           DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .centerCrop())
                        .into(holder.thumbnail);
            } else {
                ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(context).load(uri).placeholder(R.drawable.shape_gallery_default))
                        .error(R.mipmap.img_pic_fail))
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException exception, Object model,
                                                        Target<Drawable> target, boolean isFirstResource) {
                                if (!loadedUris.contains(uri)) {
                                    loadedUris.add(uri);
                                }
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                           DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .centerCrop())
                        .override(this.thumbSize, this.thumbSize))
                        .into(holder.thumbnail);
            }

        }
        // The overlay is hidden while the bottom bar is hidden, and otherwise shown only when the
        // activity counts this Uri as selected at least once.
        if (GalleryUiActivity.isBottomBarHidden()) {
            holder.selectedLayer.setVisibility(View.GONE);
        } else if (GalleryUiActivity.countSelected(uri) == 0) {
            holder.selectedLayer.setVisibility(View.GONE);
        } else {
            holder.selectedLayer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        ItemHolder holder = new ItemHolder();
        // Padding of 4 is in pixels, not dp.
        View view = View.inflate(context, R.layout.pcp_item_gallery_media, null);
        view.setPadding(4, 4, 4, 4);
        holder.thumbnail = (MyPickerImageView) view.findViewById(R.id.thumbnail);
        holder.selectedLayer = (FrameLayout) view.findViewById(R.id.layout_selected);
        holder.container = (RelativeLayout) view.findViewById(R.id.container);
        // One params object is shared by both children, and both fill the container.
        RelativeLayout.LayoutParams childParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        holder.thumbnail.setLayoutParams(childParams);
        holder.selectedLayer.setLayoutParams(childParams);
        view.setLayoutParams(this.itemParams);
        view.setTag(holder);
        this.holders.add(holder);
        return view;
    }

    public boolean hasSelection() {
        return this.selectedItems.size() > 0;
    }

    /**
     * Matches by Uri rather than by MediaItem equality, and a null Uri never matches.
     */
    public boolean containsUri(Uri imageUri) {
        if (imageUri == null) {
            return false;
        }
        for (MediaItem item : this.selectedItems) {
            if (item.getUri().equals(imageUri)) {
                return true;
            }
        }
        return false;
    }

    public boolean isSelected(MediaItem item) {
        return this.selectedItems.contains(item);
    }

    /**
     * In a single-pick mode the selection is emptied first, so the new item replaces the old one.
     * Duplicates are ignored, and no view is updated.
     */
    public void addItem(MediaItem item) {
        this.clearInvalidSelection();
        if (!this.selectedItems.contains(item)) {
            this.selectedItems.add(item);
        }
    }

    public void toggleSelection(MediaItem item, PickerImageView imageView) {
        // After removal, each remaining selected view is renumbered by its Uri's 1-based place in
        // selectedItems; e.g. removing the second of three items turns the third into 2.
        if (this.selectedItems.contains(item)) {
            this.selectedItems.remove(item);
            imageView.setSelected(false);
            ((MyPickerImageView) imageView).setUri(null);
            this.selectedViews.remove(imageView);
            for (PickerImageView pickerImageView : this.selectedViews) {
                MyPickerImageView indexedImageView = (MyPickerImageView) pickerImageView;
                Uri imageUri = indexedImageView.getUri();
                int i = 1;
                for (MediaItem mediaItem : this.selectedItems) {
                    if (mediaItem.getUri().equals(imageUri)) {
                        indexedImageView.setNumber(i);
                        indexedImageView.invalidate();
                    }
                    i++;
                }
            }
        } else if (this.selectedItems.size() < this.maxSelection) {
            // In a single-pick mode the old choice is dropped from selectedItems and its views are
            // unmarked before the new item is added.
            if (this.clearInvalidSelection()) {
                for (PickerImageView pickerImageView : this.selectedViews) {
                    pickerImageView.setSelected(false);
                }
                this.selectedViews.clear();
            }
            this.selectedItems.add(item);
            imageView.setSelected(true);
            this.selectedViews.add(imageView);
        } else if (this.selectedItems.size() >= this.maxSelection) {
            // The toast is posted through mainHandler, so it runs on that handler's thread.
            this.mainHandler.post(new Runnable() {
                public void run() {
                    Toast.makeText(FotoCollageApplication.appContext, "Please select " + GalleryMediaAdapter.this.maxSelection + " photo only.", Toast.LENGTH_SHORT).show();
                }
            });
        }
        // Runs on every branch. An item not in selectedItems gives indexOf -1 and so number 0, as
        // after a deselection or when the limit is reached.
        MyPickerImageView iv = (MyPickerImageView) imageView;
        iv.setNumber(this.selectedItems.indexOf(item) + 1);
        iv.setUri(item.getUri());
        iv.invalidate();
    }

    /**
     * Returns the live list, not a copy, so callers' changes affect the adapter.
     */
    public List<MediaItem> getSelectedItems() {
        return this.selectedItems;
    }

    public void setSelectedItems(List<MediaItem> selectedItems) {
        this.selectedItems = selectedItems;
    }

    /**
     * Returns true only when it emptied the list, which happens in mode 1 without multi-photo or
     * in mode 2 without multi-video; other modes never clear.
     */
    private boolean clearInvalidSelection() {
        switch (this.pickMode) {
            case 1:
                if (!this.options.canSelectMultiplePhoto()) {
                    this.selectedItems.clear();
                    return true;
                }
                return false;
            case 2:
                if (!this.options.canSelectMultipleVideo()) {
                    this.selectedItems.clear();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    public void setPickMode(int pickMode) {
        this.pickMode = pickMode;
    }

    public void setMaxSelection(int maxSelection) {
        this.maxSelection = maxSelection;
    }

    public int getMaxSelection() {
        return maxSelection;
    }

    /**
     * Updates the shared thumbParams and refreshes only when the size differs from the last one
     * set, which starts at 0.
     */
    public void setThumbnailSize(int size) {
        if (size != this.currentSize) {
            this.currentSize = size;
            this.thumbParams.height = size;
            this.thumbParams.width = size;
            this.notifyDataSetChanged();
        }
    }

    /**
     * Drops the scrapped row's thumbnail from selectedViews, so later renumbering skips views that
     * may be reused for other rows.
     */
    @Override
    public void onMovedToScrapHeap(View view) {
        PickerImageView imageView = (PickerImageView) view.findViewById(R.id.thumbnail);
        this.selectedViews.remove(imageView);
    }

    /**
     * Clears selectedViews, frees every thumbnail created so far and forgets the holders.
     */
    public void releaseViews() {
        this.selectedViews.clear();
        for (ItemHolder holder : this.holders) {
            BitmapUtils.releaseImage(holder.thumbnail);
        }
        this.holders.clear();
    }

    /**
     * Applies a loaded bitmap only if the holder still carries the Uri it was requested for, so a
     * late result for a reused row is dropped. A null or recycled bitmap shows the failure image
     * instead.
     */
    class ThumbLoadTarget implements BitmapCallback {
        final ItemHolder holder;
        final Uri uri;

        ThumbLoadTarget(ItemHolder holder, Uri uri) {
            this.holder = holder;
            this.uri = uri;
        }

        @Override
        public void onBitmap(Bitmap bitmap) {
            if ((this.holder.uri != null) && (this.holder.uri.equals(this.uri))) {
                if ((bitmap == null) || (bitmap.isRecycled())) {
                    this.holder.thumbnail.setImageResource(R.mipmap.img_pic_fail);
                } else {
                    this.holder.thumbnail.setImageBitmap(bitmap);
                }
            }
        }
    }

    /**
     * Per-row view cache, stored as the view's tag in newView and read back in bindView.
     */
    class ItemHolder {
        Uri uri;
        MyPickerImageView thumbnail;
        FrameLayout selectedLayer;
        RelativeLayout container;

        private ItemHolder() {
        }
    }
}
