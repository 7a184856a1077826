/*
 * Manages the decorative images drawn around one TextOverlay: a frame, side pieces and horizontal
 * strips, each a Drawable whose rectangle is derived from the text's size and per-decoration
 * margins. Callers add decorations, call updateBounds so each piece recomputes its rectangle and
 * the combined box is refreshed, then call draw with a canvas offset; draw uses whatever
 * rectangles the last update produced. setAlpha pushes one alpha value to every decoration, and
 * clear releases each drawable before emptying the list and shrinking the combined box to zero.
 */
package com.ads.mediation;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.Iterator;

public class TextDecorations {
	//Bounds here tells about size of text decoration so we can use its size by render data.
	private Rect bounds;
	//List of all decorations.
	private ArrayList<Decoration> decorations;
	private Paint paint;
	private TextOverlay textLayer;
	
	public TextDecorations(TextOverlay textLayer) {
		bounds = new Rect();
		decorations = new ArrayList<Decoration>();
		paint = new Paint();
		this.textLayer = textLayer;
	}
	
	/**
	 * Updates the combined bounds rectangle of all decorations. 
	 */
	public void updateBounds() {
		if (decorations == null) {
			return;
		}
		
		Iterator<Decoration> it;
		Decoration decorCur;
		// Edges start at 0, and an edge still at 0 is seeded from the current decoration before
		// the min/max tests widen it; lefts of -12 then 5 give -12, rights of 200 then 230 give
		// 230.
		float left = 0;
		float right = 0;
		float top = 0;
		float bottom = 0;
		try {
			it = decorations.iterator();
			while (it.hasNext()) {
				try {
					decorCur = it.next();
					decorCur.updateBounds();
					//Set each side containing the largest Decoration values.
					if (left == 0.0f) {
						left = decorCur.getBounds().left;
					}
					if (right == 0.0f) {
						right = decorCur.getBounds().right;
					}
					if (top == 0.0f) {
						top = decorCur.getBounds().top;
					}
					if (bottom == 0.0f) {
						bottom = decorCur.getBounds().bottom;
					}
					
					if (left > decorCur.getBounds().left) {
						left = decorCur.getBounds().left;
					}
					if (right < decorCur.getBounds().right) {
						right = decorCur.getBounds().right;
					}
					if (top > decorCur.getBounds().top) {
						top = decorCur.getBounds().top;
					}
					if (bottom < decorCur.getBounds().bottom) {
						bottom = decorCur.getBounds().bottom;
					}
				} catch (Exception e) {
					e.printStackTrace();
					// A failing decoration stores the edges gathered so far and the loop moves on
					// to the next one.
					bounds.set((int)left, (int)top, (int)right, (int)bottom);
				}
	        }
		}
		catch (Exception e) {
			e.printStackTrace();
			// If the iteration itself fails, the combined box collapses to zero.
			bounds.set(0, 0, 0, 0);
			left = 0.0f;
			right = 0.0f;
			top = 0.0f;
			bottom = 0.0f;
		}
		
		bounds.set((int)left, (int)top, (int)right, (int)bottom);		
	}
	
	/**
	 * Draws all decorations on given canvas.
	 * @param canvas Android canvas object.
	 * @param x offset in horizontal.
	 * @param y offset in vertical.
	 */
	public void draw(Canvas canvas, int x, int y) {
		Iterator<Decoration> it;
		if (decorations == null) {
			return;
		}
		
		try {
			it = decorations.iterator();
			while (it.hasNext()) {
	        	// Each decoration offsets its own rectangle by (x, y); an exception here stops the
	        	// remaining decorations from drawing.
	        	it.next().draw(canvas, x, y);
	        }
		} catch (Exception e) {
			 e.printStackTrace();
		}
	}
	
	/**
	 * Returns combined bounds rect of all text decorations.
	 */
	public Rect getBounds() {
		return bounds;
	}
	
	/**
	 * Set new decorations to text. 
	 */
	public void addDecorations(FrameDecoration frDecor, LeftDecoration leftDecor, BottomDecoration bottomDecor, RightDecoration rightDecor, TopDecoration topDecor) {
		//In case if user do not set decoration we do not add it to decorations list.
		if (frDecor != null) {
			// Null arguments are skipped; list order (frame, left, bottom, right, top) is drawing
			// order, so later pieces paint over earlier ones.
			decorations.add(frDecor);
		}
		
		if (leftDecor != null) {
			decorations.add(leftDecor);
		}
		
		if (bottomDecor != null) {
			decorations.add(bottomDecor);
		}
		
		if (rightDecor != null) {
			decorations.add(rightDecor);
		}
		
		if (topDecor != null) {
			decorations.add(topDecor);
		}
	}
	
	/**
	 * Removes all decorations from the list.
	 */
	public void clear() {
		if (decorations != null) {
			for(Decoration decor : decorations) {
				// Releasing recycles bitmap-backed drawables, so the same Drawable objects must
				// not be added again after clear.
				decor.release();
			}
		}
		decorations.clear();
		updateBounds();
	}

	public int getAlpha() {
		return paint.getAlpha();
	}

	public void setAlpha(int alpha){
		paint.setAlpha(alpha);
		for(Decoration decoration : decorations){
			decoration.setAlpha(alpha);
		}
	}

	
	/**
	 * Base for one decoration: subclasses fill bounds in updateBounds from their margins, and draw
	 * paints the drawable over that rectangle shifted by the given offset.
	 */
	public static abstract class Decoration {
		//Bounds used to share info with TextDecorations about size of decorated text.
		protected RectF bounds;
		protected RectF margins;
		protected Drawable drawable;
		protected TextOverlay textLayer;
		
		public void draw(Canvas canvas, int x, int y) {
			// Nothing is drawn for empty text, so a rectangle computed for empty content only
			// affects the combined bounds.
			if (canvas == null ||
				drawable == null ||
				bounds == null || 
				textLayer.getContent().length() == 0) {
				return;
			}
			
			drawable.setBounds((int)bounds.left + x, (int)bounds.top + y, x + (int)bounds.right, y + (int)bounds.bottom);
			drawable.draw(canvas);
		}
		
		public abstract void updateBounds();
		
		/**
		 * Return decoration bounds.
		 */
		public RectF getBounds() {
			return bounds;
		}
		
		/**
		 * Release decoration drawable.
		 */
		public void release() {
			// Call at most once: the drawable is null afterwards, and draw and setAlpha then do
			// nothing.
			drawable.setCallback(null);
			if (drawable instanceof BitmapDrawable) {
				((BitmapDrawable) drawable).getBitmap().recycle();
			}
			drawable = null;
		}

		public void setAlpha(int alpha){
			if(drawable != null){
				drawable.setAlpha(alpha);
			}
		}
	}
	
	/**
	 * Frame decoration class is used to draw frames around text.
	 */
	public static class FrameDecoration extends Decoration {
		public FrameDecoration(TextOverlay textLayer, Drawable drw, Rect margins) {
			this.textLayer = textLayer;
			drawable = drw;
			this.margins = new RectF(DisplayUtil2.dpToPx(textLayer.getContext(), margins.left),
									 DisplayUtil2.dpToPx(textLayer.getContext(), margins.top),
									 DisplayUtil2.dpToPx(textLayer.getContext(), margins.right),
									 DisplayUtil2.dpToPx(textLayer.getContext(), margins.bottom));
			bounds = new RectF();
		}
		
		@Override
		public void updateBounds() {
			if (textLayer.getContent().length() != 0) {
				// The arithmetic reduces to right = text width + right margin and bottom = text
				// height + bottom margin; with width 200 and both side margins 10, the box spans
				// 10..210.
				bounds.set(margins.left, 
	  					   margins.top, 
	  					   margins.left + (textLayer.getBounds().width() - margins.left + margins.right), 
	  					   margins.top + (textLayer.getBounds().height() - margins.top +margins.bottom));
			}
			else {
				// With no text the frame becomes a placeholder at the origin, half as wide as it
				// is tall, sized from 30 passed through dpToPx.
				int emptySize = (int) DisplayUtil2.dpToPx(textLayer.getContext(), 30);
				bounds.set(0, 0, emptySize / 2, emptySize);
			}
		}
	}
	
	public static class BottomDecoration extends Decoration {
		public BottomDecoration(TextOverlay textLayer, Drawable drw, RectF margins) {
			this.textLayer = textLayer;
			drawable = drw;
			this.margins = new RectF(DisplayUtil2.dpToPx(textLayer.getContext(), margins.left),
									 DisplayUtil2.dpToPx(textLayer.getContext(), margins.top),
									 DisplayUtil2.dpToPx(textLayer.getContext(), margins.right),
									 DisplayUtil2.dpToPx(textLayer.getContext(), margins.bottom));
			bounds = new RectF();
		}
		
		@Override
		public void updateBounds() {
			float left = margins.left;
			// The strip lies above the text's top edge: with top margin 4 and bottom margin 10 it
			// spans y = -14 to -4, and horizontally from the left margin to text width minus the
			// right margin.
			float top = (-(margins.top + margins.bottom));
			float right = left + (textLayer.getBounds().width() - margins.left - margins.right);
			float bottom = top + margins.bottom;
			
			bounds.set(left, top, right, bottom);
		}
	}
	
	/**
	 * Right Decoration class is used to draw vertical "at-right-side" text decoration.
	 */
	public static class RightDecoration extends Decoration {
		public RightDecoration(TextOverlay textLayer, Drawable drw, RectF margins) {
			this.textLayer = textLayer;
			drawable = drw;
			// Only the left margin is converted from dp; top, right and bottom stay as factors
			// that updateBounds multiplies by the text size.
			this.margins = new RectF(DisplayUtil2.dpToPx(textLayer.getContext(), margins.left),
									 margins.top,
									 margins.right,
									 margins.bottom);
			bounds = new RectF();
		}
		
		@Override
		public void updateBounds() {
			//Update Right Decoration bound.
			int left, top, right, bottom;
			
			Rect textBounds = new Rect();
			String str = textLayer.getContent();
			textLayer.getPaint().getTextBounds(str, 0, str.length(), textBounds);
			// getTextBounds reports top relative to the baseline, normally negative, so shift is
			// the distance from the glyph top down to the baseline.
			int shift = -textBounds.top;
			
			float width = margins.right * textLayer.getPaint().getTextSize();
			float height = margins.bottom * width;
			float charBottom = margins.top * textLayer.getPaint().getTextSize();
			
			float textWidth = textLayer.getBounds().width();
			
			// Worked case with text size 40, factors top 0.1, right 0.5, bottom 2, left margin 10
			// px, text width 200 and bounds top -30: width 20, height 40, charBottom 4, shift 30,
			// giving left 210, top 34, right 250, bottom 54, so the piece is height wide and width
			// tall.
			left = (int) (margins.left + textWidth);
			top = (int) charBottom + shift;
			right = (int) (margins.left + textWidth + height);
			bottom = shift + (int) (charBottom + width);
			
			bounds.set(left, top, right, bottom);
		}
	}
	
	/**
	 * Left Decoration class is used to draw vertical "at-left-side" text decoration.
	 */
	public static class LeftDecoration extends Decoration {
		public LeftDecoration(TextOverlay textLayer, Drawable drw, RectF margins) {
			this.textLayer = textLayer;
			drawable = drw;
			this.margins = new RectF(DisplayUtil2.dpToPx(textLayer.getContext(), margins.left),
									 margins.top,
									 margins.right,
									 margins.bottom);
			bounds = new RectF();
		}
		
		@Override
		public void updateBounds() {
			//Update Left Decoration bound.
			int left, top, right, bottom;
			Rect textBounds = new Rect();
			String str = textLayer.getContent();
			textLayer.getPaint().getTextBounds(str, 0, str.length(), textBounds);
			int shift = -textBounds.top;
			
			float charBottom = margins.top * textLayer.getPaint().getTextSize();
			float width = margins.right * textLayer.getPaint().getTextSize();
			float height = margins.bottom * width;
			
			// Same vertical placement as the right piece, but the box ends at the left margin and
			// extends height pixels to its left; margin 10 and height 40 give left -30, right 10.
			left = (int) (margins.left - height);
			top = (int) charBottom + shift;
			right = (int) margins.left;
			bottom = shift + (int) (charBottom + width);
			
			bounds.set(left, top, right, bottom);
		}
	}

	public static class TopDecoration extends Decoration {
		public TopDecoration(TextOverlay textLayer, Drawable drw, RectF margins) {
			this.textLayer = textLayer;
			drawable = drw;
			this.margins = new RectF(DisplayUtil2.dpToPx(textLayer.getContext(), margins.left),
									 DisplayUtil2.dpToPx(textLayer.getContext(), margins.top),
									 DisplayUtil2.dpToPx(textLayer.getContext(), margins.right),
									 DisplayUtil2.dpToPx(textLayer.getContext(), margins.bottom));
			bounds = new RectF();
		}
		
		@Override
		public void updateBounds() {
			float left = margins.left;
			// The strip starts below the text: with text height 100, top margin 5 and bottom
			// margin 8 it spans y = 105 to 113.
			float top = textLayer.getBounds().height() + margins.top;
			float right = left + (textLayer.getBounds().width() - margins.left - margins.right);
			float bottom = top + margins.bottom;
			
			bounds.set(left, top, right, bottom);
		}
	}
}
