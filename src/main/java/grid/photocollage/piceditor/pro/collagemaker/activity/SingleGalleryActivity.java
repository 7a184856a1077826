/*
 * Runs a photo picker screen that shows device image folders as swipeable tabs and collects chosen
 * image URIs into one shared static list. Picks arrive from the folder fragments through the
 * listener callbacks, from the system picker through onActivityResult, and from the camera through
 * a placeholder MediaStore entry. The start intent's mode sets the outcome: a single pick either
 * returns a result or opens an editor, while multi-pick mode keeps a removable strip of thumbnails
 * and a counter. In multi-pick mode, the next button opens the collage editor with the list. The
 * pager adapter tracks the visible fragment, so clearing the selection can refresh that fragment's
 * marks.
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
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ads.mediation.Callback;
import com.ads.mediation.FileUtils;
import com.ads.mediation.ImageCacheManager;
import com.bumptech.glide.Glide;
import com.ads.mediation.Logger;
import com.ads.mediation.MediaItemListener;
import com.ads.mediation.MultiItemListener;
import com.ads.mediation.TemplateRegistry;
import com.ads.mediation.ViewTouchEffects;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.application.FotoCollageApplication;
import grid.photocollage.piceditor.pro.collagemaker.cropview.CropImageView;
import grid.photocollage.piceditor.pro.collagemaker.mediapicker.MediaItem;
import grid.photocollage.piceditor.pro.collagemaker.mediapicker.MediaOptions;
import grid.photocollage.piceditor.pro.collagemaker.widget.PagerSlidingTabStrip;
import grid.photocollage.piceditor.pro.collagemaker.widget.adapters.GallerySelectedListAdapter;
import grid.photocollage.piceditor.pro.collagemaker.widget.newbgview.WrapContentLinearLayoutManager;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Folder fragments report picks back through the MediaItemListener and MultiItemListener
 * callbacks, and clearing the whole selection pushes a refresh back to the visible fragment
 * through onDone2.
 */
public class SingleGalleryActivity extends FragmentActivityTemplate implements
        FragmentManager.OnBackStackChangedListener, Callback, MediaItemListener,
        MultiItemListener {
    /**
     * Intent extra that carries one of the MODE_ values; onCreate falls back to MODE_DEFAULT when
     * it is absent.
     */
    public static final String ACTIVITY_MODE_KEY = "start_activity_key";
    public static final int MODE_COLLAGE_PICK = 102;
    /**
     * Static so other classes can ask through isBottomBarHidden whether the selection bar was
     * hidden for single-pick or DIY starts; onResume clears it again in collage-pick mode.
     */
    private static boolean bottomBarHidden;
    public static final int MODE_REFLECTION_PICK = 11;
    public static final int MODE_SINGLE_DRAW = 12;
    public static final int MODE_DEFAULT = 1;
    public static final int MAX_SELECT_DEFAULT = 20;
    public static final String MAX_SELECT_KEY = "max_select_pic_key";
    public static final int REQUEST_PICK_IMAGE = 9;
    public static final int MODE_RESULT_PICK = 3;
    public static final String SELECT_RESULT_KEY = "select_single_result_key";
    /**
     * Static and shared by every instance, so a selection outlives this activity until cleared;
     * countSelected reads it, and the thumbnail strip adapter is built on it.
     */
    public static ArrayList<Uri> selectedUris = new ArrayList<>();
    PhotoPagerAdapter pagerAdapter;
    private View bottomBar;
    private ImageView coverImage;
    private LinearLayout coverLayout;
    private ArrayList<String> folderNames;
    private boolean morePicMode;
    private LinearLayoutManager layoutManager;
    private View nextButton;
    private ViewPager pager;
    private View galleryButton;
    private RecyclerView selectedRecycler;
    private TextView countText;
    private GallerySelectedListAdapter selectedAdapter;
    private TextView selectedText;
    private PagerSlidingTabStrip tabStrip;
    private Uri cameraUri;
    /**
     * Shared by the storage request and the camera request, so a denial of either one finishes the
     * activity in onRequestPermissionsResult.
     */
    public final int REQUEST_PERMISSIONS = 10;
    public final int MODE_SELECT_ID = 2;
    public final int REQUEST_CAMERA = 6;
    public final String SELECT_ID_KEY = "select_id_key";
    private boolean enabled = true;
    private View.OnClickListener nextClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The 200 ms delay lets the button's bounce animation play before the activity
            // switches; the launched flag keeps repeated taps inside that window from starting a
            // second editor.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (!launched) {
                        // URIs travel as strings because the intent extra is a string list; the
                        // list is built before the branch but only the collage path sends it.
                        ArrayList<String> values = new ArrayList<String>();
                        for (Uri uri : selectedUris) {
                            values.add(uri.toString());
                        }
                        // Long-picture mode starts MorePicDrawActivity without extras, so it
                        // depends on the static selectedUris staying filled after this activity
                        // finishes.
                        if (morePicMode) {
                            Intent intent = new Intent(SingleGalleryActivity.this, MorePicDrawActivity.class);
                            SingleGalleryActivity.this.startActivity(intent);
                            launched = true;
                            finish();
                        } else {
                            // In any other mode, including the single-pick modes that finish
                            // through other paths, a tap here does nothing.
                            if (mode == MODE_DEFAULT || mode == MODE_COLLAGE_PICK) {
                                Intent intent = new Intent(SingleGalleryActivity.this,
                                        FreedomCollageDrawActivity.class);
                                intent.putStringArrayListExtra("uris", values);
                                intent.putExtra("image_Number", values.size());
                                // The twelve-image limit and the optional sticker group name are
                                // passed on unchanged from this activity's own start intent.
                                boolean limit12mode = getIntent().getBooleanExtra(FotoCollageApplication.EXTRA_MAX_TWELVE, false);
                                intent.putExtra(FotoCollageApplication.EXTRA_MAX_TWELVE, limit12mode);
                                String stickGroupName = getIntent().getStringExtra("sticker_group_name");
                                if (stickGroupName != null) {
                                    intent.putExtra("sticker_group_name", stickGroupName);
                                }
                                SingleGalleryActivity.this.startActivity(intent);
                                launched = true;
                                finish();

                            }
                        }
                    }
                }
            }, 200);
        }
    };

    public static boolean isBottomBarHidden() {
        return bottomBarHidden;
    }

    /**
     * Counts how many times thumbUri occurs in the selection by comparing string forms, so the
     * same image picked twice gives 2; a null URI or an empty list gives 0.
     */
    public static int countSelected(Uri thumbUri) {
        if (thumbUri != null && selectedUris != null && selectedUris.size() != 0) {
            int count = 0;
            for (Uri uri : selectedUris) {
                if (uri.toString().equals(thumbUri.toString())) {
                    count++;
                }
            }
            return count;
        }
        return 0;
    }

    public int getMaxSelect() {
        return this.maxSelect;
    }

    public boolean isDrawFlow() {
        return drawFlow;
    }

    private ArrayList<SingleGalleryFragment> fragmentList = new ArrayList<SingleGalleryFragment>();

    private Handler handler = new Handler();
    private boolean limit12Mode = false;
    private boolean drawFlow = false;
    private boolean launched = false;
    private int selectId = 0;
    private ArrayList<MediaItem> pendingItems = new ArrayList<MediaItem>();

    /**
     * Starting value only; onCreate overwrites it from the intent (default 20), forces 1 for
     * single-pick modes and uses the app's photo count in long-picture mode.
     */
    private int maxSelect = 10;
    private int mode = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pcp_activity_single_gallery);
        Intent startIntent = getIntent();
        if (startIntent != null) {
            // A missing mode extra gives MODE_DEFAULT, which follows the same multi-select collage
            // path as MODE_COLLAGE_PICK.
            mode = startIntent.getIntExtra(ACTIVITY_MODE_KEY, MODE_DEFAULT);
            maxSelect = startIntent.getIntExtra(MAX_SELECT_KEY, 20);
            // Only MODE_SELECT_ID reads a select id; the result, reflection and single-draw modes
            // all cap the pick at one image, which makes addSelected finish right after the first
            // pick.
            if (mode == MODE_SELECT_ID) {
                selectId = startIntent.getIntExtra(SELECT_ID_KEY, 0);
            } else if (mode == MODE_RESULT_PICK || mode == MODE_REFLECTION_PICK
                    || mode == MODE_SINGLE_DRAW) {
                maxSelect = 1;
            }
        }
        drawFlow = startIntent.getBooleanExtra(FotoCollageApplication.diyKey,
                false);
        morePicMode = startIntent.getBooleanExtra(FotoCollageApplication.longPicKey, false);
        // Long-picture mode replaces any limit taken from the intent, including a limit of 1 from
        // a single-pick mode.
        if (morePicMode) {
            maxSelect = FotoCollageApplication.maxPhotoCount;
        }
        initViews();
        // With a single pick or a DIY start there is nothing to collect, so the bar is hidden and
        // the pager's bottom margin is set to 0 so the grid fills the space the bar used.
        if (maxSelect == 1
                || startIntent.getBooleanExtra(FotoCollageApplication.diyKey,
                false)) {

            bottomBar.setVisibility(View.GONE);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pager
                    .getLayoutParams();
            layoutParams.bottomMargin = 0;
            pager.setLayoutParams(layoutParams);
            bottomBarHidden = true;
        }
        Thread pthread = new Thread() {
            TemplateRegistry registry = TemplateRegistry.getInstance(getApplication());
        };
        pthread.start();
        // Resets a static flag of MorePicDrawActivity each time this picker is created.
        MorePicDrawActivity.isTallPic = false;
    }

    private void initViews() {
        // Read here, not in onCreate, because initViews also runs again after a permission grant
        // and has to rebuild the labels the same way.
        limit12Mode = getIntent().getBooleanExtra(FotoCollageApplication.EXTRA_MAX_TWELVE,
                false);
        View backButton = findViewById(R.id.gallery_back);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                goBack();
            }
        });
        ViewTouchEffects.setPressAlphaFeedbackTarget(backButton,
                findViewById(R.id.btn_collage_back));
        nextButton = findViewById(R.id.gallery_next);
        ViewTouchEffects.setBounceAnimation(nextButton,
                SingleGalleryActivity.this);
        bottomBar = findViewById(R.id.gallery_bottom_bar);
        coverLayout = (LinearLayout) findViewById(R.id.cover_ll);
        coverImage = (ImageView) findViewById(R.id.cover_img);
        // The full-size preview overlay closes when the finger lifts; returning true consumes
        // every touch so the grid under the overlay receives none.
        coverImage.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    coverLayout.setVisibility(View.GONE);

                }
                return true;
            }
        });
        ((ImageView) findViewById(R.id.iv_next)).setImageResource(R.drawable.gallery_next);

        View cameraButton = findViewById(R.id.btn_gallery_camera);
        cameraButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The result-pick mode skips the limit check, because a pick in that mode returns
                // at once instead of adding to the strip.
                if (selectedUris.size() >= maxSelect
                        && mode != MODE_RESULT_PICK) {
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            showLimitToast();
                        }
                    });
                } else {
                    // The camera opens only when storage permission is already granted; otherwise
                    // a request is sent, and on a grant initViews runs again and the user has to
                    // tap once more.
                    if (requestStoragePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        openCamera();
                    }
                }
            }
        });
        galleryButton = findViewById(R.id.btn_gallery);
        ViewTouchEffects.setPressAlphaFeedbackTarget(galleryButton,
                findViewById(R.id.btn_gallery_native));
        galleryButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (selectedUris.size() >= maxSelect
                        && mode != MODE_RESULT_PICK) {
                    showLimitToast();
                    return;
                }
                try {
                    // Lets the system picker choose any image; the chosen URI comes back to
                    // onActivityResult under REQUEST_PICK_IMAGE. Failing to start the picker is
                    // only logged.
                    Intent i = new Intent(Intent.ACTION_GET_CONTENT,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    i.setType("image/*");
                    startActivityForResult(i, REQUEST_PICK_IMAGE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        countText = (TextView) findViewById(R.id.gallery_num);
        selectedText = (TextView) findViewById(R.id.tv_selected);
        if (limit12Mode) {
            selectedText.setText(getResources()
                    .getText(R.string.gallery_selected2).toString());
        } else if (morePicMode) {
            // Builds the label from the twelve-image text by replacing the digits of
            // defaultTextSize - 1 with the current maxSelect, so the shown limit follows the
            // long-picture count.
            selectedText.setText(getResources().getText(R.string.gallery_selected2).toString().replace(
                    String.valueOf(FotoCollageApplication.defaultTextSize - 1), String.valueOf(maxSelect)));
        }
        countText.setTypeface(FotoCollageApplication.defaultTypeface);
        selectedText.setTypeface(FotoCollageApplication.defaultTypeface);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.indicator);
        pager = (ViewPager) findViewById(R.id.pager);
        folderNames = loadFolderNames();
        // Index 0 is the "all" entry, which getPageTitle shows as "all" and which is passed to the
        // first fragment as its folder.
        folderNames.add(0, "all");
        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(pager);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        findViewById(R.id.gallery_delete).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // Clearing the list is followed by onDone, which hides the next button and
                        // the tab dot because the list is now empty, and by onDone2, which makes
                        // the visible folder grid redraw its selection marks.
                        if (selectedUris.size() > 0) {

                            selectedUris.clear();
                            countText.setText("(" + 0 + ")");
                            selectedAdapter.notifyDataSetChanged();
                            onDone();
                            onDone2();
                        }
                    }
                });

        selectedRecycler = (RecyclerView) findViewById(R.id.gallery_recycler_view);
        selectedRecycler.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean arg0) {
            }

            // Multi-touch gestures on the selected strip are intercepted
            @Override
            public boolean onInterceptTouchEvent(
                    @NonNull RecyclerView arg0,
                    @NonNull MotionEvent arg1) {
                int action = arg1.getAction();
                action = action & MotionEvent.ACTION_MASK;

                switch (action) {
                    // Returning true at the second finger takes the gesture from the items, so a
                    // two-finger touch cannot turn into an item click.
                    case MotionEvent.ACTION_POINTER_DOWN:
                        return true;
                    case MotionEvent.ACTION_DOWN:
                    default:
                        return false;
                }
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView arg0,
                                     @NonNull MotionEvent arg1) {
            }
        });
        selectedRecycler.setLayoutManager(new WrapContentLinearLayoutManager(
                SingleGalleryActivity.this, LinearLayoutManager.HORIZONTAL,
                false));
        selectedAdapter = new GallerySelectedListAdapter(
                SingleGalleryActivity.this, selectedUris);
        selectedAdapter
                .setItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view,
                                            int i, long l) {
                        // Taps are ignored while the strip is scrolling, so a fling that ends on
                        // an item does not delete it.
                        if (selectedRecycler != null
                                && selectedRecycler.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                            if (selectedUris.size() > i) {
                                // Both the shared list and the adapter are updated at the same
                                // index, the counter is read back from the adapter, and onDone2
                                // clears the mark on the visible grid.
                                selectedUris.remove(i);
                                selectedAdapter.removeItem(i);
                                selectedRecycler.scrollToPosition(i - 1);
                                countText.setText("(" + selectedAdapter.getItemCount() + ")");
                                onDone2();
                            }
                        }
                    }

                });
        selectedRecycler.setAdapter(selectedAdapter);
    }

    /**
     * Queries MediaStore for images larger than 100000 bytes, newest first, and keeps each image's
     * parent directory once. Because the first hit wins, folders come out ordered by their newest
     * image. For example, /a/DCIM/x.jpg then /a/Pics/y.jpg then /a/DCIM/z.jpg gives [/a/DCIM,
     * /a/Pics].
     */
    private ArrayList<String> loadFolderNames() {
        ArrayList<String> al_path = new ArrayList<String>();
        try {
            Cursor cursor = getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED},
                    MediaStore.Images.ImageColumns.SIZE + ">?",
                    new String[]{"" + "100000"}, MediaStore.Images.ImageColumns.DATE_ADDED + " desc");

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String data = cursor.getString(1);
                    // Requiring the last slash at index 1 or later skips null paths, paths with no
                    // slash and files that sit directly under the root.
                    if (data != null && data.lastIndexOf("/") >= 1) {
                        data = data.substring(0, data.lastIndexOf("/"));
                        if (!al_path.contains(data)) {
                            al_path.add(data);
                        }
                    }
                }
                cursor.close();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        for (String path : al_path) {
            if (path.contains("DCIM")) {
                al_path.indexOf(path);
                break;
            }
        }
        return al_path;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back to a collage pick shows the next button and the count again even when the
        // list is empty, because the shared list may have changed while this screen was hidden.
        if (mode == MODE_COLLAGE_PICK) {
            nextButton.setOnClickListener(nextClickListener);
            nextButton.setVisibility(View.VISIBLE);
            String count = selectedUris != null ? String.valueOf(selectedUris.size()) : "0";
            countText.setText("(" + count + ")");
            bottomBarHidden = false;
        }
        if (selectedUris != null) {
            if (mode == MODE_COLLAGE_PICK
                    && !getIntent().getBooleanExtra(FotoCollageApplication.diyKey, false)) {
                nextButton.setOnClickListener(nextClickListener);
                nextButton.setVisibility(View.VISIBLE);
                String count = selectedUris != null ? String.valueOf(selectedUris.size()) : "0";
                countText.setText("(" + count + ")");
            }
            // A DIY start always begins with an empty selection, so picks from an earlier session
            // are dropped on every resume.
            if (getIntent().getBooleanExtra(FotoCollageApplication.diyKey, false)) {
                selectedUris.clear();
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Redraws the strip after a return from another screen, since the shared list may have
        // been changed elsewhere.
        if (selectedUris.size() > 0) {
            selectedAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears the shared image cache whenever the screen leaves view, so thumbnails are decoded
        // again on return.
        ImageCacheManager.getInstance().clear();
    }

    @Override
    public void onDestroy() {
        // Entries that getItem never filled are null and are skipped.
        for (SingleGalleryFragment fragment : fragmentList) {
            if (fragment != null) {
                fragment.pauseAdapter();
            }
        }
        fragmentList.clear();
        Glide.get(getApplicationContext()).clearMemory();
        Glide.get(SingleGalleryActivity.this).clearMemory();
        // Removing callbacks first keeps any posted limit toast or initViews run from firing after
        // destruction.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
        selectedAdapter.recycleImages();
        System.gc();
        System.runFinalization();
        super.onDestroy();
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    @Override
    public void onDone() {
        // Runs after each removal; only an empty list hides the next button and clears the tab's
        // selection dot with position -1.
        if (selectedUris.size() == 0) {
            nextButton.setOnClickListener(null);
            nextButton.setVisibility(View.GONE);
            tabStrip.setDotsPosition(-1);
            tabStrip.invalidate();
        }
    }

    @Override
    public void onItemsSelected(List<MediaItem> items) {
        boolean drawFlow = getIntent().getBooleanExtra(FotoCollageApplication.diyKey,
                false);
        if (drawFlow) {
            // Only the first item of the batch is used in the single-pick branches; an item
            // without a URI finishes the activity with no result in result and reflection modes
            // and does nothing in DIY mode.
            MediaItem item = items.get(0);
            if (item != null && item.getUri() != null) {
                Intent data = new Intent(SingleGalleryActivity.this, FreedomCollageDrawActivity.class);
                data.putExtra(FotoCollageApplication.diyKey, drawFlow);
                data.setData(item.getUri());
                startActivity(data);
                finish();
            }
        } else if (mode == MODE_RESULT_PICK) {
            MediaItem item = items.get(0);
            if (item != null && item.getUri() != null) {
                Intent data = new Intent();
                data.putExtra(SELECT_RESULT_KEY, item.getUri().toString());
                setResult(RESULT_OK, data);
            }
            finish();
        } else if (mode == MODE_REFLECTION_PICK) {
            MediaItem item = items.get(0);
            if (item != null && item.getUri() != null) {
                Intent data = new Intent(SingleGalleryActivity.this, ReflectionImageActivity.class);
                data.putExtra(SELECT_RESULT_KEY, item.getUri().toString());
                startActivity(data);
            }
            finish();
        } else if (mode == MODE_SINGLE_DRAW) {
            selectedUris.clear();
            MediaItem item = items.get(0);
            selectedUris.add(item.getUri());
            ArrayList<String> values = new ArrayList<String>();
            values.add(item.getUri().toString());
            Intent intent = new Intent(SingleGalleryActivity.this,
                    FreedomCollageDrawActivity.class);
            intent.putStringArrayListExtra("uris", values);
            intent.putExtra("image_Number", values.size());
            intent.putExtra(FotoCollageApplication.EXTRA_MAX_TWELVE, false);
            // The backType extra tells the editor that it was opened from the single-draw pick.
            intent.putExtra("backType", MODE_SINGLE_DRAW);
            startActivity(intent);
            launched = true;
            finish();
        } else {
            // The limit is checked against the current selection size; when it is already reached,
            // the toast is posted to the handler.
            if (selectedUris.size() < maxSelect) {
                pendingItems.clear();
                for (MediaItem mi : items) {
                    pendingItems.add(mi);
                }
                if (pendingItems.size() > 0) {
                    nextButton.setOnClickListener(nextClickListener);
                    nextButton.setVisibility(View.VISIBLE);
                    if (selectedAdapter != null) {
                        for (MediaItem mi : pendingItems) {
                            selectedUris.add(mi.getUri());
                        }
                        // The adapter is told about the last index only, and the strip scrolls
                        // there so the newest pick is visible; the counter is read back from the
                        // adapter.
                        selectedAdapter.notifyItemsInserted(selectedUris.size() - 1);
                        selectedRecycler.scrollToPosition(selectedUris.size() - 1);
                        countText.setText("(" + String.valueOf(selectedAdapter.getItemCount()) + ")");
                    }
                }
                // Puts the selection dot on the tab whose folder supplied the pick.
                tabStrip.setDotsPosition(pager.getCurrentItem());
                tabStrip.invalidate();
            } else {
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        showLimitToast();
                    }
                });
            }
        }
    }

    /**
     * Resolves a URI to a file path from the DATA column of the first row, falling back to the
     * URI's own path when the provider returns no cursor.
     */
    private String resolvePath(Uri uri) {
        Cursor cursor = getContentResolver().query(uri, null, null,
                null, null);
        if (cursor == null) {
            return uri.getPath();
        } else {
            cursor.moveToFirst();
            return cursor
                    .getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PICK_IMAGE:
                    try {
                        Uri uri;
                        // Any URI whose text contains "content" is turned into a file URI through
                        // FileUtils; other URIs, such as file URIs, are used as they are.
                        if (intent.getData().toString().contains("content")) {
                            uri = Uri.fromFile(FileUtils.getFileFromUri(this,
                                    intent.getData()));
                        } else {
                            uri = intent.getData();
                        }
                        // An image that cannot be opened shows the picture-error toast; any
                        // exception while resolving it shows the no-image toast.
                        if (!isReadableImage(uri)) {
                            Toast.makeText(this,
                                    R.string.picerrortoast, Toast.LENGTH_SHORT).show();
                        } else if (uri != null) {
                            addSelected(uri);
                        } else {
                            Toast.makeText(FotoCollageApplication.appContext, R.string.noimg, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(
                                SingleGalleryActivity.this,
                                R.string.noimg, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case REQUEST_CAMERA:
                    // cameraUri is the MediaStore entry that openCamera created and passed as the
                    // capture output, so on success it already holds the photo.
                    if (selectedAdapter == null || cameraUri == null) {
                        break;
                    }
                    addSelected(cameraUri);
                    break;
            }
        } else if (resultCode == RESULT_CANCELED) {
            Logger.log("RESULT_CANCELED");
            // A cancelled capture would leave an empty MediaStore row behind, so the placeholder
            // made in openCamera is deleted.
            if (requestCode == REQUEST_CAMERA) {
                deleteCameraUri();
            }
        }
    }

    private void addSelected(Uri uri) {
        // With a limit of one, the first pick ends the screen: a DIY start forwards the image to
        // the editor, and other starts return it as the activity result.
        if (maxSelect == 1) {
            boolean drawFlow = getIntent().getBooleanExtra(FotoCollageApplication.diyKey,
                    false);
            Logger.log(drawFlow);
            if (drawFlow) {
                Intent data = new Intent(this, FreedomCollageDrawActivity.class);
                data.putExtra(FotoCollageApplication.diyKey, drawFlow);
                data.setData(uri);
                startActivity(data);
            } else {
                Intent data = new Intent();
                data.putExtra(SELECT_RESULT_KEY, uri.toString());
                setResult(RESULT_OK, data);
            }

            finish();

        } else {
            // In multi-pick mode the image is appended and the strip jumps to the end, the same
            // way onItemsSelected adds a batch.
            nextButton.setVisibility(View.VISIBLE);
            nextButton.setOnClickListener(nextClickListener);
            selectedUris.add(uri);
            selectedAdapter.notifyItemsInserted(selectedUris.size() - 1);
            selectedRecycler.scrollToPosition(selectedUris.size() - 1);
            countText.setText("("
                    + String.valueOf(selectedAdapter.getItemCount()) + ")");
        }
    }

    /**
     * Tries to open the URI through the app-wide content resolver. Only FileNotFoundException
     * gives false; success or any other throwable gives true.
     */
    public static boolean isReadableImage(Uri uri) {
        try {
            final InputStream in = FotoCollageApplication.appContext.getContentResolver()
                    .openInputStream(uri);
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Throwable t) {
            return true;
        }
        return false;
    }

    /**
     * Returns true only when storage write access is already granted. Otherwise it requests the
     * given permission under REQUEST_PERMISSIONS and returns false, and the answer arrives in
     * onRequestPermissionsResult. The grant and rationale checks always use
     * WRITE_EXTERNAL_STORAGE.
     */
    public boolean requestStoragePermission(String permission) {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ActivityCompat.requestPermissions(this,
                    new String[]{permission}, REQUEST_PERMISSIONS);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission},
                    REQUEST_PERMISSIONS);
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        if (requestCode == REQUEST_PERMISSIONS) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // On a grant the views are rebuilt on the next loop pass, which reloads the folder
                // list now that storage can be read; a denial or an empty result array closes the
                // picker.
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        initViews();
                    }
                });
            } else {
                finish();
            }
        }
    }

    /**
     * Shows or hides the full-size preview overlay; a null URI shows the overlay without loading
     * an image into it.
     */
    public void showCover(Boolean visible, Uri thumUri) {
        if (visible) {
            coverLayout.setVisibility(View.VISIBLE);
            if (thumUri != null) {
                Glide.with(getApplicationContext())
                        .load(thumUri).into(coverImage);
            }
        } else {
            coverLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDone2() {
        // Depends on the pager having called setPrimaryItem, which records the fragment now on
        // screen.
        pagerAdapter.getCurrentFragment().refreshAdapter();
    }

    private void openCamera() {
        // When Android says a rationale is due for the camera, it asks again for the permission;
        // the user has to tap the camera button once more after that.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.CAMERA)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSIONS);
        } else {
            // Inserts an empty image row first so the camera app has a content URI to write into;
            // onActivityResult adds it or deletes it.
            ContentValues values = new ContentValues(1);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg");
            values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());

            try {
                cameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The grant flags let the camera app write into and read the row inserted above.
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                if (cameraUri != null) {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                    intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                }
                try {
                    startActivityForResult(intent, REQUEST_CAMERA);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(SingleGalleryActivity.this, R.string.nocamera, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // If the insert or intent setup throws, cameraUri is cleared so a later
                // REQUEST_CAMERA result does not add an entry that was never made.
                cameraUri = null;
                Toast.makeText(
                        SingleGalleryActivity.this, getString(R.string.errortoast), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Checks the first camera by opening it, writing its own parameters back and releasing it;
     * false if opening throws.
     */
    public boolean isCameraAvailable() {
        try {
            Camera camera = Camera.open(0);
            try {
                Camera.Parameters params = camera.getParameters();
                camera.setParameters(params);
            } catch (Exception e) {

                if (camera == null)
                    return false;
            }
            camera.release();
            return true;
        } catch (Exception e) {

            return false;
        }

    }

    private void deleteCameraUri() {
        if (cameraUri != null) {
            getContentResolver().delete(cameraUri, null, null);
        }
    }

    /**
     * When the log tag matches, it starts the app's home screen on a fresh task with a custom
     * action; in every case it drops the crop view's static source and finishes.
     */
    private void goBack() {
        Intent intent = new Intent();
        if (FotoCollageApplication.getLogTag().equals("PhotoCollageMaker")) {
            intent.setAction("photocollagemaker_index");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startActivity(intent);
        CropImageView.cachedSource = null;
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always goes through goBack; returning false leaves other keys to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
        }
        return false;
    }

    @Override
    public void onItemSelected(MediaItem item) {
    }

    /**
     * A limit of 20 and the twelve-image mode each have their own toast; long-picture mode
     * rewrites the selection label with its limit instead, and any other limit shows nothing.
     */
    public void showLimitToast() {
        if (maxSelect == 20) {
            Toast.makeText(SingleGalleryActivity.this, R.string.selectmorethan20, Toast.LENGTH_SHORT).show();
        } else if (limit12Mode) {
            Toast.makeText(SingleGalleryActivity.this, R.string.selectmorethan12, Toast.LENGTH_SHORT)
                    .show();
        } else if (morePicMode) {
            selectedText.setText(getResources().getText(R.string.gallery_selected2).toString().replace(
                    String.valueOf(FotoCollageApplication.defaultTextSize - 1), String.valueOf(maxSelect)));
        }

    }

    @Override
    public void onBackStackChanged() {
    }

    /**
     * Builds one gallery fragment per folder in folderNames; position 0 is the "all" entry. It
     * keeps the fragment on screen in currentFragment for onDone2.
     */
    class PhotoPagerAdapter extends FragmentPagerAdapter {
        SingleGalleryFragment currentFragment;

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page allows many photos and no videos, and starts with an empty pre-selected
            // list; the selection marks come from the shared static list instead.
            MediaOptions op = new MediaOptions.Builder().setMultiplePhotos(true).setMultipleVideos(false).selectPhotos()
                    .setSelectedMedia(new ArrayList()).build();
            SingleGalleryFragment fragment = SingleGalleryFragment
                    .newFolderInstance(op, folderNames.get(position),
                            maxSelect, null);
            // set needs fragmentList to already hold at least position + 1 entries. Every call to
            // getCount appends folderNames.size() more nulls, so the list only grows, and
            // onDestroy skips the nulls.
            fragmentList.set(position, fragment);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            CharSequence charSequence;
            String absolutePath = folderNames.get(position);
            // Uses the text after the last slash, so "/storage/emulated/0/DCIM/Camera" becomes
            // "Camera"; "all" has no slash, lastIndexOf gives -1, and the whole word is kept.
            absolutePath = absolutePath.substring(
                    absolutePath.lastIndexOf("/") + 1, absolutePath.length());
            charSequence = absolutePath;
            return charSequence;
        }

        @Override
        public int getCount() {
            // Reserves a slot per folder for the fragments created in getItem
            for (int i = 0; i < folderNames.size(); i++) {
                fragmentList.add(null);
            }
            return folderNames.size();
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // The pager calls this with the page it is showing, so currentFragment stays null
            // until the first page is set up.
            currentFragment = (SingleGalleryFragment) object;
            super.setPrimaryItem(container, position, object);
        }

        public SingleGalleryFragment getCurrentFragment() {
            return currentFragment;
        }
    }
}
