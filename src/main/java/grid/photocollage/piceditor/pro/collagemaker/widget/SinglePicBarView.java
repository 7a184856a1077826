/*
 * A toolbar of picture-editing buttons; each tap reports one PicAction value to a single
 * registered PicActionListener. initViews inflates the bar and picks a full-width fixed layout on
 * wide screens or a horizontal scroller on narrow ones. It then binds the buttons, applies press
 * feedback and the app typeface, and wires the click handlers. Callers register with
 * setSinglePicListener, can remove buttons by id, and can toggle the selected look of the flip and
 * mirror icons. On narrow screens, a static flag makes the first size change play a
 * scroll-forward-and-back hint.
 */
package grid.photocollage.piceditor.pro.collagemaker.widget;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ads.mediation.DisplayUtil2;
import com.ads.mediation.ViewTouchEffects;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.application.FotoCollageApplication;

public class SinglePicBarView extends RelativeLayout {
    /**
     * The hint scroll distance in dp; it is converted to pixels with dpToPx before use.
     */
    private static final int SCROLL_DISTANCE = 388;
    private PicActionListener listener;
    /**
     * Static, so it is shared by every instance: the first bar whose size changes while the flag
     * is set plays the hint and clears it for all bars.
     */
    private static boolean needsScroll;
    private HorizontalScrollView scrollView;
    /**
     * Created on the constructing thread's looper, so the posted runnables run on that thread.
     */
    private Handler handler = new Handler();
    private View hideButton;
    private View replaceButton;
    private View cropButton;
    private View rotateButton;
    private View zoomInButton;
    private View zoomOutButton;
    private View upButton;
    private View downButton;
    private View leftButton;
    private View rightButton;
    private View adjustButton;

    public SinglePicBarView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.pcp_view_single_pic_bar, this, true);
        // Above 540 dp the layout is stretched to the screen width in pixels, with height -1
        // (MATCH_PARENT). In that case scrollView stays null, which turns off the hint scroll in
        // onSizeChanged.
        if (DisplayUtil2.getScreenWidthDp(getContext()) > 540) {
            View view = findViewById(R.id.single_pic_layout);
            view.setLayoutParams(new RelativeLayout.LayoutParams(DisplayUtil2.getScreenWidthPx(getContext()), -1));
            view.setMinimumWidth(DisplayUtil2.getScreenWidthPx(getContext()));
        } else {
            scrollView = (HorizontalScrollView)findViewById(R.id.single_pic_scroll);
        }
        // The buttons must be bound before the listeners below are attached, or the field
        // references would be null.
        bindViews();
        // Every handler reads listener at click time, so taps before setSinglePicListener, or
        // after a null listener is set, do nothing.
        hideButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPicAction(PicAction.BREAK);
                }
            }
        });
        adjustButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPicAction(PicAction.FILTER);
                }
            }
        });

        replaceButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPicAction(PicAction.REPLACE);
                }
            }
        });
        // Flip and mirror are looked up directly instead of through fields, and bindViews gives
        // them no press feedback.
        findViewById(R.id.btn_flip).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPicAction(PicAction.FLIP);
                }
            }
        });

        findViewById(R.id.btn_mirror).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPicAction(PicAction.MIRROR);
                }
            }
        });
        rotateButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPicAction(PicAction.ROTATE);
                }
            }
        });
        zoomInButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPicAction(PicAction.ZOOM_IN);
                }
            }
        });
        zoomOutButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPicAction(PicAction.ZOOM_OUT);
                }
            }
        });
        leftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPicAction(PicAction.LEFT);
                }
            }
        });
        rightButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPicAction(PicAction.RIGHT);
                }
            }
        });
        upButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPicAction(PicAction.TOP);
                }
            }
        });
        downButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPicAction(PicAction.BOTTOM);
                }
            }
        });
        cropButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPicAction(PicAction.CROP);
                }
            }
        });
    }

    private void bindViews() {
        hideButton = findViewById(R.id.btn_hide);
        replaceButton = findViewById(R.id.btn_replace);
        rotateButton = findViewById(R.id.btn_rotate);
        zoomInButton = findViewById(R.id.btn_zoom_in);
        zoomOutButton = findViewById(R.id.btn_zoom_out);
        upButton = findViewById(R.id.btn_shang);
        downButton = findViewById(R.id.btn_xia);
        leftButton = findViewById(R.id.btn_zuo);
        rightButton = findViewById(R.id.btn_you);
        adjustButton = findViewById(R.id.btn_adjust);
        cropButton = findViewById(R.id.btn_crop);
        ViewTouchEffects.setPressAlphaFeedback(hideButton);
        ViewTouchEffects.setPressAlphaFeedback(replaceButton);
        ViewTouchEffects.setPressAlphaFeedback(rotateButton);
        ViewTouchEffects.setPressAlphaFeedback(zoomInButton);
        ViewTouchEffects.setPressAlphaFeedback(zoomOutButton);
        ViewTouchEffects.setPressAlphaFeedback(upButton);
        ViewTouchEffects.setPressAlphaFeedback(downButton);
        ViewTouchEffects.setPressAlphaFeedback(leftButton);
        ViewTouchEffects.setPressAlphaFeedback(rightButton);
        ViewTouchEffects.setPressAlphaFeedback(adjustButton);
        ViewTouchEffects.setPressAlphaFeedback(cropButton);

        // Called with this bar, which is a ViewGroup, so the walk reaches every TextView in the
        // inflated tree.
        settexttype(this);
    }

    /**
     * Walks the tree depth first. A TextView passed in directly only gets the typeface, while
     * TextView descendants also get one line with an ending ellipsis, so long labels do not wrap.
     * Other views are skipped, and null input does nothing.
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
                          ((TextView) v1).setMaxLines(1);
                          ((TextView) v1).setEllipsize(TextUtils.TruncateAt.END);
                      }else if(v1 instanceof ViewGroup){
                          settexttype(v1);
                      }
                  }




              }

            }
        }
    }

    int index = 0;
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (needsScroll && scrollView != null) {
            needsScroll = false;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollView.smoothScrollBy(DisplayUtil2.dpToPx(getContext(), SCROLL_DISTANCE), 0);
                }
            }, 1000);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollView.smoothScrollBy(-DisplayUtil2.dpToPx(getContext(), SCROLL_DISTANCE), 0);
                }
            }, 2300);
        }
    }

    /**
     * The argument is a view id, not a position: findViewById searches the whole bar, and the view
     * it finds is removed from single_pic_layout.
     */
    public void removeItem(int index) {
        LinearLayout container = (LinearLayout)findViewById(R.id.single_pic_layout);
        container.removeView(findViewById(index));
    }
    /**
     * CIRCULAR is in the enum, but no button in this bar emits it.
     */
    public enum PicAction {
        BREAK, REPLACE, FLIP, MIRROR, ROTATE, CIRCULAR, ZOOM_IN, ZOOM_OUT, TOP, BOTTOM, LEFT, RIGHT, FILTER, CROP
    }
    public void setSinglePicListener(PicActionListener listener) {
        this.listener = listener;
    }
    public interface PicActionListener {
        void onPicAction(PicAction action);
    }

    /**
     * The selection setters only change the icon's selected state; they emit no action and do not
     * touch the listener.
     */
    public void setMirrorSelected(boolean select) {
        findViewById(R.id.img_mirror).setSelected(select);
    }

    public void setFlipSelected(boolean select) {
        findViewById(R.id.img_flip).setSelected(select);
    }
}
