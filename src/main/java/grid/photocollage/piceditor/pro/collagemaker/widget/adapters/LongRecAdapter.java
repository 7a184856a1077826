/*
 * Lists BitmapItem bitmaps followed by one extra cell for adding more. getItemCount is the item
 * count plus one, and onBindViewHolder recognises the extra cell by position == items.size(). That
 * cell hides the delete badge, shows the add drawable and sends taps to onAddClick. Every other
 * cell shows its bitmap and sends delete-badge taps to onItemClick with the bound BitmapItem. The
 * items list is shared with the caller, who removes entries and then calls notifyItemRemovedAt.
 */
package grid.photocollage.piceditor.pro.collagemaker.widget.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ads.mediation.BitmapItem;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.lib.view.image.IgnoreRecycleImageView;

import java.util.ArrayList;

public class LongRecAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept by reference, so the caller's edits show up directly.
     */
    private ArrayList<BitmapItem> items;
    private Context context;
    private int sizeHint;
    private OnLongRecActionListener listener;
    /**
     * onAddClick comes from the trailing cell; onItemClick comes from an item's delete badge, not
     * from tapping the item itself.
     */
    public interface OnLongRecActionListener {
        void onAddClick();

        void onItemClick(BitmapItem item);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public LongRecAdapter(ArrayList<BitmapItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @NonNull
    public LongRecHolder createHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        RecyclerView.LayoutParams itemParams =
                new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        // Inflated without a parent, so the params set on the next line replace the layout's root
        // params.
        View view = inflater.inflate(R.layout.pcp_view_gallery_selected_item, null);
        view.setLayoutParams(itemParams);

        return new LongRecHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final LongRecHolder longRecHolder = (LongRecHolder) holder;
        // Holders move between the add cell and photo cells, so each branch resets every view it
        // touches: badge visibility, both image views and the item click listener.
        if (position == this.items.size()) {
            longRecHolder.deleteButton.setVisibility(View.GONE);
            longRecHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAddClick();

                    }
                }
            });
            longRecHolder.centerImage.setImageResource(R.drawable.pcp_addlongpic);
            longRecHolder.image.setImageBitmap(null);
            return;
        }

        longRecHolder.deleteButton.setVisibility(View.VISIBLE);

        // The item itself is captured, so the delete callback reports the right object even if
        // positions shift before the tap.
        final BitmapItem item = this.items.get(position);
        longRecHolder.centerImage.setImageBitmap(null);
        longRecHolder.image.setImageBitmap(item.getBitmap());

        longRecHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(item);
                }
            }
        });
        // Clears an add listener that a reused holder may still carry, so tapping a photo cell
        // does nothing.
        longRecHolder.itemView.setOnClickListener(null);
    }

    class LongRecHolder extends RecyclerView.ViewHolder{

        private IgnoreRecycleImageView image;
        private ImageView deleteButton;
        private ImageView centerImage;

        public LongRecHolder(@NonNull View view){
            super(view);
            image = (IgnoreRecycleImageView) view.findViewById(R.id.bg_icon_image);
            deleteButton = (ImageView) view.findViewById(R.id.item_delete);
            centerImage = (ImageView) view.findViewById(R.id.centeriv);

        }

    }

    @Override
    public int getItemCount() {
        // One more than items for the trailing add cell, so an empty list still shows that cell.
        return this.items.size() + 1;
    }

    public void setListener(OnLongRecActionListener listener) {
        this.listener = listener;
    }

    public void notifyItemRemovedAt(int index) {
        // Read after the caller removed the item; e.g. removing index 2 of 5 leaves 4 and rebinds
        // from 2, shifting later items and the add cell.
        int itemsCount = this.items.size();
        notifyItemRemoved(index);
        notifyItemRangeChanged(index, itemsCount);
    }
}
