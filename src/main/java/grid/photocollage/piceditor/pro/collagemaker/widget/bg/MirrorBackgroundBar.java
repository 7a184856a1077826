/*
 * Hosts the background picker for a mirror view. It stacks a BgSquareBar of colours, images and
 * actions with a BgEffectBar for blur in one content area, and cancel and OK buttons serve both.
 * Every pick goes to one MirrorBackgroundListener, mostly as onBackgroundChanged with the chosen
 * colour, image or BlurBackgroundRes. The blur settings object is edited in place and sent again
 * after each change. setMirrorView must be called before the blur action, since opening the effect
 * bar reads the mirror's current background. setblurUri provides the bitmap a fresh blur
 * background caches.
 */
package grid.photocollage.piceditor.pro.collagemaker.widget.bg;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.ads.mediation.BitmapCallback;
import com.ads.mediation.BlurBackgroundRes;
import com.ads.mediation.ColorHolder;
import com.ads.mediation.ImageBackground;
import com.ads.mediation.ImageSource;
import com.ads.mediation.PickerItem;
import com.ads.mediation.ThreadBitmapCropper;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.mirror.view.MirrorView;

public class MirrorBackgroundBar extends FrameLayout implements BgEffectBar.BgEffectListener {
    /**
     * Types matched by BgEffectBar to pick its function icon; this bar only uses TYPE_BLUR.
     */
    public static int TYPE_BLUR = 1;
    public static int TYPE_MOSAIC = 2;
    public static int TYPE_TILE = 3;
    public static int TYPE_EXTRA = 4;

    private Context context;
    private BgSquareBar squareBar;
    private FrameLayout contentLayout;
    private View cancelButton;
    private View okButton;
    MirrorBackgroundListener listener;
    private ImageSource pendingBackground;
    /**
     * True from showEffectBar until hideEffectBar runs.
     */
    boolean effectShown;
    MirrorView mirrorView;
    BgEffectBar effectBar;
    BlurBackgroundRes bgData;
    PickerItem backGroundRes;
    /**
     * Bitmap stored by the setblurUri callback; null until that callback has run.
     */
    Bitmap blurredBitmap;

    public MirrorBackgroundBar(@NonNull Context context) {
        this(context, null);
    }

    public MirrorBackgroundBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MirrorBackgroundBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context ctx) {
        context = ctx;

        String infService = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater li;
        li = (LayoutInflater) getContext().getSystemService(infService);
        li.inflate(R.layout.pcp_background_bar, this, true);


        cancelButton = findViewById(R.id.bg_cancel);
        // Each press undoes one level. A hidden function area in the square bar is restored first,
        // an open effect bar is closed next, and onCancel is reported only when neither is open.
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (squareBar != null && squareBar.isFunctionAreaHidden()) {
                    squareBar.restoreFunctionArea();
                } else if (effectBar != null) {
                    hideEffectBar();
                } else {
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
            }
        });

        okButton = findViewById(R.id.bg_ok);
        // Closes any open level and then reports onConfirm in every case.
        okButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (squareBar != null && squareBar.isFunctionAreaHidden()) {
                    squareBar.restoreFunctionArea();
                }
                if (effectBar != null) {
                    hideEffectBar();
                }

                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });

        // The overridden addView sends children here, so this lookup has to happen before
        // squareBar is added below.
        contentLayout = (FrameLayout) findViewById(R.id.bground_content);

        squareBar = new BgSquareBar(ctx);
        addView(squareBar);
        squareBar.setOnBgBarItemClickListener(new BgSquareBar.OnBgBarItemClickListener() {
            @Override
            public void onColorItemSelected(ColorHolder colorItem) {
                if (listener != null) {
                    listener.onBackgroundChanged(colorItem);
                }
            }

            @Override
            public void onImageItemSelected(ImageBackground imageBackground) {
                if (listener != null) {
                    listener.onBackgroundChanged(imageBackground);
                }
            }

            @Override
            public void onAddPhotoClick() {
                if (listener != null) {
                    listener.onSelectorClick();
                }
            }

            @Override
            public void onBlurClick() {
                // The blur action opens the effect bar inside this view instead of calling the
                // listener.
                showEffectBar();
            }
        });
    }

    // Reuses the current blur background, or creates a default one, and shows the effect bar for it.
    private void showEffectBar() {
        effectShown = true;
        // Clearing bgData first means it becomes either the mirror's current blur background,
        // which later edits then change in place, or a new default.
        bgData = null;
        backGroundRes = mirrorView.getBackGroundRes();
        float blurRadius = 0;
        if (backGroundRes == null || !(backGroundRes instanceof BlurBackgroundRes)) {
            createDefaultBackground();
            blurRadius = bgData.getBlurRadius();
            // The new default is sent to the listener straight away, so the mirror view shows it
            // before the slider or a colour is touched. The existing-background branch sends
            // nothing, because that background is already in use.
            if (listener != null) {
                listener.onBackgroundChanged(bgData);
            }
        } else {
            bgData = (BlurBackgroundRes) backGroundRes;
            blurRadius = bgData.getBlurRadius();
        }
        effectBar = new BgEffectBar(context, TYPE_BLUR);
        // Radius becomes percent progress, so 0.6 gives 60. The listener is set only after this
        // call, so the initial progress is not reported back.
        effectBar.setProgressAndSelect((int) (blurRadius * 100.0f), 0);
        effectBar.setBgEffectClickListner(this);
        // Restores the highlight from the stored colour index only when a colour item was picked
        // earlier; otherwise the first entry stays selected.
        if (bgData.getColorItem() != null) {
            int colorIndex = bgData.getColor();
            effectBar.setSelectedEffect(colorIndex);
        }
        addView(effectBar);
    }

    /**
     * Caches the current blurredBitmap, null if the cropper has not called back yet, and starts
     * the radius at 0.6.
     */
    public void createDefaultBackground() {
        bgData = new BlurBackgroundRes();
        bgData.cacheBlurBitmap(blurredBitmap);
        bgData.setBlurRadius(0.6f);
    }

    /**
     * Only the effect bar leaves the content area; the square bar and bgData stay as they are.
     */
    private void hideEffectBar() {
        removeView(effectBar);
        effectShown = false;
        effectBar = null;
    }

    @Override
    public void onProgressChanged2(SeekBar seekBar) {
        if (bgData != null) {
            // Turns progress back into a radius: 80 gives 0.8. The listener then receives the same
            // updated object.
            float blurRadius = seekBar.getProgress() / 100.0f;
            bgData.setBlurRadius(blurRadius);
            if (listener != null) {
                listener.onBackgroundChanged(bgData);
            }
        }
    }

    @Override
    public void onStopTrackingTouch2(SeekBar seekBar) {

    }

    @Override
    public void onEffectSelected(ColorHolder colorItem, int position) {
        if (bgData != null) {
            // Keeps the list index as the colour, next to the item, so reopening the effect bar
            // can highlight it again.
            bgData.setColor(position);
            bgData.setColorItem(colorItem);
            if (listener != null) {
                listener.onBackgroundChanged(bgData);
            }
        }
    }

    @Override
    public void onPhotoSelectorClick() {
        if (listener != null) {
            listener.onSelectorClick();
        }
    }

    public interface MirrorBackgroundListener {
        void onSelectorClick();

        void onBackgroundChanged(ImageSource background);

        void onCancel();

        void onConfirm();
    }

    public void setCollageBgBarClickListener(MirrorBackgroundListener listener) {
        this.listener = listener;
    }

    /**
     * The one-argument addView and removeView place children in the content area rather than in
     * this FrameLayout itself.
     */
    @Override
    public void addView(View child) {
        contentLayout.addView(child);
    }

    @Override
    public void removeView(View view) {
        contentLayout.removeView(view);
    }

    public void setMirrorView(MirrorView cView) {
        mirrorView = cView;
    }

    public void setblurUri(Uri uri) {
        ThreadBitmapCropper bitmapCropper = new ThreadBitmapCropper();
        bitmapCropper.setUriSource(getContext(), uri, 300);
        // The callback only updates the field. A blur background that already exists keeps its
        // cached bitmap, and only a default created afterwards uses the new one.
        bitmapCropper.setOnBitmapCropListener(new BitmapCallback() {
            @Override
            public void onBitmap(Bitmap bitmap) {
                blurredBitmap = bitmap;
            }
        });
        bitmapCropper.start2();
    }
}
