/*
 * Builds a two-button exit confirmation dialog from the pcp_dialog_exit layout. onCreate binds the
 * title, OK and cancel views, and the setters then fill in text, typeface and click handlers. The
 * views are looked up only in onCreate, so the setters must run after the dialog has been created
 * or shown; before that the fields are still null.
 */
package com.ads.mediation;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import grid.photocollage.piceditor.pro.collagemaker.R;

public class ExitDialog extends Dialog {

	private TextView titleText, okText, cancelText;
	private FrameLayout okButton, cancelButton;

	public ExitDialog(Context context) {
		super(context, R.style.dialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pcp_dialog_exit);

		titleText = (TextView) findViewById(R.id.txt_exit_title);
		cancelText = (TextView) findViewById(R.id.txt_exit_cancel);
		okText = (TextView) findViewById(R.id.txt_exit_ok);

		okButton = (FrameLayout) findViewById(R.id.btn_exit_ok);
		cancelButton = (FrameLayout) findViewById(R.id.btn_exit_cancel);

		// Ripple drawables exist only from API 21, so older devices keep the button backgrounds
		// from the layout.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

			cancelButton.setBackgroundResource(R.drawable.ripple_bg);
			okButton.setBackgroundResource(R.drawable.ripple_bg);
		}
	}

	public void setTitle(int resid, Typeface tf) {
		titleText.setText(resid);
		titleText.setTypeface(tf);
	}

	public void setOkButton(int resid, Typeface tf, View.OnClickListener listener) {
		okText.setText(resid);
		okText.setTypeface(tf);

		okButton.setOnClickListener(listener);
	}

	public void setCancelButton(int resid, Typeface tf, View.OnClickListener listener) {
		cancelText.setText(resid);
		cancelText.setTypeface(tf);

		cancelButton.setOnClickListener(listener);
	}
}
