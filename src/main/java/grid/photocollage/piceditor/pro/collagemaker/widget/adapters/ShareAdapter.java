/*
 * Binds a list of ShareItem entries to RecyclerView rows, each showing an icon loaded through
 * Glide and a title in the application's default typeface. Holder finds both views once,
 * onBindViewHolder fills them, and taps go by adapter position to an optional OnItemClickListener.
 * Pressing a row dims its icon until the touch ends.
 */
package grid.photocollage.piceditor.pro.collagemaker.widget.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ads.mediation.DisplayUtil2;
import com.bumptech.glide.Glide;
import com.ads.mediation.ShareItem;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.application.FotoCollageApplication;

import java.util.ArrayList;

public class ShareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "ShareAdapter";
    /**
     * Pixel size for 50dp; it stays -1 until the first bind computes it, and later binds reuse the
     * cached value.
     */
    int itemSize = -1;
    private ArrayList<ShareItem> items;
    private Context context;
    private OnItemClickListener itemClickListener;
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
    public ShareAdapter(Context ctx, ArrayList<ShareItem> p) {
        super();
        context = ctx;
        items = p;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Inflates with a null parent, so the row is not attached here; RecyclerView attaches it after
     * the holder is returned.
     */
    public Holder createHolder(ViewGroup parent, int viewType) {
        return new Holder(View.inflate(context, R.layout.pcp_share_item, null));
    }


    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        final Holder itemHolder = (Holder) holder;
        ShareItem shareItem = items.get(position);
        if (itemSize == -1) {
            itemSize = DisplayUtil2.dpToPx(context, 50.0f);
            Log.e(TAG, "onBindViewHolder: " + itemSize);
        }
        // The drawable resource id is boxed to Integer, so Glide receives it as a resource-id
        // model.
        Glide.with(context).load(Integer.valueOf(shareItem.getImageRes())).into(itemHolder.icon);
        itemHolder.title.setText(shareItem.getTitle());
        // Returning false leaves the event unconsumed, so the click listener below still fires.
        // The icon drops to 60% opacity on press and goes back to full opacity on release or
        // cancel.
        itemHolder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        itemHolder.icon.setAlpha(0.6f);
                        break;
                    case MotionEvent.ACTION_UP:
                        itemHolder.icon.setAlpha(1f);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        itemHolder.icon.setAlpha(1f);
                        break;
                }
                return false;
            }
        });
        // The click listener is attached only if one was set before this bind.
        // setOnItemClickListener must therefore be called before rows are bound, or the rows must
        // be rebound, for taps to be reported.
        if (itemClickListener != null) {
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the holder's current adapter position, not the position it was bound
                    // at, so the index follows later inserts and removals.
                    itemClickListener.onItemClick(itemHolder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public class Holder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;

        public Holder(View content) {
            super(content);
            icon = (ImageView) content.findViewById(R.id.shareimg);
            title = (TextView) content.findViewById(R.id.share_text);
            title.setTypeface(FotoCollageApplication.defaultTypeface);
        }
    }
}
