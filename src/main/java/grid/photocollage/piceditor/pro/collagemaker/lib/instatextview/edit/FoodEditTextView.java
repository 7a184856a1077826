/*
 * Smaller text editor with an edit area plus left-dot, right-dot and finish controls. The chosen
 * dot is stored on the TextOverlay itself: a left-dot tap installs a LeftDecoration and marks the
 * overlay visible, while a right-dot tap installs a RightDecoration and marks it not visible.
 * setTextDrawer reads that visibility back to select the matching dot. Binding opens the keyboard;
 * removeTextDrawer closes it and hands the overlay back to InstaTextView. Size changes use the
 * same baseline-height scheme as the full editor, without a list area.
 */
package grid.photocollage.piceditor.pro.collagemaker.lib.instatextview.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ads.mediation.DisplayUtil2;
import com.ads.mediation.TextDecorations;
import com.ads.mediation.TextOverlay;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.lib.instatextview.textview.InstaTextView;
import grid.photocollage.piceditor.pro.collagemaker.lib.instatextview.utils.SelectorImageView;

public class FoodEditTextView extends FrameLayout {


    private FrameLayout editLayout;
    private View leftDotButton;
    private View rightDotButton;
    private View finishButton;
    View contentView;
    private TextFixedView textView;
    private InputMethodManager inputMethodManager;
    private InstaTextView instaTextView;
    private ImageView leftDotImage;
    private ImageView rightDotImage;
    private SelectorImageView finishImage;
    private Handler handler = new Handler();
    private boolean hasLaidOut = false;
    private boolean editing = true;
    private int baseHeight = 0;
    /**
     * Last drawer changed by a dot tap; the finish handler reads the drawer from textView instead.
     */
    private TextOverlay textDrawer;

    public FoodEditTextView(Context context) {
        super(context);
        initViews();
    }

    public FoodEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public FoodEditTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        return true;
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.pcp_food_edit_text_view, null);
        editLayout = (FrameLayout) contentView.findViewById(R.id.edit_layout);

        leftDotButton = contentView.findViewById(R.id.bottom_left_dot);
        rightDotButton = contentView.findViewById(R.id.bottom_right_dot);
        finishButton = contentView.findViewById(R.id.bottom_finish);

        textView = (TextFixedView) contentView.findViewById(R.id.editText1);
        leftDotImage = (ImageView) contentView.findViewById(R.id.image_left_dot);
        rightDotImage = (ImageView) contentView.findViewById(R.id.image_right_dot);
        finishImage = (SelectorImageView) contentView.findViewById(R.id.image_finish);
        finishImage.setImgPath("text/text_ui/tag_ok.png");
        finishImage.setImgPressedPath("text/text_ui/tag_ok_pressed.png");
        finishImage.loadImage();
        finishImage.setTouchFlag(false);

        inputMethodManager = (InputMethodManager) textView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);


        View.OnClickListener leftDotDic = new View.OnClickListener() {
            public void onClick(View v) {
                // Skipped when this dot is already selected, so repeated taps do not rebuild the
                // decoration.
                if (!leftDotImage.isSelected()) {

                    selectLeftDot();
                    // Requires a drawer bound through setTextDrawer, since the result is used
                    // without a null check.
                    textDrawer = textView.getTextDrawer();
                    // Handles are reset before a new decoration is installed; the left decoration
                    // goes in the second slot of setTouchListeners and all other slots are null.
                    textDrawer.resetHandles();
                    textDrawer.setTouchListeners(null, new TextDecorations.LeftDecoration(textDrawer, getResources().getDrawable(R.drawable.shape_dot_white), new RectF(-10, -0.5f, 0.4f, 1f)), null, null, null);
                    // Visible true records left-dot mode; setTextDrawer reads it back to select
                    // the left dot.
                    textDrawer.setVisible(true);
                    textView.setTextDrawer(textDrawer);
                }
            }
        };

        View.OnClickListener rightDotDic = new View.OnClickListener() {
            public void onClick(View v) {
                if (!rightDotImage.isSelected()) {

                    selectRightDot();
                    textDrawer = textView.getTextDrawer();
                    textDrawer.resetHandles();
                    // The right decoration goes in the fourth slot, and visible false records
                    // right-dot mode.
                    textDrawer.setTouchListeners(null, null, null, new TextDecorations.RightDecoration(textDrawer, getResources().getDrawable(R.drawable.shape_dot_white), new RectF(10, -0.5f, 0.4f, 1f)), null);
                    textDrawer.setVisible(false);
                    textView.setTextDrawer(textDrawer);

                }
            }
        };

        View.OnClickListener finishDic = new View.OnClickListener() {
            public void onClick(View v) {
                TextOverlay textDrawer = textView.getTextDrawer();
                removeTextDrawer(textDrawer);
            }
        };


        leftDotButton.setOnClickListener(leftDotDic);
        rightDotButton.setOnClickListener(rightDotDic);
        finishButton.setOnClickListener(finishDic);
        leftDotImage.setOnClickListener(leftDotDic);
        rightDotImage.setOnClickListener(rightDotDic);
        finishImage.setOnClickListener(finishDic);


        // The edit area starts at full screen size and is later resized to this view by
        // onSizeChanged.
        editLayout.setLayoutParams(new FrameLayout.LayoutParams(DisplayUtil2.getScreenWidthPx(getContext()), DisplayUtil2.getScreenHeightPx(getContext())));

        // Added without params, so FrameLayout's default MATCH_PARENT in both directions applies.
        addView(contentView);
    }

    private void showDelayed(final View v) {

        handler.post(new Runnable() {
            @Override
            public void run() {
                v.setVisibility(VISIBLE);
            }
        });

    }

    /**
     * Same baseline scheme as the full editor: the first height is kept, and a later return to
     * that height (listHeight 0, for example 1920 minus 1920) after the first pass calls
     * refreshText.
     */
    @Override
    protected void onSizeChanged(final int w, final int h, int oldw, int oldh) {

        if (baseHeight == 0) {
            baseHeight = h;
        }
        handler.post(new Runnable() {

            @Override
            public void run() {
                // Here editing is cleared only by removeTextDrawer and set again by setTextDrawer.
                if (inputMethodManager != null && editing && inputMethodManager.isActive()) {
                    editLayout.setLayoutParams(new FrameLayout.LayoutParams(w, h));

                    final int listHeight = baseHeight - h;
                    if (hasLaidOut && getVisibility() == View.VISIBLE
                            && listHeight == 0) {
                        refreshText();
                    }
                    if (!hasLaidOut) {

                        hasLaidOut = true;
                    }

                }

            }
        });

    }

    /**
     * Null is ignored. The shadow is always FOODTEXT whatever the drawer holds, and the selected
     * dot comes from the drawer's visible flag.
     */
    public void setTextDrawer(TextOverlay textDrawer) {
        if (textDrawer != null) {
            textView.setTextDrawer(textDrawer);
            textView.setFocusable(true);
            textView.setFocusableInTouchMode(true);
            textView.requestFocus();
            inputMethodManager.showSoftInput(textView, 0);
            editing = true;
            textView.setPaintShadowLayer(TextOverlay.ShadowDirection.FOODTEXT);

            if (textView.getTextDrawer().isVisible()) {
                selectLeftDot();
            } else {
                selectRightDot();

            }

            invalidate();


        }
    }


    /**
     * INVISIBLE hides the text view and releases the finish image, VISIBLE only calls onShow, and
     * GONE only changes visibility.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        if (visibility == View.VISIBLE) {
            textView.onShow();
        } else if (visibility == View.INVISIBLE) {
            textView.onHide();
            finishImage.releaseImage();
        }
    }


    /**
     * Casts the drawable to BitmapDrawable, which throws for other drawable types, then recycles
     * its bitmap and requests a garbage collection.
     */
    public void recycleImage(ImageView imageView) {
        if (imageView != null) {
            BitmapDrawable drawable = (BitmapDrawable) imageView.getDrawable();
            if (drawable != null) {
                imageView.setBackgroundResource(0);
                drawable.setCallback(null);
                Bitmap bitmap = drawable.getBitmap();
                if (bitmap != null && !bitmap.isRecycled())
                    bitmap.recycle();
                imageView.setImageBitmap(null);
            }
            System.gc();
        }
    }

    /**
     * With no panels to hide, this closes the keyboard and clears editing directly before handing
     * the drawer back.
     */
    public void removeTextDrawer(final TextOverlay drawer) {
        textView.setTextDrawer(null);
        inputMethodManager.hideSoftInputFromWindow(textView.getWindowToken(), 0);
        editing = false;
        if (instaTextView != null) {
            instaTextView.removeText(drawer);
            instaTextView.hideEditText();
        }

    }

    public InstaTextView getInstaTextView() {
        return instaTextView;
    }

    public void setInstaTextView(InstaTextView instaTextView) {
        this.instaTextView = instaTextView;
    }

    public void refreshText() {
        if (instaTextView != null) {
            instaTextView.hideEditText();
            instaTextView.refreshTexts();
        }
    }

    /**
     * The dot images' selected states are what the click handlers test to skip repeated taps.
     */
    private void selectLeftDot() {
        leftDotImage.setSelected(true);
        rightDotImage.setSelected(false);
    }

    private void selectRightDot() {
        leftDotImage.setSelected(false);
        rightDotImage.setSelected(true);
    }
}
