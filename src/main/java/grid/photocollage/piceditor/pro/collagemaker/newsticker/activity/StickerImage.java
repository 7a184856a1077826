/*
 * Runs a sticker picker: a ViewPager of sticker category pages kept in step with a horizontal
 * strip of category banners, with the chosen stickers collected in static lists that outlive any
 * one instance. The pager and the strip share positions. A page change moves the strip's highlight
 * and scrolls it, and a tap on the strip moves the pager. Confirming copies the selection into
 * StickerSelection and closes the screen. Picking a gallery image, or opening the DIY list, starts
 * a construct screen whose returned data becomes this screen's result. A one-time guide popup and
 * a generated date sticker bitmap are also handled here.
 */
package grid.photocollage.piceditor.pro.collagemaker.newsticker.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.util.ArrayMap;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ads.mediation.Logger;
import com.ads.mediation.BitmapUtils;
import com.ads.mediation.OnlineSticker;
import com.ads.mediation.StickerConfig;
import com.ads.mediation.StickerCategory;
import com.ads.mediation.ViewTouchEffects;
import com.ads.mediation.StickerHistory;
import com.ads.mediation.StickerSelection;
import com.bumptech.glide.Glide;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.activity.FragmentActivityTemplate;
import grid.photocollage.piceditor.pro.collagemaker.newsticker.activity.adapter.StickerNewAdapter;
import grid.photocollage.piceditor.pro.collagemaker.newsticker.activity.adapter.StickerNewPagerAdapter;
import grid.photocollage.piceditor.pro.collagemaker.newsticker.layout.StickerNewFragment;
import grid.photocollage.piceditor.pro.collagemaker.newsticker.setorder.SetOrderActivity;
import grid.photocollage.piceditor.pro.collagemaker.stickers.diy_sticker.ConstructNewActivity;
import grid.photocollage.piceditor.pro.collagemaker.stickers.diy_sticker.DiyConstructActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择贴纸的activity
 */

public class StickerImage extends FragmentActivityTemplate implements StickerNewFragment.BuyListener {
    private static final String TAG = "StickerImage";
    public static final int REQUEST_PICK_IMAGE = 9;
    public static final int REQUEST_CONSTRUCT = 0x1002;
    /**
     * One flag array per config entry plus one, shared by all instances and built lazily by
     * getCheckedStates.
     */
    private static ArrayList<boolean[]> checkedStates;
    /**
     * Last shown page, kept across instances so a reopened picker starts on the same page.
     */
    private static int pagerindex;
    public static boolean showGuide = true;
    public static String weekStickerPath;
    public static String typeFilter = "";
    public static Bitmap weekStickerBitmap;
    public static Typeface weekTypeface, boldTypeface;
    StickerNewAdapter adapter;
    LinearLayoutManager layoutManager;
    public static int pendingIndex;


    /**
     * Returns false both for a null history list and for an empty one.
     */
    private boolean hasHistory() {
        List<OnlineSticker> list = StickerHistory.getInstance(this).getHistoryItems();
        return list != null && list.size() > 0;
    }

    /**
     * Builds the table on first use, and again after clearSelection nulls it. appContext must
     * already hold a context, because this class never assigns it. Entries 0 to 4 get 200 flags
     * each and every later entry gets 50. With 8 config items, that gives 9 arrays: five of 200
     * and four of 50.
     */
    public static ArrayList<boolean[]> getCheckedStates() {
        if (checkedStates == null) {
            checkedStates = new ArrayList<>(StickerConfig.getItems(appContext).size() + 1);
            Logger.e(checkedStates.size());
            for (int i = 0; i < StickerConfig.getItems(appContext).size() + 1; i++) {
                if (i < 5) {
                    checkedStates.add(i, new boolean[200]);
                } else {
                    checkedStates.add(i, new boolean[50]);
                }
            }
        }
        return checkedStates;
    }


    /**
     * The chosen sticker paths and their OnlineSticker entries, shared statically with the pages
     * that fill them.
     */
    public static List<String> selectedStickers = new ArrayList<>();
    public static Map<String, OnlineSticker> selectedStickerMap = new ArrayMap<>();
    public static Context appContext;
    private ViewPager viewPager;
    private TextView txt_select_num;
    private LinearLayout btn_selected;
    private ImageView pagerBackgroundImage;
    View guideView;
    PopupWindow guidePopup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pcp_activity_sticker_for_new);
        // The private no-argument overload, which binds the toolbar views and their listeners;
        // initPager needs btn_selected and txt_select_num to be bound first.
        this.findViewById();
        viewPager = findViewById(R.id.mypager);
        // blurbitmap is an instance field, so each new instance decodes the asset once.
        if (blurbitmap == null) {
            blurbitmap = BitmapUtils.decodeAsset(getResources(), "bg/blur3.jpg", 2);
        }
        ((ImageView) findViewById(R.id.viewpage_bc)).setImageBitmap(blurbitmap);
        initPager();
        initRecycler();
        // Runs after initRecycler because onPageSelected uses the strip adapter, which
        // initRecycler creates.
        viewPager.setCurrentItem(pagerindex);
    }

    /**
     * The selection lives in static fields shared by every instance. Nulling the flag table makes
     * the next getCheckedStates call rebuild it from the current config.
     */
    private void clearSelection() {
        selectedStickers.clear();
        selectedStickerMap.clear();
        checkedStates = null;
    }

    private void findViewById() {
        txt_select_num = (TextView) findViewById(R.id.showchoosetv);
        View btn_back = findViewById(R.id.btn_back_sticker);

        ViewTouchEffects.setBounceAnimation(btn_back, getApplicationContext());
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSelection();
                finish();
            }
        });
        btn_selected = (LinearLayout) findViewById(R.id.btn_selected);
        ViewTouchEffects.setBounceAnimation(btn_selected, getApplicationContext());
        btn_selected.setBackgroundResource(R.drawable.stickernonum);
        btn_selected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirmation runs 300 ms after the tap instead of straight away.
                btn_selected.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        confirmSelection();
                    }
                }, 300);
            }
        });
        orderView = findViewById(R.id.img_order);
        ViewTouchEffects.setPressAlphaFeedback(orderView);
        orderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StickerImage.this, SetOrderActivity.class));
            }
        });
        // The DIY sticker list: a new cut-out or a tapped one comes back as REQUEST_CONSTRUCT.
        findViewById(R.id.img_diy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(StickerImage.this, DiyConstructActivity.class), REQUEST_CONSTRUCT);
            }
        });
        pagerBackgroundImage = (ImageView) findViewById(R.id.pagerbcimg);
        // The guide is tried 500 ms after setup. Any exception it throws is printed instead of
        // ending the activity.
        pagerBackgroundImage.postDelayed(new Runnable() {
            @Override
            public void run() {

                try {
                    showGuide();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 500);

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent with no "type" extra rebuilds the whole screen; one with a type only refreshes
        // the current page.
        if (TextUtils.isEmpty(intent.getStringExtra("type"))) {
            restartActivity();
        } else {
            refreshPage(intent.getStringExtra("type"));
        }

    }

    private void refreshPage(String type) {
        try {
            // The type argument is not read. Only the current fragment is refreshed, and a failure
            // is printed.
            pagerAdapter.getCurrentFragment().refresh();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onStop() {
        super.onStop();
        // Releases the pager background image each time the screen stops.
        BitmapUtils.releaseImageView(pagerBackgroundImage);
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
     * Clearing keepResources makes the finishing instance's onDestroy skip clearSelection and the
     * release calls, so the static selection carries over to the restarted copy. The copy opens on
     * page 0.
     */
    private void restartActivity() {
        pagerindex = 0;
        keepResources = false;
        finish();
        startActivity(getIntent());
    }

    private StickerNewPagerAdapter pagerAdapter;
    private View orderView;

    private void initPager() {

        pagerAdapter = new StickerNewPagerAdapter(getSupportFragmentManager(), this);
        pagerAdapter.setOnItemClickListener(new StickerNewFragment.ItemClickListener() {
            @Override
            public void onSelectionChanged() {
                // Switches the badge background between its empty and counted looks and writes the
                // count, for example "3" after three picks.
                if (selectedStickers.size() > 0) {
                    btn_selected.setBackgroundResource(R.drawable.stickernumbc);
                } else {
                    btn_selected.setBackgroundResource(R.drawable.stickernonum);
                }

                txt_select_num.setText(String.valueOf(selectedStickers.size()));
            }
        });
        pagerAdapter.setFragmentListener(new StickerNewFragment.BuyListener() {
            @Override
            public void onStickerRequested(String pkgname, StickerCategory stickerCategory) {
                onStickerSelected(pkgname, stickerCategory);
            }
        });
        pagerAdapter.setFragmentCallback(new StickerNewFragment.Callback() {
            @Override
            public void onDismissed() {
                // When a fragment reports that it was dismissed, the gallery picker is opened.
                pickImageFromGallery();
            }
        });
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pager and strip use the same index, so the page position is also the banner
                // position to highlight.
                adapter.setSelectedPosition(position);
                pagerindex = position;

                // The flag is set only by a strip tap. While it is set, the tap's own
                // scrollToPosition call handles the scroll. Otherwise, after a swipe, the strip
                // follows the stored pagerindex.
                if (!scrollingToSelected) {
                    scrollToPosition(-1);
                }


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private RecyclerView stickerRecycler;
    /**
     * Midpoint of the visible strip items, recomputed on each off-edge scroll.
     */
    int centerPosition = 1;
    /**
     * Set just before a strip tap changes the page; scrollToPosition clears it.
     */
    private boolean scrollingToSelected = false;
    private List<Integer> displayedStickerIds;
    private List<Integer> defaultStickerIds;
    private List<Integer> orderedStickerIds;


    private void initRecycler() {
        stickerRecycler = (RecyclerView) findViewById(R.id.myrec);

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        stickerRecycler.setLayoutManager(layoutManager);
        loadStickerIds();
        adapter = new StickerNewAdapter(this, displayedStickerIds);
        adapter.setOnItemClickListener(new StickerNewAdapter.OnItemClickListener() {


            @Override
            public void onItemClick(int position) {
                // A tap on the banner that is already selected changes nothing.
                if (position != adapter.getSelectedPosition()) {
                    scrollingToSelected = true;
                    viewPager.setCurrentItem(position);
                    scrollToPosition(position);
                }

            }
        });
        // Makes a fling on the strip settle with an item snapped into place.
        LinearSnapHelper linearSnapHelper = new LinearSnapHelper();
        linearSnapHelper.attachToRecyclerView(stickerRecycler);
        stickerRecycler.setAdapter(adapter);
    }

    private void loadStickerIds() {
        defaultStickerIds = StickerConfig.getIndexes(appContext);

        buildStickerList();
    }


    /**
     * When history exists, the history banner takes position 0 and pushes every other banner one
     * place right. A saved order is a comma-separated list of indexes into the default ids. For
     * example, "2,0,1" gives ids[2], ids[0], ids[1]. An empty order keeps the default sequence.
     */
    private void buildStickerList() {
        displayedStickerIds = null;
        displayedStickerIds = new ArrayList<>();

        if (hasHistory()) {
            Logger.e();
            displayedStickerIds.add(R.drawable.banner_history);
        }
        String order = StickerConfig.getOrder(this);
        if (TextUtils.isEmpty(order)) {
            displayedStickerIds.addAll(defaultStickerIds);
        } else
            for (String s : order.split(",")) {
                displayedStickerIds.add(defaultStickerIds.get(Integer.valueOf(s)));
            }
    }

    /**
     * Passing -1 means the stored pager index. Position 0 and position equal to the list size are
     * scrolled to directly. Any other position scrolls one item further from the centre, so its
     * neighbour is revealed too. With items 3 to 7 visible, the centre is 5: position 6 scrolls to
     * 7, and position 4 scrolls to 3.
     */
    private void scrollToPosition(int position) {

        if (position == -1) {
            position = pagerindex;
        }
        if (position == 0 || position == displayedStickerIds.size())
            stickerRecycler.smoothScrollToPosition(position);
        else {
            centerPosition = (layoutManager.findLastVisibleItemPosition() + layoutManager.findFirstVisibleItemPosition()) / 2;

            if (position > centerPosition) {
                stickerRecycler.smoothScrollToPosition(position + 1);

            } else {
                stickerRecycler.smoothScrollToPosition(position - 1);

            }
        }
        scrollingToSelected = false;

    }

    private void pickImageFromGallery() {
        try {
            // Opens the system picker over external images; the chosen Uri comes back to
            // onActivityResult as REQUEST_PICK_IMAGE.
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");

            startActivityForResult(intent, REQUEST_PICK_IMAGE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void confirmSelection() {
        // Copies are taken before clearSelection empties the shared list and map, so the
        // handed-over selection keeps its contents.
        StickerSelection.selectedPaths = new ArrayList<>(selectedStickers);
        StickerSelection.stickerMap = new HashMap<>(selectedStickerMap);
        // The stored page moves one forward only when stickers were chosen and no history existed
        // yet. If a history banner is added at position 0 next time, every page shifts by one, and
        // the index shifts with it.
        if (selectedStickers != null && selectedStickers.size() > 0 && (!hasHistory())) {
            pagerindex++;
        }
        clearSelection();
        finish();
    }

    /**
     * Only logs the package name; both purchase listeners end here.
     */
    private void onStickerSelected(String pkgname, StickerCategory stickerCategory) {
        Logger.e(pkgname);
    }

    private Bitmap blurbitmap;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {

            if (requestCode == REQUEST_PICK_IMAGE) {

                // The image Uri goes to the construct screen as a string extra. Its result comes
                // back here as REQUEST_CONSTRUCT.
                Uri uri = data.getData();
                if (uri != null) {
                    Intent intent = new Intent(this, ConstructNewActivity.class);
                    intent.putExtra("uri", uri.toString());
                    startActivityForResult(intent, REQUEST_CONSTRUCT);
                } else {
                    Toast.makeText(getApplicationContext(), R.string.imgnotexist, Toast.LENGTH_LONG).show();
                }

            }


        } else if (data != null) {
            // A construct screen that ends without RESULT_OK but returns data still closes this
            // screen. It passes REQUEST_CONSTRUCT on as the result code, with the screen's data
            // (the DIY list's "data": the sticker paths).
            switch (requestCode) {
                case REQUEST_CONSTRUCT:
                    setResult(REQUEST_CONSTRUCT, data);
                    // Same page shift as in confirmSelection, applied only while no history
                    // exists.
                    if(!hasHistory()){
                        pagerindex++;
                    }
                    finish();
                    break;
            }

        }
    }

    public static float scaleFactor;
    /**
     * True for a normal exit; restartActivity clears it so the static state survives.
     */
    private boolean keepResources = true;

    private void reloadPager() {
        pagerAdapter.releaseDiyFragment();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared selection and drops the pager, strip and guide references, but only on
        // a normal exit.
        if (keepResources) {
            clearSelection();
            pagerAdapter.release();
            adapter = null;
            pagerAdapter = null;
            blurbitmap = null;
            stickerRecycler = null;
            if(guidePopup!=null){
                if(guideView!=null){
                    guideView.destroyDrawingCache();
                }
                guideView=null;
                guidePopup=null;
            }
        }
    }


    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        Log.e("StickerImage", "StickerImage========finalize: ");
    }

    public void showGuide() {

        if (isGuideNeeded()) {

            // The popup is built once and reused on later calls.
            if (guidePopup == null) {
                guideView = LayoutInflater.from(this).inflate(R.layout.pcp_popguide, null);
                guidePopup = new PopupWindow(guideView);
                guidePopup.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
                guidePopup.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
                ColorDrawable dw = new ColorDrawable(0x0000);
                guidePopup.setBackgroundDrawable(dw);
                guidePopup.setOutsideTouchable(true);
                guidePopup.setTouchable(true);
                final ImageView imageView = (ImageView) guideView.findViewById(R.id.popimg);
                Glide.with(this).load(R.drawable.pcp_guidesticker).into(imageView);
                guideView.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View v) {
                        guidePopup.dismiss();
                        SharedPreferences sp = getSharedPreferences(StickerConfig.prefName, 0);
                        SharedPreferences.Editor editor = sp.edit();
                        // Writing false to this key stops isGuideNeeded from showing the guide
                        // again; commit saves it synchronously.
                        editor.putBoolean("firstinstsicker", false);
                        editor.commit();
                        BitmapUtils.releaseImageView(imageView);

                    }
                });
            }
            guidePopup.showAtLocation(guideView, Gravity.CENTER, 0, 0);
        }
    }

    private boolean isGuideNeeded() {
        SharedPreferences sp = getSharedPreferences(StickerConfig.prefName, 0);
        // The guide counts as needed until the "firstinstsicker" flag has been written false.
        return sp.getBoolean("firstinstsicker", true);
    }

    /**
     * Draws a 222 by 293 white rounded card, with corner radius 40, showing today's day and
     * weekday. It stores the card in weekStickerBitmap and the matching asset path in
     * weekStickerPath. weekTypeface is applied to the text, so it should be set before this call.
     */
    public static void createDateBitmap() {

        weekStickerBitmap = Bitmap.createBitmap(222, 293, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(weekStickerBitmap);
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#ffffff"));
        paint.setAntiAlias(true);
        canvas.drawRoundRect(new RectF(0, 0, 222, 293), 40, 40, paint);
        paint.reset();

        String day = "", weekday = "";
        Calendar cal = Calendar.getInstance();
        int dayOfMonth = cal.get(Calendar.DATE);
        // Pads single-digit days to two digits: the 7th gives "07" and the 15th gives "15".
        day = dayOfMonth > 9 ? String.valueOf(dayOfMonth) : "0" + String.valueOf(dayOfMonth);

        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday.
        switch (dayOfWeek) {
            case 1:
                weekday = "SUN";
                break;
            case 2:
                weekday = "MON";
                break;
            case 3:
                weekday = "TUES";
                break;
            case 4:
                weekday = "WED";
                break;
            case 5:
                weekday = "THUR";
                break;
            case 6:
                weekday = "FRI";
                break;
            case 7:
                weekday = "SAT";
                break;
            default:
                weekday = "SUN";
                break;
        }
        // Shifts the weekday to 0 for Sunday through 6 for Saturday for the file name. A Wednesday
        // (4) gives "stickers/week/03.png".
        dayOfWeek--;
        weekStickerPath = "stickers/week/0" + dayOfWeek + ".png";
        paint.setTypeface(weekTypeface);
        paint.setColor(Color.parseColor("#fff22d5b"));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(120);
        paint.setAntiAlias(true);
        // Both lines are centred on x = 111, half the card width: the day at baseline 149 in size
        // 120, and the weekday at baseline 250 in size 52.
        canvas.drawText(day, 111, 149, paint);
        paint.setTextSize(52);
        paint.setColor(Color.parseColor("#ff000000"));
        canvas.drawText(weekday, 111, 250, paint);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:// 监听返回键操作


                // Back first closes a visible guide, otherwise it finishes. Returning false skips
                // the default back handling for this key.
                if (guidePopup != null && guidePopup.isShowing()) {
                    guidePopup.dismiss();
                } else {
                    finish();
                }

                return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStickerRequested(String pckName, StickerCategory stickerCategory) {
        onStickerSelected(pckName, stickerCategory);
    }
}
