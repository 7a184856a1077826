/*
 * Builds a DIY sticker from an image. The image arrives either through an ACTION_SEND share with
 * an image MIME type or as a "uri" string extra, and goes through CropLauncher with 1200 before
 * the returned bitmap is handed to NewCutoutLayout. Two modes are toggled through isCutoutMode:
 * draw mode and shape mode, where a shape chosen from CutoutShapeLayout sets the cutout. The next
 * button renders the layout's result bitmap on a worker thread, writes it by way of BitmapCache2
 * under the app's sticker directories, then posts MSG_FINISH to the main-thread handler, which
 * returns the saved path with RESULT_CODE. A preference flag decides whether a one-time guide
 * overlay is shown.
 */
package grid.photocollage.piceditor.pro.collagemaker.stickers.diy_sticker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ads.mediation.AppRegistry;
import com.ads.mediation.BitmapCache2;
import com.ads.mediation.BitmapCallback;
import com.ads.mediation.CropLauncher;
import com.ads.mediation.ImageBackground;
import com.ads.mediation.ImageItem;
import com.bumptech.glide.Glide;
import com.ads.mediation.ImageRegistry;
import com.bumptech.glide.RequestBuilder;
import com.ads.mediation.PrefsUtil;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.activity.FragmentActivityTemplate;
import grid.photocollage.piceditor.pro.collagemaker.stickers.diy_sticker.adapter.CutoutShapeAdapter;
import grid.photocollage.piceditor.pro.collagemaker.stickers.diy_sticker.view.CutoutShapeLayout;
import grid.photocollage.piceditor.pro.collagemaker.stickers.diy_sticker.view.CutoutView;
import grid.photocollage.piceditor.pro.collagemaker.stickers.diy_sticker.view.NewCutoutLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConstructNewActivity extends FragmentActivityTemplate {

    /**
     * Sent back through setResult in place of RESULT_OK, so callers must check for this value.
     */
    public static final int RESULT_CODE = 4132;
    private static final int MSG_UPDATE = 0,MSG_FINISH = 1;
    private ImageView cutImage,templateImage;
    /**
     * True while draw mode is active: showDrawMode sets it to true and showCutoutMode sets it to
     * false. Each method returns at once if the activity is already in its mode.
     */
    private Boolean isCutoutMode = true;
    private TranslateAnimation showAnimation,hideAnimation;
    private LinearLayout tempTypeLayout;
    private CutoutShapeLayout shapeLayout;
    private Uri imageUri;
    private NewCutoutLayout cutoutLayout;
    private Bitmap resultBitmap;
    private String savedPath;
    private FrameLayout drawButton,shapeButton,clearButton,contentLayout;
    private List<String> imagePaths = new ArrayList<>();
    /**
     * Created during activity construction, so it runs on the main looper. The save thread posts
     * MSG_FINISH here so that dismissing the progress UI and finishing happen on the UI thread.
     */
    private Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            switch (msg.what){
                case  MSG_UPDATE:
                    dismissProcessing();
                    break;
                case MSG_FINISH:
                    dismissProcessing();
                    finishWithResult();
                    break;
            }
        }
    };

    /**
     * The save thread sets savedPath before it sends MSG_FINISH, so the path is already set when
     * this builds the result under the key "data".
     */
    private void finishWithResult() {
        Intent data = new Intent();
        data.putExtra("data", savedPath);
        setResult(RESULT_CODE, data);
        finish();
    }

    private Map<String, ImageItem> stickerMap = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pcp_ds_activity_cutout);

        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();
        // A share carries the image as an EXTRA_STREAM Uri. Without one the activity warns and
        // calls finish, but onCreate keeps going: initViews still runs and only the image load
        // below is skipped.
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if (type.startsWith("image/")) {
                imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                if (imageUri == null) {
                    Toast.makeText(ConstructNewActivity.this, R.string.warning_no_image, Toast.LENGTH_LONG).show();
                    finish();
                }
            }
        } else if (intent != null) {
            // Other launches pass the image as a string under "uri". If it is absent, imageUri
            // stays null and no image is loaded.
            String uri = intent.getStringExtra("uri");
            if (uri != null) {
                imageUri = Uri.parse(uri);
            }
        }
        initViews();

        if (imageUri != null) {
            // 加载图片
            showProcessingSafely();
            // Progress shows until the callback delivers the bitmap. The callback then dismisses
            // the progress and gives the bitmap to cutoutLayout for editing.
            CropLauncher.cropFromUri(this, imageUri, 1200, new BitmapCallback() {
                @Override
                public void onBitmap(Bitmap bitmap) {
                    dismissProcessing();
                    if (cutoutLayout != null) {
                        cutoutLayout.setEditBitmap(bitmap);
                    }
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        hideSystemUi();
    }

    private void initViews() {
        contentLayout = (FrameLayout) this.findViewById(R.id.cutout_content);
        tempTypeLayout = (LinearLayout) this.findViewById(R.id.temptype_ll);

        // isFirstLaunch also stores the flag, so the guide overlay appears only while the
        // preference is unset.
        if (isFirstLaunch()) {
            showGuide();
        }

        cutoutLayout = (NewCutoutLayout) this.findViewById(R.id.layout_cutout_new);
        FrameLayout backButton = (FrameLayout) this.findViewById(R.id.btn_cutoutback);
        FrameLayout nextButton = (FrameLayout) this.findViewById(R.id.btn_cutout);
        clearButton = (FrameLayout) this.findViewById(R.id.btn_cutclear);
        drawButton = (FrameLayout) this.findViewById(R.id.btn_draw);
        shapeButton = (FrameLayout) this.findViewById(R.id.btn_shape);
        cutImage = (ImageView) this.findViewById(R.id.img_cut);
        templateImage = (ImageView) this.findViewById(R.id.img_template);

        //加点击效果
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            backButton.setBackgroundResource(R.drawable.ripple_bg);
            nextButton.setBackgroundResource(R.drawable.ripple_bg);
        }

        //======初始化形状菜单
        if (shapeLayout == null) {
            shapeLayout = new CutoutShapeLayout(getApplicationContext());
            tempTypeLayout.addView(shapeLayout,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
        }

        drawButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDrawMode();
            }
        });

        shapeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                    showCutoutMode();
            }
        });

        //点击关闭按钮，结束当前界面
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Slides the shape menu down by its own height over 200 ms. With no fillAfter set,
                // the view returns to its place when the animation ends.
                if (shapeLayout != null) {
                    TranslateAnimation showAnimation = new TranslateAnimation(0, 0, 0,
                            shapeLayout.getHeight());
                    showAnimation.setDuration(200);
                    shapeLayout.startAnimation(showAnimation);
                }

                //判断当前是否为draw
                if (isCutoutMode && cutoutLayout.isCutoutReady()) {
                    //draw情况下没有draw图案
                    Toast.makeText(ConstructNewActivity.this, getText(R.string.diysticker_isnull), Toast.LENGTH_SHORT).show();
                } else {
                    // Rendering and file writing run on a new thread, off the main thread, and the
                    // thread waits 300 ms before rendering. An interrupt only cuts that wait
                    // short.
                    new Thread(
                            new Runnable() {
                                @Override
                                public void run() {
                                    showProcessingSafely();
                                    try {
                                        Thread.sleep(300);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    // 生成结果图
                                    if (resultBitmap != null && !resultBitmap.isRecycled()) {
                                        resultBitmap.recycle();
                                        resultBitmap = null;
                                    }
                                    resultBitmap = cutoutLayout.getResultBitmap();

                                    String packageName = AppRegistry.getAppName(getApplicationContext().getPackageName());

                                    // The directory is the external storage root, then "/", then
                                    // the app name from AppRegistry, then STICKER_DIR_PATH. The
                                    // small directory is built the same way, and mkdirs creates
                                    // either one when it is missing.
                                    String dirPath = Environment.getExternalStorageDirectory().getPath() + "/" + packageName + DiyConstructActivity.STICKER_DIR_PATH;
                                    File dir = new File(dirPath);
                                    if (!dir.exists()) {
                                        dir.mkdirs();
                                    }

                                    String smallDirPath = Environment.getExternalStorageDirectory().getPath() + "/" + packageName + DiyConstructActivity.SMALL_STICKER_DIR_PATH;
                                    File smallDir = new File(smallDirPath);
                                    if (!smallDir.exists()) {
                                        smallDir.mkdirs();
                                    }
                                    // Names have the form diy_<current millis>.png. The same name
                                    // is used in both directories, and only the full-size path is
                                    // returned to the caller.
                                    String name = "diy_" + System.currentTimeMillis() + ".png";
                                    savedPath = dirPath + "/" + name;
                                    // 保存贴图
                                    BitmapCache2.saveBitmap(smallDirPath + "/" + name, savedPath, resultBitmap);
                                    handler.sendEmptyMessage(MSG_FINISH);
                                }
                            }
                    ).start();
                }
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                cutoutLayout.resetCutout();

            }
        });

        cutoutLayout.setOnPointerMoveListener(new CutoutView.OnPointerMoveListener() {
            public void onPointerMove() {
            }
        });

        //获取布局界面坐标
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                cutoutLayout.setLocationParam(ConstructNewActivity.this);
                showCutoutMode();
                showDrawMode();
            }
        }, 350);



    }



    public void showDrawMode() {
        if (isCutoutMode == false) {
            isCutoutMode = true;

            // Shows the selected draw icon and the plain template icon, turns on DIY drawing in
            // cutoutLayout, and shows the clear button.
            final int RESID1 = R.drawable.pcp_diy_cut_selected_0;
            Glide.with(getBaseContext()).load(RESID1).into(cutImage);

            final int RESID2 = R.drawable.pcp_diy_template;
            Glide.with(getBaseContext()).load(RESID2).into(templateImage);
            cutoutLayout.setIsDiy(true);
            cutoutLayout.setDraw(true);
            clearButton.setVisibility(View.VISIBLE);
        }

    }

    public void showCutoutMode() {
        // Swaps to the plain cut icon and the selected template icon, sets cutout mode 1 with
        // drawing off, and hides the clear button.
        if (isCutoutMode){
            isCutoutMode = false;
            final int RESID1 = R.drawable.pcp_diy_cut_0;
                Glide.with(getApplicationContext()).load(RESID1).into(cutImage);

            final int RESID2 = R.drawable.pcp_diy_template_selected;
                Glide.with(getApplicationContext()).load(RESID2).into(templateImage);

                cutoutLayout.setIsDiy(false);
                cutoutLayout.setCutoutMode(1,false);
                cutoutLayout.setDraw(false);
                clearButton.setVisibility(View.INVISIBLE);

                cutoutLayout.setCutoutMode(1, false);
                cutoutLayout.setDraw(false);
                clearButton.setVisibility(View.INVISIBLE);

            // Posting with a delay of 0 runs the slide-in after the current message. The menu then
            // rises from its own height to 0 over 200 ms.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The animation is created once and reused, so its distance is the shape
                    // menu's height at first use.
                    if (showAnimation == null) {

                        showAnimation = new TranslateAnimation(0, 0,
                                shapeLayout.getHeight(), 0);
                    }
                    showAnimation.setDuration(200);
                    tempTypeLayout.startAnimation(showAnimation);
                    tempTypeLayout.setVisibility(View.VISIBLE);
                }
            }, 0);

            // The item listener is set again on each switch into shape mode. Position 0 returns to
            // draw mode; any other position passes that position to setCutoutMode with true. The
            // showCutoutMode call after it does nothing when already in shape mode, so the chosen
            // shape stays.
            shapeLayout.OnItemClickListner(new CutoutShapeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        if (position == 0){
                            //shape选中的是draw
                            showDrawMode();
                        }else {
                            ImageBackground o = (ImageBackground) view.getTag();
                            cutoutLayout.setCutoutMode(position, true);
                            showCutoutMode();
                        }
                    }
                });


        }
    }

    /**
     * 保存贴图列表并结束
     */
    public void finishWithStickers(List<String> paths, Map<String, ImageItem> stickerMap) {
        Intent data = new Intent();

        ImageRegistry.imageNames = new ArrayList<>(paths);
        ImageRegistry.imagesByName = new HashMap<String, ImageItem>(stickerMap);

        setResult(RESULT_CODE, data);
        ConstructNewActivity.this.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the last rendered result, which may still be held if the activity closes without
        // saving again.
        if(resultBitmap != null && !resultBitmap.isRecycled()){
            resultBitmap.recycle();
            resultBitmap = null;
        }
    }

    private void showGuide() {
        contentLayout.setVisibility(View.VISIBLE);
        ImageView guide = new ImageView(this);
        ((RequestBuilder) Glide.with(getApplicationContext()).load(Integer.valueOf(R.drawable.guide)).override(600, 600)).into(guide);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        contentLayout.addView(guide, params);
        contentLayout.setBackgroundColor(Color.parseColor("#99000000"));
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contentLayout.setVisibility(View.INVISIBLE);
            }
        });
    }

    private boolean isFirstLaunch() {
        // Reads "first" from the "diy" preferences, where "1" means the guide was already shown.
        // Otherwise it writes "1" at once and returns true, so two calls in a row give true and
        // then false.
        if ("1".equals(PrefsUtil.getString3(getApplicationContext(), "diy", "first"))) {
            return false;
        } else {
            markFirstLaunch();
            return true;
        }
    }

    private void markFirstLaunch() {
        PrefsUtil.saveString(getApplicationContext(), "diy", "first", "1");
    }


}
