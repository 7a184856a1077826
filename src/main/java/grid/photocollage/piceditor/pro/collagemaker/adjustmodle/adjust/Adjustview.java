/*
 * A RelativeLayout holding a horizontal RecyclerView of adjustment items, backed by
 * MyadjustAdapter, plus a red/green/blue chooser panel that slides in and out. Callers supply the
 * items and click listener through bindItems, and the colour callbacks through setChoosecolor.
 * showColorPicker refreshes the three colour icons from the items' enabled flags before animating
 * the panel. After release, the recycler and adapter are null, so refreshAdapter, updateColorIcons
 * and hideColorPicker are valid only before it.
 */
package grid.photocollage.piceditor.pro.collagemaker.adjustmodle.adjust;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ads.mediation.ItemConfig;

import grid.photocollage.piceditor.pro.collagemaker.R;

import java.util.List;

public class Adjustview extends RelativeLayout {
	private RecyclerView recyclerView;
	/**
	 * Created in initViews but attached to the RecyclerView only in bindItems.
	 */
	private MyadjustAdapter adapter;
	// -1 until the offset is first read from resources.
	private int animOffset = -1;
	private LinearLayout colorLayout;
	private ColorChooserListener colorListener;
	private ImageView redView, greenView, blueView;
	private Context context;

	public Adjustview(Context context) {
		super(context);
		initViews();
	}

	public Adjustview(Context context, AttributeSet attribute) {
		super(context, attribute);
		initViews();
	}

	private void initViews() {
		context = getContext();
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.pcp_adjustview, this, true);
		recyclerView = (RecyclerView) findViewById(R.id.myrec);
		colorLayout = (LinearLayout) findViewById(R.id.choosecolor);
		redView = (ImageView) findViewById(R.id.choosecolor_red);
		greenView = (ImageView) findViewById(R.id.choosecolor_green);
		blueView = (ImageView) findViewById(R.id.choosecolor_blue);
		colorLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Consumes taps so they don't reach the views underneath.
			}
		});
		adapter = new MyadjustAdapter(context);
		recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
	}

	public void bindItems(MyadjustAdapter.ItemClickListener listener, List<ItemConfig> itemList) {
		// Items and listener are set before the adapter is attached, so the first bind already has
		// both.
		adapter.setItems(itemList);
		adapter.setOnClickListener(listener);
		recyclerView.setAdapter(adapter);
	}

	public void setList(List<ItemConfig> itemList) {
		// Replaces the list and keeps the existing click listener.
		if (adapter != null) {
			adapter.setItems(itemList);
		}
	}

	public void setChoosecolor(ColorChooserListener listener) {
		this.colorListener = listener;
		// The three click listeners are installed only here. Each one forwards to the stored
		// listener, which must not be null when a colour is tapped.
		redView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				colorListener.onRedClick();
			}
		});
		greenView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				colorListener.onGreenClick();
			}
		});
		blueView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				colorListener.onBlueClick();
			}
		});

	}

	public interface ColorChooserListener {
		void onRedClick();

		void onGreenClick();

		void onBlueClick();
	}

	public void release() {
		if (recyclerView != null) {
			recyclerView.removeAllViews();
			recyclerView = null;
			adapter = null;
		}
	}

	public void refreshAdapter() {
		adapter.notifyDataSetChanged();
	}

	public void showColorPicker() {
		// The offset is read from R.dimen.size95 on the first show. The panel slides up from that
		// many pixels below over 300 ms.
		if (animOffset == -1) {
			animOffset = (int) getResources().getDimension(R.dimen.size95);
		}
		updateColorIcons();
		colorLayout.setVisibility(View.VISIBLE);
		TranslateAnimation anim = new TranslateAnimation(0, 0, animOffset, 0);
		anim.setDuration(300);
		colorLayout.startAnimation(anim);
	}

	public View getChoosecolorview() {
		return colorLayout;
	}

	public void hideColorPicker() {
		TranslateAnimation anims = new TranslateAnimation(0, 0, 0, animOffset);
		anims.setDuration(300);
		colorLayout.startAnimation(anims);
		// GONE is set after the same 300 ms as the animation, so the panel stays visible while it
		// slides down. The delayed task is posted through recyclerView.
		recyclerView.postDelayed(new Runnable() {
			@Override
			public void run() {
				colorLayout.setVisibility(View.GONE);
			}
		}, 300);
	}

	public void updateColorIcons() {
		// The list needs at least 11 entries. Entries 8, 9 and 10 choose the highlighted or plain
		// icon for red, green and blue.
		if (adapter.getItems().get(8).isEnabled()) {
			redView.setImageResource(R.drawable.adjust_redchange);
		} else {
			redView.setImageResource(R.drawable.adjust_red);
		}
		if (adapter.getItems().get(9).isEnabled()) {
			greenView.setImageResource(R.drawable.adjust_greenchange);
		} else {
			greenView.setImageResource(R.drawable.adjust_green);
		}
		if (adapter.getItems().get(10).isEnabled()) {
			blueView.setImageResource(R.drawable.adjust_bluechange);
		} else {
			blueView.setImageResource(R.drawable.adjust_blue);
		}
	}
}
