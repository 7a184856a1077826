package grid.photocollage.piceditor.pro.collagemaker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.ads.mediation.BitmapSource;

import grid.photocollage.piceditor.pro.collagemaker.stickers.view.MyStickerCanvasView;

import java.util.ArrayList;
import java.util.List;

/**
 * Sticker canvas view that also paints a framer pack's decorations beneath the stickers, each at
 * its margins (marginleft, margintop) with its w x h size.
 */
public class MyStickerCanvasView_Framer extends MyStickerCanvasView {

    private final List<BitmapSource> framers = new ArrayList<BitmapSource>();
    private final List<Bitmap> framerBitmaps = new ArrayList<Bitmap>();

    public MyStickerCanvasView_Framer(Context context) {
        super(context);
    }

    public MyStickerCanvasView_Framer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * null removes the decorations.
     */
    public void setList(ArrayList<BitmapSource> list) {
        framers.clear();
        framerBitmaps.clear();
        if (list != null) {
            for (BitmapSource source : list) {
                Bitmap bitmap = source.decodeBitmap(getResources(), Math.max(getWidth(), 720));
                if (bitmap != null) {
                    framers.add(source);
                    framerBitmaps.add(bitmap);
                }
            }
        }
        invalidate();
    }

    @Override
    public void drawCanvas(Canvas canvas) {
        for (int i = 0; i < framers.size(); i++) {
            BitmapSource source = framers.get(i);
            Bitmap bitmap = framerBitmaps.get(i);
            int w = source.getWidth() > 0 ? source.getWidth() : bitmap.getWidth();
            int h = source.getHeight() > 0 ? source.getHeight() : bitmap.getHeight();
            Rect dst = new Rect(source.getOffset(), source.getLimit(), source.getOffset() + w, source.getLimit() + h);
            canvas.drawBitmap(bitmap, null, dst, null);
        }
    }
}
