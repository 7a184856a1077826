/*
 * Shows the user's saved DIY stickers in a three-column grid and returns the chosen sticker's
 * full-size path to the caller. Cell 0 opens the gallery picker. A picked image is first loaded
 * through Glide into a hidden view; only if that load succeeds is its uri passed to
 * ConstructNewActivity, and the path that screen returns is added to selectedPaths and sent back.
 * Tapping a sticker outside edit mode returns its path at once, and a long press toggles edit
 * mode. The static clickEnabled flag is cleared by scrolling and set again shortly after the list
 * reaches its top. It decides whether a swipe on the grid closes the screen.
 */
package grid.photocollage.piceditor.pro.collagemaker.stickers.diy_sticker;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.ads.mediation.ImageItem;
import com.bumptech.glide.Glide;
import com.ads.mediation.Logger;
import com.bumptech.glide.request.RequestListener;
import com.ads.mediation.SettingHelper;
import com.bumptech.glide.request.target.Target;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.activity.FragmentActivityTemplate;
import grid.photocollage.piceditor.pro.collagemaker.stickers.diy_sticker.adapter.DiyStickerRecyAdapter;
import grid.photocollage.piceditor.pro.collagemaker.newsticker.view.OnVerticalScrollListener;
import grid.photocollage.piceditor.pro.collagemaker.stickers.diy_sticker.res.RecyclerItemClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DiyConstructActivity extends FragmentActivityTemplate {

    /**
     * Result code that finishWithResult sends, together with the list of chosen paths.
     */
    public static final int RESULT_OK = 0;
    /**
     * Result code for leaving without a choice, set by the back press and by a tap on the top line
     * view; the swipe close sets no code.
     */
    public static final int RESULT_CODE_CLOSE = 1044;

    /**
     * Static, so it is shared by every instance of this activity. Scroll callbacks and a
     * background thread write it, and the swipe handler reads it.
     */
    public static boolean clickEnabled = true;

    private DiyStickerRecyAdapter stickerAdapter;
    private RecyclerView recyclerView;
    private ImageView topView;
    private RelativeLayout rootView;
    private ImageView initImage;
    private FrameLayout contentPanel;

    /**
     * Request code for the gallery pick. The editor screen uses the literal 4132 instead.
     */
    public static final int REQUEST_PICK_IMAGE = 0;
    /**
     * Directory suffixes appended to external storage plus the app name; the adapter scans the
     * small one. A full-size path is the small path with every "_small" removed, so
     * "/x/.diysticker_small/s1.png" becomes "/x/.diysticker/s1.png".
     */
    public static String STICKER_DIR_PATH = "/.diysticker";
    public static String SMALL_STICKER_DIR_PATH = "/.diysticker_small";

    @Override
    public void onCreate(@Nullable Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.pcp_ds_activity_diy_sicker);
        SettingHelper.putBoolean(this, SettingHelper.SettingKey.ISSHOWDIY, false);
        // Order matters: setupAdapter and setupListeners use recyclerView and initImage, which
        // initViews looks up first.
        initViews();
        setupAdapter();
        setupListeners();
    }

    private void setupAdapter() {
        stickerAdapter = new DiyStickerRecyAdapter(this);
        // Three columns. Adapter position 0 is the add cell, and position p shows stickerList
        // entry p - 1.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(stickerAdapter);
        stickerAdapter.setOnItemMessageListener(new DiyStickerRecyAdapter.OnItemMessageListener() {

            @Override
            public void onItemMessage(int what) {
                // Message 1 shows the empty-state image; any other value hides it.
                if (what == 1) {
                    initImage.setVisibility(View.VISIBLE);
                } else {
                    initImage.setVisibility(View.INVISIBLE);
                }
            }
        });

        stickerAdapter.setOnItemClickListener(new DiyStickerRecyAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (position == 0) {
                    try {
                        // startActivityForResult throws if no app can handle the pick intent; that
                        // exception is only printed and the screen stays open.
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        intent.setType("image/*");
                        startActivityForResult(intent, REQUEST_PICK_IMAGE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (!stickerAdapter.isEditMode()) {
                    // If the index is past the list end, nothing is added, but the screen still
                    // finishes, possibly with an empty path list.
                    if (position - 1 < stickerAdapter.getStickerList().size()) {
                        ImageItem pic = stickerAdapter.getStickerList().get(position - 1);
                        String path = pic.getImageFileName();
                        // Grid items point at the small copies, so the suffix is stripped to
                        // return the full-size file.
                        path = path.replace("_small", "");
                        selectedPaths.add(path);
                    }
                    finishWithResult();
                }

            }
        });


        stickerAdapter.setOnItemLongClickListener(new DiyStickerRecyAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                stickerAdapter.setEditMode(!stickerAdapter.isEditMode());

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The placeholder follows the current list size. The list is rescanned only when the
        // adapter is built or after a delete.
        if (stickerAdapter.getStickerList().size() == 0) {
            initImage.setVisibility(View.VISIBLE);
        } else {
            initImage.setVisibility(View.INVISIBLE);
        }
    }

    protected void onStickersLoaded(List<String> names, final Map<String, ImageItem> iconMap) {

    }

    /**
     * Paths returned under the "data" extra. They are filled by a grid tap or by the
     * ConstructNewActivity result, and each path is followed at once by finishWithResult.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick normally returns no data, so nothing happens; resultCode itself is not
        // checked.
        if (data != null && requestCode == REQUEST_PICK_IMAGE) {
            final Uri uri = data.getData();
            // The hidden nullimg_test view is loaded only to prove the uri decodes before the
            // editor is opened. The application context keeps the request independent of this
            // activity's lifecycle.
            Glide.with(this.getApplicationContext()).load(uri).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // A toast appears only when Glide supplies an exception with a message.
                    // Returning false lets Glide go on with its normal failure handling.
                    if (e != null) {
                        if (e.getMessage() != null) {
                            Toast.makeText(DiyConstructActivity.this.getApplicationContext(), getText(R.string.imgload_faile), Toast.LENGTH_SHORT).show();
                        }
                    }
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // Passes the picked uri as a string extra "uri"; the editor's reply arrives
                    // with request code 4132.
                    Intent intent = new Intent(DiyConstructActivity.this.getApplicationContext(), ConstructNewActivity.class);
                    intent.putExtra("uri", uri.toString());
                    startActivityForResult(intent, 4132);
                    return false;
                }
            }).into((ImageView) this.findViewById(R.id.nullimg_test));
        } else if (data != null && requestCode == 4132) {
            // ConstructNewActivity returns the saved sticker path under the "data" extra.
            selectedPaths.add(data.getStringExtra("data"));
            finishWithResult();
        }
    }

    public void finishWithResult() {
        final Intent rs = new Intent();
        rs.putStringArrayListExtra("data", selectedPaths);
        setResult(RESULT_OK, rs);

        finish();
        // 0 means no enter animation for the screen underneath; this activity slides out with
        // down_hide_anim_quick.
        overridePendingTransition(0, R.anim.down_hide_anim_quick);
    }

    @Override
    public void onBackPressed() {
        // No data intent is attached, so the caller gets only the close code.
        setResult(RESULT_CODE_CLOSE);
        finish();
        overridePendingTransition(0, R.anim.down_hide_anim_quick);
    }

    private void initViews() {
        contentPanel = ((FrameLayout) findViewById(R.id.contentPanel));
        topView = ((ImageView) findViewById(R.id.diysicker_topline));
        recyclerView = ((RecyclerView) findViewById(R.id.diysicker_grid));
        rootView = ((RelativeLayout) findViewById(R.id.rootview));
        initImage = ((ImageView) findViewById(R.id.diysticker_init));
        Glide.with(DiyConstructActivity.this.getBaseContext()).load(R.drawable.img_yingtao).into(initImage);

        // The top line view acts as a close button, with the same result and animation as the back
        // press.
        topView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CODE_CLOSE);
                DiyConstructActivity.this.finish();
                DiyConstructActivity.this.overridePendingTransition(0, R.anim.down_hide_anim_quick);
            }
        });
    }


    private void setupListeners() {

        // Only swipes are handled here. Taps and long presses reach the adapter's own listeners on
        // each icon.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemEventListener() {

            @Override
            public void onItemClick(View view, int position) {

            }

            @Override
            public void onItemLongPress(View view, int position) {

            }

            @Override
            public void onItemSwipe(View view, int direction) {
                // The swipe closes the screen only when clickEnabled is set. No result code is set
                // here, so the caller gets the platform default RESULT_CANCELED unless a code was
                // set earlier.
                if (clickEnabled) {
                    finish();
                    overridePendingTransition(0, R.anim.down_hide_anim_quick);
                }

            }
        }));
        recyclerView.addOnScrollListener(new OnVerticalScrollListener() {
            @Override
            public void onScrollUp() {
                super.onScrollUp();
                Logger.log(1);
                // Scrolling up or down, or reaching the bottom, clears the flag. A swipe made
                // while the list moves then does not close the screen.
                clickEnabled = false;
            }

            @Override
            public void onScrollDown() {
                super.onScrollDown();
                Logger.log(2);
                clickEnabled = false;
            }

            @Override
            public void onReachTop() {
                super.onReachTop();
                // re-enable closing shortly afterwards
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(100);
                            clickEnabled = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();

                Logger.log(3);
            }

            @Override
            public void onReachBottom() {
                super.onReachBottom();
                Logger.log(4);
                clickEnabled = false;
            }
        });
    }

}
