/*
 * Crops FreedomCollageDrawActivity.tempBitmap for a single picture, choosing crop settings from
 * one of two CropRec panels. The panels are built with false and true, and only one of them is
 * visible at a time. The shape and scale buttons call selectMode, which sets the button alphas and
 * swaps the visible panel. Both panels use the same mapping from CropItem to crop mode. Confirming
 * saves the cropped bitmap to tempImageFileName and returns RESULT_OK after 500 ms, while the back
 * button finishes without a result.
 */
package grid.photocollage.piceditor.pro.collagemaker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ads.mediation.BitmapCache2;
import com.ads.mediation.BitmapUtils;
import com.ads.mediation.CropItem;
import com.ads.mediation.CropSelectListener;
import com.bumptech.glide.Glide;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.cropview.CropImageView;
import grid.photocollage.piceditor.pro.collagemaker.cropview.CropRec;

public class DistributeForpicActivity extends FragmentActivityTemplate {
    private static final int DEFAULT_TOUCH_PADDING_DP = 10;
    private CropImageView cropView;
    public static final String PIC_NAME_KEY = "picname";
    private ImageView shapeButton;
    private ImageView scaleButton;
    private RelativeLayout recParent;
    private CropRec firstCropRec;
    private CropRec secondCropRec;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pcp_activity_cropforonepic);
        cropView = (CropImageView) findViewById(R.id.cropImageView);
        cropView.setTouchPaddingInDp(DEFAULT_TOUCH_PADDING_DP);
        cropView.setInitialFrameScale(1f);
        cropView.setCropMode(CropImageView.CropMode.FREE);
        cropView.setGuideShowMode(CropImageView.GuideShowMode.SHOW_ON_TOUCH);
        // The crop view reads the shared bitmap directly; this screen does not check it for null
        // or recycling.
        cropView.setImageBitmap(FreedomCollageDrawActivity.tempBitmap);
        findViewById(R.id.btn_crop_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_crop_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProcessingSafely();
                // The cropped bitmap is written before the delayed RESULT_OK, so the caller can
                // read the file once this screen closes.
                BitmapCache2.save(FreedomCollageDrawActivity.tempImageFileName,
                        cropView.getCroppedBitmap());
                cropView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissProcessing();
                        setResult(RESULT_OK, new Intent());
                        finish();
                    }
                }, 500);
            }
        });

        recParent = (RelativeLayout) findViewById(R.id.recparent);
        shapeButton = (ImageView) findViewById(R.id.shapeiv);
        scaleButton = (ImageView) findViewById(R.id.scaleiv);
        shapeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selectMode(true);
            }
        });
        scaleButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selectMode(false);
            }
        });

        // The panel built with false is shown by scale mode, and the one built with true is shown
        // by shape mode (see showCropRec).
        firstCropRec = new CropRec(this, false);
        secondCropRec = new CropRec(this, true);
        firstCropRec.setSettingItem(new CropSelectListener() {

            @Override
            public void onCropSelected(CropItem item) {
                // A zero width or height selects free cropping; type -1 selects a fixed custom
                // width:height; type 1 selects a circle; other types load the item's path and use
                // DIY mode with the item's width and height. Unlike the list in
                // DistributeActivity, the DIY mode here receives the item size.
                if (item.getWidth() == 0 || item.getHeight() == 0) {
                    cropView.setCropMode(CropImageView.CropMode.FREE);
                } else {
                    if (item.getType() == -1) {
                        cropView.setCropMode(CropImageView.CropMode.CUSTOM);
                        cropView.setCustomSize(item.getWidth(), item.getHeight());
                    } else if (item.getType() == 1) {
                        cropView.setCropMode(CropImageView.CropMode.CIRCLE);
                    } else {
                        cropView.setpathname(item.getPath());
                        cropView.setCropMode(CropImageView.CropMode.DIY, item.getWidth(), item.getHeight());
                    }
                }

            }
        });

        secondCropRec.setSettingItem(new CropSelectListener() {

            @Override
            public void onCropSelected(CropItem item) {
                // Same mapping as the first panel, so either panel drives the crop view the same
                // way.
                if (item.getWidth() == 0 || item.getHeight() == 0) {
                    cropView.setCropMode(CropImageView.CropMode.FREE);
                } else {
                    if (item.getType() == -1) {
                        cropView.setCropMode(CropImageView.CropMode.CUSTOM);
                        cropView.setCustomSize(item.getWidth(), item.getHeight());
                    } else if (item.getType() == 1) {
                        cropView.setCropMode(CropImageView.CropMode.CIRCLE);
                    } else {
                        cropView.setpathname(item.getPath());
                        cropView.setCropMode(CropImageView.CropMode.DIY, item.getWidth(), item.getHeight());
                    }
                }

            }
        });
        // Hidden before both panels are added, so only the first panel shows until selectMode
        // runs.
        secondCropRec.setVisibility(View.GONE);
        recParent.addView(firstCropRec);
        recParent.addView(secondCropRec);

        // Opens in scale mode, with the scale button at full alpha and firstCropRec visible.
        selectMode(false);
    }

    /**
     * Both icons are reloaded on every call, and the inactive one is dimmed to 0.3 so that only
     * the active mode appears at full strength.
     */
    private void selectMode(boolean isShape) {

        Glide
                .with(this)
                .load(R.drawable.pcp_btn_crop_selected).into(scaleButton);
        Glide
                .with(this)
                .load(R.drawable.btn_shape_selected).into(shapeButton);

        if (isShape) {
            scaleButton.setAlpha(0.3f);
            shapeButton.setAlpha(1f);
        } else {
            shapeButton.setAlpha(0.3f);
            scaleButton.setAlpha(1f);
        }
        showCropRec(isShape);
    }

    /**
     * Exactly one panel is visible afterwards: shape mode shows secondCropRec and scale mode shows
     * firstCropRec.
     */
    private void showCropRec(boolean isShape) {
        if (isShape) {
            firstCropRec.setVisibility(View.GONE);
            secondCropRec.setVisibility(View.VISIBLE);
        } else {
            secondCropRec.setVisibility(View.GONE);
            firstCropRec.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Bitmaps held by the crop view are recycled after the superclass's onDestroy, and the
        // reference is then dropped.
        BitmapUtils.recycle(cropView);
        cropView = null;
    }

}
