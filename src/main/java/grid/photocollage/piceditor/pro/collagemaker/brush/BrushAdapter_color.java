/*
 * Feeds a RecyclerView brush picker from one or two item providers. It flattens them into one list
 * in which the secondary provider's items follow the primary's second item. Each row shows either
 * a filled rounded swatch (color, line and solid color items) or an icon bitmap (icon and image
 * brush items), and the row whose index equals selectedPosition gets the highlight. A tap stores
 * the tapped item in selectedItem, reports it to the click listener, then moves selectedPosition
 * so that only the old and new rows rebind. Both start at index 0, so the first item counts as
 * selected before any tap.
 */
package grid.photocollage.piceditor.pro.collagemaker.brush;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ads.mediation.BrushStyle;
import com.ads.mediation.ColorSettings;
import com.ads.mediation.IconBrushSettings;
import com.ads.mediation.ImageBrushSettings;
import com.ads.mediation.ItemProvider;
import com.ads.mediation.LineSettings;
import com.ads.mediation.PickerItem;
import com.ads.mediation.SolidColorSettings;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.newsticker.view.XCRoundRectImageView;

import java.util.ArrayList;

public class BrushAdapter_color extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context context;
    private ArrayList<PickerItem> items;
    private ItemProvider primaryProvider;
    private ItemProvider secondaryProvider;
    private OnItemClickListener itemClickListener;
    /**
     * When true, rows inflate the alternate item layout and the Holder looks up only the image
     * view, not the round swatch.
     */
    private boolean fangLayout = false;

    private PickerItem selectedItem;

    public BrushAdapter_color(Context context, ItemProvider primaryProvider, ItemProvider secondaryProvider) {
        this.context = context;
        this.primaryProvider = primaryProvider;
        this.secondaryProvider = secondaryProvider;
        loadItems();
    }

    public BrushAdapter_color(Context context, ItemProvider primaryProvider, boolean fangLayout) {
        this.context = context;
        this.primaryProvider = primaryProvider;
        this.fangLayout = fangLayout;
        loadItems();
    }

    public BrushAdapter_color(Context context, ItemProvider primaryProvider) {
        // The cast picks the two-provider constructor, with no secondary provider.
        this(context, primaryProvider, (ItemProvider) null);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Example: a primary with four items and a secondary with three give p0, p1, s0, s1, s2, p2,
     * p3; a primary with fewer than two items never pulls in the secondary. An empty primary makes
     * items.get(0) throw, since the first item is taken as the initial selection.
     */
    private void loadItems() {
        items = new ArrayList<>();
        for(int i=0; i < primaryProvider.getCount(); i++) {
            items.add(primaryProvider.getItem(i));
            if(i==1 && secondaryProvider != null) {
                for(int j=0; j < secondaryProvider.getCount(); j++){
                    items.add(secondaryProvider.getItem(j));
                }
            }

        }
        selectedItem = items.get(0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Holder holder = createHolder(parent, viewType);
        return holder;
    }

    /**
     * viewType is ignored; every row uses the one layout chosen by fangLayout.
     */
    public Holder createHolder(ViewGroup parent, int viewType) {
        View view;
        if(fangLayout) {
            view = LayoutInflater.from(context).inflate(R.layout.pcp_item_brushcolorfang, null);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.pcp_item_brushcolor, null);
        }
        Holder holder = new Holder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The highlight compares the row index with selectedPosition, not the item with
        // selectedItem.
        Holder holder1 = (Holder)holder;
        final PickerItem item = items.get(position);
        if(item instanceof ColorSettings) {
            holder1.roundView.setVisibility(View.VISIBLE);
            holder1.imageView.setVisibility(View.GONE);
            holder1.roundView.setColor(((ColorSettings) item).getColor());
            if(position == selectedPosition) {
                holder1.roundView.setIshasside(true);
                holder1.roundView.setStrokeStyle(1, Color.parseColor("#FB187C"));
            }else {
                holder1.roundView.setIshasside(false);
            }
        } else if (item instanceof LineSettings) {
            holder1.roundView.setVisibility(View.VISIBLE);
            holder1.imageView.setVisibility(View.GONE);
            holder1.roundView.setColor(((LineSettings) item).getColor());
            if(position == selectedPosition) {
                holder1.roundView.setIshasside(true);
                holder1.roundView.setStrokeStyle(1, Color.parseColor("#FB187C"));
            }else {
                holder1.roundView.setIshasside(false);
            }
        } else if(item instanceof SolidColorSettings) {
            holder1.roundView.setVisibility(View.VISIBLE);
            holder1.imageView.setVisibility(View.GONE);
            holder1.roundView.setColor(((SolidColorSettings) item).getColor());
            if(position == selectedPosition) {
                holder1.roundView.setIshasside(true);
                holder1.roundView.setStrokeStyle(1, Color.parseColor("#FB187C"));
            }else {
                holder1.roundView.setIshasside(false);
            }
        }  else if(item instanceof IconBrushSettings) {
            holder1.roundView.setVisibility(View.GONE);
            holder1.imageView.setVisibility(View.VISIBLE);
            holder1.imageView.setImageBitmap(item.getIconBitmap());
            if(position == selectedPosition) {
                holder1.imageView.setChoose(true);
            }else {
                holder1.imageView.setChoose(false);
            }
        } else if (item instanceof ImageBrushSettings) {
            holder1.imageView.setVisibility(View.VISIBLE);
            holder1.imageView.setImageBitmap(item.getIconBitmap());
            if(position == selectedPosition) {
                holder1.imageView.setChoose(true);
            }else {
                holder1.imageView.setChoose(false);
            }
        }
        // The click handler is attached only when a listener is already set at bind time, so rows
        // bound earlier stay unclickable until they are rebound.
        if(itemClickListener != null) {
            holder1.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new StringBuilder().append("brush - ").append(selectedItem.getName()).append(" ").append(position);
                    // selectedItem is updated before the listener runs, so getSelectedBrush called
                    // inside the callback already returns the tapped item; the highlight moves
                    // afterwards through setSelectedPosition.
                    selectedItem = item;
                    itemClickListener.onItemClick(position, selectedItem);
                    setSelectedPosition(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public BrushStyle getSelectedBrush() {
        // The cast fails at run time if the selected item is not a BrushStyle.
        return (BrushStyle)selectedItem;
    }

    /**
     * A real change rebinds every row; setting the same index does nothing.
     */
    public void setColorIndex(int colorIndex) {
        if(colorIndex != this.colorIndex) {
            this.colorIndex = colorIndex;
            notifyDataSetChanged();
        }
    }



    /**
     * Holds the swatch and image views for one row; which of them are looked up depends on
     * fangLayout when the holder is created.
     */
    public class Holder extends RecyclerView.ViewHolder {

        private MyRoundView roundView;
        private XCRoundRectImageView imageView;

        public Holder(View itemView) {
            super(itemView);
            if(fangLayout) {
                imageView = (XCRoundRectImageView) itemView.findViewById(R.id.myroundimg);
            } else {
                roundView = (MyRoundView) itemView.findViewById(R.id.myroundview);
                imageView = (XCRoundRectImageView) itemView.findViewById(R.id.myroundimg);
                imageView.setCircle(false);
            }
        }

    }

    private int colorIndex = 0;

    /**
     * Receives the adapter position and the item of the tapped row.
     */
    public static interface OnItemClickListener {
        public void onItemClick(int i, PickerItem item);
    }
    private int selectedPosition = 0;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {

        // Rebinding both the new and the previous index moves the highlight from one row to the
        // other; an unchanged position triggers nothing.
        if(this.selectedPosition != selectedPosition) {
            int oldPos = this.selectedPosition;
            this.selectedPosition = selectedPosition;
            notifyItemChanged(this.selectedPosition);
            notifyItemChanged(oldPos);
        }
    }
}
