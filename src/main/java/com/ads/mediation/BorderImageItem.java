/*
 * An ImageLayer that keeps the assigned source bitmap plus a display bitmap derived from it by the
 * current style, and draws the display bitmap through the inherited transform and paint. setBitmap
 * and setStyle feed applyStyle. Under styleNone it reuses the source as is; otherwise it paints a
 * new same-size bitmap with a fill and draws the source scaled inside a small padding. draw can
 * stroke a border outline first, built from the source's corners mapped through the transform, so
 * the outline follows rotation and scale. The gradient and the border paint are built lazily and
 * then cached.
 */
package com.ads.mediation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.net.Uri;

import grid.photocollage.piceditor.pro.collagemaker.application.FotoCollageApplication;

public class BorderImageItem extends ImageLayer {
	
	private BitmapItem owner;
	private boolean visibleBorder;
	private float borderWidth;
	private int borderColor;
	private boolean gradientBorder;
	private boolean flipHorizontal;
	private boolean flipVertical;
	
	public final int styleLine;
	public final int styleFrame;
	public final int styleNone;
	public final int styleShadow;
	
	/**
	 * Built on the first drawBorder call and reused afterwards; its stroke width is read from
	 * borderWidth only at that moment.
	 */
	private Paint borderPaint;
	
	/**
	 * Created once, by drawBorder or applyStyle, spanning the display bitmap's size at that time.
	 * It is shared by the gradient border and the line-style background, and is not rebuilt when
	 * the bitmap changes.
	 */
	private Shader gradient;
	
	private int style;
	
	/**
	 * Same object as bitmap under styleNone; otherwise a separate padded copy that applyStyle
	 * replaces.
	 */
	private Bitmap displayBitmap;//bitmap which was applied style
	
	public boolean mirroredFlag = false;
	public int mirrored;
	
	public boolean isBorderVisible() {
		return visibleBorder;
	}
	
	public void setBorderVisible(boolean visibleBorder) {
		this.visibleBorder = visibleBorder;
	}
	
	public boolean isGradientBorder() {
		return gradientBorder;
	}
	
	public void setGradientBorder(boolean gradientBorder) {
		this.gradientBorder = gradientBorder;
	}
	
	public boolean isHorizontalFlip() {
		return flipHorizontal;
	}
	
	public void setHorizontalFlip(boolean flip) {
		this.flipHorizontal = flip;
	}
	
	//image uri
	private Uri imageUri;
	
	public void setImageUri(Uri imageUri){
		this.imageUri = imageUri;
	}
	
	public Uri getImageUri(){
		return this.imageUri;
	}
	
	public boolean isVerticalFlip() {
		return flipVertical;
	}
	public void setVerticalFlip(boolean flip) {
		this.flipVertical = flip;
	}
	
	public int getBorderColor() {
		return borderColor;
	}
	public void setBorderColor(int color) {
		this.borderColor = color;
	}
	
	public void setBorderWidth(float borderWidth) {
		this.borderWidth = borderWidth;
	}
	
	public void setMirrored(boolean mirroredFlag, int mirrored)
    {
        this.mirroredFlag = mirroredFlag;
        this.mirrored = mirrored;
    }
	
	public BorderImageItem(int scaleMode) {
		super(scaleMode);
		styleFrame = 3;
		styleLine = 1;
		styleNone = 0;
		styleShadow = 2;
		style = styleNone;
		this.gradientBorder = false;
		mirroredFlag = false;
		this.visibleBorder = true;
		this.borderColor = 0xffffffff;
		this.borderWidth = 2;
	}
	
	/**
	 * Locking also hides the border, and unlocking does not bring it back; setBorderVisible(true)
	 * is needed for that. draw separately skips the border while locked.
	 */
	@Override
	public void setLocked(boolean locked) {
		super.setLocked(locked);
		visibleBorder = false;
	}
	
	/**
	 * Nothing is drawn until a display bitmap exists. The draw filter adds anti-aliasing and
	 * bitmap filtering to later draws on this canvas, including the bitmap draw whose paint
	 * setBitmap left with both flags off.
	 */
	@Override
	public void draw(Canvas canvas) {
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG));
		
		if (displayBitmap != null) {
			if(!this.locked)//if locked dont show border
				if (visibleBorder) {
					// The border goes down before the bitmap, so the image covers the inner part
					// of the stroke and only the outer band shows.
					drawBorder(canvas);
				}
			canvas.drawBitmap(displayBitmap, transform, paint);
		} 
	}
	
	/**
	 * Re-renders only when the value actually changes; setting the current style again keeps the
	 * existing display bitmap.
	 */
	public void setStyle(int style) {
		if (this.style != style) {
			this.style = style;
			applyStyle();
		}
	}
	
	public void drawBorder(Canvas canvas) {
		if (borderPaint == null) {
			borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			borderPaint.setStrokeWidth(borderWidth);
			borderPaint.setStyle(Paint.Style.STROKE);
		}
		
		// While a shader is set it supplies the stroke's colours, and setColor below still
		// contributes the alpha.
		if (gradientBorder) {
			if (gradient == null) {
				gradient = new LinearGradient(0, 0, displayBitmap.getWidth(), displayBitmap.getHeight(),
					new int[] {Color.parseColor("#f93522"), Color.parseColor("#f7f03e"), Color.parseColor("#43ef78"), Color.parseColor("#3288f9")},
					null, Shader.TileMode.MIRROR);
			}
			borderPaint.setShader(gradient);
		} else {
			borderPaint.setShader(null);
		}
		borderPaint.setColor(borderColor);
		
		// Corners come from the source bitmap, which applyStyle keeps the same size as the display
		// bitmap, so the outline matches what is drawn.
		float w = bitmap.getWidth();
		float h = bitmap.getHeight();
		
		// Pushes each corner outward by a third of the stroke width. With the default width 2,
		// delta is about 0.67, so a 100×80 bitmap is outlined from (-0.67, -0.67) to (100.67,
		// 80.67) before mapping.
		float delta = borderWidth / 3;
		
		float x1 = 0 - delta;
		float y1 = 0 - delta;
		
		float x2 = w + delta;

		float y2 = 0 - delta;

		float x3 = w + delta;
		float y3 = h + delta;

		float x4 = 0 - delta;

		float y4 = h + delta;

		float points[] = new float[] { 
				x1, y1, // top-left
				x2, y2, // top-right
				x3, y3, // bottom-right
				x4, y4  // bottom-left
		};
		
		// Mapping the points, instead of concatenating the transform onto the canvas, puts the
		// outline in canvas coordinates, so the stroke width is not scaled with the image.
		transform.mapPoints(points);
		
		Path path = new Path();
		path.moveTo(points[0], points[1]);
		path.lineTo(points[2], points[3]);
		path.lineTo(points[4], points[5]);
		path.lineTo(points[6], points[7]);
		path.close();
		
		canvas.drawPath(path, borderPaint);
	}
	
	/**
	 * Replaces the source, rebuilds the display bitmap for the current style, then derives the
	 * scale limits from the longer side.
	 */
	@Override
	public void setBitmap(Bitmap image) {
		if (bitmap != null) {
			bitmap = null;
			displayBitmap = null;
		}
		bitmap = image;
		if (style == styleNone) {
			displayBitmap = bitmap;
		} else {
			applyStyle();
		}
		
		if (bitmap != null) {
			// Divides the reference size by the longer side. For example, with referenceWidth
			// 1000, a 500×250 bitmap gives maxScaleX = 1000 / 500 = 2.
			maxScaleX = LayerTransform.referenceWidth / Math.max(bitmap.getWidth(), bitmap.getHeight());
			maxScaleY = LayerTransform.referenceHeight / Math.max(bitmap.getWidth(), bitmap.getHeight());
		}
		paint.setAntiAlias(false);
		paint.setFilterBitmap(false);
	}
	
	public Bitmap getDisplayBitmap() {
		return displayBitmap;
	}
	
	/**
	 * Under styleNone the display bitmap is just the source. Otherwise a fresh bitmap of the
	 * source's size is filled with the style's background, and the source is drawn scaled into it,
	 * inset by the padding on every side.
	 */
	public void applyStyle() {
		if (style == styleNone) {
			displayBitmap = null;
			displayBitmap = bitmap;
			return;
		}
		
		Paint background = new Paint();
		
		// A style value outside the four constants keeps the default Paint colour, opaque black.
		if (style == styleShadow) {
			background.setColor(Color.WHITE);
		} else if (style == styleFrame) {
			background.setColor(Color.BLACK);
		} else if (style == styleLine) {
			if (gradient == null) {
				gradient = new LinearGradient(0, 0, displayBitmap.getWidth(), displayBitmap.getHeight(),
					new int[] {Color.parseColor("#f93522"), Color.parseColor("#f7f03e"), Color.parseColor("#43ef78"), Color.parseColor("#3288f9")},
					null, Shader.TileMode.MIRROR);
			}
			background.setShader(gradient);
		}
		
		// Inset applied on each side. If it comes to 6 px, a 200×200 source is drawn into the rect
		// from (6,6) to (194,194), 188×188, leaving a 6 px band of background around it.
		int padding = DisplayUtil2.dpToPx(FotoCollageApplication.appContext, 3);
		
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		
		Bitmap displayBitmap = null;
		// Retries with ARGB_4444, half the memory per pixel, when the full-colour bitmap cannot be
		// allocated.
		try {
			displayBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		} catch (OutOfMemoryError e) {
			displayBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
		}
		
		Canvas canvas = new Canvas(displayBitmap);
		
		Rect rect = new Rect(0, 0, w, h);
		canvas.drawRect(rect, background);
		rect = new Rect(padding, padding, w - padding, h - padding);
		Paint resultPaint = new Paint();
		resultPaint.setAntiAlias(true);
		canvas.drawBitmap(bitmap, null, rect, resultPaint);
		
		this.displayBitmap = null;
		this.displayBitmap = displayBitmap;
	}
	
	public BitmapItem getOwner() {
		return owner;
	}
	
	public void setOwner(BitmapItem owner) {
		this.owner = owner;
	}
}
