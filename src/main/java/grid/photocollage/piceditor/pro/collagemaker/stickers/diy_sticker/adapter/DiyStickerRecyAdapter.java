/*
 * Lists the user's DIY stickers, found by a recursive scan of the small-sticker directory under
 * external storage, as a grid. Adapter position 0 is a fixed add cell, and position p shows
 * stickerList entry p - 1, so the count is the list size plus one. Taps and long presses on an
 * icon are forwarded with their position to the listeners the activity sets. In edit mode each
 * sticker shows a delete button, which removes the small file and its full-size copy and then
 * rescans and redraws everything.
 */
package grid.photocollage.piceditor.pro.collagemaker.stickers.diy_sticker.adapter;

import android.content.Context;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.ads.mediation.AppRegistry;
import com.ads.mediation.ImageItem;
import com.bumptech.glide.Glide;
import com.ads.mediation.ImageSource;
import com.ads.mediation.DisplayUtil2;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.stickers.diy_sticker.DiyConstructActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DiyStickerRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Replaced with a fresh list on every loadStickers call. Entry i sits at adapter position i +
     * 1.
     */
    private List<ImageItem> stickerList;
    private List<ItemViewHolder> viewHolders;

    private boolean enabled = true;

    private ItemViewHolder currentHolder;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private OnItemDeleteListener onItemDeleteListener;
    private OnItemMessageListener onItemMessageListener;
    /**
     * Controls whether sticker cells show their delete button; change it through setEditMode so
     * the grid redraws.
     */
    private boolean editMode;
    private int selectedIndex;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public DiyStickerRecyAdapter(Context context) {
        this.context = context;
        viewHolders = new ArrayList<>();
        // The scan runs in the constructor, on the calling thread, so the list exists before the
        // first getItemCount call.
        loadStickers();
    }

    public void loadStickers() {
        this.stickerList = new ArrayList<>();
        String appName = AppRegistry.getAppName(context.getPackageName());
        // The path is the external storage path, then "/", then the app name, then
        // "/.diysticker_small". If that directory is missing, scanStickers sees a zero-length
        // non-directory, the delete call finds nothing, and the list stays empty.
        File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/" + appName + DiyConstructActivity.SMALL_STICKER_DIR_PATH);
        scanStickers(dir, stickerList);


    }

    public List<ImageItem> getStickerList() {
        return stickerList;
    }

    /**
     * Directories are descended into recursively, and every other non-empty entry becomes one
     * ImageItem in filterList.
     */
    private void scanStickers(File dir, List<ImageItem> filterList) {
        if (dir.isDirectory()) {

            File[] files = dir.listFiles();
            // listFiles returns null when the directory cannot be read, so that is treated as
            // having no stickers.
            if (files == null) {

                return;
            }

            for (File file : files) {
                scanStickers(file, filterList);
            }
            return;

        }

        // Zero-length files are deleted and skipped, so only files with content are listed.
        if (dir == null || dir.length() == 0) {
            dir.delete();
            return;
        }


        String path = dir.getAbsolutePath();
        // The name is "diy_" plus the file name, so "/x/.diysticker_small/s1.png" yields
        // "diy_s1.png".
        String name = "diy_" + path.substring(path.lastIndexOf("/") + 1);
        ImageItem pic = new ImageItem();
        pic.setContext(context);
        pic.setName(name);
        pic.setIconFileName(path);
        // Icon and image both use the small file's path with the CACHE source type. The activity
        // strips "_small" when it returns the path.
        pic.setImageFileName(path);
        pic.setIconType(ImageSource.ImageSourceType.CACHE);
        pic.setImageType(ImageSource.ImageSourceType.CACHE);

        filterList.add(pic);
        // The whole list is re-sorted after each file is added, so the final order is the one
        // defined by ImageItem.compareTo.
        Collections.sort(filterList, new Comparator<ImageItem>() {
            @Override
            public int compare(ImageItem o1, ImageItem o2) {
                return o1.compareTo(o2);
            }
        });

    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        View convertView = layoutInflater.inflate(R.layout.pcp_ds_layout_diysticker_grid_item, null, true);

        return new ItemViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // Listeners are replaced on every bind and capture that bind's position. Both click
        // listeners must be set before the user touches an icon.
        itemViewHolder.iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Parent and view are passed as null and the id as 0; only the position carries
                // meaning.
                onItemClickListener.onItemClick(null, null, position, 0);
            }
        });
        itemViewHolder.iconView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onItemLongClickListener.onItemLongClick(null, null, position, 0);
                // Returning true consumes the long press, so it does not also fire a click.
                return true;
            }
        });
        // The add cell uses a fixed 70 dp icon with no padding and hides both overlays. Recycled
        // views can arrive with sticker settings, and the else branch restores full size and
        // padding for the same reason.
        if (position == 0) {
            ViewGroup.LayoutParams layoutParams = itemViewHolder.iconView.getLayoutParams();
            layoutParams.width = DisplayUtil2.dpToPx(context, 70);
            layoutParams.height = DisplayUtil2.dpToPx(context, 70);

            Glide.with(context).load(R.drawable.pcp_diy_add).into(itemViewHolder.iconView);
            itemViewHolder.iconView.setPadding(0, 0, 0, 0);
            itemViewHolder.deleteView.setVisibility(View.INVISIBLE);
            itemViewHolder.selectedView.setVisibility(View.INVISIBLE);

        } else {
            final ImageItem imageItem = stickerList.get(position - 1);
            itemViewHolder.iconView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            itemViewHolder.iconView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            // The padding is 20 raw pixels, not dp.
            itemViewHolder.iconView.setPadding(20, 20, 20, 20);

            Glide.with(context).load(imageItem.getIconFileNameTest()).into(itemViewHolder.iconView);
            if (editMode) {
                itemViewHolder.deleteView.setVisibility(View.VISIBLE);
                itemViewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String path = imageItem.getIconFileName();
                        File file = new File(path);
                        // The small file is removed first. Its full-size copy is found by dropping
                        // every "_small", so "/x/.diysticker_small/s1.png" maps to
                        // "/x/.diysticker/s1.png".
                        file.delete();
                        if (file.length() == 0) {
                            file.delete();
                        }

                        path = path.replace("_small", "");
                        file = new File(path);
                        file.delete();
                        if (file.length() == 0) {
                            file.delete();
                        }
                        // Rescans storage and redraws every cell, so positions captured by earlier
                        // binds are refreshed.
                        loadStickers();
                        notifyDataSetChanged();
                    }
                });
            } else {
                // Recycled cells may still show a delete button from edit mode, so it is hidden
                // explicitly.
                itemViewHolder.deleteView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The extra item is the add cell, so an empty sticker list still yields one item.
        return stickerList.size() + 1;
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Redraws every cell so each delete button follows the new mode.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public void onItemMoved(int fromPosition, int toPosition) {
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private ImageView deleteView;
        private ImageView selectedView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.item_icon);
            selectedView = (ImageView) itemView.findViewById(R.id.item_selected);
            deleteView = (ImageView) itemView.findViewById(R.id.item_delete);
        }
    }


    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    public interface OnItemLongClickListener {
        public void onItemLongClick(AdapterView<?> parent, View view, int position, long id);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    public void setOnItemMessageListener(OnItemMessageListener listener) {
        this.onItemMessageListener = listener;
    }

    public interface OnItemMessageListener {
        public void onItemMessage(int what);
    }

    public void setOnItemDeleteListener(OnItemDeleteListener listener) {
        this.onItemDeleteListener = listener;
    }

    public interface OnItemDeleteListener {
        public void onItemDelete(ImageItem item);
    }
}
