/*
 * Builds a three-tab adjustment bar from an inflated layout, with one seek bar and one indicator
 * view per tab. Tapping one of the three row layouts shows its own slider and indicator and hides
 * the other two, so only one slider is visible at a time. Moving a slider reports its value to the
 * registered AdjustBarListener through the matching callback. It also stores the value in a static
 * field shared by all instances: the first two sliders write progress and the third writes
 * roundProgress. Slider values can be pushed back in from outside through the two setters.
 */
package grid.photocollage.piceditor.pro.collagemaker.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.view.SeekBarView;

public class AdjustBarView extends FrameLayout {
    private SeekBarView seekBarIn;
    private SeekBarView seekBarOut;
    private SeekBarView seekRoundBar;
    private View view_in;
    private View view_out;
    private View view_round;
    private LinearLayout ll_In;
    private LinearLayout ll_Out;
    private LinearLayout ll_Round;
    private AdjustBarListener listener;
    private OnClickListener switchListener;
    /**
     * Static, so every instance shares it; it holds the last value from whichever of the first two
     * sliders moved most recently.
     */
    public static int progress = 0;
    /**
     * Static last value of the third slider, kept apart from progress so the two can be restored
     * separately.
     */
    public static int roundProgress = 0;

    public AdjustBarView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Runs from the constructor and must finish before any setter is used, because it looks up
     * every child view in the inflated layout. The ids pair each tab with a slider: ll_radius with
     * the in slider, ll_shadow with the out slider, ll_margin with the round slider.
     */
    private void initViews() {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.pcp_view_adjust_bar, this, true);
        seekBarIn = (SeekBarView) findViewById(R.id.adjust_seek_bar_in);
        seekBarOut = (SeekBarView) findViewById(R.id.adjust_seek_bar_out);
        seekRoundBar = (SeekBarView) findViewById(R.id.adjust_seek_bar_round);
        view_in = findViewById(R.id.view_radius);
        view_out = findViewById(R.id.view_shadow);
        view_round = findViewById(R.id.view_margin);
        ll_In = (LinearLayout) findViewById(R.id.ll_radius);
        // Each tab handler sets the other sliders to GONE so they free their layout space, while
        // indicators go INVISIBLE so the tab row keeps its spacing.
        ll_In.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                seekBarIn.setVisibility(VISIBLE);
                seekBarOut.setVisibility(GONE);
                seekRoundBar.setVisibility(GONE);
                view_in.setVisibility(VISIBLE);
                view_out.setVisibility(INVISIBLE);
                view_round.setVisibility(INVISIBLE);
            }
        });
        ll_Out = (LinearLayout) findViewById(R.id.ll_shadow);
        ll_Out.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                seekBarIn.setVisibility(GONE);
                seekBarOut.setVisibility(VISIBLE);
                seekRoundBar.setVisibility(GONE);
                view_in.setVisibility(INVISIBLE);
                view_out.setVisibility(VISIBLE);
                view_round.setVisibility(INVISIBLE);
            }
        });
        ll_Round = (LinearLayout) findViewById(R.id.ll_margin);
        ll_Round.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                seekBarIn.setVisibility(GONE);
                seekBarOut.setVisibility(GONE);
                seekRoundBar.setVisibility(VISIBLE);
                view_in.setVisibility(INVISIBLE);
                view_out.setVisibility(INVISIBLE);
                view_round.setVisibility(VISIBLE);
            }
        });
        seekBarIn.setSeekBarListener((SeekBarView.SeekBarListener) new SeekBarView.SeekBarListenerAdapter() {
            @Override
            public void onProgressChanged(int progress) {
                // The value is stored only when a listener is set, so slider moves before
                // setAdjustBarProgressListener leave the static fields unchanged.
                if (listener != null) {
                    AdjustBarView.progress = progress;
                    listener.onRadiusProgress(progress);
                }
            }

            @Override
            public void onProgressFinished(int progress) {
            }
        });
        seekBarOut.setSeekBarListener((SeekBarView.SeekBarListener) new SeekBarView.SeekBarListenerAdapter() {
            @Override
            public void onProgressChanged(int progress) {
                if (listener != null) {
                    // Writes the same static field as the first slider, so a later read of
                    // progress cannot tell which of the two sliders set it.
                    AdjustBarView.progress = progress;
                    listener.onShadowProgress(progress);
                }
            }

            @Override
            public void onProgressFinished(int progress) {
            }
        });
        // The third slider reports through onMarginProgress and keeps its value in roundProgress
        // rather than progress.
        seekRoundBar.setSeekBarListener((SeekBarView.SeekBarListener) new SeekBarView.SeekBarListenerAdapter() {
            @Override
            public void onProgressChanged(int progress) {
                if (listener != null) {
                    AdjustBarView.roundProgress = progress;
                    listener.onMarginProgress(progress);
                }
            }

            @Override
            public void onProgressFinished(int progress) {

            }
        });
    }

    /**
     * The new listener is used from the next slider move on; passing null stops both the callbacks
     * and the static-field updates.
     */
    public void setAdjustBarProgressListener(AdjustBarListener listener) {
        this.listener = listener;
    }

    public void setSwitchOnClcikListener(OnClickListener listener) {
        switchListener = listener;

    }

    private void onViewClick(View v) {
    }

    /**
     * Only the first and third sliders have setters; the second slider's value can only change
     * through user input.
     */
    public void setSeekBarInProgress(int progress) {
        if (seekBarIn != null) {
            seekBarIn.setProgress(progress);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();

    }

    public void setSeekRoundBarProgress(int progress) {
        if (seekRoundBar != null) {
            seekRoundBar.setProgress(progress);
        }
    }


    /**
     * The callbacks map to sliders as follows: the in slider calls onRadiusProgress, the out
     * slider calls onShadowProgress and the round slider calls onMarginProgress.
     */
    public interface AdjustBarListener {
        void onShadowProgress(int progress);

        void onRadiusProgress(int progress);

        void onMarginProgress(int progress);
    }
}
