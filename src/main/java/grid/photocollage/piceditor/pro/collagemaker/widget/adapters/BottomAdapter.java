/*
 * Supplies a RecyclerView with a row of bottom toolbar buttons, each an icon loaded by Glide at
 * the size24 dimension and paired with a text label. Two data sets coexist. When useNewStyle is
 * set, resIcons and resLabels drive the item count and binding. Otherwise icons and labels do, and
 * a specialIcon can replace the last of exactly twelve items. Callers change what is shown through
 * setters that notify the adapter so the affected rows rebind. A tap goes to the shared
 * ItemClickListener, and tapping the bottom_9brush item also writes ISSHOWDIY as false and rebinds
 * every row.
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

import com.bumptech.glide.Glide;
import com.ads.mediation.ItemClickListener;
import com.ads.mediation.SettingHelper;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.application.FotoCollageApplication;

public class BottomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Index into defaultIcons set by setFilterIndex and shown on the bottom_2border item in the
     * pro version; it must stay within 0..3 because defaultIcons has four entries.
     */
    private int selectedIndex = 0;
    private int[] defaultIcons = new int[]{R.drawable.img_yangshi, R.drawable.img_yangshi01,
            R.drawable.img_yangshi02, R.drawable.img_yangshi03};
    private Context context;
    private int[] icons;
    /**
     * When true, position 0 in the new style shows selectedResId instead of resIcons[0].
     */
    private boolean showFirstColor = false;
    private int[] labels;
    private ItemClickListener itemListener;
    /**
     * Read only in the old style, and only when icons has exactly 12 entries.
     */
    private boolean lastItemSpecial = false;
    private int specialIcon;
    /**
     * Pixel size passed to every Glide override, read from the size24 dimension in the constructor
     * and again in updateData.
     */
    int iconSize = 0;
    private int[] resIcons;
    private int[] resLabels;
    private int selectedResId;
    private boolean useNewStyle;
    /**
     * Once refreshBackgroundItem sets this it stays true, and the bottom_4background icon is then
     * drawn at 0.2 alpha.
     */
    private boolean dimBackground = false;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final BottomHolder bottomHolder = (BottomHolder) holder;
        if (useNewStyle) {
            // The item is matched by its label resource, not its position, so the border entry can
            // sit anywhere in resLabels; without the pro version it falls through to the normal
            // icon choice below.
            if ((resLabels[position] == R.string.bottom_2border) && FotoCollageApplication.isProVersion()) {
                Glide.with(context).load(defaultIcons[this.selectedIndex])
                        .override(this.iconSize, this.iconSize).into(bottomHolder.icon);
            } else {
                if ((position == 0) && this.showFirstColor) {
                    Glide.with(context).load(this.selectedResId)
                            .override(this.iconSize, this.iconSize).into(bottomHolder.icon);
                } else {
                    Glide.with(context).load(this.resIcons[position])
                            .override(this.iconSize, this.iconSize).into(bottomHolder.icon);
                }
            }
            bottomHolder.label.setTextColor(-8355712);
            bottomHolder.label.setText(this.resLabels[position]);
            // Alpha is set on both branches because holders are recycled, so a dimmed view reused
            // for another row would otherwise keep 0.2.
            if ((this.resLabels[position] == R.string.bottom_4background) && this.dimBackground) {
                bottomHolder.icon.setAlpha(0.2f);
            } else {
                bottomHolder.icon.setAlpha(1.0f);
            }
            if (itemListener != null) {
                // The listener is replaced at each bind so it captures the current position, and
                // the tap is passed to onItemLongClick. For the brush item, clearing ISSHOWDIY and
                // calling notifyDataSetChanged makes every row reread the setting.
                bottomHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        itemListener.onItemLongClick(bottomHolder.itemView, position);
                        if (resLabels[position] == R.string.bottom_9brush) {
                            SettingHelper.putBoolean(FotoCollageApplication.appContext, SettingHelper.SettingKey.ISSHOWDIY, false);
                            notifyDataSetChanged();
                        }
                    }
                });
            }

            if (!SettingHelper.getBoolean2(FotoCollageApplication.appContext, SettingHelper.SettingKey.ISSHOWDIY, true)) {
                bottomHolder.redDot.setVisibility(View.INVISIBLE);
            } else {
                if (resLabels[position] == R.string.bottom_9brush) {
                    bottomHolder.redDot.setVisibility(View.INVISIBLE);
                } else {
                    bottomHolder.redDot.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            // E.g. with 12 icons and the flag set, position 11 gets specialIcon and label color
            // -1; with any other length lastItemSpecial has no effect.
            if ((position == icons.length - 1) && lastItemSpecial && (icons.length == 12)) {
                Glide.with(context).load(this.specialIcon)
                        .override(this.iconSize, this.iconSize).into(bottomHolder.icon);
                bottomHolder.label.setTextColor(-1);
            } else {
                Glide.with(context).load(this.icons[position])
                        .override(this.iconSize, this.iconSize).into(bottomHolder.icon);
                bottomHolder.label.setTextColor(-8355712);
            }
            bottomHolder.label.setText(this.labels[position]);
            if (itemListener != null) {
                bottomHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        itemListener.onItemLongClick(bottomHolder.itemView, position);
                        if (labels[position] == R.string.bottom_9brush) {
                            SettingHelper.putBoolean(FotoCollageApplication.appContext, SettingHelper.SettingKey.ISSHOWDIY, false);
                            notifyDataSetChanged();
                        }
                    }
                });
            }

            if (!SettingHelper.getBoolean2(FotoCollageApplication.appContext, SettingHelper.SettingKey.ISSHOWDIY, true)) {
                bottomHolder.redDot.setVisibility(View.INVISIBLE);
            } else {
                if (labels[position] == R.string.bottom_9brush) {
                    bottomHolder.redDot.setVisibility(View.INVISIBLE);
                } else {
                    bottomHolder.redDot.setVisibility(View.INVISIBLE);
                }
            }
        }
    }


    /**
     * Both array pairs are stored, and useNewStyle, fixed here, picks which pair is read. The pair
     * in use must have equal lengths, because getItemCount counts the icon array while binding
     * indexes the label array at the same position.
     */
    public BottomAdapter(Context context, int[] icons, int[] labels, int specialIcon, int[] resIcons, int[] resLabels, boolean useNewStyle) {
        this.context = context;
        this.icons = icons;
        this.labels = labels;
        this.specialIcon = specialIcon;
        this.resIcons = resIcons;
        this.resLabels = resLabels;
        this.useNewStyle = useNewStyle;
        this.iconSize = (int) context.getResources().getDimension(R.dimen.size24);
    }

    /**
     * Replaces both array pairs and rebinds every row; useNewStyle stays as it was.
     */
    public void updateData(int[] icons, int[] labels, int specialIcon, int[] newRes, int[] newLabels) {
        this.icons = icons;
        this.labels = labels;
        this.specialIcon = specialIcon;
        this.resIcons = newRes;
        this.resLabels = newLabels;
        this.iconSize = (int) context.getResources().getDimension(R.dimen.size24);
        notifyDataSetChanged();
    }

    /**
     * Does not notify, so the new icon appears only at the next bind of position 0, for example
     * after setShowFirstColor flips or after a full refresh.
     */
    public void setSelectedIcon(int resId) {
        this.selectedResId = resId;
    }

    public BottomHolder createHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout's root attributes are not applied against the
        // RecyclerView.
        return new BottomHolder(((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(R.layout.pcp_bottom_item, null));
    }

    public void setItemListener(ItemClickListener listener) {
        this.itemListener = listener;
    }

    public void setLastItemSpecial(boolean special) {
        this.lastItemSpecial = special;
        notifyDataSetChanged();
    }

    public boolean isLastItemSpecial() {
        return this.lastItemSpecial;
    }

    /**
     * Only item 0 rebinds, and only when the flag actually changes.
     */
    public void setShowFirstColor(boolean showFirstColor) {
        if (this.showFirstColor != showFirstColor) {
            this.showFirstColor = showFirstColor;
            notifyItemChanged(0);
        }
    }

    @Override
    public int getItemCount() {
        return useNewStyle ? resIcons.length : icons.length;
    }

    /**
     * Rebinds only position 3, while dimming itself is keyed to the bottom_4background label, so
     * that entry must be at index 3 for the change to show at once.
     */
    public void refreshBackgroundItem() {
        if (!dimBackground) dimBackground = true;
        notifyItemChanged(3);
    }

    /**
     * Rebinds only position 2, so the bottom_2border entry must be at index 2 for the new image to
     * appear at once.
     */
    public void setFilterIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyItemChanged(2);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    /**
     * Caches the icon, label and dot views. On API 21 and above the row gets a ripple background,
     * and any exception from setting it is printed and ignored.
     */
    class BottomHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView label;
        private ImageView redDot;

        public BottomHolder(View itemView) {
            super(itemView);
            this.icon = (ImageView) itemView.findViewById(R.id.bottomimg);
            this.label = (TextView) itemView.findViewById(R.id.bottomtv);
            this.redDot = (ImageView) itemView.findViewById(R.id.showRed);
            this.label.setTypeface(FotoCollageApplication.defaultTypeface);
            if (Build.VERSION.SDK_INT >= 21) {
                try {
                    itemView.setBackgroundResource(R.drawable.ripple_bg);
                } catch (final Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
