package grid.photocollage.piceditor.pro.collagemaker.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.ads.mediation.BrushRepository;
import com.ads.mediation.ColorSettings;
import com.ads.mediation.DisplayUtil2;
import com.ads.mediation.ItemProvider;
import com.ads.mediation.PickerItem;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.brush.BrushAdapter_color;
import grid.photocollage.piceditor.pro.collagemaker.brush.BrushSizeAdjustBar;
import grid.photocollage.piceditor.pro.collagemaker.brush.DissolveBrushView;
import grid.photocollage.piceditor.pro.collagemaker.brush.RecItemDecoration;

/**
 * Paints brush strokes over the picture handed over in FreedomCollageDrawActivity.brushBitmap.
 * OK crops the strokes (not the picture) into resultBitmap and returns RESULT_OK with the crop's
 * top-left ("topx", "topy") and the painted area's size ("allx", "ally"), so the caller can place
 * the strokes as a sticker where they were drawn.
 */
public class JXBrushActivity extends FragmentActivityTemplate {

    /**
     * The cropped strokes; the caller takes it and sets it back to null.
     */
    public static Bitmap resultBitmap;

    private static final int[] COLORS = {Color.WHITE, Color.BLACK, 0xFFFB187C, 0xFFFF5252, 0xFFFF9800,
            0xFFFFEB3B, 0xFF4CAF50, 0xFF00BCD4, 0xFF2196F3, 0xFF9C27B0};

    private DissolveBrushView brushView;
    private int brushSize;
    private View undoButton, redoButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bitmap picture = FreedomCollageDrawActivity.brushBitmap;
        if (picture == null || picture.isRecycled()) {
            finish();
            return;
        }
        setContentView(R.layout.pcp_activity_jxbrush);
        ((ImageView) findViewById(R.id.brush_picture)).setImageBitmap(picture);
        brushView = (DissolveBrushView) findViewById(R.id.brush_view);
        // Fits the painting area to the picture once both views are laid out.
        brushView.post(new Runnable() {
            @Override
            public void run() {
                brushView.setImageSize(picture.getWidth(), picture.getHeight());
            }
        });
        brushView.setBrushSize(brushSize = DisplayUtil2.dpToPx(this, 10));
        brushView.setClickListener(new DissolveBrushView.OnBrushTouchListener() {
            @Override
            public void onTouchDown() {
            }

            @Override
            public void onTouchUp() {
                updateHistoryButtons();
            }
        });

        final BrushAdapter_color adapter = new BrushAdapter_color(this, new ColorProvider(), BrushRepository.getInstance(this));
        adapter.setOnItemClickListener(new BrushAdapter_color.OnItemClickListener() {
            @Override
            public void onItemClick(int i, PickerItem item) {
                brushView.setSelectBrushRes(adapter.getSelectedBrush());
            }
        });
        brushView.setSelectBrushRes(adapter.getSelectedBrush());
        RecyclerView colorList = (RecyclerView) findViewById(R.id.brush_colors);
        colorList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        colorList.addItemDecoration(new RecItemDecoration());
        colorList.setAdapter(adapter);

        ((BrushSizeAdjustBar) findViewById(R.id.brush_size)).setListener(new BrushSizeAdjustBar.OnSizeChangeListener() {
            @Override
            public void onSizeChange(int size) {
                brushView.setBrushSize(brushSize = size);
            }
        });

        undoButton = findViewById(R.id.brush_undo);
        redoButton = findViewById(R.id.brush_redo);
        undoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                brushView.undo();
                updateHistoryButtons();
            }
        });
        redoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                brushView.redo();
                updateHistoryButtons();
            }
        });
        updateHistoryButtons();
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithStrokes();
            }
        });
    }

    private void updateHistoryButtons() {
        undoButton.setEnabled(!brushView.isStrokesEmptyOrNull());
        redoButton.setEnabled(!brushView.isRedoStackEmpty());
    }

    /**
     * Nothing painted returns like Cancel.
     */
    private void finishWithStrokes() {
        Bitmap strokes = brushView.cropWithPadding(brushSize / 2 + DisplayUtil2.dpToPx(this, 2)); // the stroke reaches half its width past its points
        if (strokes == null) {
            finish();
            return;
        }
        resultBitmap = strokes;
        Intent data = new Intent();
        data.putExtra("topx", brushView.minX);
        data.putExtra("topy", brushView.minY);
        data.putExtra("allx", (float) brushView.getWidth());
        data.putExtra("ally", (float) brushView.getHeight());
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (brushView != null) {
            brushView.release();
        }
    }

    /**
     * The plain colour brushes offered in the list, one ColorSettings per colour.
     */
    private static class ColorProvider implements ItemProvider {
        private final ColorSettings[] items = new ColorSettings[COLORS.length];

        ColorProvider() {
            for (int i = 0; i < COLORS.length; i++) {
                items[i] = new ColorSettings(COLORS[i]);
                items[i].setName("color" + i);
            }
        }

        @Override
        public PickerItem getItem(int position) {
            return items[position];
        }

        @Override
        public PickerItem getItemByName(String itemName) {
            for (ColorSettings item : items) {
                if (item.getName().equals(itemName)) {
                    return item;
                }
            }
            return null;
        }

        @Override
        public boolean hasItem(String itemName) {
            return getItemByName(itemName) != null;
        }

        @Override
        public int getCount() {
            return items.length;
        }
    }
}
