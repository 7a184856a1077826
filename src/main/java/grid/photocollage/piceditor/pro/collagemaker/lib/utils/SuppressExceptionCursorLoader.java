package grid.photocollage.piceditor.pro.collagemaker.lib.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.content.CursorLoader;
import android.support.v4.os.OperationCanceledException;
import android.util.Log;

/**
 * A CursorLoader whose query failure (a bad selection, a missing column, no storage permission,
 * a provider that went away) delivers no cursor instead of crashing the loader thread.
 */
public class SuppressExceptionCursorLoader extends CursorLoader {
    private static final String TAG = "SuppressCursorLoader";

    public SuppressExceptionCursorLoader(Context context, Uri uri, String[] projection,
                                         String selection, String[] selectionArgs, String sortOrder) {
        super(context, uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public Cursor loadInBackground() {
        try {
            return super.loadInBackground();
        } catch (OperationCanceledException e) {
            throw e; // a cancelled load must still end as cancelled
        } catch (RuntimeException e) {
            Log.w(TAG, "query failed: " + getUri(), e);
            return null;
        }
    }
}
