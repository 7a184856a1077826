package com.ads.mediation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import grid.photocollage.piceditor.pro.collagemaker.stickers.view.StickerCanvasView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * A 100x100 sticker placed at (100,100) on a 400x400 StickerCanvasView, moved by touch events
 * through StickerCanvas and StickerView.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerCanvasTest {

    private StickerCanvasView view;
    private ImageLayer layer;
    private final List<String> calls = new ArrayList<String>();
    private long time;

    @Before
    public void setUp() {
        view = new StickerCanvasView(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 400, 400);
        view.initCanvas();
        view.setStickerCallBack(new StickerListener() {
            public void onStickerTouchDown(ImageLayer l) { calls.add("down"); }
            public void onStickerTouchUp(ImageLayer l) { calls.add("up"); }
            public void onStickerMoved(ImageLayer l) { calls.add("moved"); }
            public void onStickerSelected(ImageLayer l) { }
            public void onStickerDeselect() { calls.add("deselect"); }
            public void onStickerEdit(ImageLayer l) { }
            public void onCopyClick() { }
            public void onStickerZoom(ImageLayer l) { calls.add("zoom"); }
            public void onStickerDelete(ImageLayer l) {
                calls.add("delete:" + (l == null ? "current" : "given"));
                assertSame(layer, view.getCurRemoveSticker());
                view.removeCurSticker();
            }
        });
        Bitmap red = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        layer = new ImageLayer(100);
        layer.setBitmap(red);
        Matrix position = new Matrix();
        position.setTranslate(100, 100);
        view.addSticker(layer, new Matrix(), position, new Matrix());
        // the panel's handles get their bounds when drawn
        view.draw(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)));
    }

    private void touch(int action, float x, float y) {
        time += 20;
        MotionEvent e = MotionEvent.obtain(0, time, action, x, y, 0);
        view.onTouchEvent(e);
        e.recycle();
    }

    private float[] mapped(float x, float y) {
        float[] p = {x, y};
        view.getStickers().get(0).computeMatrix().mapPoints(p);
        return p;
    }

    @Test
    public void dragMovesTheHitStickerAndTheResultDrawsItThere() {
        touch(MotionEvent.ACTION_DOWN, 150, 150);
        touch(MotionEvent.ACTION_MOVE, 160, 160);
        touch(MotionEvent.ACTION_MOVE, 200, 220);
        touch(MotionEvent.ACTION_UP, 200, 220);

        float[] centre = mapped(50, 50);
        assertEquals(200, centre[0], 0.5f);
        assertEquals(220, centre[1], 0.5f);
        assertTrue(calls.contains("down") && calls.contains("moved") && calls.contains("up"));

        Bitmap result = view.getResultBitmap();
        assertEquals(400, result.getWidth());
        assertEquals(Color.RED, result.getPixel(200, 220));
        assertEquals(Color.RED, result.getPixel(152, 172));
        assertEquals(0, Color.alpha(result.getPixel(140, 140)));
        // no selection border in the saved picture (it runs 5px outside the sticker)
        assertEquals(0, Color.alpha(result.getPixel(146, 220)));

        // a touch on empty space misses every sticker and clears the selection
        touch(MotionEvent.ACTION_DOWN, 350, 40);
        assertEquals(null, view.getImageTransformPanel().getSprite());
        assertTrue(calls.contains("deselect"));
    }

    @Test
    public void zoomHandleScalesAndRotatesAboutTheCentre() {
        // zoom handle sits on the padded bottom-right corner; drag it to twice the distance from
        // the centre (150,150), a quarter turn clockwise
        touch(MotionEvent.ACTION_DOWN, 205, 205);
        touch(MotionEvent.ACTION_MOVE, 40, 260);
        touch(MotionEvent.ACTION_UP, 40, 260);

        float[] centre = mapped(50, 50);
        assertEquals(150, centre[0], 0.5f);
        assertEquals(150, centre[1], 0.5f);
        float[] topLeft = mapped(0, 0);
        assertEquals(250, topLeft[0], 0.5f);
        assertEquals(50, topLeft[1], 0.5f);
        assertTrue(calls.contains("zoom"));
        assertTrue(view.getStickers().get(0).containsPoint(60, 60));
    }

    @Test
    public void deleteHandleRemovesTheSelectedSticker() {
        touch(MotionEvent.ACTION_DOWN, 95, 95);

        assertEquals("delete:current", calls.get(calls.size() - 1));
        assertEquals(0, view.getStickersCount());
        assertFalse(view.getResultBitmap().getPixel(150, 150) == Color.RED);
    }
}
