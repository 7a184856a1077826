package grid.photocollage.piceditor.pro.collagemaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.GridView;
import android.widget.TextView;

import com.ads.mediation.BitmapCache3;
import com.ads.mediation.CollageModel;
import com.ads.mediation.OverlayBitmapSticker;
import com.elradex.sdk.adsdk.AdHelperProxy;

import contentserver.LocalContent;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.application.FotoCollageApplication;
import grid.photocollage.piceditor.pro.collagemaker.newsticker.activity.OptimizeActivity;
import grid.photocollage.piceditor.pro.collagemaker.newsticker.activity.StickerImage;
import grid.photocollage.piceditor.pro.collagemaker.newsticker.collagelib.CollageView;
import grid.photocollage.piceditor.pro.collagemaker.newsticker.collagelib.core.ImageLayout;
import grid.photocollage.piceditor.pro.collagemaker.stickers.CollageStickerView;
import grid.photocollage.piceditor.pro.collagemaker.stickers.activity.HotStickerDetailActivity;
import grid.photocollage.piceditor.pro.collagemaker.stickers.activity.StickerShoppingActivity;
import grid.photocollage.piceditor.pro.collagemaker.view.CollageOperationView;
import grid.photocollage.piceditor.pro.collagemaker.widget.bg.BgEffectBar;
import grid.photocollage.piceditor.pro.collagemaker.widget.newbgview.BgListAdapter;
import grid.photocollage.piceditor.pro.collagemaker.widget.newbgview.CollageBlurListAdapter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * The collage editor's jobs, started as the gallery starts it: every tool of a template collage
 * ends up in the saved picture; a freestyle collage grows through "add"; the sticker store's Apply
 * comes back to the editor's sticker bar; the full sticker picker's picks and DIY cut-outs land on
 * the collage; a titled frame pack unlocks only through the unlock ad's reward.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageEditorJobTest {
    @Rule
    public final LocalContent content = new LocalContent();

    private static final int BACKDROP = 0xFFFED8CD;   // the colour page's item 6
    private static final int GRADIENT = 0xFFC7579B;   // newbackgroud/gradient/1.jpg
    private static final int FRAME = 0xFFF44484;      // framer/52/1.png

    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue("timed out", done.call());
    }

    private static void idle(int ms) throws InterruptedException {
        for (int t = 0; t < ms / 50; t++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static int photos;

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(GalleryJobTest.FakeMediaStore.class, "media");
    }

    /**
     * A 400 x 400 photo (the gallery lists those wider than 300) of one colour whose top-right
     * quarter has the corner colour, in the MediaStore as the newest photo.
     */
    private static Uri photo(int colour, int corner) throws Exception {
        Bitmap photo = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        photo.eraseColor(colour);
        Canvas canvas = new Canvas(photo);
        canvas.clipRect(200, 0, 400, 200);
        canvas.drawColor(corner);
        return GalleryJobTest.addPhoto(photo, ++photos);
    }

    /** The editor as the gallery's Next (uris) or its freedom mode (data) starts it. */
    private static ActivityController<FreedomCollageDrawActivity> editor(Uri... photos) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FreedomCollageDrawActivity.class);
        intent.putExtra("isMore", "Yes");
        if (photos.length == 1) {
            intent.setData(photos[0]);
            intent.putExtra(FotoCollageApplication.diyKey, true);
        } else {
            ArrayList<String> uris = new ArrayList<String>();
            for (Uri uri : photos) {
                uris.add(uri.toString());
            }
            intent.putStringArrayListExtra("uris", uris);
            intent.putExtra("image_Number", uris.size());
        }
        return Robolectric.buildActivity(FreedomCollageDrawActivity.class, intent).setup();
    }

    /** Taps the bottom bar's tool with this label. */
    private static void tool(Activity editor, int label) throws Exception {
        RecyclerView bar = (RecyclerView) editor.findViewById(R.id.bottom_bar).findViewById(R.id.myrec);
        String text = editor.getString(label);
        for (int i = 0; i < bar.getAdapter().getItemCount(); i++) {
            View item = item(bar, i);
            if (text.contentEquals(((TextView) item.findViewById(R.id.bottomtv)).getText())) {
                item.performClick();
                idle(400);
                return;
            }
        }
        throw new AssertionError("no tool " + text);
    }

    private static View item(final RecyclerView list, final int position) throws Exception {
        list.scrollToPosition(position);
        await(new Callable<Boolean>() {
            public Boolean call() { return list.findViewHolderForAdapterPosition(position) != null; }
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tap(View view, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void press(View view, int action) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
    }

    /** The scale an animation leaves its view at when it has run. */
    private static float endScale(Animation animation) {
        Transformation t = new Transformation();
        animation.initialize(10, 10, 10, 10);
        animation.getTransformation(0, t);
        animation.getTransformation(10000, t);
        float[] values = new float[9];
        t.getMatrix().getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private static Bitmap save(Activity editor) {
        editor.findViewById(R.id.btn_share).performClick();
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareUtilsActivity.class.getName(), share.getComponent().getClassName());
        return BitmapCache3.primaryBitmap;
    }

    /** Picks the gallery's newest photo in the mode the editor opened it with. */
    private static Activity pickInGallery(Intent intent) throws Exception {
        final Activity gallery = Robolectric.buildActivity(GalleryUiActivity.class, intent).setup().get();
        await(new Callable<Boolean>() {
            public Boolean call() {
                GridView grid = (GridView) gallery.findViewById(R.id.grid);
                return grid != null && grid.getChildCount() > 0;
            }
        });
        GridView grid = (GridView) gallery.findViewById(R.id.grid);
        grid.performItemClick(grid.getChildAt(0), 0, grid.getItemIdAtPosition(0));
        idle(200);
        return gallery;
    }

    private static boolean near(int p, int colour) {
        return Math.abs(Color.red(p) - Color.red(colour)) <= 8 && Math.abs(Color.green(p) - Color.green(colour)) <= 8
                && Math.abs(Color.blue(p) - Color.blue(colour)) <= 8;
    }

    private static int count(Bitmap b, int colour) {
        int n = 0;
        for (int y = 0; y < b.getHeight(); y += 2) {
            for (int x = 0; x < b.getWidth(); x += 2) {
                if (near(b.getPixel(x, y), colour)) n++;
            }
        }
        return n;
    }

    /** The mean x and y of a colour's pixels, and its bounding box. */
    private static float[] where(Bitmap b, int colour) {
        float sx = 0, sy = 0, n = 0, left = b.getWidth(), top = b.getHeight(), right = 0, bottom = 0;
        for (int y = 0; y < b.getHeight(); y++) {
            for (int x = 0; x < b.getWidth(); x++) {
                if (near(b.getPixel(x, y), colour)) {
                    sx += x;
                    sy += y;
                    n++;
                    left = Math.min(left, x);
                    top = Math.min(top, y);
                    right = Math.max(right, x);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        return new float[]{sx / n, sy / n, left, top, right, bottom};
    }

    @Test
    public void templateCollageSavesEveryToolsEffect() throws Exception {
        Uri red = photo(Color.RED, Color.RED), green = photo(Color.GREEN, Color.GREEN), blue = photo(Color.BLUE, Color.BLUE);
        photo(Color.MAGENTA, Color.YELLOW);
        FreedomCollageDrawActivity activity = editor(red, green, blue).get();
        final CollageOperationView operation = (CollageOperationView) activity.findViewById(R.id.collage_operation);
        await(new Callable<Boolean>() {
            public Boolean call() { return operation.getBitmaps() != null && operation.getBitmaps().size() == 3; }
        });
        idle(300);
        ViewGroup menu = (ViewGroup) activity.findViewById(R.id.menu_parent);
        ViewGroup bottom = (ViewGroup) activity.findViewById(R.id.bottom_parent);

        // Another template.
        CollageModel first = operation.getPuzzle();
        tool(activity, R.string.bottom_1temple);
        item((RecyclerView) menu.getChildAt(0), 1).performClick();
        idle(300);
        assertNotSame(first, operation.getPuzzle());

        // A wider outer border, then round corners.
        tool(activity, R.string.bottom_2border);
        activity.findViewById(R.id.ll_shadow).performClick();
        idle(100);
        View out = activity.findViewById(R.id.adjust_seek_bar_out);
        tap(out, out.getWidth() * 0.6f, out.getHeight() / 2f);
        activity.findViewById(R.id.ll_margin).performClick();
        idle(100);
        View round = activity.findViewById(R.id.adjust_seek_bar_round);
        tap(round, round.getWidth() * 0.5f, round.getHeight() / 2f);

        // 4:3.
        tool(activity, R.string.bottom_12scale);
        View ratio = item((RecyclerView) menu.findViewById(R.id.recycler_view), 5);
        assertEquals("4:3", ((TextView) ratio.findViewById(R.id.tv_text_title)).getText().toString());
        ratio.performClick();
        idle(300);

        // A colour, then an image as the background.
        tool(activity, R.string.bottom_4background);
        ViewPager pages = (ViewPager) bottom.findViewById(R.id.mypager);
        item(backgroundList(pages, "COLOR"), 6).performClick();
        assertEquals(BACKDROP, operation.getBackgroundBitmap().getPixel(0, 0));
        pages.setCurrentItem(2);
        idle(300);
        item(backgroundList(pages, "GRADIENT"), 0).performClick();
        assertEquals(GRADIENT, operation.getBackgroundBitmap().getPixel(0, 0));
        bottom.findViewById(R.id.finish_bglist).performClick();

        // A frame (a bundled one); held down, its item shrinks; a cancelled touch brings it back.
        tool(activity, R.string.bottom_3frame);
        View frame = item((RecyclerView) bottom.findViewById(R.id.recycler_view), 1);
        press(frame, MotionEvent.ACTION_DOWN);
        assertEquals(0.9f, endScale(frame.getAnimation()), 0.01f);
        press(frame, MotionEvent.ACTION_CANCEL);
        assertEquals(1f, endScale(frame.getAnimation()), 0.01f);
        frame.performClick();
        bottom.findViewById(R.id.finish_bglist).performClick();

        // The mono filter on every photo.
        tool(activity, R.string.bottom_8filter);
        item((RecyclerView) ((ViewGroup) menu.getChildAt(0)).getChildAt(0), 1).performClick();
        idle(500);
        activity.findViewById(R.id.bottom_sure).performClick();

        // The red cell: replaced by a magenta photo with a yellow top-right corner, mirrored, rotated.
        CollageView collage = operation.getCollageView();
        ImageLayout cell = null;
        for (ImageLayout layout : operation.getPuzzle().getImageLayouts()) {
            if (red.equals(layout.getOriImageUri())) cell = layout;
        }
        RectF r = new RectF();
        cell.getLocationRect(r);
        tap(collage, r.centerX(), r.centerY());
        idle(400);
        View bar = activity.findViewById(R.id.pic_bar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // Held down, a button dims; a cancelled touch makes it whole again.
        View up = bar.findViewById(R.id.btn_shang);
        press(up, MotionEvent.ACTION_DOWN);
        assertEquals(0.6f, up.getAlpha(), 0.01f);
        press(up, MotionEvent.ACTION_CANCEL);
        assertEquals(1f, up.getAlpha(), 0.01f);
        // Up, down, left and right each move the photo their own way.
        int[] arrows = {R.id.btn_shang, R.id.btn_xia, R.id.btn_zuo, R.id.btn_you};
        float[][] steps = {{0, -1}, {0, 1}, {-1, 0}, {1, 0}};
        for (int i = 0; i < arrows.length; i++) {
            RectF before = cell.getBitmapRect();
            bar.findViewById(arrows[i]).performClick();
            RectF after = cell.getBitmapRect();
            assertEquals(steps[i][0], Math.signum(after.left - before.left), 0);
            assertEquals(steps[i][1], Math.signum(after.top - before.top), 0);
        }
        bar.findViewById(R.id.btn_replace).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        Activity gallery = pickInGallery(pick);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, shadowOf(gallery).getResultIntent());
        idle(500);
        bar.findViewById(R.id.btn_mirror).performClick();
        bar.findViewById(R.id.btn_rotate).performClick();
        idle(300);

        Bitmap saved = save(activity);
        assertEquals(saved.getWidth() * 3, saved.getHeight() * 4, 4);
        // The green and blue cells are grey now; the red cell's photo is gone.
        assertTrue(count(saved, Color.rgb(182, 182, 182)) > 100);
        assertTrue(count(saved, Color.rgb(18, 18, 18)) > 100);
        assertEquals(0, count(saved, Color.rgb(54, 54, 54)));
        // Mirrored then turned a quarter: the yellow corner is at the bottom left.
        float[] magenta = where(saved, Color.MAGENTA), yellow = where(saved, Color.YELLOW);
        assertTrue(yellow[0] < magenta[0] && yellow[1] > magenta[1]);
        // Round corners: the replaced cell's bounding box has no photo at its lower corners (the
        // frame covers its top).
        for (int corner : new int[]{saved.getPixel((int) magenta[2], (int) magenta[5]), saved.getPixel((int) magenta[4], (int) magenta[5])}) {
            assertTrue(!near(corner, Color.MAGENTA) && !near(corner, Color.YELLOW));
        }
        // The border: the image background shows a band at the right edge wider than the default's.
        int band = 0;
        while (near(saved.getPixel(saved.getWidth() - 1 - band, saved.getHeight() / 2), GRADIENT)) band++;
        assertTrue("border " + band, band > 3 * 5 * saved.getWidth() / operation.getWidth());
        assertTrue(near(saved.getPixel(3, 3), FRAME));

        // A sticker from the bar and a text, both on the canvas and in the picture.
        tool(activity, R.string.bottom_5sticker);
        CollageStickerView stickers = (CollageStickerView) menu.getChildAt(0);
        RecyclerView emoji = (RecyclerView) ((ViewPager) stickers.findViewById(R.id.stickerIcon)).getChildAt(0);
        item(emoji, 0).performClick();
        activity.findViewById(R.id.bottom_sure).performClick();
        tool(activity, R.string.bottom_6font);
        ((TextView) activity.findViewById(R.id.editText1)).setText("Hello");
        activity.findViewById(R.id.bottom_finish).performClick();
        idle(300);
        assertEquals(2, operation.getStickerCount());
        assertEquals("Hello", ((OverlayBitmapSticker) operation.getSurfaceView().getStickers().get(1).getLayer()).getOverlay().getText());
        Bitmap withStickers = save(activity);
        int changed = 0;
        for (int y = 0; y < saved.getHeight(); y += 2) {
            for (int x = 0; x < saved.getWidth(); x += 2) {
                if (saved.getPixel(x, y) != withStickers.getPixel(x, y)) {
                    changed++;
                    assertTrue(Math.abs(x - saved.getWidth() / 2) < saved.getWidth() / 3);
                }
            }
        }
        assertTrue(changed > 50);
    }

    @Test
    public void freestyleCollageTakesPhotosThroughAddAndSavesThemAll() throws Exception {
        ActivityController<FreedomCollageDrawActivity> controller = editor(photo(Color.RED, Color.RED));
        FreedomCollageDrawActivity activity = controller.get();
        final CollageOperationView operation = (CollageOperationView) activity.findViewById(R.id.collage_operation);
        for (final int colour : new int[]{Color.GREEN, Color.BLUE}) {
            photo(colour, colour);
            tool(activity, R.string.bottom_11addimg);
            Intent add = shadowOf(activity).getNextStartedActivity();
            assertTrue(add.getBooleanExtra(FotoCollageApplication.diyKey, false));
            // The gallery sends the photo to the editor, which is singleTask: it arrives as a new Intent.
            controller.newIntent(shadowOf(pickInGallery(add)).getNextStartedActivity());
        }
        await(new Callable<Boolean>() {
            public Boolean call() { return operation.getSurfaceView().getDiyStickers().size() == 3; }
        });
        // Freestyle's ratios start with a free one; the labels follow it, up to the last, 3:4.
        tool(activity, R.string.bottom_12scale);
        View ratio = item((RecyclerView) activity.findViewById(R.id.menu_parent).findViewById(R.id.recycler_view), 13);
        assertEquals("3:4", ((TextView) ratio.findViewById(R.id.tv_text_title)).getText().toString());
        ratio.performClick();
        idle(300);
        Bitmap saved = save(activity);
        assertEquals(saved.getWidth() * 4, saved.getHeight() * 3, 4);
        for (int colour : new int[]{Color.RED, Color.GREEN, Color.BLUE}) {
            assertTrue(count(saved, colour) > 100);
        }
    }

    @Test
    public void storeApplyComesBackToTheEditorWithTheGroupOpen() throws Exception {
        ActivityController<FreedomCollageDrawActivity> controller = editor(photo(Color.RED, Color.RED), photo(Color.BLUE, Color.BLUE));
        FreedomCollageDrawActivity activity = controller.get();
        tool(activity, R.string.bottom_5sticker);
        activity.findViewById(R.id.stickerStore).performClick();
        idle(100);
        Activity store = Robolectric.buildActivity(StickerShoppingActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        final RecyclerView groups = (RecyclerView) store.findViewById(R.id.recycleView);
        await(new Callable<Boolean>() {
            public Boolean call() { return groups.getChildCount() > 0; }
        });
        final String name = ((TextView) groups.getChildAt(0).findViewById(R.id.tv_title_store)).getText().toString();
        groups.getChildAt(0).performClick();
        Activity detail = Robolectric.buildActivity(HotStickerDetailActivity.class, shadowOf(store).getNextStartedActivity()).setup().get();
        final TextView button = (TextView) detail.findViewById(R.id.download);
        button.performClick();
        await(new Callable<Boolean>() {
            public Boolean call() { return "Apply".contentEquals(button.getText()); }
        });
        button.performClick();
        idle(100);

        Intent back = shadowOf(detail).getNextStartedActivity();
        assertEquals(FreedomCollageDrawActivity.class.getName(), back.getComponent().getClassName());
        controller.newIntent(back);
        final ViewGroup menu = (ViewGroup) activity.findViewById(R.id.menu_parent);
        await(new Callable<Boolean>() {
            public Boolean call() {
                if (menu.getChildCount() == 0 || !(menu.getChildAt(0) instanceof CollageStickerView)) return false;
                TabLayout tabs = (TabLayout) menu.findViewById(R.id.stickerGroup);
                int page = ((ViewPager) menu.findViewById(R.id.stickerIcon)).getCurrentItem();
                return page > 0 && name.contentEquals(tabs.getTabAt(page).getText());
            }
        });
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_menu).getVisibility());
    }

    @Test
    public void fullPickerStickersAndADiyCutOutLandOnTheCollage() throws Exception {
        FreedomCollageDrawActivity activity = editor(photo(Color.RED, Color.RED), photo(Color.BLUE, Color.BLUE)).get();
        CollageOperationView operation = (CollageOperationView) activity.findViewById(R.id.collage_operation);
        idle(300);
        tool(activity, R.string.bottom_5sticker);
        activity.findViewById(R.id.stickerMore).performClick();
        Intent open = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(StickerImage.class.getName(), open.getComponent().getClassName());

        // Picked in the picker, handed over on Done.
        StickerImage picker = Robolectric.buildActivity(StickerImage.class, open).setup().get();
        idle(600);
        ViewPager pages = (ViewPager) picker.findViewById(R.id.mypager);
        View page = ((android.support.v4.app.Fragment) pages.getAdapter().instantiateItem(pages, 0)).getView();
        item((RecyclerView) page.findViewById(R.id.sticker_recycler), 0).findViewById(R.id.item_icon).performClick();
        picker.findViewById(R.id.btn_selected).performClick();
        idle(400);
        shadowOf(activity).receiveResult(open, Activity.RESULT_CANCELED, null);
        assertEquals(1, operation.getStickerCount());

        // A DIY cut-out comes back as the picker's construct result, with its file.
        Bitmap cut = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        cut.eraseColor(Color.CYAN);
        File file = new File(activity.getCacheDir(), "cut.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            cut.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> paths = new ArrayList<String>();
        paths.add(file.getPath());
        shadowOf(activity).receiveResult(open, StickerImage.REQUEST_CONSTRUCT, new Intent().putStringArrayListExtra("data", paths));
        idle(300);
        assertEquals(2, operation.getStickerCount());
        assertTrue(count(save(activity), Color.CYAN) > 100);
    }

    @Test
    public void frameUnlockBarUnlocksTheTitledPackOnlyWithAReward() throws Exception {
        FreedomCollageDrawActivity activity = editor(photo(Color.RED, Color.RED), photo(Color.BLUE, Color.BLUE)).get();
        idle(300);
        tool(activity, R.string.bottom_3frame);
        ViewGroup bottom = (ViewGroup) activity.findViewById(R.id.bottom_parent);
        RecyclerView frames = (RecyclerView) bottom.findViewById(R.id.recycler_view);
        View bar = bottom.findViewById(R.id.bt_free);
        // Item 23: the first frame of the titled "You & Me" pack, marked by its dot.
        item(frames, 23).performClick();
        idle(400);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(0xFFF180BC, dot(item(frames, 23)));

        // Without a fill the unlock screen gives up after its wait with the network message and the
        // pack stays marked; then the test's own fill makes the ad reward.
        for (boolean fill : new boolean[]{false, true}) {
            bar.performClick();
            Intent ad = shadowOf(activity).getNextStartedActivityForResult().intent;
            AdHelperProxy.fillNextLoadForTest = fill;
            OptimizeActivity unlock = Robolectric.buildActivity(OptimizeActivity.class, ad).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
            assertTrue(unlock.isFinishing());
            shadowOf(activity).receiveResult(ad, shadowOf(unlock).getResultCode(), shadowOf(unlock).getResultIntent());
            idle(400);
            if (!fill) {
                assertEquals(activity.getString(R.string.check_net), ShadowToast.getTextOfLatestToast());
                assertEquals(View.VISIBLE, bar.getVisibility());
                assertEquals(0xFFF180BC, dot(item(frames, 23)));
            }
        }
        // The reward unlocked the pack: its dot and the bar are gone.
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(Color.TRANSPARENT, dot(item(frames, 23)));
    }

    /** The colour at the centre of a frame item's pack dot. */
    private static int dot(View item) {
        View round = item.findViewById(R.id.bg_round);
        Bitmap b = Bitmap.createBitmap(round.getWidth(), round.getHeight(), Bitmap.Config.ARGB_8888);
        round.draw(new Canvas(b));
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    @Test
    public void blurItemTappedAgainSetsTheBackgroundsBlurStrength() throws Exception {
        FreedomCollageDrawActivity activity = editor(photo(Color.RED, Color.YELLOW), photo(Color.BLUE, Color.BLUE)).get();
        final CollageOperationView operation = (CollageOperationView) activity.findViewById(R.id.collage_operation);
        await(new Callable<Boolean>() {
            public Boolean call() { return operation.getBitmaps() != null && operation.getBitmaps().size() == 2; }
        });
        tool(activity, R.string.bottom_4background);
        ViewPager pages = (ViewPager) activity.findViewById(R.id.bottom_parent).findViewById(R.id.mypager);
        RecyclerView blurs = null;
        for (int i = 0; i < pages.getChildCount(); i++) {
            RecyclerView list = (RecyclerView) pages.getChildAt(i).findViewById(R.id.list_second);
            if (list.getAdapter() instanceof CollageBlurListAdapter) blurs = list;
        }
        // The red photo with its yellow corner as the background, then the same item again.
        item(blurs, 1).performClick();
        idle(300);
        item(blurs, 1).performClick();
        idle(300);
        ViewGroup menu = (ViewGroup) activity.findViewById(R.id.menu_parent);
        assertTrue(menu.getChildAt(0) instanceof BgEffectBar);
        View strength = menu.findViewById(R.id.seekbar_main);
        tap(strength, strength.getWidth() * 0.05f, strength.getHeight() / 2f);
        Bitmap sharp = save(activity).copy(Bitmap.Config.ARGB_8888, false);
        tap(strength, strength.getWidth() * 0.95f, strength.getHeight() / 2f);
        Bitmap blurred = save(activity);
        // The background shows in the band around the collage, where red meets yellow.
        int changed = 0;
        for (int y = 0; y < sharp.getHeight(); y++) {
            for (int x = 0; x < sharp.getWidth(); x++) {
                if (sharp.getPixel(x, y) != blurred.getPixel(x, y)) changed++;
            }
        }
        assertTrue("changed " + changed, changed > 50);
    }

    /** The page of the background pager that lists this type. */
    private static RecyclerView backgroundList(ViewPager pages, String type) {
        for (int i = 0; i < pages.getChildCount(); i++) {
            RecyclerView list = (RecyclerView) pages.getChildAt(i).findViewById(R.id.list_second);
            if (list.getAdapter() instanceof BgListAdapter && ((BgListAdapter) list.getAdapter()).getType().name().equals(type)) {
                return list;
            }
        }
        throw new AssertionError("no page " + type);
    }
}
