/*
 * A RecyclerView adapter for one page of frame packs: type 0 shows FramerPack's seasonal list and
 * any other type its holiday list. Each bound row shows an asset logo and a 1-based number. A mask
 * marks the row whose position equals selectedPos, provided the static lastSelectedType also
 * equals this adapter's type. A coloured round badge marks packs that are titled and ad-eligible,
 * or new and not purchased; any other pack has both flags cleared. A tap either selects the row at
 * once or, for configured packs, downloads the frame through ResourceManager and selects it on
 * success. Both paths report onPositionChanged and then onFrameUpdated.
 */
package grid.photocollage.piceditor.pro.collagemaker.widget.frame;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ads.mediation.SettingHelper;
import com.ads.mediation.DownloadListener;
import com.ads.mediation.ResourceManager;
import com.ads.mediation.DisplayUtil2;
import com.ads.mediation.BuyPrefs;
import com.ads.mediation.ViewTouchEffects;
import com.ads.mediation.FramerPack;
import com.bumptech.glide.Glide;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.application.FotoCollageApplication;
import grid.photocollage.piceditor.pro.collagemaker.brush.MyRoundView;

import java.util.List;

public class FramerAdapter extends RecyclerView.Adapter< RecyclerView.ViewHolder> {

    /**
     * Logos are loaded through Glide from the app's assets by joining this prefix with a name.
     */
    String logoBaseUrl = "file:///android_asset/framer/logo/";
    // data source
    private List<FramerPack> items;
    private FrameActionListener actionListener;
    private int type;
    private int selectedPos;
    /**
     * Shared by every row of this adapter. It is cleared whenever a download starts and set by a
     * cancel callback, and a successful download selects its row only while it is still false.
     */
    private boolean adCancelled = false;
    public Context context;
    /**
     * Static, so every adapter instance shares which page type owns the current highlight; the
     * other page's rows stay unmasked even if their positions match.
     */
    public static int lastSelectedType;

    public boolean shouldShowAd(FramerPack pack) {
        SharedPreferences pref = context.getSharedPreferences(FramerPack.showKey,
                Context.MODE_PRIVATE);
        return pref.getBoolean(pack.getFolder(), true);
    }

    /**
     * A pack counts as unlocked when BuyPrefs reports its alt folder name as purchased.
     */
    private boolean isUnlockedByReward(FramerPack pack){
        String name = pack.getAltFolder();
        return BuyPrefs.isPurchased(context, name);
    }

    /**
     * Shows a dialog with three asset logos, each sized 60 * baseUnit, and hides image slots 4 and
     * 5. It also replaces every '5' in the message text with '3'. The content view is set after
     * show() because AlertDialog installs its own content during show, which would otherwise
     * replace this layout. Tapping the image dismisses the dialog and reports onFrameClicked for
     * the pack.
     */
    private void showRewardDialog(final FramerPack pack) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        final View frame = inflater.inflate(R.layout.pcp_framer_show_ad, null);

        builder.setCancelable(true);
        TextView warnText = (TextView) frame.findViewById(R.id.textView);
        int size = (int)(60.0f * FotoCollageApplication.baseUnit);
        Glide.with(context).load(logoBaseUrl+"61.png")
                .override(size, size).into((ImageView)frame.findViewById(R.id.imageView1));
        Glide.with(context).load(logoBaseUrl+"62.png")
                .override(size, size).into((ImageView)frame.findViewById(R.id.imageView2));
        Glide.with(context).load(logoBaseUrl+"63.png")
                .override(size, size).into((ImageView)frame.findViewById(R.id.imageView3));
        frame.findViewById(R.id.imageView4).setVisibility(View.GONE);
        frame.findViewById(R.id.imageView5).setVisibility(View.GONE);

        if (warnText!=null) {
            String msg = warnText.getText().toString().replace("5", "3");
            warnText.setText(msg);
        }
        final RelativeLayout adImage = (RelativeLayout) frame.findViewById(R.id.rewarde_img);
        ViewTouchEffects.setQuickBounceAnimation(adImage,context);
        final AlertDialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setContentView(frame);
        adImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                actionListener.onFrameClicked(pack);
            }
        });
    }

    /**
     * A selectedPos of -1 means no row is highlighted, because bind positions are never negative.
     */
    public FramerAdapter(Context context, int selectedPos, int type) {
        this.context = context;
        this.type = type;
        this.selectedPos = selectedPos;
        if(type==0){
            this.items = FramerPack.getInstance().getSeasonalFramers();
        }else{
            this.items = FramerPack.getInstance().getHolidayFramers();
        }
    }

    public void setActionListener(FrameActionListener listener) {
        this.actionListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createFrameHolder(viewGroup, viewType);
    }

    /**
     * The layout is inflated without a parent, so its layout params are set explicitly: a width of
     * the size68 dimension and a height of -1, which is MATCH_PARENT. The viewType argument is not
     * used.
     */
    public FrameHolder createFrameHolder(ViewGroup viewGroup, int position) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(
                R.layout.pcp_view_frame_image_item, null);
        view.setLayoutParams(
                new RecyclerView.LayoutParams(
                        context.getResources().getDimensionPixelOffset(R.dimen.size68),
                        -1));


        FrameHolder fh = new FrameHolder(view);
        return fh;
    }

    /**
     * Computed once, on the first bind, as 70 dp converted to pixels, then reused for every logo.
     */
    int iconSize = -1;
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final FrameHolder frameHolder = (FrameHolder) holder;
        if (iconSize == -1) {
            iconSize = DisplayUtil2.dpToPx(context, 70);
        }
        Glide.with(context)
                .load(logoBaseUrl +items.get(position).getImageName())
                .override(iconSize, iconSize)
                .into(frameHolder.iconImage);
        frameHolder.nameText.setText(String.valueOf(position+1));
        // Both checks are needed because the two pages use the same row indices; for example, row
        // 3 is highlighted only on the page whose type equals lastSelectedType. Both branches set
        // white text, so the mask alone shows the highlight.
        if (position == selectedPos && type == lastSelectedType) {
            frameHolder.nameText.setTextColor(Color.WHITE);
            frameHolder.maskView.setVisibility(View.VISIBLE);
        } else {
            frameHolder.maskView.setVisibility(View.GONE);
            frameHolder.nameText.setTextColor(Color.parseColor("#ffffff"));
        }
        ViewTouchEffects.setQuickBounceAnimation(frameHolder.itemView, context);
        if (actionListener != null) {
            // The click handler is installed only if a listener exists at bind time; a row bound
            // earlier stays without one until it is rebound. The handler also uses the position
            // captured at bind time.
            frameHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A configured pack goes through the download handler instead of being
                    // selected directly.
                    if (items.get(position).isConfigured()){
                        frameHolder.downLayout.performClick();
                    } else {
                        // Events are reported first, then the highlight moves, then the static
                        // type is updated, so later binds mask only the row on this page.
                        actionListener.onPositionChanged(position,type);
                        actionListener.onFrameUpdated(items.get(position));
                        setSelectedPos(position);
                        lastSelectedType = type;
                    }
                }
            });
        }
        frameHolder.tvLayout.setBackgroundColor(Color.parseColor("#141414"));
        // This sets the badge rules. Titled packs that still show ads while ads are not bought,
        // and new packs not yet purchased, get a badge in the pack's colour. Any other pack gets a
        // transparent badge, loses its download and ad overlays, and has its titled and new flags
        // cleared on the shared pack object itself. That clearing changes what FrameViewNew later
        // sees for the pack.
        if (items.get(position).isTitled() && shouldShowAd(items.get(position)) && !SettingHelper.getBoolean2(context, SettingHelper.SettingKey.ISBUY_AD, false)){
            frameHolder.adLayout.setVisibility(View.GONE);
            frameHolder.roundView.setColor(Color.parseColor(items.get(position).getColorHex()));
            frameHolder.roundView.setVisibility(View.VISIBLE);
        } else if (items.get(position).isNew() && !isUnlockedByReward(items.get(position))) {
            frameHolder.adLayout.setVisibility(View.GONE);
            frameHolder.roundView.setColor(Color.parseColor(items.get(position).getColorHex()));
            frameHolder.roundView.setVisibility(View.VISIBLE);
        } else {
            frameHolder.roundView.setColor(Color.TRANSPARENT);
            frameHolder.downLayout.setVisibility(View.GONE);
            frameHolder.adLayout.setVisibility(View.GONE);
            items.get(position).setTitled(false);
            items.get(position).setNew(false);
        }

        // The ad overlay simply forwards to the download handler.
        frameHolder.adLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frameHolder.downLayout.performClick();
            }
        });

        frameHolder.downLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If both ResourceManager flags are off, the manager is reset, a network toast is
                // shown and nothing is downloaded.
                if ((!ResourceManager.fontsEnabled && !ResourceManager.downloadEnabled)) {
                    ResourceManager.reset();
                    Toast.makeText(context,context.getText(R.string.check_net),Toast.LENGTH_SHORT).show();
                    return;
                }
                adCancelled = false; // no longer cancelled, you can load it now
                ResourceManager rm = ResourceManager.getInstance(context);
                DownloadListener downloadListener = new DownloadListener() {
                    @Override
                    public void onDownloadSuccess() {
                        // A download that succeeds without a cancel in between clears the pack's
                        // needsDownload flag and then selects the row exactly like a plain tap. A
                        // failed download only shows the network toast.
                        if(!adCancelled) {
                            items.get(position).setNeedsDownload(false);
                            actionListener.onPositionChanged(position,type);
                            actionListener.onFrameUpdated(items.get(position));
                            setSelectedPos(position);
                            lastSelectedType = type;
                            Log.e("=====点击---","1111---");
                        }
                        Log.e("=====点击---","2222---");
                    }

                    @Override
                    public void onDownloadFailed() {
                        Log.e("=====点击---","3333---");
                        Toast.makeText(context,context.getText(R.string.check_net),Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onDownloadCancelled() {
                        Log.e("=====点击---","4444---");
                        adCancelled = true;
                    }

                    @Override
                    public void onProgress(int arg0, int arg1) {

                    }
                };

                // The listener is attached before the frame is requested by its image name.
                rm.setListener(downloadListener).downloadFrame(items.get(position).getImageName());
            }
        });
    }

    /**
     * Rebinds the new row and the previously highlighted row; for example, moving from 2 to 5
     * rebinds rows 5 and 2. Passing -1 skips both notifications, so the old highlight stays until
     * those rows are rebound.
     */
    public void setSelectedPos(int selectedPos){
        int lastSelectedPos = this.selectedPos;
        this.selectedPos = selectedPos;
        if ( selectedPos != -1 ) {
            notifyItemChanged(selectedPos);
            notifyItemChanged(lastSelectedPos);
        }
    }

    @Override
    public int getItemCount(){
        // A null pack list is treated as empty.
        if (items == null){
            return 0;
        } else{
            return items.size();
        }
    }

    /**
     * Caches the row's child views once, so each bind only updates them. The icon gets a dark
     * background that shows while its logo loads.
     */
    class FrameHolder extends RecyclerView.ViewHolder {
        private ImageView iconImage;
        private View maskView;
        private RelativeLayout tvLayout;
        private RelativeLayout downLayout;
        private RelativeLayout adLayout;
        private TextView nameText;
        private MyRoundView roundView;
        private FrameLayout rootLayout;

        public FrameHolder(View itemView) {
            super(itemView);
            iconImage = (ImageView) itemView.findViewById(R.id.bg_icon_image);
            iconImage.setBackgroundColor(Color.parseColor("#1e1e1e"));
            maskView = itemView.findViewById(R.id.bg_icon_image_mask);
            nameText = (TextView) itemView.findViewById(R.id.bg_itme_name);
            downLayout = (RelativeLayout) itemView.findViewById(R.id.bg_frame_down);
            adLayout = (RelativeLayout) itemView.findViewById(R.id.bg_frame_ad);
            roundView = (MyRoundView) itemView.findViewById(R.id.bg_round);
            tvLayout = (RelativeLayout) itemView.findViewById(R.id.bg_tv);
            rootLayout = (FrameLayout) itemView.findViewById(R.id.root_layout);
            nameText.setTypeface(FotoCollageApplication.defaultTypeface);
        }
    }

    /**
     * As FramerAdapter calls it, onPositionChanged receives the row position first and the page
     * type second.
     */
    public interface FrameActionListener {
        public void onPositionChanged(int lastSelectType,int type);
        public void onAdAction(String msg);
        public void onFrameClicked(FramerPack pack);
        public void onFrameUpdated(FramerPack pack);
        public void onRetry();
    }
}
