package grid.photocollage.piceditor.pro.collagemaker.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ads.mediation.AdCallback;
import com.ads.mediation.AnimationUtil;
import com.ads.mediation.AppExecutors;
import com.ads.mediation.BackgroundImageRes;
import com.ads.mediation.BackgroundType;
import com.ads.mediation.BitmapCache2;
import com.ads.mediation.BitmapCache3;
import com.ads.mediation.BitmapCallback;
import com.ads.mediation.BitmapFilters;
import com.ads.mediation.BitmapItem;
import com.ads.mediation.BitmapListener;
import com.ads.mediation.BitmapLoader;
import com.ads.mediation.BitmapUtils;
import com.ads.mediation.BlurBackgroundRes;
import com.ads.mediation.BorderImageItem;
import com.ads.mediation.BuyPrefs;
import com.ads.mediation.CollageModel;
import com.ads.mediation.ColorHolder;
import com.ads.mediation.DisplayScaler;
import com.ads.mediation.DisplayUtil2;
import com.ads.mediation.EditListener;
import com.ads.mediation.EventBus2;
import com.ads.mediation.ExitDialog;
import com.ads.mediation.FilterParams;
import com.ads.mediation.FilterSticker;
import com.ads.mediation.FramerPack;
import com.ads.mediation.ImageBackground;
import com.ads.mediation.ImageSource;
import com.ads.mediation.ItemClickListener;
import com.ads.mediation.LayoutJsonParser;
import com.ads.mediation.OnlineSticker;
import com.ads.mediation.PuzzleCollageBuilder;
import com.ads.mediation.RatioItem;
import com.ads.mediation.ResourceManager;
import com.ads.mediation.StickerGroup;
import com.ads.mediation.StickerGroupRepository;
import com.ads.mediation.StickerSelection;
import com.ads.mediation.TemplateItem;
import com.ads.mediation.TemplateRegistry;
import com.ads.mediation.TextOverlay;
import com.ads.mediation.ThreadBitmapCropper;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.application.FotoCollageApplication;
import grid.photocollage.piceditor.pro.collagemaker.lib.instatextview.edit.TextFixedView;
import grid.photocollage.piceditor.pro.collagemaker.lib.instatextview.textview.EditColorView;
import grid.photocollage.piceditor.pro.collagemaker.lib.instatextview.textview.InstaTextView;
import grid.photocollage.piceditor.pro.collagemaker.lib.instatextview.textview.SettingView;
import grid.photocollage.piceditor.pro.collagemaker.newsticker.collagelib.CollageView;
import grid.photocollage.piceditor.pro.collagemaker.newsticker.collagelib.SelectedLayout;
import grid.photocollage.piceditor.pro.collagemaker.newsticker.activity.OptimizeActivity;
import grid.photocollage.piceditor.pro.collagemaker.newsticker.activity.StickerImage;
import grid.photocollage.piceditor.pro.collagemaker.newsticker.collagelib.core.ImageLayout;
import grid.photocollage.piceditor.pro.collagemaker.stickers.CollageStickerView;
import grid.photocollage.piceditor.pro.collagemaker.stickers.activity.HotStickerDetailActivity;
import grid.photocollage.piceditor.pro.collagemaker.stickers.adapter.CollageBarStickerViewItemAdapter;
import grid.photocollage.piceditor.pro.collagemaker.view.CollageOperationView;
import grid.photocollage.piceditor.pro.collagemaker.view.MyStickerCanvasView_Framer;
import grid.photocollage.piceditor.pro.collagemaker.widget.AdjustBarView;
import grid.photocollage.piceditor.pro.collagemaker.widget.BottomBarViewNew;
import grid.photocollage.piceditor.pro.collagemaker.widget.FilterBarView;
import grid.photocollage.piceditor.pro.collagemaker.widget.SinglePicBarView;
import grid.photocollage.piceditor.pro.collagemaker.widget.SinglePicBarView_Diy;
import grid.photocollage.piceditor.pro.collagemaker.widget.adapters.FramerColoraAdapter;
import grid.photocollage.piceditor.pro.collagemaker.widget.adapters.IconListAdapter;
import grid.photocollage.piceditor.pro.collagemaker.widget.bg.BgEffectBar;
import grid.photocollage.piceditor.pro.collagemaker.widget.bg.CollageBackgroundBar;
import grid.photocollage.piceditor.pro.collagemaker.widget.frame.FrameViewNew;
import grid.photocollage.piceditor.pro.collagemaker.widget.frame.FramerAdapter;
import grid.photocollage.piceditor.pro.collagemaker.widget.newbgview.BannerAllActivity;
import grid.photocollage.piceditor.pro.collagemaker.widget.newbgview.BgViewNew;
import grid.photocollage.piceditor.pro.collagemaker.widget.newbgview.BgpagerItem;
import grid.photocollage.piceditor.pro.collagemaker.widget.scale.ScaleEditAdapter;
import grid.photocollage.piceditor.pro.collagemaker.widget.scale.ScaleLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Collage editor. With "uris" (strings) it lays the photos into the templates of their count;
 * with the diy flag and a data Uri it places the photo as a free sticker (freestyle), and each
 * photo the gallery sends back later (onNewIntent) is added beside it. BottomBarViewNew's labels
 * open the tools, as in ReflectionImageActivity; a selected cell or freestyle photo gets its own
 * bar. A cell is handed to the sub-editors through the static fields below, and the finished
 * collage goes to the share screen through BitmapCache3.primaryBitmap.
 */
public class FreedomCollageDrawActivity extends FragmentActivityTemplate implements EditListener {

    /** BitmapCache2 key under which the sub-editors write their result. */
    public static String tempImageFileName = "collage_edit_temp.png";
    /** The selected cell's photo, read by the sub-editors when they open. */
    public static Bitmap tempBitmap;
    /** The render handed to the brush screen. */
    public static Bitmap brushBitmap;
    /** Set just before the share screen starts: true when the collage holds one photo. */
    public static boolean isShareSinglePic = false;
    /** Labels of the background pages (BgpagerItem): the free-download text and the title. */
    public static String freeDownloadLabel = "";
    public static String bgTitleLabel = "";

    private static final int REQUEST_FILTER = 31;
    private static final int REQUEST_CROP = 32;
    private static final int REQUEST_STICKER = 33;
    private static final int REQUEST_REPLACE = 34;
    private static final int REQUEST_BACKGROUND = 35;
    private static final int REQUEST_STICKER_PICKER = 36;
    private static final int REQUEST_FRAME_UNLOCK = 37;
    private static final int REQUEST_BRUSH = 1111;
    private static final int MAX_STICKER_COUNT = 20;
    /** The blur radius the view itself uses for photo backgrounds. */
    private static final int BACKGROUND_BLUR = 13;

    private final Handler handler = new Handler();
    private CollageOperationView collageOperationView;
    private FrameLayout rootLayout;
    private View bottomMenu;
    private ViewGroup menuParent;
    private ViewGroup bottomParent;
    private ViewGroup picBarParent;
    private TextView bottomTitle;
    private RecyclerView templateList;
    private IconListAdapter iconListAdapter;
    private View borderBar;
    private ScaleLayout scaleLayout;
    private BgViewNew bgView;
    private FilterBarView filterBar;
    private CollageStickerView stickerView;
    private StickerGroupRepository stickerDataManager;
    private FrameViewNew frameView;
    /** The frame pack the unlock ad is open for: its folder (alt folder for a new pack). */
    private String unlockFolder;
    private boolean unlockNew;
    private View picBar;
    private InstaTextView instaTextView;
    private ArrayList<Uri> imageUris = new ArrayList<Uri>();
    private List<TemplateItem> templates;
    private int templateIndex;
    private int ratioPosition;
    private int collageWidth;
    private int collageHeight;
    private int maxWidth;
    private int maxHeight;
    private boolean diyMode;
    private String stickerGroupName;
    /** Each cell's photo as it was before the in-place filter bar changed it. */
    private final Map<ImageLayout, Bitmap> unfiltered = new HashMap<ImageLayout, Bitmap>();

    /** The sticker store's Apply posts the group here; the sticker bar then opens at it. */
    private final EventBus2.Subscriber storeBack = new EventBus2.Subscriber() {
        @Override
        public void onEvent(Object event) {
            if (event instanceof StickerGroup) {
                stickerGroupName = ((StickerGroup) event).getName();
                fetchStickerGroups();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pcp_activity_freedom_collage);
        freeDownloadLabel = getString(R.string.bg_free_download);
        bgTitleLabel = getString(R.string.bg_title);
        // The background pages start the shop from this activity (BgpagerItem casts it).
        ResourceManager.dialogContext = this;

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
        stickerGroupName = intent.getStringExtra("sticker_group_name");

        // The collage is a square as wide as the screen, or shorter when the bars below need room
        // (the same 190 dp CollageOperationView reserves); a ratio reshapes it within that area.
        maxWidth = DisplayUtil2.getScreenWidthPx(this);
        maxHeight = DisplayUtil2.getScreenHeightPx(this) - DisplayUtil2.dpToPx(this, 190);
        collageWidth = collageHeight = Math.max(1, Math.min(maxWidth, maxHeight));
        useCollageSize();

        bindViews();
        if (diyMode) {
            collageOperationView.setIsdiyeditor(true);
            collageOperationView.setdiyimgs(imageUris);
        } else {
            collageOperationView.setIsdiyeditor(false);
            templates = TemplateRegistry.getInstance(this).getTemplates(imageUris.size());
            applyTemplate(0);
        }
        loadStickerData();
        EventBus2.forChannel("StickerStoreDetailActivityBack").register(storeBack);
    }

    /** Points DisplayScaler, which the builder and CollageOperationView size by, at the collage. */
    private void useCollageSize() {
        DisplayScaler.initMaxShowSize(collageWidth, collageHeight);
        DisplayScaler.createInstance(this);
    }

    private CollageModel buildModel(TemplateItem item) {
        PuzzleCollageBuilder builder = new PuzzleCollageBuilder(this);
        new LayoutJsonParser().parseCollage(item.getJson(), builder);
        return builder.buildPuzzle();
    }

    /** Builds template index's model and binds the photos; later calls re-bind the loaded ones. */
    private void applyTemplate(int index) {
        templateIndex = index;
        useCollageSize();
        collageOperationView.setPuzzle(buildModel(templates.get(index)));
        collageOperationView.setImages(imageUris);
        collageOperationView.showSelectLayout();
        showPicBar(false);
    }

    private void bindViews() {
        collageOperationView = (CollageOperationView) findViewById(R.id.collage_operation);
        rootLayout = (FrameLayout) findViewById(R.id.root_layout);
        bottomMenu = findViewById(R.id.bottom_menu);
        menuParent = (ViewGroup) findViewById(R.id.menu_parent);
        bottomParent = (ViewGroup) findViewById(R.id.bottom_parent);
        picBarParent = (ViewGroup) findViewById(R.id.pic_bar);
        bottomTitle = (TextView) findViewById(R.id.bottom_title);

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBackDialog();
            }
        });
        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareCollage();
            }
        });
        findViewById(R.id.bottom_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenus();
            }
        });

        // As in ReflectionImageActivity, a tap reaches onItemLongClick and the tool is chosen by
        // the text of the item's first TextView.
        BottomBarViewNew bottomBar = new BottomBarViewNew(this, new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }

            @Override
            public void onItemLongClick(View view, int position) {
                ViewGroup item = (ViewGroup) view;
                for (int i = 0; i < item.getChildCount(); i++) {
                    if (item.getChildAt(i) instanceof TextView) {
                        onBottomMenuClick(((TextView) item.getChildAt(i)).getText().toString());
                        return;
                    }
                }
            }
        }, diyMode, false);
        // Several photos get the template set (layout and border first); one photo keeps the
        // plain set.
        if (!diyMode && imageUris.size() > 1) {
            bottomBar.setShadowShow(false);
        }
        ((ViewGroup) findViewById(R.id.bottom_bar)).addView(bottomBar);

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
                showPicBar(isEditing);
            }
        });
        collageOperationView.setTextStickerInterface(this);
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
                if (diysticker == null) {
                    showPicBar(false);
                }
            }

            @Override
            public void onDiyEditorClick() {
                showPicBar(true);
            }
        });
    }

    /**
     * Dispatches on the visible label text, as ReflectionImageActivity.onBottomMenuClick does.
     */
    void onBottomMenuClick(String tag) {
        showPicBar(false);
        if (tag.equals(getString(R.string.bottom_1temple))) {
            if (templateList != null) {
                showMenu(tag, templateList);
            }
        } else if (tag.equals(getString(R.string.bottom_2border))) {
            showMenu(tag, diyMode ? diyBorderBar() : borderBar());
        } else if (tag.equals(getString(R.string.bottom_12scale))) {
            showMenu(tag, scaleBar());
        } else if (tag.equals(getString(R.string.bottom_4background))) {
            showBackgroundMenu();
        } else if (tag.equals(getString(R.string.bottom_8filter))) {
            showMenu(tag, filterBar());
        } else if (tag.equals(getString(R.string.bottom_5sticker))) {
            HotStickerDetailActivity.sourceType = HotStickerDetailActivity.TYPE_FREEDOM;
            showMenu(tag, stickerView);
        } else if (tag.equals(getString(R.string.bottom_6font))) {
            closeMenus();
            editText(null);
        } else if (tag.equals(getString(R.string.bottom_11addimg))) {
            // The gallery in freedom mode sends the picked photo back to this (singleTask) editor.
            Intent intent = new Intent(this, GalleryUiActivity.class);
            intent.putExtra(GalleryUiActivity.START_ACTIVITY_KEY, GalleryUiActivity.MODE_DEFAULT);
            intent.putExtra("isMore", "Yes");
            intent.putExtra(FotoCollageApplication.diyKey, true);
            startActivity(intent);
        } else if (tag.equals(getString(R.string.bottom_3frame))) {
            showFrameMenu();
        } else if (tag.equals(getString(R.string.bottom_9brush))) {
            collageOperationView.onStickerDeselect();
            brushBitmap = collageOperationView.renderBitmap(collageOperationView.getWidth());
            startActivityForResult(new Intent(this, JXBrushActivity.class), REQUEST_BRUSH);
        }
    }

    /** Shows one panel (title and OK below it) in place of the bottom bar. */
    private void showMenu(String title, View panel) {
        closeMenus();
        if (panel.getParent() != null) {
            ((ViewGroup) panel.getParent()).removeView(panel);
        }
        menuParent.addView(panel);
        bottomTitle.setText(title);
        AnimationUtil.showUp(bottomMenu, handler);
    }

    private void closeMenus() {
        menuParent.removeAllViews();
        bottomMenu.setVisibility(View.GONE);
        bottomParent.removeAllViews();
        bottomParent.setVisibility(View.GONE);
    }

    /** The selected cell's bar (the freestyle photo's smaller bar), built on first use. */
    private void showPicBar(boolean show) {
        if (show && picBar == null) {
            if (diyMode) {
                SinglePicBarView_Diy bar = new SinglePicBarView_Diy(this);
                bar.setSinglePicListener(picActionListener);
                picBar = bar;
            } else {
                SinglePicBarView bar = new SinglePicBarView(this);
                bar.setSinglePicListener(picActionListener);
                bar.findViewById(R.id.btn_sticker).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editSelected(AddStickerActivity.class, REQUEST_STICKER);
                    }
                });
                picBar = bar;
            }
            picBarParent.addView(picBar);
        }
        if (show) {
            closeMenus();
        }
        picBarParent.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private final SinglePicBarView.PicActionListener picActionListener = new SinglePicBarView.PicActionListener() {
        @Override
        public void onPicAction(SinglePicBarView.PicAction action) {
            CollageView collage = collageOperationView.getCollageView();
            switch (action) {
                case BREAK:
                    collageOperationView.clearCollage();
                    showPicBar(false);
                    break;
                case REPLACE:
                    Intent intent = new Intent(FreedomCollageDrawActivity.this, GalleryUiActivity.class);
                    intent.putExtra(GalleryUiActivity.START_ACTIVITY_KEY, GalleryUiActivity.MODE_PICK_SINGLE);
                    startActivityForResult(intent, REQUEST_REPLACE);
                    break;
                case FLIP:
                    if (diyMode) {
                        flipDiySticker(false);
                    } else {
                        collage.flipVerticalSelected();
                    }
                    break;
                case MIRROR:
                    if (diyMode) {
                        flipDiySticker(true);
                    } else {
                        collageOperationView.flipCollage();
                    }
                    break;
                case ROTATE:
                    collage.rotateSelectedImage();
                    break;
                case CIRCULAR:
                    collage.cycleLayoutDraw();
                    break;
                case ZOOM_IN:
                    collage.zoomIn();
                    break;
                case ZOOM_OUT:
                    collage.zoomOut();
                    break;
                case TOP:
                case BOTTOM:
                case LEFT:
                case RIGHT:
                    collageOperationView.setImageMove(CollageView.Direction.valueOf(action.name()));
                    break;
                case FILTER:
                    editSelected(AdaptAdjustActivity.class, REQUEST_FILTER);
                    break;
                case CROP:
                    // The one-photo Edit flow crops with the single-picture crop screen.
                    boolean single = getIntent().getIntExtra("backType", 0) == GalleryUiActivity.MODE_FREEDOM_SINGLE;
                    editSelected(single ? DistributeForpicActivity.class : DistributeActivity.class, REQUEST_CROP);
                    break;
            }
        }
    };

    private void flipDiySticker(boolean horizontal) {
        BorderImageItem sticker = collageOperationView.getSelectdiysticker();
        if (sticker != null && sticker.getBitmap() != null) {
            Bitmap bitmap = sticker.getBitmap();
            sticker.setBitmap(horizontal ? BitmapUtils.flipHorizontal(bitmap, false) : BitmapUtils.flipVertical(bitmap, false));
            collageOperationView.refreshSelectedBitmap();
            collageOperationView.getSurfaceView().invalidate();
        }
    }

    private View borderBar() {
        if (borderBar == null) {
            AdjustBarView bar = new AdjustBarView(this);
            bar.setAdjustBarProgressListener(new AdjustBarView.AdjustBarListener() {
                // The inner slider: the spacing between the cells.
                @Override
                public void onRadiusProgress(int progress) {
                    collageOperationView.getCollageView().applyPaddingLayout(progress * FotoCollageApplication.baseUnit / 4f);
                }

                // The outer slider: the border around the collage (and, as the view does, the cells).
                @Override
                public void onShadowProgress(int progress) {
                    collageOperationView.setAllpadding(progress * FotoCollageApplication.baseUnit / 4f);
                }

                // The round slider: the corner radius, up to half the template's smallest cell.
                @Override
                public void onMarginProgress(int progress) {
                    collageOperationView.setLayoutRound(progress / 200f);
                }
            });
            borderBar = bar;
        }
        return borderBar;
    }

    /** Freestyle borders: the photos' frame colour (position 0: none). */
    private View diyBorderBar() {
        if (borderBar == null) {
            RecyclerView list = new RecyclerView(this);
            list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            FramerColoraAdapter adapter = new FramerColoraAdapter(this);
            adapter.setColorListener(new FramerColoraAdapter.OnColorSelectedListener() {
                @Override
                public void onColorSelected(int index) {
                    collageOperationView.setFramerIndex(index);
                }
            });
            list.setAdapter(adapter);
            borderBar = list;
        }
        return borderBar;
    }

    private View scaleBar() {
        if (scaleLayout == null) {
            scaleLayout = new ScaleLayout(this, ratioPosition, diyMode);
            scaleLayout.setClick(new ScaleEditAdapter.ScaleItemListener() {
                @Override
                public boolean shouldSelect(RatioItem ratioItem, int position) {
                    ratioPosition = position;
                    applyRatio(ratioItem.getRatioWidth(), ratioItem.getRatioHeight());
                    return true;
                }
            });
        }
        return scaleLayout;
    }

    /** Reshapes the collage to w:h within the editor's area; 0:0 (free) takes the whole area. */
    private void applyRatio(int w, int h) {
        if (w == 0 || h == 0) {
            collageWidth = maxWidth;
            collageHeight = maxHeight;
        } else {
            collageWidth = Math.min(maxWidth, maxHeight * w / h);
            collageHeight = collageWidth * h / w;
        }
        if (diyMode) {
            useCollageSize();
            collageOperationView.applyLayoutSize();
        } else {
            applyTemplate(templateIndex);
        }
    }

    private void showBackgroundMenu() {
        if (bgView == null) {
            bgView = new BgViewNew(this);
            bgView.setBgClick(new BgViewNew.BgClickListener() {
                @Override
                public void onCloseClick() {
                    closeMenus();
                }

                @Override
                public void onHomeClick() {
                    Intent intent = new Intent(FreedomCollageDrawActivity.this, GalleryUiActivity.class);
                    intent.putExtra(GalleryUiActivity.START_ACTIVITY_KEY, GalleryUiActivity.MODE_PICK_SINGLE);
                    startActivityForResult(intent, REQUEST_BACKGROUND);
                }

                @Override
                public void onBgSelected(Uri uri, int position, String typeName) {
                    collageOperationView.loadBackgroundUri(uri, BACKGROUND_BLUR);
                }

                @Override
                public void onBuyRequested(BackgroundType item) {
                }

                @Override
                public void onOnlineItemClick(BackgroundImageRes item) {
                    applyBackground(item);
                }

                @Override
                public void onPageChanged() {
                }

                @Override
                public void onBlurRequested() {
                    // The chosen photo's blur strength and tint, as CollageBackgroundBar's effect bar sets them.
                    final BlurBackgroundRes blur = new BlurBackgroundRes();
                    blur.cacheBlurBitmap(BitmapLoader.decodeUri(FreedomCollageDrawActivity.this, collageOperationView.getBguri(), 300));
                    blur.setBlurRadius(0.6f);
                    BgEffectBar bar = new BgEffectBar(FreedomCollageDrawActivity.this, CollageBackgroundBar.TYPE_BLUR);
                    bar.setProgressAndSelect(60, 0);
                    bar.setBgEffectClickListner(new BgEffectBar.BgEffectListener() {
                        @Override
                        public void onProgressChanged2(SeekBar seekBar) {
                            blur.setBlurRadius(seekBar.getProgress() / 100.0f);
                            collageOperationView.setBackGroundRes(blur);
                        }

                        @Override
                        public void onStopTrackingTouch2(SeekBar seekBar) {
                        }

                        @Override
                        public void onEffectSelected(ColorHolder colorItem, int position) {
                            blur.setColor(position);
                            blur.setColorItem(colorItem);
                            collageOperationView.setBackGroundRes(blur);
                        }

                        @Override
                        public void onPhotoSelectorClick() {
                            onHomeClick();
                        }
                    });
                    showMenu(getString(R.string.bottom_4background), bar);
                }
            });
            bgView.setLayoutList(imageUris);
        }
        closeMenus();
        bottomParent.addView(bgView);
        AnimationUtil.showUp(bottomParent, handler);
    }

    /**
     * Colours are their own name; downloaded packs are files in the background folder; the
     * bundled ones are assets the item decodes itself.
     */
    private void applyBackground(BackgroundImageRes item) {
        if (item.getBgType() == BackgroundType.COLOR) {
            if (item.getImageFileName().length() > 1) {
                collageOperationView.setbgcolor(Color.parseColor(item.getImageFileName()));
            }
        } else if (item.isOnline()) {
            collageOperationView.setBackgroundBitmap(
                    BitmapFactory.decodeFile(ResourceManager.getBackgroundDir(item.getImageFileName())), true);
        } else {
            collageOperationView.setBackGroundRes(item);
        }
    }

    /** Filters every cell's photo in place; each cell keeps its unfiltered photo for the next pick. */
    private View filterBar() {
        if (filterBar == null) {
            filterBar = new FilterBarView(this, BitmapUtils.decodeAssetBitmap(getResources(), "filter/original.png"));
            filterBar.setmListener(new FilterBarView.FilterBarListener() {
                @Override
                public void onFilterSelected(ImageSource item, String name, int position, int index) {
                    final FilterParams params = ((FilterSticker) item).getFilterType();
                    for (final ImageLayout cell : collageOperationView.getPuzzle().getImageLayouts()) {
                        Bitmap source = cell.getGpuFilterType() == FilterParams.NOFILTER ? cell.getmBitmap() : unfiltered.get(cell);
                        if (source == null || source.isRecycled()) {
                            continue;
                        }
                        unfiltered.put(cell, source);
                        BitmapFilters.applyEffectAsync(FreedomCollageDrawActivity.this, source, params, new BitmapListener() {
                            @Override
                            public void onBitmapReady(Bitmap bitmap) {
                                cell.setBitmap(bitmap, cell.getDisplayMatrix());
                                cell.setGpuFilterType(params);
                            }
                        });
                    }
                }

                @Override
                public void onCleared() {
                }
            });
        }
        return filterBar;
    }

    private void showFrameMenu() {
        if (frameView == null) {
            frameView = new FrameViewNew(this);
            frameView.setClickByAd(new FramerAdapter.FrameActionListener() {
                @Override
                public void onPositionChanged(int position, int type) {
                    collageOperationView.setStickerCategory(position, type);
                }

                @Override
                public void onAdAction(String msg) {
                    unlockFrame(msg, true);
                }

                @Override
                public void onFrameClicked(FramerPack pack) {
                    unlockFrame(pack.getFolder(), false);
                }

                @Override
                public void onFrameUpdated(FramerPack pack) {
                }

                @Override
                public void onRetry() {
                    closeMenus();
                }
            });
        }
        closeMenus();
        bottomParent.addView(frameView);
        AnimationUtil.showUp(bottomParent, handler);
    }

    /** The rewarded unlock the sticker packs use; its reward comes back in onActivityResult. */
    private void unlockFrame(String folder, boolean isNew) {
        unlockFolder = folder;
        unlockNew = isNew;
        Intent intent = new Intent(this, OptimizeActivity.class);
        intent.putExtra("shop", folder);
        startActivityForResult(intent, REQUEST_FRAME_UNLOCK);
    }

    /**
     * The sticker bar starts with the bundled groups; the online list replaces them when it
     * arrives, as in ReflectionImageActivity.
     */
    private void loadStickerData() {
        stickerDataManager = new StickerGroupRepository(this);
        stickerView = new CollageStickerView(this);
        stickerView.setAdapterData(stickerDataManager.getGroups());
        stickerView.setOnBarViewItemClickListener(new CollageBarStickerViewItemAdapter.OnStickerSelectedListener() {
            @Override
            public void onStickerSelected(ImageBackground sticker) {
                if (sticker instanceof OnlineSticker) {
                    OnlineSticker item = (OnlineSticker) sticker;
                    addSticker(item.isOnline() ? BitmapFactory.decodeFile(item.getImageFileName()) : item.getLocalImageBitmap());
                }
            }
        });
        // The full picker (categories, history, DIY): its picks and DIY cut-outs come back in
        // onActivityResult.
        View more = stickerView.findViewById(R.id.stickerMore);
        more.setVisibility(View.VISIBLE);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(FreedomCollageDrawActivity.this, StickerImage.class), REQUEST_STICKER_PICKER);
            }
        });
        stickerView.loadData();
        fetchStickerGroups();
    }

    /** Puts a sticker in the middle of the collage, up to MAX_STICKER_COUNT. */
    private void addSticker(Bitmap bitmap) {
        if (collageOperationView.getStickerCount() >= MAX_STICKER_COUNT) {
            Toast.makeText(this, String.format(getString(R.string.max_selected_sticker_cnt), MAX_STICKER_COUNT), Toast.LENGTH_SHORT).show();
        } else if (bitmap != null) {
            collageOperationView.addPhotoSticker(bitmap, collageOperationView.getWidth() / 2f,
                    collageOperationView.getHeight() / 2f, false, 1);
        }
    }

    /** Fetches the group list; when a group was asked for (Intent or store), the bar opens at it. */
    private void fetchStickerGroups() {
        AppExecutors.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                stickerDataManager.fetchGroupsFromMain(new AdCallback() {
                    @Override
                    public void onLoaded() {
                        stickerView.setAdapterData(stickerDataManager.getGroups());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                stickerView.loadData();
                                if (stickerGroupName != null) {
                                    onBottomMenuClick(getString(R.string.bottom_5sticker));
                                    stickerView.showGroup(stickerGroupName);
                                    stickerGroupName = null;
                                }
                            }
                        });
                    }

                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onError(Error error) {
                        Log.e("CollageActivity", "error: ", error);
                    }
                });
            }
        });
    }

    /** Opens the text editor over the editor: on a new text (null) or on one already placed. */
    private void editText(final TextOverlay overlay) {
        SettingView.subtitleText = getString(R.string.text_text_shadow);
        SettingView.titleText = getString(R.string.text_Alignment);
        EditColorView.testColorText = getString(R.string.text_text_color);
        EditColorView.backText = getString(R.string.text_backround_color);
        TextFixedView.defaultTextSize = FotoCollageApplication.baseUnit * 20f;
        TextFixedView.copyText = getString(R.string.text_copy);
        final InstaTextView textView = new InstaTextView(getApplicationContext());
        textView.setFinishEditTextCall(new InstaTextView.FinishEditTextCall() {
            @Override
            public void onEditStarted() {
            }

            @Override
            public void onEditFinished() {
                rootLayout.removeView(textView);
                instaTextView = null;
                // A placed text that was emptied leaves the canvas.
                if (overlay != null) {
                    collageOperationView.restoreSelectedSticker();
                    if (TextUtils.isEmpty(overlay.getText())) {
                        collageOperationView.getSurfaceView().removeCurSticker();
                    }
                }
            }
        });
        rootLayout.addView(textView);
        textView.setStickerCanvasView((MyStickerCanvasView_Framer) collageOperationView.getSurfaceView());
        if (overlay == null) {
            textView.startEditing();
        } else {
            textView.setOverlay(overlay);
        }
        instaTextView = textView;
    }

    @Override
    public void onTextEdit(final TextOverlay overlay) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                editText(overlay);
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
        templateList = new RecyclerView(this);
        templateList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        templateList.setAdapter(iconListAdapter);
    }

    /** Hands the selected cell's (or freestyle photo's) bitmap to a sub-editor, which answers through tempImageFileName. */
    private void editSelected(Class<?> editor, int requestCode) {
        Bitmap bitmap = null;
        if (diyMode) {
            BorderImageItem sticker = collageOperationView.getSelectdiysticker();
            bitmap = sticker == null ? null : sticker.getBitmap();
        } else {
            ImageLayout layout = selectedCell();
            bitmap = layout == null ? null : layout.getmBitmap();
        }
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        tempBitmap = bitmap;
        startActivityForResult(new Intent(this, editor), requestCode);
    }

    private ImageLayout selectedCell() {
        SelectedLayout selected = collageOperationView.getSelectedLayout();
        return selected == null ? null : selected.getSelectedImageLayout();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == BgpagerItem.ACTIVITY_REQUEST_CODE && resultCode == BannerAllActivity.refreshResultCode) {
            // The shop downloaded the pack: its page shows the pack's list now.
            if (data != null && data.getBooleanExtra("refresh", false) && bgView != null) {
                bgView.refresh();
            }
            return;
        }
        if (requestCode == REQUEST_STICKER_PICKER) {
            // A DIY cut-out comes back as REQUEST_CONSTRUCT with its files; picks (Done) are left
            // in StickerSelection, whatever the result code.
            if (resultCode == StickerImage.REQUEST_CONSTRUCT && data != null && data.getStringArrayListExtra("data") != null) {
                for (String path : data.getStringArrayListExtra("data")) {
                    addSticker(BitmapFactory.decodeFile(path));
                }
            } else if (StickerSelection.selectedPaths != null) {
                for (String name : StickerSelection.selectedPaths) {
                    OnlineSticker sticker = StickerSelection.stickerMap.get(name);
                    if (sticker != null) {
                        addSticker(sticker.getLocalImageBitmap());
                    }
                }
            }
            StickerSelection.selectedPaths = null;
            StickerSelection.stickerMap = null;
            return;
        }
        if (requestCode == REQUEST_FRAME_UNLOCK && resultCode == OptimizeActivity.RESULT_UNLOCKED) {
            // The flags the frame list reads; the refresh drops the pack's dot and the bar.
            if (unlockNew) {
                BuyPrefs.savePurchase(true, this, unlockFolder);
                frameView.hideFreeLayoutAndDeselect();
            } else {
                getSharedPreferences(FramerPack.showKey, MODE_PRIVATE).edit().putBoolean(unlockFolder, false).apply();
                frameView.hideFreeLayout();
            }
            return;
        }
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_BRUSH) {
            Bitmap img = JXBrushActivity.resultBitmap;
            if (img != null && data != null) {
                float mCurX = data.getFloatExtra("topx", -1);
                if (mCurX == -1) {
                    collageOperationView.addPhotoSticker(img, 100, 100, false, 1);
                } else {
                    collageOperationView.addBrushSticker(img, mCurX, data.getFloatExtra("topy", -1),
                            data.getFloatExtra("allx", -1), data.getFloatExtra("ally", -1));
                }
                JXBrushActivity.resultBitmap = null;
            }
        } else if (requestCode == REQUEST_REPLACE || requestCode == REQUEST_BACKGROUND) {
            final Uri uri = Uri.parse(data.getStringExtra(GalleryUiActivity.SELECT_SINGLE_RESULT_KEY));
            if (requestCode == REQUEST_BACKGROUND) {
                bgView.addFirstUri(uri);
                collageOperationView.loadBackgroundUri(uri, BACKGROUND_BLUR);
                return;
            }
            final ImageLayout layout = selectedCell();
            if (layout == null) {
                return;
            }
            ThreadBitmapCropper cropper = new ThreadBitmapCropper();
            cropper.setUriSource(this, uri, layout.getImageSize());
            cropper.setOnBitmapCropListener(new BitmapCallback() {
                @Override
                public void onBitmap(Bitmap bitmap) {
                    if (bitmap != null) {
                        collageOperationView.replaceSelectedImage(bitmap, uri);
                        layout.setGpuFilterType(FilterParams.NOFILTER);
                        collageOperationView.invalidate();
                    }
                }
            });
            cropper.start2();
        } else if (requestCode == REQUEST_FILTER || requestCode == REQUEST_CROP || requestCode == REQUEST_STICKER) {
            Bitmap edited = BitmapCache2.getBitmap(tempImageFileName);
            BorderImageItem sticker = collageOperationView.getSelectdiysticker();
            ImageLayout layout = selectedCell();
            if (edited != null && diyMode && sticker != null) {
                sticker.setBitmap(edited);
                collageOperationView.refreshSelectedBitmap();
                collageOperationView.getSurfaceView().invalidate();
            } else if (edited != null && !diyMode && layout != null) {
                collageOperationView.replaceSelectedImage(edited, layout.getOriImageUri());
                layout.setGpuFilterType(FilterParams.NOFILTER);
                collageOperationView.invalidate();
            }
            tempBitmap = null;
        }
    }

    /** A freestyle photo picked through "add" comes back here (the editor is singleTask). */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (diyMode && intent.getData() != null) {
            imageUris.add(intent.getData());
            collageOperationView.setUriList(imageUris);
        }
    }

    /** Renders the collage at the saved output size and opens the share screen with it. */
    private void shareCollage() {
        collageOperationView.clearCollage();
        collageOperationView.onStickerDeselect();
        showPicBar(false);
        Bitmap result = collageOperationView.getResultBitmap();
        if (result == null) {
            Toast.makeText(this, R.string.errortoast, Toast.LENGTH_SHORT).show();
            return;
        }
        BitmapCache3.primaryBitmap = result;
        isShareSinglePic = imageUris.size() == 1;
        startActivity(new Intent(this, ShareUtilsActivity.class));
    }

    /**
     * Leaving is confirmed through a dialog, as in ReflectionImageActivity. OK returns to the
     * gallery the editor came from (its "backType"), Cancel only dismisses.
     */
    protected void showBackDialog() {
        final ExitDialog dialog = new ExitDialog(this);
        dialog.show();
        dialog.setTitle(R.string.back_dialog_title, FotoCollageApplication.defaultTypeface);
        dialog.setOkButton(R.string.dialog_ok, FotoCollageApplication.defaultTypeface, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FreedomCollageDrawActivity.this, GalleryUiActivity.class);
                intent.putExtra(GalleryUiActivity.START_ACTIVITY_KEY, getIntent().getIntExtra("backType", GalleryUiActivity.MODE_DEFAULT));
                intent.putExtra(FotoCollageApplication.diyKey, diyMode);
                startActivity(intent);
                dialog.dismiss();
                finish();
            }
        });
        dialog.setCancelButton(R.string.dialog_cancel, FotoCollageApplication.defaultTypeface, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /** Back closes the open panel or photo bar first; with none open it asks whether to leave. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        if (instaTextView != null) {
            instaTextView.hideEditText();
        } else if (bottomMenu.getVisibility() == View.VISIBLE || bottomParent.getVisibility() == View.VISIBLE) {
            closeMenus();
        } else if (picBarParent.getVisibility() == View.VISIBLE) {
            collageOperationView.clearCollage();
            showPicBar(false);
        } else {
            showBackDialog();
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus2.forChannel("StickerStoreDetailActivityBack").unregister(storeBack);
        if (iconListAdapter != null) {
            iconListAdapter.clearAll();
        }
        if (collageOperationView != null) {
            collageOperationView.releaseResources();
        }
        tempBitmap = null;
    }
}
