/*
 * Feeds a RecyclerView with one icon per OnlineSticker from a list the caller owns, and reports
 * taps to an optional listener. onCreateViewHolder and onBindViewHolder pass straight to
 * createHolder and bindItem, which inflate the item layout and let the holder load the icon.
 * Online stickers get their icon through Glide; the rest show a bitmap the sticker already holds.
 * The list is kept by reference, so any change to it must be followed by a RecyclerView notify
 * call to keep counts and positions in step.
 */
package grid.photocollage.piceditor.pro.collagemaker.stickers.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ads.mediation.ImageBackground;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ads.mediation.OnlineSticker;

import grid.photocollage.piceditor.pro.collagemaker.R;

import java.util.List;

public class CollageBarStickerViewItemAdapter extends RecyclerView.Adapter {

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		bindItem((ItemViewHolder) holder, position);
	}

	@Override
	@NonNull
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	public CollageBarStickerViewItemAdapter(Context context, List<OnlineSticker> stickers) {
		// Keeps the application context, so neither the adapter nor its Glide requests hold an
		// Activity.
		this.context = context.getApplicationContext();
		this.stickers = stickers;
	}

	@NonNull
	public ItemViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
		return new ItemViewHolder(LayoutInflater.from(context)
				.inflate(R.layout.cs_sticker_bar_sticker_item, parent, false));
	}

	public void bindItem(@NonNull ItemViewHolder holder, int position) {
		holder.bindSticker(stickers, position);
	}

	@Override
	public int getItemCount() {
		return stickers.size();
	}

	public void setOnStickerSelectedListener(OnStickerSelectedListener l) {
		listener = l;
	}

	private final Context context;
	private final List<OnlineSticker> stickers;
	/**
	 * Stays null until setOnStickerSelectedListener is called, and taps are ignored until then.
	 */
	private OnStickerSelectedListener listener;

	public interface OnStickerSelectedListener {
		void onStickerSelected(ImageBackground sticker);
	}

	// View holder
	class ItemViewHolder extends RecyclerView.ViewHolder {

		ItemViewHolder(View itemView) {
			super(itemView);
			iconView = itemView.findViewById(R.id.icon);

			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The tapped sticker is looked up at click time by its laid-out position in
					// the same list used for binding. It is handed over as an ImageBackground, so
					// OnlineSticker must be assignable to that type.
					int position = getLayoutPosition();
					OnlineSticker sticker = stickers.get(position);
					if (listener != null) {
						listener.onStickerSelected(sticker);
					}
				}
			});
		}

		public void bindSticker(List<OnlineSticker> stickers, int position) {
			OnlineSticker sticker = stickers.get(position);
			// Online icons load from getIconFileName with DiskCacheStrategy.ALL, which caches both
			// the source and the resized image; offline icons are set from the in-memory bitmap
			// with no Glide request.
			if (sticker.isOnline()) {
				Glide.with(context)
						.load(sticker.getIconFileName())
						.apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
						.into(iconView);
			} else {
				iconView.setImageBitmap(sticker.getIconBitmap());
			}

		}

		final ImageView iconView;
	}
}
