/*
 * A centred square preview that holds a background image and a container for collage pieces, and
 * turns any completed touch into one click callback. Children added with the one-argument addView,
 * and cleared with removeAllViews, go to the container, so the background image stays.
 */
package grid.photocollage.piceditor.pro.collagemaker.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ads.mediation.DisplayUtil2;

import grid.photocollage.piceditor.pro.collagemaker.R;

public class SampleCollageView extends RelativeLayout {
	private ImageView bgImage;
	private RelativeLayout container;
	private View.OnClickListener clickListener;
	
	public SampleCollageView(Context context) {
		super(context);
		initViews();
	}

	@Override
	public void setOnClickListener(@Nullable OnClickListener l) {
		clickListener = l;
	}

	private void initViews() {
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.pcp_view_sample_collage, this, true);
		bgImage = (ImageView)findViewById(R.id.bg_image);
		container = (RelativeLayout)findViewById(R.id.conteneur);
		// The square's side is the screen width minus an eighth of it; for example, 1080 px gives
		// 1080 - 135 = 945 px. The image and the container both get this size and are centred, so
		// they overlap exactly.
		int size = ((DisplayUtil2.getScreenWidthPx(getContext())) - (DisplayUtil2.getScreenWidthPx(getContext())/8));
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size,size);
		params.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
		bgImage.setLayoutParams(params);

		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(size,size);
		params1.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
		container.setLayoutParams(params1);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP && clickListener != null) {
			clickListener.onClick(null);
		}
		return true;
	}

	@Override
	public void addView(View child) {
		if (container!=null) {
			container.addView(child);
		}
	}

	public void setBgBitmap(Bitmap bit){
		bgImage.setImageBitmap(bit);
	}

	@Override
	public void removeAllViews() {
		if (container!=null) {
			container.removeAllViews();
		}
	}
}
