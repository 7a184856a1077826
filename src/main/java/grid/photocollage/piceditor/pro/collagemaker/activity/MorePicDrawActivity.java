/*
 * Hosts the long-picture editor. It copies the gallery's selected URIs, gives them once to
 * LongPicView on the first start, and lets the user reorder, remove or add images in a bottom grid
 * panel before exporting. The bottom panel's visibility doubles as the mode flag: showPicker acts
 * only when the panel is not visible, and confirmEdit acts only when it is not gone. Each one
 * swaps the top image, the share button and the ad slot to match. Sharing renders the view into
 * BitmapCache3.primaryBitmap and sets the static isTallPic before opening ShareUtilsActivity. Both
 * back paths restart the gallery in more-picture mode and finish.
 */
package grid.photocollage.piceditor.pro.collagemaker.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ads.mediation.AnimationUtil;
import com.ads.mediation.BitmapCache3;
import com.ads.mediation.BitmapItem;
import com.ads.mediation.SettingHelper;
import com.ads.mediation.ViewTouchEffects;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.application.FotoCollageApplication;
import grid.photocollage.piceditor.pro.collagemaker.view.LongpicView.LongPicView;
import grid.photocollage.piceditor.pro.collagemaker.widget.adapters.LongRecAdapter;

import java.util.ArrayList;
import java.util.Collections;

public class MorePicDrawActivity extends FragmentActivityTemplate {

    /**
     * Set by shareLongPic just before the share screen starts: true when the exported bitmap is
     * taller than 4000 px.
     */
    public static boolean isTallPic = false;
    /**
     * Request code passed by pickImage and matched again in onActivityResult.
     */
    private static int pickRequestCode = 1;
    /**
     * Private copy of the gallery selection, kept in step with the panel by removeItem and
     * onActivityResult. The count label and the maximum-photo check both read it.
     */
    private ArrayList<Uri> imageUris;
    private TextView picCountView;
    private ImageView frameImageView;
    private TextView framerTextView;
    private View confirmView, shareView, framerLayout;
    private TextView selectTextView;
    private View countScrollView;
    private RecyclerView recyclerView;
    private ItemTouchHelper itemTouchHelper;
    private LongRecAdapter longRecAdapter;
    private ArrayList<BitmapItem> bitmapList;
    private LongPicView longPicView;
    private ImageView topImageView;
    private View centerLayout;
    private View bottomLayout;
    private FrameLayout adContainer;
    private View adView;
    private View hintView;
    private Handler handler = new Handler();
    /**
     * Tracks which frame icon is shown; it flips on every tap of the frame button, together with
     * LongPicView.toggleLayoutMode.
     */
    private boolean frameToggled = false;
    private boolean framePending = false;
    /**
     * Cached purchase flag; when true the ad view stays gone and confirmEdit and showPicker leave
     * it untouched.
     */
    private boolean adRemoved = false;
    /**
     * Makes sure the URI list goes into LongPicView only on the first onStart, not again after
     * returning from the picker or the share screen.
     */
    private boolean firstStart = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pcp_activity_longpic);
        // Cloned so that later removals and additions here do not change
        // GalleryUiActivity.selectedUris.
        imageUris = ((ArrayList<Uri>) GalleryUiActivity.selectedUris.clone());
        // On a null or empty selection the user is warned and sent back to the gallery, which also
        // finishes this activity.
        if (null == imageUris || imageUris.size() == 0) {
            Toast.makeText(this, R.string.warning_no_image, Toast.LENGTH_LONG).show();
            backToGallery();
        }
        logPicCount(imageUris);
        bindViews();
        initAds();
    }

    /**
     * With ads bought, the ad view is removed from the layout. Otherwise it stays invisible but
     * still takes up space until confirmEdit shows it, and the SDK-level hooks run with any
     * exception printed rather than thrown.
     */
    private void initAds() {
        boolean isBuy = SettingHelper.getBoolean2(this, SettingHelper.SettingKey.ISBUY_AD, false);
        if (isBuy) {
            adView.setVisibility(View.GONE);
        } else {
            adView.setVisibility(View.INVISIBLE);
            try {
                prepareAdSdk();
                // Exactly one hook runs: animateStarHand when the device API level equals
                // FotoCollageApplication.sdkCheckLevel, and onSdkMismatch in any other case. Both
                // are empty here and protected, so subclasses can supply behaviour.
                if (Build.VERSION.SDK_INT == FotoCollageApplication.sdkCheckLevel) {
                    animateStarHand();
                } else {
                    onSdkMismatch();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected void onSdkMismatch() {

    }

    protected void animateStarHand() {

    }

    private void prepareAdSdk() {

    }

    /**
     * Looks up every view, attaches the click handlers and typefaces, and registers the load
     * listener that closes the progress indicator once LongPicView finishes loading.
     */
    private void bindViews() {
        longPicView = ((LongPicView) findViewById(R.id.longpic));
        picCountView = ((TextView) findViewById(R.id.numtv));
        centerLayout = findViewById(R.id.centerll);
        adView = findViewById(R.id.collage_ad);
        framerTextView = ((TextView) findViewById(R.id.framertv));
        framerLayout = findViewById(R.id.framerll);
        countScrollView = findViewById(R.id.countsc);
        bottomLayout = findViewById(R.id.bottomrl);
        selectTextView = ((TextView) findViewById(R.id.selecttv));
        frameImageView = ((ImageView) findViewById(R.id.frameriv));
        recyclerView = ((RecyclerView) findViewById(R.id.myrec));
        topImageView = ((ImageView) findViewById(R.id.topiv));
        adContainer = ((FrameLayout) findViewById(R.id.admob_ad));
        confirmView = findViewById(R.id.img_confirm);
        shareView = findViewById(R.id.btn_share);

        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareLongPic();
            }
        });
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backToGallery();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmEdit();
            }
        });
        ViewTouchEffects.setQuickBounceAnimation(confirmView, MorePicDrawActivity.this);


        centerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPicker();
            }
        });

        picCountView.setTypeface(FotoCollageApplication.defaultTypeface);
        framerTextView.setTypeface(FotoCollageApplication.defaultTypeface);
        selectTextView.setTypeface(FotoCollageApplication.defaultTypeface);

        // Each tap switches LongPicView's layout mode, and frameToggled picks the matching icon.
        framerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                longPicView.toggleLayoutMode();
                frameToggled = !frameToggled;
                if (frameToggled) {
                    frameImageView.setImageResource(R.drawable.longpic_framer_n);
                } else {
                    frameImageView.setImageResource(R.drawable.longpic_framer);
                }
            }
        });

        // Repeats the purchase check from initAds and caches the result for the panel handlers.
        adRemoved = SettingHelper.getBoolean2(this, SettingHelper.SettingKey.ISBUY_AD, false);
        if (adRemoved) {
            adView.setVisibility(View.GONE);
        }
        // Pairs with showProcessingSafely in onStart: loading starts there, and this callback
        // dismisses the indicator.
        longPicView.setLoad(new LongPicView.OnLoadListener() {
            @Override
            public void onLoad() {
                dismissProcessing();
            }
        });
    }

    /**
     * Renders LongPicView at its measured size into an RGB_565 bitmap, shrinking both sides by one
     * shared factor when needed. It then publishes the bitmap through BitmapCache3.primaryBitmap
     * and opens ShareUtilsActivity.
     */
    private void shareLongPic() {
        float width = longPicView.getWidth();
        float height = longPicView.getHeight();
        // Scale down so the RGB_565 bitmap stays within 20 MB, but not below 800 px width
        if (longPicView.getWidth() * longPicView.getHeight() * 2 > 10 * 1024 * 1024 * 2) {
            double ratio = longPicView.getWidth() * longPicView.getHeight();
            ratio = 10 * 1024 * 1024 * 2 / (2 * ratio);
            ratio = Math.sqrt(ratio);
            ratio = Math.max(ratio, 800 / (double) longPicView.getWidth());
            width = (float) (width * ratio);
            height = (float) (height * ratio);
        }
        Bitmap newB = Bitmap.createBitmap((int) width, (int) height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(newB);
        // Scaling maps view coordinates onto the possibly smaller bitmap. Translating by the
        // negative scroll offsets lines the view's scrolled content up with the bitmap origin.
        canvas.scale(width / longPicView.getWidth(), height / longPicView.getHeight());
        canvas.translate(-longPicView.getScrollX(), -longPicView.getScrollY());
        longPicView.draw(canvas);
        BitmapCache3.primaryBitmap = newB;
        FreedomCollageDrawActivity.isShareSinglePic = false;
        final Intent intent = new Intent(this, ShareUtilsActivity.class);
        // In the example above, 14815 > 4000, so isTallPic becomes true.
        if (BitmapCache3.primaryBitmap.getHeight() > 4000) {
            isTallPic = true;
        } else {
            isTallPic = false;
        }
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Loading happens only once, while the labels are refreshed on every start. The count comes
     * from imageUris, which removals and additions keep current.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (firstStart) {
            showProcessingSafely();
            longPicView.setUriList(imageUris);
            firstStart = false;
        }
        framerTextView.setText(R.string.bottom_2border);
        picCountView.setText(imageUris.size() + " " + getString(R.string.longpic_pics));
        selectTextView.setText(getString(R.string.longpic_selpic));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Opens the gallery in more-picture mode with the select limit and the long-picture flag, then
     * finishes so this screen does not stay on the back stack.
     */
    private void backToGallery() {
        Intent intent = new Intent(this, GalleryUiActivity.class);
        intent.putExtra(GalleryUiActivity.START_ACTIVITY_KEY, GalleryUiActivity.MORE_PIC_MODE);
        intent.putExtra(GalleryUiActivity.MAX_SELECT_KEY, GalleryUiActivity.MAX_SELECT_LIMIT);
        intent.putExtra(FotoCollageApplication.longPicKey, true);
        startActivity(intent);
        finish();
    }

    /**
     * The back key takes the same path as the back button and consumes the event; other keys get
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                backToGallery();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Closes the editing panel and returns to preview; it does nothing when the panel is already
     * gone. It shows the ad view (unless bought) and the share button, and asks LongPicView to
     * recompute its height for the new order. The count shown is taken from the view's bitmap
     * list.
     */
    private void confirmEdit() {
        if (bottomLayout.getVisibility() == View.GONE) {
            return;
        }
        if (!adRemoved) {
            adView.setVisibility(View.VISIBLE);
        }
        shareView.setVisibility(View.VISIBLE);
        AnimationUtil.hideDown(bottomLayout, handler);
        longPicView.updateHeight();
        picCountView.setText(longPicView.getBitmaps().size() + " " + getString(R.string.longpic_pics));
        topImageView.setImageResource(R.drawable.longpic_top2);
    }

    /**
     * Opens the editing panel unless it is already visible. bitmapList is fetched from LongPicView
     * on every call. The adapter and drag helper, however, are created only on the first call and
     * reused after that, so the adapter holds the list from that first call.
     */
    private void showPicker() {
        if (bottomLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        if (!adRemoved) {
            adView.setVisibility(View.GONE);
        }

        bitmapList = longPicView.getBitmaps();

        if (longRecAdapter == null) {
            longRecAdapter = new LongRecAdapter(bitmapList, this);
            longRecAdapter.setListener(new LongRecAdapter.OnLongRecActionListener() {
                @Override
                public void onItemClick(BitmapItem bitmapItem) {
                    removeItem(bitmapItem);
                }

                @Override
                public void onAddClick() {
                    pickImage();
                }
            });
            // Four-column vertical grid; the adapter's last cell is the add slot.
            recyclerView.setLayoutManager(new GridLayoutManager(MorePicDrawActivity.this, 4, GridLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(longRecAdapter);
        }

        if (itemTouchHelper == null) {
            itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {

                @Override
                public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                    // The last item is the "add" button and cannot be dragged
                    if (viewHolder.getLayoutPosition() == longRecAdapter.getItemCount() - 1) {
                        return makeMovementFlags(0, 0);
                    }
                    int dragFlag = 0;
                    // GridLayoutManager is tested first because it extends LinearLayoutManager. In
                    // the grid, items may move in all four directions; in a plain list, only up
                    // and down. Swipe flags are always zero.
                    if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                        dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                    } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                        dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                    }
                    return makeMovementFlags(dragFlag, 0);
                }

                @Override
                public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder target, RecyclerView.ViewHolder tar2) {
                    // A move onto or from the add slot is refused, so the add slot stays last.
                    if (target.getLayoutPosition() == longRecAdapter.getItemCount() - 1
                            || tar2.getLayoutPosition() == longRecAdapter.getItemCount() - 1) {
                        return false;
                    }
                    int fromPosition = target.getAdapterPosition();
                    int toPosition = tar2.getAdapterPosition();

                    // Shifts one step at a time with adjacent swaps, so each item in between moves
                    // by one. Moving from 1 to 3 swaps (1,2) and then (2,3), leaving the old items
                    // 2 and 3 at positions 1 and 2.
                    if (fromPosition < toPosition) {
                        for (int i = fromPosition; i < toPosition; i++) {
                            Collections.swap(bitmapList, i, i + 1);
                        }
                    } else {
                        for (int i = fromPosition; i > toPosition; i--) {
                            Collections.swap(bitmapList, i, i - 1);
                        }
                    }
                    longRecAdapter.notifyItemMoved(fromPosition, toPosition);
                    return true;
                }

                // Left empty because the swipe flags are zero, so no swipe reaches this method.
                @Override
                public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
                }

                @Override
                public boolean isLongPressDragEnabled() {
                    return true;
                }

                @Override
                public boolean isItemViewSwipeEnabled() {
                    return super.isItemViewSwipeEnabled();
                }

                @Override
                public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionstate) {
                    // Highlights the cell while it is dragged; clearView resets it.
                    if (actionstate != ItemTouchHelper.ACTION_STATE_IDLE) {
                        viewHolder.itemView.setBackgroundColor(getResources().getColor(R.color.crop_4f));
                    }
                    super.onSelectedChanged(viewHolder, actionstate);
                }

                @Override
                public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                    super.clearView(recyclerView, viewHolder);
                    // Zero is fully transparent. The full refresh that follows rebinds every cell
                    // to the final order.
                    viewHolder.itemView.setBackgroundColor(0);
                    longRecAdapter.notifyDataSetChanged();
                }

                @Override
                public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX,
                                        float dY, int actionState, boolean isCurrentlyActive) {
                    super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                }
            });
            itemTouchHelper.attachToRecyclerView(recyclerView);
        }
        AnimationUtil.showUp(bottomLayout, handler);
        shareView.setVisibility(View.GONE);
        topImageView.setImageResource(R.drawable.longpic_top1);
    }

    /**
     * Refuses once imageUris reaches FotoCollageApplication.maxPhotoCount, and the literal "15" in
     * the message is replaced by the real limit. Otherwise it closes the panel through confirmEdit
     * and opens the system picker for one image.
     */
    private void pickImage() {
        if (imageUris.size() >= FotoCollageApplication.maxPhotoCount) {
            Toast.makeText(this, getString(R.string.cannotaddimg).replace("15", String.valueOf(FotoCollageApplication.maxPhotoCount)), Toast.LENGTH_SHORT).show();
            return;
        }
        confirmEdit();
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        photoPickerIntent.setType("image/*");
        startActivityForResult(photoPickerIntent, pickRequestCode);
    }

    /**
     * The index is read before removal, since indexOf on an already-removed item would return -1.
     * Only the first equal URI is removed from imageUris, so duplicate images drop one at a time.
     */
    private void removeItem(BitmapItem b1) {
        int index = bitmapList.indexOf(b1);
        bitmapList.remove(b1);
        longRecAdapter.notifyItemRemovedAt(index);
        imageUris.remove(b1.getUri());

    }

    /**
     * Ignores cancelled results and null intents. Requests with pickRequestCode start only in
     * pickImage, which is reached through the adapter's add callback, so longRecAdapter exists
     * here. The image goes to LongPicView first; then the grid is refreshed and the URI appended
     * so the count label matches.
     */
    @Override
    public void onActivityResult(int i, int i1, @Nullable Intent intent) {
        super.onActivityResult(i, i1, intent);
        if (null == intent || i1 != RESULT_OK) {
            return;
        }
        if (i == pickRequestCode) {
            longPicView.addImage(intent.getData());
            longRecAdapter.notifyDataSetChanged();
            imageUris.add(intent.getData());
            picCountView.setText(imageUris.size() + " " + getString(R.string.longpic_pics));

            logPicCount(imageUris);
        }
    }

    /**
     * Frees the bitmaps held by LongPicView when the screen is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        longPicView.recycleBitmaps();
    }


    /**
     * Builds a Bundle that holds the list size as a string under "longpic". It returns early on a
     * null or empty list, and any exception is printed rather than thrown.
     */
    private void logPicCount(ArrayList<Uri> list) {
        try {
            if (list == null || list.size() == 0) {
                return;
            }
            Bundle p = new Bundle();
            p.putString("longpic", String.valueOf(list.size()));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
