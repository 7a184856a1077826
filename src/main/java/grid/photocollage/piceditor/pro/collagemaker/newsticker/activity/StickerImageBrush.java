/*
 * Lets the user pick brush stickers from a pager of pack pages, with a horizontal tab strip kept
 * in step with the pager in both directions. Picks live in static state (the per-page flags here
 * and StickerImage's selected list and map) so that they survive recreating the activity.
 * saveAndFinish copies that state into StickerSelection, then clears it and closes. Choosing a
 * gallery image opens ConstructNewActivity, and its result is added as a DIY sticker before
 * saving. A one-time guide popup is shown half a second after the screen is built.
 */
package grid.photocollage.piceditor.pro.collagemaker.newsticker.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.ads.mediation.BitmapUtils;
import com.ads.mediation.BrushConfig;
import com.ads.mediation.BrushPack;
import com.ads.mediation.CategoryStickerProvider;
import com.bumptech.glide.Glide;
import com.ads.mediation.Logger;
import com.ads.mediation.OnlineSticker;
import com.ads.mediation.StickerCategory;
import com.ads.mediation.StickerConfig;
import com.ads.mediation.StickerSelection;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.activity.FragmentActivityTemplate;
import grid.photocollage.piceditor.pro.collagemaker.newsticker.activity.adapter.BrushStickerPagerAdapter;
import grid.photocollage.piceditor.pro.collagemaker.newsticker.activity.adapter.StickerNewAdapter;
import grid.photocollage.piceditor.pro.collagemaker.newsticker.layout.BrushNewFragment;
import grid.photocollage.piceditor.pro.collagemaker.stickers.diy_sticker.ConstructNewActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StickerImageBrush extends FragmentActivityTemplate implements BrushNewFragment.StickerSelectListener {
    private static final String TAG = "StickerImage";
    public static final int REQUEST_PICK_IMAGE = 9;
    public static final int REQUEST_CONSTRUCT = 0x1002;

    /**
     * Read by loadStickerList and getCheckedStates for config lookups, so it must hold a context
     * before either runs.
     */
    public static Context appContext;
    private ViewPager viewPager;
    private RecyclerView recyclerView;
    private BrushStickerPagerAdapter pagerAdapter;
    private List<Integer> stickerIds;
    /**
     * Static, so a new instance reopens on the last page shown; restartActivity resets it to 0.
     */
    private static int currentPage;
    private Bitmap background;
    StickerNewAdapter stickerAdapter;
    /**
     * One boolean[30] per page, built lazily by getCheckedStates and dropped by clearCaches.
     */
    private static ArrayList<boolean[]> checkedStates;
    View guideView;
    LinearLayoutManager layoutManager;
    PopupWindow guidePopup;
    /**
     * Middle index of the visible tab range, recomputed on each scrollToItem call and used to
     * choose the scroll direction.
     */
    int centerPosition = 1;
    /**
     * Set when a tab tap drives the pager, so that onPageSelected does not scroll the strip a
     * second time; scrollToItem clears it.
     */
    private boolean suppressScroll = false;
    /**
     * Cleared by restartActivity so the closing instance's onDestroy keeps the static selection
     * state that the restarted instance reuses.
     */
    private boolean shouldRelease = true;
    /**
     * Tab order shown in the strip, built by buildSelectedList from the saved order string.
     */
    private List<Integer> selectedIds;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pcp_activity_sticker_for_brush);
        viewPager = findViewById(R.id.mypager);
        findViewById(R.id.diysicker_topline).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearCaches();
                finish();
                overridePendingTransition(0, R.anim.down_hide_anim_quick);
            }
        });
        // The pager listener set up here calls stickerAdapter, so the setCurrentItem below must
        // wait until setupRecycler has created that adapter.
        setupPager();
        setupRecycler();
        scheduleGuide();

        viewPager.setCurrentItem(currentPage);
        if (background == null) {
            background = BitmapUtils.loadAssetBitmap(getResources(), "bg/brushbc2.jpg", 2);
        }
        ((ImageView) findViewById(R.id.viewpage_brush)).setImageBitmap(background);
    }

    /**
     * Empties the shared selection and drops the per-page flags; saveAndFinish must copy the
     * selection before this runs.
     */
    private void clearCaches() {
        StickerImage.selectedStickers.clear();
        StickerImage.selectedStickerMap.clear();
        // Nulled rather than cleared, so the next getCheckedStates call rebuilds a fresh set of
        // flags.
        checkedStates = null;
    }

    private void scheduleGuide() {
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                showGuide();
            }
        }, 500);
    }

    @Override
    public void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // An intent with no "type" extra restarts the screen from page 0; any other intent only
        // dismisses the current page's ad.
        if (TextUtils.isEmpty(intent.getStringExtra("type"))) {
            restartActivity();
        } else {
            reloadStickers(intent.getStringExtra("type"));
        }
    }

    private void reloadStickers(String type) {
        // getCurrentFragment is null until the pager has made a page primary, and the catch
        // absorbs the resulting exception.
        try {
            pagerAdapter.getCurrentFragment().dismissAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Finishes this instance and relaunches it with the same intent while keeping the static
     * picks, since shouldRelease is false.
     */
    private void restartActivity() {
        currentPage = 0;
        shouldRelease = false;
        finish();
        overridePendingTransition(0, R.anim.down_hide_anim_quick);
        startActivity(getIntent());
    }

    /**
     * Lazily builds the flag arrays: BrushConfig's item count only sets the list's initial
     * capacity, while one 30-entry array is added per StickerConfig item. Adapters index it as
     * get(page)[position].
     */
    public static ArrayList<boolean[]> getCheckedStates() {
        if (checkedStates == null) {
            checkedStates = new ArrayList<>(BrushConfig.getItems(appContext).size());
            for (int i = 0; i < StickerConfig.getItems(appContext).size(); i++) {
                boolean[] temp = new boolean[30];
                checkedStates.add(temp);
            }
        }
        return checkedStates;
    }

    private void setupPager() {
        pagerAdapter = new BrushStickerPagerAdapter(getSupportFragmentManager(), this);
        // A finished selection on a page saves and closes.
        pagerAdapter.setOnItemClickListener(new BrushNewFragment.OnItemSelectListener() {
            @Override
            public void onSelected() {
                saveAndFinish();
            }
        });
        pagerAdapter.setItemListener(this);
        // A touch reported by a page closes the screen without copying the selection.
        pagerAdapter.setStickerListener(new BrushNewFragment.TouchListener() {
            @Override
            public void onTouched() {
                finish();
                overridePendingTransition(0, R.anim.down_hide_anim_quick);
            }
        });
        // A page's done callback opens the gallery picker.
        pagerAdapter.setSelectionListener(new BrushNewFragment.StickerCallback() {
            @Override
            public void onDone() {
                pickImage();
            }
        });
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageSelected(int arg0) {
                // Moves the tab highlight and remembers the page; a swipe scrolls the strip with
                // -1, meaning the current page.
                stickerAdapter.setSelectedPosition(arg0);
                currentPage = arg0;
                if (!suppressScroll) scrollToItem(-1);
            }
        });
    }

    private void setupRecycler() {
        recyclerView = (RecyclerView) findViewById(R.id.myrec);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Must run before the adapter is built, because the adapter is constructed with
        // selectedIds.
        loadStickerList();
        stickerAdapter = new StickerNewAdapter(this, selectedIds);
        stickerAdapter.setOnItemClickListener(new StickerNewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (position != stickerAdapter.getSelectedPosition()) {
                    suppressScroll = true;
                    viewPager.setCurrentItem(position);
                    scrollToItem(position);
                }
            }
        });
        new LinearSnapHelper().attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(stickerAdapter);
    }

    private void loadStickerList() {
        stickerIds = BrushConfig.getIndexes(appContext);
        buildSelectedList();
    }

    /**
     * With no saved order every id is used in config order; otherwise each comma-separated entry
     * is an index into stickerIds. Example: ids [10,11,12] and order "2,0,1" give [12,10,11]. A
     * non-numeric entry or an out-of-range index throws.
     */
    private void buildSelectedList() {
        selectedIds = null;
        selectedIds = new ArrayList<>();
        String order = BrushConfig.getOrder(this);
        if (TextUtils.isEmpty(order)) {
            selectedIds.addAll(stickerIds);
        } else {
            String[] indexes = order.split(",");
            for (String s : indexes) {
                selectedIds.add(stickerIds.get(Integer.valueOf(s)));
            }
        }
    }

    /**
     * Scrolls one item past the target, on the side away from the centre of the visible range, so
     * a neighbour stays in view. Example: tabs 3–7 visible, centre 5; target 6 scrolls to 7,
     * target 4 scrolls to 3. Index 0 and index size() are scrolled to exactly.
     */
    private void scrollToItem(int position) {
        if (position == -1) position = currentPage;
        if (position != 0 && position != selectedIds.size()) {
            centerPosition = (layoutManager.findLastVisibleItemPosition() + layoutManager.findFirstVisibleItemPosition()) / 2;
            if (position > centerPosition) {
                recyclerView.smoothScrollToPosition(position + 1);
            } else {
                recyclerView.smoothScrollToPosition(position - 1);
            }
        } else {
            recyclerView.smoothScrollToPosition(position);
        }
        suppressScroll = false;
    }

    private void pickImage() {
        try {
            // If no app handles the pick intent, the exception is printed and nothing opens.
            Intent intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_PICK_IMAGE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveAndFinish() {
        // Copies are made first, because clearCaches empties the very collections being copied.
        StickerSelection.selectedPaths = new ArrayList<>(StickerImage.selectedStickers);
        StickerSelection.stickerMap = new HashMap<>(StickerImage.selectedStickerMap);
        clearCaches();
        finish();
        overridePendingTransition(0, R.anim.down_hide_anim_quick);
    }

    @Override
    public void onStickerPicked(String name, BrushPack pack) {
        // A picked sticker is only logged; nothing is added to the selection.
        chooseSticker(name);
    }

    private void chooseSticker(String path) {
        Logger.e(path);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        // The gallery pick opens the cutout screen; its result, a new DIY sticker, is handed back
        // as the one picked sticker.
        if (requestCode == REQUEST_CONSTRUCT && imageReturnedIntent != null && imageReturnedIntent.getStringExtra("data") != null) {
            String name = "diy_" + new File(imageReturnedIntent.getStringExtra("data")).getName();
            OnlineSticker sticker = (OnlineSticker) new CategoryStickerProvider(this, StickerCategory.DIY).getItemByName(name);
            if (sticker != null) {
                StickerImage.selectedStickers.add(name);
                StickerImage.selectedStickerMap.put(name, sticker);
            }
            saveAndFinish();
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_PICK_IMAGE) {
            // A successful gallery pick is passed to the cutout screen as a URI string; its reply
            // arrives back here as REQUEST_CONSTRUCT.
            Uri selectedImage = imageReturnedIntent.getData();

            if (selectedImage != null) {
                Intent intent = new Intent(this, ConstructNewActivity.class);
                intent.putExtra("uri", selectedImage.toString());
                startActivityForResult(intent, REQUEST_CONSTRUCT);
            } else {
                Toast.makeText(getApplicationContext(), R.string.imgnotexist, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skipped when restarting, so the relaunched instance keeps the shared state.
        if (shouldRelease) {
            clearCaches();
            pagerAdapter.release();

            stickerAdapter = null;
            pagerAdapter = null;
            background = null;
            recyclerView = null;
            if (guidePopup != null) {
                if (guideView != null) {
                    guideView.destroyDrawingCache();
                }
                guideView = null;
                guidePopup = null;
            }
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        Log.e(TAG, "StickerForbrush========finalize: ");
    }


    public void showGuide() {
        // The flag stays true until the guide is tapped, so the guide shows again on each visit
        // until then.
        if (isFirstInstall()) {
            if (guidePopup == null) {
                guideView = LayoutInflater.from(this).inflate(R.layout.pcp_popguide, null);
                guidePopup = new PopupWindow(guideView);
                guidePopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                guidePopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                // PopupWindow needs a background drawable for outside touches to be handled; a
                // transparent colour satisfies this without drawing anything.
                guidePopup.setBackgroundDrawable(new ColorDrawable(0x0000));
                guidePopup.setOutsideTouchable(true);
                guidePopup.setTouchable(true);

                final ImageView popImage = (ImageView) guideView.findViewById(R.id.popimg);
                Glide.with(this).load(Integer.valueOf(R.drawable.pcp_guidesticker)).into(popImage);

                guideView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        guidePopup.dismiss();
                        SharedPreferences.Editor editor = StickerImageBrush.this.getSharedPreferences(StickerConfig.prefName, Context.MODE_PRIVATE).edit();
                        editor.putBoolean("firstinstsicker", false);//第一次进入
                        // commit writes synchronously, so a quick relaunch already sees the flag
                        // as false.
                        editor.commit();
                        BitmapUtils.recycleImage(popImage);
                    }
                });
            }
            guidePopup.showAtLocation(guideView, Gravity.CENTER, 0, 0);
        }
    }


    private boolean isFirstInstall() {
        SharedPreferences preferences = getSharedPreferences(StickerConfig.prefName, Context.MODE_PRIVATE);
        return preferences.getBoolean("firstinstsicker", true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back first closes the guide if it is showing; the event is not passed to super,
                // so the default back handling never runs.
                if (guidePopup != null && guidePopup.isShowing()) {
                    guidePopup.dismiss();
                } else {
                    finish();
                    overridePendingTransition(0, R.anim.down_hide_anim_quick);
                }
                return false;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
