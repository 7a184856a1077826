package grid.photocollage.piceditor.pro.collagemaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.widget.GridView;

import grid.photocollage.piceditor.pro.collagemaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

/** The collage job's first hand-off: the gallery lists the MediaStore's photos, two are picked, Next opens the editor. */
@RunWith(RobolectricTestRunner.class)
public class GalleryJobTest {

    /** A MediaStore: SQLite tables of image rows and (no) thumbnails; an image row's Uri opens its real file. */
    public static class FakeMediaStore extends ContentProvider {
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, _size INTEGER,"
                    + " width INTEGER, height INTEGER, date_added INTEGER, mime_type TEXT)");
            db.execSQL("CREATE TABLE thumbnails (_id INTEGER PRIMARY KEY, _data TEXT, kind INTEGER, image_id INTEGER)");
            return true;
        }

        private String where(Uri uri, String selection) {
            String id = uri.getLastPathSegment();
            if (!id.matches("\\d+")) return selection;
            return "_id = " + id + (selection == null ? "" : " AND (" + selection + ")");
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            String table = uri.getPathSegments().contains("thumbnails") ? "thumbnails" : "images";
            return db.query(table, projection, where(uri, selection), args, null, null, sort);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return ContentUris.withAppendedId(uri, db.insert("images", null, values));
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            try (Cursor c = query(uri, new String[]{"_data"}, null, null, null)) {
                if (!c.moveToFirst()) throw new FileNotFoundException(uri.toString());
                return ParcelFileDescriptor.open(new File(c.getString(0)), ParcelFileDescriptor.MODE_READ_ONLY);
            }
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return db.update("images", values, where(uri, selection), args);
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return db.delete("images", where(uri, selection), args);
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }
    }

    /** Writes the photo to DCIM and adds its MediaStore row; the gallery lists the newest first. */
    static Uri addPhoto(Bitmap photo, int dateAdded) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getExternalFilesDir(null), "DCIM/photo" + dateAdded + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ContentValues row = new ContentValues();
        row.put("_data", file.getPath());
        row.put("_size", file.length());
        row.put("width", photo.getWidth());
        row.put("height", photo.getHeight());
        row.put("date_added", dateAdded);
        row.put("mime_type", "image/png");
        return app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
    }

    /** Registers the MediaStore and adds one 400x300 photo of each colour, the last one newest. */
    public static void addPhotos(int... colours) throws Exception {
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        for (int i = 0; i < colours.length; i++) {
            Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
            photo.eraseColor(colours[i]);
            addPhoto(photo, 1000 + i);
        }
    }

    /** Waits for the gallery's photo grid to fill from its cursor loader's background query. */
    public static GridView photoGrid(Activity gallery, int count) throws InterruptedException {
        GridView photos = null;
        for (int t = 0; t < 200 && (photos == null || photos.getChildCount() < count); t++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            photos = (GridView) gallery.findViewById(R.id.grid);
        }
        assertEquals(count, photos.getChildCount());
        return photos;
    }

    /** Taps Next and returns the screen the gallery starts. */
    public static Intent next(Activity gallery) throws InterruptedException {
        gallery.findViewById(R.id.gallery_next).performClick();
        Intent next = null;
        for (int t = 0; t < 200 && next == null; t++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(gallery).getNextStartedActivity();
        }
        assertNotNull(next);
        return next;
    }

    @Test
    public void twoPickedPhotosGoToTheCollageEditor() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        addPhotos(Color.RED, Color.BLUE);

        // The home screen's collage tile opens the gallery.
        GalleryUiActivity.selectedUris.clear();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity home = Robolectric.buildActivity(HomeCollageActivity.class).setup().get();
        home.findViewById(R.id.collageiv).performClick();
        Activity gallery = Robolectric.buildActivity(GalleryUiActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();

        GridView photos = photoGrid(gallery, 2);

        // Newest first: photo1 then photo0. A user taps both.
        ArrayList<String> expected = new ArrayList<String>();
        for (int i = 0; i < 2; i++) {
            photos.performItemClick(photos.getChildAt(i), i, photos.getItemIdAtPosition(i));
            expected.add(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 2 - i).toString());
        }

        Intent next = next(gallery);
        assertEquals(FreedomCollageDrawActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(expected, next.getStringArrayListExtra("uris"));
        assertEquals(2, next.getIntExtra("image_Number", 0));
    }
}
