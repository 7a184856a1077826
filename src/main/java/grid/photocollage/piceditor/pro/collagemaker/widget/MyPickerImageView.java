package grid.photocollage.piceditor.pro.collagemaker.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.util.AttributeSet;

import grid.photocollage.piceditor.pro.collagemaker.mediapicker.widget.PickerImageView;

/**
 * A picker thumbnail that remembers the Uri it shows and, while picked, draws its place in the
 * selection (1, 2, ...) in a badge at the top right. Number 0 draws no badge.
 */
public class MyPickerImageView extends PickerImageView {
    private Uri uri;
    private int number;
    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MyPickerImageView(Context context) {
        this(context, null);
    }

    public MyPickerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        badgePaint.setColor(0xFF2196F3);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isSelected() && number > 0) {
            float radius = textPaint.getTextSize();
            float cx = getWidth() - radius * 1.3f;
            float cy = radius * 1.3f;
            canvas.drawCircle(cx, cy, radius, badgePaint);
            canvas.drawText(String.valueOf(number), cx, cy - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
        }
    }
}
