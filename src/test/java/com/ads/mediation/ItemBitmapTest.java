package com.ads.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import grid.photocollage.piceditor.pro.collagemaker.R;

/** Item bitmaps as the pickers build them, and the blurred background. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ItemBitmapTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();

    /** 300x300, left half black, right half white. */
    private static Bitmap halves() {
        Bitmap b = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                b.setPixel(x, y, x < 150 ? Color.BLACK : Color.WHITE);
            }
        }
        return b;
    }

    private static <T> T roundTrip(T item) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(item);
        out.close();
        return (T) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
    }

    @Test
    public void downloadedFileItemLoadsAndSurvivesAnIntent() throws Exception {
        // Downloaded content is typed ASSERT but carries absolute paths.
        final File icon = new File(tmp.getRoot(), "icon.png");
        final File image = new File(tmp.getRoot(), "image.png");
        try (FileOutputStream out = new FileOutputStream(icon)) {
            Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (FileOutputStream out = new FileOutputStream(image)) {
            halves().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        BackgroundCollection list = new BackgroundCollection(context, 1) {
            @Override
            protected void initItems(int count) {
                addItem(createItem("bg", ImageBackground.ScaleType.TITLE, icon.getPath(), image.getPath()));
            }
        };
        ImageBackground item = roundTrip(list.getItemAt(0));

        assertNull(item.getContext());
        assertEquals(20, item.getIconBitmap().getWidth());
        assertEquals(Color.WHITE, item.getLocalImageBitmap().getPixel(299, 0));
        assertEquals(ImageBackground.ScaleType.TITLE, item.getFitType());
    }

    @Test
    public void resourceItemLoadsItsOwnIdsOnceTheContextIsBack() throws Exception {
        ImageBackground item = new StickerItemProvider<ImageBackground>(context) {
        }.createResItem("res", R.drawable.btn_add_selector, R.drawable.adjust_blue);
        assertEquals(32, item.getLocalImageBitmap().getWidth());
        assertEquals(24, item.getIconBitmap().getWidth());

        ImageBackground received = roundTrip(item);
        assertNull(received.getIconBitmap());
        received.setContext(context);
        assertEquals(24, received.getIconBitmap().getWidth());
    }

    @Test
    public void blurBackgroundBlursTheCachedBitmapOnlyFromRadiusOne() {
        BlurBackgroundRes res = new BlurBackgroundRes();
        res.cacheBlurBitmap(halves());

        res.setBlurRadius(0.4f); // radius 10
        int edge = Color.red(res.getBlurredBitmap().getPixel(147, 150));
        assertNotEquals(0, edge);
        assertNotEquals(255, edge);

        res.setBlurRadius(0.03f); // radius 0
        assertEquals(Color.BLACK, res.getBlurredBitmap().getPixel(149, 150));
    }
}
