/*
 * Shows the chosen photo URIs as a strip of thumbnails, each with a delete badge. RecyclerView
 * calls onCreateViewHolder, which hands off to createHolder. createHolder inflates the item layout
 * and, on low-memory devices, shrinks it to fixed dp sizes. onBindViewHolder loads the URI through
 * Glide as an itemSize square and wires the delete badge to the item click listener with the bound
 * position. Every created holder is kept in holders, so recycleImages can release all of their
 * bitmaps at once. The URI list is shared with the caller, who edits it and then calls
 * notifyItemsInserted or removeItem.
 */
package grid.photocollage.piceditor.pro.collagemaker.widget.adapters;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ads.mediation.Callback;
import com.ads.mediation.MemoryConfig;
import com.ads.mediation.BitmapUtils;
import com.ads.mediation.DisplayUtil2;
import com.ads.mediation.ImageCacheManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.lib.view.image.IgnoreRecycleImageView;

import java.util.ArrayList;
import java.util.List;

// already selected
public class GallerySelectedListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {
    /**
     * Receives delete-badge taps; only the position argument carries meaning, while parent, view
     * and id are passed as null, null and 0.
     */
    private AdapterView.OnItemClickListener itemClickListener;
    private List<Uri> uris;
    private Context context;
    private ImageCacheManager config;
    private Callback callback;
    /**
     * Square pixel edge used both for the low-memory background frame and for the Glide decode
     * size; -1 means not yet computed, and whichever of createHolder or onBindViewHolder runs
     * first sets it to 65dp.
     */
    int itemSize = -1;
    /**
     * Every holder created so far, in creation order; holders are only ever added, so
     * recycleImages reaches holders that are off screen too.
     */
    private List<SelectedListHolder> holders;

    public GallerySelectedListAdapter(Context context, List<Uri> uris) {
        super();
        this.context = context;
        this.config = ImageCacheManager.getInstance();
        this.holders = new ArrayList<>();
        // Kept by reference, so additions and removals the caller makes show up directly in
        // getItemCount and binding.
        this.uris = uris;
    }



    public SelectedListHolder createHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        // Width wraps the content while height fills the RecyclerView.
        RecyclerView.LayoutParams itemParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.MATCH_PARENT);
        // Inflated without a parent, so the layout's own root params are not applied; the params
        // set on the next line take their place.
        View view = inflater.inflate(R.layout.pcp_view_gallery_selected_item, null);
        view.setLayoutParams(itemParams);

        // On low-memory devices the item is shrunk: the root is 70dp wide, the background is an
        // itemSize (65dp) square pinned right and centred vertically, and the thumbnail is 55dp
        // square.
        if (MemoryConfig.isLowMemoryDevice()) {
            View root = view.findViewById(R.id.root_layout);
            root.setLayoutParams(new ViewGroup.LayoutParams(DisplayUtil2.dpToPx(context, 70), RecyclerView.LayoutParams.MATCH_PARENT));
            root.setMinimumWidth(DisplayUtil2.dpToPx(context, 70));

            if (itemSize == -1) {
                itemSize = DisplayUtil2.dpToPx(context, 65);
            }

            int imageSize = DisplayUtil2.dpToPx(context, 55);
            View background = view.findViewById(R.id.bg_item_layout);

            FrameLayout.LayoutParams imageParams;
            background.setLayoutParams(imageParams = new FrameLayout.LayoutParams(itemSize, itemSize));
            imageParams.gravity = (Gravity.CENTER_VERTICAL | Gravity.RIGHT);

            View image = view.findViewById(R.id.bg_icon_image);
            FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams)image.getLayoutParams();
            params1.width = params1.height = imageSize;
            image.setLayoutParams(params1);
        }

        SelectedListHolder holder = new SelectedListHolder(view);
        this.holders.add(holder);
        return holder;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final SelectedListHolder selectedListHolder = (SelectedListHolder) holder;
        final Uri ImageUri = uris.get(position);
        // A null entry returns early, so a reused holder keeps the image and delete listener from
        // its previous binding.
        if (ImageUri == null) {
            return;
        }


        selectedListHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The badge disables itself after one tap so repeated taps cannot fire again
                // before rebinding; the next bind makes it clickable again, because
                // setOnClickListener makes a view clickable.
                selectedListHolder.deleteButton.setClickable(false);
                if (itemClickListener != null) {
                    // position is the value captured at bind time; removeItem rebinds the
                    // following range so these captured positions move down after a removal.
                    itemClickListener.onItemClick(null, null, position, 0);
                }
            }
        });

        if (this.itemSize == -1) {
            this.itemSize = DisplayUtil2.dpToPx(context, 65);
        }


        // override makes Glide decode to an itemSize by itemSize bitmap instead of the full-size
        // photo.
        RequestBuilder request = Glide.with(context).load(ImageUri).override(this.itemSize, this.itemSize);
        request.into(selectedListHolder.image);
    }

    @Override
    public int getItemCount() {
        return this.uris.size();
    }

    public void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void recycleImages() {
        for (SelectedListHolder holder : this.holders) {
            BitmapUtils.recycle(holder.image);
            BitmapUtils.recycle(holder.deleteButton);
        }
    }

    public void notifyItemsInserted(int position) {
        // Call after new URIs are appended to the shared list; everything from position to the end
        // is announced as inserted, e.g. 3 old plus 2 new items with position 3 inserts the range
        // 3 to 4.
        notifyItemRangeInserted(position, this.uris.size() - position);
    }

    public void removeItem(int index) {
        // The size is read after the caller has removed the URI. The removal is announced, then
        // the items from index onward are rebound so their delete positions shift; e.g. removing
        // index 1 of 4 leaves 3 and rebinds from 1.
        int itemsCount = this.uris.size();
        notifyItemRemoved(index);
        notifyItemRangeChanged(index, itemsCount);
    }

    public void refresh() {
    }

    public void onHolderRecycled(SelectedListHolder holder) {
    }

    /**
     * Holds the thumbnail and delete-badge views found in one inflated item.
     */
    public class SelectedListHolder extends RecyclerView.ViewHolder {

        private IgnoreRecycleImageView image;
        private ImageView deleteButton;

        public SelectedListHolder(View view){
            super(view);
            image = (IgnoreRecycleImageView) view.findViewById(R.id.bg_icon_image);
            deleteButton = (ImageView) view.findViewById(R.id.item_delete);
        }

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
