/*
 * Feeds a RecyclerView with filter thumbnails taken from the FilterManager singleton, which
 * supplies both the count and each FilterSticker by position. Each holder is sized for low-memory
 * or normal devices when it is created. It is also kept in holders, so that releaseHolders can
 * later free every thumbnail and release the manager. Binding requests the sticker's icon through
 * a callback, shows its text when enabled, and marks the row at selectedPosition with adjustLine.
 * A tap reports the position through an AdapterView.OnItemClickListener and moves the selection,
 * which rebinds the old row and the new row.
 */
package grid.photocollage.piceditor.pro.collagemaker.widget.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ads.mediation.BitmapCallback2;
import com.ads.mediation.BitmapUtils;
import com.ads.mediation.DisplayUtil2;
import com.ads.mediation.FilterManager;
import com.ads.mediation.FilterSticker;
import com.ads.mediation.MemoryConfig;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.application.FotoCollageApplication;

import java.util.ArrayList;
import java.util.List;

public class FilterListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private AdapterView.OnItemClickListener itemClickListener;
    private FilterManager filterManager;
    /**
     * Every holder ever created; nothing here removes entries, and only releaseHolders reads them.
     */
    private List<FilterListAdapter.FilterHolder> holders = new ArrayList();
    private Context context;
    /**
     * Starts at 0, so the first filter is marked before any tap.
     */
    private int selectedPosition;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    public FilterListAdapter(Context context) {
        this.context = context;
        this.filterManager = FilterManager.getInstance(context);
    }

    public FilterListAdapter.FilterHolder createHolder(ViewGroup parent, int viewType) {
        View view = ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(R.layout.pcp_view_filter_item, (ViewGroup) null);
        // Height -1 is MATCH_PARENT, so each cell fills the list's height.
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, -1));
        // On low-memory devices the cell is 70dp wide with a 55x61dp centred image (gravity 17)
        // and the name text set to GONE. Otherwise only the root width changes, to the size68
        // dimension.
        if (MemoryConfig.isLowMemoryDevice()) {
            View rootView = view.findViewById(R.id.root_layout);
            ViewGroup.LayoutParams rootParams = new ViewGroup.LayoutParams(DisplayUtil2.dpToPx(this.context, 70.0F), -1);
            rootView.setLayoutParams(rootParams);
            rootView.setMinimumWidth(DisplayUtil2.dpToPx(this.context, 70.0F));
            View listItemImage = view.findViewById(R.id.filter_item_layout);
            FrameLayout.LayoutParams listImageParams = new FrameLayout.LayoutParams(DisplayUtil2.dpToPx(this.context, 55.0F), DisplayUtil2.dpToPx(this.context, 61.0F));
            listImageParams.gravity = 17;
            listItemImage.setLayoutParams(listImageParams);
            TextView nameText = (TextView) view.findViewById(R.id.filter_item_name_text);
            nameText.setVisibility(View.GONE);
        } else {
            View rootLayout = view.findViewById(R.id.root_layout);
            ViewGroup.LayoutParams rootParams = new ViewGroup.LayoutParams(this.context.getResources().getDimensionPixelSize(R.dimen.size68), -1);
            rootLayout.setLayoutParams(rootParams);
        }

        FilterListAdapter.FilterHolder holder = new FilterHolder(view);
        this.holders.add(holder);
        return holder;
    }


    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final FilterListAdapter.FilterHolder filterHolder = (FilterListAdapter.FilterHolder) holder;
        final FilterSticker sticker = (FilterSticker) this.filterManager.getItem(position);
        // Null or recycled bitmaps are skipped, so the image view keeps whatever it showed before.
        sticker.getAsyncIconBitmap(new BitmapCallback2() {

            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                if (bitmap == null || bitmap.isRecycled())
                    return;
                filterHolder.listImage.setImageBitmap(bitmap);
            }
        });
        if (sticker.getIsShowText()) {
            filterHolder.nameText.setText(sticker.getShowText());
        } else {
            filterHolder.nameText.setVisibility(View.INVISIBLE);
        }

        // A selected row at position 0 keeps adjustLine's current image; other selected rows get
        // icon_collage_mask_shape.
        if (position == this.selectedPosition) {
            if (position == 0) {
                filterHolder.adjustLine.setVisibility(View.VISIBLE);
            } else {
                if (sticker.getName().contains("S")) {
                    filterHolder.adjustLine.setImageResource(R.drawable.icon_collage_mask_shape);
                } else {
                    filterHolder.adjustLine.setImageResource(R.drawable.icon_collage_mask_shape);
                }
                filterHolder.adjustLine.setVisibility(View.VISIBLE);
            }
        } else {
            // Unselected rows get a fixed grey text color and a hidden marker line.
            filterHolder.nameText.setTextColor(Color.parseColor("#7F7D7D"));
            filterHolder.adjustLine.setVisibility(View.INVISIBLE);
        }

        filterHolder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Without a listener a tap does nothing, not even a selection change. The listener
                // receives null for the parent and the view, and 0 as the id.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(null, null, position, 0);
                    setSelectedPosition(position);
                    new StringBuilder().append("Filter - ").append(sticker.getShowText());
                }
            }
        });
    }

    /**
     * Selecting the current position does nothing. Otherwise both the new row and the old row are
     * rebound, so the marker moves.
     */
    public void setSelectedPosition(int position) {
        if (position != this.selectedPosition) {
            int old = this.selectedPosition;
            this.selectedPosition = position;
            notifyItemChanged(position);
            notifyItemChanged(old);
        }
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the manager, so getItem must cover every position below
        // it.
        int count = filterManager.getCount();
        return count;
    }

    public void setItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Frees the images of all holders created so far, including off-screen ones, then releases the
     * manager if one exists.
     */
    public void releaseHolders() {
        for (FilterListAdapter.FilterHolder holder : this.holders) {
            BitmapUtils.releaseImage(holder.listImage);
        }
        if (this.filterManager != null) {
            this.filterManager.release();
        }
    }

    /**
     * Looks up the row's views once, and the name text gets the app typeface at creation.
     */
    public class FilterHolder extends RecyclerView.ViewHolder {
        private ImageView adjustImage;
        private ImageView adjustLine;
        private ImageView listImage;
        private TextView nameText;


        public FilterHolder(View view) {
            super(view);
            adjustImage = (ImageView) view.findViewById(R.id.adjust_item_image);
            adjustLine = (ImageView) view.findViewById(R.id.adjust_item_line);
            listImage = (ImageView) view.findViewById(R.id.list_item_image);
            nameText = (TextView) view.findViewById(R.id.filter_item_name_text);
            nameText.setTypeface(FotoCollageApplication.defaultTypeface);
        }
    }
}
