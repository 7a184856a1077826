/*
 * Base activity for the sticker screens: it adjusts the window on creation, shows and hides one
 * processing dialog held in loadingDialog, and finishes on the back key. Subclasses call
 * super.onCreate before setContentView, which matters because window features must be requested
 * before any content is set.
 */
package grid.photocollage.piceditor.pro.collagemaker.stickers.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.fragment.LoadDialogFragment;

public abstract class BaseFragmentActivity extends FragmentActivity {
    /**
     * At most one dialog is tracked, and both show and hide replace or clear it.
     */
    protected LoadDialogFragment loadingDialog;
    private int flags = 0;

    public BaseFragmentActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(1);
        // full screen
        this.getWindow().setFlags(1024, 1024);

        this.initState();
    }

    /**
     * Any dialog still tracked is removed first, then a new LoadDialogFragment is shown under tag
     * "process" with the processing string as its "text" argument. Exceptions are caught and
     * dropped, so callers get no error signal.
     */
    public void showLoadingDialog() {
        try {
            if(null != this.loadingDialog) {
                FragmentTransaction fragmentManager = this.getSupportFragmentManager().beginTransaction();
                fragmentManager.remove(this.loadingDialog);
                fragmentManager.addToBackStack((String)null);
                fragmentManager.commit();
                this.loadingDialog = null;
            }

            this.loadingDialog = new LoadDialogFragment();
            Bundle savedInstanceState = new Bundle();
            savedInstanceState.putString("text", this.getResources().getString(R.string.dlg_processing));
            this.loadingDialog.setArguments(savedInstanceState);
            this.loadingDialog.show(this.getSupportFragmentManager(), "process");
        } catch (Exception e) {

        }
    }

    /**
     * Dismisses the tracked dialog with state loss allowed, also removes it through a transaction,
     * and clears the field; with nothing tracked it does nothing.
     */
    public void hideLoadingDialog() {

        try{
            if(null != this.loadingDialog) {
                this.loadingDialog.dismissAllowingStateLoss();
                FragmentTransaction fragmentManager = this.getSupportFragmentManager().beginTransaction();
                if(null != this.loadingDialog) {
                    fragmentManager.remove(this.loadingDialog);
                    fragmentManager.addToBackStack((String)null);
                    fragmentManager.commit();
                }

                this.loadingDialog = null;
            }
        } catch (Exception e) {
        }

    }

    public void setFlags2(int flags) {
        this.flags = flags;
    }

    /**
     * Returning false reports the key as not consumed, even after exitActivity has finished the
     * activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // back key
        if(keyCode == 4) {
            this.exitActivity();
        }

        return false;
    }

    public void exitActivity() {
        this.finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void initState() {
        for(int i = 0; i < 2; ++i) {

        }

    }
}
