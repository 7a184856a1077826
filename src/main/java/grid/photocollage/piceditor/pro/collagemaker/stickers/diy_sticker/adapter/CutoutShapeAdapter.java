/*
 * Adapter for a RecyclerView of cutout shapes supplied by the ShapeProvider singleton. Each item
 * is 76 dp wide and as tall as the list. The item at selectedPosition shows the shape's selected
 * icon, and every other item shows its normal icon. A tap first reports the position to the
 * registered listener, then moves the highlight by redrawing only the old and new items.
 */
package grid.photocollage.piceditor.pro.collagemaker.stickers.diy_sticker.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ads.mediation.DisplayUtil2;
import com.bumptech.glide.Glide;
import com.ads.mediation.ImageSource;
import com.ads.mediation.ShapeProvider;

import grid.photocollage.piceditor.pro.collagemaker.R;

public class CutoutShapeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;

    private ShapeProvider shapeProvider;
    /**
     * Starts at 0, so the first shape is highlighted before any tap.
     */
    private int selectedPosition = 0;
    private OnItemClickListener itemClickListener;

    public CutoutShapeAdapter(Context context) {
        this.context = context;
        shapeProvider = ShapeProvider.getInstance(context);

        decodeOptions = new BitmapFactory.Options();
        // Decodes at a quarter of the width and height, so an 800x800 image becomes 200x200.
        // RGB_565 uses 2 bytes per pixel instead of 4.
        decodeOptions.inSampleSize = 4;
        decodeOptions.inJustDecodeBounds = false;
        decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
    }

    BitmapFactory.Options decodeOptions;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public CutoutShapeViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        // With a null parent, attachToRoot is ignored and no layout params are inherited, so they
        // are set explicitly on the next line.
        View convertView = layoutInflater.inflate(R.layout.pcp_ds_item_shape, null, true);
        convertView.setLayoutParams(new RecyclerView.LayoutParams(DisplayUtil2.dpToPx(context, 76.0f),
                RecyclerView.LayoutParams.MATCH_PARENT));
        return new CutoutShapeViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final CutoutShapeAdapter.CutoutShapeViewHolder cutoutShapeViewHolder = (CutoutShapeAdapter.CutoutShapeViewHolder) holder;

        ImageSource pic = shapeProvider.getItem(position);
        // Items are recycled, so each bind must pick one of the two icons; otherwise a stale
        // highlight would remain.
        if (position == selectedPosition) {
            Glide.with(context).load(pic.getSelecticonDraw()).into((((CutoutShapeAdapter.CutoutShapeViewHolder) cutoutShapeViewHolder).iconView));
        } else {
            Glide.with(context).load(pic.getIconDraw()).into((((CutoutShapeAdapter.CutoutShapeViewHolder) cutoutShapeViewHolder).iconView));
        }


        // The tag carries the shape's ImageSource, so code holding only the item view can read
        // which shape it shows.
        cutoutShapeViewHolder.itemView.setTag(pic);

        cutoutShapeViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener must be set before the first tap. The position is the one captured at
                // bind time, and the listener runs before the highlight moves.
                itemClickListener.onItemClick(cutoutShapeViewHolder.itemView, position);
                CutoutShapeAdapter.this.setSelectedPosition(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return shapeProvider.getCount();
    }

    /**
     * Rebinds the previous and the new item. Selecting the already-selected position rebinds that
     * one item twice.
     */
    public void setSelectedPosition(int selectedPosition) {
        int lastPosition = this.selectedPosition;
        this.selectedPosition = selectedPosition;
        notifyItemChanged(lastPosition);
        notifyItemChanged(this.selectedPosition);
    }

    class CutoutShapeViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private ImageView selectView;

        public CutoutShapeViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.img_res);

            selectView = (ImageView) itemView.findViewById(R.id.img_select);

        }
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

}
