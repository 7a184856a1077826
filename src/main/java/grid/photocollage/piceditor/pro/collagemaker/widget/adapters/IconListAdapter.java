/*
 * Shows collage templates as numbered preview thumbnails and reports taps on them. One
 * IconCollageView is built per CollageModel up front, holding that model's ImageLayout views;
 * views and puzzles share the same order, and getItemCount follows views. applyBitmaps walks the
 * models in that order and sets each preview's background, either a blurred crop of one photo for
 * outlined borders or a named resource icon for filled ones. It also gives each ImageLayout a
 * photo, flipped according to the layout's flags. Binding moves a prebuilt preview into the
 * holder's FrameLayout; updateData rebuilds the previews and then refills them, and clearAll drops
 * them.
 */
package grid.photocollage.piceditor.pro.collagemaker.widget.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ads.mediation.BackgroundImageRes;
import com.ads.mediation.BackgroundRepository2;
import com.ads.mediation.BitmapBlurrer;
import com.ads.mediation.BitmapLoader;
import com.ads.mediation.BitmapUtils;
import com.ads.mediation.BorderOptions;
import com.ads.mediation.CollageModel;
import com.ads.mediation.DisplayScaler;
import com.ads.mediation.LayoutOptions;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.newsticker.collagelib.core.ImageLayout;
import grid.photocollage.piceditor.pro.collagemaker.widget.IconCollageView;

import java.util.ArrayList;
import java.util.List;

public class IconListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives the preview view and its zero-based position when a template is tapped.
     */
    public  interface OnTemplateClickListener {
        void onTemplateClick(View view, int index);
    }

    private Context context;
    private List<CollageModel> puzzles;

    /**
     * Prebuilt preview per template, in the same order as puzzles; these views are moved between
     * holders rather than created by RecyclerView.
     */
    private List<IconCollageView> views;
    private OnTemplateClickListener listener;
    /**
     * Position drawn as selected; starts at the first template.
     */
    private int selectedIndex = 0;
    /**
     * Background shared across previews: while it is non-null and not recycled, later outlined
     * templates reuse it instead of blurring again.
     */
    private Bitmap bgBitmap;

    private int gridSize;

    public IconListAdapter(Context context, List<CollageModel> puzzles, int gridSize) {
        super();
        this.context = context;
        this.puzzles = puzzles;
        this.gridSize = gridSize;
        this.views = new ArrayList<>();
        for (CollageModel t : this.puzzles) {
            addPuzzleView(t);
        }
    }

    private void addPuzzleView(CollageModel t) {
        IconCollageView view = new IconCollageView(this.context);
        view.setLayoutParams(new ViewPager.LayoutParams());

        // The model's ImageLayout views become children of this preview, so filling them through
        // the model in applyBitmaps changes what the preview shows.
        for (ImageLayout imageLayout : t.getImageLayouts()) {
            view.addView(imageLayout);
        }
        this.views.add(view);
    }

    public void updateData(List<Bitmap> list, int gridSize, List<CollageModel> puzzles) {
        this.gridSize = gridSize;
        // The previews are rebuilt from the new list before puzzles is replaced, and applyBitmaps
        // then walks the same new list, so indexes stay matched.
        this.views.clear();
        for (CollageModel t : puzzles) {
            addPuzzleView(t);
        }
        this.puzzles = puzzles;
        applyBitmaps(list);
    }

    public void applyBitmaps(List<Bitmap> list) {
        DisplayScaler ds = DisplayScaler.getInstance();
        // Index of the preview for the current template, since views and puzzles share order.
        int index = 0;

        for (CollageModel puzzle : this.puzzles) {
            BorderOptions background = puzzle.getBackground();
            if (background != null && background.isOutlined()) {//边框
                if (this.bgBitmap == null || this.bgBitmap.isRecycled()) {
                    // The border's stroke colour value is used as a one-based photo index: a value
                    // of 2 picks list.get(1), and values outside 1 to list.size() leave the
                    // background unchanged.
                    int id = background.getStrokeColor() - 1;
                    if (list.size() > id && id >= 0) {

                        Bitmap bitmap = list.get(id);
                        if (bitmap != null && !bitmap.isRecycled()) {
                            //缩小放大截取图片
                            bitmap = BitmapLoader.centerCrop(bitmap, 256, 256);
                            if (bitmap != null && !bitmap.isRecycled()) {
                                // The 256 by 256 crop is blurred with radius 10, and the result
                                // becomes the shared background.
                                this.bgBitmap = BitmapBlurrer.blur(bitmap, 10, true);
                                this.views.get(index).setBgBitmap(this.bgBitmap);
                            }
                        }
                    }
                }
                // Runs even when no new blur was made, so this preview gets the cached background,
                // or null if none could be made.
                this.views.get(index).setBgBitmap(this.bgBitmap);
            }

            if (background != null && background.isFilled() && this.views.size() > index) {
                if (this.bgBitmap != null && !this.bgBitmap.isRecycled()) {
                    this.bgBitmap = null;//多余代码
                }
                // The cast expects the repository to return a BackgroundImageRes for this
                // background's name.
                this.bgBitmap = ((BackgroundImageRes) BackgroundRepository2.getInstance(this.context).getItemByName(background.getName())).getIconBitmap();
                IconCollageView view = this.views.get(index);
                view.setBgBitmap(this.bgBitmap);
                view.setPuzzle(puzzle);
                view.setShadowVisibility(0);
            }

            // layouts without their own position take the next bitmap in order
            int idx = 0;
            for (ImageLayout imageLayout : puzzle.getImageLayouts()) {
                LayoutOptions photoExtra = imageLayout.getImageExtras();

                // A positive z-order is used as a one-based photo index; for layouts with z-orders
                // 0, 2, 0 the photos used are list[0], list[1] and list[1]. list must reach the
                // highest index used, or get throws IndexOutOfBoundsException.
                int id = photoExtra.getZOrder() - 1;
                Bitmap bm;
                if (id < 0) {
                    id = idx;
                    idx++;
                }
                bm = list.get(id);
                // The flips apply in turn, horizontal first and then vertical on that result, so
                // both may apply.
                if (photoExtra.isLocked()) {
                    bm = BitmapUtils.flipHorizontal(bm, false);
                }
                if (photoExtra.isEditable()) {
                    bm = BitmapUtils.flipVertical(bm, false);
                }
                imageLayout.setBitmapWithZoom(bm, null, 1.0f, 1.0f);
                imageLayout.setPaddingLayout(ds.scaleX(3));
            }
            // Advances for every template, whether or not it had a background, to keep it aligned
            // with views.
            index++;
        }
    }

    public static class CollageHolder extends RecyclerView.ViewHolder{

        public CollageHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Each item is an empty FrameLayout of fixed width R.dimen.size68 and full height; the preview
     * is added to it at bind time.
     */
    public IconListAdapter.CollageHolder createHolder(ViewGroup parent, int viewType) {
        FrameLayout itemView = new FrameLayout(this.context);
        itemView.setLayoutParams(new RecyclerView.LayoutParams(this.context.getResources().getDimensionPixelOffset(R.dimen.size68),
                ViewGroup.LayoutParams.MATCH_PARENT));
        return new CollageHolder(itemView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final FrameLayout rootView = (FrameLayout) ((CollageHolder) holder).itemView;
        // Holders are reused for other positions, so the previous preview is removed first.
        rootView.removeAllViews();

        final IconCollageView collageView = this.views.get(position);
        collageView.setTitle(String.valueOf(position + 1));
        // Position 0 is marked through setHighlighted and all other positions through setSelected,
        // both when selecting and when clearing.
        if (position == this.selectedIndex) {
            if (position == 0) {
                collageView.setHighlighted(true);
            } else {
                collageView.setSelected(true);
            }
        } else if (position == 0) {
            collageView.setHighlighted(false);
        } else {
            collageView.setSelected(false);
        }

        // The preview may still sit in another holder's frame, and Android refuses to add a view
        // that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup)collageView.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(collageView);
            if (index >= 0) {
                parent.removeView(collageView);
            }
        }

        rootView.addView(collageView);

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    String eventName = "Template - Template " + (position + 1);
                    listener.onTemplateClick(collageView, position);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return this.views.size();
    }

    public void onItemDetached(int id) {
    }


    /**
     * Empties a holder's frame so its preview can be attached elsewhere.
     */
    public void onViewRecycled(CollageHolder holder) {
        ((FrameLayout) holder.itemView).removeAllViews();
    }

    public void setOnTemplateClickListener(OnTemplateClickListener listener) {
        this.listener = listener;
    }

    /**
     * Rebinds every item so both the old and the new selection redraw.
     */
    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        notifyDataSetChanged();
    }

    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    public void clearAll() {
        if (this.bgBitmap != null && !this.bgBitmap.isRecycled()) {
            this.bgBitmap = null;
        }

        // Each preview loses its ImageLayout children and background, and the list is emptied, so
        // getItemCount returns 0 until updateData rebuilds it.
        for (IconCollageView iconCollageView : this.views) {
            iconCollageView.removeAllViews();
            iconCollageView.recycleBgImage();
        }

        this.views.clear();
        // The models stay in puzzles, but the bitmaps on their layouts are cleared.
        for (CollageModel puzzle : this.puzzles) {
            for (ImageLayout imageLayout : puzzle.getImageLayouts()) {
                imageLayout.setImageBitmap(null);
            }
        }
    }
}
