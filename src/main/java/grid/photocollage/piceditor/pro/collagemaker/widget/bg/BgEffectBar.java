/*
 * Builds a bar for tuning one background effect: a horizontal strip of colour items from
 * AdjustColorList, a seek bar, a photo-selector button and a function icon chosen by the effect
 * type. Colour picks, slider changes and photo-button taps are each forwarded to a single
 * BgEffectListener, and every forward is dropped while no listener is set. setProgressAndSelect
 * never calls the listener itself. Calling it before setBgEffectClickListner therefore keeps the
 * starting values from being echoed back as changes.
 */
package grid.photocollage.piceditor.pro.collagemaker.widget.bg;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.ads.mediation.AdjustColorList;
import com.ads.mediation.BitmapUtils;
import com.ads.mediation.ColorHolder;
import com.ads.mediation.ImageSource;

import grid.photocollage.piceditor.pro.collagemaker.R;

import java.util.List;

public class BgEffectBar extends FrameLayout {
    private Context context;
    private RecyclerView recyclerView;
    private BgEffectRecyclerViewAdapter effectAdapter;
    private List<ImageSource> effects;
    private SeekBar seekBar;
    private BgEffectListener listener;
    private ImageView funcIcon;
    /**
     * Compared with CollageBackgroundBar's TYPE_ constants in init to pick the function icon. A
     * value that matches none of them, such as TYPE_EXTRA, leaves the icon as the layout sets it.
     */
    private int effectType = 0;

    public BgEffectBar(Context context, int type) {
        super(context);
        this.effectType = type;
        init(context);
    }

    public interface BgEffectListener {
        void onProgressChanged2(SeekBar seekBar);

        void onStopTrackingTouch2(SeekBar seekBar);

        void onEffectSelected(ColorHolder colorItem, int position);

        void onPhotoSelectorClick();
    }

    /**
     * The layout must be inflated into this view before any findViewById call. The adapter is
     * built over the same list that is kept in effects, so the bounds check in
     * setProgressAndSelect matches the adapter's items.
     */
    private void init(Context context) {
        this.context = context;
        String infService = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater li;
        li = (LayoutInflater) getContext().getSystemService(infService);
        li.inflate(R.layout.pp_view_square_bgeffect_bar_pro, this, true);
        AdjustColorList colorList = new AdjustColorList(context);
        effects = colorList.getItems();

        effectAdapter = new BgEffectRecyclerViewAdapter(context, effects);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setAdapter(effectAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        effectAdapter.setOnEffectSelectedListener(new BgEffectRecyclerViewAdapter.OnEffectSelectedListener() {
            @Override
            public void onEffectSelected(int position, ImageSource item, boolean onClick) {
                if (BgEffectBar.this.listener != null)
                    BgEffectBar.this.listener.onEffectSelected((ColorHolder) item, position);
            }
        });
        findViewById(R.id.ly_photoselector).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (BgEffectBar.this.listener != null)
                    BgEffectBar.this.listener.onPhotoSelectorClick();
            }
        });
        funcIcon = (ImageView) findViewById(R.id.img_funcicon);
        if (effectType==CollageBackgroundBar.TYPE_BLUR) {
            Bitmap bitmap = BitmapUtils.loadFromAssets(context.getResources(), "square/square_editor_blur_select.png");
            funcIcon.setImageBitmap(bitmap);
        } else if (effectType==CollageBackgroundBar.TYPE_MOSAIC){
            Bitmap bitmap = BitmapUtils.loadFromAssets(context.getResources(), "square/square_editor_mosaic_select.png");
            funcIcon.setImageBitmap(bitmap);
        } else if(effectType == CollageBackgroundBar.TYPE_TILE){
            Bitmap bitmap = BitmapUtils.loadFromAssets(context.getResources(), "square/square_editor_tile_select.png");
            funcIcon.setImageBitmap(bitmap);
        }
        seekBar = (SeekBar) findViewById(R.id.seekbar_main);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (BgEffectBar.this.listener != null)
                    BgEffectBar.this.listener.onProgressChanged2(seekBar);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (BgEffectBar.this.listener != null)
                    BgEffectBar.this.listener.onStopTrackingTouch2(seekBar);
            }
        });
    }

    /**
     * Sets the slider first, then highlights and scrolls to position only if it lies within the
     * effect list; out-of-range positions leave the list selection unchanged. Example: progress 60
     * and position 0 give a slider at 60 with the first item highlighted.
     */
    public void setProgressAndSelect(int progress, int position) {
        if (seekBar != null) {
            seekBar.setProgress(progress);
        }
        if (effectAdapter != null && position >= 0 && position < effects.size()) {
            effectAdapter.setSelectedPosition(position);
            recyclerView.smoothScrollToPosition(position);
        }
    }

    public void setBgEffectClickListner(BgEffectListener lis) {
        this.listener = lis;
    }

    /**
     * Unlike setProgressAndSelect, this does not range-check the index and does not scroll the
     * list. An index outside the list leaves no item showing the selection indicator.
     */
    public void setSelectedEffect(int n) {
        if (effectAdapter != null)
            effectAdapter.setSelectedPosition(n);
    }
}
