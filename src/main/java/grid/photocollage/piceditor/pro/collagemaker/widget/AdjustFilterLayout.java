/*
 * Wraps an inflated filter-adjust panel that holds one SeekBar, a confirm button and a cancel row.
 * Callers attach a seek bar listener and one click listener, which both buttons share. The slider
 * starts at 100 unless the progress constructor overrides it.
 */
package grid.photocollage.piceditor.pro.collagemaker.widget;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import grid.photocollage.piceditor.pro.collagemaker.R;

public class AdjustFilterLayout extends FrameLayout {
    private SeekBar seekBar;
    private FrameLayout confirmButton;
    private LinearLayout cancelLayout;

    public AdjustFilterLayout(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Chains through the other constructors, so initViews has already found seekBar before the
     * given progress replaces the default of 100.
     */
    public AdjustFilterLayout(@NonNull Context context, int progress) {
        this(context, null);
        seekBar.setProgress(progress);
    }

    public AdjustFilterLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdjustFilterLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater factory = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        factory.inflate(R.layout.pcp_layout_adjust_filter, this, true);
        seekBar = (SeekBar) findViewById(R.id.adjust_seek_bar);
        confirmButton = (FrameLayout) findViewById(R.id.btn_confirm);
        // The default is set before any listener can be attached, so no change callback reports
        // it.
        seekBar.setProgress(100);
        cancelLayout = (LinearLayout)findViewById(R.id.bottom_cancel);
    }

    public void setOnProgressChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        seekBar.setOnSeekBarChangeListener(listener);
    }

    /**
     * The same listener handles both confirm and cancel, so it must tell them apart by the clicked
     * view.
     */
    public void btnConfirmClickListener(OnClickListener listener) {
        confirmButton.setOnClickListener(listener);
        cancelLayout.setOnClickListener(listener);
    }

}
