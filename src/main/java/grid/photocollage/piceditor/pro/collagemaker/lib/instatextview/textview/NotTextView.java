/*
 * Draws a white view that, once a source bitmap is set, shows that bitmap with the sample text
 * XOR-composited over it. Glyph pixels cancel the source where both are opaque.
 */
package grid.photocollage.piceditor.pro.collagemaker.lib.instatextview.textview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

public class NotTextView extends View {

    private Bitmap srcBitmap;
    private Bitmap textBitmap;
    private Paint paint;

    public NotTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The text is rendered once into a fixed 500 x 500 bitmap at size 100, with its baseline
        // at y = 100. It is not redrawn later.
        textBitmap = Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(textBitmap);

        paint = new Paint();
        paint.setTextSize(100);
        canvas.drawText("abcde", 100, 100, paint);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        canvas.drawColor(0xffffffff);

        if (srcBitmap != null) {
            // An offscreen layer the size of the source keeps the XOR confined to the source and
            // text pixels, rather than the white background.
            canvas.saveLayer(0, 0, srcBitmap.getWidth(), srcBitmap.getHeight(),
                    null, Canvas.ALL_SAVE_FLAG);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
            canvas.drawBitmap(srcBitmap, 0, 0, null);
            canvas.drawBitmap(textBitmap, 0, 0, paint);
            // The xfermode is cleared so the shared paint goes back to normal compositing after
            // the text is drawn.
            paint.setXfermode(null);
        }
    }

    public Bitmap getSrcBitmap() {
        return srcBitmap;
    }

    /**
     * Replacing the source triggers a redraw with the new bitmap; null draws only the white fill.
     */
    public void setSrcBitmap(Bitmap srcBitmap) {
        this.srcBitmap = srcBitmap;
        invalidate();
    }
}
