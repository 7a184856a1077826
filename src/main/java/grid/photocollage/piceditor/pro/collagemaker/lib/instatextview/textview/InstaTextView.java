package grid.photocollage.piceditor.pro.collagemaker.lib.instatextview.textview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.ads.mediation.OverlayBitmapSticker;
import com.ads.mediation.TextOverlay;

import grid.photocollage.piceditor.pro.collagemaker.lib.instatextview.edit.EditTextView;
import grid.photocollage.piceditor.pro.collagemaker.lib.instatextview.edit.TextFixedView;
import grid.photocollage.piceditor.pro.collagemaker.view.MyStickerCanvasView_Framer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The text panel an editor adds over its root: it holds the full-screen EditTextView, opens it
 * on a new text (startEditing) or on a text already on the sticker canvas (setOverlay), and when
 * the editor closes puts a new, non-blank text on the canvas as an OverlayBitmapSticker and tells
 * the host through FinishEditTextCall. A text edited again changes in place; the host redraws it.
 */
public class InstaTextView extends FrameLayout {

    public interface FinishEditTextCall {
        void onEditStarted();

        void onEditFinished();
    }

    /** Receives the editor's button events when the host sets one; none is set by default. */
    public interface EventLogger {
        void logEvent(String event, Map<String, String> params);
    }

    public static EventLogger eventLogger;

    /** The app's typefaces in FontList order; an entry is null while its font is not loaded. */
    private static List<Typeface> tfList = new ArrayList<Typeface>();

    private EditTextView editTextView;
    private FinishEditTextCall finishEditTextCall;
    private MyStickerCanvasView_Framer stickerCanvasView;
    /** A text made by startEditing that is not on the canvas yet. */
    private TextOverlay newText;
    private boolean editing;

    public InstaTextView(Context context) {
        super(context);
        init();
    }

    public InstaTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        editTextView = new EditTextView(getContext());
        editTextView.setInstaTextView(this);
        editTextView.setVisibility(View.INVISIBLE);
        addView(editTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public static void setTfList(List<Typeface> list) {
        tfList = list;
    }

    public static List<Typeface> getTfList() {
        return tfList;
    }

    public void setFinishEditTextCall(FinishEditTextCall call) {
        this.finishEditTextCall = call;
    }

    /**
     * The view that shows the texts: this panel, which places them on the given canvas.
     */
    public InstaTextView getShowTextView() {
        return this;
    }

    public void setStickerCanvasView(MyStickerCanvasView_Framer canvasView) {
        this.stickerCanvasView = canvasView;
    }

    /** Opens the editor on a new empty text in the first typeface and the default size. */
    public void startEditing() {
        TextOverlay overlay = new TextOverlay(getContext(), "");
        if (TextFixedView.defaultTextSize > 0) {
            overlay.setTextSize(TextFixedView.defaultTextSize);
        }
        if (!tfList.isEmpty() && tfList.get(0) != null) {
            overlay.setTypeface(tfList.get(0));
        }
        newText = overlay;
        openEditor(overlay);
    }

    /** Opens the editor on a text that is already on the canvas. */
    public void setOverlay(TextOverlay overlay) {
        newText = null;
        openEditor(overlay);
    }

    private void openEditor(TextOverlay overlay) {
        editing = true;
        editTextView.setVisibility(View.VISIBLE);
        editTextView.setTextDrawer(overlay);
        if (finishEditTextCall != null) {
            finishEditTextCall.onEditStarted();
        }
    }

    /**
     * The text leaves the editor; a new text left blank is dropped and never reaches the canvas.
     */
    public void removeText(TextOverlay overlay) {
        if (overlay != null && overlay == newText && overlay.getText().trim().length() == 0) {
            newText = null;
        }
    }

    /**
     * Closes the editor (once): a pending new text goes onto the canvas, then the host is told.
     */
    public void hideEditText() {
        if (!editing) {
            return;
        }
        editing = false;
        editTextView.setVisibility(View.INVISIBLE);
        if (newText != null && newText.getText().trim().length() > 0) {
            addToCanvas(newText);
        }
        newText = null;
        if (finishEditTextCall != null) {
            finishEditTextCall.onEditFinished();
        }
    }

    /** Redraws the canvas that shows the texts. */
    public void refreshTexts() {
        if (stickerCanvasView != null) {
            stickerCanvasView.invalidate();
        }
    }

    private void addToCanvas(TextOverlay overlay) {
        if (stickerCanvasView == null) {
            return;
        }
        int canvasWidth = stickerCanvasView.getWidth() > 0 ? stickerCanvasView.getWidth() : getWidth();
        int canvasHeight = stickerCanvasView.getHeight() > 0 ? stickerCanvasView.getHeight() : getHeight();
        OverlayBitmapSticker sticker = new OverlayBitmapSticker(overlay, canvasWidth);
        sticker.renderOverlay();
        Matrix translate = new Matrix();
        translate.postTranslate((canvasWidth - sticker.getWidth()) / 2f, (canvasHeight - sticker.getHeight()) / 2f);
        stickerCanvasView.addSticker(sticker, new Matrix(), translate, new Matrix());
        stickerCanvasView.setVisibility(View.VISIBLE);
        stickerCanvasView.invalidate();
    }
}
