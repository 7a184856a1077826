/*
 * Crops the shared FreedomCollageDrawActivity.tempBitmap in a CropImageView. A horizontal
 * RecyclerView of CropItem entries picks the crop mode. Confirming saves the cropped bitmap to
 * tempImageFileName and returns RESULT_OK after 500 ms. Closing finishes without setting a result,
 * which Android reports to the caller as RESULT_CANCELED.
 */
package grid.photocollage.piceditor.pro.collagemaker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ads.mediation.BitmapCache2;
import com.ads.mediation.BitmapUtils;
import com.ads.mediation.CropItem;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.application.FotoCollageApplication;
import grid.photocollage.piceditor.pro.collagemaker.cropview.CropImageView;
import grid.photocollage.piceditor.pro.collagemaker.cropview.CropItemAdapter;

public class DistributeActivity extends FragmentActivityTemplate {

    /**
     * The touch padding, 10 dp, is passed to the crop view in onCreate.
     */
    private static final int DEFAULT_TOUCH_PADDING_DP = 10;
    private CropImageView cropView;
    public static final int REQUEST_CODE = 114;
    private String outputPath;
    TextView logoText;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pcp_activity_crop);

        cropView = (CropImageView) findViewById(R.id.cropImageView);
        cropView.setTouchPaddingInDp(DEFAULT_TOUCH_PADDING_DP);
        cropView.setInitialFrameScale(1f);
        cropView.setBackgroundColor(0xff000000);
        cropView.setCropMode(CropImageView.CropMode.FREE);
        cropView.setGuideShowMode(CropImageView.GuideShowMode.SHOW_ON_TOUCH);
        // The output path is captured once at creation; confirming writes to this path even if the
        // shared field changes later.
        outputPath = FreedomCollageDrawActivity.tempImageFileName;

        cropView.setImageBitmap(FreedomCollageDrawActivity.tempBitmap);
        RecyclerView cropList = (RecyclerView) findViewById(R.id.crop_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        cropList.setLayoutManager(layoutManager);
        CropItemAdapter adapter = new CropItemAdapter(this);
        cropList.setAdapter(adapter);
        adapter.setOnItemClickListener(new CropItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The clicked item arrives through the view tag. A zero width or height gives free
                // cropping; type -1 gives a fixed custom width:height; type 1 gives a circle; any
                // other type loads the item's path and uses DIY mode. The path is set before the
                // mode changes.
                CropItem item = (CropItem) view.getTag();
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
                        cropView.setCropMode(CropImageView.CropMode.DIY);
                    }
                }

            }
        });
        findViewById(R.id.iv_close_dislog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_quest).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                showProcessingSafely();

                // The crop is saved synchronously, and the result is set only after the 500 ms
                // delay, once the file is written.
                BitmapCache2.save(outputPath,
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

       logoText = (TextView) findViewById(R.id.app_logo_txt);
        logoText.setTypeface(FotoCollageApplication.defaultTypeface);
    }

    @Override
    public void onStart() {
        super.onStart();
        logoText.setText(R.string.singlebar_12crop);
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
        // field is nulled so this activity no longer holds the view.
        BitmapUtils.recycle(cropView);
        cropView = null;
    }

}
