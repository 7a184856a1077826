/*
 * Collects collage elements into one CollageModel as a template reader feeds it calls, and scales
 * each rect from design units to screen units. Calls have an order: slots and placeholders must be
 * added before any image or linked layout that names them. The link methods connect only elements
 * already added. Flipped image layouts get mask shapes from a JSON array plus SVG assets, or get
 * line controls and handlers from the slot and placeholder lists. buildPuzzle stamps the smallest
 * image side seen as the model's scale and returns the model.
 */
package com.ads.mediation;

import android.content.Context;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.Gravity;

import grid.photocollage.piceditor.pro.collagemaker.newsticker.collagelib.core.ImageLayout;
import grid.photocollage.piceditor.pro.collagemaker.newsticker.collagelib.core.LinePathImageLayout;
import grid.photocollage.piceditor.pro.collagemaker.newsticker.collagelib.core.ShapePathImageLayout;
import grid.photocollage.piceditor.pro.collagemaker.newsticker.collagelib.core.SpecialShapePathImageLayout;
import grid.photocollage.piceditor.pro.collagemaker.newsticker.collagelib.core.StickerImageLayout;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a CollageModel from successive calls. applyConfig runs DisplayScaler.createInstance(context), and
 * the add methods scale coordinates through DisplayScaler.getInstance(), overwriting the passed
 * Rect in place.
 */
public class PuzzleCollageBuilder implements CollageBuilder
{
	/**
	 * The one model that every add method appends to and that buildPuzzle returns; it is never
	 * replaced.
	 */
	private CollageModel puzzle = null;
	
	/**
	 * Running minimum of raw, unscaled image widths and heights, so an image larger than the
	 * design width never raises it.
	 */
	private float minimumSize = DisplayScaler.designWidth;
	
	private Context context = null;
	/**
	 * Null until the first addSlot. Lookups probe it with a name-only ControlInfo whose
	 * coordinates are zero, so they rely on ControlInfo.equals matching such probes.
	 */
	private List<ControlInfo> slots = null;
	/**
	 * Null until the first addPlaceholder; unlike slots, matches from here are copied before use,
	 * so each layout edits its own instance.
	 */
	private List<ControlInfo> placeholders = null;;
	
	public PuzzleCollageBuilder(Context context) {
		this.context = context;
		puzzle = new CollageModel();
	}

	@Override
	public void applyConfig(BorderOptions config) {
		puzzle.setBackground(config);
		DisplayScaler.createInstance(context);
	}

	/**
	 * Scales the rect, picks a layout class from the flags and description in extras, attaches a
	 * renderer and registers the layout with the model.
	 */
	@Override
	public void addImageLayout(String name, Rect rect, LayoutOptions extras) {
		
		ImageLayout layout = null;
		
		DisplayScaler scaler = DisplayScaler.getInstance();

		// Taken before the rect is scaled below, so minimumSize stays in design units.
		minimumSize = Math.min(rect.width(), minimumSize);
		minimumSize = Math.min(rect.height(), minimumSize);
		
		// For the "center" footer both axes use the width factor, which keeps the cell's
		// proportions, then the cell moves down by half the logical height-width gap; for a
		// 1080x1920 logical size that shift is 420.
		if(extras.getFooter() != null && extras.getFooter().equals("center")){
			// Shift vertically by half the difference between logical height and width
			float paddingY = (scaler.getLogicalHeight() - scaler.getLogicalWidth())/2;
			rect.left = (int)scaler.scaleWidth(rect.left);
			rect.right = (int)scaler.scaleWidth(rect.right);
			rect.top = (int)scaler.scaleWidth(rect.top) + (int)paddingY;
			rect.bottom = (int)scaler.scaleWidth(rect.bottom) + (int)paddingY;
		}else{
			rect.left = (int)scaler.scaleWidth(rect.left);
			rect.right = (int)scaler.scaleWidth(rect.right);
			rect.top = (int)scaler.scaleY(rect.top);
			rect.bottom = (int)scaler.scaleY(rect.bottom);
		}
		
		// Non-flipped images get a plain ImageLayout; flipped ones choose their class by the
		// description string.
		if (extras.isFlipped()){
			if ("special_shape".equals(extras.getDescription())){
				SpecialShapePathImageLayout sspil = new SpecialShapePathImageLayout(context,1);
				layout = sspil;
				applySpecialShapeMasks(extras, sspil, rect);
				layout.setName(name);
				// Only the first mask holder's length adjusts the rect, so this needs at least one
				// holder parsed from the JSON.
				MaskHolder s = (MaskHolder)sspil.getMaskHolders().get(0);
				if(s.getLength()!=0){
					// gleft is the gap between scaling the length on the two axes, with the order
					// picked by the larger logical dimension; if scaleWidth(100)=150 and
					// scaleY(100)=120, gleft is 30 and the edge moves by 15.
					float gleft = 0;
					if((int)scaler.getLogicalWidth()>(int)scaler.getLogicalHeight()){
						gleft = scaler.scaleWidth(s.getLength())-scaler.scaleY(s.getLength());
					}else{
						gleft = scaler.scaleY(s.getLength())-scaler.scaleWidth(s.getLength());
					}
					// BOTTOM gravity extends the rect downward and TOP upward; any other gravity
					// leaves it unchanged.
					if(s.getGravity()==Gravity.BOTTOM){
						rect.bottom = (int)(rect.bottom+gleft/2.0f);
					}else
					if(s.getGravity()==Gravity.TOP){
						rect.top = (int)(rect.top-gleft/2.0f);
					}
				}
			}else 
			if ("shape".equals(extras.getDescription())){
				ShapePathImageLayout spil = new ShapePathImageLayout(context,1);
				layout = spil;
				layout.setName(name);
				applyShapeMasks(extras, spil, rect);
			}else{
				// Line-path layouts build their line list from the comma-separated ids stored in
				// the image URL field.
				layout = new LinePathImageLayout(context);
				layout.setName(name);
				
				String[] lineIds = extras.getImageUrl().split(",");
				
				List<ControlInfo> lines = new ArrayList<ControlInfo>();
				
				// Each id is resolved first among slots, sharing that instance, then among
				// placeholders as a copy; ids found in neither list, or whose copy fails, are
				// skipped.
				for (String id : lineIds) {
					
					ControlInfo control = new ControlInfo(id, 0.0f, 0.0f,0.0f,0.0f);
					
					// slots must already be non-null here, so a template with line layouts must
					// add a slot first; placeholders may be absent.
					int nodeIndex = slots.indexOf(control);
	
					if (nodeIndex != -1) {
						lines.add(slots.get(nodeIndex));
					} else {
						int nodeplaceholder = placeholders == null ? -1 : placeholders.indexOf(control);
						
						if (nodeplaceholder != -1) {
							
							try {
								lines.add(placeholders.get(nodeplaceholder).copy());
							} catch (CloneNotSupportedException e) {
								e.printStackTrace();
							}
						}
					}
				}
				
				// Handlers come from the bezier array and the padding map from the vertex array of
				// extras.
				List<LineHandler> handlers = parseLineHandlers((LinePathImageLayout)layout,extras);
				
				((LinePathImageLayout)layout).setLineList(lines);
				
				((LinePathImageLayout)layout).setHandlers(handlers);
				((LinePathImageLayout)layout).setPaddingOrientation(parseTagMap(extras));
			}
		}else{
			layout = new ImageLayout(context);
		}
		
		// If both flags are set, the selected renderer replaces the visible one because it is set
		// later; if neither is set, no renderer is attached here.
		if (extras.isVisible())
			{
			layout.setLayoutDraw(new ImageLayoutRenderer(layout));
			}
		
		if (extras.isSelected())
			{
			layout.setLayoutDraw(new SvgClipRenderer(layout, extras.getTitle()));
			}
		
		layout.setLocationRect(new RectF(rect));
		// Set again so every branch ends with the layout named, whatever order it used above.
		layout.setName(name);
		layout.setLayoutPuzzle(puzzle);
		layout.setImageExtras(extras);
		puzzle.addImageLayout(layout);
	}
	
	/**
	 * Pads the band 36 design units above and below before scaling, so a label given top 100 and
	 * bottom 110 is scaled from 64 to 146.
	 */
	@Override
	public void addLabelLayout(String name, Rect rect){
		
		DisplayScaler scaler = DisplayScaler.getInstance();
		rect.left = (int)scaler.scaleWidth(rect.left);
		rect.right = (int)scaler.scaleWidth(rect.right);
		rect.top = (int)scaler.scaleY(rect.top-36);
		rect.bottom = (int)scaler.scaleY(rect.bottom+36);
		
		LineInfo label = new LineInfo();
		
		label.setName(name);
		label.setLocationRect(new RectF(rect));
		
		puzzle.addLine(label);
	}
	
	/**
	 * Pads the frame 36 design units left and right before scaling; top and bottom are scaled as
	 * given.
	 */
	@Override
	public void addFrameLayout(String name, Rect rect){
		DisplayScaler scaler = DisplayScaler.getInstance();
		rect.left = (int)scaler.scaleWidth(rect.left-36);
		rect.right = (int)scaler.scaleWidth(rect.right+36);
		rect.top = (int)scaler.scaleY(rect.top);
		rect.bottom = (int)scaler.scaleY(rect.bottom);
		
		BorderInfo border = new BorderInfo();
		
		border.setName(name);
		border.setLocationRect(new RectF(rect));
		
		puzzle.addBorder(border);
	}
	
	/**
	 * Creates a path layout bound to a slot. linkedSlot must name a slot already added: an unknown
	 * name gives index -1 and slots.get throws. The path shares that slot instance rather than a
	 * copy.
	 */
	@Override
	public void addLinkedImageLayout(String name, Rect rect, String linkedSlot) {
		
		DisplayScaler scaler = DisplayScaler.getInstance();
		rect.left = (int)scaler.scaleWidth(rect.left);
		rect.right = (int)scaler.scaleWidth(rect.right);
		rect.top = (int)scaler.scaleY(rect.top);
		rect.bottom = (int)scaler.scaleY(rect.bottom);
		
		PathInfo path = new PathInfo(context);
		
		path.setName(name);
		path.setLocationRect(new RectF(rect));
		ControlInfo control = new ControlInfo(linkedSlot, 0.0f, 0.0f,0.0f,0.0f);
		int slotIndex = slots.indexOf(control);
		path.setControl(slots.get(slotIndex));		
		puzzle.addPathLayout(path);
	}

	/**
	 * The minimum is scaled by the width factor and the resize value by the vertical factor. The
	 * control goes both into the local list, for later lookup by name, and into the model.
	 */
	@Override
	public void addSlot(String name, Rect rect, boolean recycleUser,float sminimum, float sresize) {
		
		if (slots == null) {
			slots = new ArrayList<ControlInfo>();
		}
		
		DisplayScaler scaler = DisplayScaler.getInstance();
		rect.left = (int)scaler.scaleWidth(rect.left);
		rect.right = (int)scaler.scaleWidth(rect.right);
		rect.top = (int)scaler.scaleY(rect.top);
		rect.bottom = (int)scaler.scaleY(rect.bottom);
		
		
		ControlInfo control = new ControlInfo(name, rect.left, rect.top, rect.right, rect.bottom);
		control.setSlot(true);
		control.setRecycleUser(recycleUser);
		control.setMinimum(scaler.scaleWidth(sminimum));
		control.setResize(scaler.scaleY(sresize));
		slots.add(control);
		puzzle.addControl(control);
	}

	/**
	 * Stores a bare control with no slot flag, recycle, minimum or resize; line layouts and
	 * add_lines entries take copies of it.
	 */
	@Override
	public void addPlaceholder(String name, Rect rect) {

		if (placeholders == null) {
			placeholders = new ArrayList<ControlInfo>();
		}
		
		DisplayScaler scaler = DisplayScaler.getInstance();
		rect.left = (int)scaler.scaleWidth(rect.left);
		rect.right = (int)scaler.scaleWidth(rect.right);
		rect.top = (int)scaler.scaleY(rect.top);
		rect.bottom = (int)scaler.scaleY(rect.bottom);
		
		ControlInfo control = new ControlInfo(name, rect.left, rect.top, rect.right, rect.bottom);
		
		placeholders.add(control);
		puzzle.addControl(control);
	}

	/**
	 * For every border whose name matches (duplicates each get links), each id in nl is searched
	 * in image layouts, lines and borders. Every element with that name becomes a neighbor, and rl
	 * does the same for reverse neighbors. Ids that match nothing are ignored.
	 */
	@Override
	public void linkNeighbors(String border, List<String> nl,
			List<String> rl) {
		
		for (LayoutElement currentBorder  : puzzle.getBorders()) {
			if (currentBorder.getName().equals(border)) {
				for (String id : nl) {
					for (LayoutElement currentNeighbor  : puzzle.getImageLayouts()) {
						if (currentNeighbor.getName().equals(id)) {
							currentBorder.addNeighbor(currentNeighbor);
						}
					}
					for (LayoutElement currentNeighbor  : puzzle.getLines()) {
						if (currentNeighbor.getName().equals(id)) {
							currentBorder.addNeighbor(currentNeighbor);
						}
					}
					for (LayoutElement currentNeighbor  : puzzle.getBorders()) {
						if (currentNeighbor.getName().equals(id)) {
							currentBorder.addNeighbor(currentNeighbor);
						}
					}
				}
				for (String id : rl) {
					for (LayoutElement currentNeighbor  : puzzle.getImageLayouts()) {
						if (currentNeighbor.getName().equals(id)) {
							currentBorder.addReverseNeighbor(currentNeighbor);
						}
					}
					for (LayoutElement currentNeighbor  : puzzle.getLines()) {
						if (currentNeighbor.getName().equals(id)) {
							currentBorder.addReverseNeighbor(currentNeighbor);
						}
					}
					for (LayoutElement currentNeighbor  : puzzle.getBorders()) {
						if (currentNeighbor.getName().equals(id)) {
							currentBorder.addReverseNeighbor(currentNeighbor);
						}
					}
				}
			}
		}
	}

	/**
	 * Same matching as linkNeighbors but applied to lines, filling the flipped neighbor lists.
	 * Candidates are searched in image layouts, then borders, then lines.
	 */
	@Override
	public void linkFlippedNeighbors(String line, List<String> nl, List<String> rl) {
		
		for (LayoutElement currentLine : puzzle.getLines()) {
			if (currentLine.getName().equals(line)) {
				for (String id : nl) {
					for (LayoutElement currentNeighbor  : puzzle.getImageLayouts()) {
						if (currentNeighbor.getName().equals(id)) {
							currentLine.addFlippedNeighbor(currentNeighbor);
						}
					}
					for (LayoutElement currentNeighbor  : puzzle.getBorders()) {
						if (currentNeighbor.getName().equals(id)) {
							currentLine.addFlippedNeighbor(currentNeighbor);
						}
					}
					for (LayoutElement currentNeighbor  : puzzle.getLines()) {
						if (currentNeighbor.getName().equals(id)) {
							currentLine.addFlippedNeighbor(currentNeighbor);
						}
					}
				}
				for (String id : rl) {
					for (LayoutElement currentNeighbor  : puzzle.getImageLayouts()) {
						if (currentNeighbor.getName().equals(id)) {
							currentLine.addFlippedReverseNeighbor(currentNeighbor);
						}
					}
					for (LayoutElement currentNeighbor  : puzzle.getBorders()) {
						if (currentNeighbor.getName().equals(id)) {
							currentLine.addFlippedReverseNeighbor(currentNeighbor);
						}
					}
					for (LayoutElement currentNeighbor  : puzzle.getLines()) {
						if (currentNeighbor.getName().equals(id)) {
							currentLine.addFlippedReverseNeighbor(currentNeighbor);
						}
					}
				}
			}
		}
	}

	/**
	 * Stickers are scaled like slots and kept in the model's sticker list; the file path is stored
	 * as given.
	 */
	@Override
	public void addStickerLayout(String name, Rect rect, String path){
		
		DisplayScaler scaler = DisplayScaler.getInstance();
		rect.left = (int)scaler.scaleWidth(rect.left);
		rect.right = (int)scaler.scaleWidth(rect.right);
		rect.top = (int)scaler.scaleY(rect.top);
		rect.bottom = (int)scaler.scaleY(rect.bottom);
		
		StickerImageLayout layout = new StickerImageLayout(context);
		
		layout.setName(name);
		layout.setImagePathFile(path);
		layout.setLocationRect(new RectF(rect));
		
		puzzle.addStickerLayout(layout);
	}
	
	/**
	 * Returns the same model on every call and never resets it, so adds after a build still change
	 * a model already handed out. For images of 300x200 and 250x400 design units the scale is 200.
	 */
	public CollageModel buildPuzzle() 
	{
		puzzle.setScale(minimumSize);
		return puzzle;
	}

	/**
	 * extras.getName() holds a JSON array of shape objects, and each object becomes one MaskHolder
	 * on the layout.
	 */
	private void applySpecialShapeMasks(LayoutOptions extras,SpecialShapePathImageLayout layout,Rect locationRect){
		try {
			JSONArray shapes = new JSONArray(extras.getName());
			for (int i = 0; i < shapes.length(); ++i) {
				JSONObject shape = shapes.getJSONObject(i);
				
				// Read the "d" attribute of the first <path> in the SVG asset
				String pathm = null;
				// Any failure opening or parsing the SVG asset is printed and leaves pathm null.
				try {
					pathm = DocumentBuilderFactory.newInstance()
						.newDocumentBuilder()
						.parse(context.getAssets().open(shape.getString("PathMaskPath")))
						.getDocumentElement()
						.getElementsByTagName("path")
						.item(0)
						.getAttributes()
						.getNamedItem("d")
						.getNodeValue();
				} catch (Exception e) {
					e.printStackTrace();
				} 
				
				Path m = null;
				try {
					m = (new SvgPathParser()).parse(pathm);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				DisplayScaler scaler = DisplayScaler.getInstance();
				// k is the horizontal factor, found by scaling 1000 and dividing back; if
				// scaleX(1000) is 1500, k is 1.5 and the mask path is scaled by that.
				final float k = scaler.scaleX(1000.0f)/1000.0f;
				
				MaskHolder mh = new MaskHolder();
				
				mh.setPath(m, k);
				
				// Known gravity words map to Gravity constants and unknown words fall back to
				// NO_GRAVITY; an absent or null key leaves the holder's own default.
				if(!shape.isNull("PathMaskGravity")){
					String mode = shape.getString("PathMaskGravity");
					
					int data = Gravity.NO_GRAVITY;
					
					if ("bottom".equals(mode)) {
						data = Gravity.BOTTOM;
					}
					else if ("top".equals(mode)) {
						data = Gravity.TOP;
					}
					else if ("right".equals(mode)) {
						data = Gravity.RIGHT;
					}
					else if ("left".equals(mode)) {
						data = Gravity.LEFT;
					}
					else if ("center".equals(mode)) {
						data = Gravity.CENTER;
					}
					else if ("no_gravity".equals(mode)) {
						data = Gravity.NO_GRAVITY;
					}
					mh.setGravity(data);
				}
				
				// The second gravity key sets the holder's layout gravity with the same word
				// mapping.
				if(!shape.isNull("PathMaskGravity2")){
					String maskng2 = shape.getString("PathMaskGravity2");
					
					int data = Gravity.NO_GRAVITY;
					
					if ("bottom".equals(maskng2)) {
						data = Gravity.BOTTOM;
					}
					else if ("top".equals(maskng2)) {
						data = Gravity.TOP;
					}
					else if ("right".equals(maskng2)) {
						data = Gravity.RIGHT;
					}
					else if ("left".equals(maskng2)) {
						data = Gravity.LEFT;
					}
					else if ("center".equals(maskng2)) {
						data = Gravity.CENTER;
					}
					else if ("no_gravity".equals(maskng2)) {
						data = Gravity.NO_GRAVITY;
					}
					mh.setLayoutGravity(data);
				}
				
				if(!shape.isNull("PathMaskOnly")){
					mh.setShapeOnly(shape.getBoolean("PathMaskOnly"));
				}
				
				// The key is read exactly as spelled; this length later extends the rect in
				// addImageLayout.
				if(!shape.isNull("CenterLenth")){
					mh.setLength(shape.getInt("CenterLenth"));
				}
				layout.addMaskHolder(mh);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same parsing as applySpecialShapeMasks, but it also reads a mask name and takes the length
	 * from "PathMaskPart" instead of "CenterLenth".
	 */
	private void applyShapeMasks(LayoutOptions extras,ShapePathImageLayout layout,Rect locationRect){
		try {
			JSONArray shapes = new JSONArray(extras.getName());
			for (int i = 0; i < shapes.length(); ++i) {
				JSONObject shape = shapes.getJSONObject(i);
				
				// Read the "d" attribute of the first <path> in the SVG asset
				String pathm = null;
				try {
					pathm = DocumentBuilderFactory.newInstance()
						.newDocumentBuilder()
						.parse(context.getAssets().open(shape.getString("PathMaskPath")))
						.getDocumentElement()
						.getElementsByTagName("path")
						.item(0)
						.getAttributes()
						.getNamedItem("d")
						.getNodeValue();
				} catch (Exception e) {
					e.printStackTrace();
				} 
				
				Path m = null;
				try {
					m = (new SvgPathParser()).parse(pathm);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				
				DisplayScaler scaler = DisplayScaler.getInstance();
				final float k = scaler.scaleX(1000.0f)/1000.0f;
				
				MaskHolder mh = new MaskHolder();
				
				mh.setPath(m, k);
				
				if(!shape.isNull("PathMaskGravity")){
					String mode = shape.getString("PathMaskGravity");
					
					int data = Gravity.NO_GRAVITY;
					
					if ("bottom".equals(mode)) {
						data = Gravity.BOTTOM;
					}
					else if ("top".equals(mode)) {
						data = Gravity.TOP;
					}
					else if ("right".equals(mode)) {
						data = Gravity.RIGHT;
					}
					else if ("left".equals(mode)) {
						data = Gravity.LEFT;
					}
					else if ("center".equals(mode)) {
						data = Gravity.CENTER;
					}
					else if ("no_gravity".equals(mode)) {
						data = Gravity.NO_GRAVITY;
					}
					mh.setGravity(data);
				}
				
				if(!shape.isNull("PathMaskname")){
					mh.setName(shape.getString("PathMaskname"));
				}
				
				if(!shape.isNull("PathMaskGravity2")){
					String maskng2 = shape.getString("PathMaskGravity2");
					
					int data = Gravity.NO_GRAVITY;
					
					if ("bottom".equals(maskng2)) {
						data = Gravity.BOTTOM;
					}
					else if ("top".equals(maskng2)) {
						data = Gravity.TOP;
					}
					else if ("right".equals(maskng2)) {
						data = Gravity.RIGHT;
					}
					else if ("left".equals(maskng2)) {
						data = Gravity.LEFT;
					}
					else if ("center".equals(maskng2)) {
						data = Gravity.CENTER;
					}
					else if ("no_gravity".equals(maskng2)) {
						data = Gravity.NO_GRAVITY;
					}
					mh.setLayoutGravity(data);
				}
				
				if(!shape.isNull("PathMaskOnly")){
					mh.setShapeOnly(shape.getBoolean("PathMaskOnly"));
				}
				
				if(!shape.isNull("PathMaskPart")){
					mh.setLength(shape.getInt("PathMaskPart"));
				}
				layout.addMaskHolder(mh);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Turns each bezier point into a LineHandler bound to the slot named by its "name"; a null
	 * array yields an empty list.
	 */
	private List<LineHandler> parseLineHandlers(LinePathImageLayout layout,LayoutOptions extras) {
		JSONArray a = extras.getBezierPoints();
		List<LineHandler> result = new ArrayList<LineHandler>();
		if (a == null){
			return result;
		}
		
		for (int i = 0; i < a.length(); ++i) {
			try {
				LineHandler handler = new LineHandler();
				
				handler.setLayout(layout);
				
				JSONObject bezierpoint = a.getJSONObject(i);
				
				DisplayScaler scaler = DisplayScaler.getInstance();
				
				String id = bezierpoint.getString("name");
				
				// An unknown name gives index -1, and slots.get then throws an
				// IndexOutOfBoundsException that the JSONException handler below does not catch.
				int index = slots.indexOf(new ControlInfo(id, 0.0f, 0.0f,
						0.0f, 0.0f));
				
				handler.setControl(slots.get(index));
				
				// "limit" is scaled horizontally. If "limit_y" is also present it overwrites the
				// limit, scaled vertically, and marks the handler vertical.
				if(!bezierpoint.isNull("limit")){
					handler.setLimit((int)scaler.scaleWidth(Integer.valueOf(bezierpoint.getString("limit"))));
				}
				
				if(!bezierpoint.isNull("limit_y")){
					handler.setLimit((int)scaler.scaleY(Integer.valueOf(bezierpoint.getString("limit_y"))));
					handler.setVertical(true);
				}
				
				// Here "pcp_add" maps to ADD, while padding_change below expects "add"; other
				// strings leave the mode unset.
				if(!bezierpoint.isNull("greater_than")){
					String gt = bezierpoint.getString("greater_than");
					if ("pcp_add".equals(gt)) {
						handler.setGreaterThan(LineHandler.Mode.ADD);
					}else if ("del".equals(gt)) {
						handler.setGreaterThan(LineHandler.Mode.DEL);
					}
				}
				
				if(!bezierpoint.isNull("less_than")){
					String lt = bezierpoint.getString("less_than");
					if ("pcp_add".equals(lt)) {
						handler.setLessThan(LineHandler.Mode.ADD);
					}else if ("del".equals(lt)) {
						handler.setLessThan(LineHandler.Mode.DEL);
					}
				}
				
				if(!bezierpoint.isNull("padding_change")){
					String pc = bezierpoint.getString("padding_change");
					if ("add".equals(pc)) {
						handler.setPaddingChange(LineHandler.Mode.ADD);
					}else if ("del".equals(pc)) {
						handler.setPaddingChange(LineHandler.Mode.DEL);
					}
				}
				
				// Each add_lines entry copies a placeholder by name, so placeholders must be
				// non-null. Its previous is the shared slot with that name, else a fresh
				// placeholder copy, else null.
				if (!bezierpoint.isNull("add_lines")) {
					JSONArray img = bezierpoint.getJSONArray("add_lines");
					
					List<ControlInfo> l = new ArrayList<ControlInfo>();
					
					for (int u = 0; u < img.length(); ++u) {
						JSONObject childObj = (img.getJSONObject(u));
						String aid = childObj.getString("name");
						ControlInfo nx = 
								placeholders.get(
										placeholders.indexOf(new ControlInfo(aid,0.0f, 0.0f,0.0f, 0.0f)));
						
						try {
							nx = nx.copy();
						} catch (CloneNotSupportedException e1) {
							e1.printStackTrace();
						}
						ControlInfo previous = null;
						
						int index1 = slots.indexOf(new ControlInfo(childObj.getString("previous"), 0.0f,0.0f, 0.0f, 0.0f));
						
						if (index1 != -1) {
							previous = slots.get(index1);
						} else {
							int index2 = placeholders.indexOf(new ControlInfo(childObj.getString("previous"), 0.0f,0.0f, 0.0f, 0.0f));
							if (index2 != -1) {
								try {
									previous = placeholders.get(index2).copy();
								} catch (CloneNotSupportedException e) {
									e.printStackTrace();
								}
							}
						}
						nx.setPrevious(previous);
						l.add(nx);
					}
					handler.setAddLines(l);
				}
				
				result.add(handler);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return result;
	}

	/**
	 * Each vertex string is split on '-' into key and value, so "a-top" maps a to top and "a-b-c"
	 * maps a to b. Later duplicate keys overwrite earlier ones, and a string without '-' throws an
	 * ArrayIndexOutOfBoundsException that is not caught.
	 */
	private Map<String, String> parseTagMap(LayoutOptions extras) {
		JSONArray tagmap = extras.getVertexPoints();

		Map<String, String> map = new HashMap<String, String>();

		if (tagmap != null) {
			for (int i = 0; i < tagmap.length(); ++i) {
				try {
					String tag = tagmap.getString(i);

					String[] tagdes = tag.split("-");

					map.put(tagdes[0], tagdes[1]);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		return map;
	}
}
