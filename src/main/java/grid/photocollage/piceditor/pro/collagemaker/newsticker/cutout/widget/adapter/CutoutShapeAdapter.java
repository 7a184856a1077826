/*
 * Feeds shape icons from the shared ShapeIconManager into a list and highlights one selected item.
 * Binding reads each item by position and shows the select icon only on selectedPosition. A tap
 * reports the view and position to the listener and then moves the highlight. The highlight move
 * rebinds only the old and new rows.
 */
package grid.photocollage.piceditor.pro.collagemaker.newsticker.cutout.widget.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ads.mediation.DisplayUtil2;
import com.ads.mediation.PickerItem;
import com.ads.mediation.ShapeIconManager;

import grid.photocollage.piceditor.pro.collagemaker.R;

public class CutoutShapeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ShapeIconManager shapeManager;
    private Context context;
    /**
     * Starts at 0, so the first shape is highlighted before any tap.
     */
    private int selectedPosition = 0;
    private CutoutShapeAdapter.OnItemClickListener listener;

    public CutoutShapeAdapter(Context context) {
        this.context = context;
        shapeManager = ShapeIconManager.getInstance(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createShapeHolder(parent, viewType);
    }

    public CutoutShapeAdapter.ShapeViewHolder createShapeHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent drops the XML root's layout params, so an 80dp-wide,
        // full-height size is set explicitly.
        View rootView = inflater.inflate(R.layout.pcp_item_shape, null, true);
        rootView.setLayoutParams(new RecyclerView.LayoutParams(DisplayUtil2.dpToPx(context, 80f), ViewGroup.LayoutParams.MATCH_PARENT));
        CutoutShapeAdapter.ShapeViewHolder holder = new CutoutShapeAdapter.ShapeViewHolder(rootView);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        //填充内容
        PickerItem item = shapeManager.getItem(position);
        ((ShapeViewHolder) holder).imageView.setImageBitmap(item.getIconBitmap());
        ((ShapeViewHolder) holder).itemView.setTag(item);
        ((ShapeViewHolder) holder).selectIcon.setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);


        //每个item点击
        ((ShapeViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is told before the selection changes, so at that point
                // selectedPosition still holds the previous choice.
                listener.onItemClick(holder.itemView, position);

                setSelectedPosition(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return shapeManager.getCount();
    }

    /**
     * Notifies the old and new positions so just those two rows redraw their select icon. Tapping
     * the already selected item notifies the same row twice.
     */
    public void setSelectedPosition(int newPosition) {
        int oldPosition = selectedPosition;
        selectedPosition = newPosition;
        notifyItemChanged(oldPosition);
        notifyItemChanged(selectedPosition);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    class ShapeViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private ImageView selectIcon;

        public ShapeViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.img_res);
            selectIcon = (ImageView) itemView.findViewById(R.id.img_select);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
