/*
 * Turns RecyclerView scroll callbacks into four vertical-position hooks that subclasses override
 * as needed, each a no-op by default.
 */
package grid.photocollage.piceditor.pro.collagemaker.stickers.diy_sticker.res;

import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;

public abstract class OnVerticalScrollListener extends RecyclerView.OnScrollListener {
    public OnVerticalScrollListener() {
    }

    @Override
    @RequiresApi(
            api = 14
    )
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Edge checks win over direction: at the top or bottom only the reach hook fires, and a dy
        // of 0 between the edges fires nothing.
        if (!recyclerView.canScrollVertically(-1)) {
            this.onReachTop();
        } else if (!recyclerView.canScrollVertically(1)) {
            this.onReachBottom();
        } else if (dy < 0) {
            this.onScrollUp();
        } else if (dy > 0) {
            this.onScrollDown();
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
