/*
 * Adapter for the thumbnail strip: it binds one circular icon per resource id and shows a mark on
 * the single selected position. A tap moves the mark and reports the position through
 * ItemClickListener.onItemLongClick, which BgViewNew uses to switch pages. Taps are ignored until
 * a listener is set. BgViewNew also moves the mark itself through setSelectedPos when the pager
 * changes page.
 */
package grid.photocollage.piceditor.pro.collagemaker.widget.newbgview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ads.mediation.ItemClickListener;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.newsticker.view.XCRoundRectImageView;

import java.util.ArrayList;

public class BgbotAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<Integer> resIds = null;
    private ItemClickListener itemListener;
    /**
     * Index of the marked thumbnail; it starts at 0 until a caller sets it.
     */
    private Integer selectedPos = 0;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public BgbotAdapter(Context context, ArrayList<Integer> resIds) {
        this.context = context;
        this.resIds = resIds;
    }

    public BgListHolder createHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return new BgListHolder(inflater.inflate(R.layout.pcp_list_top_bg_item, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        BgListHolder bgListHolder = (BgListHolder) holder;
        bgListHolder.imageView.setImageResource(resIds.get(position));
        // Comparing an int with an Integer unboxes the Integer, so this compares values.
        if (position == selectedPos) {
            bgListHolder.selectedMark.setVisibility(View.VISIBLE);
        } else {
            bgListHolder.selectedMark.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, a tap neither moves the mark nor reports anything.
                if (itemListener != null) {
                    setSelectedPos(position);
                    itemListener.onItemLongClick(v, position);
                    // Rebinds every row, even though setSelectedPos has already requested the two
                    // rows that changed.
                    notifyDataSetChanged();
                }
            }
        });
    }

    public Integer getSelectedPos() {
        return selectedPos;
    }

    /**
     * Rebinds the previous and the new position only. For example, moving the mark from 2 to 5
     * rebinds rows 2 and 5. Setting the same value rebinds that one row.
     */
    public void setSelectedPos(Integer selectedPos) {
        Integer lastPos = this.selectedPos;
        this.selectedPos = selectedPos;
        notifyItemChanged(lastPos);
        notifyItemChanged(selectedPos);
    }

    @Override
    public int getItemCount() {
        return resIds.size();
    }

    /**
     * Holds the icon, drawn as a circle, and the mark view whose visibility onBindViewHolder
     * toggles.
     */
    public class BgListHolder extends RecyclerView.ViewHolder {
        XCRoundRectImageView imageView;
        ImageView selectedMark;

        public BgListHolder(View view) {
            super(view);
            imageView = (XCRoundRectImageView) view.findViewById(R.id.top_bg_img);
            imageView.setCircle(true);
            selectedMark = (ImageView) view.findViewById(R.id.bottomshow);
        }


    }

    public void setItemListener(ItemClickListener itemListener) {
        this.itemListener = itemListener;
    }
}
