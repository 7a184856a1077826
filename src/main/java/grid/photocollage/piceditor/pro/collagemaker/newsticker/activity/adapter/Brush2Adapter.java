/*
 * Adapter for one brush pack page, laid out as a grid of sticker icons. Icons come from a
 * ConfigStickerProvider that is cached on the BrushPack once it has items. Tick marks are read
 * from StickerImageBrush.getCheckedStates() for this adapter's page index. A tap hands the tick
 * view, its current visibility and the position to the SelectListener, which can flip the flag
 * through toggleSelected.
 */
package grid.photocollage.piceditor.pro.collagemaker.newsticker.activity.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ads.mediation.BitmapUtils;
import com.ads.mediation.BrushPack;
import com.ads.mediation.ConfigStickerProvider;
import com.ads.mediation.OnlineSticker;
import com.ads.mediation.ViewTouchEffects;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.newsticker.activity.StickerImageBrush;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class Brush2Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Recycled by releaseImages.
     */
    private List<ItemViewHolder> holders = new ArrayList<>();
    private Context context;
    private ConfigStickerProvider assetsManager;
    private BrushPack stickerType;
    private SelectListener selectListener;
    private int spanCount;
    /**
     * Row of StickerImageBrush.getCheckedStates() that the tick marks of this page read and write.
     */
    private int pageIndex;

    public Brush2Adapter(Context context, BrushPack type, int pIndex, int spanCount) {
        this.context = context;
        stickerType = type;
        this.spanCount = spanCount;
        pageIndex = pIndex;
        setupAssets(pageIndex, stickerType);
    }

    public ItemViewHolder createHolder(ViewGroup parent, int viewType) {
        // A span count of 4 uses the four-column item layout; any other value uses the
        // three-column layout.
        if (spanCount == 4) {
            return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.pcp_layout_grid_item_four, parent, false));
        } else {
            return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.pcp_layout_grid_item_three, parent, false));
        }
    }

    /**
     * Decodes bounds only, so no pixel memory is allocated; returns {width, height}.
     */
    public static int[] getImageSize(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        return new int[]{options.outWidth, options.outHeight};
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final ItemViewHolder viewHolder = (ItemViewHolder) holder;
        try {
            // Icon load failures are printed and leave the icon unchanged.
            viewHolder.icon.setImageBitmap(((OnlineSticker) assetsManager.getItem(position)).loadSampledIcon());
        } catch (Exception e) {
            e.printStackTrace();
        }
        viewHolder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be set before the first tap; the second argument carries the
                // tick mark's visibility at the moment of the tap.
                selectListener.onItemSelected(viewHolder.selectedMark, viewHolder.selectedMark.getVisibility(), position);
            }
        });

        ViewTouchEffects.setBounceAnimation(viewHolder.icon, context);

        // A position past the flag array (30 entries) or a page with no flag array lands in the
        // catch, leaving the tick mark as the recycled view had it.
        try {
            boolean[] array = StickerImageBrush.getCheckedStates().get(pageIndex);
            if (array[position]) {
                viewHolder.selectedMark.setVisibility(View.VISIBLE);
            } else {
                viewHolder.selectedMark.setVisibility(View.INVISIBLE);
            }
        } catch (Exception ioe) {
            ioe.printStackTrace();
        }
    }

    private static ByteArrayOutputStream byteBuffer;

    @Override
    public int getItemCount() {
        return assetsManager.getCount();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private ImageView deleteMark;
        private ImageView selectedMark;

        public ItemViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.item_icon);
            selectedMark = itemView.findViewById(R.id.item_selected);
            deleteMark = itemView.findViewById(R.id.item_delete);
            // Tattoo packs get an item background behind the icon.
            if (stickerType == BrushPack.TATOO) {
                icon.setBackgroundResource(R.drawable.item_bc);
            }
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void releaseImages() {
        for (ItemViewHolder holder : holders) {
            BitmapUtils.recycleImage(holder.icon);
        }
    }

    /**
     * Shows or hides the tick from the flag's old value (set → GONE, unset → VISIBLE), then flips
     * the flag and takes index as this adapter's page. A negative index does nothing.
     */
    public void toggleSelected(int index, int position, View v) {
        if (index >= 0) {
            boolean[] array = StickerImageBrush.getCheckedStates().get(index);
            if (array[position]) {
                v.setVisibility(View.GONE);
            } else {
                v.setVisibility(View.VISIBLE);
            }
            StickerImageBrush.getCheckedStates().get(index)[position] = !StickerImageBrush.getCheckedStates().get(index)[position];
            pageIndex = index;
        }
    }

    /**
     * Reuses the provider already cached on the pack. A new provider is cached only when it has
     * items, so an empty pack builds a fresh one on every call; a negative index leaves all state
     * unchanged.
     */
    public void setupAssets(int index, BrushPack type) {
        if (index >= 0) {
            stickerType = type;
            if (pageIndex != index) {
                pageIndex = index;
            }
            if (type.getStickerAssetsManager() == null) {
                assetsManager = new ConfigStickerProvider(context, type);
                if (assetsManager.getCount() != 0) {
                    type.setStickerAssetsManager(assetsManager);
                }
            } else {
                assetsManager = type.getStickerAssetsManager();
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    public interface SelectListener {
        void onItemSelected(View view, int timer, int position);
    }

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public ConfigStickerProvider getAssetsManager() {
        if (assetsManager != null) {
            return assetsManager;
        }
        return null;
    }
}
