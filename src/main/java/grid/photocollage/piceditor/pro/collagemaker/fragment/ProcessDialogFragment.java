/*
 * Shows a plain ProgressDialog with the background dim removed and outside-touch dismissal turned
 * off. newInstance attaches an empty argument bundle, and onCreateDialog builds the dialog from
 * the context alone.
 */
package grid.photocollage.piceditor.pro.collagemaker.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class ProcessDialogFragment extends DialogFragment {
    public ProcessDialogFragment() {
    }

    public static ProcessDialogFragment newInstance(String text) {
        ProcessDialogFragment fragment = new ProcessDialogFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // No message or style is set, so the ProgressDialog shows with its defaults.
        Dialog dialog = new ProgressDialog(getContext());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Setting the dim amount to 0 stops the window behind from darkening.
            dialog.getWindow().setDimAmount(0f);
        }
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        return super.show(transaction, tag);
    }
}
