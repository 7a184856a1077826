package grid.photocollage.piceditor.pro.collagemaker.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.ads.mediation.BitmapCache2;
import com.ads.mediation.BitmapCache3;
import com.ads.mediation.BitmapItem;
import com.ads.mediation.BorderImageItem;
import com.ads.mediation.CollageModel;
import com.ads.mediation.DisplayScaler;
import com.ads.mediation.DisplayUtil2;
import com.ads.mediation.LayoutJsonParser;
import com.ads.mediation.PuzzleCollageBuilder;
import com.ads.mediation.TemplateItem;
import com.ads.mediation.TemplateRegistry;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.application.FotoCollageApplication;
import grid.photocollage.piceditor.pro.collagemaker.newsticker.collagelib.CollageView;
import grid.photocollage.piceditor.pro.collagemaker.newsticker.collagelib.SelectedLayout;
import grid.photocollage.piceditor.pro.collagemaker.newsticker.collagelib.core.ImageLayout;
import grid.photocollage.piceditor.pro.collagemaker.view.CollageOperationView;
import grid.photocollage.piceditor.pro.collagemaker.widget.adapters.IconListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Collage editor. With "uris" (strings) it lays the photos into the templates of their count and
 * lets the user pick another template; with the diy flag and a data Uri it places the photo as a
 * free sticker. A selected cell is handed to the sub-editors through the static fields below, and
 * the finished collage goes to the share screen through BitmapCache3.primaryBitmap.
 */
public class FreedomCollageDrawActivity extends FragmentActivityTemplate {

    /** BitmapCache2 key under which the sub-editors write their result. */
    public static String tempImageFileName = "collage_edit_temp.png";
    /** The selected cell's photo, read by the sub-editors when they open. */
    public static Bitmap tempBitmap;
    /** The render handed to the brush screen. */
    public static Bitmap brushBitmap;
    /** Set just before the share screen starts: true when the collage holds one photo. */
    public static boolean isShareSinglePic = false;
    /** Labels of the background pages (BgpagerItem): the free-download text and the title. */
    public static String cachePathB = "";
    public static String cachePathC = "";

    private static final int REQUEST_FILTER = 31;
    private static final int REQUEST_CROP = 32;
    private static final int REQUEST_STICKER = 33;

    private CollageOperationView collageOperationView;
    private RecyclerView templateList;
    private View cellMenu;
    private IconListAdapter iconListAdapter;
    private ArrayList<Uri> imageUris = new ArrayList<Uri>();
    private List<TemplateItem> templates;
    private int collageSize;
    private boolean diyMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pcp_activity_freedom_collage);
        cachePathB = getString(R.string.bg_free_download);
        cachePathC = getString(R.string.bg_title);

        Intent intent = getIntent();
        ArrayList<String> uris = intent.getStringArrayListExtra("uris");
        if (uris != null) {
            for (String s : uris) {
                imageUris.add(Uri.parse(s));
            }
        } else if (intent.getData() != null) {
            imageUris.add(intent.getData());
            diyMode = intent.getBooleanExtra(FotoCollageApplication.diyKey, false);
        }
        if (imageUris.isEmpty()) {
            Toast.makeText(this, R.string.warning_no_image, Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        // The collage is a square as wide as the screen, or shorter when the bars below need room
        // (the same 190 dp CollageOperationView reserves).
        int width = DisplayUtil2.getScreenWidthPx(this);
        int height = DisplayUtil2.getScreenHeightPx(this) - DisplayUtil2.dpToPx(this, 190);
        collageSize = Math.max(1, Math.min(width, height));
        useCollageSize();

        bindViews();
        if (diyMode) {
            templateList.setVisibility(View.GONE);
            collageOperationView.setIsdiyeditor(true);
            collageOperationView.setdiyimgs(imageUris);
        } else {
            collageOperationView.setIsdiyeditor(false);
            templates = TemplateRegistry.getInstance(this).getTemplates(imageUris.size());
            applyTemplate(0);
        }
    }

    /** Points DisplayScaler, which the builder and CollageOperationView size by, at the collage. */
    private void useCollageSize() {
        DisplayScaler.initMaxShowSize(collageSize, collageSize);
        DisplayScaler.createInstance(this);
    }

    private CollageModel buildModel(TemplateItem item) {
        PuzzleCollageBuilder builder = new PuzzleCollageBuilder(this);
        new LayoutJsonParser().parseCollage(item.getJson(), builder);
        return builder.buildPuzzle();
    }

    /** Builds template index's model and binds the photos; later calls re-bind the loaded ones. */
    private void applyTemplate(int index) {
        useCollageSize();
        collageOperationView.setPuzzle(buildModel(templates.get(index)));
        collageOperationView.setImages(imageUris);
        collageOperationView.showSelectLayout();
        cellMenu.setVisibility(View.GONE);
    }

    private void bindViews() {
        collageOperationView = (CollageOperationView) findViewById(R.id.collage_operation);
        templateList = (RecyclerView) findViewById(R.id.template_list);
        cellMenu = findViewById(R.id.cell_menu);

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareCollage();
            }
        });
        findViewById(R.id.cell_filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editSelected(AdaptAdjustActivity.class, REQUEST_FILTER);
            }
        });
        findViewById(R.id.cell_crop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editSelected(DistributeActivity.class, REQUEST_CROP);
            }
        });
        findViewById(R.id.cell_sticker).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editSelected(AddStickerActivity.class, REQUEST_STICKER);
            }
        });

        collageOperationView.setCollageLoadingListener(new CollageOperationView.CollageLoadingListener() {
            @Override
            public void onLoadingStarted() {
                showProcessingSafely();
            }

            @Override
            public void onLoadingFinished() {
                dismissProcessing();
                if (!diyMode && iconListAdapter == null) {
                    showTemplates();
                }
            }
        });
        collageOperationView.setSelectedEditListener(new CollageView.SelectedEditListener() {
            @Override
            public void onSelectedEditChanged(boolean isEditing) {
                cellMenu.setVisibility(isEditing ? View.VISIBLE : View.GONE);
            }
        });
        // The view calls this listener without a null check (swaps, diy loading, sticker state).
        collageOperationView.setClickDiyEditor(new CollageOperationView.DiyEditorListener() {
            @Override
            public void onImagesSwapped(ArrayList<Uri> arrayList) {
                imageUris = new ArrayList<Uri>(arrayList);
            }

            @Override
            public void onImagesChanged(ArrayList<Uri> arrayList) {
                if (arrayList != null) {
                    imageUris = new ArrayList<Uri>(arrayList);
                }
            }

            @Override
            public void onStickerStateChanged() {
            }

            @Override
            public void onImagesLoaded() {
                dismissProcessing();
            }

            @Override
            public void onDiyStickerSelected(BorderImageItem diysticker) {
            }

            @Override
            public void onDiyEditorClick() {
            }
        });
    }

    /**
     * Fills the template bar once the photos are loaded: each template becomes a thumbnail model
     * built at the item size, showing the loaded photos. DisplayScaler is set back to the collage
     * size afterwards.
     */
    private void showTemplates() {
        ArrayList<BitmapItem> items = collageOperationView.getBitmaps();
        if (items == null || items.size() < imageUris.size()) {
            return;
        }
        List<Bitmap> bitmaps = new ArrayList<Bitmap>();
        for (int i = 0; i < imageUris.size(); i++) {
            bitmaps.add(items.get(i).getBitmap());
        }
        int thumbSize = getResources().getDimensionPixelSize(R.dimen.size68);
        DisplayScaler.initMaxShowSize(thumbSize, thumbSize);
        DisplayScaler.createInstance(this);
        List<CollageModel> models = new ArrayList<CollageModel>();
        for (TemplateItem item : templates) {
            models.add(buildModel(item));
        }
        iconListAdapter = new IconListAdapter(this, models, imageUris.size());
        iconListAdapter.applyBitmaps(bitmaps);
        useCollageSize();
        iconListAdapter.setOnTemplateClickListener(new IconListAdapter.OnTemplateClickListener() {
            @Override
            public void onTemplateClick(View view, int index) {
                if (index != iconListAdapter.getSelectedIndex()) {
                    iconListAdapter.setSelectedIndex(index);
                    applyTemplate(index);
                }
            }
        });
        templateList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        templateList.setAdapter(iconListAdapter);
    }

    /** Hands the selected cell's photo to a sub-editor, which answers through tempImageFileName. */
    private void editSelected(Class<?> editor, int requestCode) {
        SelectedLayout selected = collageOperationView.getSelectedLayout();
        ImageLayout layout = selected == null ? null : selected.getSelectedImageLayout();
        Bitmap bitmap = layout == null ? null : layout.getmBitmap();
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        tempBitmap = bitmap;
        startActivityForResult(new Intent(this, editor), requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || (requestCode != REQUEST_FILTER && requestCode != REQUEST_CROP
                && requestCode != REQUEST_STICKER)) {
            return;
        }
        Bitmap edited = BitmapCache2.getBitmap(tempImageFileName);
        SelectedLayout selected = collageOperationView.getSelectedLayout();
        ImageLayout layout = selected == null ? null : selected.getSelectedImageLayout();
        if (edited != null && layout != null) {
            collageOperationView.replaceSelectedImage(edited, layout.getOriImageUri());
            collageOperationView.invalidate();
        }
        tempBitmap = null;
    }

    /** Renders the collage at the saved output size and opens the share screen with it. */
    private void shareCollage() {
        collageOperationView.clearCollage();
        cellMenu.setVisibility(View.GONE);
        Bitmap result = collageOperationView.getResultBitmap();
        if (result == null) {
            Toast.makeText(this, R.string.errortoast, Toast.LENGTH_SHORT).show();
            return;
        }
        BitmapCache3.primaryBitmap = result;
        isShareSinglePic = imageUris.size() == 1;
        startActivity(new Intent(this, ShareUtilsActivity.class));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && cellMenu != null && cellMenu.getVisibility() == View.VISIBLE) {
            collageOperationView.clearCollage();
            cellMenu.setVisibility(View.GONE);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (iconListAdapter != null) {
            iconListAdapter.clearAll();
        }
        if (collageOperationView != null) {
            collageOperationView.releaseResources();
        }
        tempBitmap = null;
    }
}
