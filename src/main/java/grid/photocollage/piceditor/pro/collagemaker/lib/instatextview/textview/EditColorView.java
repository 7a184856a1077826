/*
 * Builds the text and background styling panel for a TextFixedView. It offers palette colors,
 * texture galleries, two alpha bars and a background on/off button. The text drawer stores one
 * selection code each for the text fill (getMaxHeight/setMaxHeight) and the background
 * (getLineLimit/setLineLimit). Codes below ColorPalette.count are palette indices, codes at or
 * above it are texture indices offset by that count, and -1 means no background. Call
 * setColorListener first, then syncWithTextDrawer. That call restores the pointers and alpha bars
 * from the stored codes and only then installs the listeners. The listeners write back the same
 * codes and share the alpha and background fields below.
 */
package grid.photocollage.piceditor.pro.collagemaker.lib.instatextview.textview;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ads.mediation.BackgroundTextureList;
import com.ads.mediation.ColorPalette;
import com.ads.mediation.DisplayUtil2;
import com.ads.mediation.FontGalleryAdapter;
import com.ads.mediation.FontItem2;
import com.ads.mediation.IntCallback;
import com.ads.mediation.StyleGalleryAdapter;
import com.ads.mediation.TextDecorations;
import com.ads.mediation.TextOverlay;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.lib.instatextview.edit.TextFixedView;
import grid.photocollage.piceditor.pro.collagemaker.lib.sysbackground.widget.colorgallery.ColorGalleryView;
import grid.photocollage.piceditor.pro.collagemaker.view.SeekBarView;

public class EditColorView extends FrameLayout {
    private ColorGalleryView textColorGallery, bgColorGallery;
    private SeekBarView textAlphaBar;
    private SeekBar bgAlphaBar;
    private ImageView bgColorButton;
    private TextureGalleryView textTextureGallery, bgTextureGallery;
    private TextFixedView textFixedView;
    /**
     * Both static labels are read once in initViews, so they must be assigned before the view is
     * constructed or inflated.
     */
    public static String testColorText;
    public static String backText;
    /**
     * Background alpha in 0..255, starting half transparent; the bar shows it inverted as 255 -
     * alpha.
     */
    private int bgAlpha = 128;
    /**
     * True when the stored background code is a palette color; while true, the background texture
     * gallery ignores its first two callbacks.
     */
    private boolean isBgSelected = true;
    /**
     * Background selection code in the shared encoding. The toggle button rebuilds the background
     * from it, e.g. count + 3 restores texture item 3.
     */
    private int currentBgSelectInt = 33;
    /**
     * Whether a background frame is currently drawn; the background alpha bar only pushes its
     * value to the view while this is true.
     */
    private boolean isBgApplied = false;

    private boolean isSizeChanged = false;
    private int textAlpha = 255;
    /**
     * True when the stored text code is a palette color; while true, the text texture gallery
     * ignores its first two callbacks.
     */
    private boolean isTextSelected = true;

    public EditColorView(Context context) {
        super(context);
        initViews();
    }

    public EditColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Inflates the panel into this layout and gives every gallery the same pointer color. The
     * texture galleries get their adapters here, before any listener exists.
     */
    private void initViews() {
        LayoutInflater layoutInflater
                = (LayoutInflater)getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.pcp_edit_color_view, this, true);
        textColorGallery = (ColorGalleryView) findViewById(R.id.text_color_gallery);
        bgColorGallery = (ColorGalleryView) findViewById(R.id.bg_color_gallery);

        textColorGallery.setFocusable(true);
        textColorGallery.setPointerColor(getResources().getColor(R.color.edit_color_text_color));
        bgColorGallery.setFocusable(true);
        bgColorGallery.setPointerColor(getResources().getColor(R.color.edit_color_text_color));


        textAlphaBar = (SeekBarView) findViewById(R.id.text_alpha);
        bgAlphaBar = (SeekBar) findViewById(R.id.bg_alpha);
        bgColorButton = (ImageView) findViewById(R.id.btn_bg_color);
        textTextureGallery = (TextureGalleryView) findViewById(R.id.text_texture_gallery);
        textTextureGallery.setAdapter(new StyleGalleryAdapter(getContext()));
        textTextureGallery.setPointerColor(getResources().getColor(R.color.edit_color_text_color));
        bgTextureGallery = (TextureGalleryView) findViewById(R.id.bg_texture_gallery);
        bgTextureGallery.setAdapter(new FontGalleryAdapter(getContext()));
        bgTextureGallery.setPointerColor(getResources().getColor(R.color.edit_color_text_color));

        TextView testColor = (TextView) findViewById(R.id.testcolor);
        testColor.setText(testColorText);

        TextView backColor = (TextView) findViewById(R.id.backtext);
        backColor.setText(backText);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (isSizeChanged) {
            isSizeChanged = true;
            return;
        }

        // The dimension is converted from px to dp and back to px, so the height is rounded to
        // whole dp before the cell size is taken from it.
        int textColorGalleryHeight = DisplayUtil2.pxToDp(getContext(),
                getResources().getDimension(R.dimen.basic_color_gallery_h));
        // The third argument is the LinearLayout weight; both color galleries share one params
        // object.
        LinearLayout.LayoutParams colorGalleryLP = new LinearLayout.LayoutParams(w,
                DisplayUtil2.dpToPx(getContext(), textColorGalleryHeight), 48.0F);
        textColorGallery.setLayoutParams(colorGalleryLP);
        bgColorGallery.setLayoutParams(colorGalleryLP);
        // Integer math gives cells four fifths of the height, e.g. 52 dp gives 52 / 5 = 10, then
        // 10 * 4 = 40.
        int cellSize = textColorGalleryHeight / 5 * 4;
        textColorGallery.setItemLayout(20, cellSize, 0, true);
        bgColorGallery.setItemLayout(20, cellSize, 0, true);

        LinearLayout.LayoutParams textureGalleryLP = new LinearLayout.LayoutParams(w,
                DisplayUtil2.dpToPx(getContext(), 40.0F), 48.0F);
        textTextureGallery.setLayoutParams(textureGalleryLP);
        textTextureGallery.setItemLayout(30, 30, 0, true);
        bgTextureGallery.setLayoutParams(textureGalleryLP);
        bgTextureGallery.setItemLayout(30, 30, 0, true);

    }

    public void setColorListener(TextFixedView textFixedView) {
        this.textFixedView = textFixedView;
    }

    /**
     * Must call after set textDrawer.
     *
     */
    public void syncWithTextDrawer() {
        if (textFixedView == null || textFixedView.getTextDrawer() == null) {
            return;
        }

        // The text selection code is kept in the drawer's max-height slot.
        int color = textFixedView.getTextDrawer().getMaxHeight();

        // A palette code points the color gallery at that color and parks the texture pointer,
        // hiding it. A texture code does the reverse. A negative code matches neither branch and
        // leaves the galleries as they are.
        if (color >= 0 && color < ColorPalette.count) {
            isTextSelected = true;
            textTextureGallery.setPointTo(6);
            textColorGallery.setPointTo(color);
            textColorGallery.setPointerVisibility(View.VISIBLE);
            textTextureGallery.setPointerVisibility(View.INVISIBLE);
            textColorGallery.invalidate();
            textAlpha = textFixedView.getTextDrawer().getAlpha();
            // Alpha maps inverted to the bar: alpha 255 gives progress 0, and alpha 128 gives 127.
            textAlphaBar.setProgress(255 - textAlpha);
            textTextureGallery.invalidate();
        } else if (color >= ColorPalette.count) {
            isTextSelected = false;
            textColorGallery.setPointTo(33);
            // Strips the palette offset, e.g. a code of count + 2 points at texture item 2.
            textTextureGallery.setPointTo(color - ColorPalette.count);
            textAlpha = textFixedView.getTextDrawer().getAlpha();
            textAlphaBar.setProgress(255 - textAlpha);
            textTextureGallery.setPointerVisibility(View.VISIBLE);
            textColorGallery.setPointerVisibility(View.INVISIBLE);
            textTextureGallery.invalidate();
            textColorGallery.invalidate();
        }
        // The background code comes from the drawer's line-limit slot, and its alpha from
        // getTouchMode.
        color = textFixedView.getTextDrawer().getLineLimit();
        if (color >= 0 && color < ColorPalette.count) {
            isBgSelected = true;
            isBgApplied = true;
            currentBgSelectInt = color;
            bgTextureGallery.setPointTo(5);
            bgColorGallery.setPointTo(currentBgSelectInt);
            bgAlpha = textFixedView.getTextDrawer().getTouchMode();
            bgAlphaBar.setProgress(255 - bgAlpha);
            bgColorGallery.setPointerVisibility(VISIBLE);
            bgTextureGallery.setPointerVisibility(INVISIBLE);
        } else if (color >= ColorPalette.count) {
            isBgSelected = false;
            isBgApplied = true;
            currentBgSelectInt = color;
            bgColorGallery.setPointTo(33);
            bgTextureGallery.setPointTo(currentBgSelectInt - ColorPalette.count);
            bgAlpha = textFixedView.getTextDrawer().getTouchMode();
            bgAlphaBar.setProgress(255 - bgAlpha);
            bgColorGallery.setPointerVisibility(INVISIBLE);
            bgTextureGallery.setPointerVisibility(VISIBLE);
        } else {
            isBgApplied = false;
            bgColorGallery.setPointTo(33);
            bgTextureGallery.setPointTo(5);
            bgColorGallery.setPointerVisibility(INVISIBLE);
            bgTextureGallery.setPointerVisibility(INVISIBLE);
        }
        // Listeners are added only after the galleries are positioned; a second sync replaces
        // them.
        setupListeners();
    }


    /**
     * Every listener writes the chosen code back into the text drawer, so a later sync can restore
     * the same selection.
     */
    private void setupListeners() {
        textColorGallery.setListener(new IntCallback() {
            private boolean isFirst = true;

            @Override
            public void accept(int value) {
                // The gallery reports a color value, not an index, so it is matched by a linear
                // scan over the palette. A value missing from the palette changes nothing.
                for (int i = 0; isFirst && i < ColorPalette.count; i++) {
                    if (value == ColorPalette.colorAt(i)) {
                        textColorGallery.setPointerVisibility(View.VISIBLE);
                        textTextureGallery.setPointerVisibility(View.INVISIBLE);
                        textFixedView.setTextColor(value);
                        // Reapplies the stored text alpha, so a new color keeps the alpha already
                        // chosen on the bar.
                        textFixedView.setTextAlpha(textAlpha);
                        TextOverlay textDrawer = textFixedView.getTextDrawer();
                        if (textDrawer != null) {
                            textDrawer.setMaxHeight(i);
                        }
                        break;
                    }
                }
                if (!isFirst) {
                    isFirst = true;
                }
            }
        });
        bgColorGallery.setListener(new IntCallback() {
            private int firstCount = 0;
            private boolean isFirst = false;

            @Override
            public void accept(int value) {
                // The first call returns here. On the second call isFirst is still false, so the
                // loop is skipped and isFirst becomes true. Colors apply only from the third call
                // on.
                firstCount++;
                if (firstCount < 2) {
                    return;
                }
                for (int i = 0; isFirst && i < ColorPalette.count; i++) {
                    if (value == ColorPalette.colorAt(i)) {
                        bgColorGallery.setPointerVisibility(View.VISIBLE);
                        bgTextureGallery.setPointerVisibility(View.INVISIBLE);
                        // Existing decorations are cleared first, so only one background frame is
                        // ever attached.
                        textFixedView.clearDecorations();
                        textFixedView.setDecorations(new TextDecorations.FrameDecoration(textFixedView.getTextDrawer(),
                                new ColorDrawable(value), new Rect(-15, -10, 15, 10)),
                                null, null, null, null);
                        textFixedView.setBgAlpha(bgAlpha);
                        TextOverlay textDrawer = textFixedView.getTextDrawer();
                        if (textDrawer != null) {
                            textDrawer.setLineLimit(i);
                        }
                        textFixedView.invalidate();
                        isBgApplied = true;
                        if (!bgColorButton.isSelected()) {
                            bgColorButton.setSelected(true);
                        }
                        // Remembers the palette index so the toggle button can restore this color
                        // later.
                        currentBgSelectInt = i;
                        break;
                    }
                }
                if (!isFirst) {
                    isFirst = true;
                }
            }
        });
        textAlphaBar.setSeekBarListener(new SeekBarView.SeekBarListenerAdapter() {

            @Override
            public void onProgressChanged(int progress) {
                // Inverts progress into alpha, so a bar at 0 means fully opaque text.
                int alpha = 255 - progress;
                textFixedView.setTextAlpha(alpha);
                textAlpha = alpha;
                textFixedView.invalidate();
            }

            @Override
            public void onProgressFinished(int progress) {

            }
        });

        bgAlphaBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The value is always stored, even when no background is shown, so enabling one
                // later uses it.
                bgAlpha = 255 - progress;
                if (isBgApplied) {
                    textFixedView.setBgAlpha(bgAlpha);
                    textFixedView.invalidate();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        bgColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts as a toggle. Turning the background off writes -1 into the line-limit slot,
                // which makes a later sync hide both background pointers.
                if (isBgApplied) {
                    bgColorButton.setSelected(false);
                    textFixedView.clearDecorations();
                    textFixedView.invalidate();
                    isBgApplied = false;
                    textFixedView.getTextDrawer().setLineLimit(-1);
                } else {
                    textFixedView.clearDecorations();
                    // Rebuilds the background from the last code: a palette color directly,
                    // otherwise the texture item at code minus count.
                    if (currentBgSelectInt < ColorPalette.count) {
                        textFixedView.setDecorations(new TextDecorations.FrameDecoration(textFixedView.getTextDrawer(),
                                new ColorDrawable(ColorPalette.colorAt(currentBgSelectInt)),
                                new Rect(-15, -10, 15, 10)), null, null, null, null);
                    } else {
                        FontItem2 currentItem = (FontItem2) BackgroundTextureList.getInstance(getContext())
                                .getItem(currentBgSelectInt - ColorPalette.count);
                        // Only the texture path writes the code back here; the palette path leaves
                        // the stored line limit untouched.
                        textFixedView.getTextDrawer().setLineLimit(currentBgSelectInt);
                        BitmapDrawable bd = new BitmapDrawable(getResources(),
                                currentItem.getLocalImageBitmap());
                        // Repeat tiling lets the texture fill a frame of any size instead of
                        // stretching one copy.
                        bd.setTileModeXY(Shader.TileMode.REPEAT,Shader.TileMode.REPEAT);
                        textFixedView.setDecorations(new TextDecorations.FrameDecoration(textFixedView.getTextDrawer(),
                                        bd,
                                        new Rect(-15, -10, 15, 10)),
                                null, null, null, null);
                    }
                    textFixedView.setBgAlpha(bgAlpha);
                    textFixedView.invalidate();
                    bgColorButton.setSelected(true);
                    isBgApplied = true;
                    // After the palette path runs from an off state, the line limit is still -1,
                    // so the color pointer is shown here.
                    if (textFixedView.getTextDrawer().getLineLimit() == -1) {
                        bgColorGallery.setPointerVisibility(View.VISIBLE);
                    }
                }
            }
        });

        textTextureGallery.setOnChangedListener(new TextureGalleryView.OnChangedListener() {
            int enteredCount = 0;

            @Override
            public void onChanged(final FontItem2 item, int index) {
                // When sync picked a palette text color, the first two texture callbacks are
                // dropped so they do not replace that color with a texture.
                if (isTextSelected && enteredCount < 2) {
                    enteredCount++;
                    return;
                }
                textTextureGallery.setPointerVisibility(View.VISIBLE);
                textColorGallery.setPointerVisibility(View.INVISIBLE);
                textFixedView.setShaderBitmap(item.getLocalImageBitmap());
                TextOverlay textDrawer = textFixedView.getTextDrawer();
                if (textDrawer != null) {
                    // Stores the texture as index + count, which sync later decodes back to the
                    // texture index.
                    textDrawer.setMaxHeight(index + ColorPalette.count);
                }
            }
        });

        bgTextureGallery.setOnChangedListener(new TextureGalleryView.OnChangedListener() {
            int enterCount = 0;

            @Override
            public void onChanged(FontItem2 item, int index) {
                if (isBgSelected && enterCount < 2) {
                    enterCount++;
                    return;
                }
                // Same offset encoding, so the toggle button can rebuild this texture later.
                currentBgSelectInt = index + ColorPalette.count;
                bgTextureGallery.setPointerVisibility(View.VISIBLE);
                bgColorGallery.setPointerVisibility(View.INVISIBLE);
                textFixedView.clearDecorations();
                BitmapDrawable bd = new BitmapDrawable(getResources(),
                        item.getLocalImageBitmap());
                bd.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                textFixedView.setDecorations(new TextDecorations.FrameDecoration(textFixedView.getTextDrawer(),
                        bd,
                        new Rect(-15, -10, 15, 10)),
                        null, null, null, null);
                textFixedView.setBgAlpha(bgAlpha);

                textFixedView.invalidate();
                // Writes the code after invalidating; the drawer slot is only read by later syncs
                // and toggles.
                textFixedView.getTextDrawer().setLineLimit(currentBgSelectInt);
                isBgApplied = true;
                if (!bgColorButton.isSelected()) {
                    bgColorButton.setSelected(true);
                }
            }
        });
    }
}
