/*
 * Presents a row of frame colors. Index 0 is a no-color choice drawn as a circular image, and
 * indices 1 to 20 show the COLORS entries shifted by one. selectedIndex starts at DEFAULT_INDEX
 * and marks one row. A tap tells the OnColorSelectedListener the position, then moves the
 * selection and rebinds the old and new rows. previousIndex remembers the prior choice so that
 * restoreSelection can swap back to it.
 */
package grid.photocollage.piceditor.pro.collagemaker.widget.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ads.mediation.Logger;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.brush.MyRoundView;
import grid.photocollage.piceditor.pro.collagemaker.newsticker.view.XCRoundRectImageView;

public class FramerColoraAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int DEFAULT_INDEX = 1;
    /**
     * Packed ARGB ints; entry k is shown at adapter position k+1.
     */
    public static int[] COLORS = {
            -16777216, -138382, -73243, -480611, -2971945, -8278550, -8657922, -5058364, -5583224, -2767983,
            -1, -3460540, -294851, -38749, -6014065, -15782263, -16413760, -14644869, -9534933, -9222356
    };
    /**
     * Written only by setSelectedIndex and restoreSelection, and 0 until one of them runs.
     */
    int previousIndex;
    private OnColorSelectedListener colorListener;
    private int selectedIndex = DEFAULT_INDEX;
    private Context context;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    public FramerColoraAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    public ColorHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        return new ColorHolder(LayoutInflater.from(context).inflate(R.layout.pcp_item_brushcolor, null));
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ColorHolder colorHolder = (ColorHolder) holder;
        // Position 0 hides the color circle, shows the no-color image, and marks it chosen when it
        // is selected.
        if (position == 0) {
            colorHolder.roundImage.setVisibility(View.VISIBLE);
            colorHolder.roundImage.setImageResource(R.drawable.noframercolor);
            Logger.e(selectedIndex == 0);
            colorHolder.roundImage.setChoose(selectedIndex == 0);
            colorHolder.roundView.setVisibility(View.GONE);
            colorHolder.roundView.setIshasside(position == selectedIndex ? true : false);
        } else {
            colorHolder.roundView.setVisibility(View.VISIBLE);
            colorHolder.roundImage.setVisibility(View.GONE);
            // The index is offset by one because position 0 has no color: position 1 shows
            // COLORS[0] and position 20 shows COLORS[19].
            colorHolder.roundView.setColor(COLORS[position - 1]);
            colorHolder.roundView.setIshasside(position == selectedIndex ? true : false);
        }
        colorHolder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // getAdapterPosition gives the row's index at tap time rather than at bind time.
                // The listener must be set before any tap because it is called without a null
                // check.
                colorListener.onColorSelected(colorHolder.getAdapterPosition());
                setSelectedIndex(colorHolder.getAdapterPosition());
            }
        });
    }

    public void setColorListener(OnColorSelectedListener listener) {
        this.colorListener = listener;
    }

    @Override
    public int getItemCount() {
        // One extra row for the no-color entry, so 21 rows.
        return COLORS.length + 1;
    }

    public void setSelectedIndex(int selectedIndex) {
        if (this.selectedIndex != selectedIndex) {
            this.previousIndex = this.selectedIndex;
            this.selectedIndex = selectedIndex;
            this.notifyItemChanged(previousIndex);
            this.notifyItemChanged(selectedIndex);
        }
    }

    /**
     * Acts only while DEFAULT_INDEX is selected: it swaps selectedIndex and previousIndex and
     * rebinds both. E.g. after choosing 5 and then 1, previousIndex is 5, so this returns to 5 and
     * leaves 1 as previousIndex.
     */
    public void restoreSelection() {
        if (this.selectedIndex == DEFAULT_INDEX) {
            int t = previousIndex;
            previousIndex = selectedIndex;
            selectedIndex = t;
            this.notifyItemChanged(previousIndex);
            this.notifyItemChanged(selectedIndex);
        }
    }

    public interface OnColorSelectedListener {
        void onColorSelected(int index);
    }

    /**
     * Holds the color circle and the circular image that share each cell; the image is set to
     * circle mode once at creation.
     */
    class ColorHolder extends RecyclerView.ViewHolder {

        private MyRoundView roundView;
        private XCRoundRectImageView roundImage;


        public ColorHolder(View view) {
            super(view);
            this.roundView = (MyRoundView) view.findViewById(R.id.myroundview);
            this.roundImage = (XCRoundRectImageView) view.findViewById(R.id.myroundimg);
            this.roundImage.setCircle(true);
        }
    }
}
