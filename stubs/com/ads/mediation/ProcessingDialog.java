/*
 * Stand-in for the ZLoading progress library's dialog (ZLoadingDialog), which the app uses under
 * the name ProcessingDialog: a non-cancelable dialog with an animated indicator and a line of
 * text under it, configured through chained setters.
 */
package com.ads.mediation;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ProcessingDialog {

    private final Context context;
    private Dialog dialog;
    private LoadingIndicatorType indicatorType = LoadingIndicatorType.TEXT;
    private int indicatorColor = Color.BLACK;
    private String text;
    private float textSize = -1f;
    private int textColor = Color.BLACK;
    private int backgroundColor = Color.WHITE;

    public ProcessingDialog(Context context) {
        this.context = context;
    }

    public ProcessingDialog setIndicatorType(LoadingIndicatorType type) {
        this.indicatorType = type;
        return this;
    }

    public ProcessingDialog setIndicatorColor(int color) {
        this.indicatorColor = color;
        return this;
    }

    public ProcessingDialog setText(String text) {
        this.text = text;
        return this;
    }

    /** Text size in sp. */
    public ProcessingDialog setTextSize(float size) {
        this.textSize = size;
        return this;
    }

    public ProcessingDialog setTextColor(int color) {
        this.textColor = color;
        return this;
    }

    public ProcessingDialog setBackgroundColor(int color) {
        this.backgroundColor = color;
        return this;
    }

    public void show() {
        if (dialog == null) {
            dialog = build();
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    private Dialog build() {
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (20 * density);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(padding, padding, padding, padding);
        content.setBackgroundColor(backgroundColor);

        LoadingView loadingView = new LoadingView(context);
        loadingView.setLoadingBuilder(indicatorType);
        loadingView.setColorFilter(indicatorColor);
        content.addView(loadingView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        if (text != null && text.length() > 0) {
            TextView textView = new TextView(context);
            textView.setText(text);
            textView.setTextColor(textColor);
            if (textSize > 0) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            }
            textView.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = (int) (10 * density);
            content.addView(textView, lp);
        }

        Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(content);
        d.setCancelable(false);
        d.setCanceledOnTouchOutside(false);
        Window window = d.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return d;
    }
}
