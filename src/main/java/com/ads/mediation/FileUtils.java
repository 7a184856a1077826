package com.ads.mediation;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files behind picked Uris.
 */
public class FileUtils {

    private static final String PICKED_DIR = "picked";

    /**
     * The file a Uri stands for: the file itself for a file Uri or a MediaStore row whose data
     * path can be read; otherwise the Uri's content copied into the app cache. Throws when the
     * content cannot be read.
     */
    public static File getFileFromUri(Context context, Uri uri) throws IOException {
        if (uri == null) {
            throw new IOException("No uri");
        }
        String path = BitmapUtils.getPath(context, uri);
        if (path != null) {
            File file = new File(path);
            if (file.isFile() && file.canRead()) {
                return file;
            }
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            throw new IOException("Cannot read " + uri);
        }
        return copyToCache(context, uri);
    }

    private static File copyToCache(Context context, Uri uri) throws IOException {
        ContentResolver resolver = context.getContentResolver();
        InputStream in = resolver.openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot open " + uri);
        }
        File dir = new File(context.getCacheDir(), PICKED_DIR);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            in.close();
            throw new IOException("Cannot create " + dir);
        }
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
        String name = "pick_" + System.currentTimeMillis() + "_" + Math.abs(uri.toString().hashCode())
                + (extension == null ? ".jpg" : "." + extension);
        File out = new File(dir, name);
        OutputStream os = null;
        try {
            os = new FileOutputStream(out);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
        } catch (IOException e) {
            out.delete();
            throw e;
        } finally {
            in.close();
            if (os != null) {
                os.close();
            }
        }
        return out;
    }
}
