/*
 * Draws a detached copy of an ImageLayout cell that another layout's createCopy or createLayoutAt
 * fills with width, height, bitmap and a link back to the source. It takes every touch, moves by
 * margins when an edge is adjusted, and in onDraw stretches its bitmap to width by height using
 * the source layout's image matrix.
 */
package grid.photocollage.piceditor.pro.collagemaker.newsticker.collagelib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import grid.photocollage.piceditor.pro.collagemaker.newsticker.collagelib.core.ImageLayout;

public class SwitchLedsLayout extends ImageLayout {
	public float width = 0;
	public float height = 0;
	private ImageLayout imageLayout;

	/**
	 * Unlike the two-argument constructor, this one leaves the scale type unchanged, and it is the
	 * one the copy factories use.
	 */
	public SwitchLedsLayout(Context context) {
		super(context, null);
	}
	public SwitchLedsLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ImageView.ScaleType.FIT_XY);
	}

	/**
	 * Claims every touch without calling the base class, so a copy never pans, zooms or reaches
	 * the collage touch routing.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}

	/**
	 * Each adjust method moves a margin by the absolute value of f, so the sign is ignored: top
	 * and left subtract, right and bottom add. The copy is shifted, not resized.
	 */
	@Override
	public void adjustTop(float f) {

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.getLayoutParams();
		params.topMargin -= (int) Math.abs(f);
		this.setLayoutParams(params);
	}

	@Override
	public void adjustLeft(float f) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.getLayoutParams();
		params.leftMargin -= (int) Math.abs(f);
		this.setLayoutParams(params);
	}

	@Override
	public void adjustRight(float f) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.getLayoutParams();
		params.leftMargin += (int) Math.abs(f);
		this.setLayoutParams(params);
	}

	@Override
	public void adjustBottom(float f) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.getLayoutParams();
		params.topMargin += (int) Math.abs(f);
		this.setLayoutParams(params);
	}

	public ImageLayout getImageLayout() {
		return imageLayout;
	}

	public void setImageLayout(ImageLayout imageLayout) {
		this.imageLayout = imageLayout;
	}

	/**
	 * setImageLayout must have been called before any draw that gets past the checks. Example: a
	 * 1000x500 bitmap with width and height 250 gets scale 0.25 by 0.5.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		Bitmap contentImage = getmBitmap();

		if (contentImage == null || contentImage.isRecycled()) {
			return;
		}

		if (canvas == null) {
			return;
		}

		if (width == 0f || height == 0f) {
			return;
		}

		// stretch the bitmap to the copy's own size
		imageLayout.getImageMatrix().setScale(width / contentImage.getWidth(),
				height / contentImage.getHeight());

		canvas.drawBitmap(contentImage, imageLayout.getImageMatrix(), null);
	}

}
