package grid.photocollage.piceditor.pro.collagemaker.brush;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ads.mediation.DisplayUtil2;

/**
 * Spaces the items of a linear list: 8 dp between neighbours and 8 dp before the first and after
 * the last, along the list's orientation (each item gets 4 dp per side, the ends 8 dp).
 * Subclasses may replace getItemOffsets.
 */
public class RecItemDecoration extends RecyclerView.ItemDecoration {
    private static final float EDGE_DP = 8f;
    private static final float HALF_GAP_DP = 4f;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int edge = DisplayUtil2.dpToPx(view.getContext(), EDGE_DP);
        int half = DisplayUtil2.dpToPx(view.getContext(), HALF_GAP_DP);

        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        int before = position == 0 ? edge : half;
        int after = (position != RecyclerView.NO_POSITION && position == count - 1) ? edge : half;

        boolean vertical = parent.getLayoutManager() instanceof LinearLayoutManager
                && ((LinearLayoutManager) parent.getLayoutManager()).getOrientation() == LinearLayoutManager.VERTICAL;
        if (vertical) {
            outRect.top = before;
            outRect.bottom = after;
        } else {
            outRect.left = before;
            outRect.right = after;
        }
    }
}
