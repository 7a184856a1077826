package com.ads.mediation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

/** The filter bar's engine: FilterSticker and BitmapFilters over the CPU filter chains. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterEngineTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    /** Four opaque pixels: reddish, greenish, bluish, mid grey. */
    private static Bitmap photo() {
        Bitmap b = Bitmap.createBitmap(4, 1, Bitmap.Config.ARGB_8888);
        b.setPixels(new int[]{Color.rgb(200, 40, 40), Color.rgb(30, 180, 60), Color.rgb(20, 60, 220),
                Color.rgb(128, 128, 128)}, 0, 4, 0, 0, 4, 1);
        return b;
    }

    private static int[] pixels(Bitmap b) {
        int[] p = new int[b.getWidth() * b.getHeight()];
        b.getPixels(p, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return p;
    }

    /** Lets the background filter thread finish and its result reach the main thread. */
    private static Bitmap await(Bitmap[] box) throws InterruptedException {
        for (int i = 0; i < 500 && box[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no filtered bitmap arrived", box[0]);
        return box[0];
    }

    /** Each filter of the bar, as its icon is made: NOFILTER keeps the pixels, MONO greys, INVERT inverts, every other changes them. */
    @Test
    public void filterBarIconsApplyEachFilter() throws Exception {
        Bitmap src = photo();
        int[] in = pixels(src);
        for (FilterParams p : FilterParams.values()) {
            FilterSticker sticker = new FilterSticker();
            sticker.setContext(ctx);
            sticker.setSourceBitmap(src);
            sticker.setFilterType(p);
            final Bitmap[] box = new Bitmap[1];
            sticker.getAsyncIconBitmap(new BitmapCallback2() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap) {
                    if (bitmap != null) box[0] = bitmap;
                }
            });
            int[] out = pixels(await(box));
            if (p == FilterParams.NOFILTER) {
                assertArrayEquals(in, out);
                continue;
            }
            assertFalse(p + " left the picture as it was", Arrays.equals(in, out));
            for (int i = 0; i < in.length; i++) {
                if (p == FilterParams.MONO) {
                    assertEquals(Color.red(out[i]), Color.green(out[i]), 1);
                    assertEquals(Color.green(out[i]), Color.blue(out[i]), 1);
                } else if (p == FilterParams.INVERT) {
                    assertEquals(255 - Color.red(in[i]), Color.red(out[i]), 1);
                    assertEquals(255 - Color.blue(in[i]), Color.blue(out[i]), 1);
                }
            }
        }
    }

    /** The intensity bar as the adjust screen joins it: every node of the filter's chain gets the mix. */
    @Test
    public void intensityMixesFilterWithOriginal() throws Exception {
        Bitmap src = photo();
        int[] in = pixels(src);
        FilterChain chain = new FilterChain();
        for (FilterNode node : ((FilterChain) FilterFactory.createFilter(ctx, FilterParams.INVERT)).getFilters()) {
            node.setMix(0.25f);
            chain.addFilter(node);
        }
        final Bitmap[] box = new Bitmap[1];
        BitmapFilters.applyEffectAsync(src, chain, new BitmapListener() {
            @Override
            public void onBitmapReady(Bitmap bitmap) {
                box[0] = bitmap;
            }
        });
        int[] out = pixels(await(box));
        for (int i = 0; i < in.length; i++) {
            int r = Color.red(in[i]);
            assertEquals(r + (255 - 2 * r) * 0.25f, Color.red(out[i]), 1);
        }
        assertArrayEquals("the input was changed", in, pixels(src));
    }
}
