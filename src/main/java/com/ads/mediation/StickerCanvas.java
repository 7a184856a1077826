/*
 * Holds two ordered LayerTransform lists drawn onto a StickerView host. Main items go in one list,
 * "brush" layers at its front; layers of type "fordiy" go in a separate overlay list. Most methods
 * go through the host, which init sets. onTouch handles ACTION_DOWN itself, testing the host's
 * controls in a fixed order and otherwise selecting the topmost item under the finger. It then
 * feeds the remaining events to the GestureDetector built in init and to the host. While drawing
 * is enabled, drawContent paints the size provider's canvas, overlay items, the OverlayDrawer,
 * main items and finally the host; exportBitmap reuses it at output size.
 */
package com.ads.mediation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.drawable.BitmapDrawable;
import android.view.GestureDetector;
import android.view.MotionEvent;

import java.util.LinkedList;
import java.util.List;

public class StickerCanvas implements CanvasLayer {
	
	private StickerView host;
	private boolean enabled = true;
	/**
	 * Off by default: until enableDrawing is called, drawContent paints nothing and exportBitmap
	 * returns an empty bitmap.
	 */
	private boolean drawing;
	private boolean locked;
	/**
	 * Gates both drawing and hit testing of overlay items. addItem turns it on when an overlay
	 * item arrives, and only setSecondaryEnabled turns it off.
	 */
	private boolean secondaryEnabled = false;
	private boolean paused = false;
	private boolean highlighted = false;
	
	/**
	 * List order is draw order: later entries are drawn over earlier ones and are found first by
	 * hit tests.
	 */
	private LinkedList<LayerTransform> items = new LinkedList<LayerTransform>();
	private LinkedList<LayerTransform> overlayItems = new LinkedList<LayerTransform>();

	private BitmapDrawable background;
	private CanvasSizeProvider canvasSizeProvider;
	
	private OverlayDrawer overlay;
	
	private ItemListener listener;
	
	private GestureDetector gestureDetector;

	public void setOverlay(OverlayDrawer overlay) {
		this.overlay = overlay;
	}

	public void setSecondaryEnabled(boolean enabled) {
		secondaryEnabled = enabled;
	}
	
	public void setHighlighted(boolean hl) {
		highlighted = hl;
	}
	
	public boolean isHighlighted() {
		return highlighted;
	}
	
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	/**
	 * Brush layers go to the front of the main list, under everything else. Overlay layers go to
	 * the end of the overlay list unless already present. All other layers go to the end of the
	 * main list.
	 */
	public void addItem(LayerTransform item) {
		if(item.getLayer().type.equals("brush")){
			items.addFirst(item);
		} else {
			if(isOverlayItem(item)){
				secondaryEnabled = true;
				if (!overlayItems.contains(item)) {
                	overlayItems.addLast(item);
                }	
			}else{
				items.addLast(item);
			}
		}
	}
	
	/**
	 * Inserts into the main list at pos without addItem's type routing; pos must lie between 0 and
	 * the list size.
	 */
	public void addItemAt(LayerTransform item, int pos) {
		items.add(pos, item);
	}
	
	public List<LayerTransform> getItems() {
		return items;
	}

	public List<LayerTransform> getOverlayItems() {
		return overlayItems;
	}

	public void removeItem(LayerTransform item) {
		items.remove(item);
	}
	
	public void removeOverlayItem(LayerTransform item) {
		overlayItems.remove(item);
	}
	
	public int indexOfItem(LayerTransform item) {
		return items.indexOf(item);
	}
	
	public void prepareEditor() {
		if (host != null) {
		}
	}
	
	public void enableDrawing() {
		drawing = true;
	}
	
	public void disableDrawing() {
		drawing = false;
	}

	public void clearItems() {
		items.clear();
	}
	
	public void clearOverlayItems() {
		overlayItems.clear();
	}

	public void resetItems() {
		items.clear();
	}

	public int getItemCount() {
		return items.size();
	}
	
	/**
	 * Counts main-list items whose layer's isKeepOriginal() is false; overlay items are not
	 * counted.
	 */
	public int countVisibleItems() {
		if (items != null && items.size() > 0) {
			int count = 0;
			for (int i = 0; i < items.size(); i++) {
				LayerTransform lt = items.get(i);
				if (!lt.getLayer().isKeepOriginal()) {
					count++;
				}
			}
			return count;
		}
		return 0;
	}
	
	public void setLocked(boolean locked) {
		this.locked = locked;
	}
	
	public void setCanvasSizeProvider(CanvasSizeProvider provider) {
		this.canvasSizeProvider = provider;
	}
	
	public void setBackground(BitmapDrawable bg) {
		this.background = bg;
	}
	
	/**
	 * Item chosen by the last plain ACTION_DOWN that landed on an item; cleared when such a down
	 * lands on empty space.
	 */
	LayerTransform pressedItem;
	
	/**
	 * Builds the gesture detector only once, so later init calls change the host but keep the
	 * detector made with the first host's context.
	 */
	public void init(StickerView host, boolean horizontal) {
		this.host = host;
		if (gestureDetector == null) {
			gestureDetector = new GestureDetector(this.host.getContext(), new GestureDetector.SimpleOnGestureListener() {
				
				@Override
				public boolean onSingleTapUp(MotionEvent e) {
					// pickItemAt also reports the item to listener.onItemTouched.
					LayerTransform item = pickItemAt(e.getX(), e.getY());
					if (item != null && !locked) {
						// move the tapped item to the top of its list
						if(isOverlayItem(item)){
							removeOverlayItem(item);	
						}else{
							removeItem(item);
						}
						// addItem routes by type again, so an overlay item returns to the end of
						// its list, while a brush item returns to the front of the main list
						// rather than the top.
						addItem(item);
					}
					return true;
				}
				
				@Override
				public void onShowPress(MotionEvent e) {}
				
				@Override
				public void onLongPress(MotionEvent e) {
					LayerTransform item = itemAt(e.getX(), e.getY());
					if (item != null && listener != null) {
						listener.onItemLongPress(item.getLayer());
					}
				}
				
				@Override
				public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
						float velocityY) {
					return false;
				}
				
				@Override
				public boolean onDown(MotionEvent e) {
					// itemAt has no listener side effects, so a down only produces onDown or
					// onEmptyDown here.
					LayerTransform item = itemAt(e.getX(), e.getY());
					if (item != null) {
						if (listener != null) listener.onDown(item.getLayer());
					} else {
						if (listener != null) listener.onEmptyDown();
					}
					
					return false;
				}
				
				@Override
				public boolean onDoubleTap(MotionEvent e) {
					LayerTransform item = itemAt(e.getX(), e.getY());
					if (listener != null && item != null) listener.onDoubleTap(item.getLayer());
					return false;
				}
				
				@Override
				public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
						float distanceY) {
					
					return false;
				}
			});
		}
	}
	
	public void setListener(ItemListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Removes the host's current sprite from whichever list holds it and clears the selection;
	 * with nothing selected it does nothing.
	 */
	public void deleteSelected() {
		LayerTransform item = host.getSprite();
		if (item != null) {
			if(isOverlayItem(item)){
				overlayItems.remove(item);
			}else{
				items.remove(item);
			}
			host.setSprite(null);
		}
	}
	
	private boolean isOverlayItem(LayerTransform item){
		if(item.getLayer().type.equals("fordiy")){
			return true;
		}else{
			return  false;
		}
	}
	
	public ImageLayer getSelectedContent() {
		LayerTransform item = host.getSprite();
		if (item != null) {
			return item.getLayer();
		} else {
			return null;
		}
	}
	
	public ImageLayer getSelectedSticker() {
		LayerTransform item = host.getSprite();
		if (item != null) {
			return item.getLayer();
		} else {
			return null;
		}
	}
	
	public void refreshSelection() {
		host.getSprite();
	}
	
	public void hideSelection() {
		if (host != null) host.selected = false;
	}
	
	public void showSelection() {
		if (host != null) host.selected = true;
	}
	
	/**
	 * Each guard returns quietly; on success the selected item's width and height become the new
	 * bitmap's pixel size.
	 */
	public void replaceSelectedBitmap(Bitmap image) {
		if (image == null || image.isRecycled()) return;
		if (host == null) return;
		LayerTransform item = host.getSprite();
		if (item == null) return;
		ImageLayer activeLayer = item.getLayer();
		if (activeLayer == null) return;
		activeLayer.setBitmap(image);
		item.width = image.getWidth();
		item.height = image.getHeight();
	}
	
	/**
	 * Ignored when nothing is selected or the selected layer reports a fixed size.
	 */
	public void setSelectedSize(int width, int height) {
		LayerTransform item = host.getSprite();
		if (item != null && !item.getLayer().isFixedSize()) {
			item.width = width;
			item.height = height;
		}
	}
	
	/**
	 * Expects a selected item and a non-null image. Each call also flips the layer's enabled flag,
	 * so two calls restore it.
	 */
	public void swapSelectedBitmap(Bitmap image) {
		LayerTransform item = host.getSprite();
		ImageLayer activeLayer = item.getLayer(); 
		activeLayer.setBitmap(image);
		activeLayer.setEnabled(!activeLayer.isEnabled());
		item.width = image.getWidth();
		item.height = image.getHeight();
	}
	
	/**
	 * The copy goes through addItem, so its list follows its layer type, and it becomes the new
	 * selection.
	 */
	public void duplicateSelected() {
		LayerTransform item = host.getSprite();
		
		if(item != null ){
				LayerTransform item2 = null;
				try {
					item2 = item.copyTransform();
				} catch (CloneNotSupportedException e) {
					e.printStackTrace();
				}
			addItem(item2);
				host.setSprite(item2);
		}
	}
	
	/**
	 * Walks the main list from last to first, then the overlay list the same way when enabled, and
	 * returns the first visible item containing the point. A main item therefore wins over an
	 * overlay item beneath the same point. Unlike pickItemAt, it notifies no one.
	 */
	public LayerTransform itemAt(float x, float y) {
		for (int i = getItemCount() - 1; i >= 0; i--) {
			LayerTransform item = items.get(i);
			if (item.visible && item.containsPoint(x, y)) {
				return item;
			}
		}
		if(secondaryEnabled){
			for (int i = overlayItems.size() - 1; i >= 0; i--) {
				LayerTransform item = overlayItems.get(i);
				if (item.visible && item.containsPoint(x, y)) {
					return item;
				}
			}
		}

		return null;
	}
	
	/**
	 * Same search order as itemAt, but reports the found item through listener.onItemTouched
	 * before returning it.
	 */
	public LayerTransform pickItemAt(float x, float y) {
		for (int i = getItemCount() - 1; i >= 0; i--) {
			LayerTransform item = items.get(i);
			if (item.visible) {
				if (item.containsPoint(x, y)) {
					if (listener != null) listener.onItemTouched(item.getLayer());
					return item;
				}
			}
		}
if(secondaryEnabled){
		
		for (int i = overlayItems.size() - 1; i >= 0; i--) {
			LayerTransform item = overlayItems.get(i);
			if (item.visible) {
				if (item.containsPoint(x, y)) {
					if (listener != null) listener.onItemTouched(item.getLayer());
					return item;
				}
			}
		}
}
		return null;
	}
	
	/**
	 * On ACTION_DOWN, edit mode, the zoom control and the four resize handles (handles only when
	 * the host is editable) go straight to the host. The delete, edit, mirror and copy controls
	 * are consumed here. These early returns bypass the gesture detector, so it never sees that
	 * down.
	 */
	@SuppressWarnings("deprecation")
	public boolean onTouch(MotionEvent event, boolean horizontal) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (host.isInEditMode()) {
				return host.onTouchEvent(event);
			}
			
			// Looked up before the control checks so the edit and mirror callbacks can use it.
			LayerTransform item = itemAt(event.getX(), event.getY());
			
			if (host.isZoomHit((int) event.getX(), (int) event.getY())) {
				return host.onTouchEvent(event);
			}
			
			if (host.isEditable() && host.isLeftHandleHit((int) event.getX(), (int) event.getY())) {
				return host.onTouchEvent(event);
			}
			
			if (host.isEditable() && host.isRightHandleHit((int) event.getX(), (int) event.getY())) {
				return host.onTouchEvent(event);
			}
			
			if (host.isEditable() && host.isBottomHandleHit((int) event.getX(), (int) event.getY())) {
				return host.onTouchEvent(event);
			}
			
			if (host.isEditable() && host.isTopHandleHit((int) event.getX(), (int) event.getY())) {
				return host.onTouchEvent(event);
			}
			
			if (host.isDeleteHit((int) event.getX(), (int) event.getY())) {
				if (listener != null) {
					if (item != null) {
						listener.onDeleteClick(null);
					} else {
						listener.onDeleteClick(null);
					}
				}
				return true;
			}
			
			if (host.isEditHit((int) event.getX(), (int) event.getY())) {
				if (listener != null) {
					// Only an overlay item's layer is passed to onEditClick; any other hit passes
					// null.
					if (item != null && isOverlayItem(item)) {
						listener.onEditClick(item.getLayer());
					} else {
						listener.onEditClick(null);
					}
				}
				return true;
			}
			
			if (host.isMirrorHit((int) event.getX(), (int) event.getY())) {
				if (listener != null) {
					if (item != null) {
						listener.onMirrorClick(item.getLayer());
					} else {
						listener.onMirrorClick(null);
					}
				}
				return true;
			}

			if (host.isCopyHit((int) event.getX(), (int) event.getY())) {
				// A listener implementing both interfaces receives onCopyClick twice.
				if (listener != null && listener instanceof StickerListener) {
					((StickerListener) listener).onCopyClick();
				}
				if (listener != null && listener instanceof DoubleTapListener) {
					((DoubleTapListener) listener).onCopyClick();
				}
				return true;
			}

			else {
				// A plain down on an item selects it on the host and remembers it as pressedItem;
				// a down on empty space clears both.
				if (item != null) {
					host.selected = true;
					pressedItem = item;
					host.setSprite(item);
					if (listener instanceof StickerActionListener) {
						((StickerActionListener) listener).notifyChanged();
					}
				} else {
					host.setSprite(null);
					pressedItem = null;
					if (listener != null) {
					}
				}
			}
		}else if(event.getAction() == MotionEvent.ACTION_UP){
			if (listener != null) {
				LayerTransform item = itemAt(event.getX(), event.getY());
				if(item!=null){
					if(listener instanceof LongPressListener){
						((LongPressListener)listener).onLongPress(item.getLayer());
					}
				}
				if(listener instanceof ReleaseListener){
					((ReleaseListener)listener).onRelease();
				}
			}
		}
		
		// Events not consumed above reach the detector first, so its tap, long-press and
		// double-tap callbacks run before the host handles the same event.
		if (gestureDetector != null) gestureDetector.onTouchEvent(event);
		return host.onTouchEvent(event);
	}
	
	public void onChanged() {}
	
	@Override
	public void draw(Canvas canvas) {
		drawContent(canvas, false, 0, 0, 0, 0);
	}
	
	/**
	 * With isSaving true every item is drawn with drawZoomed and the given ratios; otherwise with
	 * drawLayer. In host edit mode only the selected main item is drawn on screen, while all
	 * overlay items still appear.
	 */
	public void drawContent(Canvas canvas, boolean isSaving, float textSizeRatio, float colorRatio, float hmRatio, float vmRatio) {
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 
		         Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG));
		 
		if (drawing) {
			if (canvasSizeProvider != null) {
				canvasSizeProvider.drawCanvas(canvas);
			}
			// draw overlay items
			if( overlayItems != null && secondaryEnabled) {
				
				for (LayerTransform transform : overlayItems) {
					if (isSaving) {
						transform.drawZoomed(canvas, textSizeRatio, colorRatio, hmRatio, vmRatio);
					} else {
						transform.drawLayer(canvas);
					}
				}
			}
			
 			// Painted between the overlay items and the main items, so it lies above the first and
 			// below the second.
 			if (overlay != null) {
				overlay.drawLayer(canvas, isSaving);
			}
			
			if (items != null) {
				for (LayerTransform transform : items) {
					if (isSaving) {
						transform.drawZoomed(canvas, textSizeRatio, colorRatio, hmRatio, vmRatio);
					} else {
						if (!host.isInEditMode()) {
							transform.drawLayer(canvas);
						} else {
							if (transform == host.getSprite()) {
								transform.drawLayer(canvas);
							}
						}
					}
				}
			}
			
			// The host draws last, over every item.
			if (host != null) {
				host.onDraw(canvas);
			}
		}
	}
	
	/**
	 * Passes the new view size to the size provider; exportBitmap later divides by it to scale the
	 * output.
	 */
	@Override
	public void onCanvasResized(int w, int h) {
		if (canvasSizeProvider != null) {
			canvasSizeProvider.setViewWidth(w);
			canvasSizeProvider.setViewHeight(h);
		}
	}
	
	/**
	 * Clears host.selected before rendering and does not restore it. Rendering uses the on-screen
	 * path through draw, not drawZoomed.
	 */
	public Bitmap exportBitmap() {
		if(host!=null){
			if(host.selected==true)
				host.selected=false;
		}
		Bitmap result = null;

		// fall back to smaller sizes and cheaper configs when memory runs out
		try {
			// Each failed allocation retries smaller: full size in ARGB_8888, then half, then a
			// quarter and an eighth in ARGB_4444. For a 2000×1500 output that gives 1000×750,
			// 500×375 and 250×187 by integer division. If all four fail, null is returned.
			result = Bitmap.createBitmap(canvasSizeProvider.getOutputWidth(), canvasSizeProvider.getOutputHeight(), Bitmap.Config.ARGB_8888);
		} catch (OutOfMemoryError e) {
			try {
				result = Bitmap.createBitmap(canvasSizeProvider.getOutputWidth() / 2, canvasSizeProvider.getOutputHeight() / 2, Bitmap.Config.ARGB_8888);
			} catch (OutOfMemoryError e2) {
				try {
					result = Bitmap.createBitmap(canvasSizeProvider.getOutputWidth() / 4, canvasSizeProvider.getOutputHeight() / 4, Bitmap.Config.ARGB_4444);
				} catch (OutOfMemoryError e3) {
					try {
						result = Bitmap.createBitmap(canvasSizeProvider.getOutputWidth() / 8, canvasSizeProvider.getOutputHeight() / 8, Bitmap.Config.ARGB_4444);
					} catch (OutOfMemoryError e4) {
						result = null;
					}
				}
			}
		}

		if (result != null) {
			Canvas c = new Canvas(result);
			// Scales view coordinates to the output. A 1000-pixel-wide view exported at 2000 gives
			// scaleX = 2, and after the half-size fallback 1000 / 1000 = 1.
			float scaleX = (float) result.getWidth() / canvasSizeProvider.getViewWidth();
			float scaleY = (float) result.getHeight() / canvasSizeProvider.getViewHeight();
			c.scale(scaleX, scaleY);
			draw(c);
		}

		return result;
	}
	
	/**
	 * drawContent passes its isSaving flag as zoomed.
	 */
	public interface OverlayDrawer {
		public void drawLayer(Canvas canvas, boolean zoomed);
	}
	
	public void setListener2Placeholder() {}

	public LayerTransform getPressedItem() {
		return pressedItem;
	}

}
