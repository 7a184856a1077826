/*
 * Settings panel that edits a TextFixedView's alignment, shadow direction and outline stroke. The
 * constructor inflates the layout and wires three alignment buttons, six shadow-direction
 * selectors, a shadow seek bar and a stroke colour gallery with its on/off switch.
 * setTextFixedView must supply the text view before any of these handlers run, since each reads
 * textView when triggered. Alignment taps set the text alignment at once and move the highlight
 * 100 ms later through a shared Handler; direction taps do both inside the delayed runnable.
 * syncWithTextDrawer copies the drawer's current stroke, shadow and alignment back into the
 * controls, and loadShadows/releaseShadows manage the seek bar's bitmaps.
 */
package grid.photocollage.piceditor.pro.collagemaker.lib.instatextview.textview;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ads.mediation.ColorPalette;
import com.ads.mediation.DisplayUtil2;
import com.ads.mediation.IntCallback;
import com.ads.mediation.TextOverlay.ShadowDirection;
import com.ads.mediation.TextOverlay.TextAlign;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.lib.instatextview.edit.TextFixedView;
import grid.photocollage.piceditor.pro.collagemaker.lib.instatextview.utils.SelectorImageView;
import grid.photocollage.piceditor.pro.collagemaker.lib.sysbackground.widget.colorgallery.ColorGalleryView;

public class SettingView extends FrameLayout {


    /**
     * Static, so shared by every SettingView; onSizeChanged copies them into text_1 and text_2, so
     * a later change shows only after the next size change.
     */
    public static String titleText, subtitleText;

    private ShadowSeekBar shadowSeekBar;
    private FrameLayout alignmentLeftLayout, alignmentCentreLayout, alignmentRightLayout;
    private SelectorImageView alignmentLeftImg, alignmentCentreImg, alignmentRightImg;

    /**
     * Sets CENTER on the text view immediately, then after 100 ms highlights only the centre
     * button; textView must already be set.
     */
    private View.OnClickListener alignCentreListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            textView.setTextAlign(TextAlign.CENTER);
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    alignmentLeftImg.setSelected(false);
                    alignmentCentreImg.setSelected(true);
                    alignmentRightImg.setSelected(false);
                }
            }, 100);
        }
    };

    /**
     * Bound to the looper of the thread that constructs the view and shared by the alignment
     * listeners and setimgshow for their 100 ms delayed updates. The listeners above read it only
     * when clicked, after field initialisation, so its later declaration does not matter.
     */
    private Handler handler = new Handler();

    /**
     * Same pattern as the centre listener: LEFT is applied at once, the left-only highlight 100 ms
     * later.
     */
    private View.OnClickListener alignLeftListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            textView.setTextAlign(TextAlign.LEFT);
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    alignmentLeftImg.setSelected(true);
                    alignmentCentreImg.setSelected(false);
                    alignmentRightImg.setSelected(false);
                }
            }, 100);
        }
    };
    /**
     * Same pattern for RIGHT.
     */
    private View.OnClickListener alignRightListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            textView.setTextAlign(TextAlign.RIGHT);
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    alignmentLeftImg.setSelected(false);
                    alignmentCentreImg.setSelected(false);
                    alignmentRightImg.setSelected(true);
                }
            }, 100);

        }
    };

    /**
     * Receives every edit made in this panel; null until setTextFixedView is called.
     */
    private TextFixedView textView;

    /**
     * Index into imageViews and positions of the highlighted shadow direction; the starting 1 is
     * RIGHT_BOTTOM, which initViews highlights.
     */
    private int selectedIndex = 1;
    /**
     * Six direction selectors; imageViews and positions list them in the same order, so index i
     * pairs a selector with its ShadowDirection.
     */
    private SelectorImageView rightImg, rightBottomImg, bottomImg, leftBottomImg, leftTopImg, topImg;
    private SelectorImageView[] imageViews;
    private ShadowDirection[] positions;

    public SettingView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {

        // attachToRoot is true, so the inflated views become children of this FrameLayout and the
        // findViewById calls below can reach them.
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.pcp_edit_setting_view, this, true);

        shadowSeekBar = (ShadowSeekBar) findViewById(R.id.shadow_seek_bar);
        alignmentLeftLayout = (FrameLayout) findViewById(R.id.alignment_left_fl);
        alignmentCentreLayout = (FrameLayout) findViewById(R.id.alignment_centre_fl);
        alignmentRightLayout = (FrameLayout) findViewById(R.id.alignment_right_fl);

        alignmentLeftImg = (SelectorImageView) findViewById(R.id.alignment_left_img);
        alignmentCentreImg = (SelectorImageView) findViewById(R.id.alignment_centre_img);
        alignmentRightImg = (SelectorImageView) findViewById(R.id.alignment_right_img);

        rightImg = (SelectorImageView) findViewById(R.id.imgr);
        rightBottomImg = (SelectorImageView) findViewById(R.id.imgrb);
        bottomImg = (SelectorImageView) findViewById(R.id.imgb);
        leftBottomImg = (SelectorImageView) findViewById(R.id.imglb);
        topImg = (SelectorImageView) findViewById(R.id.imgt);
        leftTopImg = (SelectorImageView) findViewById(R.id.imglt);

        alignmentLeftLayout.setOnClickListener(alignLeftListener);
        alignmentLeftImg.setOnClickListener(alignLeftListener);
        alignmentCentreLayout.setOnClickListener(alignCentreListener);
        alignmentCentreImg.setOnClickListener(alignCentreListener);
        alignmentRightLayout.setOnClickListener(alignRightListener);
        alignmentRightImg.setOnClickListener(alignRightListener);

        // Alignment buttons get their normal and pressed images by path, the direction selectors
        // by drawable ID.
        alignmentLeftImg.setImgPath("text/text_ui/img_alignment_left.png");
        alignmentLeftImg.setImgPressedPath("text/text_ui/img_alignment_left_pressed.png");

        alignmentCentreImg.setImgPath("text/text_ui/img_alignment_center.png");
        alignmentCentreImg.setImgPressedPath("text/text_ui/img_alignment_center_pressed.png");

        alignmentRightImg.setImgPath("text/text_ui/img_alignment_right.png");
        alignmentRightImg.setImgPressedPath("text/text_ui/img_alignment_right_pressed.png");

        rightImg.setImgID(R.drawable.imgr1);
        rightImg.setImgPressedID(R.drawable.imgr);

        rightBottomImg.setImgID(R.drawable.imgrb1);
        rightBottomImg.setImgPressedID(R.drawable.imgrb);


        bottomImg.setImgID(R.drawable.imgb1);
        bottomImg.setImgPressedID(R.drawable.imgb);

        leftBottomImg.setImgID(R.drawable.imglb1);
        leftBottomImg.setImgPressedID(R.drawable.imglb);

        topImg.setImgPressedID(R.drawable.imgt);
        topImg.setImgID(R.drawable.imgt1);

        leftTopImg.setImgPressedID(R.drawable.imglt);
        leftTopImg.setImgID(R.drawable.imglt1);

        // This order fixes the indices the click listeners pass to setimgshow: 0 right, 1
        // right-bottom, 2 bottom, 3 left-bottom, 4 top, 5 left-top.
        imageViews = new SelectorImageView[]{rightImg, rightBottomImg, bottomImg, leftBottomImg,
                topImg, leftTopImg};

        positions = new ShadowDirection[]{ShadowDirection.RIGHT, ShadowDirection.RIGHT_BOTTOM,
                ShadowDirection.BOTTOM, ShadowDirection.LEFT_BOTTOM, ShadowDirection.TOP,
                ShadowDirection.LEFT_TOP};

        alignmentLeftImg.loadImage();
        alignmentCentreImg.loadImage();
        alignmentRightImg.loadImage();
        rightImg.loadImage();
        rightBottomImg.loadImage();
        bottomImg.loadImage();
        leftBottomImg.loadImage();
        topImg.loadImage();
        leftTopImg.loadImage();
        // Starting highlights, RIGHT_BOTTOM and LEFT, are set without looking at any text view;
        // syncWithTextDrawer later aligns the alignment buttons with the drawer.
        imageViews[selectedIndex].setSelected(true);
        alignmentLeftImg.setSelected(true);

        rightImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setimgshow(0);

            }
        });
        rightBottomImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setimgshow(1);
            }
        });
        bottomImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setimgshow(2);
            }
        });
        leftBottomImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setimgshow(3);
            }
        });
        // leftTopImg maps to 5 and topImg to 4, matching their order in imageViews, where top
        // comes before left-top.
        leftTopImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setimgshow(5);
            }
        });
        topImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setimgshow(4);
            }
        });

        // Seek bar positions 0 to 7 map clockwise from TOP to LEFT_TOP, so 3 gives RIGHT_BOTTOM;
        // any other position leaves the shadow unchanged.
        shadowSeekBar.setListener(new ShadowSeekBar.OnPositionChangedListener() {
            @Override
            public void onPositionChanged(int position) {
                switch (position) {
                    case 0:
                        textView.setPaintShadowLayer(ShadowDirection.TOP);
                        break;
                    case 1:
                        textView.setPaintShadowLayer(ShadowDirection.RIGHT_TOP);
                        break;
                    case 2:
                        textView.setPaintShadowLayer(ShadowDirection.RIGHT);
                        break;
                    case 3:
                        textView.setPaintShadowLayer(ShadowDirection.RIGHT_BOTTOM);
                        break;
                    case 4:
                        textView.setPaintShadowLayer(ShadowDirection.BOTTOM);
                        break;
                    case 5:
                        textView.setPaintShadowLayer(ShadowDirection.LEFT_BOTTOM);
                        break;
                    case 6:
                        textView.setPaintShadowLayer(ShadowDirection.LEFT);
                        break;
                    case 7:
                        textView.setPaintShadowLayer(ShadowDirection.LEFT_TOP);
                        break;
                }
            }
        });

        // Must run in the constructor, because setTextFixedView attaches its listener to the
        // gallery found here.
        initStrokeGallery();
    }

    /**
     * Stroke colour picker and its on/off switch, looked up in initStrokeGallery.
     */
    ColorGalleryView strokeColorGallery;
    ImageView strokeSwitchButton;

    /**
     * Tapping the direction that is already selected turns the shadow off, but only if the text
     * still has that direction 100 ms later; a text without shadow gets that direction back.
     * selectedIndex resets to 1 immediately, not after the delay. Tapping another direction swaps
     * the highlight and applies it after 100 ms. The runnable reads selectedIndex when it runs, not
     * when it was posted.
     */
    private void setimgshow(final int index) {
        if (index == selectedIndex) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Compared by identity with the enum constant; when the text has some other
                    // direction that is not NONE, neither branch runs and shadow and highlight
                    // stay as they are.
                    if (textView.getPaintShadowLayer() == positions[index]) {
                        textView.setPaintShadowLayer(ShadowDirection.NONE);
                        imageViews[index].setSelected(false);
                    } else if (textView.getPaintShadowLayer() == ShadowDirection.NONE) {
                        textView.setPaintShadowLayer(positions[index]);
                        imageViews[index].setSelected(true);
                    }
                }
            }, 100);

            selectedIndex = 1;
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    imageViews[selectedIndex].setSelected(false);
                    imageViews[index].setSelected(true);
                    textView.setPaintShadowLayer(positions[index]);
                    selectedIndex = index;
                }
            }, 100);

        }
    }

    public SettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Stores the target and hooks the stroke gallery: a picked colour is searched for in
     * ColorPalette, and on a match at index i it becomes the side-trace colour while i becomes the
     * drawer's outline width. Example: the colour at palette index 3 sets outline width 3. A
     * colour not in the palette, or a text view without a drawer, changes nothing.
     */
    public void setTextFixedView(TextFixedView textFixedView) {
        this.textView = textFixedView;

        strokeColorGallery.setListener(new IntCallback() {
            private boolean active = true;

            @Override
            public void accept(int color) {
                for (int i = 0; textView.getTextDrawer() != null &&
                        active && i < ColorPalette.count; ++i) {
                    if (color == ColorPalette.colorAt(i)) {
                        textView.setSideTracesColor(color);
                        textView.getTextDrawer().setOutlineWidth(i);
                        textView.invalidate();
                        break;
                    }
                }
                if (!active) {
                    active = true;
                    return;
                }
            }
        });
    }

    /**
     * Matches pos against the enum names in positions and treats it as a tap on that selector, so
     * "BOTTOM" calls setimgshow(2). Enum names are unique, so at most one index matches; names
     * absent from positions, such as "LEFT" or "NONE", do nothing. Passing the already selected
     * direction toggles it like a second tap.
     */
    public void setpos(String pos) {
        for (int i = 0; i < positions.length; i++) {
            if (positions[i].name().equals(pos)) {
                setimgshow(i);
            }
        }
    }

    /**
     * On screens 480 px wide or less, rows shrink: ll_1 to 70 dp, ll_3 to 40 dp, both titles to 30
     * dp. The titles also switch to font entry 0, the default typeface. The casts require those
     * views to sit in FrameLayouts.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // These locals hide the textView field; here they are the two title labels.
        TextView textView = (TextView) findViewById(R.id.text_1);
        TextView textView1 = (TextView) findViewById(R.id.text_2);

        if (DisplayUtil2.getScreenWidthPx(getContext()) <= 480) {
            View ll1 = findViewById(R.id.ll_1);
            FrameLayout.LayoutParams param = (LayoutParams) ll1.getLayoutParams();
            param.height = DisplayUtil2.dpToPx(getContext(), 70);
            ll1.setLayoutParams(param);

            LayoutParams layoutParams = (LayoutParams) textView.getLayoutParams();
            layoutParams.height = DisplayUtil2.dpToPx(getContext(), 30);
            textView.setLayoutParams(layoutParams);
            textView.setTypeface((Typeface) InstaTextView.getTfList().get(0));

            View ll3 = findViewById(R.id.ll_3);
            LayoutParams param3 = (LayoutParams) ll3.getLayoutParams();
            param3.height = DisplayUtil2.dpToPx(getContext(), 40);
            ll3.setLayoutParams(param3);

            LayoutParams layoutParams1 = (LayoutParams) textView1.getLayoutParams();
            layoutParams1.height = DisplayUtil2.dpToPx(getContext(), 30);
            textView1.setLayoutParams(layoutParams1);
            textView1.setTypeface((Typeface) InstaTextView.getTfList().get(0));
        }
        // Done on every size change, whatever the screen width.
        textView.setText(titleText);
        textView1.setText(subtitleText);
        // init stroke
        {
            // The dimension is converted to dp here and back to px below, so h1 and the stroke
            // value derived from it are in dp.
            int h1 = DisplayUtil2.pxToDp(getContext(), getResources().
                    getDimension(R.dimen.basic_color_gallery_h));
            // Width is the panel's new width w; the third argument is the LinearLayout weight.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w,
                    DisplayUtil2.dpToPx(getContext(), h1), 48);
            strokeColorGallery.setLayoutParams(layoutParams);
            // Integer division comes first: a 42 dp gallery gives 42 / 5 = 8, then 8 * 4 = 32.
            int stroke = h1 / 5 * 4;
            strokeColorGallery.setItemLayout(20, stroke, 0, true);
        }
    }

    /**
     * Copies the drawer's state into the controls: outline width as the gallery position, shadow
     * direction as the seek bar position, alignment as the highlighted button. A negative outline
     * width leaves the gallery where it is.
     */
    public void syncWithTextDrawer() {
        if (textView != null && textView.getTextDrawer() != null) {
            // Same index setTextFixedView stores from the palette, so the gallery points back at
            // the chosen colour.
            int position = textView.getTextDrawer().getOutlineWidth();
            if (position >= 0) {
                strokeColorGallery.setPointTo(position);
            }
        }

        // Unlike the stroke step, this step and the alignment switch below require textView and
        // its drawer to be set.
        ShadowDirection shadowDirection = textView.getTextDrawer().getShadowDirection();
        // Finds the direction's ordinal in ShadowDirection.values() and passes that ordinal
        // directly as the seek bar position.
        for (int i = 0; i < ShadowDirection.values().length; i++) {
            if (shadowDirection == ShadowDirection.values()[i]) {
                shadowSeekBar.setNowPosition(i);
                break;
            }
        }
        // An alignment without a case here leaves the highlights unchanged.
        switch (textView.getTextDrawer().getAlign()) {
            case LEFT:
                alignmentLeftImg.setSelected(true);
                alignmentCentreImg.setSelected(false);
                alignmentRightImg.setSelected(false);
                break;
            case CENTER:
                alignmentLeftImg.setSelected(false);
                alignmentCentreImg.setSelected(true);
                alignmentRightImg.setSelected(false);
                break;
            case RIGHT:
                alignmentLeftImg.setSelected(false);
                alignmentCentreImg.setSelected(false);
                alignmentRightImg.setSelected(true);
                break;
        }
    }

    /**
     * Needed before the seek bar can draw its direction preview; releaseShadows recycles the
     * bitmaps, and the bar then draws without it.
     */
    public void loadShadows() {
        shadowSeekBar.loadShadowBitmaps();
    }

    /**
     * After this call, loadShadows must run again before the preview can appear.
     */
    public void releaseShadows() {
        shadowSeekBar.recycleShadowBitmaps();
    }

    /**
     * Looks up the gallery and switch; the gallery starts focusable. Each switch tap flips side
     * traces on the text view and mirrors the new state in the switch's selected flag and the
     * gallery's focusability, so textView must be set first.
     */
    void initStrokeGallery() {

        strokeColorGallery = (ColorGalleryView) findViewById(R.id.stoke_color_gallery_view);
        strokeSwitchButton = (ImageView) findViewById(R.id.button_basic_stroke_switch);

        strokeColorGallery.setFocusable(true);
        strokeColorGallery.setPointerColor(getResources().getColor(R.color.edit_color_text_color));

        strokeSwitchButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (textView.isShowSideTraces()) {
                    textView.setShowSideTraces(false);
                    strokeSwitchButton.setSelected(false);
                    strokeColorGallery.setFocusable(false);
                } else {
                    textView.setShowSideTraces(true);
                    strokeSwitchButton.setSelected(true);
                    strokeColorGallery.setFocusable(true);
                }
                if (textView != null) {
                    textView.invalidate();
                }
            }
        });
    }
}
