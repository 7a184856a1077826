/*
 * An adjustment bar built as a FrameLayout, with a seek bar, a progress label, a centre label, and
 * cancel and confirm buttons. Callers attach the button and seek-bar listeners through the setters
 * and push progress values in. Both labels get TypefaceHolder's font when the bar is built.
 */
package grid.photocollage.piceditor.pro.collagemaker.adjustmodle.adjust;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ads.mediation.TypefaceHolder;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.view.SeekBarView;

public class AdjustBarLayoutFor200 extends FrameLayout {
	private TextView progressText, centerText;
	private SeekBarView seekBar;
	private FrameLayout cancelButton;
	private FrameLayout enterButton;

	/**
	 * There is only a Context constructor, so the view cannot be inflated from XML, which needs
	 * the AttributeSet form.
	 */
	public AdjustBarLayoutFor200(Context context) {
		super(context);
		initViews();
	}

	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.pcp_layout_adjust200, this, true);
		progressText = (TextView) findViewById(R.id.txtProgress);
		progressText.setTypeface(TypefaceHolder.typeface);
		centerText = (TextView) findViewById(R.id.centertv);
		centerText.setTypeface(TypefaceHolder.typeface);
		LinearLayout adjustbarlayout = (LinearLayout) findViewById(R.id.root_layout);
		seekBar = (SeekBarView) findViewById(R.id.myseekbar);
		cancelButton = (FrameLayout) findViewById(R.id.btn_adjust_cancel);
		enterButton = (FrameLayout) findViewById(R.id.btn_adjust_enter);
		// On Lollipop and later both buttons get the ripple drawable; older versions keep the
		// layout's background.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			enterButton.setBackgroundResource(R.drawable.ripple_bg);
			cancelButton.setBackgroundResource(R.drawable.ripple_bg);
		}
	}

	public void setCentertv(String progress) {
		centerText.setText(progress);
	}

	public void setBtn_adjust_cancel(View.OnClickListener listener) {
		cancelButton.setOnClickListener(listener);
	}

	public void setBtn_adjust_enter(View.OnClickListener listener) {
		enterButton.setOnClickListener(listener);
	}

	public void setAdjust_seek_bar(SeekBarView.SeekBarListenerAdapter listener) {
		seekBar.setSeekBarListener(listener);
	}

	public void setAdjust_seek_barProgress(int progress) {
		// Passes the value on without a range check, unlike setProgress below.
		seekBar.setProgress(progress);
	}

	public void setProgressText(int progress) {
		// Changes only the label; the caller keeps it in step with the seek bar.
		progressText.setText("" + progress);
	}

	public void setProgress(int progress) {
		int maxprogress = seekBar.getmax();
		// Values above the seek bar's maximum are ignored; with a maximum of 100, setProgress(150)
		// leaves the bar unchanged.
		if (progress <= maxprogress) {
			seekBar.setProgress(progress);
		}
	}

	public void setRightdian(boolean isright) {
		if (isright) {
			// Forwards the flag to the seek bar's setRightDot.
			seekBar.setRightDot(true);
		} else {
			seekBar.setRightDot(false);
		}
	}
}
