/*
 * Turns RecyclerView scroll callbacks into four optional hooks for reaching the top, reaching the
 * bottom, scrolling up and scrolling down. onScrolled is final, and each scroll event fires at
 * most one hook.
 */
package grid.photocollage.piceditor.pro.collagemaker.newsticker.view;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;

public abstract class OnVerticalScrollListener extends RecyclerView.OnScrollListener {

    @RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The top check wins: when nothing is above, onReachTop fires even if the list also cannot
        // scroll down.
        if (!recyclerView.canScrollVertically(-1)) {
            onReachTop();
        } else if (!recyclerView.canScrollVertically(1)) {
            onReachBottom();
        } else if (dy < 0) {
            onScrollUp();
        } else if (dy > 0) {
            onScrollDown();
        }
    }

    public void onScrollUp() {
    }

    public void onScrollDown() {
    }

    public void onReachTop() {
    }

    public void onReachBottom() {
    }

}
