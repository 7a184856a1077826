/*
 * Stacks a background image view, a shadow view, a CollageView grid of image cells and a sticker
 * canvas, and renders all of them into one output bitmap. Images arrive as a URI list and are
 * decoded one at a time through ThreadBitmapCropper callbacks: setImages places them into the
 * puzzle's cells through loadLayoutImage, while setdiyimgs and setUriList turn them into free
 * bordered stickers through loadDiyImage and addBitmapSticker. Each decoded bitmap is recorded in
 * bitmapItems with its URI and order, and the swap callback, cell rebinding and sticker deletion
 * all look bitmaps up there. Every background setter writes backgroundBitmap, which renderBitmap
 * draws first. setPuzzle must run before setImages, because setImages reads the puzzle's layouts,
 * and the sticker callbacks track one selected sticker per kind and relay changes to
 * DiyEditorListener.
 */
package grid.photocollage.piceditor.pro.collagemaker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ads.mediation.ActionListener;
import com.ads.mediation.BackgroundImageRes;
import com.ads.mediation.BackgroundRepository;
import com.ads.mediation.BackgroundRepository2;
import com.ads.mediation.BitmapBlurrer;
import com.ads.mediation.BitmapCache2;
import com.ads.mediation.BitmapCallback;
import com.ads.mediation.BitmapItem;
import com.ads.mediation.BitmapLoader;
import com.ads.mediation.BitmapSource;
import com.ads.mediation.BitmapUtils;
import com.ads.mediation.BlurBackgroundRes;
import com.ads.mediation.BorderImageItem;
import com.ads.mediation.BorderOptions;
import com.ads.mediation.CachedBitmapRes;
import com.ads.mediation.CollageModel;
import com.ads.mediation.ColorHolder;
import com.ads.mediation.DisplayUtil2;
import com.ads.mediation.MemoryConfig;
import com.ads.mediation.DisplayScaler;
import com.ads.mediation.EditListener;
import com.ads.mediation.FramePosition;
import com.ads.mediation.FramerPack;
import com.ads.mediation.ImageBackground;
import com.ads.mediation.ImageLayer;
import com.ads.mediation.LayerTransform;
import com.ads.mediation.LayoutOptions;
import com.ads.mediation.Logger;
import com.ads.mediation.OverlayBitmapSticker;
import com.ads.mediation.PickerItem;
import com.ads.mediation.SelectionHolder;
import com.ads.mediation.SettingHelper;
import com.ads.mediation.StickerActionListener;
import com.ads.mediation.StickerListener;
import com.ads.mediation.StickerView;
import com.ads.mediation.ThreadBitmapCropper;
import com.ads.mediation.ToggleableItem;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.application.FotoCollageApplication;
import grid.photocollage.piceditor.pro.collagemaker.newsticker.collagelib.CollageView;
import grid.photocollage.piceditor.pro.collagemaker.newsticker.collagelib.SelectedLayout;
import grid.photocollage.piceditor.pro.collagemaker.newsticker.collagelib.core.ImageLayout;
import grid.photocollage.piceditor.pro.collagemaker.newsticker.collagelib.core.SpecialShapePathImageLayout;
import grid.photocollage.piceditor.pro.collagemaker.stickers.view.MyStickerCanvasView;
import grid.photocollage.piceditor.pro.collagemaker.widget.adapters.FramerColoraAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class CollageOperationView extends FrameLayout implements StickerActionListener, StickerListener {

	/**
	 * Computed in onSizeChanged as the screen height minus a fixed dp band and the ad height.
	 */
	private int availableHeight;
	/**
	 * Static, so the value is shared by every instance; addDiySticker multiplies it into the scale
	 * of new diy stickers outside on-pic mode.
	 */
	public static float scaleFactor = 1.0f;
	/**
	 * The sticker canvas's transform panel. Several methods fetch it again from the canvas before
	 * changing its editable flag and edit-button flag.
	 */
	private StickerView transformPanel;
	/**
	 * Upper decode size for diy images. initView sets it to 1500 or 1200 by memory class, and
	 * setIsonpic raises it to 2000 or 1500.
	 */
	int maxSize = 0;

	private String clickOptionsText = "Click Options";
	
	String assetPrefix = "file:///android_asset/";
	/**
	 * -1 means no blur from a chosen photo is cached. setBlurBackground(int) stores the filter
	 * index here after a blur succeeds and afterwards reuses backgroundBitmap; resetBackground
	 * keeps backgroundBitmap only while this is not -1.
	 */
	private int bgPosition = -1;
	/**
	 * Last category index passed to setStickerCategory.
	 */
	public int selectedIndex = -1;

	private ShadowBackgroundView shadowView;

	private CollageView collageView;

	/**
	 * Current layout model. setImages walks its image layouts without a null check, so setPuzzle
	 * has to run first.
	 */
	private CollageModel puzzle;

	/**
	 * Taken from the puzzle. When it is outlined, its stroke color number minus one selects the
	 * image whose blur fills the background in setImages.
	 */
	private BorderOptions background;

	/**
	 * Edge length of the square center crop that is blurred for photo backgrounds.
	 */
	int imageSize = 200;

	/**
	 * Last corner radius passed to setLayoutRound.
	 */
	private float layoutRound;

	private RelativeLayout selectLayoutContainer;

	private MaskView maskView;

	/**
	 * Lets onSizeChanged force the logical size only on the first size change.
	 */
	private boolean firstLayout = true;

	/**
	 * When true, the first completed cell load applies setAllpadding once (only for more than one
	 * URI) and then clears this flag.
	 */
	private boolean createPadding = true;

	/**
	 * Starts true. In this mode applyLayoutSize leaves the collage view's size alone, renderBitmap
	 * always draws the sticker layer, and setUriList loads images as stickers.
	 */
	private boolean diyEditorMode = true;

	// load view
	private LinearLayout loadingLayout;

	// load img
	private ImageView loadingImage;

	/**
	 * Overlay above the background; setBackground(PickerItem) hides it and shows it only for
	 * tinted blur backgrounds.
	 */
	ImageView bgFilterView;

	/**
	 * Blurred background kept separately while in on-pic mode, so loadBackgroundImage can
	 * redisplay it without decoding again.
	 */
	private Bitmap onPicBitmap;

	/**
	 * Set when a non-zero sticker category is chosen. It gates refreshStickers and makes
	 * renderBitmap draw the sticker layer.
	 */
	private boolean hasStickers = false;

	/**
	 * Read by setImages when it sizes layouts.
	 */
	private boolean highLayoutSize = true;

	// setOnPic
	private boolean onPicMode = false;

	// framer index
	private int framerIndex = 1;

	/**
	 * Transparent margin in pixels that addPhotoSticker adds on every side of a photo sticker.
	 */
	private int borderPadding = 5;

	/**
	 * Bound to the looper of the thread that builds the view; used to defer canvas updates until
	 * the current call returns.
	 */
	private Handler handler = new Handler();

	/**
	 * Host callbacks. Several paths call it without a null check, so it must be set before images
	 * are swapped, loaded as diy stickers or deleted.
	 */
	private DiyEditorListener diyEditorListener;
	///////////////////////////////////////////
	int layoutType;

	/**
	 * stickerX, stickerY, mirrored and layoutType hold the last addPhotoSticker or addBrushSticker
	 * arguments so onCopyClick can add the sticker again.
	 */
	float stickerX;
	float stickerY;
	boolean mirrored;

	/**
	 * Positions, angles and scales for diy stickers in a 360-unit square. refreshFrames picks a
	 * random arrangement for the current image count.
	 */
	FramePosition[] framePoints;

	/**
	 * Events raised while images are loaded, swapped or deleted as diy stickers, and when a diy
	 * sticker is selected or its edit button is pressed.
	 */
	public interface DiyEditorListener {
		void onImagesSwapped(ArrayList<Uri> arrayList);

		void onImagesChanged(ArrayList<Uri> arrayList);

		void onStickerStateChanged();

		void onImagesLoaded();

		void onDiyStickerSelected(BorderImageItem diysticker);

		void onDiyEditorClick();
	}

	/**
	 * Brackets each sequential image load; both loaders call onLoadingStarted when they begin and
	 * onLoadingFinished when the last image is placed.
	 */
	public interface CollageLoadingListener {
		public void onLoadingFinished();

		public void onLoadingStarted();
	}

	////////////
	Random random = new Random();
	/**
	 * Both constructors run initView, so a view built in code and one inflated from XML get the
	 * same children and listeners.
	 */
	public CollageOperationView(Context context) {
		super(context);
		initView();
	}

	public CollageOperationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	/**
	 * Last item passed to setBackGroundRes. setBackground(PickerItem) does nothing while it is
	 * null, so item backgrounds only take effect after this has been set once.
	 */
	private PickerItem backgroundSource;
	public void setBackGroundRes(PickerItem f){
		this.backgroundSource=f;
		setBackground(backgroundSource);
	}
	public PickerItem getBackGroundRes(){
		return backgroundSource;
	}
	/**
	 * init collageview children
	 */
	private void initView() {
		// Inflates into this view with attachToRoot true, so the lookups below find the children
		// among this view's descendants.
		LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.pcp_view_collage_operation, this, true); 
		collageView = (CollageView) findViewById(R.id.collage_view);
		loadingLayout = (LinearLayout) findViewById(R.id.loadImg_ll);
		loadingImage = (ImageView) findViewById(R.id.loadImg);
		maskView = (MaskView) findViewById(R.id.maskview);
		bgImageView = (Drawborderimg) findViewById(R.id.bg_image);
		bgFilterView=(ImageView) findViewById(R.id.img_bg_filter);

		shadowView = (ShadowBackgroundView) findViewById(R.id.shadow_view);

		selectLayoutContainer = (RelativeLayout)findViewById(R.id.select_layout_can);

		stickerCanvas = (MyStickerCanvasView_Framer) findViewById(R.id.surface_view);
		// The canvas is initialised before its listener and transform panel are configured.
		stickerCanvas.initCanvas();

		stickerCanvas.setVisibility(View.VISIBLE);
		stickerCanvas.setStickerCallBack(this);
		transformPanel = stickerCanvas.getImageTransformPanel();
		transformPanel.setEditable(true);
		stickerCanvas.setupTransformPanel();
		// The mask becomes visible only when it is hidden, so repeated calls within the second
		// schedule no extra hide.
		stickerCanvas.setShowMask(new MyStickerCanvasView.ShowMaskListener() {

			@Override
			public void onShowMask() {
				// show the mask for one second
				if (maskView != null) {
					if (maskView.getVisibility() != View.VISIBLE) {
						maskView.setVisibility(View.VISIBLE);
						postDelayed(new Runnable() {

							@Override
							public void run() {
								if (maskView != null) {
									maskView.setVisibility(View.GONE);
								}
							}
						}, 1000);
					}
				}
			}
		});
		// Default background resource, the first item of the repository.
		backgroundRes = (BackgroundImageRes) BackgroundRepository2.getInstance(getContext()).getItem(0);
		collageView.setOnMoveListener(new CollageView.OnMoveListener() {
			@Override
			public void onMove() {
				shadowView.invalidate();
			}

			// Linear search of bitmapItems for the entry whose order matches; returns null when
			// none matches.
			@Override
			public Bitmap getBitmapByOrder(int order) {
				Logger.e(order);
				for (BitmapItem bitmap : bitmapItems) {
					if (bitmap.getOrder() == order) {
						return bitmap.getBitmap();
					}
				}
				return null;
			}

			@Override
			public void onSwap(Uri form, Uri to) {
				// Swaps the two URIs in imageUris when they differ, then reports the list to the
				// listener in every case, including a drop onto the same image.
				int index1 = imageUris.indexOf(form);
				int index2 = imageUris.indexOf(to);
				if (index1 != index2) {
					Collections.swap(imageUris, index1, index2);
				}
				diyEditorListener.onImagesSwapped(imageUris);
			}

		});
		// High-memory devices decode diy images up to 1500 px, others up to 1200 px.
		if (FotoCollageApplication.highMemory) {
			maxSize = 1500;
		} else {
			maxSize = 1200;
		}
		bgImageView.setBackgroundColor(Color.parseColor("#ff1d1d1d"));
	}

	public ArrayList<BitmapItem> getBitmaps() {
		return bitmapItems;
	}

	public int getSize() {
		return maxSize;
	}

	public Drawborderimg getBgImageView() {
		return bgImageView;
	}

	private boolean shadowEnabled = false;// if true show shadow layout

	/**
	 * set layout
	 * 
	 * @param puzzle
	 *            an instance of CollageModel
	 */
	public void setPuzzle(final CollageModel puzzle) {
		// Each layout's order is first set to its index. When two layouts are selected their
		// orders are swapped: with selected indexes [1, 3], layout 1 gets order 3 and layout 3
		// gets order 1. A non-empty selection must hold at least two entries.
		collageView.setVisibility(View.VISIBLE);
		this.puzzle = puzzle;
		// set layout
		collageView.setLayoutPuzzle(puzzle);
		background = puzzle.getBackground();
		int order = 0;
		for (ImageLayout mImageLayout : puzzle.getImageLayouts()) {
			// assign order
			mImageLayout.setOrder(order++);
		}
		// exchange the order of the two selected layouts
		if (SelectionHolder.selectedIndexes.size() != 0) {
			for (int i = 0; i < puzzle.getImageLayouts().size(); i++) {
				if (i == SelectionHolder.selectedIndexes.get(0)) {
					puzzle.getImageLayouts().get(i).setOrder(SelectionHolder.selectedIndexes.get(1));
				}
				if (i == SelectionHolder.selectedIndexes.get(1)) {
					puzzle.getImageLayouts().get(i).setOrder(SelectionHolder.selectedIndexes.get(0));
				}
			}
		}
		// Sizing happens before the shadow view receives the puzzle, so the shadow path is built
		// against the final size.
		applyLayoutSize();
		shadowView.useSoftwareLayer(shadowView);
		shadowView.setPuzzle(puzzle);
		// reapply the round corners of the puzzle
		if (collageView.getLayoutRoundScale() != 0) {
			// Only a non-zero round scale is pushed again, which keeps the shadow view's and this
			// view's radius in step with the collage.
			setLayoutRound(collageView.getLayoutRoundScale());
		}
	}

	/**
	 * set layoutsize return void
	 */
	public void applyLayoutSize() {
		// This view, the background and the sticker canvas always take the scaler's logical size.
		// The collage view is resized and padded only outside diy and on-pic modes, where it fills
		// the frame.
		DisplayScaler scaler = DisplayScaler.getInstance();
		FrameLayout.LayoutParams params = (LayoutParams) getLayoutParams();
		params.width = (int) scaler.getLogicalWidth();
		params.height = (int) scaler.getLogicalHeight();
		setLayoutParams(params);
		RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) bgImageView.getLayoutParams();
		params1.width = (int) scaler.getLogicalWidth();
		params1.height = (int) scaler.getLogicalHeight();
		bgImageView.setLayoutParams(params1);
		RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) stickerCanvas.getLayoutParams();
		params3.width = (int) scaler.getLogicalWidth();
		params3.height = (int) scaler.getLogicalHeight();
		stickerCanvas.setLayoutParams(params3);
		if (!diyEditorMode && !onPicMode) {
			RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) collageView.getLayoutParams();
			params2.width = (int) scaler.getLogicalWidth();
			params2.height = (int) scaler.getLogicalHeight();
			collageView.setLayoutParams(params2);
		}
		requestLayout();
		if (!diyEditorMode && !onPicMode) {
			setAllpadding(allPadding);
		}
	}

	public void resizeToScreen() {
		// Scales the collage by the ratio of the logical size to its current size plus padding on
		// both sides. The existing params objects are changed in place and requestLayout applies
		// them.
		DisplayScaler scaler = DisplayScaler.getInstance();
		RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) bgImageView.getLayoutParams();
		params1.width = (int) scaler.getLogicalWidth();
		params1.height = (int) scaler.getLogicalHeight();
		collageView.scaleHeight(params1.height / (collageView.getHeight() + collageView.getPaddingLayout() * 2));
		collageView.scaleWidth(params1.width / (collageView.getWidth() + collageView.getPaddingLayout() * 2));
		LayoutParams params = (LayoutParams) getLayoutParams();
		params.width = (int) scaler.getLogicalWidth();
		params.height = (int) scaler.getLogicalHeight();
		requestLayout();
	}

	/**
	 * Logical width recorded on the first size change; resizeToSquare uses it for both sides.
	 */
	private int screenSize;

	public void resizeToSquare() {
		// Same steps as resizeToScreen with screenSize for both sides, which yields a square
		// frame.
		RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) bgImageView.getLayoutParams();
		params1.width = screenSize;
		params1.height = screenSize;
		collageView.scaleHeight(params1.height / (collageView.getHeight() + collageView.getPaddingLayout() * 2));
		collageView.scaleWidth(params1.width / (collageView.getWidth() + collageView.getPaddingLayout() * 2));
		LayoutParams params = (LayoutParams) getLayoutParams();
		params.width = screenSize;
		params.height = screenSize;
		requestLayout();
	}

	public void setStickerBounds(float left, float top, float right, float bottom) {
		// Passes the rectangle straight to the sticker canvas.
		stickerCanvas.setStickerBounds(left, top, right, bottom);
	}

	public void refreshStickers() {
		// Skips the canvas refresh when no sticker category is active.
		if (hasStickers == true) {
			stickerCanvas.refreshStickers();
		}
	}

	public void refreshCollage() {
		collageView.refresh();
	}

	public void resetCollage() {
		collageView.reset();
	}

	public void clearCollage() {
		collageView.hideSelection();
	}

	public void restoreCollage() {
		collageView.restore();
	}

	public void flipCollage() {
		collageView.flipHorizontalSelected();
	}

	public void resetCollageLayout() {
		collageView.resetLayout();
	}

	/**
	 * stickerCategoryIndex: index of category
	 */
	private ArrayList<BitmapSource> stickerItems;
	public void setStickerCategory(int stickerCategoryIndex, int stickerSource) {
		stickerItems = null;
		// Category 0 clears the sticker list. Any other index reads from the seasonal set when
		// stickerSource is 0 and from the holiday set otherwise.
		if (stickerCategoryIndex == 0) {
			stickerCanvas.setList(null);
			selectedIndex = stickerCategoryIndex;
			hasStickers = false;
		} else {
			hasStickers = true;
			if (stickerSource == 0) {
				stickerItems = FramerPack.getInstance().getSeasonalFramers().get(stickerCategoryIndex).getStickers();
			} else {
				stickerItems = FramerPack.getInstance().getHolidayFramers().get(stickerCategoryIndex).getStickers();
			}
			stickerCanvas.setList(stickerItems);
			selectedIndex = stickerCategoryIndex;
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// 153 dp is subtracted on low-memory devices and 190 dp otherwise, and the ad height is
		// subtracted in both cases.
		int adheight = (int) getResources().getDimension(R.dimen.ad_height);
		if (MemoryConfig.isLowMemoryDevice()) {
			availableHeight = DisplayUtil2.getScreenHeightPx(getContext()) - DisplayUtil2.dpToPx(getContext(), 153) - adheight;
		} else {
			availableHeight = DisplayUtil2.getScreenHeightPx(getContext()) - DisplayUtil2.dpToPx(getContext(), 190) - adheight;
		}
		if (firstLayout) {
			// apply the initial layout size only once
			DisplayScaler scaler = DisplayScaler.getInstance();
			// to force pic square
			screenSize = (int) scaler.getLogicalWidth();
			FrameLayout.LayoutParams params = (LayoutParams) getLayoutParams();
			params.width = (int) scaler.getLogicalWidth();
			params.height = (int) scaler.getLogicalHeight();
			setLayoutParams(params);
			firstLayout = false;
		}
	}

	/**
	 * render bitmap before
	 * 
	 * @param size
	 * @return Bitmap
	 */
	public Bitmap renderBitmap(int size) {
		// The output height keeps the background view's aspect ratio. With size 1024 and a 720 ×
		// 960 background, the height is 1024 × 960 / 720 = 1365.
		float realHeight = (float) (size * bgImageView.getHeight()) / bgImageView.getWidth();
		Bitmap result = null;
		int newSize = size;
		int newHeight=(int) realHeight;
		try {
			// If memory runs out, the width drops to size / 2 (integer division) in ARGB_8888,
			// then to size / 4 in ARGB_4444; null is returned when all three fail. newSize and
			// newHeight follow the chosen size.
			result = Bitmap.createBitmap(size, (int) realHeight, Config.ARGB_8888);
		} catch (OutOfMemoryError e1) {
			try {
				newSize=(int) (size / 2);
				newHeight=(int) ((float) (size / 2 * bgImageView.getHeight()) / bgImageView.getWidth());
				result = Bitmap.createBitmap((int) (size / 2), (int) ((float) (size / 2 * bgImageView.getHeight()) / bgImageView.getWidth()),
						Config.ARGB_8888);

			} catch (OutOfMemoryError e2) {
				try {
					newSize=(int) (size / 4);
					newHeight=(int) ((float) (size / 4 * bgImageView.getHeight()) / bgImageView.getWidth());
					result = Bitmap.createBitmap((int) (size / 4), (int) ((float) (size / 4 * bgImageView.getHeight()) / bgImageView.getWidth()),
							Config.ARGB_4444);
				} catch (OutOfMemoryError e3) {
					e3.printStackTrace();
					return null;
				} 
				

			}

		}
		if (result == null) {
			return null;
		}
		Canvas canvas = new Canvas(result);
		// Turns on anti-aliasing and bitmap filtering for everything drawn onto the output.
		PaintFlagsDrawFilter setfilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		canvas.setDrawFilter(setfilter);

		// The background is stretched over the whole output whatever its own size, for example the
		// 200 × 200 solid-color bitmap.
		if (backgroundBitmap != null&&!backgroundBitmap.isRecycled()) {
			Rect dst = new Rect(0, 0, result.getWidth(), result.getHeight());
			canvas.drawBitmap(backgroundBitmap, null, dst, null);
		}

		// Shrinks the collage so the padding shows round it. With a 720 px wide background and
		// padding 5, scaleX is 710 / 720 ≈ 0.986.
		float scaleX = (float) (bgImageView.getWidth() - allPadding * 2) / (bgImageView.getWidth());
		float scaleY = (float) (bgImageView.getHeight() - allPadding * 2) / (bgImageView.getHeight());
		if (shadowView.getVisibility() == View.VISIBLE) {
			// The shadow view draws itself with the same scale and padding so its outlines match
			// the collage drawn next.
			shadowView.drawLayoutsScaled(canvas, scaleX, scaleY, allPadding, newSize, newHeight, collageView.getWidth(),
					collageView.getHeight());

		}
		// Limits the centered scale to the collage; the sticker layer drawn afterwards is not
		// scaled by it.
		canvas.save();
		canvas.scale(scaleX, scaleY, result.getWidth() / 2F, result.getHeight() / 2F);
		if (collageView != null && collageView.getVisibility() == View.VISIBLE) {
			collageView.drawLayouts(canvas, newSize, newHeight);
		}
		canvas.restore();
		// The sticker layer is drawn when any sticker exists, in diy mode, or when a category is
		// active. It is stretched to the full output size.
		if (getStickerCount() != 0 || diyEditorMode || hasStickers) {
			Bitmap stickerBitmap = stickerCanvas.getResultBitmap();

			canvas.drawBitmap(stickerBitmap, new Rect(0, 0, stickerBitmap.getWidth(), stickerBitmap.getHeight()), new Rect(0, 0, newSize,
					newHeight), null);

		}

		return result;
	}

	/**
	 * get finished smash bitmap
	 * 
	 * 
	 * @return edit bitmap of collage
	 */
	public Bitmap getResultBitmap() {
		// Output width comes from the OUTSIZE_INT setting, defaulting to 1024.
		return renderBitmap(SettingHelper.getInt(getContext(), SettingHelper.SettingKey.OUTSIZE_INT, 1024));
	}

	/**
	 * Padding in pixels round the collage; renderBitmap and setAllpadding both read it.
	 */
	private float allPadding = 5;

	/**
	 * set padding
	 * 
	 * @param padding
	 */
	public void setAllpadding(float padding) {
		// The value is stored even when padding is disabled, so renderBitmap still insets the
		// collage by it.
		allPadding = padding;
		// add padding to collage
		DisplayScaler scaler = DisplayScaler.getInstance();
		// The collage's inner padding is twice the value.
		if (paddingEnabled) {
			collageView.applyPaddingLayout(padding * 2);
		}

		// The collage is scaled toward the logical size minus the padding. At 720 px logical
		// width, padding 5 and a current width of 720, widthnums is 715 / 720 ≈ 0.993.
		float width = scaler.getLogicalWidth() - 1 * padding;
		float height = scaler.getLogicalHeight() - 1 * padding;
		// The explicit layout-param size is used when it is positive; MATCH_PARENT and
		// WRAP_CONTENT are negative, so the measured size is used in their place.
		float nowwidth = collageView.getLayoutParams().width > 0 ? collageView.getLayoutParams().width : collageView.getWidth();
		float nowheight = collageView.getLayoutParams().height > 0 ? collageView.getLayoutParams().height : collageView.getHeight();
		float heightnums = (float) (height / nowheight);
		float widthnums = (float) (width / nowwidth);
		collageView.scaleWidth(widthnums);
		collageView.scaleHeight(heightnums);
		// The params object is changed in place; requestLayout at the end applies it.
		collageView.getLayoutParams().width = (int) width;
		collageView.getLayoutParams().height = (int) height;
		// The shadow view's padding is converted through the scaler so it lines up with the scaled
		// collage.
		int shadowPadding = (int) scaler.scaleX(padding);
		shadowView.useSoftwareLayer(shadowView);
		shadowView.setPadding(shadowPadding, shadowPadding, shadowPadding, shadowPadding);
		if (puzzle != null) {
			shadowView.setPathStrokeWidth(padding);
		}
		requestLayout();
	}

	/**
	 * set layoutRound
	 * 
	 * @param layoutRound
	 */
	public void setLayoutRound(float layoutRound) {
		// The shadow view and the collage get the same radius so the shadow outline matches the
		// rounded cells.
		shadowView.useSoftwareLayer(shadowView);
		shadowView.setLayoutRound(layoutRound);
		collageView.setLayoutRound(layoutRound);
		this.layoutRound = layoutRound;
	}

	public float getLayoutRound() {
		return layoutRound;
	}

	// data for createpage
	private ArrayList<Uri> imageUris;
	/**
	 * backgroundRes is the resource chosen through setBackgroundRes or loadBackgroundRes;
	 * currentBackgroundRes is set only by loadBackgroundRes and cleared by releaseResources.
	 */
	private BackgroundImageRes backgroundRes;
	private BackgroundImageRes currentBackgroundRes;
	/**
	 * The bitmap renderBitmap draws under the collage. Every background setter writes it, and the
	 * latest write wins.
	 */
	private Bitmap backgroundBitmap;

	/**
	 * Source image for loadBackgroundImage. setBlurBackground sets it only when unset,
	 * loadBackgroundUri always sets it, and setbgcolor clears it.
	 */
	private Uri bgUri;

	public float getPaddingLayout() {
		return allPadding;
	}

	public int getBgPostion() {
		return bgPosition;
	}

	public Uri getBguri() {
		return bgUri;
	}

	/**
	 * Null until the first setImages or setdiyimgs. setImages uses null to choose a full
	 * sequential load and non-null to rebind cached bitmaps.
	 */
	private ArrayList<BitmapItem> bitmapItems;


	private Drawborderimg bgImageView;
	/**
	 * Last solid color set; renderBitmap sees it through the 200 × 200 bitmap filled with it.
	 */
	private int bgColor;

	/**
	 * set blur bg
	 * 
	 * @param filterIndex
	 */
	public void setBlurBackground(final int filterIndex) {
		// Nothing happens without images. With no cached blur, the image at filterIndex is decoded
		// in the background, center-cropped to imageSize, blurred with 13 and shown; if memory
		// runs out, white is shown.
		if (imageUris != null && imageUris.size() > 0) {
			if (bgPosition == -1) {
				ThreadBitmapCropper asyncCropper = new ThreadBitmapCropper();
				asyncCropper.setUriSource(getContext(), imageUris.get(filterIndex), imageSize);
				asyncCropper.setOnBitmapCropListener(new BitmapCallback() {
					@Override
					public void onBitmap(Bitmap bitmap) {
						if (bitmap != null && !bitmap.isRecycled()) {
							backgroundBitmap = null;
							onPicBitmap = null;
							try {
								Bitmap blurbit = BitmapBlurrer.blur(BitmapLoader.centerCrop(bitmap, imageSize, imageSize), 13, true);
								backgroundBitmap = blurbit;
								if (onPicMode) {
									onPicBitmap = blurbit;
								}
							} catch (OutOfMemoryError e1) {
								e1.printStackTrace();
								backgroundBitmap = null;
								System.runFinalization();
							}
							if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
								bgImageView.setImageBitmap(backgroundBitmap);
							} else {
								bgImageView.setBackgroundColor(Color.WHITE);
							}
							bgPosition = filterIndex;
						}
					}
				});
				asyncCropper.start2();
			} else {
				// A blur is already cached, so it is shown again without decoding.
				bgImageView.setImageBitmap(backgroundBitmap);
			}

			if (bgUri == null) {
				bgUri = imageUris.get(filterIndex);
			}
		}
	}

	public void loadBackgroundUri(Uri uri, final int curfilterIndex) {
		// Clears the cached-blur index and the resource choice first, so later calls do not reuse
		// an older background.
		bgPosition = -1;
		backgroundRes = null;
		if (uri != null) {
			ThreadBitmapCropper asyncCropper = new ThreadBitmapCropper();
			asyncCropper.setUriSource(getContext(), uri, imageSize);
			asyncCropper.setOnBitmapCropListener(new BitmapCallback() {
				@Override
				public void onBitmap(Bitmap bitmap) {
					if (bitmap != null && !bitmap.isRecycled()) {
						backgroundBitmap = null;
						try {
							// Here the filter index is passed to the blur as its strength
							// argument.
							backgroundBitmap = BitmapBlurrer.blur(BitmapLoader.centerCrop(bitmap, imageSize, imageSize), curfilterIndex, true);
						} catch (Exception e1) {
							e1.printStackTrace();
							backgroundBitmap = null;
						}
						bgImageView.setImageBitmap(backgroundBitmap);
					}
				}
			});
			asyncCropper.start2();

			// The URI is stored at once, before the background decode finishes.
			bgUri = uri;
		}
	}

	public void loadBackgroundImage(final int currentIndex,boolean isblur) {
		bgPosition = -1;
		// In on-pic mode a blurred copy is kept, so a blur request is served from memory;
		// otherwise bgUri is decoded again and blurred with currentIndex.
		if(onPicBitmap != null&&isblur){
			bgImageView.setImageBitmap(onPicBitmap);
		}else{
			ThreadBitmapCropper asyncCropper = new ThreadBitmapCropper();
			asyncCropper.setUriSource(getContext(), bgUri, imageSize);
			asyncCropper.setOnBitmapCropListener(new BitmapCallback() {
				@Override
				public void onBitmap(Bitmap bitmap) {
					if (bitmap != null && !bitmap.isRecycled()) {
						backgroundBitmap = null;
						onPicBitmap = null;
						try {
							Bitmap blurbit = BitmapBlurrer.blur(BitmapLoader.centerCrop(bitmap, imageSize, imageSize), currentIndex, true);
							backgroundBitmap = blurbit;
							if(onPicMode){
								onPicBitmap = blurbit;
							}
						} catch (Exception e1) {
							e1.printStackTrace();
							backgroundBitmap = null;
						}
						bgImageView.setImageBitmap(backgroundBitmap);
					}
				}
			});
			asyncCropper.start2();
		}
	}

	/***
	 * 直接设置高斯模糊的bitmap
	 * 
	 * @param bitmap
	 */
	public void setBlurBackground(Bitmap bitmap) {
		// Blurs on the calling thread with the same strength, 13, that setBlurBackground(int)
		// uses.
		Bitmap blurbit = BitmapBlurrer.blur(bitmap, 13, true);
		backgroundBitmap = null;
		backgroundBitmap = blurbit;
		if(onPicMode){
			onPicBitmap = null;
			onPicBitmap = blurbit;
		}

		bgImageView.setImageBitmap(blurbit);
	}

	/**
	 * 
	 * reset bg
	 * 
	 */
	private void resetBackground() {
		// Clears the displayed image and shows the grey resource color. backgroundBitmap is kept
		// when a blur is cached (bgPosition not -1), so setBlurBackground can reuse it.
		BitmapUtils.recycleImageView(bgImageView);
		bgImageView.setImageBitmap(null);
		bgImageView.setImageResource(0);
		bgImageView.setBackgroundColor(getContext().getResources().getColor(R.color.grey));
		if (bgPosition == -1) {
			backgroundBitmap = null;
		}
	}

	/**
	 * set bgcolor
	 * 
	 * @param color
	 */
	public void setbgcolor(int color) {
		// A 200 × 200 bitmap is filled with the color so renderBitmap has a background to stretch;
		// RGB_565 is the fallback when memory runs out.
		bgColor = color;
		bgImageView.setImageBitmap(null);
		bgImageView.setImageResource(0);
		bgImageView.setBackgroundColor(color);
		try {
			backgroundBitmap = Bitmap.createBitmap(200, 200, Config.ARGB_8888);
		} catch (OutOfMemoryError e) {
			backgroundBitmap = Bitmap.createBitmap(200, 200, Config.RGB_565);
		}
		backgroundBitmap.eraseColor(bgColor);
		bgUri = null;

	}

	public int getBgcolor() {
		return bgColor;
	}

	/**
	 * Null or the "bg_blur" resource leads to a blur of the first image. Any other resource clears
	 * the blur index and shows a plain resource color.
	 */
	public void setBackgroundRes(final BackgroundImageRes backgroundRes) {
		resetBackground();
		if (backgroundRes == null) {
			try {
				setBlurBackground(0);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				System.gc();
				System.runFinalization();
				bgImageView.setBackgroundColor(Color.WHITE);
			}
			Log.e("====绘图背景---", "333==");
		} else if (backgroundRes.getName() != null && "bg_blur".equals(backgroundRes.getName())) {
			Log.e("====绘图背景---", "55==");
			setBlurBackground(0);
		} else {
			bgPosition = -1;
			Log.e("====绘图背景---", "44==");
			bgImageView.setBackgroundColor(getResources().getColor(R.color.bottom_item_bg));
		}
	}
	public void setBackground(PickerItem background) {
		// The tint overlay is hidden first and shown again only by the blur branch that carries a
		// color.
		if (bgFilterView != null) {
			bgFilterView.setVisibility(View.GONE);
		}
		if (backgroundSource!=null&&background instanceof ColorHolder) {
			setBackgroundColor((ColorHolder) background);	
		} else if (backgroundSource!=null&&background instanceof ImageBackground) {
			applyImageBackground((ImageBackground) background, true);
		} else if (backgroundSource!=null&&background instanceof BlurBackgroundRes) {
			BlurBackgroundRes curBg = (BlurBackgroundRes) background;
			backgroundBitmap = curBg.getBlurredBitmap();
			if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
				bgImageView.setBackgroundColor(Color.TRANSPARENT);
				bgImageView.setImageBitmap(backgroundBitmap);
			}
			if (curBg.getColorItem()!= null) {
				int bgColor = curBg.getColorItem().getColor2();
				// Only the alpha byte is masked: an opaque color's alpha 0xFF becomes 0x55 while
				// its RGB stays, so the blur shows through the tint.
				int transparentColor = bgColor & 0x55ffffff;
				bgFilterView.setBackgroundColor(transparentColor);
				bgFilterView.setVisibility(View.VISIBLE);
			}
		}else if (backgroundSource!=null&&background instanceof CachedBitmapRes) {
			// Items of any type not tested here leave the background unchanged.
			backgroundBitmap = ((CachedBitmapRes) background).loadBitmap(); 
			if(backgroundBitmap!=null&&!backgroundBitmap.isRecycled()){
				bgImageView.setBackgroundColor(Color.TRANSPARENT);
				bgImageView.setImageBitmap(backgroundBitmap);
			}
		}
	}
	
	public void setBackgroundColor(ColorHolder item) {
		try {
			// Same solid-color approach as setbgcolor, but the result goes through
			// setBackgroundBitmap, which resets the view first.
			backgroundBitmap = Bitmap.createBitmap(200, 200, Config.ARGB_8888);
		} catch (OutOfMemoryError e) {
			backgroundBitmap = Bitmap.createBitmap(200, 200, Config.RGB_565);
		}

		if (backgroundBitmap != null) {
			int color = item.getColor2();
			bgColor = color;
		}
		backgroundBitmap.eraseColor(bgColor);
		setBackgroundBitmap(backgroundBitmap, true);
	}
	private Bitmap tileBitmap(Bitmap src) {
		int tileW = src.getWidth();
		int tileH = src.getHeight();
		// Ceiling division gives enough tiles to cover the view. A 1080 px width with 256 px tiles
		// needs (1080 + 255) / 256 = 5 columns. The view must already be laid out, because
		// Bitmap.createBitmap throws for a zero size.
		int cntX = (getWidth() + tileW - 1) / tileW;
		int cntY = (getHeight() + tileH - 1) / tileH;
		Bitmap result = Bitmap.createBitmap (getWidth(), getHeight(), Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		for (int i = 0; i < cntX; i++) {
			float left = i * tileW;
			canvas.drawBitmap(src, left, 0, null);
			// The outer loop draws the top row; the inner loop starts at row 1 and fills the rest
			// of the column.
			for (int j = 1; j < cntY; j++) {
				float top = j * tileH;
				canvas.drawBitmap(src, left, top, null);
			}
		}
		return result;
	}
	public void applyImageBackground(ImageBackground background, boolean resetBg) {
		Bitmap bitmap = background.getLocalImageBitmap();
		// The TITLE fit type tiles the image over the view; any other type uses the bitmap as it
		// is.
		if (background.getFitType() == ImageBackground.ScaleType.TITLE) {
			if (bitmap != null && !bitmap.isRecycled()) {
				backgroundBitmap = tileBitmap(bitmap);
				bgImageView.setImageBitmap(backgroundBitmap);
			}
		} else {
			backgroundBitmap = bitmap;
			if(backgroundBitmap!=null&&!backgroundBitmap.isRecycled()){
				bgImageView.setBackgroundColor(Color.TRANSPARENT);
				bgImageView.setImageBitmap(backgroundBitmap);
			}
		}
	}
	public void setBackground(Bitmap bitmap) {
		setBackgroundBitmap(bitmap, true);
	}
	/**
	 * The old background is reset and replaced only when a different bitmap object is given. The
	 * image is set again in every case, after the view's background drawable is cleared.
	 */
	public void setBackgroundBitmap(Bitmap bitmap, boolean resetBg) {
		bgPosition = -1;
		if (backgroundBitmap != bitmap) {
			if (resetBg == true) {
				resetBackground();
			}
			backgroundBitmap = bitmap;
		}
		bgImageView.setBackground(null);
		bgImageView.setImageResource(0);
		bgImageView.setImageBitmap(backgroundBitmap);
	}

	public void setBackground(int index) {
		loadBackgroundRes(index, true);
	}

	/**
	 * Shows the repository's image at the index and records it as both the current and the chosen
	 * resource.
	 */
	public void loadBackgroundRes(int index, boolean resetBg) {
		bgPosition = -1;
		if (resetBg == true) {
			resetBackground();
		}
		backgroundRes = (BackgroundImageRes) BackgroundRepository.getInstance(getContext()).getItem(index);
		currentBackgroundRes = backgroundRes;
		backgroundBitmap = backgroundRes.getLocalImageBitmap();
		bgImageView.setImageBitmap(backgroundBitmap);
	}
	public BackgroundImageRes getBackgroundRes() {
		return backgroundRes;
	}
	public BackgroundImageRes getcurBackgroundRes() {
		return currentBackgroundRes;
	}
	public Bitmap getBackgroundBitmap() {
		return backgroundBitmap;
	}
	
	private CollageLoadingListener loadingListener;
	private ActionListener imageLoadingListener;
	
	public void setImages(ArrayList<Uri> imageUris) {
		// Keeps a copy of the list, so later changes to the caller's list do not reach this view.
		this.imageUris=(ArrayList<Uri>) imageUris.clone();
		if (imageLoadingListener != null) {
			imageLoadingListener.onConfirm();
		}
		// if layout is outlined,change the padding bg as a part of pic
		if (background != null && background.isOutlined()) {
			// A stroke color number of 2, for example, blurs image index 1 at 300 px as the
			// background. Numbers of 0 or beyond the list are skipped.
			int index = background.getStrokeColor() - 1;	
			if (index >= 0 && index < imageUris.size()) {
				ThreadBitmapCropper asyncCropper = new ThreadBitmapCropper();
				asyncCropper.setUriSource(getContext(), imageUris.get(index), 300);
				asyncCropper.setOnBitmapCropListener(new BitmapCallback() {
					@Override
					public void onBitmap(Bitmap bitmap) {
						if (bitmap != null && !bitmap.isRecycled()) {
							backgroundBitmap = null;
							backgroundBitmap = BitmapBlurrer.blur(BitmapLoader.centerCrop(bitmap, 300, 300), 16, true);
							if(onPicMode){
								onPicBitmap = backgroundBitmap;
							}
							bgImageView.setImageBitmap(backgroundBitmap);
						}
					}
				});
				asyncCropper.start2();
			}
		}
		RectF rec = new RectF();
		int max = 0;
		for (ImageLayout mImageLayout : puzzle.getImageLayouts()) {
			mImageLayout.getLocationRect(rec);
			max = (int) Math.max(rec.width(), rec.height());
		}
		if (highLayoutSize) {
			if (puzzle.getImageLayouts().size() <= 3) {
				int basesize = Math.round(MemoryConfig.getDefaultSize() * 0.7f);
			} else if (puzzle.getImageLayouts().size() == 4) {
				int basesize = Math.round(MemoryConfig.getDefaultSize() * 0.85f);
			} else {
				int basesize = MemoryConfig.getDefaultSize();
			}
		} else {
			if (puzzle.getImageLayouts().size() <= 3) {
				int basesize = Math.round(MemoryConfig.getDefaultSize() * 0.45f);
			} else if (puzzle.getImageLayouts().size() == 4) {
				int basesize = Math.round(MemoryConfig.getDefaultSize() * 0.55f);
			} else {
				int basesize = Math.round(MemoryConfig.getDefaultSize() * 0.65f);
			}
		}
		if (!FotoCollageApplication.lowMemory) {
			boolean highMemory = FotoCollageApplication.highMemory;
		}
		// uris to load, one per layout
		ArrayList<Uri> removeUris = new ArrayList<Uri>();
		// A layout whose image z-order is positive uses the image at that z-order minus one. With
		// z-orders 0, 2, 0 and three URIs, the list becomes [u0, u1, u1], because the third layout
		// takes the next sequential index, which is 1.
		int srcIndex = 0;
		for (ImageLayout layout : puzzle.getImageLayouts()) {
			int imageIndex = layout.getImageExtras().getZOrder() - 1;
			// layouts without a fixed image take the next image in order
			if (imageIndex < 0) {
				imageIndex = srcIndex;
				srcIndex++;
			}
			if (imageIndex < imageUris.size()) {
				removeUris.add(imageUris.get(imageIndex));
			}
			layout.getLocationRect(rec);
			// The layout's cell drives the decode size: longest side squared * 4 / 1024 * 1.2. A
			// 300 px cell gives 300 * 300 * 4 / 1024 * 1.2 ≈ 421. Smaller results are raised to
			// MemoryConfig.threshold below.
			int norSize = (int) (Math.max(rec.width(), rec.height()) * Math.max(rec.width(), rec.height()) * 4.0f / 1024 * 1.2f);
			layout.setImageSize(norSize);
			// The minimum decode size applies to every cell, whatever its computed size.
			if (norSize < MemoryConfig.threshold) {
				layout.setImageSize(MemoryConfig.threshold);
			}
		}
		collageView.setVisibility(View.VISIBLE);
		// On the first call a loading animation is shown and images are decoded one by one. Later
		// calls rebind bitmaps already decoded, without decoding again.
		if (bitmapItems == null) {
			bitmapItems = new ArrayList<BitmapItem>();
			if (loadingListener != null) {
				loadingListener.onLoadingStarted();
			}
			loadingLayout.setVisibility(View.VISIBLE);
			// This local AnimationDrawable hides the background field inside this block.
			AnimationDrawable background = (AnimationDrawable) loadingImage.getDrawable();
			background.start(); // 启动动画
			background.setOneShot(false);

			loadLayoutImage(0, 0, puzzle.getImageLayouts(), removeUris);
		} else {
			bindLayoutImages(puzzle.getImageLayouts(), removeUris);
		}
	}

	public void showSelectLayout() {
		// The container is shown and handed to the collage so it can host the selection frame.
		if (selectLayoutContainer.getVisibility() != View.VISIBLE) {
			selectLayoutContainer.setVisibility(View.VISIBLE);
		}
		collageView.setSelectedLayoutCan(selectLayoutContainer);
	}

	public void refreshSelectedBitmap() {
		// Replaces the cached bitmap of each entry whose Uri is the same object as the selected
		// diy sticker's, keeping the cache in step after the sticker is edited.
		if (selectedDiySticker != null) {
			Uri uri = selectedDiySticker.getImageUri();
			for (BitmapItem diyBitmap : bitmapItems) {
				if (diyBitmap.getUri() == uri) {
					diyBitmap.recycle();
					diyBitmap.setBitmap(selectedDiySticker.getBitmap());
				}
			}
		}
	}

	/**
	 * bind pictures to layout and set layout pictures attributes
	 * 
	 * @param layouts
	 * @param srcUris
	 */
	private void bindLayoutImages(List<ImageLayout> layouts, final ArrayList<Uri> srcUris) {
		// A layout without an image URI gets srcUris at its index, wrapping when there are fewer
		// URIs. With 5 layouts and 3 URIs, layout 4 gets srcUris[1].
		for (int i = 0; i < layouts.size(); i++) {
			final ImageLayout layout = layouts.get(i);
			if (layout.getOriImageUri() == null) {
				if (i < srcUris.size()) {
					layout.setOriImageUri(srcUris.get(i));
				} else {
					layout.setOriImageUri(srcUris.get(i % srcUris.size()));
				}
				layout.setOrder(i);
				for (BitmapItem bitMap : bitmapItems) {
					// Bitmaps are matched by Uri object identity, so only entries holding the same
					// Uri instance are bound.
					if (bitMap.getUri() == srcUris.get(i % srcUris.size())) {
						layout.setBitwithuri(bitMap);
						layout.setImageBitmap(bitMap.getBitmap());
						break;
					}
				}
			}
			for (BitmapItem bitMap : bitmapItems) {
				if (bitMap.getUri() == layout.getOriImageUri()) {
					layout.setImageBitmap(bitMap.getBitmap());
					layout.setBitwithuri(bitMap);
					break;
				}
			}
			// reapply the flip properties of the layout's image
			final LayoutOptions options = layout.getImageExtras();
			// Posted, so the flips run after the bitmap is set. Editable layouts are aligned and
			// flipped horizontally; locked layouts are flipped vertically and aligned.
			handler.post(new Runnable() {
				public void run() {
					if (options.isEditable()) {
						if (layout != null) {
							layout.alignImage(false);
							layout.flipHorizontalOnly();
						}
					}
					if (options.isLocked()) {
						if (layout != null) {
							layout.flipVerticalOnly();
							layout.alignImage(true);
						}
					}
					invalidate();
				}
			});
			layout.setVisibility(View.VISIBLE);
			layout.clearAnimation();
			// After 10 ms the flip state stored on the layout's BitmapItem is applied again, so
			// flips made before a rebind survive.
			postDelayed(new Runnable() {
				@Override
				public void run() {
					if (layout.getBitwithuri() != null && layout.getBitwithuri().isFlipHorizontal()) {
						Logger.e();
						layout.flipHorizontalOnly();
					}
					if (layout.getBitwithuri() != null && layout.getBitwithuri().isFlipVertical()) {
						Logger.e();
						layout.flipVerticalOnly();
					}
				}
			}, 10);
		}
	}

	public void setdiyimgs(ArrayList<Uri> uris) {
		// An empty list is ignored.
		if (uris == null || uris.size() == 0) {
			return;
		}
		// A missing list or a different count reloads every image: old diy stickers are removed,
		// the bitmap cache is emptied and loading starts at index 0. A list of the same size only
		// turns diy mode on.
		if (imageUris == null || imageUris.size() == 0 || imageUris.size() != uris.size()) {
			removeDiyStickers();
			imageUris = (ArrayList<Uri>) uris.clone();
			if (bitmapItems == null) {
				bitmapItems = new ArrayList<BitmapItem>();
			} else {
				bitmapItems.clear();
			}
			loadDiyImage(0);
		} else {
			updateDiyMode(true);
		}
	}

	public void setUriList(ArrayList<Uri> uris) {
		if (uris == null || uris.size() == 0) {
			return;
		}
		// In diy mode a new arrangement is picked and only the last URI is loaded, so each call
		// adds one sticker for an image appended to the list.
		imageUris = (ArrayList<Uri>) uris.clone();

		if (diyEditorMode) {
			refreshFrames();
			loadDiyImage(uris.size() - 1);
		}
	}

	private void updateDiyMode(boolean addMode) {
		// Forwards the flag to the canvas and redraws it.
		stickerCanvas.setIsdiy(addMode);
		stickerCanvas.invalidate();
	}

	private void removeDiyStickers() {
		// Matching transforms are collected first and removed in a second pass, so the loop never
		// removes from the collection it is walking.
		LinkedList<LayerTransform> removeSticker = new LinkedList<LayerTransform>();
		for (LayerTransform st : stickerCanvas.getDiyStickers()) {
			if (st.getLayer() instanceof BorderImageItem) {
				BorderImageItem oristicker = (BorderImageItem) st.getLayer();
				Bitmap bitmap = oristicker.getBitmap();
				removeSticker.add(st);
			}
		}
		if (removeSticker.size() > 0) {
			for (LayerTransform sts : removeSticker) {
				stickerCanvas.getStickersRenderer().removeOverlayItem(sts);
			}
		}
	}

	public void addBitmapSticker(Bitmap bitmap, Uri uri, int index, BitmapItem bitmaps) {
		// Does nothing for a missing or recycled bitmap or when no URIs are stored.
		if (bitmap == null || bitmap.isRecycled()) {
			return;
		}
		if (imageUris == null || imageUris.size() <= 0) {
			return;
		}

		DisplayScaler scaler = DisplayScaler.getInstance();
		float txscale = 1.0f;
		// txscale shrinks stickers on frames narrower than 360 base units. A 300-unit frame gives
		// 300 / 360 ≈ 0.83.
		float minwidth = Math.min(scaler.getLogicalWidth(), scaler.getLogicalHeight());
		if (minwidth < 360 * FotoCollageApplication.baseUnit) {
			txscale = minwidth / (360 * FotoCollageApplication.baseUnit);
		}
		float w = scaler.getLogicalHeight();
		float h = scaler.getLogicalWidth();
		float h2 = scaler.getLogicalHeight();
		float top = 0;
		float left = 0;
		// center the 360-unit frame area in the longer dimension
		if (h > h2) {
			// For a 720 × 1280 portrait frame, top is (1280 − 720) / 2 = 280 and left is 0.
			top = 0;
			left = (scaler.getLogicalWidth() - w) / 2;
		} else {
			left = 0;
			top = (w - scaler.getLogicalWidth()) / 2;
		}
		// The first image, or a missing or empty arrangement, picks a new arrangement; later
		// images reuse the current one.
		if (index != 0) {
			if (framePoints != null) {
				if (framePoints.length > 0) {
				} else {
					refreshFrames();
				}
			} else {
				refreshFrames();
			}
		} else {
			refreshFrames();
		}
		// Frame points are in 360-unit space and are scaled to the shorter side of the frame. For
		// a 720 px side, a point at x = 90 maps to 180.
		float stickerLeft = framePoints[index].getPoint().x * (minwidth / 360f);
		float stickerTop = framePoints[index].getPoint().y * (minwidth / 360f);
		addDiySticker(bitmap, stickerLeft + left, stickerTop + top, framePoints[index].getAngle(), uri, framePoints[index].getScale() * txscale, bitmaps);
	}

	public void refreshFrames() {
		// Arrangements are chosen by image count minus one, and a random one is picked from those
		// available for that count.
		framePoints = FramePosition.getFrames(imageUris.size() - 1, random.nextInt(FramePosition.getFrameCount(imageUris.size() - 1)));
	}

	// add and init diysticker
	public void addDiySticker(Bitmap bitmap, float clickX, float clickY, float angel, Uri uri, float txscale, BitmapItem bitmaps) {
		// Any exception while the sticker is built is printed and swallowed, so no sticker is
		// added.
		try {
			resetStickerFlags();
			BorderImageItem diySticker = new BorderImageItem(getWidth());
			// In on-pic mode the new sticker is locked.
			diySticker.setLocked(onPicMode);
			diySticker.setBorderWidth(FotoCollageApplication.size2 * 1.5f);
			// Border index 0 hides the border and uses white. Index n shows a border in COLORS[n −
			// 1].
			if (framerIndex == 0) {
				diySticker.setBorderVisible(false);
				diySticker.setGradientBorder(false);

			} else {
				diySticker.setBorderVisible(true);
				diySticker.setGradientBorder(false);
			}
			if (framerIndex > 0) {
				diySticker.setBorderColor(FramerColoraAdapter.COLORS[framerIndex - 1]);
			} else {
				diySticker.setBorderColor(Color.WHITE);
			}
			diySticker.setImageUri(uri);
			diySticker.setOwner(bitmaps);
			diySticker.setHorizontalFlip(false);
			diySticker.setMirrored(true, Color.BLUE);
			int size = 0;
			size = Math.max(bitmap.getHeight(), bitmap.getWidth());
			Matrix matrix = new Matrix();
			Matrix srcMatrix = new Matrix();
			Matrix dstMatrix = new Matrix();
			if (onPicMode) {
				// In on-pic mode the longer side of the bitmap is fitted to the screen width.
				float s = DisplayScaler.screenWidthPx / Math.max(bitmap.getWidth(), bitmap.getHeight());
				float s2 = s;
				srcMatrix.postScale(s2, s2);
			} else {
				// These steps reduce to txscale × scaleFactor / sqrt(width × height), so the
				// sticker's area is (txscale × scaleFactor)² whatever its aspect ratio. A 1200 ×
				// 800 bitmap with txscale 300 and scaleFactor 1 gets about 0.306, which is roughly
				// 367 × 245.
				float s = txscale / size;
				float test = (float) Math.sqrt(txscale * txscale / (float) (bitmap.getHeight() * s * bitmap.getWidth() * s));
				float s2 = test * (s * scaleFactor);
				srcMatrix.postScale(s2, s2);
			}
			diySticker.setBitmap(bitmap);

			diySticker.type = "fordiy";
			// The translation uses half the unscaled size to center the bitmap on the frame point.
			float dstX = clickX - bitmap.getWidth() / 2;
			float dstY = clickY - bitmap.getHeight() / 2;
			dstMatrix.postTranslate(dstX, dstY);
			// The new sticker becomes the selected diy sticker before it reaches the canvas, so a
			// selection callback during addSticker sees it.
			selectedDiySticker = diySticker;
			matrix.postRotate(angel);
			stickerCanvas.addSticker(diySticker, matrix, dstMatrix, srcMatrix);

			if (stickerCanvas.getVisibility() != View.VISIBLE) {
				stickerCanvas.setVisibility(View.VISIBLE);
			}
			stickerCanvas.refreshStickers();
			handler.post(new Runnable() {
				@Override
				public void run() {
					stickerCanvas.invalidate();
				}
			});
			if (onPicMode) {
				// In on-pic mode the same bitmap is cached under both keys.
				BitmapCache2.put("onpic_cacheone", diySticker.getBitmap());
				BitmapCache2.put("onpic_cacheone2", diySticker.getBitmap());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setFramerIndex(int index) {
		// Does nothing when the index is unchanged. Otherwise it applies the same border rule as
		// addDiySticker to every diy sticker and casts each one to BorderImageItem.
		if (framerIndex != index) {
			this.framerIndex = index;
			ArrayList<LayerTransform> allStickers = stickerCanvas.getDiyStickers();
			for (LayerTransform st : allStickers) {
				BorderImageItem sticker = (BorderImageItem) st.getLayer();
				if (framerIndex == 0) {
					sticker.setBorderVisible(false);
					sticker.setGradientBorder(false);

				} else {
					sticker.setBorderVisible(true);
					sticker.setGradientBorder(false);
				}
				if (framerIndex > 0) {
					sticker.setBorderColor(FramerColoraAdapter.COLORS[framerIndex - 1]);
				} else {
					sticker.setBorderColor(Color.WHITE);
				}
			}

			stickerCanvas.invalidate();
		}

	}

	public void setDiyFramer(int color) {
		// Shows a border of any color on every diy sticker, bypassing the framer index.
		ArrayList<LayerTransform> allStickers = stickerCanvas.getDiyStickers();
		for (LayerTransform st : allStickers) {
			BorderImageItem sticker = (BorderImageItem) st.getLayer();
			sticker.setBorderVisible(true);
			sticker.setGradientBorder(false);

			sticker.setBorderColor(color);
		}

		stickerCanvas.invalidate();
	}

	public void addDiyStickerRaw(Uri erUri, Bitmap bitmap, Matrix matrix, Matrix dstMatrix, Matrix srcMatrix) {
		// Unlike addDiySticker, the caller gives all three matrices; the border is always white
		// and no owner or lock is set.
		try {
			resetStickerFlags();
			BorderImageItem diySticker = new BorderImageItem(getWidth());
			diySticker.setBorderWidth(FotoCollageApplication.size2 * 1.5f);
			diySticker.setBorderColor(Color.WHITE);
			diySticker.setImageUri(erUri);
			diySticker.setHorizontalFlip(false);
			diySticker.setMirrored(true, Color.BLUE);
			diySticker.setBitmap(bitmap);

			diySticker.type = "fordiy";

			selectedDiySticker = diySticker;

			stickerCanvas.addSticker(diySticker, matrix, dstMatrix, srcMatrix);

			if (stickerCanvas.getVisibility() != View.VISIBLE) {
				stickerCanvas.setVisibility(View.VISIBLE);
			}
			stickerCanvas.refreshStickers();
			handler.post(new Runnable() {
				@Override
				public void run() {
					stickerCanvas.invalidate();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Bitmap scaleBitmap(Bitmap bitmap, float scale) {
		// Stretches the bitmap into a new one of scaled size: 400 × 300 at 0.5 becomes 200 × 150.
		Bitmap resultBitmap = Bitmap.createBitmap((int) (bitmap.getWidth() * scale), (int) (bitmap.getHeight() * scale), Config.ARGB_8888);
		Canvas canvas = new Canvas(resultBitmap);
		canvas.drawBitmap(bitmap, null, new Rect(0, 0, resultBitmap.getWidth(), resultBitmap.getHeight()), null);

		return resultBitmap;
	}

	public Bitmap scaleBitmapMatrix(Bitmap bitmap, int type, float scale) {
		// Scales through a filtered Bitmap.createBitmap instead of drawing onto a canvas.
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		return resizedBitmap;
	}

	private void updateTransformPanel(boolean isDiySticker) {
		// Makes the panel editable for diy stickers; the edit button follows the same flag only in
		// diy editor mode.
		StickerView transformPanel = stickerCanvas.getImageTransformPanel();
		transformPanel.setEditable(isDiySticker);
		// the diy button is only shown in diy editor mode
		if (diyEditorMode) {
			transformPanel.setShowEditButton(isDiySticker);
		} else {
			transformPanel.setShowEditButton(false);
		}
		stickerCanvas.invalidate();
	}

	public void loadDiyImage(final int uriIndex) {

		// Each call loads one image, and its callback calls this method again with the next index.
		// An index past the end hides the loading animation, disables the panel and reports
		// onImagesLoaded.
		requestLayout();
		if (uriIndex >= imageUris.size()) {
			transformPanel = stickerCanvas.getImageTransformPanel();
			transformPanel.setEditable(false);
			transformPanel.setShowEditButton(false);
			stickerCanvas.invalidate();
			diyEditorListener.onImagesLoaded();
			if (loadingListener != null) {
				loadingListener.onLoadingFinished();
			}
			loadingLayout.setVisibility(View.GONE);
			AnimationDrawable background = (AnimationDrawable) loadingImage.getDrawable();
			background.stop(); // 停止动画
			return;
		}
		// The loading animation is started only on the first image of a run.
		if (uriIndex == 0) {
			if (loadingListener != null) {
				loadingListener.onLoadingStarted();
			}
			loadingLayout.setVisibility(View.VISIBLE);
			AnimationDrawable background = (AnimationDrawable) loadingImage.getDrawable();
			background.start(); // 启动动画
			background.setOneShot(false);
		}

		ThreadBitmapCropper asyncCropper = new ThreadBitmapCropper();
		// Decode size drops by 60 px for each image beyond six. Nine images with maxSize 1200
		// decode at 1200 − 180 = 1020.
		asyncCropper.setUriSource(getContext(), imageUris.get(uriIndex),
				maxSize - (Math.max(imageUris.size() - 6, 0) * 60));
		asyncCropper.setOnBitmapCropListener(new BitmapCallback() {
			@Override
			public void onBitmap(Bitmap bitmap) {
				// The BitmapItem order is the URI index, which getBitmapByOrder and
				// replaceSelectedImage use later.
				BitmapItem bmp = new BitmapItem(imageUris.get(uriIndex), bitmap, uriIndex);
				bitmapItems.add(bmp);
				addBitmapSticker(bitmap, imageUris.get(uriIndex), uriIndex, bmp);
				if (bitmapItems == null) {
					bitmapItems = new ArrayList<BitmapItem>();
				}
				loadDiyImage(uriIndex + 1);
			}
		});
		asyncCropper.start2();

	}

	/**
	 * loads the images of the layouts one after another
	 * 
	 * @param collageLayouts
	 */
	public void loadLayoutImage(final int i, final int uriIndex, final List<ImageLayout> collageLayouts, final ArrayList<Uri> imageUris) {

		// Places the image at uriIndex of the given list into layout i; the callback then moves to
		// the next layout. The imageUris parameter here is the per-layout list built by setImages
		// and hides the field.
		if (i < collageLayouts.size()) {
			ThreadBitmapCropper asyncCropper = new ThreadBitmapCropper();
			final ImageLayout layout = collageLayouts.get(i);
			// The layout stays hidden until its bitmap is bound and its flips are applied.
			layout.setVisibility(View.INVISIBLE);
			asyncCropper.setUriSource(getContext(), imageUris.get(uriIndex), layout.getImageSize());
			asyncCropper.setOnBitmapCropListener(new BitmapCallback() {
				@Override
				public void onBitmap(Bitmap bitmap) {
					final LayoutOptions imageExtras = layout.getImageExtras();

					// A null bitmap or missing options leaves the layout hidden, but loading still
					// continues with the next layout.
					if (bitmap != null && imageExtras != null) {
						if (!bitmap.isRecycled()) {
							layout.setOriImageUri(imageUris.get(uriIndex));
							layout.setImageBitmap(bitmap);

							BitmapItem b = new BitmapItem(imageUris.get(uriIndex), bitmap, uriIndex);
							b.setImageSize(layout.getImageSize());
							layout.setBitwithuri(b);
							bitmapItems.add(b);
							// Posted after binding: editable layouts are aligned and flipped
							// horizontally, locked layouts are flipped vertically and aligned.
							handler.post(new Runnable() {
								public void run() {
									if (imageExtras.isEditable()) {
										if (layout != null) {
											layout.alignImage(false);
											layout.flipHorizontal();
										}
									}
									if (imageExtras.isLocked()) {
										if (layout != null) {
											layout.flipVertical();
											layout.alignImage(true);
										}
									}

								}
							});
							// Special-shape layouts become visible after 100 ms, other layouts at
							// once.
							handler.postDelayed(new Runnable() {
								public void run() {
									layout.setVisibility(View.VISIBLE);
									layout.clearAnimation();
								}
							}, ((layout instanceof SpecialShapePathImageLayout) ? 100 : 0));
						}
					}
					// The URI index wraps to 0 after the last entry. With 3 URIs the indexes go 0,
					// 1, 2, 0 and so on.
					int newIndex = (uriIndex < imageUris.size() - 1) ? (uriIndex + 1) : 0;
					loadLayoutImage(i + 1, newIndex, collageLayouts, imageUris);
				}
			});
			asyncCropper.start2();

		} else {
			// Once every layout is handled, the loading state ends and padding is applied once if
			// there is more than one URI.
			if (loadingListener != null) {
				loadingListener.onLoadingFinished();
			}
			loadingLayout.setVisibility(View.GONE);
			AnimationDrawable background = (AnimationDrawable) loadingImage.getDrawable();
			background.stop(); // 停止动画
			if (shadowEnabled) {
				shadowView.useSoftwareLayer(shadowView);
			}
			if (imageLoadingListener != null) {
				imageLoadingListener.onDismiss();
			}
			if (createPadding) {
				if (imageUris.size() > 1) {
					setAllpadding(allPadding);
				}
				createPadding = false;
			}
		}
	}

	public void resetTransformPanel() {
		// Disables editing on the panel and hides its edit button.
		transformPanel = stickerCanvas.getImageTransformPanel();
		transformPanel.setEditable(false);
		transformPanel.setShowEditButton(false);

	}
	
	/**
	 * set in DiyActivity
	 * 
	 * @param mode
	 */
	public void setIsdiyeditor(boolean mode) {
		// Also clears any sticker selection.
		diyEditorMode = mode;
		updateDiyMode(mode);
		onStickerDeselect();
	}

	public void setIsonpic(boolean mode) {
		// Raises the diy decode size to 2000 on high-memory devices and 1500 on others.
		this.onPicMode = mode;
		if (FotoCollageApplication.highMemory) {
			this.maxSize = 2000;
		} else {
			this.maxSize = 1500;
		}
		stickerCanvas.setIsonepic(true);
	}

	public void deselectDiySticker() {
		// Refreshes the size of the first transform whose layer is the selected diy sticker.
		ArrayList<LayerTransform> allStickers = stickerCanvas.getDiyStickers();
		for (LayerTransform st : allStickers) {
			if (st.getLayer() == selectedDiySticker) {
				st.refreshSize();
				return;
			}
		}
	}

	public void hideViews() {
		// Only visible views are hidden, so each is animated out at most once.
		if (collageView.getVisibility() == View.VISIBLE) {
			hideWithAnimation(collageView);
		}
		if (shadowView.getVisibility() == View.VISIBLE) {
			hideWithAnimation(shadowView);
		}

	}

	/**
	 * draw shadow if show
	 * 
	 * @param isShadow
	 */
	public void setShadow(boolean isShadow) {
		// The shadow view is switched to software drawing before it is shown.
		if (isShadow == true) {
			shadowView.useSoftwareLayer(shadowView);
			shadowView.setVisibility(View.VISIBLE);
		} else {
			shadowView.setVisibility(View.GONE);
		}
		shadowEnabled = isShadow;
		invalidate();
	}

	public boolean isShadowEnabled() {
		return shadowEnabled;
	}

	public boolean isCreatePadding() {
		return createPadding;
	}

	public void setIsCreatePadding(boolean isCreate) {
		createPadding = isCreate;
	}

	/**
	 * replace selected bitmap
	 * 
	 * @param bitmap
	 * @param uri
	 */
	public void replaceSelectedImage(final Bitmap bitmap, final Uri uri) {
		// Swaps the selected cell's bitmap and URI. The cache entry that shares the cell's order
		// gets the new URI and a cleared crop rectangle. The cell must already have a BitmapItem.
		final SelectedLayout selectedLayout = collageView.getSelectedLayout();
		if (selectedLayout != null) {
			final ImageLayout layout = selectedLayout.getSelectedImageLayout();
			if (layout != null) {
				layout.setRotatedBitmap(bitmap, null);
				layout.setOriImageUri(uri);
			}
			if (bitmapItems != null && layout != null) {
				for (BitmapItem bitMap : bitmapItems) {
					if (bitMap != null && bitMap.getOrder() == layout.getBitwithuri().getOrder()) {
						bitMap.setUri(uri);
						bitMap.setCropRect(null);
						break;
					}
				}
			}
		}
	}

	/**
	 * set selected listener
	 * 
	 * @param l
	 */
	public void setSelectedEditListener(CollageView.SelectedEditListener l) {
		collageView.setSelectedEditListener(l);
	}

	public void releaseResources() {
		// Unbinds every cell's bitmap, removes the diy stickers and drops the background
		// references and drawing caches.
		if (puzzle != null) {
			for (ImageLayout layout : puzzle.getImageLayouts()) {
				Bitmap bitmap = layout.getmBitmap();
				layout.setImageBitmap(null);
			}
		}

		removeDiyStickers();
		bgImageView.setImageBitmap(null);
		backgroundBitmap = null;
		onPicBitmap=null;
		bgImageView.destroyDrawingCache();
		stickerCanvas.destroyDrawingCache();
		currentBackgroundRes=null;
		destroyDrawingCache();
	}

	/**
	 * One selection is held per sticker kind: toggleable brush or photo stickers, overlay
	 * stickers, bordered diy stickers, and overlay stickers open for editing.
	 */
	private MyStickerCanvasView_Framer stickerCanvas;
	private ToggleableItem selectedBrushSticker;
	private OverlayBitmapSticker selectedSticker;
	private BorderImageItem selectedDiySticker;
	private OverlayBitmapSticker selectedImageSticker;
	private EditListener textStickerListener;

	/***************** public method ********************************/
	
	/**
	 * set sticker view
	 * 
	 * @param bitmap
	 * @param x
	 * @param y
	 * @param mirror
	 * @param type
	 *            to calculate MatrixScale to show pic at center
	 */
	public void addPhotoSticker(Bitmap bitmap, float x, float y, boolean mirror, int type) {
		// The stored position is 8 px past the given one, so the sticker added by onCopyClick sits
		// 8 px down and right of this one.
		stickerX = x + 8.0f;
		stickerY = y + 8.0f;
		mirrored = mirror;
		layoutType = type;

		try {
			resetStickerFlags();
			ToggleableItem tgSticker = new ToggleableItem(getWidth());
			tgSticker.setSelected(mirror);
			tgSticker.setEnabled2(true);
			double txnum = 1.0;
			double tynum = 1.0;
			// Each side is shrunk to 0.8 when it does not fit the canvas with its border, and to
			// 0.6 when it still does not fit. A 900 px width on a 720 base gives 910 > 720, so
			// 0.8; then 728 > 720, so 0.6.
			if ((bitmap.getWidth() + borderPadding * 2) * txnum > (tgSticker.getBaseWidth())) {
				txnum = 0.8;
				if ((bitmap.getWidth() + borderPadding * 2) * txnum > (tgSticker.getBaseWidth())) {
					txnum = 0.6;
				}
			}
			if ((bitmap.getHeight() + borderPadding * 2) * tynum > (tgSticker.getBaseHeight())) {
				tynum = 0.8;
				if ((bitmap.getHeight() + borderPadding * 2) * tynum > (tgSticker.getBaseHeight())) {
					tynum = 0.6;
				}
			}
			// The two factors are multiplied: 0.6 × 0.8 = 0.48 scales the bitmap before the border
			// is added.
			float scale = Float.valueOf("" + txnum * tynum);
			if (scale < 1) {
				bitmap = BitmapUtils.scaleBitmap(bitmap, Float.valueOf("" + txnum * tynum).floatValue());
			}
			Bitmap outputBitmap;
			outputBitmap = Bitmap.createBitmap(bitmap.getWidth() + borderPadding * 2, bitmap.getHeight() + borderPadding * 2, Config.ARGB_8888);

			Canvas canvas = new Canvas(outputBitmap);
			PaintFlagsDrawFilter setfilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
			canvas.setDrawFilter(setfilter);
			canvas.drawBitmap(bitmap, borderPadding, borderPadding, null);

			tgSticker.setBitmap(outputBitmap);
			scale = 1.0f;
			// For types other than 1, the display scale fits the longer side to half the canvas
			// base size. Any padded bitmap narrower than 300 px is shown at 1.4 instead.
			if (type != 1) {
				if (bitmap.getWidth() > bitmap.getHeight()) {
					scale = tgSticker.getBaseWidth() / 2.0f / bitmap.getWidth();
				} else {
					scale = tgSticker.getBaseHeight() / 2.0f / bitmap.getHeight();
				}
			}
			if (outputBitmap.getWidth() < 300) {
				scale = 1.4f;
			}
			Matrix srcMatrix = new Matrix();
			Matrix dstMatrix = new Matrix();
			Matrix dstMatrix2 = new Matrix();
			dstMatrix2.postScale(scale, scale);
			dstMatrix.postTranslate(x - bitmap.getWidth() / 2, y - bitmap.getHeight() / 2);
			selectedBrushSticker = tgSticker;
			stickerCanvas.addSticker(tgSticker, srcMatrix, dstMatrix, dstMatrix2);

			if (stickerCanvas.getVisibility() != View.VISIBLE) {
				stickerCanvas.setVisibility(View.VISIBLE);
			}
			stickerCanvas.refreshStickers();
			handler.post(new Runnable() {
				@Override
				public void run() {
					stickerCanvas.invalidate();
					stickerCanvas.findFocus();
					stickerCanvas.setSelected(true);
					stickerCanvas.setTouchResult(true);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs even if adding failed, so the panel is always left editable without an edit
			// button.
			transformPanel = stickerCanvas.getImageTransformPanel();
			transformPanel.setEditable(true);
			transformPanel.setShowEditButton(false);
		}
	}

	public void restoreSelectedSticker() {
		try {
			// restore stickerpanel
			if (selectedImageSticker != null) {
				// The overlay is rendered again before the canvas restores it at the sticker's
				// height.
				selectedImageSticker.renderOverlay();
				stickerCanvas.restoreSticker(selectedImageSticker.getOverlay(), selectedImageSticker.getHeight());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setCollageLoadingListener(CollageLoadingListener listener) {
		// Stores the listener that is told when image loading starts and finishes.
		this.loadingListener = listener;
	}
	
	public void setCollageImageLoadingListener(ActionListener listener) {
		this.imageLoadingListener = listener;
	}
	/***
	 * 设置选中布局边框颜色
	 * 
	 * @param color
	 */
	public void setSeletLayoutColor(int color) {
		// Passes the selection frame color to the collage view.
		collageView.setSeletLayoutColor(color);
	}

	/***
	 * 隐藏选中布局边框
	 */
	public void hideCollageHighlight() {
		collageView.hideSelection();
	}

	public SelectedLayout getSelectedLayout() {
		return collageView.getSelectedLayout();
	}

	public int getStickerCount() {
		// Returns 0 when the canvas is missing.
		return stickerCanvas != null ? stickerCanvas.getStickersCount() : 0;
	}

	public void setTextStickerInterface(EditListener listener) {
		this.textStickerListener = listener;
	}

	@Override
	public void onStickerDelete(ImageLayer sticker) {
		// if it is input p1 is null,current sticker is removed sticker
		if (sticker == null) {
			// A null argument means the canvas's current removed sticker is the one being deleted.
			sticker = stickerCanvas.getCurRemoveSticker();
		}
		if (sticker instanceof BorderImageItem) {
			selectedDiySticker = (BorderImageItem) sticker;
			Bitmap bitmap = selectedDiySticker.getBitmap();
			selectedDiySticker = null;
			stickerCanvas.removeCurSticker();
			// Removing the last diy sticker reports a null list and empties the bitmap cache.
			if (stickerCanvas.getDiyStickers() == null || stickerCanvas.getDiyStickers().size() == 0) {
				diyEditorListener.onImagesChanged((ArrayList<Uri>) null);
				bitmapItems.clear();
				return;
			} else {
				ArrayList<Uri> uris = new ArrayList<Uri>();
				ArrayList<Uri> removeuris = (ArrayList<Uri>) imageUris.clone();
				// For each remaining sticker, one matching occurrence is removed from a copy of
				// imageUris; whatever is left belongs to deleted stickers.
				for (LayerTransform st : stickerCanvas.getDiyStickers()) {
					BorderImageItem sticker2 = (BorderImageItem) st.getLayer();
					uris.add(sticker2.getImageUri());
					if (removeuris.contains(sticker2.getImageUri())) {
						removeuris.remove(sticker2.getImageUri());
					}
				}
				// drop the bitmaps of removed images
				ArrayList<BitmapItem> recycle = (ArrayList<BitmapItem>) bitmapItems.clone();
				// Cache entries whose URI belongs to a deleted sticker are recycled, and the list
				// is replaced by the filtered copy.
				for (BitmapItem re : bitmapItems) {
					if (removeuris.contains(re.getUri())) {
						re.recycle();
						recycle.remove(re);
					}
				}
				bitmapItems.clear();
				bitmapItems = recycle;

				diyEditorListener.onImagesChanged(uris);
			}
		} else {
			// Toggleable and overlay stickers are removed without any URI bookkeeping; overlay
			// stickers are released first.
			if (sticker instanceof ToggleableItem) {
				selectedBrushSticker = (ToggleableItem) sticker;
				selectedBrushSticker.getBitmap();
				selectedBrushSticker = null;
			} else if (sticker instanceof OverlayBitmapSticker) {
				((OverlayBitmapSticker) sticker).release();
				selectedImageSticker = null;
			}
			stickerCanvas.removeCurSticker();
		}
		// Touch handling is turned off and all toggle flags are cleared after any deletion.
		stickerCanvas.setTouchResult(false);
		resetStickerFlags();
	}

	@Override
	public void onStickerSelected(ImageLayer sticker) {
		// A toggleable sticker toggles: every toggleable is disabled, then a tapped sticker that
		// was enabled cancels the selection, and one that was disabled is enabled again with touch
		// handling on.
		if (sticker instanceof ToggleableItem) {
			selectedBrushSticker = (ToggleableItem) sticker;
			boolean result = selectedBrushSticker.isEnabled2();
			for (LayerTransform st : stickerCanvas.getStickers()) {
				ImageLayer si = st.getLayer();
				if (si instanceof ToggleableItem) {
					(((ToggleableItem) si)).setEnabled2(false);
				}
			}
			if (result) {
				stickerCanvas.cancelSelection();
				// Touch changes are posted so they run after the current selection callback
				// returns.
				handler.post(new Runnable() {
					@Override
					public void run() {
						stickerCanvas.setTouchResult(false);
					}
				});
			} else {
				selectedBrushSticker.setEnabled2(true);
				handler.post(new Runnable() {
					@Override
					public void run() {
						stickerCanvas.setTouchResult(true);
					}
				});
			}
		} else if (sticker instanceof OverlayBitmapSticker) {
			selectedImageSticker = (OverlayBitmapSticker) sticker;
			handler.post(new Runnable() {
				@Override
				public void run() {
					stickerCanvas.setTouchResult(true);
				}
			});
		} else if (sticker instanceof BorderImageItem) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					stickerCanvas.setTouchResult(true);
				}
			});
			// Overlay and diy stickers only turn touch handling on and store the selection.
			selectedDiySticker = (BorderImageItem) sticker;
		}
	}

	@Override
	public void onStickerDeselect() {
		// Touch handling turns off 200 ms later. In on-pic mode the diy selection is kept.
		stickerCanvas.cancelSelection();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				stickerCanvas.setTouchResult(false);
			}
		}, 200);
		selectedBrushSticker = null;
		selectedSticker = null;
		if (onPicMode == false) {
			selectedDiySticker = null;
		}
		if (diyEditorListener != null) {
			diyEditorListener.onStickerStateChanged();
		}

		resetStickerFlags();
	}

	@Override
	public void onStickerEdit(ImageLayer sticker) {
		// Overlay stickers open the text editor only when a text listener is set; diy stickers ask
		// the host for the diy editor.
		if (sticker instanceof OverlayBitmapSticker) {
			if (textStickerListener != null) {
				selectedImageSticker = (OverlayBitmapSticker) sticker;
				textStickerListener.onTextEdit(selectedImageSticker.getOverlay());
			}
		} else if (sticker instanceof BorderImageItem && diyEditorListener != null) {
			diyEditorListener.onDiyEditorClick();
		}
	}

	@Override
	public void onStickerTransform(ImageLayer sticker) {
		// Diy stickers get the edit button with editing off; toggleable stickers are editable;
		// overlay stickers are not, and neither shows the button.
		transformPanel = stickerCanvas.getImageTransformPanel();
		if (sticker instanceof BorderImageItem) {
			transformPanel.setEditable(false);
			transformPanel.setShowEditButton(true);
			selectedDiySticker = (BorderImageItem) sticker;
		} else {
			transformPanel.setShowEditButton(false);
			if (sticker instanceof ToggleableItem) {
				transformPanel.setEditable(true);
				selectedBrushSticker = (ToggleableItem) sticker;
			} else if (sticker instanceof OverlayBitmapSticker) {
				transformPanel.setEditable(false);
				selectedSticker = (OverlayBitmapSticker) sticker;
			}
		}
		if (diyEditorListener != null) {
			diyEditorListener.onStickerStateChanged();
		}
	}

	public BorderImageItem getSelectdiysticker() {
		return selectedDiySticker;
	}

	public void selectFirstDiySticker() {
		// When there are no diy stickers, the exception is caught and the selection stays as it
		// was.
		try {
			selectedDiySticker = (BorderImageItem) stickerCanvas.getDiyStickers().get(0).getLayer();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public CollageModel getPuzzle() {
		return puzzle;
	}
	public MyStickerCanvasView getSurfaceView() {
		return stickerCanvas;
	}

	public OverlayBitmapSticker getselectsticker() {
		return selectedSticker;
	}

	@Override
	public void notifyChanged() {
		// Touch handling is turned on after the current call returns.
		handler.post(new Runnable() {
			@Override
			public void run() {
				stickerCanvas.setTouchResult(true);
			}
		});
	}

	// Set isSelected=false from all stickers.
	private void resetStickerFlags() {
		// Also clears the vertical flip flag of every diy sticker.
		for (LayerTransform st : stickerCanvas.getStickers()) {
			ImageLayer si = st.getLayer();
			if (si instanceof ToggleableItem) {
				(((ToggleableItem) si)).setEnabled2(false);
			}
		}
		for (LayerTransform st : stickerCanvas.getDiyStickers()) {
			if (st.getLayer() instanceof BorderImageItem) {
				BorderImageItem diySticker = (BorderImageItem) st.getLayer();
				diySticker.setVerticalFlip(false);
			}
		}
	}

	/**
	 * add to stickerpanel
	 * 
	 * @param bitmap
	 * @param clickX
	 * @param clickY
	 * @param oriWidth
	 * @param oriHeight
	 */
	public void addBrushSticker(Bitmap bitmap, float clickX, float clickY, float oriWidth, float oriHeight) {
		// As in addPhotoSticker, the position is stored 8 px further on for onCopyClick.
		stickerX = clickX + 8.0f;
		stickerY = clickY + 8.0f;
		try {
			resetStickerFlags();
			ToggleableItem tgSticker = new ToggleableItem(getWidth());
			tgSticker.setSelected(false);
			tgSticker.setEnabled2(true);
			float scale = 1.0f;
			// An original width of −1 means no scaling; otherwise the bitmap fits inside the view,
			// using the smaller of the two ratios.
			if (oriWidth != -1) {
				scale = Math.min(getWidth() / oriWidth, getHeight() / oriHeight);
			}
			// large bitmaps are stored at half the scale
			float bitmapScale = scale;
			// A 1200 × 1000 bitmap has 1,200,000 pixels, more than 1,000,000, so it is stored at
			// half scale and drawn at 2× by dstMatrix2.
			if (bitmap.getWidth() * bitmap.getHeight() > 1000000 || (bitmap.getWidth() > 240 * FotoCollageApplication.baseUnit && bitmap.getHeight() > 240 * FotoCollageApplication.baseUnit)) {
				bitmapScale = scale / 2.0f;
			}
			Bitmap outputBitmap = null;
			// When not halved, a mutable copy at the original size is used, and the scale is
			// applied only to the click position.
			if (bitmapScale == scale) {
				outputBitmap = bitmap.copy(bitmap.getConfig(), true);
			} else {
				outputBitmap = Bitmap.createBitmap((int) (bitmap.getWidth() * bitmapScale), (int) (bitmap.getHeight() * bitmapScale), Config.ARGB_8888);
				Canvas canvas = new Canvas(outputBitmap);
				PaintFlagsDrawFilter setfilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
				canvas.setDrawFilter(setfilter);
				Matrix matrix = new Matrix();
				matrix.postScale(bitmapScale, bitmapScale);
				canvas.drawBitmap(bitmap, matrix, null);
			}
			if (outputBitmap == null) {
				return;
			}
			tgSticker.setBitmap(outputBitmap);
			tgSticker.type = "brush";
			Matrix srcMatrix = new Matrix();
			Matrix dstMatrix = new Matrix();
			Matrix dstMatrix2 = new Matrix();
			if (bitmapScale == scale / 2.0f) {
				dstMatrix2.postScale(2.0f, 2.0f);
				// In the halved case the position is offset by half the stored size instead of
				// being scaled.
				dstMatrix.postTranslate(clickX + outputBitmap.getWidth() / 2, clickY + outputBitmap.getHeight() / 2);
			} else {
				dstMatrix.postTranslate(clickX * scale, clickY * scale);
			}
			selectedBrushSticker = tgSticker;
			stickerCanvas.addSticker(tgSticker, srcMatrix, dstMatrix, dstMatrix2);

			if (stickerCanvas.getVisibility() != View.VISIBLE) {
				stickerCanvas.setVisibility(View.VISIBLE);
			}
			stickerCanvas.refreshStickers();

			handler.post(new Runnable() {
				@Override
				public void run() {
					stickerCanvas.invalidate();
					stickerCanvas.findFocus();
					stickerCanvas.setSelected(true);
					stickerCanvas.setTouchResult(true);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// re-adds the selected photo sticker
	@Override
	public void onCopyClick() {
		// The remembered position already carries the 8 px offset. A first sticker at (100, 100)
		// stores 108, its copy is placed at 108 and stores 116.
		if (selectedBrushSticker != null) {
			addPhotoSticker(selectedBrushSticker.getBitmap(), stickerX, stickerY, mirrored, layoutType);
		}
	}

	/**
	 * Sets the flag that setImages reads when it sizes layouts.
	 */
	public void setIsHighLayoutSize(boolean isHighLayoutSize) {
		this.highLayoutSize = isHighLayoutSize;
	}

	public boolean isReady() {
		return true;
	}

	public void hideStickerCanvas() {
		// The canvas is hidden only when it holds at least one sticker.
		if (getStickerCount() >= 1) {
			hideWithAnimation(stickerCanvas);
		}
	}

	public void showStickerCanvas() {
		if (stickerCanvas != null && stickerCanvas.getVisibility() != View.VISIBLE) {
			showWithAnimation(stickerCanvas);
		}
	}

	public void hideWithAnimation(View v) {
		// INVISIBLE keeps the view's space in the layout, and the attached animation plays while
		// it hides.
		if (v != null) {
			Animation mAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.hide_bar_anim);
			v.clearAnimation();
			v.setAnimation(mAnimation);
			v.setVisibility(View.INVISIBLE);
		}
	}

	public void showWithAnimation(View v) {
		if (v != null) {
			// Plays the sticker-add animation while the view becomes visible.
			Animation mAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.add_stickeranim);
			v.clearAnimation();
			v.setAnimation(mAnimation);
			v.setVisibility(View.VISIBLE);
		}
	}

	public void disablePadding() {
		// Only setAllpadding reads this flag; the stored padding still insets the collage in
		// renderBitmap.
		paddingEnabled = false;
	}

	public void enablePadding() {
		paddingEnabled = true;
	}
	public boolean isPaddingEnabled() {
		return paddingEnabled;
	}

	public void setImageMove(CollageView.Direction dir) {
		// Moves the selected cell's image one step in the given direction.
		collageView.nudgeSelected(dir);
	}

	public void setClickDiyEditor(DiyEditorListener l) {
		this.diyEditorListener = l;
	}

	public void sethidesingle(CollageView.HideMenuListener l) {
		// Passes the menu listener to the collage view.
		collageView.setHidesingmenu(l);
	}

	@Override
	public void onLayerDeleted(LayerTransform lt) {
		// Diy stickers are kept in the overlay list and others in the item list; the layer is
		// released in both cases.
		if (lt != null) {
			if (lt.getLayer() instanceof BorderImageItem) {
				stickerCanvas.getStickersRenderer().removeOverlayItem(lt);
			} else {
				stickerCanvas.getStickersRenderer().removeItem(lt);
			}
			stickerCanvas.getStickersRenderer().releaseLayer(lt);
		}
	}

	/**
	 * Read by setAllpadding to decide whether the collage gets inner padding.
	 */
	public boolean paddingEnabled = true;

	public CollageView getCollageView() {
		return collageView;
	}
	public void setHandlesHidden(boolean isShow) {
		// The flag is inverted: hidden handles mean a non-editable panel.
		updateTransformPanel(!isShow);
	}
	@Override
	public void onStickerSelectionChanged(ImageLayer mSelectedSticker) {
		// Only diy stickers or a cleared selection are reported; other sticker kinds are not.
		if (diyEditorListener != null) {
			if (mSelectedSticker == null) {
				diyEditorListener.onDiyStickerSelected((BorderImageItem) null);

			} else if (mSelectedSticker instanceof BorderImageItem) {
				diyEditorListener.onDiyStickerSelected((BorderImageItem) mSelectedSticker);
			}
		}
	}
	/**
	 * No action is taken when a sticker moves or is touched.
	 */
	@Override
	public void onStickerMoved(ImageLayer mSelectedSticker) {
		
	}

	@Override
	public void onStickerTouchDown(ImageLayer sticker) {
		
	}

	@Override
	public void onStickerTouchUp(ImageLayer sticker) {
		
	}
	
	
}
