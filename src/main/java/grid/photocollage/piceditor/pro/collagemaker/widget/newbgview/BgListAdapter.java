/*
 * Adapter for a grid of background thumbnails of one BackgroundType, with item data and counts
 * taken from BackgroundRepository2. Each bind picks the image source: online items load from the
 * background directory, local colour items use a drawable at position 0 and a parsed colour
 * elsewhere, and other local items load from assets. A single selected position drives the mask
 * and label colour. Every created holder is recorded so clearAllIcons can clear them all.
 */
package grid.photocollage.piceditor.pro.collagemaker.widget.newbgview;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ads.mediation.ResourceManager;
import com.ads.mediation.BitmapUtils;
import com.ads.mediation.DisplayUtil2;
import com.ads.mediation.ViewTouchEffects;
import com.ads.mediation.BackgroundImageRes;
import com.ads.mediation.BackgroundRepository2;
import com.ads.mediation.BackgroundType;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.application.FotoCollageApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BgListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return  createHolder(viewGroup, i);
    }

    /**
     * Glide resolves this prefix to files packaged in the app's assets folder.
     */
    String assetPrefix = "file:///android_asset/";
    private Context context;
    //json数据管理
    private BackgroundRepository2 repository;
    private AdapterView.OnItemClickListener itemClickListener;
    /**
     * Holders are added on creation and never removed, so the list covers every view the
     * RecyclerView has inflated.
     */
    private List<BgListHolder> holders ;
    private BackgroundType type = BackgroundType.COLOR;
    /**
     * -1 means nothing is selected.
     */
    private int selectedPosition = -1;
    int iconSize = -1;

    public BackgroundType getType() {
        return type;
    }

    /**
     * Changing the type clears the selection and rebinds everything, since positions now refer to
     * another set.
     */
    public void setType(BackgroundType type) {
        this.type = type;
        selectedPosition =-1;
        notifyDataSetChanged();
    }

    public BgListAdapter(Context context, BackgroundType type) {
        this.context = context;
        this.type = type;
        repository = BackgroundRepository2.getInstance(this.context);
        holders = new ArrayList<>();
        selectedPosition = -1;
    }

    public BgListHolder createHolder(ViewGroup viewGroup, int i){
        BgListHolder holder = new BgListHolder(((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pcp_view_bg_image_item, null));
        holders.add(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, int i) {
        final BgListHolder holder= (BgListHolder) viewHolder;
        // Thumbnail size is computed once, on the first bind, as 70 dp in pixels.
        if(iconSize == -1)iconSize = DisplayUtil2.dpToPx(context, 70.0F);
        BackgroundImageRes bean = (BackgroundImageRes) repository.getItemByType(i, type);
        if(bean.isOnline()) {//网络图片
            ((RequestBuilder) Glide.with(context).load(new File
                    (ResourceManager.getBackgroundDir(bean.getIconFileName())))
                    .override(iconSize, iconSize)).into(holder.iconImage);
        }
        else {
            // 本地图片
            if (BackgroundType.COLOR == type) {
                // Colour swatches use a narrower cell sized from the app's base unit, for example
                // baseUnit 3 gives 120x195 px, and hide the number label.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)holder.itemLayout.getLayoutParams();
                lp.width = (int) (FotoCollageApplication.baseUnit * 40.0F);
                lp.height = (int) (FotoCollageApplication.baseUnit * 65.0F);
                holder.itemLayout.setLayoutParams(lp);
                holder.nameText.setVisibility(View.GONE);
                if (i == 0) {
                    holder.iconImage.setBackgroundColor(0);
                    holder.iconImage.setImageResource(R.drawable.bgcolorful);
                } else {
                    holder.iconImage.setImageResource(0);
                    // For colour items the icon file name holds the colour string itself.
                    holder.iconImage.setBackgroundColor(Color.parseColor(bean.getIconFileName()));
                }
            } else {
                ((RequestBuilder) Glide.with(context).load(assetPrefix + bean.getIconFileName())
                        .override(iconSize, iconSize)).into(holder.iconImage);
            }
        }
        ViewTouchEffects.setQuickBounceAnimation(holder.itemView, context);
        // Labels are 1-based: position 0 shows "1".
        holder.nameText.setText(String.valueOf(i+1));
        if(i == selectedPosition){
            // -1 is opaque white as an ARGB int; unselected labels use white at reduced alpha.
            holder.nameText.setTextColor(-1);
            holder.maskView.setVisibility(View.VISIBLE);
        }else {
            holder.maskView.setVisibility(View.INVISIBLE);
            holder.nameText.setTextColor(Color.parseColor("#4dffffff"));
        }
        //点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click forwards the position bound here and updates the highlight only when a
                // listener is set.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(null, null, i, 0L);
                    setSelected(i);
                }
            }
        });
    }

    /**
     * Rebinds the new and previous rows so the mask moves; clearing to -1 stores the value but
     * refreshes nothing.
     */
    public void setSelected(int selectedPosition) {
        int temp = this.selectedPosition;
        this.selectedPosition = selectedPosition;
        if(selectedPosition != -1){
            notifyItemChanged(selectedPosition);
            notifyItemChanged(temp);
        }
    }

    /**
     * Stores the position without notifying, so the caller must rebind rows for the change to
     * show.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void clearHolderIcon(BgListHolder holder) {
        BitmapUtils.clearImageView(holder.iconImage);
    }

    @Override
    public int getItemCount() {
        return repository.getCountByType(type);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void clearAllIcons(){
       for(BgListHolder holder : holders){
           BitmapUtils.clearImageView(holder.iconImage);
       }
    }

    public class BgListHolder extends RecyclerView.ViewHolder{
        private RelativeLayout itemLayout;
        private RelativeLayout topLayout;
        private ImageView iconImage;
        private View maskView;
        private TextView nameText;

        public BgListHolder(View view) {
            super(view);
            itemLayout = view.findViewById(R.id.rl);
            topLayout = view.findViewById(R.id.bg_item_top_rl);
            iconImage = view.findViewById(R.id.bg_icon_image);
            maskView = view.findViewById(R.id.bg_icon_image_mask);
            nameText = view.findViewById(R.id.bg_itme_name);
            nameText.setTypeface(FotoCollageApplication.defaultTypeface);
        }
    }
}
