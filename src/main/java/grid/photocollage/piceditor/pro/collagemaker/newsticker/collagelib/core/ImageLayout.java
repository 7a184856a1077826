/*
 * A collage cell that shows one zoomable photo and keeps its place as a location rectangle in
 * parent coordinates. The rectangle is inset by a padding into an inner rectangle, and the view's
 * RelativeLayout margins and size are built from that inner rectangle. Edge adjustments and link
 * calls are passed on to an optional LayoutElement listener. Touches are hit-tested in parent
 * coordinates and shared with a CollageModel, which is enabled again when a drag leaves the cell.
 * The same state is used to build SwitchLedsLayout copies for dragging a photo.
 */
package grid.photocollage.piceditor.pro.collagemaker.newsticker.collagelib.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.ads.mediation.BitmapItem;
import com.ads.mediation.ClipRenderer;
import com.ads.mediation.CollageModel;
import com.ads.mediation.DisplayScaler;
import com.ads.mediation.FilterParams;
import com.ads.mediation.LayoutElement;
import com.ads.mediation.LayoutOptions;
import com.ads.mediation.PathDrawable;
import com.ads.mediation.SvgClipRenderer;

import grid.photocollage.piceditor.pro.collagemaker.newsticker.collagelib.SwitchLedsLayout;
import grid.photocollage.piceditor.pro.collagemaker.newsticker.imagezoom.ImageViewTouch;
import grid.photocollage.piceditor.pro.collagemaker.newsticker.imagezoom.ImageViewTouchBase;
import grid.photocollage.piceditor.pro.collagemaker.newsticker.imagezoom.ShapeViewTouch;

public class ImageLayout extends ShapeViewTouch implements
		LayoutElement, ImageViewTouch.SingleTapListener {

	/**
	 * Called by notifySelected with this layout.
	 */
	public interface SelectedListener {
		void onSelected(ImageLayout layout);
	}
	private int order;
	/**
	 * In onTouchEvent, a move outside the cell resets a value above 1 to 0 instead of handing the
	 * point to the collage model.
	 */
	private int point;
	/**
	 * Inset between locationRect and innerRect. It stays unchanged when the padding goes to a
	 * PathDrawable renderer instead.
	 */
	private float paddingLayout;
	private float screenWidth;
	private float screenHeight;
	/**
	 * First rectangle ever passed to setLocationRect. resetLocationRect restores it.
	 */
	private RectF initialRect;
	protected RectF locationRect;
	/**
	 * locationRect shrunk by paddingLayout on every side. The layout params are derived from this
	 * rectangle.
	 */
	protected RectF innerRect;
	private Bitmap bitmap;
	private LayoutOptions imageExtras;
	private BitmapItem bitmapInfo;
	private ImageLayout.SelectedListener selectedListener;

	/**
	 * When set, onDraw leaves all drawing to it. An SvgClipRenderer is also used for hit testing.
	 */
	private ClipRenderer layoutDraw;
	/**
	 * Receives every setLocationRect, adjust and link call made on this layout.
	 */
	private LayoutElement layoutListener;
	private CollageModel layoutPuzzle;
	private Uri oriImageUri;
	private int imageSize;
	private FilterParams gpuFilterType = FilterParams.NOFILTER;

	private boolean avoid = false;
	/**
	 * When true, the minimum zoom is 0.1 instead of 1, and moveTo pans directly.
	 */
	private boolean freeMove = false;
	/**
	 * Equality and hash are based on this name when it is not null.
	 */
	private String name = null;
	private int maskColor;
	private boolean maskColorEnabled;
	
	private MotionEvent lastTouchEvent; 
	public ImageLayout(Context context) {
		super(context, null);
		this.order=0;
		this.point=0;
		this.screenWidth = DisplayScaler.getScaleForWidthRatio(getContext());
		this.screenHeight = DisplayScaler.getScaleForWidth(getContext());
		initListeners();
	}

	public void setOrder(int value)
	{
		this.order=value;
	}

	public  int getOrder()
	{
		return order;
	}

	public int getPoint(){
		return point;
	}

	public void setPoint(int value){
		this.point=value;
	}

	public ImageLayout(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		this.order=0;
		this.point=0;
		this.screenWidth = DisplayScaler.getScaleForWidthRatio(getContext());
		this.screenHeight = DisplayScaler.getScaleForWidth(getContext());
		initListeners();
	}

	/**
	 * The long-click handler returns false, so long clicks are not consumed. Single taps are
	 * routed to this object.
	 */
	private void initListeners() {
		setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(final View v) {
				return false;
			}
		});
		setSingleTapListener(this);
	}

	public BitmapItem getBitwithuri() {
		return bitmapInfo;
	}
	public void setBitwithuri(final BitmapItem bitmapInfo) {
		this.bitmapInfo = bitmapInfo;
	}

	/**
	 * Keeps the bitmap and mirrors it into bitmapInfo. The display type is set before the base
	 * call so that it is already in effect when the base class installs the bitmap.
	 */
	@Override
	public void setBitmapWithZoom(final Bitmap bitmap,
			final Matrix initial_matrix, final float minZoom,
			final float maxZoom) {
		this.bitmap = bitmap;
		if (bitmapInfo != null){
			bitmapInfo.setBitmap(bitmap);
		}
		setDisplayType(ImageViewTouchBase.DisplayType.NONE);
		super.setBitmapWithZoom(bitmap, initial_matrix, minZoom, maxZoom);
	}

	/**
	 * The zoom range is 0.1 to 4 in free-move mode and 1 to 4 otherwise, and no initial matrix is
	 * passed.
	 */
	@Override
	public void setImageBitmap(final Bitmap bitmap) {
		if(freeMove) {
			setBitmapWithZoom(bitmap, null, 0.1f, 4f);
		}else {
			setBitmapWithZoom(bitmap, null, 1f, 4f);
		}
	}

	public void setBitmap(final Bitmap bitmap, final Matrix m) {
		if(freeMove) {
			setBitmapWithZoom(bitmap, m, 0.1f, 4f);
		}else {
			setBitmapWithZoom(bitmap, m, 1f, 4f);
		}
	}

	/**
	 * Rotation is reduced modulo 360, so 450 rotates by 90 and -90 stays -90. A new filtered
	 * bitmap is rotated about the centre, and it replaces the argument only when that rotation is
	 * not zero.
	 */
	public void setRotatedBitmap(Bitmap bitmap, final Matrix m) {
		if (bitmapInfo != null && bitmapInfo.getRotation() % 360 != 0) {
			int rotation = bitmapInfo.getRotation() % 360;
			Matrix matrix = new Matrix();
			matrix.postRotate(rotation, bitmap.getWidth() / 2,
					bitmap.getHeight() / 2);
			bitmap = Bitmap.createBitmap(bitmap, 0, 0,
					bitmap.getWidth(), bitmap.getHeight(), matrix,
					true);
		}
		setBitmap(bitmap, m);
	}

	/**
	 * Places a same-sized copy exactly over the visible bitmap. Example: location (100,200) and
	 * bitmap rect (10,20,310,420) give a 300x400 copy at (110,220,410,620). The bitmap, display
	 * matrix, mask, filter and bitmapInfo references are handed to the copy, and its name matches,
	 * so it equals this layout.
	 */
	public SwitchLedsLayout createCopy() {
		SwitchLedsLayout replaceNew = new SwitchLedsLayout(getContext());
		RectF locationRect = new RectF();
		getLocationRect(locationRect);
		float height = getBitmapRect().bottom - getBitmapRect().top;
		float width = getBitmapRect().right - getBitmapRect().left;

		locationRect.set(locationRect.left + getBitmapRect().left,
				locationRect.top + getBitmapRect().top, locationRect.left
						+ getBitmapRect().left + width, locationRect.top
						+ getBitmapRect().top + height);
		replaceNew.width = width;
		replaceNew.height = height;
		replaceNew.setLocationRect(locationRect);
		replaceNew.setName(this.getName());
		replaceNew.setBitmapWithZoom(bitmap, this.getDisplayMatrix(), 1f, 4f);
		replaceNew.setImageLayout(this);
		replaceNew.setIsMaskColor(maskColorEnabled);
		replaceNew.setMaskColor(maskColor);
		replaceNew.setOriImageUri(oriImageUri);
		replaceNew.setImageSize(imageSize);
		replaceNew.setGpuFilterType(gpuFilterType);
		replaceNew.setBitwithuri(bitmapInfo);
		return replaceNew;
	}
	/**
	 * Centres a copy on pointF, which is in this view's coordinates and is shifted into parent
	 * coordinates in place. When no bitmap rect exists, the copy is returned empty.
	 */
	public SwitchLedsLayout createLayoutAt(final PointF pointF) {
		SwitchLedsLayout replaceNew = new SwitchLedsLayout(getContext());
		RectF locationRect = new RectF();
		getLocationRect(locationRect);
		if (getBitmapRect() == null)
			return replaceNew;
		float height = getBitmapRect().bottom - getBitmapRect().top;
		float width = getBitmapRect().right - getBitmapRect().left;
		// keep the copy within 500 px on its longer side
		if (height > 500) {
			width = width * 500 / height;
			height = 500;
		}
		if (width > 500) {
			height = height * 500 / width;
			width = 500;
		}

		pointF.x += locationRect.left;
		pointF.y += locationRect.top;
		locationRect.set(pointF.x - width / 2, pointF.y - height / 2, pointF.x
				+ width / 2, pointF.y + height / 2);
		replaceNew.width = width;
		replaceNew.height = height;
		replaceNew.setLocationRect(locationRect);
		replaceNew.setName(this.getName());
		replaceNew.setBitmapWithZoom(bitmap, this.getDisplayMatrix(), 1f, 4f);
		replaceNew.setImageLayout(this);
		replaceNew.setIsMaskColor(maskColorEnabled);
		replaceNew.setMaskColor(maskColor);
		replaceNew.setOriImageUri(oriImageUri);
		replaceNew.setImageSize(imageSize);
		replaceNew.setGpuFilterType(gpuFilterType);
		replaceNew.setBitwithuri(bitmapInfo);
		return replaceNew;
	}

	/**
	 * Copies rect, rebuilds innerRect with the current padding, and replaces the layout params.
	 * The listener gets the caller's rect.
	 */
	@Override
	public void setLocationRect(final RectF rect) {
		if (initialRect == null)
			initialRect = new RectF(rect);
		locationRect = new RectF(rect);
		innerRect = new RectF();
		innerRect.left = locationRect.left + paddingLayout;
		innerRect.right = locationRect.right - paddingLayout;
		innerRect.top = locationRect.top + paddingLayout;
		innerRect.bottom = locationRect.bottom - paddingLayout;
		applyLayoutParams();
		if (layoutListener != null) {
			layoutListener.setLocationRect(rect);
		}
	}

	/**
	 * Only locationRect is restored. innerRect and the layout params keep their current values.
	 */
	public void resetLocationRect() {
		locationRect = new RectF(initialRect);
	}

	@Override
	public void getLocationRect(final RectF rect) {
		rect.set(locationRect);
	}

	@Override
	public float distanceTo(final LayoutElement another) {
		return 0;
	}

	/**
	 * Moves the top edge by distance. Params change only while the inner rect is not inverted.
	 * Height is truncated and one pixel is added, so 99.5 becomes 100. The params object is edited
	 * in place.
	 */
	@Override
	public void adjustTop(final float distance) {
		locationRect.top += distance;
		innerRect.top += distance;

		if (innerRect.top < innerRect.bottom) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.getLayoutParams();
			params.topMargin = (int) innerRect.top;
			params.height = (int) (innerRect.height() + 1);
		}

		if (layoutListener != null) {
			layoutListener.adjustTop(distance);
		}
	}

	@Override
	public void adjustLeft(final float distance) {
		locationRect.left += distance;
		innerRect.left += distance;

		if (innerRect.left < innerRect.right) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.getLayoutParams();
			params.leftMargin = (int) innerRect.left;
			params.width = (int) (innerRect.width() + 1);
		}

		if (layoutListener != null) {
			layoutListener.adjustLeft(distance);
		}
	}

	/**
	 * The left margin is not touched here, so only the width follows the moved right edge.
	 */
	@Override
	public void adjustRight(final float distance) {
		locationRect.right += distance;
		innerRect.right += distance;

		if (innerRect.left < innerRect.right) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.getLayoutParams();
			params.width = (int) (innerRect.width() + 1);
		}

		if (layoutListener != null) {
			layoutListener.adjustRight(distance);
		}
	}

	/**
	 * Only the height follows the moved bottom edge, and the top margin stays where it is.
	 */
	@Override
	public void adjustBottom(final float distance) {
		locationRect.bottom += distance;
		innerRect.bottom += distance;

		if (innerRect.top < innerRect.bottom) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.getLayoutParams();
			params.height = (int) (innerRect.height() + 1);
		}

		if (layoutListener != null) {
			layoutListener.adjustBottom(distance);
		}
	}

	/**
	 * Links are only passed on to the listener, and nothing is done when there is none.
	 */
	@Override
	public void linkRightLayout(final LayoutElement another) {
		if (layoutListener != null) {
			layoutListener.linkRightLayout(another);
		}
	}

	@Override
	public void linkBottomLayout(final LayoutElement another) {
		if (layoutListener != null) {
			layoutListener.linkBottomLayout(another);
		}
	}

	@Override
	public void linkLeftLayout(final LayoutElement another) {
		if (layoutListener != null) {
			layoutListener.linkLeftLayout(another);
		}
	}

	@Override
	public void linkTopLayout(final LayoutElement another) {
		if (layoutListener != null) {
			layoutListener.linkTopLayout(another);
		}
	}

	/**
	 * x and y are parent coordinates. The SVG renderer is tested in local coordinates by
	 * subtracting the cell origin. Otherwise RectF.contains excludes the right and bottom edges.
	 */
	@Override
	public boolean containsPoint(final float x, final float y) {
		if (getLayoutDraw() instanceof SvgClipRenderer) {
			return ((SvgClipRenderer) getLayoutDraw()).hitTest(
					x - locationRect.left, y - locationRect.top);
		} else {
			RectF rect = new RectF();
			getLocationRect(rect);
			return rect.contains(x, y);
		}
	}

	@Override
	public void setName(final String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	/**
	 * Two layouts with the same non-null name are equal even when they are different objects. This
	 * matches hashCode.
	 */
	@Override
	public boolean equals(final Object o) {
		if (o instanceof LayoutElement) {
			return name != null ? name.equals(((LayoutElement) o).getName()) : this == o;
		} else {
			return this == o;
		}
	}

	@Override
	public int hashCode() {
		return name != null ? name.hashCode() : System.identityHashCode(this);
	}

	/**
	 * In free-move mode, scrollRect is only scratch storage for the offsets, which are panned
	 * without the base class handling.
	 */
	@Override
	public void moveTo(final double d, final double e) {
		if(freeMove) {
			scrollRect.set((float) d, (float) e, 0, 0);
			panBy(scrollRect.left, scrollRect.top);
		}else {
			super.moveTo(d, e);
		}
	}

	/**
	 * layoutPuzzle must be set before any touch, since getVisible is called on it with no null
	 * check. Local event coordinates are offset by the cell origin to test in parent coordinates.
	 */
	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		lastTouchEvent = event;
		if (layoutPuzzle.getVisible() == false)
			return false;
		boolean consumed = false;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			consumed = containsPoint(event.getX() + locationRect.left, event
					.getY() + locationRect.top);
			if (consumed) {
				super.onTouchEvent(event);
			}
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			consumed = containsPoint(event.getX() + locationRect.left, event
					.getY() + locationRect.top);
			if (!consumed) {
				if(this.point>1){
					this.point=0;
				}else {
                    if (layoutPuzzle != null) {
                        this.layoutPuzzle.setEnabled(true);
                        this.layoutPuzzle.applyImagePoint(this, new PointF(event.getX(), event.getY()));
                    }
                } 
				return false;
			} else {
				super.onTouchEvent(event);
				if (layoutPuzzle != null) {
					this.layoutPuzzle.setEnabled(false);
				}
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			if (layoutPuzzle != null)
				this.layoutPuzzle.setEnabled(true);
			super.onTouchEvent(event);
		}

		return consumed;
	}

	/**
	 * With a renderer, the darkening overlay and the mask are skipped. Without one, the mask is
	 * drawn after the darkening overlay, so it ends up on top.
	 */
	@Override
	public void onDraw(final Canvas canvas) {
		if (layoutDraw != null) {
			layoutDraw.drawOn(canvas);
		} else {
			super.onDraw(canvas);
			if (isAvoid()) {
				canvas.drawColor(Color.parseColor("#99000000"));
			}
			if (maskColorEnabled) {
				canvas.drawColor(maskColor);
			}
		}
	}



	public void setLayoutPuzzle(final CollageModel puzzle) {
		this.layoutPuzzle = puzzle;
	}

	public Bitmap getmBitmap() {
		return bitmap;
	}

	/**
	 * The previous bitmap is only dereferenced, never recycled. The view's displayed image does
	 * not change here.
	 */
	public void setmBitmap(final Bitmap mBitmap) {
		if (this.bitmap != null && this.bitmap != mBitmap
				&& !this.bitmap.isRecycled()) {
			this.bitmap = null;
		}
		if (bitmapInfo != null) {
			bitmapInfo.setBitmap(mBitmap);
		}
		this.bitmap = mBitmap;
	}

	public void setLayoutListener(final LayoutElement listener) {
		this.layoutListener = listener;
	}

	@Override
	public void notifySelected() {
		if (selectedListener != null) {
			selectedListener.onSelected(this);
		}
	}

	public void getInnerRect(final RectF rect) {
		rect.set(innerRect);
	}

	public void setSelectedLayoutListener(
			final ImageLayout.SelectedListener layoutListener) {
		this.selectedListener = layoutListener;
	}

	/**
	 * Mirrors the display and records the flip in bitmapInfo. The Only variants mirror without
	 * recording it.
	 */
	public void flipVertical() {
		scaleBy(1f, -1f);
		applyScale(getScale());
		invalidate();
		if (bitmapInfo != null)
			bitmapInfo.flipVertical();
	}

	public void flipHorizontal() {
		scaleBy(-1f, 1f);
		applyScale(getScale());
		invalidate();
		if (bitmapInfo != null)
			bitmapInfo.flipHorizontal();
	}

	public void flipVerticalOnly() {
		scaleBy(1f, -1f);
		applyScale(getScale());
		invalidate();
	}

	public void flipHorizontalOnly() {
		scaleBy(-1f, 1f);
		applyScale(getScale());
		invalidate();
	}

	public void resetMatrix() {
		resetDisplay();
		applyScale(getScale());
		invalidate();
	}

	/**
	 * Pans by half the size difference, truncated. Example: a bitmap 800 tall in a 600-tall view
	 * pans by 100.
	 */
	public void alignImage(final boolean vertical) {
		if (vertical) {
			if (bitmap != null)
				panBy(0,
						(int) ((bitmap.getHeight() - getHeight()) / 2));
		} else {
			if (bitmap != null)
				panBy(
						(int) ((bitmap.getWidth() - getWidth()) / 2),
						0);
		}
	}

	public float getPaddingLayout() {
		return paddingLayout;
	}

	/**
	 * setLocationRect must have run first, because innerRect is used here. For a PathDrawable the
	 * field keeps its old value, so innerRect is rebuilt with the old padding.
	 */
	public void setPaddingLayout(final float paddingLayout) {
		if (layoutDraw instanceof PathDrawable) {
			((PathDrawable) layoutDraw).setPadding(paddingLayout);
		} else {
			this.paddingLayout = paddingLayout;
		}
		innerRect.left = locationRect.left + this.paddingLayout;
		innerRect.right = locationRect.right - this.paddingLayout;
		innerRect.top = locationRect.top + this.paddingLayout;
		innerRect.bottom = locationRect.bottom - this.paddingLayout;
		updateLayoutParams();
	}

	/**
	 * Rounds to the nearest pixel and edits the existing params in place. An inverted inner rect
	 * leaves them unchanged.
	 */
	private void updateLayoutParams() {
		if (innerRect.left <= innerRect.right
				&& innerRect.top <= innerRect.bottom) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.getLayoutParams();
			params.leftMargin = (int) (innerRect.left + 0.5f);
			params.topMargin = (int) (innerRect.top + 0.5f);
			params.width = (int) (innerRect.width() + 0.5f);
			params.height = (int) (innerRect.height() + 0.5f);
		}
	}

	/**
	 * The truncated sizes passed to the constructor are overwritten by rounded ones. For example,
	 * a width of 99.6 becomes 100.
	 */
	private void applyLayoutParams() {

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				(int) innerRect.width(), (int) innerRect.height());
		params.leftMargin = (int) (innerRect.left + 0.5f);
		params.topMargin = (int) (innerRect.top + 0.5f);
		params.width = (int) (innerRect.width() + 0.5f);
		params.height = (int) (innerRect.height() + 0.5f);
		this.setLayoutParams(params);
	}

	public ClipRenderer getLayoutDraw() {
		return layoutDraw;
	}

	public void setLayoutDraw(final ClipRenderer layoutDraw) {
		this.layoutDraw = layoutDraw;
	}

	public LayoutOptions getImageExtras() {
		return imageExtras;
	}

	public void setImageExtras(final LayoutOptions imageExtras) {
		this.imageExtras = imageExtras;
	}

	public boolean isAvoid() {
		return avoid;
	}

	public void setIsAvoid(final boolean avoid) {
		this.avoid = avoid;
	}

	public boolean isMaskColor() {
		return maskColorEnabled;
	}

	public void setIsMaskColor(final boolean avoid) {
		this.maskColorEnabled = avoid;
	}

	public int getMaskColor() {
		return maskColor;
	}

	public void setMaskColor(final int color) {
		this.maskColor = color;
	}
	
	public Uri getOriImageUri() {
		return oriImageUri;
	}

	public void setOriImageUri(final Uri oriImageUri) {
		this.oriImageUri = oriImageUri;
	}

	public int getImageSize() {
		return imageSize;
	}

	public void setImageSize(final int imageSize) {
		this.imageSize = imageSize;
	}

	public FilterParams getGpuFilterType() {
		return gpuFilterType;
	}

	public void setGpuFilterType(final FilterParams gpuFilterType) {
		this.gpuFilterType = gpuFilterType;
	}
	/**
	 * Affects later setImageBitmap, setBitmap and moveTo calls, not the zoom range of a bitmap
	 * already installed.
	 */
	public void setFreeMove(final boolean value) {
		freeMove = value;
	}
}
