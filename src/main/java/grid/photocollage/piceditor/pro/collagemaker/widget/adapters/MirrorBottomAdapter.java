/*
 * Fills a bottom menu of icon-and-label cells from two parallel arrays of resource ids, icons and
 * labels, both indexed by position. getItemCount uses icons, so labels must be at least as long.
 * Icons load through Glide from their resource ids, and labels are drawn in grey in the
 * application's typeface. A tap goes to the listener, and tapping the cell labelled
 * R.string.bottom_9brush also stores false under ISSHOWDIY and rebinds the menu. Each of the three
 * red-dot branches sets the dot to INVISIBLE.
 */
package grid.photocollage.piceditor.pro.collagemaker.widget.adapters;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ads.mediation.ItemClickListener;
import com.bumptech.glide.Glide;
import com.ads.mediation.SettingHelper;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.application.FotoCollageApplication;

public class MirrorBottomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    /**
     * Needs to be set before binding; cells bound while it is null get no click handler.
     */
    private ItemClickListener listener;

    private int[] icons;

    private int[] labels;

    /**
     * Only icons and labels are stored; currentFrame, unselectedIcons and inactiveIcons are not
     * kept.
     */
    public void updateData(int[] icons, int[] labels, int currentFrame, int[] unselectedIcons, int[] inactiveIcons) {
        this.icons = icons;
        this.labels = labels;
        notifyDataSetChanged();
    }

    /**
     * Only the icon and title arrays are kept; currentFrame and showBg are not stored.
     */
    public MirrorBottomAdapter(Context context, int[] icons, int[] titles, int currentFrame, boolean showBg) {
        this.context = context;
        this.icons = icons;
        this.labels = titles;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public BottomHolder createHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the item layout's root params are not applied.
        View view = inflater.inflate(R.layout.pcp_bottom_item, null);
        BottomHolder holder = new BottomHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final BottomHolder bottomHolder = (BottomHolder)holder;
        // Wrapping the id in Integer makes Glide load it as a drawable resource.
        Glide.with(this.context).load(Integer.valueOf(this.icons[position])).into(bottomHolder.icon);
        bottomHolder.label.setTextColor(-8355712);
        bottomHolder.label.setText(this.labels[position]);
        // The listener is read at bind time, so one set later only takes effect for cells bound
        // afterwards.
        if (this.listener != null) {
            bottomHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are delivered through onItemLongClick with the cell view and position.
                    MirrorBottomAdapter.this.listener.onItemLongClick(bottomHolder.itemView, position);
                    // Matching on the label resource id finds the brush cell wherever it sits in
                    // the arrays.
                    if (MirrorBottomAdapter.this.labels[position] == R.string.bottom_9brush) {
                        SettingHelper.putBoolean(FotoCollageApplication.appContext,
                                SettingHelper.SettingKey.ISSHOWDIY, false);
                        // Rebinds every cell after the preference changes.
                        MirrorBottomAdapter.this.notifyDataSetChanged();
                    }
                }
            });
        }
        // ISSHOWDIY counts as true when it has never been stored.
        if (!SettingHelper.getBoolean2(
                    FotoCollageApplication.appContext, SettingHelper.SettingKey.ISSHOWDIY, true)) {
            bottomHolder.redDot.setVisibility(View.INVISIBLE);
        } else if (this.labels[position] == R.string.bottom_9brush) {
            bottomHolder.redDot.setVisibility(View.INVISIBLE);
        } else {
            bottomHolder.redDot.setVisibility(View.INVISIBLE);
        }
    }



    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.icons.length;
    }


    class BottomHolder extends RecyclerView.ViewHolder {

        private ImageView icon;
        private TextView label;
        private ImageView redDot;

        public BottomHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.bottomimg);
            label = (TextView) view.findViewById(R.id.bottomtv);
            redDot = (ImageView) view.findViewById(R.id.showRed);

            label.setTypeface(FotoCollageApplication.defaultTypeface);

            // Ripple drawables need API 21; if setting the background fails, the stack trace is
            // printed and the cell keeps its default background.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    view.setBackgroundResource(R.drawable.ripple_bg);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        }
    }
}
