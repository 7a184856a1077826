/*
 * Shows a full-screen popup around a ColorPickerView, configured through a Builder, and reports
 * the result to a ColorPickListener. The builder's options are copied into the popup when it is
 * built. Each show call inflates a fresh layout, creates a new PopupWindow, applies the options to
 * the picker and wires the buttons: OK dismisses and passes the picker's color to onColorPicked,
 * cancel dismisses and calls onCancel, and a backdrop tap only dismisses. While the color changes,
 * an extra listener keeps the optional swatch and hex label in step. dismiss and isShowing act on
 * the window from the latest show.
 */
package com.ads.mediation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.colorpicker.ColorPickerView;

import java.util.Locale;

public class ColorPickerPopup {
    private Context context;
    private int initialColor;
    private boolean showIndicator;
    private boolean showHex;
    private boolean enabledAlpha;
    private boolean enabledBrightness;
    private PopupWindow popupWindow;
    private boolean onlyUpdateOnTouchUp;

    private ColorPickerPopup(Builder builder) {
        this.context = builder.context;
        this.initialColor = builder.initialColor;
        this.enabledAlpha = builder.enabledAlpha;
        this.enabledBrightness = builder.enabledBrightness;
        this.showIndicator = builder.showIndicator;
        this.showHex = builder.showHex;
        this.onlyUpdateOnTouchUp = builder.onlyUpdateOnTouchUp;
    }

    /**
     * Centres the popup, using its own inflated view as the anchor.
     */
    public void show(final ColorPickerPopup.ColorPickListener listener) {
        this.show((View)null, listener);
    }

    public void show(View anchorView, final ColorPickerPopup.ColorPickListener listener) {
        // The string is the system service name of the layout inflater. If no inflater comes back,
        // nothing is shown and popupWindow keeps its previous value.
        LayoutInflater inflater = (LayoutInflater)this.context.getSystemService("layout_inflater");
        if(inflater != null) {
            View view = inflater.inflate(R.layout.pcp_top_defaults_view_color_picker_popup, null);
            final ColorPickerView colorPickerView = (ColorPickerView)view.findViewById(R.id.colorPickerView);
            // -1 is MATCH_PARENT for both width and height, so the window covers the screen and
            // the root view serves as the backdrop.
            this.popupWindow = new PopupWindow(view, -1, -1);
            this.popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#66000000")));
            // Touches outside the window dismiss it without calling onCancel.
            this.popupWindow.setOutsideTouchable(true);
            colorPickerView.setInitialColor(this.initialColor);
            colorPickerView.setEnabledBrightness(this.enabledBrightness);
            colorPickerView.setEnabledAlpha(this.enabledAlpha);
            colorPickerView.setOnlyUpdateOnTouchEventUp(this.onlyUpdateOnTouchUp);
            // The pick listener is also a ColorListener, so it gets every live change through
            // onColorChanged, which ColorPickListener leaves empty unless overridden.
            colorPickerView.addListener(listener);
            final View cancel = view.findViewById(R.id.cancel);
            final View countrl = view.findViewById(R.id.countrl);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ColorPickerPopup.this.popupWindow.dismiss();
                    if(listener != null) {
                        listener.onCancel();
                    }

                }
            });
            // Swallows clicks so that touching the picker panel does not close the popup
            countrl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            // A backdrop tap dismisses without notifying the listener, unlike the cancel button.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ColorPickerPopup.this.popupWindow.dismiss();
                }
            });
            view.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ColorPickerPopup.this.popupWindow.dismiss();
                    if(listener != null) {
                        // The color reported is whatever the picker returns at the moment OK is
                        // pressed.
                        listener.onColorPicked(colorPickerView.getColor());
                    }

                }
            });
            final View colorIndicator = view.findViewById(R.id.colorIndicator);
            final TextView colorHexView = (TextView)view.findViewById(R.id.colorHex);
            // The swatch and hex label start from the initial color and are then updated by the
            // listener added below. Hidden views are never updated.
            if(this.showIndicator) {
                colorIndicator.setVisibility(View.VISIBLE);
            } else {
                colorIndicator.setVisibility(View.GONE);
            }

            colorHexView.setVisibility(this.showHex?View.VISIBLE:View.GONE);
            if(this.showIndicator) {
                colorIndicator.setBackgroundColor(this.initialColor);
            }

            if(this.showHex) {
                colorHexView.setText(this.formatArgb(this.initialColor));
            }

            colorPickerView.addListener(new ColorListener() {
                @Override
                public void onColorChanged(int c, boolean fromUser, boolean touchOver) {
                    if(ColorPickerPopup.this.showIndicator) {
                        colorIndicator.setBackgroundColor(c);
                    }

                    if(ColorPickerPopup.this.showHex) {
                        colorHexView.setText(ColorPickerPopup.this.formatArgb(c));
                    }

                }
            });
            // Elevation exists only from API 21, hence the version check.
            if(Build.VERSION.SDK_INT >= 21) {
                this.popupWindow.setElevation(10.0F);
            }

            this.popupWindow.setAnimationStyle(R.style.TopDefaultsViewColorPickerPopupAnimation);
            if(anchorView == null) {
                anchorView = view;
            }

            // 17 is Gravity.CENTER. With zero offsets and a full-screen size, the window fills the
            // display.
            this.popupWindow.showAtLocation((View)anchorView, 17, 0, 0);
        }

    }

    public void dismiss() {
        if(this.popupWindow != null) {
            this.popupWindow.dismiss();
        }

    }

    public boolean isShowing() {
        // Returns false before the first successful show.
        return this.popupWindow != null?this.popupWindow.isShowing():false;
    }

    /**
     * Writes 0x followed by two uppercase hex digits each for alpha, red, green and blue. For
     * example, alpha 255, red 18, green 52 and blue 86 give 0xFF123456.
     */
    private String formatArgb(int color) {
        int alpha = Color.alpha(color);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return String.format(Locale.getDefault(), "0x%02X%02X%02X%02X", new Object[]{Integer.valueOf(alpha), Integer.valueOf(red), Integer.valueOf(green), Integer.valueOf(blue)});
    }

    /**
     * Adapter that makes the pick and cancel callbacks mandatory, while live changes stay optional
     * through the empty onColorChanged.
     */
    public abstract static class ColorPickListener implements ColorListener {
        public ColorPickListener() {
        }

        public abstract void onColorPicked(int color);

        public abstract void onCancel();

        @Override
        public void onColorChanged(int c, boolean fromUser, boolean touchOver) {
        }
    }

    public static class Builder {
        private Context context;
        /**
         * Defaults: brightness enabled, alpha disabled, swatch and hex shown, and updates not
         * limited to touch-up.
         */
        private int initialColor = -65281;
        private boolean enabledAlpha = false;
        private boolean enabledBrightness = true;
        private String okText = "OK";
        private String cancelText = "Cancel";
        private boolean showIndicator = true;
        private boolean showHex = true;
        private boolean onlyUpdateOnTouchUp = false;

        /**
         * The context is used to obtain the layout inflater when show runs.
         */
        public Builder(Context context) {
            this.context = context;
        }

        public ColorPickerPopup.Builder setInitialColor(int initialColor) {
            this.initialColor = initialColor;
            return this;
        }

        public ColorPickerPopup.Builder setEnabledBrightness(boolean enabledBrightness) {
            this.enabledBrightness = enabledBrightness;
            return this;
        }

        public ColorPickerPopup.Builder setEnabledAlpha(boolean enabledAlpha) {
            this.enabledAlpha = enabledAlpha;
            return this;
        }

        public ColorPickerPopup.Builder setOkText(String okText) {
            this.okText = okText;
            return this;
        }

        public ColorPickerPopup.Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public ColorPickerPopup.Builder setShowIndicator(boolean showIndicator) {
            this.showIndicator = showIndicator;
            return this;
        }

        public ColorPickerPopup.Builder setShowHex(boolean showHex) {
            this.showHex = showHex;
            return this;
        }

        public ColorPickerPopup.Builder setOnlyUpdateOnTouchUp(boolean onlyUpdateOnTouchUp) {
            this.onlyUpdateOnTouchUp = onlyUpdateOnTouchUp;
            return this;
        }

        public ColorPickerPopup build() {
            return new ColorPickerPopup(this);
        }
    }
}
