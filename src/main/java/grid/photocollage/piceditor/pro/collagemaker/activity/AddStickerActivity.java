/*
 * Runs a sticker-brush editing screen over FreedomCollageDrawActivity.tempBitmap, shown in a
 * StickerImageView sized to the display. On the first onResume it launches StickerImageBrush. When
 * that screen returns, onResume adds the stickers named in the static StickerSelection fields and
 * then clears those fields. A tool row switches between a picture panel (opacity and scale bars
 * plus the add button) and a brush panel, and the seek bars write into the selected BrushLayer.
 * Confirming saves the composed bitmap to tempImageFileName and returns RESULT_OK, or
 * RESULT_CANCELED when no stickers exist.
 */
package grid.photocollage.piceditor.pro.collagemaker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ads.mediation.BitmapCache2;
import com.ads.mediation.BrushLayer;
import com.bumptech.glide.Glide;
import com.ads.mediation.Logger;
import com.ads.mediation.OnlineSticker;
import com.ads.mediation.StickerSelection;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.application.FotoCollageApplication;
import grid.photocollage.piceditor.pro.collagemaker.newsticker.activity.StickerImageBrush;
import grid.photocollage.piceditor.pro.collagemaker.view.StickerImage.StickerImageView;
import grid.photocollage.piceditor.pro.collagemaker.view.TouchLinearLayout;
import grid.photocollage.piceditor.pro.collagemaker.widget.CircleView;

import java.util.List;

public class AddStickerActivity extends FragmentActivityTemplate {

    public static int stickerRequestCode = 234;
    private StickerImageView stickerImageView;

    private View addButton;
    private View picLayout;
    private View brushLayout;
    private ImageView[] toolButtons;
    private ImageView alphaButton;
    private ImageView clearButton;
    private ImageView brushButton;
    private TextView alphaLabel;
    private TextView clearLabel;
    private TextView brushLabel;
    private SeekBar picSizeBar;
    private TextView picSizeBarPos;
    private SeekBar alphaPicBar;
    private TextView alphaPicPos;
    private SeekBar alphaBar;
    private TextView alphaBarPos;
    private SeekBar sizeBar;
    private CircleView sizeBarShow;

    private TextView[] labels;

    private TouchLinearLayout bottomLayout;
    private View goButton;
    private View backButton;

    /**
     * Stays true until onResume has launched the brush editor once. While true, openBrushEditor
     * shows a processing indicator and waits 500 ms before starting the editor.
     */
    private boolean firstRun = true;
    /**
     * Set when the brush editor is launched, so the next onResume imports the chosen stickers
     * instead of opening the editor again.
     */
    private boolean gotoAdd = false;
    private String defaultBrushName = "Brushsticker";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pcp_activity_add_sticker);

        initViews();
    }

    private void initViews() {
        stickerImageView = (StickerImageView) findViewById(R.id.myimg);
        addButton = findViewById(R.id.addiv);
        picLayout = findViewById(R.id.picll);
        sizeBarShow = (CircleView) findViewById(R.id.sizebarshow);
        brushLayout = findViewById(R.id.brushll);
        alphaButton = (ImageView) findViewById(R.id.btn_alpha);
        clearButton = (ImageView) findViewById(R.id.btn_clear);
        brushButton = (ImageView) findViewById(R.id.btn_brush);
        alphaLabel = (TextView) findViewById(R.id.tv_alpha);
        clearLabel = (TextView) findViewById(R.id.tv_clear);
        brushLabel = (TextView) findViewById(R.id.tv_brush);
        alphaLabel.setTypeface(FotoCollageApplication.defaultTypeface);
        brushLabel.setTypeface(FotoCollageApplication.defaultTypeface);
        clearLabel.setTypeface(FotoCollageApplication.defaultTypeface);
        bottomLayout = (TouchLinearLayout) findViewById(R.id.bottomll);
        picSizeBarPos = (TextView) findViewById(R.id.picsizebarpos);
        sizeBar = (SeekBar) findViewById(R.id.sizebar);
        alphaPicBar = (SeekBar) findViewById(R.id.alpharlpicbar);
        alphaBar = (SeekBar) findViewById(R.id.alphabar);
        alphaBarPos = (TextView) findViewById(R.id.alphabarpos);
        alphaPicPos = (TextView) findViewById(R.id.alpharlpicpos);
        picSizeBar = (SeekBar) findViewById(R.id.picsizebar);

        // These starting positions are set before setupStickerEditor attaches the seek bar
        // listeners, so no callback fires yet and no sticker layer is touched.
        sizeBar.setProgress(50);
        alphaBar.setProgress(0);
        alphaPicBar.setProgress(100);

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openBrushEditor();
            }


        });
        findViewById(R.id.btn_addfinish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.btn_addok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishWithResult();
            }
        });
        goButton = findViewById(R.id.btn_go);
        backButton = findViewById(R.id.btn_back);
        goButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.e("go");
                // Redo acts on the selected layer's history, and the surface is invalidated so the
                // restored stroke is drawn at once.
                stickerImageView.getSeletedSticker().redo();
                stickerImageView.getSurfaceView().invalidate();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.e("back");
                stickerImageView.getSeletedSticker().undo();
                stickerImageView.getSurfaceView().invalidate();
            }
        });
        // Both history buttons start disabled; only the history listener installed in
        // setupStickerEditor enables them.
        goButton.setClickable(false);
        backButton.setClickable(false);
        setupStickerEditor();
    }

    private void setupStickerEditor() {
        // Without a live source bitmap there is nothing to edit, so the screen closes before any
        // sizing or listener setup.
        if (FreedomCollageDrawActivity.tempBitmap == null || FreedomCollageDrawActivity.tempBitmap.isRecycled()) {
            finish();
            return;
        }
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The editing area uses the full display width and the display height minus 160 * baseUnit
        // pixels; with baseUnit 3 on a 1920 px tall display that gives 1920 - 480 = 1440 px.
        stickerImageView.setImageSize(FreedomCollageDrawActivity.tempBitmap, dm.widthPixels,
                dm.heightPixels - (int) (FotoCollageApplication.baseUnit * 160));
        // Each history change sets both buttons: enabled at full alpha when the action is
        // available, otherwise disabled and dimmed to 0.2.
        stickerImageView.setBtShow(new BrushLayer.UndoRedoListener() {

            @Override
            public void onHistoryChanged(boolean canRedo, boolean canUndo) {

                if (canRedo) {
                    goButton.setClickable(true);
                    goButton.setAlpha(1);
                } else {
                    goButton.setClickable(false);
                    goButton.setAlpha(0.2f);

                }
                if (canUndo) {
                    backButton.setClickable(true);
                    backButton.setAlpha(1);
                } else {
                    backButton.setClickable(false);
                    backButton.setAlpha(0.2f);
                }

            }
        });


        // Tool icons are decoded at a square size of 26 * baseUnit; with baseUnit 2 that is 52 x
        // 52 px.
        final int size = (int) (26 * FotoCollageApplication.baseUnit);
        Glide
                .with(this)
                .load(R.drawable.btn_alpha)
                .override(size, size).into(alphaButton);
        Glide
                .with(this)
                .load(R.drawable.pcp_btn_clear)
                .override(size, size).into(clearButton);

        Glide
                .with(this)
                .load(R.drawable.pcp_btn_addbrushsticker)
                .override(size, size).into(brushButton);

        alphaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTool(0);
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTool(1);
            }
        });
        brushButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTool(2);
            }
        });

        // Array positions must match selectTool's indexes: 0 alpha, 1 clear, 2 brush. selectTool
        // dims and highlights buttons and labels by the same index.
        toolButtons = new ImageView[]{alphaButton, clearButton, brushButton};
        labels = new TextView[]{alphaLabel, clearLabel, brushLabel};

        // On selection the bottom bar appears and the three bars are loaded from the chosen layer.
        // Each setProgress fires that bar's listener, which writes the same value back into the
        // layer.
        stickerImageView.setOnstickerchange(new StickerImageView.OnStickerChangeListener() {

            @Override
            public void onSelected() {
                bottomLayout.setVisibility(View.VISIBLE);
                BrushLayer b = stickerImageView.getSeletedSticker();
                alphaBar.setProgress(b.getStrokeAlpha());
                alphaPicBar.setProgress(b.getOpacity());
                sizeBar.setProgress(b.getBrushSize());
            }

            @Override
            public void onEmpty() {
                bottomLayout.setVisibility(View.INVISIBLE);
            }
        });

        // The bottom bar stays hidden until a sticker is selected; onEmpty hides it again.
        bottomLayout.setVisibility(View.INVISIBLE);
        goButton.setAlpha(0.2f);
        backButton.setAlpha(0.2f);
        goButton.setClickable(false);
        backButton.setClickable(false);
        alphaBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStartTrackingTouch(SeekBar arg0) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar arg0) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                alphaBarPos.setText(String.valueOf(progress));
                // The stroke alpha only updates the layer; this listener does not invalidate the
                // surface.
                stickerImageView.getSeletedSticker().setStrokeAlpha(progress);

            }
        });
        sizeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStartTrackingTouch(SeekBar arg0) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar arg0) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Brush size takes the raw progress plus baseUnit, and the preview circle uses
                // progress * baseUnit / 10; progress 50 with baseUnit 2 gives a circle size of 10.
                stickerImageView.getSeletedSticker().setBrushSize(progress, FotoCollageApplication.baseUnit);
                sizeBarShow.setSize(progress * FotoCollageApplication.baseUnit / 10);
            }
        });
        alphaPicBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStartTrackingTouch(SeekBar arg0) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar arg0) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                alphaPicPos.setText(String.valueOf(progress));
                // Opacity goes to the selected layer, and the surface is redrawn so the new
                // transparency shows at once.
                stickerImageView.getSeletedSticker().setOpacity(progress);
                stickerImageView.getSurfaceView().invalidate();
            }
        });
        picSizeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // maps the progress onto a scale factor starting at 1.0
                float size = (progress * 2 + 100) / 100f;
                // Progress 0 gives (0 + 100) / 100 = 1.0, and progress 50 gives (100 + 100) / 100
                // = 2.0.
                picSizeBarPos.setText(String.valueOf(size));
                stickerImageView.setsize(size);
            }
        });
        bottomLayout.setTouchable(new TouchLinearLayout.TouchInterceptor() {

            @Override
            public boolean intercept() {
                // The bottom bar swallows touches while the sticker view has no selected sticker
                // (isSpriteEmpty).
                return stickerImageView.isSpriteEmpty();
            }
        });
        // Starts on tool 0, which shows the picture panel and add button and turns brush mode off.
        // This branch does not read the selected sticker, so it runs even when nothing is
        // selected.
        selectTool(0);
    }

    private void openBrushEditor() {
        stickerImageView.clearSprite();

        final Intent intent = new Intent(this, StickerImageBrush.class);

        // The first launch follows onCreate directly, so a processing indicator covers a 500 ms
        // delay before the editor starts. Later launches from the add button start the editor
        // immediately with the same transition.
        if (firstRun) {
            showProcessingSafely();
            stickerImageView.postDelayed(new Runnable() {

                @Override
                public void run() {
                    startActivity(intent);
                    overridePendingTransition(R.anim.up_show_anim_quick,
                            R.anim.up_show_anim_quick);
                    dismissProcessing();
                }
            }, 500);
        } else {
            startActivity(intent);
            overridePendingTransition(R.anim.up_show_anim_quick,
                    R.anim.up_show_anim_quick);
        }
        // Set after the launch is scheduled, so the onResume that follows the editor's return
        // calls restoreBrushStickers.
        gotoAdd = true;

    }

    @Override
    public void onStart() {
        super.onStart();

        // Labels are reassigned on every onStart, so they are refreshed each time the screen
        // becomes visible again.
        clearLabel.setText(R.string.brushsticker_clear);
        brushLabel.setText(R.string.brushsticker_brush);
        alphaLabel.setText(R.string.brushsticker_alpha);
    }

    @Override
    public void onResume() {
        super.onResume();
        // gotoAdd is checked first: a return from the editor imports stickers, the first resume
        // opens the editor, and any other resume does nothing.
        if (gotoAdd) {


            //恢复之前添加的sticker画面
            restoreBrushStickers();
        } else if (firstRun) {
            openBrushEditor();
            firstRun = false;

        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void restoreBrushStickers() {
        // Cleared first so that later resumes, such as returning from the background, do not
        // import again.
        gotoAdd = false;

        // Each selected path is looked up in StickerSelection.stickerMap, and the matching
        // OnlineSticker's local bitmap is added to the view. An empty or null list adds nothing.
        List<String> list = StickerSelection.selectedPaths;
        if (list != null && list.size() > 0) {
            for (String name : list) {
                try {
                    Logger.e("name:" + name);
                    Bundle b = new Bundle();
                    String brushName = name.substring(name.lastIndexOf("brush_"), name.lastIndexOf("_"));
                    Logger.e(brushName);
                    b.putString("onepic", brushName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                OnlineSticker data = StickerSelection.stickerMap.get(name);
                showStickerBitmap(data);
            }
        }
        // Both shared fields are reset so that the same selection cannot be added twice on a later
        // return from the editor.
        StickerSelection.selectedPaths = null;
        StickerSelection.stickerMap = null;

    }

    /**
     * Adds the sticker's local bitmap to the sticker view.
     */
    private void showStickerBitmap(OnlineSticker b) {
        if (b != null) {
            // A path with no entry in the map yields null, and that path is skipped here.
            stickerImageView.addSticker(b.getLocalImageBitmap());

        }
    }

    private void finishWithResult() {
        // A null or empty sticker list means nothing was added, so the caller gets RESULT_CANCELED
        // and the file is not written.
        if (stickerImageView.getSurfaceView().getStickers() == null || stickerImageView.getSurfaceView().getStickers().size() == 0) {
            setResult(RESULT_CANCELED, new Intent());
            finish();
            return;
        }
        // The composed result is written to tempImageFileName before RESULT_OK is set, so the
        // caller can read the file when this activity finishes. The 500 ms delay keeps the
        // processing indicator visible before closing.
        showProcessingSafely();
        BitmapCache2.save(FreedomCollageDrawActivity.tempImageFileName,
                stickerImageView.getreslutbitmap());
        stickerImageView.postDelayed(new Runnable() {

            @Override
            public void run() {
                dismissProcessing();
                setResult(RESULT_OK, new Intent());
                finish();
            }
        }, 500);

    }

    /**
     * Highlights the chosen index at alpha 1 and dims the others to 0.2. Index 0 shows the picture
     * panel and turns brush mode off. Index 1 enables brush mode with stroke alpha 0, and any
     * other index enables brush mode with stroke alpha 100.
     */
    private void selectTool(int index) {
        for (int i = 0; i < toolButtons.length; i++) {
            if (i == index) {
                toolButtons[i].setAlpha(1f);
                labels[i].setAlpha(1f);

            } else {
                toolButtons[i].setAlpha(0.2f);
                labels[i].setAlpha(0.2f);
            }
        }
        if (index == 0) {
            brushLayout.setVisibility(View.GONE);
            picLayout.setVisibility(View.VISIBLE);
            addButton.setVisibility(View.VISIBLE);
            stickerImageView.setisbrush(false);
        } else if (index == 1) {
            brushLayout.setVisibility(View.VISIBLE);
            picLayout.setVisibility(View.GONE);
            addButton.setVisibility(View.GONE);
            stickerImageView.setisbrush(true);
            stickerImageView.getSeletedSticker().setStrokeAlpha(0);
        } else {
            brushLayout.setVisibility(View.VISIBLE);
            picLayout.setVisibility(View.GONE);
            addButton.setVisibility(View.GONE);
            stickerImageView.setisbrush(true);
            stickerImageView.getSeletedSticker().setStrokeAlpha(100);

        }
    }
    @Override
    public void onDestroy() {
        // Sticker resources are released before the superclass tears down the activity.
        stickerImageView.releaseStickers();
        super.onDestroy();
    }

}
