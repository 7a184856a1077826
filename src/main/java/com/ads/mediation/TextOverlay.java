/*
 * Holds one styled text item and computes its geometry for drawing. Text, fill paint, stroke
 * paint, alignment, spacing and shadow settings live here, and relayout() rebuilds the derived
 * line list, character rectangles and bounds from them. Setters for text, typeface, size,
 * alignment and spacing call relayout() themselves; most other setters only store a value. Drawing
 * is handed to a TextDecorations instance, which draws first, and then an UnderlineRenderer, which
 * draws the text on top; both get this object when they are built.
 */
package com.ads.mediation;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextPaint;

import grid.photocollage.piceditor.pro.collagemaker.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TextOverlay {

    private Context context;
    private UnderlineRenderer outlineRenderer;
    private TextDecorations touchHandler;
    /**
     * Size of the laid-out text; measureBounds() always rebuilds it with its corner at (0, 0), and
     * moveBy() shifts it until the next relayout().
     */
    private Rect bounds;
    /**
     * Text split at line breaks with trailing empty lines kept; relayout() sets it before the
     * bounds are measured.
     */
    private String[] lines;
    /**
     * Character rectangles placed by alignment and line. For multi-line text, the per-line
     * rectangles are followed by those of the whole text laid out as one line.
     */
    private Rect[] alignedRects;
    /**
     * Raw glyph bounds per character, each relative to its own glyph origin rather than placed in
     * the line.
     */
    private Rect[] charRects;
    private boolean visible;
    @Deprecated
    private String[] legacyLines;
    private Rect[] legacyRects;
    private Typeface typeface;
    private String text;

    private Paint paint;
    private int color;
    private Bitmap paintImage;
    private ShadowDirection shadowDirection;
    private LineStyle lineStyle;
    private TextAlign align;
    private TextPaint strokePaint;
    /**
     * Derived flag; measureBounds() sets it to whether the text was measured as several lines.
     */
    private boolean multiLine;
    private boolean editable;
    private int offsetX;
    private int offsetY;
    private int outlineWidth;
    private int maxWidth;
    private int maxHeight;
    private boolean autoFit;
    private int padding;
    private boolean singleLine;
    private int lineLimit;

    /**
     * Stroke width for strokePaint, read from a dimension resource in the constructor.
     */
    private int sideTracesWidth;
    private boolean dirty;
    private int extraSpacing;
    private int innerPadding;
    private int outerPadding;

    /**
     * Shadow blur radius and offsets in pixels, read from dimension resources;
     * setShadowDirection() applies them with signs chosen by the direction.
     */
    private int shadowRadius;
    private int shadowDx;
    private int shadowDy;

    private int lineSpacing;
    private int charSpacing;
    private int angle;

    public TextOverlay(Context mContext, String str) {
        // Passes line mode 2, so text with line breaks is laid out as several lines.
        this( mContext, str, 2 );
    }

    /**
     * Sets defaults first: white fill, left alignment, and RIGHT_BOTTOM stored as the shadow
     * direction, though no shadow layer is applied here. It then styles the stroke paint and
     * builds the helpers. Any lineMode of 0 or more turns singleLine off; a negative value keeps
     * one-line layout.
     */
    public TextOverlay(Context mContext, String str, int lineMode) {
        align = TextAlign.LEFT;
        shadowDirection = ShadowDirection.RIGHT_BOTTOM;
        lineStyle = LineStyle.NONE;
        text = "";
        paint = new Paint();
        color = -1;
        paintImage = null;
        bounds = new Rect();
        singleLine = true;
        multiLine = false;
        editable = false;
        dirty = false;
        extraSpacing = 0;

        strokePaint = new TextPaint();
        innerPadding = 0;
        outerPadding = 0;
        lineSpacing = 0;
        charSpacing = 0;
        offsetX = 0;
        offsetY = 0;
        outlineWidth = 0;
        autoFit = false;
        maxWidth = -1;
        maxHeight = -1;
        lineLimit = -1;
        visible = true;
        context = mContext;
        text = str;
        paint.setAntiAlias( true );
        paint.setDither( true );
        typeface = Typeface.DEFAULT;
        // -1 is opaque white as an ARGB int, matching the color field's default.
        paint.setColor( -1 );
        paint.setTypeface( typeface );
        if (lineMode >= 0) {
            singleLine = false;
        }
        Resources resources = mContext.getResources();
        sideTracesWidth = (int) resources.getDimension( R.dimen.side_traces_width );
        strokePaint.setFakeBoldText( true );
        strokePaint.setAntiAlias( true );
        strokePaint.setStyle( Paint.Style.STROKE );
        // The outline defaults to opaque black.
        strokePaint.setColor( -16777216 );
        strokePaint.setStrokeWidth( (float) sideTracesWidth );
        // Both helpers must exist before relayout() runs at the end, because relayout() calls
        // touchHandler.updateBounds().
        outlineRenderer = new UnderlineRenderer( this );
        touchHandler = new TextDecorations( this );
        resources = mContext.getResources();
        shadowRadius = (int) resources.getDimension( R.dimen.shadow_radius );
        shadowDx = (int) resources.getDimension( R.dimen.shadow_dx );
        shadowDy = (int) resources.getDimension( R.dimen.shadow_dy );
        relayout();
    }

    public String getText() {
        return this.text;
    }

    public void draw(Canvas canvas, int x, int y) {
        // Decorations are drawn before the text, so the text lands on top; both use the same x and
        // y offset.
        touchHandler.draw( canvas, x, y );
        outlineRenderer.drawText( canvas, x, y );
    }

    public Rect[] getAlignedRects() {
        return alignedRects;
    }

    /**
     * Builds positioned character rectangles. Only multi-line text (a line break present and
     * singleLine off) gets per-line rectangles: each line is laid out by layoutLine(), moved down
     * by one line step per index, and moved right by its alignment offset. The whole text laid out
     * as one line is always appended afterwards. An exception in the LEFT case is printed, and the
     * rectangles gathered so far are kept.
     */
    private Rect[] computeAlignedRects() {
        List arrayList = new ArrayList();
        if (text.contains( "\n" ) && !singleLine) {
            String[] split = text.split( "\n" );
            switch (align) {
                case LEFT:
                    try {
                        Rect[][] leftRects = new Rect[split.length][];
                        for (int index = 0; index < split.length; index++) {
                            leftRects[index] = layoutLine( split[index] );
                        }
                        int length = leftRects.length;
                        int top = 0;
                        for (int index = 0; index < length; index++) {
                            for (Rect rect : leftRects[index]) {
                                rect.top += top;
                                rect.bottom += top;
                                arrayList.add( rect );
                            }
                            // Each line starts one font spacing plus the extra line spacing lower;
                            // with 40 + 5, the third line starts at 90.
                            top += (int) paint.getFontSpacing() + getLineSpacing();
                        }
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                case CENTER:
                    Rect[][] centerRects = new Rect[split.length][];
                    int[] centerWidths = new int[split.length];
                    int centerIndex = 0;
                    int centerMaxWidth = 0;
                    for (String line : split) {
                        Rect lineBounds = new Rect();
                        paint.getTextBounds( line, 0, line.length(), lineBounds );
                        // Line width used for alignment: the glyph bounds width, plus charSpacing
                        // for each character, minus 1.
                        int lineWidth = (lineBounds.right - lineBounds.left) + (getCharSpacing() * line.length()) - 1;
                        centerWidths[centerIndex] = lineWidth;
                        if (centerMaxWidth < lineWidth) {
                            centerMaxWidth = lineWidth;
                        }
                        centerIndex++;
                    }
                    for (centerIndex = 0; centerIndex < split.length; centerIndex++) {
                        centerRects[centerIndex] = layoutLine( split[centerIndex] );
                    }
                    int centerLine = 0;
                    int centerTop = 0;
                    for (Rect[] rects : centerRects) {
                        // Centering offset: with a widest line of 100 and this line at 60, each
                        // rectangle moves right by 20.
                        int offset = (centerMaxWidth - centerWidths[centerLine]) / 2;
                        for (Rect rect : rects) {
                            rect.left += offset;
                            rect.right += offset;
                            rect.top += centerTop;
                            rect.bottom += centerTop;
                            arrayList.add( rect );
                        }
                        centerTop += (int) paint.getFontSpacing() + getLineSpacing();
                        centerLine++;
                    }
                    break;
                case RIGHT:
                    Rect[][] rightRects = new Rect[split.length][];
                    int[] rightWidths = new int[split.length];
                    int rightIndex = 0;
                    int rightMaxWidth = 0;
                    for (String line : split) {
                        Rect lineBounds = new Rect();
                        paint.getTextBounds( line, 0, line.length(), lineBounds );
                        int lineWidth = ((lineBounds.right - lineBounds.left) + (getCharSpacing() * line.length())) - 1;
                        rightWidths[rightIndex] = lineWidth;
                        if (rightMaxWidth < lineWidth) {
                            rightMaxWidth = lineWidth;
                        }
                        rightIndex++;
                    }
                    for (rightIndex = 0; rightIndex < split.length; rightIndex++) {
                        rightRects[rightIndex] = layoutLine( split[rightIndex] );
                    }
                    int rightLine = 0;
                    int rightTop = 0;
                    for (Rect[] rects : rightRects) {
                        // Right alignment moves a shorter line by the whole gap: a widest line of
                        // 100 and this line at 60 give 40.
                        int offset = rightMaxWidth - rightWidths[rightLine];
                        for (Rect rect : rects) {
                            rect.left += offset;
                            rect.right += offset;
                            rect.top += rightTop;
                            rect.bottom += rightTop;
                            arrayList.add( rect );
                        }
                        rightTop += (int) paint.getFontSpacing() + getLineSpacing();
                        rightLine++;
                    }
                    break;
            }
        }
        Rect[] fullRects = layoutLine( text );
        for (Rect rect : fullRects) {
            arrayList.add( rect );
        }
        return (Rect[]) arrayList.toArray( new Rect[arrayList.size()] );
    }

    /**
     * Places each character of str horizontally at the measured advance of the text before it. The
     * origin comes from the bounds of the whole content, not of str, so every line shares the same
     * offset. Each rectangle is then moved by charSpacing times its index; with spacing 5, the
     * third character moves right by 10. An empty string yields an empty array.
     */
    private Rect[] layoutLine(String str) {
        Rect charBounds = new Rect();
        Rect textBounds = new Rect();
        getPaint().getTextBounds( getContent(), 0, getContent().length(), textBounds );
        float originX = (float) (-textBounds.left);
        float originY = (float) (-textBounds.top);
        int startX = (int) originX;
        char[] chars = str.toCharArray();
        Rect[] rectArr = new Rect[chars.length];
        int x = startX;
        int index = 0;
        while (index < chars.length) {
            paint.getTextBounds( "" + chars[index], 0, 1, charBounds );
            rectArr[index] = new Rect( charBounds.left + x, charBounds.top + ((int) originY), charBounds.left + x + charBounds.width(), ((int) originY) + charBounds.bottom );
            int next = index + 1;
            if (next < chars.length) {
                // start of the next character: width of the text up to it, minus its own width
                x = startX + (((int) paint.measureText( str, 0, index + 2 )) - ((int) paint.measureText( str, next, index + 2 )));
            }
            index = next;
        }
        int spacing = 0;
        for (Rect rect : rectArr) {
            rect.left += spacing;
            rect.right += spacing;
            spacing += getCharSpacing();
        }
        return rectArr;
    }

    public Rect getBounds() {
        return bounds;
    }

    /**
     * Bounds of the decoration handler, used together with the text bounds to size the clip
     * rectangle.
     */
    public Rect getHandleRect() {
        return touchHandler.getBounds();
    }

    /**
     * Returns a rectangle at the origin big enough for the text plus any decoration overflow. left
     * and top are the handler's offsets, each clamped to the gap on the right and bottom. When
     * they are negative, the size grows by twice that amount so the text stays centered. Example:
     * text 200 wide with the handler from -10 to 210 gives a right gap of -10, a left of -10 and a
     * width of 220.
     */
    public Rect getClipRect() {
        int left = touchHandler.getBounds().left;
        int top = touchHandler.getBounds().top;
        int width = bounds.right - touchHandler.getBounds().right;
        int height = bounds.bottom - touchHandler.getBounds().bottom;
        if (left >= width) {
            left = width;
        }
        if (top >= height) {
            top = height;
        }
        int width2 = bounds.width();
        int height2 = bounds.height();
        if (left < 0) {
            width2 += left * -2;
        }
        if (top < 0) {
            height2 += top * -2;
        }
        return new Rect( 0, 0, width2, height2 );
    }

    public String[] getLines() {
        return lines;
    }

    private String[] splitLines() {
        // Example: for "a\nb\n\n", split gives two entries, and the two trailing breaks extend the
        // array to four, with the new slots filled with empty strings.
        String[] split = getContent().split( "\n" );
        char[] chars = getContent().toCharArray();
        int trailingBreaks = 0;
        // split() drops trailing empty lines, so count them back in
        for (int index = chars.length - 1; index >= 0 && chars[index] == '\n'; index--) {
            trailingBreaks++;
        }
        String[] result = Arrays.copyOf( split, split.length + trailingBreaks );
        for (int index = 0; index < result.length; index++) {
            if (result[index] == null) {
                result[index] = "";
            }
        }
        return result;
    }

    /**
     * Measures the whole text at the origin and sets multiLine as a side effect. One-line width is
     * the glyph bounds width plus charSpacing between characters. Multi-line width is the widest
     * line's, and the height adds fontSpacing plus lineSpacing per line, so three lines at 40 + 5
     * give 135. It reads getLines(), so lines must be split first.
     */
    private Rect measureBounds() {
        Rect rect = new Rect();
        Rect lineBounds;
        if (!text.contains( "\n" ) || singleLine) {
            multiLine = false;
            lineBounds = new Rect();
            paint.getTextBounds( text, 0, text.length(), lineBounds );
            rect.set( 0, 0, (lineBounds.right - lineBounds.left) + (getCharSpacing() * (text.length() - 1)), lineBounds.height() );
        } else {
            multiLine = true;
            String[] lines = getLines();
            int width = 0;
            int height = 0;
            for (String line : lines) {
                lineBounds = new Rect();
                paint.getTextBounds( line, 0, line.length(), lineBounds );
                int lineWidth = (lineBounds.right - lineBounds.left) + (getCharSpacing() * (line.length() - 1));
                if (width < lineWidth) {
                    width = lineWidth;
                }
                height = (int) (height + (paint.getFontSpacing() + getLineSpacing()));
            }
            rect.set( 0, 0, width, height );
        }
        return rect;
    }

    public Rect[] getCharRects() {
        return charRects;
    }

    /**
     * Collects unplaced glyph bounds for the characters. In the multi-line case the line breaks
     * themselves are skipped, while one-line text measures every character as it is, breaks
     * included.
     */
    private Rect[] computeCharRects() {
        List arrayList = new ArrayList();
        if (!text.contains( "\n" ) || singleLine) {
            Rect[] measured = measureChars( text );
            int length = measured.length;
            int index = 0;
            while (index < length) {
                arrayList.add( measured[index] );
                index++;
            }
        } else {
            for (String line : text.split( "\n" )) {
                for (Rect rect : measureChars( line )) {
                    arrayList.add( rect );
                }
            }
        }
        return (Rect[]) arrayList.toArray( new Rect[arrayList.size()] );
    }

    private Rect[] measureChars(String str) {
        List arrayList = new ArrayList();
        for (char c : str.toCharArray()) {
            Rect rect = new Rect();
            paint.getTextBounds( "" + c, 0, 1, rect );
            arrayList.add( rect );
        }
        return (Rect[]) arrayList.toArray( new Rect[arrayList.size()] );
    }

    /**
     * Order matters here: lines must exist before measureBounds() reads them, and the handler is
     * updated last, after the text bounds are new. Any shift from moveBy() is dropped, because
     * bounds are rebuilt at the origin.
     */
    public void relayout() {
        this.lines = splitLines();
        this.alignedRects = computeAlignedRects();
        this.bounds = measureBounds();
        this.charRects = computeCharRects();
        touchHandler.updateBounds();
    }

    public boolean isMultiLine() {
        return this.multiLine;
    }

    public TextAlign getAlign() {
        return this.align;
    }

    public void setAlign(TextAlign align) {
        this.align = align;
        relayout();
    }

    public int getOutlineWidth() {
        return this.outlineWidth;
    }

    /**
     * Only stores the value; layout is not recomputed.
     */
    public void setOutlineWidth(int outlineWidth) {
        this.outlineWidth = outlineWidth;
    }

    @Deprecated
    public String[] getLegacyLines() {
        return this.legacyLines;
    }

    @Deprecated
    public Rect[] getLegacyRects() {
        return this.legacyRects;
    }

    /**
     * Width comes from the glyph bounds of str, but top and bottom come from the font metrics, so
     * every line measured this way gets the same height whatever its glyphs.
     */
    public Rect measureLine(String str) {
        Rect rect = new Rect();
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        paint.getTextBounds( str, 0, str.length(), rect );
        rect.top = (int) fontMetrics.top;
        rect.bottom = (int) fontMetrics.bottom;
        return rect;
    }

    public void setColor(int color) {
        // Changes the fill color only; layout is not recomputed.
        this.color = color;
        paint.setColor( this.color );
    }

    /**
     * Takes ownership of the bitmap: the one set before is recycled when it is replaced, so
     * callers must not keep drawing it. A null argument only removes the shader. A new bitmap is
     * tiled mirrored in both directions and triggers relayout().
     */
    public void setShaderBitmap(Bitmap bitmap) {
        paint.setShader( null );
        if (paintImage != null) {
            paintImage.recycle();
            paintImage = null;
        }
        paintImage = bitmap;
        if (paintImage != null) {
            paint.setShader( new BitmapShader( paintImage, Shader.TileMode.MIRROR, Shader.TileMode.MIRROR ) );
            relayout();
        }
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
        paint.setTypeface( this.typeface );
        strokePaint.setTypeface( this.typeface );
        relayout();
    }

    public void setText(String str) {
        this.text = str;
        relayout();
    }

    public void setTextSize(float size) {
        paint.setTextSize( size );
        strokePaint.setTextSize( size );
        relayout();
    }

    /**
     * Shifts the bounds that containsPoint() and getBounds() use; the next relayout() resets them
     * to the origin.
     */
    public void moveBy(int dx, int dy) {
        this.bounds.left += dx;
        this.bounds.top += dy;
        this.bounds.right += dx;
        this.bounds.bottom += dy;
    }

    public String getContent() {
        return this.text;
    }

    public int getColor() {
        return this.paint != null ? this.color : -1;
    }

    public float getTextSize() {
        return paint.getTextSize();
    }

    public Paint getPaint() {
        return this.paint;
    }

    @Deprecated
    public Rect getRect() {
        return this.bounds;
    }

    public Typeface getTypeface() {
        return this.typeface;
    }

    public void setTouchListeners(TextDecorations.FrameDecoration frameDecoration, TextDecorations.LeftDecoration leftDecoration, TextDecorations.BottomDecoration bottomDecoration, TextDecorations.RightDecoration rightDecoration, TextDecorations.TopDecoration topDecoration) {
        // Hands the five decorations to the handler, then relays out so the handler's bounds
        // include them.
        this.touchHandler.addDecorations( frameDecoration, leftDecoration, bottomDecoration, rightDecoration, topDecoration );
        relayout();
    }

    public boolean containsPoint(int x, int y) {
        return bounds.contains( x, y );
    }

    /**
     * Converts by display density and truncates: 15 dp at density 2.625 gives 39.375, returned as
     * 39.
     */
    public int dpToPx(float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Sets the shadow layer directly without updating shadowDirection, so getShadowDirection() can
     * then differ from what is drawn.
     */
    public void setShadow(float radius, float dx, float dy, int shadowColor) {
        paint.setShadowLayer( radius, dx, dy, shadowColor );
    }

    /**
     * Maps each direction to signed offsets: left and top use negative shadowDx and shadowDy,
     * right and bottom use positive ones, and straight directions zero the other axis. CENTER has
     * no offset. Shadows are opaque black except FOODTEXT, which uses grey with right-bottom
     * offsets. NONE zeroes the radius and color. Layout is not recomputed.
     */
    public void setShadowDirection(ShadowDirection shadowDirection) {
        this.shadowDirection = shadowDirection;
        switch (shadowDirection) {
            case NONE:
                this.paint.setShadowLayer( 0.0f, 0.0f, 0.0f, 0 );
                break;
            case LEFT_TOP:
                this.paint.setShadowLayer( (float) this.shadowRadius, (float) (-this.shadowDx), (float) (-this.shadowDy), -16777216 );
                break;
            case LEFT:
                this.paint.setShadowLayer( (float) this.shadowRadius, (float) (-this.shadowDx), 0.0f, -16777216 );
                break;
            case LEFT_BOTTOM:
                this.paint.setShadowLayer( (float) this.shadowRadius, (float) (-this.shadowDx), (float) this.shadowDy, -16777216 );
                break;
            case BOTTOM:
                this.paint.setShadowLayer( (float) this.shadowRadius, 0.0f, (float) this.shadowDy, -16777216 );
                break;
            case RIGHT_TOP:
                this.paint.setShadowLayer( (float) this.shadowRadius, (float) this.shadowDx, (float) (-this.shadowDy), -16777216 );
                break;
            case RIGHT:
                this.paint.setShadowLayer( (float) this.shadowRadius, (float) this.shadowDx, 0.0f, -16777216 );
                break;
            case RIGHT_BOTTOM:
                this.paint.setShadowLayer( (float) this.shadowRadius, (float) this.shadowDx, (float) this.shadowDy, -16777216 );
                break;
            case TOP:
                this.paint.setShadowLayer( (float) this.shadowRadius, 0.0f, (float) (-this.shadowDy), -16777216 );
                break;
            case CENTER:
                this.paint.setShadowLayer( (float) this.shadowRadius, 0.0f, 0.0f, -16777216 );
                break;
            case FOODTEXT:
                this.paint.setShadowLayer( (float) this.shadowRadius, (float) this.shadowDx, (float) this.shadowDy, Color.parseColor( "#424242" ) );
                break;
            default:
                break;
        }
    }

    public ShadowDirection getShadowDirection() {
        return this.shadowDirection;
    }

    public ShadowDirection getShadow() {
        return this.shadowDirection;
    }

    /**
     * Clears the paint's shadow but leaves shadowDirection unchanged.
     */
    public void clearShadow() {
        paint.clearShadowLayer();
    }

    public void setOffset(int x, int y) {
        this.offsetX = x;
        this.offsetY = y;
    }

    public int getOffsetX() {
        return this.offsetX;
    }

    public int getOffsetY() {
        return this.offsetY;
    }

    public boolean isEditable() {
        return this.editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public int getSideTracesWidth() {
        return this.sideTracesWidth;
    }

    public int getStrokeColor() {
        return this.strokePaint.getColor();
    }

    public void setStrokeColor(int strokeColor) {
        this.strokePaint.setColor( strokeColor );
    }

    public Paint getStrokePaint() {
        return this.strokePaint;
    }

    public LineStyle getLineStyle() {
        return this.lineStyle;
    }

    public void setLineStyle(LineStyle lineStyle) {
        this.lineStyle = lineStyle;
    }

    public void setAlpha(int alpha) {
        this.paint.setAlpha( alpha );
    }

    public int getAlpha() {
        return this.paint.getAlpha();
    }

    public int getLineSpacing() {
        return this.lineSpacing;
    }

    public void setLineSpacing(int lineSpacing) {
        this.lineSpacing = lineSpacing;
        relayout();
    }

    public int getCharSpacing() {
        return this.charSpacing;
    }

    public void setCharSpacing(int charSpacing) {
        this.charSpacing = charSpacing;
        relayout();
    }

    public void resetHandles() {
        touchHandler.clear();
    }

    public int getMaxWidth() {
        return this.maxWidth;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public int getMaxHeight() {
        return this.maxHeight;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public int getAngle() {
        return this.angle;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    /**
     * Touch mode is stored as the decoration handler's alpha value and read back from it.
     */
    public int getTouchMode() {
        return touchHandler.getAlpha();
    }

    public void setTouchMode(int touchMode) {
        touchHandler.setAlpha( touchMode );
    }

    public int getPadding() {
        return this.padding;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public Context getContext() {
        return this.context;
    }

    public boolean isAutoFit() {
        return this.autoFit;
    }

    public void setAutoFit(boolean autoFit) {
        this.autoFit = autoFit;
    }

    public boolean isSingleLine() {
        return this.singleLine;
    }

    /**
     * Only stores the flag; it affects layout at the next relayout(), which other setters trigger.
     */
    public void setSingleLine(boolean singleLine) {
        this.singleLine = singleLine;
    }

    public int getLineLimit() {
        return this.lineLimit;
    }

    public void setLineLimit(int lineLimit) {
        this.lineLimit = lineLimit;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Deprecated
    private void unusedLegacy() {
    }

    /**
     * Returns an empty string for any index.
     */
    public String getPlaceholder(int index) {
        return "";
    }

    public enum LineStyle {
        NONE,
        SINGLE,
        DOUBLE,
        DASHED,
        POINT_DASHED
    }

    public enum ShadowDirection {
        NONE,
        CENTER,
        TOP,
        RIGHT_TOP,
        RIGHT,
        RIGHT_BOTTOM,
        BOTTOM,
        LEFT_BOTTOM,
        LEFT,
        LEFT_TOP,
        FOODTEXT
    }

    public enum TextAlign {
        LEFT,
        RIGHT,
        CENTER
    }
}
