/*
 * Full-screen text editor with a bottom tab bar: keyboard, font list, color panel, settings panel
 * and finish. Each tab handler first calls hideAllPanels, which hides every panel, deselects every
 * tab and closes the soft keyboard; it then shows its own panel and selects its button.
 * setTextDrawer binds a TextOverlay to the TextFixedView, opens the keyboard and syncs the panels
 * to it. removeTextDrawer unbinds the overlay and has the InstaTextView remove the text and hide
 * the editor. onSizeChanged takes the first measured height as a baseline and gives the list area
 * the height that the view loses below it.
 */
package grid.photocollage.piceditor.pro.collagemaker.lib.instatextview.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ads.mediation.DisplayUtil2;
import com.ads.mediation.FontAdapter;
import com.ads.mediation.TextOverlay;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.lib.instatextview.textview.EditColorView;
import grid.photocollage.piceditor.pro.collagemaker.lib.instatextview.textview.InstaTextView;
import grid.photocollage.piceditor.pro.collagemaker.lib.instatextview.textview.SettingView;
import grid.photocollage.piceditor.pro.collagemaker.lib.instatextview.utils.SelectorImageView;

import java.util.HashMap;
import java.util.Map;

public class EditTextView extends FrameLayout {

    private FrameLayout editLayout;
    private FrameLayout listLayout;
    private View keyButton;
    private View typefaceButton;
    private View bottomColorButton;
    private View settingButton;
    private View finishButton;
    private ListView fontListView;
    View contentView;
    private FontAdapter fontAdapter;
    private TextFixedView textView;
    private InputMethodManager inputMethodManager;
    private SelectorImageView keyImage;
    private SelectorImageView typefaceImage;
    private SelectorImageView colorImage;
    private SelectorImageView settingImage;
    /**
     * Owning view; until setInstaTextView is called, removeTextDrawer and refreshText leave it
     * alone.
     */
    private InstaTextView instaTextView;

    private RelativeLayout bgLayout;
    private EditColorView colorView;
    private String shadowName;
    private RelativeLayout settingLayout;
    private SettingView settingView;
    /**
     * Bound to the looper of the thread that builds this view; all posted size, caret and
     * visibility work runs there.
     */
    private Handler handler = new Handler();
    /**
     * Stays false through the first size handling while editing, so that first pass never calls
     * refreshText.
     */
    private boolean hasLaidOut = false;
    /**
     * True while the keyboard tab is active; hideAllPanels clears it, and onSizeChanged ignores
     * size changes while it is false.
     */
    private boolean editing = true;
    /**
     * Height from the first onSizeChanged, taken as the height with no keyboard; it stays zero
     * only if that first height was zero.
     */
    private int baseHeight = 0;

    public EditTextView(Context context) {
        super(context);
        initViews();
    }

    public EditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public EditTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Returns true for every touch, so touches that reach this view are consumed and do not pass
     * to views beneath it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        return true;
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a root, so the layout's root params are dropped; addView at the end of
        // this method gives it MATCH_PARENT instead.
        contentView = inflater.inflate(R.layout.pcp_edit_text_view, null);
        editLayout = (FrameLayout) contentView.findViewById(R.id.edit_layout);
        listLayout = (FrameLayout) contentView.findViewById(R.id.list_layout);

        keyButton = contentView.findViewById(R.id.bottom_key);
        typefaceButton = contentView.findViewById(R.id.bottom_typeface);
        bottomColorButton = contentView.findViewById(R.id.bottom_color);
        settingButton = contentView.findViewById(R.id.bottom_setting);
        finishButton = contentView.findViewById(R.id.bottom_finish);

        fontListView = (ListView) contentView.findViewById(R.id.font_list_view);

        textView = (TextFixedView) contentView.findViewById(R.id.editText1);
        keyImage = (SelectorImageView) contentView.findViewById(R.id.image_key);
        // The normal and pressed paths are the same image, so pressing shows no different picture.
        keyImage.setImgPath("text/text_ui/img_keyboard.png");
        keyImage.setImgPressedPath("text/text_ui/img_keyboard.png");
        keyImage.loadImage();
        typefaceImage = (SelectorImageView) contentView.findViewById(R.id.image_typeface);
        typefaceImage.setImgPath("text/text_ui/img_text.png");
        typefaceImage.setImgPressedPath("text/text_ui/img_text.png");
        typefaceImage.loadImage();
        colorImage = (SelectorImageView) contentView.findViewById(R.id.image_color);
        colorImage.setImgPath("text/text_ui/img_color.png");
        colorImage.setImgPressedPath("text/text_ui/img_color.png");
        colorImage.loadImage();
        settingImage = (SelectorImageView) contentView.findViewById(R.id.image_setting);
        settingImage.setImgPath("text/text_ui/img_edit.png");
        settingImage.setImgPressedPath("text/text_ui/img_edit.png");
        settingImage.loadImage();

        inputMethodManager = (InputMethodManager) textView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        // Only key events for Enter are reported as handled; editor actions that arrive with a
        // null event get the default handling.
        textView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
        });

        // Each of these handlers runs its body only when its tab is not already selected, but logs
        // the click every time, including repeats.
        View.OnClickListener keyDic = new View.OnClickListener() {
            public void onClick(View v) {
                if (!keyButton.isSelected()) {
                    hideAllPanels();
                    // Must follow hideAllPanels, which closes the keyboard and clears editing;
                    // reversing the order would leave the keyboard closed.
                    inputMethodManager.showSoftInput(textView, 0);
                    editing = true;
                    keyButton.setSelected(true);
                    if (!textView.getShowCaretFlag()) {
                        textView.setShowCaretFlag(true);
                        // Installs the same Enter-only listener as the one set during init.
                        textView.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                            @Override
                            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
                            }
                        });
                    }
                }
                if (InstaTextView.eventLogger != null) {
                    Map<String, String> params = new HashMap<>();
                    params.put("editButton", "key");
                    InstaTextView.eventLogger.logEvent("TextWidget", params);
                }
            }
        };

        View.OnClickListener typefaceDic = new View.OnClickListener() {
            public void onClick(View v) {
                if (!typefaceButton.isSelected()) {
                    hideAllPanels();
                    if (fontListView != null) {
                        fontListView.setVisibility(VISIBLE);
                    }
                    typefaceButton.setSelected(true);
                    // The caret is hidden whenever a non-keyboard panel is shown, and the keyboard
                    // tab turns it back on.
                    if (textView.getShowCaretFlag()) {
                        textView.setShowCaretFlag(false);
                    }
                }
                if (InstaTextView.eventLogger != null) {
                    Map<String, String> params = new HashMap<>();
                    params.put("editButton", "Font");
                    InstaTextView.eventLogger.logEvent("TextWidget", params);
                }
            }
        };

        View.OnClickListener finishDic = new View.OnClickListener() {
            public void onClick(View v) {
                // Hands whatever drawer is currently bound, possibly null, to removeTextDrawer.
                TextOverlay textDrawer = textView.getTextDrawer();
                removeTextDrawer(textDrawer);
            }
        };

        View.OnClickListener colorDic = new View.OnClickListener() {
            public void onClick(View v) {
                if (!bottomColorButton.isSelected()) {
                    hideAllPanels();
                    bgLayout.setVisibility(VISIBLE);
                    bottomColorButton.setSelected(true);
                    if (textView.getShowCaretFlag()) {
                        textView.setShowCaretFlag(false);
                    }
                }
                if (InstaTextView.eventLogger != null) {
                    Map<String, String> params = new HashMap<>();
                    params.put("editButton", "color");
                    InstaTextView.eventLogger.logEvent("TextWidget", params);
                }
            }
        };

        View.OnClickListener settingDic = new View.OnClickListener() {
            public void onClick(View v) {
                if (!settingButton.isSelected()) {
                    hideAllPanels();
                    if (settingLayout != null) {
                        settingLayout.setVisibility(VISIBLE);
                    }
                    settingButton.setSelected(true);
                    if (textView.getShowCaretFlag()) {
                        textView.setShowCaretFlag(false);
                    }
                }
                if (InstaTextView.eventLogger != null) {
                    Map<String, String> params = new HashMap<>();
                    params.put("editButton", "pcp_setting");
                    InstaTextView.eventLogger.logEvent("TextWidget", params);
                }
            }
        };

        keyButton.setOnClickListener(keyDic);
        typefaceButton.setOnClickListener(typefaceDic);
        finishButton.setOnClickListener(finishDic);
        bottomColorButton.setOnClickListener(colorDic);
        settingButton.setOnClickListener(settingDic);
        // Each icon shares its button's listener, so tapping either one does the same thing.
        keyImage.setOnClickListener(keyDic);
        typefaceImage.setOnClickListener(typefaceDic);
        colorImage.setOnClickListener(colorDic);
        settingImage.setOnClickListener(settingDic);

        // The edit area starts at full screen size; onSizeChanged later resizes it to this view's
        // size while editing.
        editLayout.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil2.getScreenWidthPx(getContext()), DisplayUtil2.getScreenHeightPx(getContext())));
        // These run after textView is found because each panel is wired to it as listener or
        // target.
        initColorView();
        initFontList();
        initSettingView();

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(contentView, params);
        contentView.requestLayout();
    }

    /**
     * Makes v visible on a later turn of the handler's queue rather than within the current call.
     */
    private void showDelayed(final View v) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                v.setVisibility(VISIBLE);
            }
        });

    }

    private void initFontList() {
        fontAdapter = new FontAdapter(getContext());
        fontAdapter.setTextView(textView);
        fontListView.setAdapter(fontAdapter);
    }

    private void initColorView() {
        bgLayout = (RelativeLayout) contentView.findViewById(R.id.bg_layout);
        colorView = (EditColorView) contentView.findViewById(R.id.edit_color_view);
        colorView.setColorListener(textView);
    }

    private void initSettingView() {
        settingLayout = (RelativeLayout) contentView.findViewById(R.id.setting_layout);
        settingView = (SettingView) contentView.findViewById(R.id.edit_setting_view);
        settingView.setTextFixedView(textView);
    }

    /**
     * Besides hiding panels, this closes the soft keyboard and ends editing mode, which also stops
     * onSizeChanged from resizing anything.
     */
    private void hideAllPanels() {
        if (fontListView != null) {
            fontListView.setVisibility(GONE);
        }

        if (bgLayout != null) {
            bgLayout.setVisibility(GONE);
        }

        if (settingLayout != null) {
            settingLayout.setVisibility(GONE);
        }

        keyButton.setSelected(false);
        typefaceButton.setSelected(false);
        bottomColorButton.setSelected(false);
        settingButton.setSelected(false);

        inputMethodManager.hideSoftInputFromWindow(textView.getWindowToken(), 0);
        editing = false;
    }

    /**
     * Pushes the bound drawer's state into the three panels; the font list selection comes from
     * the drawer's getPadding value. It reads textView.getTextDrawer() without a null check, so it
     * is called only after a drawer is bound.
     */
    private void refreshAll() {

        if (fontAdapter != null) {
            fontAdapter.setSelectedPosition(textView.getTextDrawer().getPadding());
        }

        if (colorView != null) {
            colorView.syncWithTextDrawer();
        }

        if (settingView != null)
            settingView.syncWithTextDrawer();
    }

    @Override
    protected void onSizeChanged(final int w, final int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        Log.e("Test", "onSizeChanged: w:" + w + " h:" + h);
        if (baseHeight == 0) {
            baseHeight = h;
        }
        // Deferred to the handler so the layout changes happen after this callback returns;
        // editing and the keyboard are checked when the runnable runs, not when the size changed.
        handler.post(new Runnable() {

            @Override
            public void run() {
                if (inputMethodManager != null && editing && inputMethodManager.isActive()) {
                    editLayout.setLayoutParams(new LinearLayout.LayoutParams(w, h));

                    // space taken from the first measured height, i.e. by the soft keyboard
                    final int listHeight = baseHeight - h;
                    // Example: baseline 1920, keyboard up gives h 1200, so listHeight is 720 and
                    // the list area is 720 tall; when h returns to 1920, listHeight is 0 and,
                    // after the first pass, refreshText closes the editor and redraws the texts.
                    if (hasLaidOut && getVisibility() == View.VISIBLE
                            && listHeight == 0) {
                        refreshText();
                    }
                    // Only the first pass sets this, so the size reported when the editor first
                    // opens does not trigger refreshText.
                    if (!hasLaidOut) {

                        hasLaidOut = true;
                    }
                    listLayout.setLayoutParams(new LinearLayout.LayoutParams(w, listHeight));

                }

            }
        });

    }

    /**
     * A null drawer is ignored, so this cannot be used to unbind; removeTextDrawer does that.
     */
    public void setTextDrawer(TextOverlay textDrawer) {
        if (textDrawer != null) {
            textView.setTextDrawer(textDrawer);
            textView.setFocusable(true);
            textView.setFocusableInTouchMode(true);
            textView.requestFocus();
            inputMethodManager.showSoftInput(textView, 0);
            editing = true;
            keyButton.setSelected(true);
            // Runs after the drawer is bound because refreshAll reads it back from textView.
            refreshAll();
            if (!textView.getShowCaretFlag()) {
                textView.setShowCaretFlag(true);
            }
            // The drawer's shadow direction both sets the paint shadow and, through its name(),
            // selects the matching entry in the settings view.
            textView.setPaintShadowLayer(textDrawer.getShadowDirection());

            shadowName = textDrawer.getShadowDirection().name();
            if (settingView != null) {
                settingView.setpos(shadowName);
            }
            invalidate();
            // The caret is refreshed 300 ms after binding, from the handler's queue.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    textView.refreshCaret();
                }
            }, 300);

        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        // Only VISIBLE and INVISIBLE have effects here; GONE changes visibility alone. INVISIBLE
        // also releases the four tab images, and VISIBLE loads them again.
        if (visibility == View.VISIBLE) {
            keyImage.loadImage();
            typefaceImage.loadImage();
            colorImage.loadImage();
            settingImage.loadImage();
            // After the tab images reload, the text view is shown and the settings view's shadows
            // are reloaded.
            textView.onShow();
            hideSettingView();
        } else if (visibility == View.INVISIBLE) {
            textView.onHide();
            if (settingView != null)
                settingView.loadShadows();

            keyImage.releaseImage();
            typefaceImage.releaseImage();
            colorImage.releaseImage();
            settingImage.releaseImage();

        }
    }

    /**
     * Despite its name, it only reloads the settings view's shadows; settingLayout visibility is
     * unchanged.
     */
    public void hideSettingView() {
        if (settingView != null) {
            settingView.loadShadows();
        }
    }


    /**
     * Assumes the image holds a BitmapDrawable, since the cast throws for any other drawable. It
     * clears the background and image and recycles the bitmap, so nothing else may still draw that
     * bitmap. It then requests a garbage collection.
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
     * Unbinds before hiding panels, so the text view no longer holds the drawer when InstaTextView
     * removes it.
     */
    public void removeTextDrawer(final TextOverlay drawer) {
        textView.setTextDrawer(null);
        hideAllPanels();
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

    /**
     * Closes the editor and redraws the texts in the owning view; it is called when the keyboard
     * height falls back to zero.
     */
    public void refreshText() {
        if (instaTextView != null) {
            instaTextView.hideEditText();
            instaTextView.refreshTexts();
        }
    }

}
