/*
 * Hosts a collage model's photo cells and stickers as child views and layers a selection frame and
 * a hint overlay above them, either in this view or in a separate container. Touches on the
 * model's dividers move them within bounds: lines move vertically, borders horizontally and paths
 * both ways. While a swap overlay is attached, every touch drags it instead and, on release,
 * exchanges photo content with the cell under the finger. Other methods edit the selected cell,
 * scale the layout, set rounding and padding, and draw the collage into an export canvas.
 * setLayoutPuzzle must run before the methods that read the model.
 */
package grid.photocollage.piceditor.pro.collagemaker.newsticker.collagelib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.ads.mediation.BitmapCallback;
import com.ads.mediation.BitmapFilters;
import com.ads.mediation.BitmapListener;
import com.ads.mediation.BitmapSourceCropper;
import com.ads.mediation.BitmapWrapperDrawable;
import com.ads.mediation.BorderInfo;
import com.ads.mediation.ClipRenderer;
import com.ads.mediation.CollageModel;
import com.ads.mediation.ControlInfo;
import com.ads.mediation.DisplayScaler;
import com.ads.mediation.EventListener;
import com.ads.mediation.FilterParams;
import com.ads.mediation.ImageLayoutRenderer;
import com.ads.mediation.LayoutElement;
import com.ads.mediation.LineInfo;
import com.ads.mediation.PathClipRenderer;
import com.ads.mediation.PathInfo;
import com.ads.mediation.RectItem;
import com.ads.mediation.RoundRenderer;
import com.ads.mediation.SelectionHolder;

import grid.photocollage.piceditor.pro.collagemaker.newsticker.collagelib.core.ImageLayout;
import grid.photocollage.piceditor.pro.collagemaker.newsticker.collagelib.core.LinePathImageLayout;
import grid.photocollage.piceditor.pro.collagemaker.newsticker.collagelib.core.ShapePathImageLayout;
import grid.photocollage.piceditor.pro.collagemaker.newsticker.collagelib.core.SpecialShapePathImageLayout;
import grid.photocollage.piceditor.pro.collagemaker.newsticker.collagelib.core.StickerImageLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * Also receives tap callbacks from each cell (onSelected), because setLayoutPuzzle registers this
 * view as every cell's selection listener.
 */
public class CollageView  extends RelativeLayout implements ImageLayout.SelectedListener{
	
	
	/**
	 * Current model. Most methods read it without a null check, so they need setLayoutPuzzle to
	 * have been called with a non-null model.
	 */
	private CollageModel layoutPuzzle;
	
	/**
	 * Frame drawn around the selected cell. Its visibility is the "a cell is selected" state that
	 * the hint and colour methods test.
	 */
	private SelectedLayout selectedLayout;
	/**
	 * Optional external container for the frame and the hint overlay. When it is null, both are
	 * added to this view instead.
	 */
	private RelativeLayout selectedLayoutCan;
	private HintControlLayout hintControlLayout;
	/**
	 * Non-null only while swap mode is on. dispatchTouchEvent then sends every event to
	 * handleSwitchLedsTouch.
	 */
	private SwitchLedsLayout switchLedsLayout;
	
	/**
	 * All field initializers, including strokePaint, run before this body, so strokePaint is
	 * already non-null when it is configured here.
	 */
	public CollageView(Context context,AttributeSet attrs) {
		super(context,attrs);
		strokePaint.setStyle(Style.STROKE);
		strokePaint.setColor(Color.BLUE);
		strokePaint.setStrokeWidth(5.0f);

		// Scratch rectangle for trial divider moves. It is shared by both move methods, so it is
		// only safe on the UI thread.
		rectItem = new RectItem();
	}
	
	/**
	 * Set when a touch-down lands on a divider. It stops the delayed hint-hiding task from hiding
	 * the hint during a drag that starts early.
	 */
	private boolean selectionActive = false;
	/**
	 * Bound to the looper of the thread that builds the view, which is the UI thread for inflated
	 * views. All delayed tasks here therefore run there.
	 */
	private Handler handler=new Handler();
	
	/**
	 * Holds the raw padding last passed to applyPaddingLayout. drawLayouts only tests it against
	 * zero.
	 */
	private float paddingLayout;
	/**
	 * Corner radius used when cycleLayoutDraw or setLayoutRound builds a RoundRenderer. Zero means
	 * no rounding.
	 */
	private float layoutRound=0;
	/**
	 * Float size tracked by scaleWidth/scaleHeight so that repeated scaling compounds on unrounded
	 * values. It is reset to null for each new model.
	 */
	private PointF layoutSize;
	
	
	public void setLayoutPuzzle(CollageModel layoutPuzzle)
	{
		// Tears down the previous model first: hides its cells, recycles sticker bitmaps and drops
		// every child view and overlay. This stops stale views from staying attached or drawing.
		if(this.layoutPuzzle != null)
		{
			for(ImageLayout imageLayout:this.layoutPuzzle.getImageLayouts())
			{
				if(imageLayout !=null)
					imageLayout.setVisibility(View.INVISIBLE);
			}
			for(StickerImageLayout stickerLayout:this.layoutPuzzle.getStickerLayouts())
			{
				stickerLayout.recycleBitmap();
			}
			// Removes the old overlays too, when they were added here rather than to
			// selectedLayoutCan.
			this.removeAllViews();
			selectedLayout=null;
			if(selectedLayoutCan !=null)
					selectedLayoutCan.removeAllViews(); 
			hintControlLayout=null;
		}
		
		// A null model is accepted: it only clears the view.
		this.layoutPuzzle = layoutPuzzle;
		
		if(this.layoutPuzzle !=null )
		{
			selectionActive = false;
			
			// Gives the model a back-reference before its cells are attached.
			layoutPuzzle.setCollageView(this);
		
			for(ImageLayout imageLayout:layoutPuzzle.getImageLayouts())
			{
				addView(imageLayout);
				imageLayout.setSelectedLayoutListener(this);
			}
			
			for(StickerImageLayout stickerLayout:layoutPuzzle.getStickerLayouts())
			{
				// Sticker bitmaps are loaded here and recycled on the next model change, so each
				// sticker owns its bitmap only while its model is current.
				stickerLayout.loadBitmap();
				
				addView(stickerLayout);
			}
			
			// A new frame and hint overlay are built for each model. The hint starts disabled and
			// the frame starts hidden.
			selectedLayout = new SelectedLayout(getContext());
			selectedLayout.setLayoutPuzzle(layoutPuzzle);
			selectedLayout.setVisibility(View.INVISIBLE);
			hintControlLayout = new HintControlLayout(getContext(), layoutPuzzle);
			hintControlLayout.hintEnabled = false;
			layoutSize=null;
			// setSelectedLayoutCan must be called before this method for the overlays to land in
			// the external container.
			if(selectedLayoutCan !=null) {
				selectedLayoutCan.addView(selectedLayout);
				selectedLayoutCan.addView(hintControlLayout,new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
			}else {
				addView(selectedLayout);
				addView(hintControlLayout,new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
			}
			
			// After 500 ms, once the cells have likely been laid out, rebuilds the control lines
			// if the model has any and requests layout. The task reads whichever model is current
			// when it runs.
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					if(CollageView.this.layoutPuzzle.getControls() != null)
					{
						refreshControls();
						CollageView.this.requestLayout();
					}
				}
			}, 500);
			
			handler.postDelayed(new Runnable() {
				// Captures this model's hint overlay so that the check below skips the hide when a
				// newer model has replaced it within the 1.5 s.
				private final HintControlLayout capturedHintLayout = hintControlLayout; 
				
				@Override
				public void run() {
					// Hides the hint only if no divider drag has started and no cell is selected.
					if(!selectionActive && hintControlLayout !=null && selectedLayout != null &&
							capturedHintLayout==hintControlLayout && selectedLayout.getVisibility() != View.VISIBLE
							) {
						hintControlLayout.hintEnabled = false;
						hintControlLayout.setVisibility(View.INVISIBLE);
					}
				}
			}, 1500);
			
			invalidate();	
		}
	}
	
	public CollageModel getLayoutPuzzle() {
		return layoutPuzzle;
	}
	
	/**
	 * Last swap-drag position. (0,0) is the "not yet moving" sentinel that the first ACTION_MOVE
	 * replaces.
	 */
	private PointF lastMovePoint = new PointF(0, 0);
	/**
	 * Shared scratch rect that carries rectangles between layout elements and rectItem.
	 */
	private RectF tempRect=new RectF();
	private Paint strokePaint = new Paint();
	/**
	 * Anchor for divider drags. Each accepted move measures its delta from here and then advances
	 * it.
	 */
	private PointF touchPoint=new PointF();
	
	/**
	 * At most one line, one path and one border are selected per gesture. All three are cleared on
	 * each touch-down and may be set together.
	 */
	private LineInfo selectedLine;
	private PathInfo selectedPath;
	private BorderInfo selectedBorder;
	/**
	 * Copied from the model on every event, so the model can turn divider dragging off at any
	 * time.
	 */
	private boolean enabled=true;
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Tells each cell how many pointers are down so the cells can handle multi-touch gestures.
		if(event.getPointerCount()>=2) {
			for(ImageLayout imageLayout:layoutPuzzle.getImageLayouts())
			{
				imageLayout.setPoint(event.getPointerCount());
			}
		}
		
		// Swap mode takes every event before any divider handling.
		if(switchLedsLayout !=null)
		{
			return handleSwitchLedsTouch(event);
		}
		
		if(layoutPuzzle !=null)
			enabled=layoutPuzzle.getEnabled();
		
		 // Divider handling runs only when the model has a line list.
		 if (enabled && layoutPuzzle !=null && layoutPuzzle.getLines() != null) {
			 boolean hit= false;
			 if (event.getAction() == MotionEvent.ACTION_DOWN) {
				selectedLine=null;
				selectedBorder=null;
				selectedPath=null;
				
				touchPoint.set(event.getX(), event.getY());
				// Only the first line that contains the point is chosen, and the same holds for
				// borders and paths below.
				for (LineInfo line : layoutPuzzle.getLines()) {
					if (line.containsPoint(event.getX(), event.getY())) {
						hit=true;
						
				    	selectedLine = line;
				    	break;
					}
				}
				
				for (BorderInfo border : layoutPuzzle.getBorders()) {
					if (border.containsPoint(event.getX(), event.getY())) {
						hit=true;
						
				    	selectedBorder = border;
				    	break;
					}
				}
				// Rebuilds the controls before the path hit test so that it checks current path
				// geometry.
				if (layoutPuzzle.getPathLayouts() != null) {
					refreshControls();
				}
				for (PathInfo path : layoutPuzzle.getPathLayouts()) {
					if (path.containsPoint(event.getX(), event.getY())) {
						hit=true;
						
				    	selectedPath = path;
				    	break;
					}
				}
				// Marking the model invisible makes the return below consume the rest of the
				// gesture, so the cells under the divider don't pan their photos while it is
				// dragged.
				if (hit) {
					selectionActive = true;
					layoutPuzzle.setVisible(false);
					if (hintControlLayout != null) {
			    		hintControlLayout.hintEnabled = true;
			    		hintControlLayout.setVisibility(View.VISIBLE);
			    	}
				}
			}
			else if(event.getAction() == MotionEvent.ACTION_MOVE) {
				// A move counts only while the pointer is more than 10 px inside the view's
				// edges. Outside that band touchPoint is not updated,
				// so the next accepted move carries the whole gap as one delta.
				if (event.getX() > 10 && event.getX() < getWidth() - 10 && event.getY() > 10 && event.getY() < getHeight() - 10) {
					// Each move shifts the selected line by dy, the selected border by dx and the
					// selected path by both. Any of these may be null, and then its move does
					// nothing.
					float dy=event.getY()-touchPoint.y;
					moveLineVertically(dy);
					
					float dx=event.getX()-touchPoint.x;
					moveBorderHorizontally(dx);
					
					movePathBy(dx, dy);
					if (onMoveListener != null) {
						onMoveListener.onMove();
					}
					touchPoint.y=event.getY();
					touchPoint.x=event.getX();
				}
			}
			else if(event.getAction() == MotionEvent.ACTION_UP){
				  // Release restores the model's visibility so the next gesture reaches the cells
				  // again.
				  layoutPuzzle.setVisible(true);
		    	  	  if (hintControlLayout != null) {
		    		// With no cell selected, the hint hides at once and is disabled 200 ms later.
		    		if (selectedLayout != null && selectedLayout.getVisibility() == View.INVISIBLE) {
		    			hintControlLayout.setVisibility(View.INVISIBLE);
		    			  handler.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							hintControlLayout.hintEnabled = false;
						}
					},200);
		    		}
		    	  	  }
			}
		   if (hintControlLayout != null) {
			   hintControlLayout.invalidate();
		   }
			// During a divider drag the event is consumed here and a layout pass is requested so
			// the cells follow the moved dividers.
			if(layoutPuzzle.getVisible())
				return super.dispatchTouchEvent(event);
			else {  requestLayout();
			return true;}
		}else {
			if(event.getAction() == MotionEvent.ACTION_UP) {
				HideMenuListener listener = hideMenuListener;
			}
		}
		
		return super.dispatchTouchEvent(event);
	}
	
	/**
	 * Trial rectangle used to test a divider move on each neighbour before any real element is
	 * changed.
	 */
	private RectItem rectItem;
	
	/**
	 * Applies the delta from touchPoint without advancing it, so repeated calls measure from the
	 * same anchor rather than step by step.
	 */
	private void dragSelection(MotionEvent event) {
		
		float dy=event.getY()-touchPoint.y;
		moveLineVertically(dy);
		
		float dx=event.getX()-touchPoint.x;
		moveBorderHorizontally(dx);
		
		movePathBy(dx, dy);
		if (onMoveListener != null) {
			onMoveListener.onMove();
		}
	}
	
	/**
	 * All-or-nothing move. Each neighbour's rectangle is first moved on the scratch rectItem, and
	 * the real line moves only if every trial keeps a height above the margin and stays within
	 * 0..logical height.
	 */
	public void moveLineVertically(float dy) {
		DisplayScaler displayScaler = DisplayScaler.getInstance();
		if(selectedLine != null)
		{
			boolean allowed = true;
			
			// Neighbours above the line: another line is shifted whole, while a cell only has its
			// bottom edge moved, so it grows or shrinks.
			for (LayoutElement element : selectedLine.getLayoutsBefore()) {
				element.getLocationRect(tempRect);
				rectItem.setLocationRect(tempRect);
				if (element instanceof LineInfo) {
					rectItem.moveBottom(dy);
					rectItem.moveTop(dy);
				}
				else {
					rectItem.moveBottom(dy);
				}
				rectItem.getLocationRect(tempRect);
				// The bottom edge is truncated to int before the height check, so a bottom of
				// 1920.7 passes a logical height of 1920.
				if (!(rectItem.getHeight()>displayScaler.getMargin()&& tempRect.top >= 0.0f && (int)tempRect.bottom <= displayScaler.getLogicalHeight())) {
					allowed = false;
					break;
				}
			}
			
			// Neighbours below the line: another line is shifted whole, while a cell only has its
			// top edge moved.
			for (LayoutElement element : selectedLine.getLayoutsAfter()) {
				element.getLocationRect(tempRect);
				rectItem.setLocationRect(tempRect);
				if (element instanceof LineInfo) {
					rectItem.moveBottom(dy);
					rectItem.moveTop(dy);
				}
				else {
					rectItem.moveTop(dy);
				}
				rectItem.getLocationRect(tempRect);
				if (!(rectItem.getHeight()>displayScaler.getMargin()&& tempRect.top >= 0.0f && (int)tempRect.bottom <= displayScaler.getLogicalHeight())) {
					allowed = false;
					break;
				}
			}
			
			// The sign of dy decides which edge method moves the line. A dy of exactly 0 goes to
			// moveTop.
			if (allowed) {
				if (dy > 0.0f) {
					selectedLine.moveBottom(dy);
				}
				else {
					selectedLine.moveTop(dy);
				}
			}
		}
	}
	
	/**
	 * Horizontal counterpart of moveLineVertically. Cells left of the border move their right
	 * edge, cells right of it move their left edge, and other borders shift whole; the move
	 * applies only if every trial width stays above the margin and within 0..logical width.
	 */
	public void moveBorderHorizontally(float dx) {
		DisplayScaler displayScaler = DisplayScaler.getInstance();
		if(selectedBorder != null)
		{
			boolean allowed = true;
			
			for (LayoutElement element : selectedBorder.getLayoutsBefore()) {
				element.getLocationRect(tempRect);
				rectItem.setLocationRect(tempRect);
				if (element instanceof BorderInfo) {
					rectItem.moveLeft(dx);
					rectItem.moveRight(dx);
				}
				else {
					rectItem.moveRight(dx);
				}
				rectItem.getLocationRect(tempRect);
				if (!(rectItem.getWidth()>displayScaler.getMargin()&& tempRect.left >= 0.0f && (int)tempRect.right <= displayScaler.getLogicalWidth())) {
					allowed = false;
					break;
				}
			}
			
			for (LayoutElement element : selectedBorder.getLayoutsAfter()) {
				element.getLocationRect(tempRect);
				rectItem.setLocationRect(tempRect);
				if (element instanceof BorderInfo) {
					rectItem.moveLeft(dx);
					rectItem.moveRight(dx);
				}
				else {
					rectItem.moveLeft(dx);
				}
				rectItem.getLocationRect(tempRect);
				// As above, the right edge is truncated to int before it is compared with the
				// logical width.
				if (!(rectItem.getWidth()>displayScaler.getMargin()&& tempRect.left >= 0.0f && (int)tempRect.right <= displayScaler.getLogicalWidth())) {
					allowed = false;
					break;
				}
			}
			
			if (allowed) {
				if (dx > 0.0f) {
					selectedBorder.moveRight(dx);
				}
				else {
					selectedBorder.moveLeft(dx);
				}
			}
		} 
	}
	
	/**
	 * Paths move without a bounds check, and each move rebuilds the controls so that line-path
	 * cells follow.
	 */
	public void movePathBy(float dx, float dy) {
		if(selectedPath != null) {
			if (dx > 0.0f) {
				selectedPath.moveRight(dx);
			}
			else {
				selectedPath.moveLeft(dx);
			}
			
			if (dy > 0.0f) {
				selectedPath.moveBottom(dy);
			}
			else {
				selectedPath.moveTop(dy);
			}
			
			refreshControls();
		}
	}
	
	/**
	 * Brackets the line-path cells' rebuild between prepareUpdate and finishUpdate on every
	 * control. The model's control list must be non-null.
	 */
	private void refreshControls() {
		for(ControlInfo controlInfo : layoutPuzzle.getControls()) {
			controlInfo.prepareUpdate();
		}

		
		for(ImageLayout imageLayout : layoutPuzzle.getImageLayouts()) {
			if (imageLayout instanceof LinePathImageLayout) {
				LinePathImageLayout linePathLayout = (LinePathImageLayout)imageLayout;
				// Each line-path cell re-attaches its listeners and recomputes its layout
				// parameters from the controls' current positions.
				linePathLayout.initListeners();
				linePathLayout.updateLayoutParams();
			}
		}
		
		for (ControlInfo controlInfo : layoutPuzzle.getControls()) {
			controlInfo.finishUpdate();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}
	
	@Override
	public void invalidate() {
		super.invalidate();
	}
	
	/**
	 * Swap-mode touch handling. The overlay follows the finger, and the cell under the finger is
	 * marked as the drop target.
	 */
	public boolean handleSwitchLedsTouch(MotionEvent event){
		 if (event.getAction() == MotionEvent.ACTION_DOWN) {
				
				// touchPoint is recorded here, but the move branch measures from lastMovePoint.
				touchPoint.set(event.getX(), event.getY());
				
			}
		 else if(event.getAction() == MotionEvent.ACTION_MOVE)
		 {
			 	// The first move only seeds lastMovePoint, so its delta is 0. A real coordinate of
			 	// exactly 0 on either axis also re-seeds it.
			 	if(lastMovePoint.x==0 || lastMovePoint.y == 0)
				{
					lastMovePoint.set(event.getX(), event.getY());
				}
				
				float dy = event.getY() - lastMovePoint.y;
				
				
				// Each axis moves the overlay through one edge method chosen by the sign of the
				// delta, in the same way the dividers move.
				if(dy > 0.0f)
					switchLedsLayout.adjustBottom(dy);
				else
					switchLedsLayout.adjustTop(dy);
				
				float dx = event.getX() - lastMovePoint.x;
				
				if(dx > 0.0f)
					switchLedsLayout.adjustRight(dx);
				else
					switchLedsLayout.adjustLeft(dx);
				
				for(ImageLayout imageLayout:layoutPuzzle.getImageLayouts())
				{
					// Only cells containing the finger clear their avoid flag. Every other cell is
					// flagged and redrawn.
					if(imageLayout.containsPoint(event.getX(), event.getY()))
						imageLayout.setIsAvoid(false);
					else
						imageLayout.setIsAvoid(true);
					imageLayout.invalidate();
				}
				
				lastMovePoint.x = event.getX();
				lastMovePoint.y = event.getY();
				invalidate();
			}
		 else if(event.getAction() == MotionEvent.ACTION_UP)
		{
			// A fresh (0,0) re-arms the seeding for the next drag.
			lastMovePoint=new PointF(0, 0);
			Integer flag = 1;
    		for(ImageLayout imageLayout:layoutPuzzle.getImageLayouts())
    		{
    			imageLayout.setIsAvoid(false);
    			// Swaps with a cell under the release point. The direct swap path clears
    			// switchLedsLayout, so after such a swap later cells in the loop no longer match.
    			if(switchLedsLayout !=null && imageLayout.containsPoint(event.getX(), event.getY()))
    			{
    				swapLayouts(imageLayout);
    				flag = null;
    			}
    			imageLayout.invalidate();

    		}
    		// If the overlay was dropped on no cell, it swaps back into its own source cell.
    		if(flag != null)
    		{
    			if(switchLedsLayout !=null)
    			{
    				swapLayouts(switchLedsLayout.getImageLayout());
    			}
    		}
    		invalidate();
		}
		 // Returns true even on unhandled actions, so no child sees any touch while swap mode is
		 // on.
		 return true;
	}
	
	/**
	 * Exchanges photo content between the overlay's source cell and otherImageLayout. The source
	 * cell takes the other cell's mask, URI, filter type, order and bitmap data, and the other
	 * cell takes the overlay's.
	 */
	private void swapLayouts(ImageLayout otherImageLayout)
	{
		if(switchLedsLayout !=null && switchLedsLayout.getImageLayout()!=null && otherImageLayout !=null) {
			switchLedsLayout.getImageLayout().setIsMaskColor(otherImageLayout.isMaskColor());
			switchLedsLayout.getImageLayout().setMaskColor(otherImageLayout.getMaskColor());
			switchLedsLayout.getImageLayout().setOriImageUri(otherImageLayout.getOriImageUri());
			switchLedsLayout.getImageLayout().setGpuFilterType(otherImageLayout.getGpuFilterType());
			switchLedsLayout.getImageLayout().setOrder(otherImageLayout.getOrder());
			switchLedsLayout.getImageLayout().setBitwithuri(otherImageLayout.getBitwithuri());
			

			// Reads from the overlay itself rather than from its source cell, whose values were
			// just overwritten above.
			otherImageLayout.setIsMaskColor(switchLedsLayout.isMaskColor());
			otherImageLayout.setMaskColor(switchLedsLayout.getMaskColor());
			otherImageLayout.setOriImageUri(switchLedsLayout.getOriImageUri());
			otherImageLayout.setGpuFilterType(switchLedsLayout.getGpuFilterType());
			otherImageLayout.setOrder(switchLedsLayout.getOrder());
			otherImageLayout.setBitwithuri(switchLedsLayout.getBitwithuri());
			// Records the pair as [source URI, other URI] and their orders as [other order, source
			// order], both read after the swap.
			SelectionHolder.selectedUris.clear();
			SelectionHolder.selectedUris.add(switchLedsLayout.getImageLayout().getOriImageUri());
			SelectionHolder.selectedUris.add(otherImageLayout.getOriImageUri());
			SelectionHolder.selectedIndexes.clear();
			SelectionHolder.selectedIndexes.add(otherImageLayout.getOrder());
			SelectionHolder.selectedIndexes.add(switchLedsLayout.getImageLayout().getOrder());
			// Ratio of the smaller image size to the larger. For example, 900 and 1000 give 0.9,
			// so the bitmaps are swapped directly, while 800 and 1000 give exactly 0.8 and take
			// the crop path.
			float  scale=(float)Math.min(otherImageLayout.getImageSize(), switchLedsLayout.getImageSize())/(float)Math.max(otherImageLayout.getImageSize(), switchLedsLayout.getImageSize());
			if(scale>0.8) {
				// Direct swap: each cell takes the other's bitmap together with that bitmap's
				// display matrix. Then swap mode ends.
				switchLedsLayout.getImageLayout().setBitmap(otherImageLayout.getmBitmap(), otherImageLayout.getDisplayMatrix());
				otherImageLayout.setBitmap(switchLedsLayout.getmBitmap(), switchLedsLayout.getDisplayMatrix());
				otherImageLayout.invalidate();
				switchLedsLayout.getImageLayout().invalidate();
				removeView(switchLedsLayout);
				switchLedsLayout=null;
			}else {
				// Crop path: each bitmap is recropped to the other cell's image size. task2 (for
				// the source cell) runs first, and its callback starts task1.
				final BitmapSourceCropper task2 = new BitmapSourceCropper();
				task2.setBitmapSource(getContext(),otherImageLayout.getmBitmap(), switchLedsLayout.getImageLayout().getImageSize());
				
				final BitmapSourceCropper task1 = new BitmapSourceCropper();
				task1.setBitmapSource(getContext(),switchLedsLayout.getmBitmap(), otherImageLayout.getImageSize());
			
				task2.setOnBitmapCropListener(new BitmapCallback() {
					
					@Override
					public void onBitmap(final Bitmap bitmapSave) {
						if(switchLedsLayout !=null && switchLedsLayout.getImageLayout()!=null) {
							switchLedsLayout.getImageLayout().getGpuFilterType();
							FilterParams filterEffect = FilterParams.NOFILTER;
							if(filterEffect == FilterParams.NOFILTER)
							{
								switchLedsLayout.getImageLayout().setBitmap(bitmapSave, otherImageLayout.getDisplayMatrix());
							}
							else
							{
								final ImageLayout destLayout = switchLedsLayout.getImageLayout();
								BitmapFilters.applyEffectAsync(getContext(), bitmapSave, filterEffect, new BitmapListener() {
									
									@Override
									public void onBitmapReady(Bitmap bitmapAfterEffect) {
										if(bitmapAfterEffect != null && !bitmapAfterEffect.isRecycled())
											bitmapAfterEffect.recycle();
				
										destLayout.setBitmap(bitmapAfterEffect, destLayout.getDisplayMatrix());
									}
								});			
								
							}
							
							// Starts task1 only after the source cell has its bitmap, so the two
							// crops run one after the other.
							task1.start3();
						}				
					}
				});
				
				task1.setOnBitmapCropListener(new BitmapCallback() {
					
					@Override
					public void onBitmap(final Bitmap bitmapSave) {
						if(switchLedsLayout !=null) {
							switchLedsLayout.getGpuFilterType();
							FilterParams filterEffect = FilterParams.NOFILTER;
							if(filterEffect == FilterParams.NOFILTER)
							{
								otherImageLayout.setBitmap(bitmapSave, switchLedsLayout.getDisplayMatrix());
								// Swap mode ends only here, once the second crop lands. Until then
								// touches still go to handleSwitchLedsTouch even though the
								// overlay is already removed from the view.
								switchLedsLayout =null;
							}
							else
							{
								final Matrix imageMatrix = switchLedsLayout.getDisplayMatrix();	
								
								BitmapFilters.applyEffectAsync(getContext(), bitmapSave, filterEffect, new BitmapListener() {
									
									@Override
									public void onBitmapReady(Bitmap bitmapAfterEffect) {
										if(bitmapAfterEffect != null && !bitmapAfterEffect.isRecycled())
											bitmapAfterEffect.recycle();
				
										otherImageLayout.setBitmap(bitmapAfterEffect, imageMatrix);
										switchLedsLayout =null;
									}
								});	
								
								
							}		
							
						}			
					}
				});
				task2.start3();

			    // Removes the overlay at once, while the field stays set until task1's callback
			    // runs.
			    removeView(switchLedsLayout);
			}
		}
		
	}
	
	/**
	 * Renders the whole collage into an export canvas of maxw×maxh. Each cell goes through
	 * drawLayout, and the stickers are then drawn on top with their rectangles mapped from view
	 * size to export size.
	 */
	public void drawLayouts(Canvas canvas,int maxw,int maxh) {
		if(layoutPuzzle !=null)
		{	
			// Integer flags, where null means false. They record whether any cell has a filter, a
			// rounded or plain renderer, or a path clip, and they only feed the event map below.
			Integer filterFlag = null;
			Integer roundFlag = null;
			Integer polygenFlag = null;
			
			for(ImageLayout imageLayout:layoutPuzzle.getImageLayouts())
			{				
				if(imageLayout.getGpuFilterType() != FilterParams.NOFILTER)
					filterFlag = 1;
				
				if(imageLayout.getLayoutDraw() instanceof ImageLayoutRenderer || imageLayout.getLayoutDraw() instanceof RoundRenderer)
				{
					roundFlag = 1;
				}
					
				if(imageLayout.getLayoutDraw() instanceof PathClipRenderer )
				{
					polygenFlag = 1;
				}		
				
				
				drawLayout(imageLayout, canvas, maxw, maxh);
			}
			
			for(StickerImageLayout  stickerLayout:layoutPuzzle.getStickerLayouts())
			{
				
				RectF locationDest = new RectF();
				stickerLayout.copyLocationRect(locationDest);
				
				DisplayScaler scaler = DisplayScaler.getInstance();
				
				// Each sticker edge is mapped separately per axis, x against width and y against
				// height, so stickers follow a non-square export size.
				locationDest.set(scaler.scaleValue(locationDest.left, maxw, getWidth()), scaler.scaleValue(locationDest.top, maxh, getHeight()), scaler.scaleValue(locationDest.right, maxw, getWidth()), scaler.scaleValue(locationDest.bottom, maxh, getHeight()));
				Bitmap stickerBitmap = stickerLayout.getBitmap();
				// Recycled sticker bitmaps are skipped so the canvas never draws a recycled
				// bitmap.
				if(stickerBitmap != null && !stickerBitmap.isRecycled())
				{
					canvas.drawBitmap(stickerBitmap, new Rect(0, 0, stickerBitmap.getWidth(), stickerBitmap.getHeight()), locationDest, null);
				}
			}
			Map<String, String> eventShare11 = new HashMap<String, String> ();
			
			if(filterFlag !=null)
			{
				eventShare11.put("isFilter", "YES");
			}else{
				eventShare11.put("isFilter", "NO");
			}
			
			if(paddingLayout==0){
				eventShare11.put("isPadding", "NO");
			}else{
				eventShare11.put("isPadding", "YES");
			}
			
			if(roundFlag !=null)
			{
				eventShare11.put("isRound", "YES");
			}else{
				eventShare11.put("isRound", "NO");
			}
			
			if(polygenFlag != null)
			{
				eventShare11.put("isIrregular", "YES");
			}else{
				eventShare11.put("isIrregular", "NO");
			}
			
			// A square export reports 1:1. Any other size reports 5:4, whatever its real ratio.
			if(maxw==maxh)
			{
				eventShare11.put("isScale", "1:1");
			}else{
				eventShare11.put("isScale", "5:4");
			}
			// Both events are sent only when a listener is set. This method therefore reports
			// analytics on every export.
			if(eventListener != null)
				eventListener.onEvent("share4", eventShare11);
			
			Map<String, String> eventTemplate = new HashMap<String, String> ();
			eventTemplate.put("templateName", layoutPuzzle.getBackgroundImageName());
			if(eventListener != null)
				eventListener.onEvent("template4", eventTemplate);
			
		}	
	}
	
	/**
	 * Draws one cell into the export canvas. save/clipRect/restore keep each cell's clip and mask
	 * colour from reaching the other cells.
	 */
	public void drawLayout(ImageLayout imageLayout,Canvas canvas,int maxw,int maxh)
	{
		canvas.save();
		Bitmap bitmap;
		RectF layoutRect = new RectF();
		imageLayout.getInnerRect(layoutRect);
		DisplayScaler scaler = DisplayScaler.getInstance();
		RectF innerRect = new RectF(scaler.scaleValue(layoutRect.left, maxw, getWidth()), scaler.scaleValue(layoutRect.top, maxh, getHeight()), scaler.scaleValue(layoutRect.right, maxw, getWidth()), scaler.scaleValue(layoutRect.bottom, maxh, getHeight()));
		
		canvas.clipRect(innerRect);
		
		
		BitmapWrapperDrawable drawWapper;
		if (imageLayout.getLayoutDraw() != null) {
			
			// Cells with a clip renderer switch this view to a software layer before drawing; the
			// renderer then draws the cell.
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			imageLayout.getLayoutDraw().drawClipped(canvas, maxw, maxh, getWidth(), getHeight());
		}
		else if((drawWapper = (BitmapWrapperDrawable)imageLayout.getDrawable())!=null) 
		{
			
			bitmap = drawWapper.getBitmap();
			if (bitmap != null && !bitmap.isRecycled()) {
				Matrix matrix = imageLayout.getImageViewMatrix();
				Matrix drawMatrix = new Matrix();
				drawMatrix.set(matrix);
				
	        	// One uniform scale taken from the width ratio. For example, view width 1080 and
	        	// maxw 2160 give 2, so with an identity matrix a cell whose left is 100 draws at
	        	// 200.
	        	float scale = (float)maxw/(float)getWidth();
	        	// The translation uses the cell's unscaled view rect and is applied before the
	        	// scale, so both are scaled together.
	        	drawMatrix.postTranslate(layoutRect.left, layoutRect.top);
	        	drawMatrix.postScale(scale, scale);
				
				canvas.drawBitmap(bitmap, drawMatrix,null);
			}
   		}
		
		// The mask colour fills the clipped cell area over the photo.
		if(imageLayout.isMaskColor())
		{
			canvas.drawColor(imageLayout.getMaskColor());
		}
		canvas.restore();	
	}
	
	
	/**
	 * Enters swap mode. Every cell is flagged to avoid until a drag clears the flag on the cell
	 * under the finger.
	 */
	public void addSwitchLedsLayout(SwitchLedsLayout switchLedsLayout)
	{
		this.switchLedsLayout = switchLedsLayout;
		addView(switchLedsLayout);
		for(ImageLayout imageLayout:layoutPuzzle.getImageLayouts())
		{
			imageLayout.setIsAvoid(true);
			imageLayout.invalidate();
		}
	}
	
	/**
	 * Hides the hint when no cell is selected. It reads hintControlLayout, so it needs
	 * setLayoutPuzzle to have run.
	 */
	public void hideHintIfIdle(){
		if(selectedLayout != null && selectedLayout.getVisibility() != View.VISIBLE)
			hintControlLayout.setVisibility(View.INVISIBLE);
	}

	
	@Override
	public void onSelected(ImageLayout selectedImageLayout) {
		selectedImageLayout.invalidate();
		if(selectedLayout != null && hintControlLayout !=null) {
			if(selectedLayout.getVisibility()  == View.VISIBLE && selectedLayout.getSelectedImageLayout() == selectedImageLayout )
			{
				hintControlLayout.setHintControlState(HintControlLayout.HintControlState.ALL);
				selectedLayout.setVisibility( View.INVISIBLE);
				hintControlLayout.setVisibilityImmediately(View.INVISIBLE); 
				if(selectedEditListener !=null)
					selectedEditListener.onSelectedEditChanged(selectedLayout.getVisibility() == View.VISIBLE);
				return;
			}
			RectF locationRect=new RectF();
			selectedImageLayout.getInnerRect(locationRect);
			selectedLayout.setLocationRect(locationRect);
			
			// Moves the layout listener from the old selection to the new one, so only the
			// selected cell reports its geometry to the frame.
			ImageLayout oldSelectedImageLayout = selectedLayout.getSelectedImageLayout();
			if(oldSelectedImageLayout !=null)
				oldSelectedImageLayout.setLayoutListener(null);
			selectedImageLayout.setLayoutListener(selectedLayout);
			selectedLayout.setSelectedImageLayout(selectedImageLayout);
			// SINGLE state targets the hint at one cell. The deselect branch above restores ALL.
			hintControlLayout.setHintControlState(HintControlLayout.HintControlState.SINGLE);
			hintControlLayout.setImageLayout(selectedImageLayout);
			
			selectedLayout.setVisibility(View.VISIBLE);
			hintControlLayout.hintEnabled = true;
			hintControlLayout.setVisibilityImmediately(View.VISIBLE);
			hintControlLayout.invalidate();
			if(selectedEditListener !=null)
				selectedEditListener.onSelectedEditChanged(selectedLayout.getVisibility() == View.VISIBLE);	
		}
	}
	
	/**
	 * Stretches the layout horizontally by scaleX. Cells and lines are scaled as rectangles,
	 * line-path cells also scale their paths, and each border keeps its thickness while its centre
	 * is scaled.
	 */
	public void scaleWidth(float scaleX){
		DisplayScaler displayScaler = DisplayScaler.getInstance();
		
		RectF rectF = new RectF();
		
		for(ImageLayout imageLayout : layoutPuzzle.getImageLayouts())
		{
			imageLayout.getLocationRect(rectF);
			displayScaler.scaleRect(rectF, scaleX, 1.0f);
			RectF oriRectF = new RectF();
			
			oriRectF.left = rectF.left * scaleX;
			imageLayout.setLocationRect(rectF);
			
			if (imageLayout instanceof LinePathImageLayout) {
				LinePathImageLayout linePathLayout = (LinePathImageLayout)imageLayout;
				linePathLayout.scaleWidth(scaleX);
			}
		}
		for (LineInfo line : layoutPuzzle.getLines()) {
			line.getLocationRect(rectF);
			displayScaler.scaleRect(rectF, scaleX, 1.0f);
			line.setLocationRect(rectF);
		}
		for (BorderInfo border : layoutPuzzle.getBorders()) {
			border.getLocationRect(rectF);
			// If multiply returns the product, a border from 98 to 102 (centre 100) with scaleX
			// 1.5 becomes 148..152.
			float left = displayScaler.multiply(rectF.left+rectF.width()/2.0f,scaleX);
			float distX = rectF.width()/2.0f;
			rectF.left = left - distX;
			rectF.right = left + distX;
			border.setLocationRect(rectF);
		}
		
		// Seeded once from the current size. Later calls compound on the unrounded float, so small
		// scale steps don't vanish to int rounding.
		if (layoutSize == null) {
			layoutSize = new PointF(getWidth(), getHeight());
		}
		android.widget.RelativeLayout.LayoutParams rlp = (android.widget.RelativeLayout.LayoutParams)this.getLayoutParams();
		layoutSize.x = displayScaler.multiply(layoutSize.x, scaleX);
		// Rounds to the nearest pixel when writing the width into the existing layout params.
		rlp.width=(int)(layoutSize.x + 0.5f);
		if (hintControlLayout != null) {
			hintControlLayout.scaleWidthBy(scaleX);
		}
		invalidate();
		

	}
	
	/**
	 * Vertical counterpart of scaleWidth. Here lines keep their thickness while their centre is
	 * scaled, and borders are scaled as rectangles.
	 */
	public void scaleHeight(float scaleY){
		DisplayScaler displayScaler = DisplayScaler.getInstance();

		RectF rectF = new RectF();

		for(ImageLayout imageLayout : layoutPuzzle.getImageLayouts())
		{
			imageLayout.getLocationRect(rectF);
			displayScaler.scaleRect(rectF, 1.0f, scaleY);
			imageLayout.setLocationRect(rectF);

			if (imageLayout instanceof LinePathImageLayout) {
				LinePathImageLayout linePathLayout = (LinePathImageLayout)imageLayout;
				linePathLayout.scaleHeight(scaleY);
			}
		}
		for (LineInfo line : layoutPuzzle.getLines()) {
			line.getLocationRect(rectF);
			float top = displayScaler.multiply(rectF.top+rectF.height()/2.0f,scaleY);
			float distY = rectF.height()/2.0f;
			rectF.top = top - distY;
			rectF.bottom = top + distY;
			line.setLocationRect(rectF);
		}
		for (BorderInfo border : layoutPuzzle.getBorders()) {
			border.getLocationRect(rectF);
			displayScaler.scaleRect(rectF, 1.0f, scaleY);
			border.setLocationRect(rectF);
		}

		if (layoutSize == null) {
			layoutSize = new PointF(getWidth(), getHeight());
		}
		android.widget.RelativeLayout.LayoutParams rlp = (android.widget.RelativeLayout.LayoutParams)this.getLayoutParams();
		layoutSize.y = displayScaler.multiply(layoutSize.y, scaleY);
		// Rounds the tracked height to the nearest pixel for the layout params.
		rlp.height=(int)(layoutSize.y + 0.5f);
		if (hintControlLayout != null) {
			hintControlLayout.scaleHeightBy(scaleY);
		}
		invalidate();


	}
	
	/**
	 * Package-private so other classes in this package can set it directly. It receives the share4
	 * and template4 events from drawLayouts.
	 */
	EventListener eventListener;
	/**
	 * Of its three methods, this view calls only onMove, after each divider drag step.
	 */
	private OnMoveListener    onMoveListener;
	private SelectedEditListener selectedEditListener;
	private HideMenuListener hideMenuListener;
	
	
	/**
	 * Rotates the selected cell's bitmap 90° with filtering and returns the new bitmap, or null
	 * when no cell is selected or its bitmap is missing or recycled.
	 */
	public Bitmap rotateSelectedImage(){
		Bitmap bitmap;
		
		if(selectedLayout !=null)
		{
			ImageLayout imageLayout = selectedLayout.getSelectedImageLayout();
			if(imageLayout !=null)
			{
				bitmap = imageLayout.getmBitmap();
				if( bitmap!= null && !bitmap.isRecycled())
				{
					Matrix spinMatrix = new Matrix();
					spinMatrix.postRotate(90, bitmap.getWidth()/2, bitmap.getHeight()/2);
					Bitmap rotaedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),spinMatrix, true);
					// The display matrix is captured before the old bitmap is detached, so the
					// rotated image keeps the current pan and zoom.
					Matrix displayMatrix = imageLayout.getDisplayMatrix();
					// Bitmap.createBitmap may return the same instance. The old bitmap is recycled
					// only when it differs, and only after the view has let go of it.
					if( bitmap!= rotaedBitmap && bitmap != null && !bitmap.isRecycled())
					{
						imageLayout.setImageBitmap(null);
						bitmap.recycle();
					}
					// The rotated bitmap keeps the display matrix (zoom, pan, flips) taken before the
					// old bitmap was detached, with zoom limited to 1..4.
					imageLayout.setBitmapWithZoom(rotaedBitmap, displayMatrix, 1.0f, 4.0f);
					// Records the rotation on the cell's bitmap-with-URI data as well.
					imageLayout.getBitwithuri().rotate();
					return rotaedBitmap;
				}
			}
		}
		return null;
	}
	
	public void flipHorizontalSelected(){
		if(selectedLayout !=null)
		{
			ImageLayout imageLayout = selectedLayout.getSelectedImageLayout();
			if(imageLayout !=null)
			{
				imageLayout.flipHorizontal();
			}		
		}
	}
		
	public void flipVerticalSelected(){
		if(selectedLayout !=null)
		{
			ImageLayout imageLayout = selectedLayout.getSelectedImageLayout();
			if(imageLayout !=null)
			{
				imageLayout.flipVertical();
			}
		}
	}
	
	
	
	/**
	 * Steps the selected cell's zoom down by 0.15 from its current scale.
	 */
	public void zoomOut(){
		if(selectedLayout !=null)
		{
			ImageLayout imageLayout = selectedLayout.getSelectedImageLayout();
			if(imageLayout !=null)
			{
				imageLayout.zoomTo(imageLayout.getScale() - 0.15f, 100.0f);
			}		
		}

	}


	/**
	 * Steps the selected cell's zoom up by 0.15 from its current scale.
	 */
	public void zoomIn(){
		if(selectedLayout !=null)
		{
			ImageLayout imageLayout = selectedLayout.getSelectedImageLayout();
			if(imageLayout !=null)
			{
				imageLayout.zoomTo(imageLayout.getScale() + 0.15f, 100.0f);
			}		
		}
	}
	
	public enum Direction {TOP, BOTTOM, RIGHT, LEFT}
	
	/**
	 * Pans the selected cell's photo by 1% of the cell's size in that direction. For example, a
	 * 500 px wide cell moves 5 px for LEFT or RIGHT.
	 */
	public void nudgeSelected(Direction direction)
	{
		if(selectedLayout !=null)
		{
			ImageLayout imageLayout = selectedLayout.getSelectedImageLayout();
			if(imageLayout !=null)
			{
				final float distance = 0.01f;
				switch(direction) {
					case LEFT:
						imageLayout.panBy(-imageLayout.getWidth() * distance, 0.0f);
						break;
					case RIGHT:
						imageLayout.panBy(imageLayout.getWidth() * distance, 0.0f);
						break;
					case BOTTOM:
						imageLayout.panBy(0.0f, imageLayout.getHeight() * distance);
						break;
					case TOP:
						imageLayout.panBy(0.0f, -imageLayout.getHeight() * distance);
						break;
					default:
						imageLayout.scrollBy(0, 0);
						break;
				}
								
			}
		}

	}
	
	/**
	 * Cycles the selected cell's renderer. Any renderer other than ImageLayoutRenderer becomes
	 * ImageLayoutRenderer. From ImageLayoutRenderer, shaped cells get a path clip of their own
	 * shape, other cells get a RoundRenderer if rounding is set, and the rest get no renderer.
	 */
	public void cycleLayoutDraw(){
		if(selectedLayout !=null)
		{
			ImageLayout imageLayout = selectedLayout.getSelectedImageLayout();
			if(imageLayout !=null)
			{
				if (!(imageLayout.getLayoutDraw() instanceof ImageLayoutRenderer)) {
					imageLayout.setLayoutDraw(new ImageLayoutRenderer(imageLayout));
				}
				else {
					if (imageLayout instanceof ShapePathImageLayout) {
						imageLayout.setLayoutDraw(new PathClipRenderer(imageLayout, ((ShapePathImageLayout) imageLayout).getDrawPath()));
					}
					else if (imageLayout instanceof SpecialShapePathImageLayout) {
						imageLayout.setLayoutDraw(new PathClipRenderer(imageLayout, ((SpecialShapePathImageLayout) imageLayout).getDrawPath()));
					}
					else if (imageLayout instanceof LinePathImageLayout) {
						imageLayout.setLayoutDraw(new PathClipRenderer(imageLayout, ((LinePathImageLayout) imageLayout).getPath()));
					}
					else if (layoutRound != 0) {
						RoundRenderer layoutDraw = new RoundRenderer(imageLayout);
						(layoutDraw).setRadius(layoutRound);
						(layoutDraw).setScale(layoutPuzzle.getScale());
						imageLayout.setLayoutDraw(layoutDraw);
					}
					else {
						imageLayout.setLayoutDraw(null);
					}
				}
				
				imageLayout.invalidate();
			}
		}
		
	}
	
	/**
	 * Sends the padding to every cell and path and returns it mapped through scaleX.
	 */
	public float applyPaddingLayout(float padding)
	{
		DisplayScaler scaler = DisplayScaler.getInstance();
		float padding0 = scaler.scaleX(padding);
		paddingLayout = padding0;
		// The stored value ends up as the raw padding, which drawLayouts only tests against zero.
		paddingLayout = padding;
		for(ImageLayout imageLayout:(layoutPuzzle.getImageLayouts()) )
		{
			imageLayout.setPaddingLayout(padding);
		}
		
		if (layoutPuzzle.getPathLayouts() != null) {
			for (PathInfo path : layoutPuzzle.getPathLayouts()) {
				path.setPadding(padding);
			}
		}
		
		return scaler.scaleX(padding);
	}
	
		
	/**
	 * A radius of 0 removes only RoundRenderers, leaving path and plain renderers in place. A
	 * non-zero radius gives a RoundRenderer to cells without a renderer and then updates the
	 * radius on every RoundRenderer.
	 */
	public void setLayoutRound(float radius) {
		layoutRound = radius;
		if (layoutRound == 0.0f) {
			
			for(ImageLayout imageLayout:layoutPuzzle.getImageLayouts())
			{
				if (imageLayout.getLayoutDraw() instanceof RoundRenderer) {
					imageLayout.setLayoutDraw(null);
					imageLayout.invalidate();
				}		
			}
		}
		else {
			for(ImageLayout imageLayout:layoutPuzzle.getImageLayouts())
			{
				if (imageLayout.getLayoutDraw() == null) {
					RoundRenderer roundRenderer = new RoundRenderer(imageLayout);
					(roundRenderer).setScale(layoutPuzzle.getScale());
					imageLayout.setLayoutDraw(roundRenderer);
				}
			}
			for(ImageLayout imageLayout:layoutPuzzle.getImageLayouts())
			{
				ClipRenderer clipRenderer = imageLayout.getLayoutDraw();
				if (clipRenderer instanceof RoundRenderer) {
					(((RoundRenderer)clipRenderer)).setRadius(layoutRound);
					imageLayout.invalidate();
				}
			}
		}
		
		// Shaped cells round their own paths, so they receive the radius whatever their renderer
		// is.
		for (ImageLayout imageLayout : layoutPuzzle.getImageLayouts()) {
			if (imageLayout instanceof LinePathImageLayout) {
				LinePathImageLayout linePathImageLayout = (LinePathImageLayout)imageLayout;
				linePathImageLayout.setLayoutRound(radius);
			}
			if (imageLayout instanceof ShapePathImageLayout) {
				((ShapePathImageLayout) imageLayout).setLayoutRound(radius);
			}
			if (imageLayout instanceof SpecialShapePathImageLayout) {
				((SpecialShapePathImageLayout) imageLayout).setLayoutRound(radius);
			}
		}
		
		// Rebuilds the controls so that line-path cells relayout with the new rounding.
		if (layoutPuzzle.getControls() != null) {
			refreshControls();
		}
	}

	public float getPaddingLayout() {
		return paddingLayout;
	}
	
	public SelectedLayout getSelectedLayout() {
		return selectedLayout;
	}
	
	public void setSelectedEditListener(SelectedEditListener selectedEditListener) {
		this.selectedEditListener  = selectedEditListener;
	}
	
	public interface SelectedEditListener {
		public void onSelectedEditChanged(boolean isEditing);
	}
	
	/**
	 * Acts only while a cell is selected. -1 clears the mask, so opaque white, whose int value is
	 * also -1, clears the mask instead of applying it.
	 */
	public void setSeletLayoutColor(int color)
	{
		if(selectedLayout !=null && selectedLayout.getVisibility() == View.VISIBLE)
		{
			ImageLayout imageLayout = selectedLayout.getSelectedImageLayout();
			if(imageLayout !=null)
			{
				if(color == -1)
				{
					imageLayout.setIsMaskColor(false);
				}
				else
				{
					imageLayout.setIsMaskColor(true);
					imageLayout.setMaskColor(color);
				}
				
				imageLayout.invalidate();
			}
		}
	}
	
	public void hideSelection() {
		if(selectedLayout !=null)
		{
			selectedLayout.setVisibility(View.INVISIBLE);
		}
		hideHintIfIdle();
	}
	
	/** Re-reads the control lines and redraws. */
	public void refresh() {
		if (layoutPuzzle != null && layoutPuzzle.getControls() != null) {
			refreshControls();
		}
		requestLayout();
		invalidate();
	}

	/** Undoes zoom, pan and flips of the selected cell's photo. */
	public void reset() {
		if (selectedLayout != null && selectedLayout.getSelectedImageLayout() != null) {
			selectedLayout.getSelectedImageLayout().resetMatrix();
		}
	}

	/** Undoes zoom, pan and flips of every cell's photo. */
	public void restore() {
		if (layoutPuzzle != null) {
			for (ImageLayout imageLayout : layoutPuzzle.getImageLayouts()) {
				imageLayout.resetMatrix();
			}
		}
	}

	/** Takes the corner rounding and the cell padding back to none. */
	public void resetLayout() {
		if (layoutPuzzle != null) {
			setLayoutRound(0);
			applyPaddingLayout(0);
		}
	}

	public float getLayoutRoundScale() {
		return layoutRound;
	}
	
	/**
	 * Sets only the stored radius and leaves existing renderers unchanged. The value is used the
	 * next time cycleLayoutDraw builds a RoundRenderer.
	 */
	public void setLayoutRoundScale(float radius) {
		layoutRound = radius;
	}
	
	public RelativeLayout getSelectedLayoutCan() {
		return selectedLayoutCan;
	}
	
	/**
	 * Must be called before setLayoutPuzzle, which decides where the overlays go.
	 */
	public void setSelectedLayoutCan(RelativeLayout selectedLayoutCan) {
		this.selectedLayoutCan = selectedLayoutCan;
	}
	
	public void setFlurryAgentListener(EventListener eventListener) {
		this.eventListener = eventListener;
	}
	
	public void setOnMoveListener(OnMoveListener onMoveListener) {
		this.onMoveListener = onMoveListener;
	}
	
	/**
	 * Only stores the listener. No method of this view calls it.
	 */
	public void setHidesingmenu(HideMenuListener hideMenuListener)
	{
		this.hideMenuListener=hideMenuListener;
	}
	
	public interface OnMoveListener {
		public void onSwap(Uri from, Uri to);
		public void onMove();
		public Bitmap getBitmapByOrder(int order);
	}
	
	public interface HideMenuListener{
		public void onHide();
	}

}
