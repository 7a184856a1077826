/*
 * Builds Dialogs that show the loading_dialog layout in the loading_dialog style; each call
 * returns a new, unshown Dialog that the caller must show and dismiss.
 */
package com.ads.mediation;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import grid.photocollage.piceditor.pro.collagemaker.R;

public class LoadingDialogs {

    /**
     * Back press cancels the dialog but a touch outside does not.
     */
    public static Dialog createLoadingDialog(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.loading_dialog, null);
        // Only the inner dialog_view becomes the content, sized to wrap its contents.
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);
        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
        loadingDialog.setCancelable(true);
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        loadingDialog.setCanceledOnTouchOutside(false);
        return loadingDialog;
    }

    /**
     * Runs the same steps as createLoadingDialog, so its dialog behaves the same: back cancels it,
     * an outside touch does not.
     */
    public static Dialog createLoadingDialogAlt(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.loading_dialog, null);
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);
        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
        loadingDialog.setCancelable(true);
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        loadingDialog.setCanceledOnTouchOutside(false);
        return loadingDialog;
    }
}
