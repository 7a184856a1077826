/*
 * A LoadingView that always uses the text indicator and keeps the text to show. The text comes
 * from the first ZLoadingTextView XML attribute, or stays "Loading" if that is missing or empty.
 * It is pushed to the indicator by setText and again whenever the view is attached.
 */
package grid.photocollage.piceditor.pro.collagemaker.dialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.ads.mediation.LoadingIndicatorType;
import com.ads.mediation.LoadingView;
import com.ads.mediation.TextLoadingIndicator;

import grid.photocollage.piceditor.pro.collagemaker.R;

public class ZLoadingTextView extends LoadingView {

    private String text = "Loading";

    public ZLoadingTextView(Context context) {
        this(context, null);
    }

    public ZLoadingTextView(Context context, AttributeSet attrs) {
        // A defStyleAttr of -1 is passed on to LoadingView's constructor.
        this(context, attrs, -1);
    }

    public ZLoadingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }


    @Override
    @Deprecated
    public void setLoadingBuilder(@NonNull LoadingIndicatorType loadingType) {
        // The argument is ignored, so the indicator type cannot be changed away from text.
        super.setLoadingBuilder(LoadingIndicatorType.TEXT);
    }

    /**
     * Sets the text shown by the loading indicator.
     */
    public void setText(String text) {
        this.text = text;
        // The text is stored either way; if the current indicator is not a TextLoadingIndicator it
        // is applied only later, in onAttachedToWindow.
        if (loadingIndicator instanceof TextLoadingIndicator) {
            ((TextLoadingIndicator) loadingIndicator).setText(this.text);
        }
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        super.setLoadingBuilder(LoadingIndicatorType.TEXT);
        // Any exception while reading attributes is printed and the default text is kept.
        try {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ZLoadingTextView);

            // Index 0 is the first attribute in the ZLoadingTextView styleable; a null or empty
            // value leaves the default.
            String text = typedArray.getString(0);
            typedArray.recycle();
            if (!TextUtils.isEmpty(text)) this.text = text;

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onAttachedToWindow() {
        // The text is set before super runs, so the indicator already holds it when attachment
        // continues.
        setText(text);
        super.onAttachedToWindow();
    }
}
