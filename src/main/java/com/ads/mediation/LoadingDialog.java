package com.ads.mediation;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import grid.photocollage.piceditor.pro.collagemaker.R;

/**
 * The loading dialog of {@link LoadingDialogs#createLoadingDialog} as a class: loading_dialog
 * style and layout, cancelable by back press but not by a touch outside.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.loading_dialog);
        View v = LayoutInflater.from(context).inflate(R.layout.loading_dialog, null);
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);
        setCancelable(true);
        setContentView(layout, new LinearLayout.LayoutParams(-2, -2));
        setCanceledOnTouchOutside(false);
    }
}
