/*
 * Shows the sticker categories in a vertical list that the user reorders by long-press drag, then
 * saves the new order on confirm. A background task builds one preview per configured index, then
 * fills selectedItems either from the saved comma-separated order or with every preview in config
 * order. When it completes, it posts setupViews through the handler, which wires the adapter and
 * drag helper over selectedItems, hides the progress bar and shows a hand guide popup until it has
 * been tapped once. On confirm, the positions of the reordered list are joined and stored only
 * when they differ from what was loaded. onDestroy detaches the adapter, recycles the previews,
 * cancels the task and clears the handler.
 */
package grid.photocollage.piceditor.pro.collagemaker.newsticker.setorder;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import com.ads.mediation.BitmapUtils;
import com.bumptech.glide.Glide;
import com.ads.mediation.Logger;
import com.ads.mediation.StickerConfig;
import com.ads.mediation.StickerItem2;
import com.ads.mediation.StickerPreview;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.activity.FragmentActivityTemplate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SetOrderActivity extends FragmentActivityTemplate {

    /**
     * Created during construction on the main thread, so posted work runs there; onDestroy sets it
     * to null, which finishLoad checks before posting.
     */
    private Handler handler = new Handler();
    /**
     * The order string read while loading; the confirm handler compares against it so an unchanged
     * list skips the write.
     */
    private String savedOrder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.pcp_activity_set_order);
        progressBar = (ProgressBar) findViewById(R.id.pro);
        // Loading starts right after the layout is set; anything that needs the lists is wired
        // only when the task finishes.
        startLoading();
    }

    private boolean isFirstIn(){
       // Defaults to true, so the guide keeps appearing until the popup's tap handler stores
       // false.
       return getSharedPreferences(StickerConfig.prefName, Context.MODE_PRIVATE).getBoolean("firstin", true);
    }

    private void startLoading() {
        loadTask = new LoadOrderTask();
        // An exception from execute is printed and setupViews is then never reached, leaving the
        // progress bar up.
        try {
            loadTask.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ProgressBar progressBar;
    /**
     * Runs on the main thread after loadOrder has finished, so selectedItems is complete before
     * the adapter sees it.
     */
    private void setupViews() {
        initRecyclerView();
        findViewById(R.id.btn_selected).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Positions 3, 0, 2 give "3,0,2,". Java's split drops the trailing empty entry, so
                // loadOrder reads back exactly three values.
                StringBuilder builder = new StringBuilder();
                for (StickerPreview item : selectedItems) {
                    builder.append(item.getPosition()).append(",");
                }
                String order = builder.toString();
                builder.setLength(0);
                // Saves only when a loaded order exists and differs, e.g. loaded "0,1,2," and now
                // "1,0,2," is written, while an untouched list is not.
                if (savedOrder != null && !savedOrder.equals(order)) {
                    StickerConfig.saveOrder(SetOrderActivity.this, order);
                }
                // The screen closes whether or not anything was written.
                finish();
            }
        });
        // Loading happens once per activity, so the bar is hidden and its reference dropped.
        progressBar.setVisibility(View.INVISIBLE);
        progressBar = null;
        // Checked after the list is wired, so the guide appears over the filled screen.
        if(isFirstIn()){
            showHandGuide();
        }
    }




    /**
     * allItems holds one preview per configured index in config order; selectedItems holds the
     * same objects in display order.
     */
    private List<StickerPreview> allItems;
    private List<StickerPreview> selectedItems;


    PopupWindow popupWindow;
    View popupView;

    /**
     * The popup is built on the first call and reused; later calls only show it again.
     */
    public void showHandGuide() {
        if (popupWindow == null) {
            popupView = LayoutInflater.from(SetOrderActivity.this).inflate(R.layout.pcp_pophand, null);
            popupWindow = new PopupWindow(popupView);
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // A transparent full-screen background lets the screen beneath show through around the
            // hand image.
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);
            final ImageView popImage = (ImageView) popupView.findViewById(R.id.popimg);
            Glide.with(SetOrderActivity.this).load(R.drawable.pcp_img_hand).into(popImage);
            popImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the hand dismisses the popup, stores firstin as false so isFirstIn
                    // returns false from then on, and releases the image; commit writes
                    // synchronously.
                    popupWindow.dismiss();
                    SharedPreferences.Editor edit = getSharedPreferences(
                            StickerConfig.prefName,
                            Context.MODE_PRIVATE).edit();
                    edit.putBoolean("firstin", false);
                    edit.commit();
                    BitmapUtils.releaseImage(popImage);
                }
            });
        }
        // Shown centred over the window with no offset.
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
    }

    ItemTouchHelper touchHelper;
    RecyclerView recyclerView;
    OrderAdapter adapter;
    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.myrec);
        // With a vertical LinearLayoutManager, getMovementFlags below allows only up and down
        // drags.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The adapter shares selectedItems, so swaps made in onMove reorder what it binds.
        adapter = new OrderAdapter(this, selectedItems);
        touchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                final int dragFlags;
                // Grid managers drag in four directions, linear ones up and down, any other
                // manager not at all; swipe flags are zero in every case.
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                } else {
                    dragFlags = 0;
                }
                final int swipeFlags = 0;
                return makeMovementFlags(dragFlags, swipeFlags);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // Moves the dragged item one slot at a time so the items between shift by one,
                // e.g. 0 to 3 on [A,B,C,D] swaps 0-1, 1-2, 2-3 to give [B,C,D,A].
                final int fromPosition = viewHolder.getAdapterPosition();
                final int toPosition = target.getAdapterPosition();
                if (fromPosition < toPosition) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(selectedItems, i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(selectedItems, i, i - 1);
                    }
                }
                // Reports the move so the row animates; returning true lets the helper keep
                // dragging from the new position.
                adapter.notifyItemMoved(fromPosition, toPosition);
                return true;
            }

            @Override
            public boolean isItemViewSwipeEnabled() {
                // Swiping never starts, since getMovementFlags returns no swipe directions.
                return super.isItemViewSwipeEnabled();
            }

            @Override
            public boolean isLongPressDragEnabled() {
                // A long press on any row starts a drag.
                return true;
            }

            // Nothing to do, as no swipe direction is allowed.
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // Highlights the row when a drag begins; the idle callback can pass a null holder,
                // which this check keeps from being touched.
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    viewHolder.itemView.setBackgroundColor(getResources().getColor(R.color.crop_4f));
                }
                super.onSelectedChanged(viewHolder, actionState);
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                // Clears the highlight once the drag ends, then rebinds all rows so each shows the
                // item now at its position.
                viewHolder.itemView.setBackgroundColor(0);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);

            }
        });
        touchHelper.attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Held so onDestroy can cancel a load still in progress.
     */
    SetOrderActivity.LoadOrderTask loadTask;

    @Override
    public void onDestroy() {
        try {
            // Detached first so rows stop drawing bitmaps that are recycled just below.
            if (recyclerView != null) {
                recyclerView.setAdapter(null);
            }
            if (adapter != null) {
                adapter.recycleItems();
                adapter = null;
            }

            // Previews in both lists are recycled; null entries are skipped.
            if (allItems != null && allItems.size() > 0) {
                for (StickerPreview preview : allItems) {
                    if (preview != null) {
                        preview.recycle();
                    }
                }
            }
            if (selectedItems != null && selectedItems.size() > 0) {
                for (StickerPreview preview : selectedItems) {
                    if (preview != null) {
                        preview.recycle();
                    }
                }
            }
            if (popupWindow != null) {
                if (popupView != null) {
                    popupView.destroyDrawingCache();
                }
                popupView = null;
                popupWindow = null;
            }


            // loadOrder checks isCancelled between items and finishLoad returns early, so a
            // cancelled load never reaches setupViews.
            if (loadTask != null && !loadTask.isCancelled()) {
                loadTask.cancel(true);
            }
            handler.removeCallbacksAndMessages(null);
            // A null handler is the second signal finishLoad checks before posting.
            handler = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.gc();
        System.runFinalization();
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back while the guide shows only dismisses it and skips super, so the activity stays
        // open; firstin is not changed on this path, so the guide shows again next time.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (popupWindow != null && popupWindow.isShowing()) {
                Logger.log();
                popupWindow.dismiss();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds the lists off the main thread; onPostExecute hands over to finishLoad.
     */
    class LoadOrderTask extends AsyncTask<Void, Object, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            loadOrder();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            finishLoad(aVoid);
        }

        protected void finishLoad(Void aVoid) {
            super.onPostExecute(aVoid);
            // A load cancelled, or an activity destroyed since it began, skips view setup.
            if (isCancelled() || handler == null) {
                return;
            }
            // Posting through the handler defers setupViews to a later turn of the main thread's
            // message queue.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    setupViews();
                }
            });
        }

        private void loadOrder() {
            // Fresh lists each run; the activity reads them only after this method returns.
            allItems = new ArrayList<>();
            selectedItems = new ArrayList<>();
            // Each preview's position is its slot in config order and its index is the value at
            // that slot, e.g. indexes [5,2] give previews (0,5) and (1,2); getIndexes is called
            // again on each test and read.
            for (int i = 0; i < StickerConfig.getIndexes(getApplicationContext()).size(); i++) {
                if (isCancelled()) {
                    return;
                }
                StickerPreview stickerPreview = new StickerPreview();
                stickerPreview.setPosition(i);
                stickerPreview.setIndex(((Integer) StickerConfig.getIndexes(getApplicationContext()).get(i)).intValue());
                // The index is the category's banner, the picture its row shows.
                stickerPreview.setResId(stickerPreview.getIndex());
                // getItems is read at the same slot i, so the type matches the index taken from
                // getIndexes.
                stickerPreview.attach(((StickerItem2) StickerConfig.getItems(getApplicationContext()).get(i)).getType(), SetOrderActivity.this);
                allItems.add(stickerPreview);
            }
            if (isCancelled()) {
                return;
            }
            String savedOrder = StickerConfig.getOrder(getApplicationContext());
            // The field gets its own getOrder read, so the confirm handler can compare against the
            // loaded order.
            SetOrderActivity.this.savedOrder = StickerConfig.getOrder(getApplicationContext());
            // The saved order is a comma-separated list of indexes into allItems
            if (!TextUtils.isEmpty(savedOrder)) {
                // Each entry is a position into allItems, e.g. "2,0,1," selects items 2, 0 and 1
                // in that order; a repeated entry adds the same preview twice and an unlisted one
                // is left out.
                for (String index : savedOrder.split(",")) {
                    if (isCancelled()) {
                        return;
                    }
                    selectedItems.add(allItems.get(Integer.valueOf(index)));
                }
            } else {
                if (!isCancelled()) {
                    // With no saved order, every preview is shown in config order.
                    selectedItems.addAll(allItems);
                }
            }
        }
    }


}
