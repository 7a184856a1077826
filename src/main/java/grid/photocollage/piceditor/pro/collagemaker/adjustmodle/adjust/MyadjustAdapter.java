/*
 * A RecyclerView adapter that shows each ItemConfig as an icon and a label and reports taps with
 * the position and config. setItems stores the given list and redraws every row. getItems hands
 * back that same list, which Adjustview reads for its colour icons.
 */
package grid.photocollage.piceditor.pro.collagemaker.adjustmodle.adjust;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ads.mediation.ItemConfig;
import com.ads.mediation.TypefaceHolder;

import grid.photocollage.piceditor.pro.collagemaker.R;

import java.util.List;

public class MyadjustAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private List<ItemConfig> items;
	private ItemClickListener itemClickListener;
	private Context context;

	public MyadjustAdapter(Context context) {
		this.context = context;
	}

	public void setOnClickListener(ItemClickListener listener) {
		this.itemClickListener = listener;
	}

	private String getString(int resId) {
		return context.getResources().getString(resId);
	}

	public void setItems(List<ItemConfig> itemList) {
		items = itemList;
		notifyDataSetChanged();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	public ItemHolder createHolder(ViewGroup parent, int viewType) {
		// Inflating with a null parent means the root layout params from the item XML are not
		// applied.
		return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.pcp_item_myadjust, null));
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
		final ItemHolder itemHolder = (ItemHolder) holder;
		final ItemConfig config = items.get(position);
		// Enabled items use getKind as the background and disabled ones use getLevel. Both
		// branches set the same grey text colour.
		if (config.isEnabled()) {
			itemHolder.iconView.setBackgroundResource(config.getKind());
			itemHolder.labelView.setTextColor(Color.parseColor("#7F7D7D"));
		} else {
			itemHolder.iconView.setBackgroundResource(config.getLevel());
			itemHolder.labelView.setTextColor(Color.parseColor("#7F7D7D"));
		}
		itemHolder.labelView.setText(config.getLabel());
		// The click handler is attached only if a listener exists at bind time. getAdapterPosition
		// is read at click time, so the position reflects the row's current place.
		if (itemClickListener != null) {
			itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					itemClickListener.onItemClick(itemHolder.getAdapterPosition(), config);
				}
			});
		}
	}

	@Override
	public int getItemCount() {
		// The last three entries are never shown as rows, so a list of 11 items shows 8. A null
		// list shows none.
		return items == null ? 0 : items.size() - 3;
	}

	public List<ItemConfig> getItems() {
		return items;
	}

	class ItemHolder extends RecyclerView.ViewHolder {
		ImageView iconView;
		TextView labelView;
		ImageView spareIcon;

		public ItemHolder(View itemView) {
			super(itemView);
			iconView = (ImageView) itemView.findViewById(R.id.adjustsrc);
			labelView = (TextView) itemView.findViewById(R.id.adjusttv);
			labelView.setTypeface(TypefaceHolder.typeface);
		}
	}

	public interface ItemClickListener {
		void onItemClick(int position, ItemConfig config);
	}
}
