/*
 * A smaller picture toolbar with five buttons (hide, adjust, flip, mirror and crop) that report
 * BREAK, FILTER, FLIP, MIRROR and CROP. It uses the PicAction enum and listener interface declared
 * in SinglePicBarView, so one listener can serve both bars. initViews inflates its own layout,
 * applies the same wide-screen sizing rule, binds and styles the buttons, then wires the handlers.
 * There is no hint scroll here.
 */
package grid.photocollage.piceditor.pro.collagemaker.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ads.mediation.DisplayUtil2;
import com.ads.mediation.ViewTouchEffects;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.application.FotoCollageApplication;

public class SinglePicBarView_Diy extends RelativeLayout {
    private SinglePicBarView.PicActionListener listener;
    private HorizontalScrollView scrollView;
    private View hideButton;
    private View cropButton;
    private View adjustButton;

    public SinglePicBarView_Diy(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.pcp_view_single_pic_bar_diy, this, true);
        // Uses the same 540 dp threshold as SinglePicBarView: wider screens get a screen-width,
        // match-parent-height layout, and narrower ones bind the horizontal scroller.
        if (DisplayUtil2.getScreenWidthDp(getContext()) > 540) {
            View view = findViewById(R.id.single_pic_layout);
            view.setLayoutParams(new RelativeLayout.LayoutParams(DisplayUtil2.getScreenWidthPx(getContext()), -1));
            view.setMinimumWidth(DisplayUtil2.getScreenWidthPx(getContext()));
        } else {
            scrollView = (HorizontalScrollView)findViewById(R.id.single_pic_scroll);
        }
        // Binding must come before the listener wiring below, which dereferences the bound fields.
        bindViews();
        // The handlers read listener at click time, so taps before setSinglePicListener do
        // nothing.
        hideButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPicAction(SinglePicBarView.PicAction.BREAK);
                }
            }
        });
        adjustButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPicAction(SinglePicBarView.PicAction.FILTER);
                }
            }
        });

        // Flip and mirror are found by the same ids the full bar uses, so this layout must also
        // define btn_flip and btn_mirror.
        findViewById(R.id.btn_flip).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPicAction(SinglePicBarView.PicAction.FLIP);
                }
            }
        });

        findViewById(R.id.btn_mirror).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPicAction(SinglePicBarView.PicAction.MIRROR);
                }
            }
        });
        cropButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPicAction(SinglePicBarView.PicAction.CROP);
                }
            }
        });

    }
    public void setSinglePicListener(SinglePicBarView.PicActionListener listener) {
        this.listener = listener;
    }

    /**
     * Only hide, adjust and crop get press alpha feedback; flip and mirror are looked up later by
     * id and keep their default look.
     */
    private void bindViews() {
        hideButton = findViewById(R.id.btn_hide);
        adjustButton = findViewById(R.id.btn_adjust);
        cropButton = findViewById(R.id.btn_crop);
        ViewTouchEffects.setPressAlphaFeedback(adjustButton);
        ViewTouchEffects.setPressAlphaFeedback(cropButton);
        ViewTouchEffects.setPressAlphaFeedback(hideButton);
        settexttype(this);
    }

    /**
     * A depth-first walk that only sets the typeface on TextViews, without the single-line
     * ellipsis the full bar applies; non-text leaf views are skipped.
     */
    public void settexttype(View v){
        if(v != null){
            if(v instanceof TextView){
                ((TextView)v).setTypeface(FotoCollageApplication.defaultTypeface);
            }else {

                if(v instanceof ViewGroup){

                    for(int i = 0,in = ((ViewGroup)v).getChildCount();i < in;i++){

                        View v1 = ((ViewGroup)v).getChildAt(i);
                        if(v1 instanceof TextView){
                            ((TextView)v1).setTypeface(FotoCollageApplication.defaultTypeface);
                        }else if(v1 instanceof ViewGroup){
                            settexttype(v1);
                        }
                    }


                }

            }
        }
    }

    /**
     * Both selection setters only change the icons' selected state and emit no action.
     */
    public void setMirrorSelected(boolean select) {
        findViewById(R.id.img_mirror).setSelected(select);
    }

    public void setFlipSelected(boolean select) {
        findViewById(R.id.img_flip).setSelected(select);
    }
}
