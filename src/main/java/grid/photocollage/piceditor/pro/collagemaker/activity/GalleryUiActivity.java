/*
 * Shows the device's images as a tabbed grid with one tab per photo folder, plus an "all" tab
 * first. It also takes pictures from the camera or the system picker and collects them into a
 * shared selection list. It then either returns a single pick to the caller or forwards the chosen
 * URIs to a drawing screen. The launch mode and flags read from the starting intent in onCreate
 * decide the selection limit, whether the bottom strip shows and where selections go. The grid
 * fragments report picks back through the listener callbacks. Picks are appended to the static
 * selectedUris list, which the strip adapter, the fragments and countSelected all read.
 */
package grid.photocollage.piceditor.pro.collagemaker.activity;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.ImageColumns;
import android.provider.MediaStore.Images.Media;
import android.provider.MediaStore.MediaColumns;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentManager.OnBackStackChangedListener;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.OnItemTouchListener;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ads.mediation.Logger;
import com.ads.mediation.Callback;
import com.ads.mediation.FileUtils;
import com.ads.mediation.ImageCacheManager;
import com.ads.mediation.MediaItemListener;
import com.ads.mediation.MultiItemListener;
import com.ads.mediation.ViewTouchEffects;
import com.ads.mediation.TemplateRegistry;
import com.bumptech.glide.Glide;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.application.FotoCollageApplication;
import grid.photocollage.piceditor.pro.collagemaker.cropview.CropImageView;
import grid.photocollage.piceditor.pro.collagemaker.mediapicker.MediaItem;
import grid.photocollage.piceditor.pro.collagemaker.mediapicker.MediaOptions;
import grid.photocollage.piceditor.pro.collagemaker.widget.PagerSlidingTabStrip;
import grid.photocollage.piceditor.pro.collagemaker.widget.adapters.GallerySelectedListAdapter;
import grid.photocollage.piceditor.pro.collagemaker.widget.newbgview.WrapContentLinearLayoutManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the callback target for its GalleryFragment pages: onItemsSelected delivers picks, and
 * onDone and onDone2 refresh the UI after the selection is cleared or changed.
 */
public class GalleryUiActivity extends FragmentActivityTemplate implements OnBackStackChangedListener, Callback, MediaItemListener, MultiItemListener {

    /**
     * Intent extra holding one of the MODE_ constants; onCreate falls back to MODE_DEFAULT when it
     * is absent.
     */
    public static final String START_ACTIVITY_KEY = "start_activity_key";
    /**
     * Intent extra with the selection limit; when it is absent, onCreate uses MAX_SELECT_LIMIT
     * rather than DEFAULT_MAX_SELECT.
     */
    public static final String MAX_SELECT_KEY = "max_select_pic_key";
    /**
     * Key under which a single chosen URI string is returned with setResult or passed on to
     * ReflectionImageActivity.
     */
    public static final String SELECT_SINGLE_RESULT_KEY = "select_single_result_key";

    /**
     * Only the field initializer uses this value; once an intent is present, onCreate replaces it.
     */
    public final int DEFAULT_MAX_SELECT = 10;
    public static final int MAX_SELECT_LIMIT = 20;
    public static final int MODE_DEFAULT = 1;
    /**
     * In this mode onCreate also reads selectedId from SELECT_ID_KEY.
     */
    public final int MODE_SELECT_ID = 2;
    public static final int MODE_PICK_SINGLE = 3;
    public static final int MODE_REFLECTION = 11;
    public static final int MORE_PIC_MODE = 102;
    public static final int MODE_FREEDOM_SINGLE=12;

    public final int REQUEST_CAMERA = 6;
    public final String SELECT_ID_KEY = "select_id_key";
    /**
     * Static so that isBottomBarHidden can be read without an instance; onCreate sets it for
     * single-pick or diy launches, and onResume clears it in MORE_PIC_MODE.
     */
    private static boolean hideBottomBar;
    public static final int REQUEST_PICK_IMAGE = 9;
    private PagerSlidingTabStrip tabStrip;
    private boolean enableNext = true;
    /**
     * Static and shared across instances, so a selection outlives the activity until something
     * clears it. The strip adapter is built over this same list object.
     */
    public static ArrayList<Uri> selectedUris = new ArrayList<Uri>();
    private TextView numberText;
    private ArrayList<String> folderPaths;
    private LinearLayout coverLayout;
    private ImageView coverImage;
    private RecyclerView selectedRecycler;
    private GallerySelectedListAdapter selectedAdapter;
    private View nextButton;
    private View bottomBar;
    private View galleryButton;
    private LinearLayoutManager layoutManager;
    private Uri cameraUri;
    /**
     * Runs the hand-off on a worker thread after showing the progress overlay. isDrawStarted stops
     * a second tap from launching the next screen twice.
     */
    private OnClickListener nextClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            showAllProcessing();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The URIs are turned into strings because they travel as a string ArrayList
                    // extra.
                    if (!isDrawStarted) {
                        ArrayList<String> uris = new ArrayList<String>();
                        for (Uri uri : selectedUris){
                            uris.add(uri.toString());
                        }
                        // The long-picture flag is checked before the launch mode, so it wins even
                        // when the mode is MODE_DEFAULT. Modes that match neither branch do
                        // nothing here.
                        if (isMorePic) {

                            Intent intent = new Intent(GalleryUiActivity.this, MorePicDrawActivity.class);
                            startActivity(intent);
                            isDrawStarted = true;

                            finish();
                        } else if (launchMode == MODE_DEFAULT || launchMode == MORE_PIC_MODE) {
                            Intent intent = new Intent(GalleryUiActivity.this, FreedomCollageDrawActivity.class);

                            intent.putExtra("isMore", isMoreExtra);
                            intent.putStringArrayListExtra("uris", uris);
                            intent.putExtra("image_Number", uris.size());
                            // The max-twelve flag and an optional sticker group are copied from
                            // the incoming intent so that the drawing screen sees the same
                            // options.
                            boolean isMaxTwelve = getIntent().getBooleanExtra(FotoCollageApplication.EXTRA_MAX_TWELVE, false);
                            intent.putExtra(FotoCollageApplication.EXTRA_MAX_TWELVE, isMaxTwelve);
                            String stickerGroupName = getIntent().getStringExtra("sticker_group_name");
                            if (stickerGroupName != null) {
                                intent.putExtra("sticker_group_name", stickerGroupName);
                            }
                            startActivity(intent);

                            isDrawStarted = true;
                            dismissProcessing();

                            finish();
                        }
                    }
                }
            }).start();
        }
    };

    /**
     * currentFragment on this adapter is what onDone2 refreshes.
     */
    PageAdapter pagerAdapter;

    /**
     * Indexed by page position. PageAdapter.getCount pads it with nulls so that getItem can call
     * set(position, ...) without going out of range.
     */
    private ArrayList<GalleryFragment> fragments = new ArrayList<GalleryFragment>();
    /**
     * Created on the UI thread, so posted runnables run there. onDestroy empties its queue and
     * nulls it.
     */
    private Handler mainHandler = new Handler();

    private boolean isMaxTwelve = false;
    private boolean isFreedomMode = false;
    /**
     * Set once a drawing screen has been started from this instance.
     */
    private boolean isDrawStarted = false;
    private int launchMode = MODE_DEFAULT;
    private int selectedId = 0;
    private String isMoreExtra;
    private ViewPager viewPager;
    /**
     * Scratch copy of the last batch from onItemsSelected. It is cleared before each batch.
     */
    private ArrayList<MediaItem> pendingItems = new ArrayList<MediaItem>();
    private int maxSelect = DEFAULT_MAX_SELECT;
    private boolean isMorePic;

    public int getMaxSelect() {
        return maxSelect;
    }

    @Override
    public void onBackStackChanged() {
    }

    public boolean isFreedomMode() {
        return isFreedomMode;
    }

    public static boolean isBottomBarHidden() {
        return hideBottomBar;
    }

    /**
     * Compares by string form so that equal URIs held in different Uri objects match. Duplicates
     * are counted: with a selection of [a, b, a], asking about a returns 2. A null argument or an
     * empty list gives 0.
     */
    public static int countSelected(Uri uri) {
        int num = 0;
        if (uri == null || selectedUris == null || selectedUris.size() == 0)
            return 0;
        for (Uri u : selectedUris) {
            if (u.toString().equals(uri.toString())) {
                num++;
            }
        }
        return num;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The remaining setup depends on the content view and on maxSelect being final before
        // initViews runs.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pcp_activity_gallery);
        FotoCollageApplication.registerActivity(this, "One");
        Intent intent = getIntent();
        if (intent != null) {
            launchMode = intent.getIntExtra(START_ACTIVITY_KEY, MODE_DEFAULT);
            // When an intent exists but has no limit, the limit becomes MAX_SELECT_LIMIT, for
            // example 20.
            maxSelect = intent.getIntExtra(MAX_SELECT_KEY, MAX_SELECT_LIMIT);
            if (launchMode == MODE_SELECT_ID) {
                selectedId = intent.getIntExtra(SELECT_ID_KEY, 0);
            } else if (launchMode == MODE_PICK_SINGLE||launchMode==MODE_REFLECTION||launchMode==MODE_FREEDOM_SINGLE) {
                maxSelect = 1;
            }

            isMoreExtra = intent.getStringExtra("isMore");
        }
        isFreedomMode = intent.getBooleanExtra(FotoCollageApplication.diyKey, false);
        isMorePic = intent.getBooleanExtra(FotoCollageApplication.longPicKey, false);
        // The long-picture flag overrides any limit set above with the application-wide
        // maxPhotoCount.
        if (isMorePic) {
            maxSelect = FotoCollageApplication.maxPhotoCount;
        }
        initViews();
        // With one pick, or in diy mode, there is no multi-selection strip. The pager's bottom
        // margin is zeroed so the grid fills the freed space.
        if (maxSelect == 1 || intent.getBooleanExtra(FotoCollageApplication.diyKey, false)) {
            bottomBar.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
            params.bottomMargin = 0;
            viewPager.setLayoutParams(params);
            hideBottomBar = true;
        }

        // The registry is obtained while the thread object is constructed; the thread itself does nothing
        new Thread() {
            TemplateRegistry templateRegistry = TemplateRegistry.getInstance(GalleryUiActivity.this.getApplication());
        }.start();

        // Resets a static flag on MorePicDrawActivity each time the gallery opens.
        MorePicDrawActivity.isTallPic = false;
    }

    /**
     * Also runs again from onRequestPermissionsResult after a grant. Each run rebinds the
     * listeners and builds a new pager adapter and strip adapter.
     */
    private void initViews() {
        isMaxTwelve = getIntent().getBooleanExtra(FotoCollageApplication.EXTRA_MAX_TWELVE, false);
        View backButton = findViewById(R.id.gallery_back);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeGallery();
            }
        });
        ViewTouchEffects.setPressAlphaFeedbackTarget(backButton, findViewById(R.id.btn_collage_back));
        nextButton = findViewById(R.id.gallery_next);
        ViewTouchEffects.setBounceAnimation(nextButton, this);
        bottomBar = findViewById(R.id.gallery_bottom_bar);
        coverLayout = (LinearLayout) findViewById(R.id.cover_ll);
        coverImage = (ImageView) findViewById(R.id.cover_img);
        // Any release on the preview image hides the cover. Returning true consumes every touch so
        // it does not reach the grid underneath.
        coverImage.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    coverLayout.setVisibility(View.GONE);
                }
                return true;
            }
        });
        ((ImageView) findViewById(R.id.iv_next)).setImageResource(R.drawable.gallery_next);
        findViewById(R.id.btn_gallery_camera).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The limit does not apply in MODE_PICK_SINGLE, because a single pick replaces the
                // result instead of adding to it.
                if (selectedUris.size() >= maxSelect && launchMode != MODE_PICK_SINGLE) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            showMaxSelectToast();
                        }
                    });
                } else {
                    // The camera opens only if storage permission is already granted. Otherwise a
                    // request is made, and a later grant re-runs initViews instead of opening the
                    // camera.
                    if (requestStoragePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        openCamera();
                    }
                }
            }
        });
        galleryButton = findViewById(R.id.btn_gallery);
        ViewTouchEffects.setPressAlphaFeedbackTarget(galleryButton, findViewById(R.id.btn_gallery_native));
        galleryButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Uses the same limit check as the camera button, but shows the toast directly
                // because this runs on the UI thread.
                if (selectedUris.size() >= maxSelect && launchMode != MODE_PICK_SINGLE) {
                    showMaxSelectToast();
                    return;
                }

                try {
                    // The system picker's result comes back in onActivityResult under
                    // REQUEST_PICK_IMAGE.
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    startActivityForResult(intent, REQUEST_PICK_IMAGE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        numberText = (TextView) findViewById(R.id.gallery_num);
        selectedText = (TextView) findViewById(R.id.tv_selected);
        if (isMaxTwelve) {
            selectedText.setText(getResources().getText(R.string.gallery_selected2).toString());
        } else if (isMorePic) {
            // Replaces the text form of defaultTextSize minus one inside the label with the
            // current maxSelect value.
            selectedText.setText(getResources().getText(R.string.gallery_selected2).toString().replace(String.valueOf(FotoCollageApplication.defaultTextSize - 1), String.valueOf(maxSelect)));
        }
        numberText.setTypeface(FotoCollageApplication.defaultTypeface);
        selectedText.setTypeface(FotoCollageApplication.defaultTypeface);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.indicator);
        viewPager = (ViewPager) findViewById(R.id.pager);
        // Page 0 is the "all" entry inserted first. getPageTitle takes the text after the last
        // slash, so "all" becomes its own title and "/x/DCIM/Camera" becomes "Camera".
        folderPaths = loadFolders();
        folderPaths.add(0, "all");
        pagerAdapter = new PageAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {


            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        // Clears the whole selection. onDone then hides the next button and the tab dots, and
        // onDone2 redraws the visible grid so its selection marks go away.
        findViewById(R.id.gallery_delete).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedUris.size() > 0) {
                    selectedUris.clear();
                    numberText.setText("(0)");
                    selectedAdapter.notifyDataSetChanged();
                    onDone();
                    onDone2();
                }
            }
        });
        selectedRecycler = (RecyclerView) findViewById(R.id.gallery_recycler_view);
        selectedRecycler.addOnItemTouchListener(new OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent motionEvent) {
                // Intercept only secondary-pointer touches
                int action = motionEvent.getAction();
                // Returning true on a second finger takes the gesture away from the children.
                // Because onTouchEvent is empty, those multi-touch events are dropped.
                switch (action & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        break;
                }
                return false;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent motionEvent) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {

            }
        });
        selectedRecycler.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The adapter is given the same static list that the add and remove paths change.
        selectedAdapter = new GallerySelectedListAdapter(this, selectedUris);
        selectedAdapter.setItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A state of 0 is RecyclerView's idle state, so taps made while the strip is
                // scrolling or flinging are ignored.
                if (selectedRecycler != null && selectedRecycler.getScrollState() == 0) {
                    if (selectedUris.size() > position) {
                        // The item is removed from the shared list and the adapter is told
                        // separately, then the visible grid refreshes through onDone2.
                        selectedUris.remove(position);
                        selectedAdapter.removeItem(position);
                        selectedRecycler.scrollToPosition(position - 1);
                        numberText.setText("(" + String.valueOf(selectedAdapter.getItemCount()) + ")");
                        onDone2();
                    }
                }
            }
        });
        selectedRecycler.setAdapter(selectedAdapter);
    }

    /**
     * Builds the list of folders that hold at least one image larger than 100000 bytes. The query
     * sorts by date added, newest first, so folders appear in the order of their newest image. For
     * example, "/storage/emulated/0/DCIM/Camera/a.jpg" yields "/storage/emulated/0/DCIM/Camera".
     */
    private ArrayList<String> loadFolders() {
        ArrayList<String> folderPaths = new ArrayList<String>();
        try {
            Cursor cursor = getContentResolver().query(Media.EXTERNAL_CONTENT_URI, new String[]{Media._ID, Media.DATA, Media.DATE_ADDED}, Media.SIZE + ">?", new String[]{"100000"}, Media.DATE_ADDED + " desc");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(1);
                    // A path whose last slash is at index 0 or missing, such as "/a.jpg", has no
                    // usable parent folder and is skipped.
                    if (path != null && path.lastIndexOf("/") >= 1) {
                        path = path.substring(0, path.lastIndexOf("/"));
                        // Deduplicates with a linear contains, so each folder is kept once, at the
                        // position of its first and therefore newest image.
                        if (!folderPaths.contains(path)) {
                            folderPaths.add(path);
                        }
                    }
                }
                cursor.close();
                cursor = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        for (String path : folderPaths) {
            if (path.contains("DCIM")) {
                folderPaths.indexOf(path);
                break;
            }
        }
        return folderPaths;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Single-result modes never show the next button.
        if (launchMode == MODE_PICK_SINGLE || launchMode == MODE_FREEDOM_SINGLE || launchMode == MODE_REFLECTION) {
            //as only one, do nothing
        } else if (launchMode == MORE_PIC_MODE) {
            nextButton.setOnClickListener(nextClickListener);
            nextButton.setVisibility(View.VISIBLE);
            String number = "0";
            if (selectedUris != null) {
                number = String.valueOf(selectedUris.size());
            }
            numberText.setText("(" + number + ")");
            hideBottomBar = false;
        }

        if (selectedUris != null) {
            // Repeats the MORE_PIC_MODE button and counter setup, but only outside diy mode.
            if (launchMode == MORE_PIC_MODE && !getIntent().getBooleanExtra(FotoCollageApplication.diyKey, false)) {
                nextButton.setOnClickListener(nextClickListener);
                nextButton.setVisibility(View.VISIBLE);
                String number = "0";
                if (selectedUris != null) {
                    number = String.valueOf(selectedUris.size());
                }
                numberText.setText("(" + number + ")");
            }
            // In diy mode the selection is cleared on every resume, so picks from an earlier visit
            // never carry over.
            if (getIntent().getBooleanExtra(FotoCollageApplication.diyKey, false)) {
                selectedUris.clear();
            }
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The static list may have changed while this activity was stopped, so the strip is
        // redrawn if it holds anything.
        if (selectedUris.size() > 0)
            selectedAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onStop() {
        super.onStop();
        // Frees the shared image cache while the activity is not visible.
        ImageCacheManager.getInstance().clear();
    }

    @Override
    public void onDestroy() {
        // Fragments are stopped before the list is cleared, and null padding entries are skipped.
        for (GalleryFragment fragment : fragments) {
            if (fragment != null) {
                fragment.stopAdapter();
            }
        }
        fragments.clear();
        Glide.get(getApplicationContext()).clearMemory();
        Glide.get(this).clearMemory();
        if (mainHandler != null) {
            // Pending posts are removed before the handler is dropped, so queued toasts or
            // initViews calls do not run after destruction.
            mainHandler.removeCallbacksAndMessages(null);
        }
        mainHandler = null;
        selectedAdapter.recycleImages();
        System.gc();
        System.runFinalization();
        super.onDestroy();
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    private TextView selectedText;

    @Override
    public void onDone() {
        if (selectedUris.size() == 0) {
            nextButton.setOnClickListener(null);
            nextButton.setVisibility(View.GONE);
            tabStrip.setDotsPosition(-1);
            tabStrip.invalidate();
        }
    }

    @Override
    public void onItemSelected(MediaItem item) {

    }

    /**
     * Branches are tried in order: the diy flag first, then each single-result mode, then
     * appending to the multi-selection while under the limit. Only the first item of the batch is
     * used in single-result modes.
     */
    @Override
    public void onItemsSelected(List<MediaItem> items) {
        boolean isfreedomMode = getIntent().getBooleanExtra(FotoCollageApplication.diyKey, false);
        if (isfreedomMode) {
            MediaItem uri = items.get(0);
            if (uri != null && uri.getUri() != null) {
                showAllProcessing();
                Intent intent = new Intent(this, FreedomCollageDrawActivity.class);
                intent.putExtra("isMore", "Yes");
                // Diy mode passes the single image as the intent data rather than as a URI list.
                intent.putExtra(FotoCollageApplication.diyKey, isfreedomMode);
                intent.setData(uri.getUri());
                startActivity(intent);
                dismissProcessing();
                finish();
            }
        } else if (launchMode == MODE_PICK_SINGLE) {
            MediaItem uri = items.get(0);
            if (uri != null && uri.getUri() != null) {
                Intent intent = new Intent();
                intent.putExtra(SELECT_SINGLE_RESULT_KEY, uri.getUri().toString());
                setResult(RESULT_OK, intent);
            }
            finish();
        } else if (launchMode == MODE_REFLECTION) {
            MediaItem uri = items.get(0);
            if (uri != null && uri.getUri() != null) {
                Intent intent = new Intent(this, ReflectionImageActivity.class);
                intent.putExtra(SELECT_SINGLE_RESULT_KEY, uri.getUri().toString());
                startActivity(intent);
            }
            finish();
        }else if (launchMode == MODE_FREEDOM_SINGLE) {
            // Clears the shared list and stores the single pick, so it holds exactly this URI when
            // the drawing screen starts.
            selectedUris.clear();
            MediaItem uri = items.get(0);
            selectedUris.add(uri.getUri());
            ArrayList<String> uris = new ArrayList<String>();
            uris.add(uri.getUri().toString());
            showAllProcessing();
            Intent intent = new Intent(GalleryUiActivity.this, FreedomCollageDrawActivity.class);
            intent.putStringArrayListExtra("uris", uris);
            intent.putExtra("image_Number", uris.size());
            intent.putExtra("isMore", "No");

            intent.putExtra(FotoCollageApplication.EXTRA_MAX_TWELVE, false);
            intent.putExtra("backType", MODE_FREEDOM_SINGLE);
            startActivity(intent);
            isDrawStarted = true;
            dismissProcessing();
            finish();
        } else if (selectedUris.size() < maxSelect) {
            pendingItems.clear();
            for (MediaItem item : items) {
                pendingItems.add(item);
            }
            if (pendingItems.size() > 0) {
                nextButton.setOnClickListener(nextClickListener);
                nextButton.setVisibility(View.VISIBLE);
                if (selectedAdapter != null) {
                    for (MediaItem item : pendingItems) {
                        selectedUris.add(item.getUri());
                    }
                    // Passes the index of the last entry to the strip adapter's insert
                    // notification.
                    selectedAdapter.notifyItemsInserted(selectedUris.size() - 1);
                    selectedRecycler.scrollToPosition(selectedUris.size() - 1);
                    numberText.setText("(" + String.valueOf(selectedAdapter.getItemCount()) + ")");
                }
            }
            // Marks the current tab with a dot to show that picks came from it.
            tabStrip.setDotsPosition(viewPager.getCurrentItem());
            tabStrip.invalidate();
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    showMaxSelectToast();
                }
            });
        }
    }

    /**
     * Resolves a content URI to a file path through the DATA column. When the query returns no
     * cursor, it falls back to the URI's own path.
     */
    private String getPathFromUri(Uri uri) {
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            return uri.getPath();
        } else {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(ImageColumns.DATA);
            return cursor.getString(idx);
        }
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // The camera result carries no data of its own. The image was written to the cameraUri
            // that openCamera inserted beforehand.
            if (requestCode == REQUEST_CAMERA) {
                if (selectedAdapter != null && cameraUri != null) {
                    addPickedUri(cameraUri);
                }
            } else if (requestCode == REQUEST_PICK_IMAGE) {
                try {
                    Uri uri = null;
                    // Picker results with "content" in their string are resolved to a file by
                    // FileUtils and re-wrapped as a file URI. Other results are used as returned.
                    if (data.getData().toString().contains("content")) {
                        File src = FileUtils.getFileFromUri(this, data.getData());
                        uri = Uri.fromFile(src);
                    } else {
                        uri = data.getData();
                    }
                    // An unreadable URI gets the error toast. Failures during resolution,
                    // including a null result intent, land in the catch block and show the
                    // no-image toast.
                    if (!checkImageReadable(uri)) {
                        Toast.makeText(this, R.string.picerrortoast, Toast.LENGTH_SHORT).show();
                    } else if (uri != null) {
                        addPickedUri(uri);
                    } else {
                        Toast.makeText(FotoCollageApplication.appContext, R.string.noimg, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, R.string.noimg, Toast.LENGTH_SHORT).show();
                }
            }
        } else if (resultCode == RESULT_CANCELED) {
            Logger.e("RESULT_CANCELED");
            // Deletes the empty MediaStore row created for a cancelled capture.
            if (requestCode == REQUEST_CAMERA) {
                deleteCameraUri();
            }
        }
    }

    /**
     * Shared by the camera and picker results. A limit of 1 ends the activity at once, either
     * forwarding to the diy drawing screen or returning the URI to the caller. Otherwise the URI
     * is appended without a limit check, because the buttons checked the limit before opening the
     * source.
     */
    private void addPickedUri(Uri uri) {
        if (maxSelect == 1) {
            boolean isfreedomMode = getIntent().getBooleanExtra(FotoCollageApplication.diyKey, false);
            if (isfreedomMode){
                Intent intent = new Intent(this, FreedomCollageDrawActivity.class);
                intent.putExtra("isMore", "Yes");
                intent.putExtra(FotoCollageApplication.diyKey, isfreedomMode);
                intent.setData(uri);
                startActivity(intent); }
            else {
                Intent intent = new Intent();
                intent.putExtra(SELECT_SINGLE_RESULT_KEY, uri.toString());
                setResult(RESULT_OK, intent);
            }
            finish();
        } else {
            nextButton.setVisibility(View.VISIBLE);
            nextButton.setOnClickListener(nextClickListener);
            selectedUris.add(uri);
            selectedAdapter.notifyItemsInserted(selectedUris.size() - 1);
            selectedRecycler.scrollToPosition(selectedUris.size() - 1);
            numberText.setText("(" + String.valueOf(selectedAdapter.getItemCount()) + ")");
        }
    }

    /**
     * Returns false only when opening the stream throws FileNotFoundException. Any other failure,
     * or a null stream, counts as readable.
     */
    public static boolean checkImageReadable(Uri uri) {
        try {
            InputStream is = FotoCollageApplication.appContext.getContentResolver().openInputStream(uri);
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (Throwable e) {
            return true;
        }
    }

    /**
     * Returns true only when write-storage permission is already held. Otherwise it asks with
     * request code 10 and returns false, and the answer arrives in onRequestPermissionsResult.
     */
    public boolean requestStoragePermission(String permisson) {
        int result = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(this,
                        new String[]{permisson},
                        10);
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{permisson},
                        10);
            }
        }
        return false;
    }


    /**
     * Code 10 is used for both the storage and the camera requests. A grant rebuilds the views on
     * the UI thread, while a denial or an empty result closes the gallery.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 10: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            initViews();
                        }
                    });
                } else {
                    finish();
                }
                return;
            }
        }
    }

    /**
     * Shows a full-screen preview loaded with Glide. A null URI shows the cover with whatever
     * image it last held.
     */
    public void showCover(Boolean visible, Uri uri) {
        if (visible) {
            coverLayout.setVisibility(View.VISIBLE);
            if (uri != null)
                Glide.with(getApplicationContext()).load(uri).into(coverImage);
        } else
            coverLayout.setVisibility(View.GONE);
    }

    @Override
    public void onDone2() {
        // Depends on setPrimaryItem having already run, since that is what sets the current
        // fragment.
        pagerAdapter.getCurrentFragment().refreshAdapter();
    }

    /**
     * Builds one GalleryFragment per folder path, each configured for multiple photos and no
     * videos and given the same maxSelect.
     */
    class PageAdapter extends FragmentPagerAdapter {
        public PageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment galleryFragment = GalleryFragment.newInstance(new MediaOptions.Builder().setMultiplePhotos(true).setMultipleVideos(false).selectPhotos().setSelectedMedia(new ArrayList<Uri>()).build(), folderPaths.get(position), maxSelect, null);
            // Records the fragment so that onDestroy can stop its adapter. This relies on getCount
            // having padded the list first.
            fragments.set(position, (GalleryFragment) galleryFragment);
            return galleryFragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The title is the last path segment. A path ending in a slash would give an empty
            // title.
            String t = folderPaths.get(position);
            t = t.substring(t.lastIndexOf("/") + 1, t.length());
            return t;
        }

        @Override
        public int getCount() {
            // Appends one null per folder on each call, keeping the list at least as long as the
            // folder count.
            for (int i = 0; i < folderPaths.size(); i++) {
                fragments.add(null);
            }
            return folderPaths.size();
        }

        /**
         * Set by setPrimaryItem on each page change, and read by onDone2.
         */
        GalleryFragment currentFragment;

        @Override
        public void setPrimaryItem(ViewGroup container, int position,
                                   Object object) {
            currentFragment = (GalleryFragment) object;
            super.setPrimaryItem(container, position, object);
        }

        public GalleryFragment getCurrentFragment() {
            return currentFragment;
        }
    }

    /**
     * If a camera permission rationale is due, it only asks for permission and does not launch the
     * camera. Otherwise it inserts an empty image row to get an output URI and starts the capture
     * intent.
     */
    private void openCamera() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.CAMERA)) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    10);
        } else {
            ContentValues values = new ContentValues(1);
            values.put(MediaColumns.MIME_TYPE, "image/jpg");
            values.put(ImageColumns.DATE_TAKEN, System.currentTimeMillis());
            try {
                cameraUri = getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, values);
                // The "output" extra is the string value of MediaStore.EXTRA_OUTPUT, telling the
                // camera app where to write. The grant flags let it write to the inserted URI.
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                if (cameraUri != null) {
                    intent.putExtra("output", cameraUri);
                    intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                }
                try {
                    startActivityForResult(intent, REQUEST_CAMERA);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, R.string.nocamera, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                cameraUri = null;
                Toast.makeText(this, getString(R.string.errortoast), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Opens camera 0, reads its parameters and writes them back, then releases it in finally. It
     * returns false when opening throws.
     */
    public boolean isCameraAvailable() {
        boolean isAvailable = true;
        Camera camera = null;
        try {
            camera = Camera.open(0);
            try {
                Camera.Parameters param = camera.getParameters();
                camera.setParameters(param);
            } catch (Exception e) {
                if (camera == null) {
                    isAvailable = false;
                }
            } finally {
                if (camera != null) {
                    camera.release();
                }
            }
        } catch (Exception e) {
            isAvailable = false;
        }
        return isAvailable;
    }

    /**
     * Removes the MediaStore row inserted for a capture. It does nothing if no row was made.
     */
    private void deleteCameraUri() {
        if (cameraUri != null) {
            getContentResolver().delete(cameraUri, null, null);
        }
    }

    private void closeGallery() {
        // Drops the static cropped image held by CropImageView before leaving.
        CropImageView.cachedImage = null;
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes through closeGallery. Every key returns false.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            closeGallery();
        }
        return false;
    }


    /**
     * Picks the feedback by priority: the 20-limit toast, then the 12-limit toast, then, for long
     * pictures, rewriting the label with the limit instead of showing a toast. Other limits get no
     * message.
     */
    public void showMaxSelectToast() {
        if (maxSelect == MAX_SELECT_LIMIT) {
            Toast.makeText(this, R.string.selectmorethan20, Toast.LENGTH_SHORT).show();
        } else if (isMaxTwelve) {
            Toast.makeText(this, R.string.selectmorethan12, Toast.LENGTH_SHORT).show();
        } else if (isMorePic) {
            selectedText.setText(getResources().getText(R.string.gallery_selected2).toString().replace(String.valueOf(FotoCollageApplication.defaultTextSize - 1), String.valueOf(maxSelect)));
        }


    }


}
