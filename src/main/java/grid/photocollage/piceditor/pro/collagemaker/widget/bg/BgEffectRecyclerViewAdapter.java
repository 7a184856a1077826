/*
 * Shows colour effect items as a horizontal strip of tinted swatches, one of which carries a
 * selection indicator. The selected index lives in this adapter. A tap updates it, tells the
 * OnEffectSelectedListener, and then rebinds every row so the indicator moves. setSelectedPosition
 * changes the index from outside without calling the listener.
 */
package grid.photocollage.piceditor.pro.collagemaker.widget.bg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ads.mediation.BitmapLoader2;
import com.ads.mediation.ColorHolder;
import com.ads.mediation.ImageSource;

import grid.photocollage.piceditor.pro.collagemaker.R;

import java.util.List;

public class BgEffectRecyclerViewAdapter extends RecyclerView.Adapter {
    private List<ImageSource> effects;
    /**
     * Index of the highlighted item, starting at the first. Nothing checks it against the list
     * size when it is set from outside.
     */
    private int selectedPosition = 0;
    private OnEffectSelectedListener listener;
    private boolean enabled = true;
    private Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((EffectViewHolder) holder, position);
    }

    public BgEffectRecyclerViewAdapter(Context context, List<ImageSource> effects) {
        this.context = context;
        this.effects = effects;
    }

    public interface OnEffectSelectedListener {
        /**
         * Called when an item is clicked.
         */
        public void onEffectSelected(int pos, ImageSource effectName, boolean isEdit);
    }

    /**
     * Inflates against the parent without attaching it, so the item layout's own layout params are
     * kept.
     */
    public EffectViewHolder createHolder(ViewGroup parent, int viewType) {
        return new EffectViewHolder(LayoutInflater.from(context).inflate(R.layout.pp_view_square_bgeffect_recycler_adapter_item_pro, parent, false));
    }

    public void bindHolder(EffectViewHolder holder, int position) {
        holder.bindView(effects, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    class EffectViewHolder extends RecyclerView.ViewHolder {
        ImageView mainImage;
        ImageView selectIndicator;

        ImageView noneImage;
        View whiteBox;

        public EffectViewHolder(View view) {
            super(view);

            mainImage = (ImageView) view.findViewById(R.id.img_main);
            selectIndicator = (ImageView) view.findViewById(R.id.img_select);
            noneImage = (ImageView)view.findViewById(R.id.img_main_color_none);
            whiteBox = view.findViewById(R.id.white_color_box);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition returns a negative value while the row has no current
                    // position. The bounds check skips the click in that case, and also when the
                    // list has shrunk.
                    int p = getAdapterPosition();
                    if (p >= 0 && p < effects.size()) {
                        // The index is stored before the listener runs, so a listener that calls
                        // getSelectedPosition sees the new value. The full refresh afterwards
                        // clears the old indicator and draws the new one.
                        selectedPosition = p;

                        if (listener != null) {
                            listener.onEffectSelected(p, effects.get(p), false);
                        }

                        notifyDataSetChanged();
                    }
                }
            });
        }

        public void bindView(List<ImageSource> items, int position) {
            // Items named "none" show an asset icon and hide the swatch with INVISIBLE, which
            // keeps its space. All other items hide that icon and tint the swatch with getColor2.
            ColorHolder colorItem = (ColorHolder) items.get(position);
            if(colorItem.getName().equals("none")) {
                String resource = colorItem.getIconFileName();

                // Loads the icon only when a non-empty file name is given.
                if(resource!=null&&!resource.equals("")) {
                    Bitmap imageSource = BitmapLoader2.loadFromAssets(context, colorItem.getIconFileName());
                    noneImage.setVisibility(View.VISIBLE);
                    noneImage.setImageBitmap(imageSource);
                }
                mainImage.setVisibility(View.INVISIBLE);
            } else {
                noneImage.setVisibility(View.GONE);
                mainImage.setVisibility(View.VISIBLE);
                mainImage.setColorFilter(colorItem.getColor2());
            }
            if (position == selectedPosition) {
                selectIndicator.setVisibility(View.VISIBLE);
            } else {
                selectIndicator.setVisibility(View.INVISIBLE);
            }
            // The white box appears only for a pure white swatch that is not selected, because the
            // selected row shows the indicator instead. Example: a white item at index 2 shows the
            // box while selection is 0 and hides it while selection is 2.
            if(colorItem.getColor2()==Color.WHITE&&position!=selectedPosition){
                whiteBox.setVisibility(View.VISIBLE);
            } else {
                whiteBox.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return effects.size();
    }

    public void setOnEffectSelectedListener(OnEffectSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Returns early when the index is unchanged, which avoids a full rebind. The listener is never
     * called from here.
     */
    public void setSelectedPosition(int pos) {
        if (this.selectedPosition == pos) {
            return;
        }

        selectedPosition = pos;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return this.selectedPosition;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
