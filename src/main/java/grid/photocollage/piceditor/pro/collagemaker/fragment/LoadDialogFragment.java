/*
 * Shows a loading dialog built by LoadingDialogs from the mediation library, with no background
 * dim and no dismissal on outside touches. newInstance stores the caller's text in the fragment
 * arguments under "text", and onCreateDialog reads it back from those arguments when the framework
 * builds the dialog.
 */
package grid.photocollage.piceditor.pro.collagemaker.fragment;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.ads.mediation.LoadingDialogs;

public class LoadDialogFragment extends DialogFragment {
    public LoadDialogFragment() {
    }

    public static LoadDialogFragment newInstance(String text) {
        LoadDialogFragment fragment = new LoadDialogFragment();

        Bundle args = new Bundle();
        args.putString("text", text);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Arguments are set only by newInstance; a fragment made through the bare constructor has
        // null arguments, and the next line would then throw.
        Bundle args = getArguments();
        String title = args.getString("text");
        Dialog dialog = LoadingDialogs.createLoadingDialog(getContext());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // A dim amount of 0 leaves the screen behind the dialog fully visible.
            dialog.getWindow().setDimAmount(0f);
        }
        // Only outside touches are blocked here; cancelability by the back key is left at the
        // dialog's default.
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
