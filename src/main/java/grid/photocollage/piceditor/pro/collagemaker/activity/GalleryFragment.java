/*
 * Shows the device's images, or videos, from MediaStore as a grid and passes each tapped item to
 * the host activity as a selection. Control runs from onStart through loadImages or loadVideos to
 * startLoader, then onCreateLoader builds the query, and onLoadFinished hands the cursor to
 * onCursorLoaded and showCursor, which bind it to the adapter. The savedState bundle keeps the
 * grid's scroll state, options, media type and selected list across view destruction and
 * recreation. The host must implement MultiItemListener and be a GalleryUiActivity, because
 * onAttach, onActivityCreated and the click handlers cast it to both.
 */
package grid.photocollage.piceditor.pro.collagemaker.activity;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.ads.mediation.Logger;
import com.ads.mediation.ImageCacheManager;
import com.ads.mediation.MultiItemListener;
import com.ads.mediation.CursorUriUtil;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.lib.utils.SuppressExceptionCursorLoader;
import grid.photocollage.piceditor.pro.collagemaker.mediapicker.MediaItem;
import grid.photocollage.piceditor.pro.collagemaker.mediapicker.MediaOptions;
import grid.photocollage.piceditor.pro.collagemaker.widget.adapters.GalleryMediaAdapter;

import java.util.ArrayList;
import java.util.List;

public class GalleryFragment extends Fragment implements LoaderManager.LoaderCallbacks,
        AdapterView.OnItemClickListener {
    /**
     * Argument key for the folder path that limits image loading; when absent, all external images
     * are loaded.
     */
    private static final String KEY_SELECT_FOLDER = "bundle_select_folder";

    private static final String KEY_GRID_STATE = "grid_state";
    private static final String KEY_SELECTED_LIST = "media_selected_list";

    private static final String KEY_MEDIA_TYPE = "media_type";

    /**
     * Keys inside the loader argument bundle that carry the projection, content URI and optional
     * WHERE clause to onCreateLoader.
     */
    private static final String KEY_LOADER_PROJECT = "loader_extra_project";
    private static final String KEY_LOADER_URI = "loader_extra_uri";
    private static final String KEY_LOADER_WHERE = "loader_extra_loader_where";

    /**
     * Static, so it counts every instance created in the process and gives each new one a loader
     * id different from the others.
     */
    private static int instanceCount = 0;

    private Context context;
    private GridView gridView;
    private GalleryMediaAdapter adapter;
    private MediaOptions options;
    private List<MediaItem> selectedItems;

    private MultiItemListener selectionCallback;
    private SelectionListener selectionListener;

    /**
     * 1 selects images and any other value selects videos when URIs are built in the click
     * handlers and loaders are chosen.
     */
    private int mediaType;

    private int itemSize;
    private int itemSpacing;
    private int columnCount;

    private String folderFilter;
    /**
     * Default cap, replaced in onActivityCreated by the host's maximum.
     */
    private int maxSelectCount = 20;
    private boolean firstStart = true;
    private boolean selectionHidden = false;

    private int loaderId = 0;

    /**
     * Accumulates grid scroll state, options, media type and selection; it is copied into the
     * outgoing bundle on save and read back in showCursor.
     */
    private Bundle savedState = new Bundle();
    private ImageView checkImage;

    public static GalleryFragment newInstance(MediaOptions options,
                                              SelectionListener selectionListener) {
        Bundle args = new Bundle();
        args.putParcelable("extra_media_options", options);
        GalleryFragment fragment = new GalleryFragment();
        fragment.selectionListener = selectionListener;
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Same as the two-argument factory, but it also stores an optional folder filter and a column
     * count that showCursor later hands to a new adapter.
     */
    public static GalleryFragment newInstance(MediaOptions options, String bundle_select_folder, int column_count,
                                              SelectionListener selectionListener) {
        Bundle args = new Bundle();
        args.putParcelable("extra_media_options", options);
        if (bundle_select_folder != "all") {
            args.putString(KEY_SELECT_FOLDER, bundle_select_folder);
        }

        GalleryFragment fragment = new GalleryFragment();
        fragment.selectionListener = selectionListener;
        fragment.setArguments(args);
        fragment.columnCount = column_count;
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host does not implement MultiItemListener.
        selectionCallback = (MultiItemListener) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // each instance gets its own loader id
        instanceCount += 1;
        // A recreated fragment gets a new id rather than the one it had before.
        loaderId = instanceCount;
        // On restore, state comes from the saved bundle; on first creation it comes from the
        // options argument, and the saved bundle becomes savedState so its grid state can be
        // reapplied.
        if (savedInstanceState != null) {
            options = savedInstanceState.getParcelable("extra_media_options");
            mediaType = savedInstanceState.getInt(KEY_MEDIA_TYPE);
            selectedItems = savedInstanceState.getParcelableArrayList(KEY_SELECTED_LIST);

            savedState = savedInstanceState;
        } else {
            options = getArguments().getParcelable("extra_media_options");

            // Example: options that allow neither both types nor photos give 2 (videos); anything
            // else gives 1 (images).
            if (!options.canSelectBoth() && !options.canSelectPhoto()) {
                mediaType = 2;
            } else {
                mediaType = 1;
            }

            selectedItems = options.getSelectedMediaList();
            // A preselected list overrides that choice with the type of its first item.
            if (selectedItems != null && selectedItems.size() > 0) {
                mediaType = selectedItems.get(0).getType();
            }
        }
        // Read from the arguments in both branches, because the folder filter is not written to
        // the saved bundle.
        folderFilter = getArguments().getString(KEY_SELECT_FOLDER);

        itemSize = getResources().getDimensionPixelSize(R.dimen.picker_photo_size);
        itemSpacing = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pcp_fragment_gallery, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getContext();
        GalleryUiActivity instance = ((GalleryUiActivity) context);
        maxSelectCount = instance.getMaxSelect();
        selectionHidden = instance.isFreedomMode();
    }

    /**
     * With a folder filter the query is restricted to that folder and uses the per-instance loader
     * id; without it the query has no extra WHERE and uses loader id 0.
     */
    private void loadImages(boolean restart) {
        if (folderFilter != null) {
            String[] loadColumns = new String[] {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
            Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            // quotes in the folder path must not end the SQL literal
            String escapedFolder = folderFilter.replace("'", "''");
            // For folder /sdcard/Pics, LIKE '/sdcard/Pics%' matches paths under it, and NOT LIKE
            // '/sdcard/Pics/%/%' drops any path with a further slash, leaving files directly in
            // the folder or one subfolder deep rather than deeper.
            String where = MediaStore.Images.Media.DATA +" LIKE '" + escapedFolder + "%' AND "
                    + MediaStore.Images.Media.DATA +" NOT LIKE '" + escapedFolder + "/%/%'";
            startLoader(contentUri, loadColumns, where, restart);
        } else {
            String[] loadColumns = new String[] {MediaStore.Images.Media._ID};
            Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

            startLoader(contentUri, loadColumns, restart);
        }
    }

    private void loadVideos(boolean restart) {
        String[] loadColumns = new String[] {MediaStore.Video.Media._ID};
        Uri contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

        startLoader(contentUri, loadColumns, restart);
    }

    /**
     * initLoader reuses an existing loader with the same id and its data, while restartLoader
     * discards it and runs a fresh query with the new arguments.
     */
    private void startLoader(Uri contentUri, String[] loadColumns, boolean restart) {
        Bundle args = new Bundle();
        args.putStringArray(KEY_LOADER_PROJECT, loadColumns);
        args.putString(KEY_LOADER_URI, contentUri.toString());

        if(restart){
            getLoaderManager().restartLoader(0, args, this);
        }else{
            getLoaderManager().initLoader(0, args, this);
        }
    }

    private void startLoader(Uri contentUri, String[] loadColumns, String loaderWhere, boolean restart) {
        Bundle args = new Bundle();
        args.putStringArray(KEY_LOADER_PROJECT, loadColumns);
        args.putString(KEY_LOADER_URI, contentUri.toString());
        args.putString(KEY_LOADER_WHERE, loaderWhere);

        if(restart){
            getLoaderManager().restartLoader(loaderId, args, this);
        }else{
            getLoaderManager().initLoader(loaderId, args, this);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // gridView is null after onDestroyView, which already saved the grid state into
        // savedState, so that copy is kept.
        if (gridView != null) {
            Parcelable state = gridView.onSaveInstanceState();
            savedState.putParcelable(KEY_GRID_STATE, state);
        }
        savedState.putParcelable("extra_media_options", options);
        savedState.putInt(KEY_MEDIA_TYPE, mediaType);
        // The cast requires selectedItems to be an ArrayList; another List type throws
        // ClassCastException here.
        savedState.putParcelableArrayList(KEY_SELECTED_LIST,
                (ArrayList<? extends Parcelable>) selectedItems);
        // putAll merges everything collected so far, including keys from an earlier restored
        // bundle.
        outState.putAll(savedState);
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        onCursorLoaded((Loader<Cursor>) loader, (Cursor) data);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The projection passed in the arguments is not read; a fixed five-column projection is
        // used instead.
        Uri contentUri = Uri.parse(args.getString(KEY_LOADER_URI));
        String[] loadColumns = {
                MediaStore.MediaColumns._ID,
                MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.SIZE,
                MediaStore.Images.ImageColumns.WIDTH,
                MediaStore.Images.ImageColumns.HEIGHT,
        };
        String loaderWhere = args.getString(KEY_LOADER_WHERE);

        // GIF files are always excluded, either as the whole filter or appended to the folder
        // filter with AND.
        if (TextUtils.isEmpty(loaderWhere)) {
            loaderWhere = " " + MediaStore.Images.Media.DATA + " NOT LIKE '%.gif' ";
        } else {
            loaderWhere += " AND " + MediaStore.Images.Media.DATA + " NOT LIKE '%.gif' ";
        }
        SuppressExceptionCursorLoader cursorLoader;
        // The trailing space in each GIF clause lets "AND" join directly, giving for example "
        // _data NOT LIKE '%.gif' AND width > 300 AND width > 300"; rows come back newest first.
        cursorLoader = new SuppressExceptionCursorLoader(context, contentUri,
                loadColumns, loaderWhere + "AND " + MediaStore.Images.Media.WIDTH + " > 300 AND " + MediaStore.Images.Media.WIDTH + " > 300", null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC");

        return cursorLoader;
    }

    /**
     * The adapter is created once and later fed new cursors by swapCursor; the restored grid state
     * is applied after the adapter is set so the saved scroll position maps onto the loaded rows.
     */
    private void showCursor(Cursor cursor) {
        if (cursor != null && cursor.getCount() > 0) {
            showGrid();
            if(adapter == null){
                adapter = new GalleryMediaAdapter(context, cursor, 0, mediaType, options);
                // columnCount from the factory is stored as the adapter's max selection; if that
                // is 0, the layout listener in bindViews replaces it with the measured column
                // count.
                adapter.setMaxSelection(columnCount);
            }else{
                adapter.setPickMode(mediaType);
                adapter.swapCursor(cursor);
            }

            if(gridView.getAdapter() == null) gridView.setAdapter(adapter);
            if (selectedItems != null) adapter.setSelectedItems(selectedItems);
            Parcelable state = savedState.getParcelable(KEY_GRID_STATE);
            if (state != null) gridView.onRestoreInstanceState(state);
        } else {
            hideGrid();
        }
    }

    public void onCursorLoaded(Loader<Cursor> loader, Cursor cursor) {
        // A null or empty cursor is ignored, so the grid keeps its earlier contents and
        // visibility.
        if (cursor != null && cursor.getCount() != 0) {
            showCursor(cursor);
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
        // Dropping the cursor stops the adapter from reading a cursor the loader is about to
        // close.
        if (adapter != null) adapter.swapCursor(null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The selection marker inside the tapped cell, shown or hidden below.
        View layout_selected = view.findViewById(R.id.layout_selected);
        Object item = parent.getAdapter().getItem(position);
        if (item instanceof Cursor) {
            Uri uri;
            if (mediaType == 1) {
                uri = CursorUriUtil.getImageUri((Cursor)item);
            } else {
                Logger.e("Video");
                uri = CursorUriUtil.getVideoUri((Cursor)item);
            }
            MediaItem mediaItem = new MediaItem(mediaType, uri);

            adapter.addItem(mediaItem);
            // The item is recorded only while the host's selected URI count is under
            // maxSelectCount; the marker stays hidden when the bottom bar is hidden or freedom
            // mode is on.
            if(GalleryUiActivity.selectedUris.size() < maxSelectCount){
                selectedItems.add(mediaItem);
                layout_selected.setVisibility(View.VISIBLE);
            }
            if(GalleryUiActivity.isBottomBarHidden() || selectionHidden){
                layout_selected.setVisibility(View.GONE);
            }

            if(selectionListener != null) selectionListener.onSelectionChanged();

            // A URI already present in the adapter's loaded set shows a load-failure message and
            // hides the marker instead of notifying the host.
            if (GalleryMediaAdapter.loadedUris.contains(uri)) {
                Toast.makeText(context, getText(R.string.imgload_faile), Toast.LENGTH_SHORT).show();
                layout_selected.setVisibility(View.GONE);
            } else {
                // A fresh one-item list, separate from the field of the same name; it is cleared
                // right after the call, so the host sees its contents only during onItemsSelected.
                final List<MediaItem> selectedItems = new ArrayList<>();
                selectedItems.add(mediaItem);
                selectionCallback.onItemsSelected(selectedItems);
                selectedItems.clear();

                if(selectionListener != null) selectionListener.onSelectionChanged();
            }
        }
    }

    /**
     * Does nothing unless both media types are allowed; otherwise it flips between 1 and 2 and
     * restarts the loader so the grid shows the other type.
     */
    public void toggleMediaType() {
        if (!options.canSelectBoth()) return;
        mediaType = (mediaType == 1) ?
                2 : 1;
        switch (mediaType) {
            case 1:
                loadImages(true);
                break;
            case 2:
                loadVideos(true);
                break;
        }
    }

    public List<MediaItem> getSelectedItems() {
        return selectedItems;
    }

    public boolean hasSelectedItems() {
        return selectedItems != null && selectedItems.size() > 0;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (gridView != null) {
            Parcelable state = gridView.onSaveInstanceState();
            savedState.putParcelable(KEY_GRID_STATE, state);
            // Cleared so onSaveInstanceState, which may run after the view is gone, does not read
            // a detached grid.
            gridView = null;
        }
    }

    public int getMediaType() {
        return mediaType;
    }

    private void showGrid() {
        gridView.setVisibility(View.VISIBLE);
    }

    private void hideGrid() {
        gridView.setVisibility(View.GONE);
    }

    private void bindViews(View view) {
        gridView = (GridView) view.findViewById(R.id.grid);
        checkImage = (ImageView) view.findViewById(R.id.checkImg);

        gridView.setOnItemClickListener(this);
        // A long press shows the host's full preview of the pressed item, built from the same
        // image-or-video URI logic as a tap.
        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                Object item = parent.getAdapter().getItem(position);
                if (item instanceof Cursor) {
                    Uri uri;
                    if (mediaType == 1) {
                        uri = CursorUriUtil.getImageUri((Cursor) item);
                    } else {
                        Logger.e("Video");
                        uri = CursorUriUtil.getVideoUri((Cursor) item);
                    }
                    ((GalleryUiActivity)getActivity()).showCover(true, uri);
                }
                return true;
            }
        });
        gridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Lifting the finger hides that preview; returning false lets the grid still
                // handle clicks and scrolling.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    ((GalleryUiActivity)getActivity()).showCover(false, null);
                }
                return false;
            }
        });

        gridView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs on every layout pass but acts only while the adapter's max selection is
                // still 0, that is, until columns have been measured once.
                if (adapter != null && adapter.getMaxSelection() == 0) {
                    // Integer division already truncates, so floor changes nothing; example: width
                    // 1080 and item size 350 give 3 columns of width 360.
                    int numOfColumns = (int) Math.floor(gridView.getWidth() / (itemSize + itemSpacing));
                    // Guards against a zero-width grid, which would make the column width divide
                    // by zero.
                    if (numOfColumns > 0) {
                        int columnWidth = (gridView.getWidth() / numOfColumns) - itemSpacing;

                        adapter.setMaxSelection(numOfColumns);
                        adapter.setThumbnailSize(columnWidth);
                    }
                }
            }
        });
    }

    @Override
    public void onStart() {
        // The first start initializes the loader; later starts restart it so media added while
        // stopped appears.
        loadImages(!firstStart);

        firstStart = false;
        super.onStart();
    }

    @Override
    public void onStop() {
        // Adapter views are kept while the image cache manager is active and released otherwise.
        if(!ImageCacheManager.getInstance().isActive()){
            stopAdapter();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Only the per-instance loader id is destroyed here.
        getLoaderManager().destroyLoader(loaderId);
        super.onDestroy();
    }

    public void stopAdapter(){
        if(adapter!=null){
            adapter.releaseViews();
        }
    }

    public void refreshAdapter(){
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Notified after each tap that changes the selection, which can happen twice for one tap.
     */
    public interface SelectionListener{
        void onSelectionChanged();
    }
}
