/*
 * Shows a grid of sticker icons for one group, taken from a CategoryStickerProvider, with a
 * selection marker on each item driven by a per-group boolean array that StickerImage holds. The
 * constructor calls loadStickers, which picks the provider: it reuses one cached on the category,
 * or builds a new one and caches it unless it is empty or the category is HISTORY.
 * onBindViewHolder decodes each icon from that provider and sets the marker from the shared array.
 * Taps go to the listener, and toggleSticker flips both the array entry and the marker. The column
 * count chooses between the four-column and three-column item layouts.
 */
package grid.photocollage.piceditor.pro.collagemaker.newsticker.activity.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ads.mediation.Logger;
import com.ads.mediation.BitmapUtils;
import com.ads.mediation.CategoryStickerProvider;
import com.ads.mediation.OnlineSticker;
import com.ads.mediation.StickerCategory;
import com.ads.mediation.ViewTouchEffects;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.newsticker.activity.StickerImage;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Grid of sticker icons for one group. Selection lives in the boolean array that
 * StickerImage.getCheckedStates() holds at groupIndex, indexed by adapter position.
 */
public class Sticker2Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private CategoryStickerProvider assetsManager;
    private Context context;
    private StickerClickListener itemClickListener;
    private StickerCategory stickerType;
    private int groupIndex;
    private int columns;
    private static ByteArrayOutputStream outputBuffer;

    private List<StickerViewHolder> holders = new ArrayList<>();

    /**
     * Reads only the file header because inJustDecodeBounds is set, so no pixel memory is
     * allocated. Returns {width, height}, and both stay -1 when the file cannot be decoded.
     */
    public static int[] decodeImageSize(String src) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src, opts);
        return new int[]{opts.outWidth, opts.outHeight};
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    @Override
    public long getItemId(int position) {
        // The id equals the position, so an id stays tied to an item only while the item order
        // does not change.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final StickerViewHolder viewHolder = ((StickerViewHolder) holder);
        // The cast assumes every provider item at an adapter position is an OnlineSticker.
        final OnlineSticker sticker = (OnlineSticker) assetsManager.getItem(position);
        // Any exception while decoding skips setImageBitmap, so a recycled holder keeps showing
        // its previous icon.
        try {
            Bitmap bitmap = null;
         //大类为history的情况下
            if (stickerType == StickerCategory.HISTORY) {
                bitmap = sticker.decodeCacheBitmap();
            } else {
                bitmap = sticker.loadSampledIcon();
            }

            viewHolder.icon.setImageBitmap(bitmap);

        } catch (Exception e) {
            e.printStackTrace();
        }

        viewHolder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives the marker view and its current visibility, VISIBLE or
                // INVISIBLE, plus the position captured when this view was bound.
                itemClickListener.onItemClick(viewHolder.selectedIcon, viewHolder.selectedIcon.getVisibility(), position);
            }
        });

        ViewTouchEffects.setBounceAnimation(viewHolder.icon, context);

/**
 * Maintain a selected or unselected
 */
        try {
            // The array for groupIndex is indexed by adapter position. A missing or too-short
            // array throws here, and the catch only logs it, so the marker keeps whatever
            // visibility the recycled view had.
            boolean[] booleen= StickerImage.getCheckedStates().get(groupIndex);
            if (booleen[position] == true) {
                viewHolder.selectedIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.selectedIcon.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // This requires assetsManager to be set by loadStickers, which returns early without
        // setting it when the group index is negative.
        int count = assetsManager.getCount();
        return count;
    }

    public void recycleIcons() {
        for (StickerViewHolder viewHolder : holders) {
            BitmapUtils.recycleBitmap(viewHolder.icon);
        }
    }

    //切换选中状态
    public void toggleSticker(int gIndex, final int postion, View view) {
        Logger.e(" "+gIndex+" "+postion);
        // A negative group index ignores the toggle entirely.
        if(gIndex>=0) {
            boolean[] booleen = StickerImage.getCheckedStates().get(gIndex);
            // The marker is set from the value before the flip, so an entry that was false becomes
            // true and its marker becomes VISIBLE.
            if (booleen[postion] == true) {
                view.setVisibility(View.INVISIBLE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
            StickerImage.getCheckedStates().get(gIndex)[postion]=!StickerImage.getCheckedStates().get(gIndex)[postion];
            // Records the toggled group so later binds read that group's array.
            groupIndex = gIndex;
        }
    }

////根据groupIndex 加载 小图标
    public void loadStickers(int groupIndex, StickerCategory type) {
        if(groupIndex<0){
            return;
        }
        stickerType = type;
        if (this.groupIndex != groupIndex) {
            this.groupIndex = groupIndex;
        }

        // The provider is cached on the category. A new one is always assigned to assetsManager,
        // but it is cached only when it is non-empty and the category is not HISTORY, so HISTORY
        // builds a fresh provider on every load.
        if (type.getStickerAssetsManager() == null) {
            assetsManager = new CategoryStickerProvider(context, type);
            if (assetsManager.getCount() == 0 ||
                    type.equals(StickerCategory.HISTORY)) {
                return;
            }
            type.setStickerAssetsManager(assetsManager);
        } else {
            assetsManager = type.getStickerAssetsManager();
        }
    }

    class StickerViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private ImageView selectedIcon;
        private ImageView deleteIcon;

        public StickerViewHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.item_icon);
            selectedIcon = (ImageView) view.findViewById(R.id.item_selected);
            deleteIcon = (ImageView) view.findViewById(R.id.item_delete);
        }
    }


    public StickerViewHolder createHolder(ViewGroup parent, int viewType) {
        StickerViewHolder holder;
        // Only exactly 4 uses the four-column layout; any other value, such as 3 or 5, uses the
        // three-column one.
        if (columns == 4) {
            View view = LayoutInflater.from(context).inflate(R.layout.pcp_layout_grid_item_four, parent, false);
            holder = new StickerViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.pcp_layout_grid_item_three, parent, false);
            holder = new StickerViewHolder(view);
        }
        return holder;
    }

    public interface StickerClickListener {
        /**
         * view is the selection marker, pos is that marker's visibility constant, and position is
         * the adapter position.
         */
        void onItemClick(View view, int pos,int position);
    }

    /**
     * The fields are assigned before loadStickers because it uses context to build the provider.
     */
    public Sticker2Adapter(Context context, StickerCategory category, int groupIndex,int columns) {
        this.context = context;
        stickerType = category;
        this.columns = columns;
        this.groupIndex = groupIndex;
        loadStickers(this.groupIndex, stickerType);
    }

    public void setOnItemClickListener(StickerClickListener listener) {
        itemClickListener = listener;
    }


    ////提供对应 category 的 assetsManager
    public CategoryStickerProvider getAssetsManager() {
        // Returns null until loadStickers has assigned a provider.
        return assetsManager == null ? null : assetsManager;
    }

}
