/*
 * Builds a settings list from SettingItem objects, each row showing an icon, a name, and either a
 * version text or an arrow. The row at position 4 is special: it shows the save-path title above
 * the item's show text in smaller grey type, with no arrow. Tapping a row passes the item's id to
 * the listener, except for the version row. The ITEM_ID constants are the ids that item checks and
 * click handling compare against.
 */
package grid.photocollage.piceditor.pro.collagemaker.widget.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ads.mediation.SettingItem;
import com.ads.mediation.SettingItemClickListener;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.application.FotoCollageApplication;

import java.util.List;

public class SettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Must be set before any row is tapped, because the click handler calls it without a null
     * check.
     */
    public SettingItemClickListener listener;
    private Activity activity = null;
    private Context context = null;
    public static final int ITEM_ID_ONE = 0x01;
    public static final int ITEM_ID_TWO = 0x02;
    public static final int ITEM_ID_THREE = 0x03;
    public static final int ITEM_ID_FIVE = 0x05;
    public static final int ITEM_ID_SIX = 0x06;
    public static final int ITEM_ID_SAVE_PATH = 0x04;
    public static final int ITEM_ID_VERSION = 0x07;

    public static final int ITEM_ID_EIGHT = 0x08;
    public static final int ITEM_ID_NINE = 0x09;

    private List<SettingItem> settings;

    /**
     * object is cast to both Context and Activity, so it must be an Activity; any other type
     * throws ClassCastException.
     */
    public SettingAdapter(Object object, List<SettingItem> settings) {

        this.context = (Context) object;
        this.activity = (Activity) object;
        this.settings = settings;
    }

    @Override
    public long getItemId(int id) {
        return (long) id;
    }


    public SettingAdapter.SettingHolder createHolder(ViewGroup parent, int viewType) {

        // Inflated against the parent without attaching, so the row keeps the layout params from
        // its XML.
        View view = LayoutInflater.from(this.context).inflate(R.layout.pcp_item_setting, parent, false);
        SettingHolder viewHolder = new SettingHolder(view);
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SettingHolder settingHolder = (SettingHolder) holder;
        final SettingItem item = this.settings.get(position);
        // Chosen by position rather than by item id, so the save-path row has to be fifth in the
        // list.
        if (position == 4) {
            SpannableString ss1 = new SpannableString(this.context.getResources().getString(R.string.settingsavepath));
            ss1.setSpan(new AbsoluteSizeSpan(16,true),0,ss1.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置字体大小 true表示前面的字体大小单位为dip
            SpannableString ss2=new SpannableString(item.getShowText());
            ss2.setSpan(new AbsoluteSizeSpan(10,true),0,ss2.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置字体大小 true表示前面的字体大小单位为dip
            // The show text is also coloured grey by a span over its whole length.
            ss2.setSpan(new ForegroundColorSpan(Color.parseColor("#959595")),0,ss2.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            //用android.text.SpannableStringBuilder连接
            SpannableStringBuilder ssb=new SpannableStringBuilder();
            ssb.append(ss1);
            // The newline stacks the 16dip title above the 10dip detail in one TextView.
            ssb.append("\n");
            ssb.append(ss2);
            settingHolder.nameText.setText(ssb);
        } else {
            settingHolder.nameText.setText(item.getItemName());
        }
        settingHolder.nameText.setTypeface(FotoCollageApplication.defaultTypeface);
        settingHolder.icon.setImageResource(item.getImageResource());

        // Status rows show the version text and hide the arrow; all other rows hide the version
        // text and show the arrow, except position 4, which shows neither.
        if (item.isStatus()) {
            settingHolder.versionText.setVisibility(View.VISIBLE);
            settingHolder.arrowIcon.setVisibility(View.GONE);
        } else {
            settingHolder.versionText.setVisibility(View.GONE);
            if(position == 4) {
                settingHolder.arrowIcon.setVisibility(View.GONE);
            }
            else {
                settingHolder.arrowIcon.setVisibility(View.VISIBLE);
            }

        }

        if (item.getId() == ITEM_ID_VERSION) {
            // Only the version row sets this text, from the application's versionName prefixed
            // with "V ".
            settingHolder.versionText.setText("V " + FotoCollageApplication.versionName);
        }

        settingHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The version row is display-only, so taps on it are ignored.
                if (item.getId() != SettingAdapter.ITEM_ID_VERSION) {
                    listener.onItemClick(view, item.getId());
                }
            }
        });
    }

    public void setListener(SettingItemClickListener listener) {
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return this.settings.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Holds the icon, name, row layout, arrow and version views of one inflated row.
     */
    class SettingHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView nameText;
        private LinearLayout itemLayout;
        private ImageView arrowIcon;
        private TextView versionText;

        public SettingHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.iv_icon);
            nameText = (TextView) view.findViewById(R.id.tv_name);
            itemLayout = (LinearLayout) view.findViewById(R.id.ll_item);
            arrowIcon = (ImageView) view.findViewById(R.id.iv_go);
            versionText = (TextView) view.findViewById(R.id.tv_version);
        }
    }
}
