package grid.photocollage.piceditor.pro.collagemaker.newsticker.collagelib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ads.mediation.CollageModel;
import com.ads.mediation.DisplayScaler;
import com.ads.mediation.LayoutJsonParser;
import com.ads.mediation.PuzzleCollageBuilder;
import com.ads.mediation.TemplateItem;
import com.ads.mediation.TemplateRegistry;

import grid.photocollage.piceditor.pro.collagemaker.newsticker.collagelib.core.ImageLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.List;

/** The template collage as the editor joins it: registry, parser, builder, CollageView, drawLayouts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageViewTest {
    private static final int W = 400;
    private static final int OUT = 800;
    private final Context ctx = RuntimeEnvironment.getApplication();

    private static int colour(int photo) {
        return Color.HSVToColor(new float[]{(photo * 67) % 360, 1f, 1f});
    }

    private CollageModel build(TemplateItem item) {
        DisplayScaler.initMaxShowSize(W, W);
        PuzzleCollageBuilder builder = new PuzzleCollageBuilder(ctx);
        new LayoutJsonParser().parseCollage(item.getJson(), builder);
        return builder.buildPuzzle();
    }

    /** Shows template k of group n with photo i drawn in colour(i). */
    private CollageView show(int n, int k) {
        TemplateItem item = null;
        for (TemplateItem t : TemplateRegistry.getInstance(ctx).getTemplates(n)) {
            if (t.getAssetPath().endsWith("/template" + k + ".json")) item = t;
        }
        CollageModel model = build(item);
        CollageView view = new CollageView(ctx, null);
        view.setLayoutPuzzle(model);
        for (ImageLayout cell : model.getImageLayouts()) {
            Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
            photo.eraseColor(colour(cell.getImageExtras().getZOrder()));
            cell.setImageBitmap(photo);
            cell.setImageSize(1000);
        }
        relayout(view);
        return view;
    }

    private static void relayout(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(W, View.MeasureSpec.EXACTLY);
        view.measure(spec, spec);
        view.layout(0, 0, W, W);
    }

    private static Bitmap render(CollageView view) {
        relayout(view);
        Bitmap out = Bitmap.createBitmap(OUT, OUT, Bitmap.Config.ARGB_8888);
        view.drawLayouts(new Canvas(out), OUT, OUT);
        return out;
    }

    /** Colour of the output pixel under view point (x, y). */
    private static int at(Bitmap out, float x, float y) {
        return out.getPixel((int) (x * OUT / W), (int) (y * OUT / W));
    }

    private static void touch(View view, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    private static RectF rect(ImageLayout cell) {
        RectF r = new RectF();
        cell.getLocationRect(r);
        return r;
    }

    @Test
    public void everyTemplateBuildsOneCellPerPhotoAndRendersEachPhotoInItsCell() {
        for (int n = 1; n <= 20; n++) {
            for (TemplateItem item : TemplateRegistry.getInstance(ctx).getTemplates(n)) {
                List<ImageLayout> cells = build(item).getImageLayouts();
                int[] photos = new int[n];
                int[] expected = new int[n];
                for (int i = 0; i < n; i++) {
                    photos[cells.get(i).getImageExtras().getZOrder() - 1] = i + 1;
                    expected[i] = i + 1;
                }
                assertEquals(item.getAssetPath(), n, cells.size());
                Arrays.sort(photos);
                assertArrayEquals(item.getAssetPath(), expected, photos);
            }
        }

        CollageView view = show(5, 3);
        Bitmap out = render(view);
        for (ImageLayout cell : view.getLayoutPuzzle().getImageLayouts()) {
            RectF r = rect(cell);
            int c = colour(cell.getImageExtras().getZOrder());
            assertEquals(cell.getName(), c, at(out, r.centerX(), r.centerY()));
            assertEquals(cell.getName(), c, at(out, r.left + 2, r.top + 2));
            assertEquals(cell.getName(), c, at(out, r.right - 2, r.bottom - 2));
        }
    }

    @Test
    public void dividerDragResizesBothNeighboursAndRefusesToCollapseOne() {
        CollageView view = show(2, 6); // two cells stacked, one horizontal divider at y 200
        ImageLayout top = view.getLayoutPuzzle().getImageLayouts().get(0);
        ImageLayout bottom = view.getLayoutPuzzle().getImageLayouts().get(1);

        touch(view, MotionEvent.ACTION_DOWN, 200, 200);
        touch(view, MotionEvent.ACTION_MOVE, 200, 240);
        touch(view, MotionEvent.ACTION_UP, 200, 240);
        assertEquals(240f, rect(top).bottom, 0.5f);
        assertEquals(240f, rect(bottom).top, 0.5f);
        assertEquals(colour(1), at(render(view), 200, 230));

        // a drag that would leave the bottom cell thinner than the margin does not move
        touch(view, MotionEvent.ACTION_DOWN, 200, 240);
        touch(view, MotionEvent.ACTION_MOVE, 200, 385);
        touch(view, MotionEvent.ACTION_UP, 200, 385);
        assertEquals(240f, rect(top).bottom, 0.5f);
        assertEquals(240f, rect(bottom).top, 0.5f);

        // the view lower in its parent, as the editor centres it: a drag near its top still moves
        view.layout(0, 100, W, W + 100);
        touch(view, MotionEvent.ACTION_DOWN, 200, 240);
        touch(view, MotionEvent.ACTION_MOVE, 200, 80);
        touch(view, MotionEvent.ACTION_UP, 200, 80);
        assertEquals(80f, rect(top).bottom, 0.5f);
        assertEquals(80f, rect(bottom).top, 0.5f);

        // the margin is 50 design units, 20 px on this 400 px wide screen: a 25 px cell is kept
        touch(view, MotionEvent.ACTION_DOWN, 200, 80);
        touch(view, MotionEvent.ACTION_MOVE, 200, 25);
        touch(view, MotionEvent.ACTION_UP, 200, 25);
        assertEquals(25f, rect(top).bottom, 0.5f);
    }

    @Test
    public void dragFromOneCellOntoAnotherSwapsTheirPhotos() {
        CollageView view = show(2, 1); // two cells side by side
        touch(view, MotionEvent.ACTION_DOWN, 100, 200);
        touch(view, MotionEvent.ACTION_MOVE, 300, 200);
        touch(view, MotionEvent.ACTION_UP, 300, 200);

        Bitmap out = render(view);
        assertEquals(colour(2), at(out, 100, 200));
        assertEquals(colour(1), at(out, 300, 200));
    }

    @Test
    public void lineCellsClipToTheirPolygon() {
        // r1 is (0,0)-(240,0)-(160,400)-(0,400), r2 the rest: their rects overlap in x 160..240
        Bitmap out = render(show(2, 32));
        assertEquals(colour(1), at(out, 220, 20));
        assertEquals(colour(2), at(out, 180, 380));
        assertEquals(colour(1), at(out, 20, 200));
        assertEquals(colour(2), at(out, 380, 200));
    }
}
