/*
 * Shows a grid of device images from the MediaStore and passes each tapped item to the hosting
 * activity. The grid holds either every image or only the files directly inside one folder.
 * onCreate restores or works out the options, media type and selection. onStart then starts or
 * restarts a cursor loader, whose callbacks (onCreateLoader, onLoadFinished, deliverCursor,
 * showCursor) feed a GalleryMediaAdapter into the GridView. The grid's scroll state is kept in
 * savedState, is written in onDestroyView and onSaveInstanceState, and is reapplied whenever a
 * cursor is shown. The host must implement MultiItemListener and be a SingleGalleryActivity,
 * because onAttach, onActivityCreated and the grid's press handlers cast it to those types.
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

public class SingleGalleryFragment extends Fragment implements LoaderManager.LoaderCallbacks, AdapterView.OnItemClickListener {

	private SelectionListener listener;
	/**
	 * Starts at 20 and is replaced in onActivityCreated by the activity's getMaxSelect.
	 * onItemClick compares it with the size of SingleGalleryActivity.selectedUris.
	 */
	private int maxSelection = 20;
	private Context context;
	private static final String gridStateKey = "grid_state";
	private static final String selectFolderKey = "bundle_select_folder";
	private static final String selectedListKey = "media_selected_list";
	private static final String mediaTypeKey = "media_type";
	private static final String projectExtraKey = "loader_extra_project";
	private static final String uriExtraKey = "loader_extra_uri";
	private static final String whereExtraKey = "loader_extra_loader_where";
	/**
	 * Static counter raised in every onCreate, so each fragment gets its own loaderId for its
	 * folder loader; the third fragment created gets id 3.
	 */
	private static int instanceCount;
	private GridView gridView;
	private ImageView checkImage;
	private MediaOptions options;
	private GalleryMediaAdapter adapter;
	private List<MediaItem> selectedItems;
	private int photoSize;
	private int spacing;
	/**
	 * Makes the first onStart call initLoader and every later onStart call restartLoader.
	 */
	private boolean firstStart = true;
	private boolean hideCheck = false;
	private MultiItemListener host;
	private String folderPath;
	/**
	 * Holds 1 or 2. onItemClick builds an image URI for 1 and a video URI otherwise, and
	 * toggleMediaType switches between the two.
	 */
	private int mediaType;
	/**
	 * Set only by newFolderInstance and passed to adapter.setMaxSelection when the adapter is
	 * first created.
	 */
	private int displayMode;
	private int loaderId = 0;
	/**
	 * Collects grid state, options, type and selection; when the fragment is restored, it is
	 * replaced by the incoming bundle so those keys carry forward.
	 */
	private Bundle savedState = new Bundle();

	/**
	 * No folder key is stored, so folderPath stays null and loadImages queries every image. The
	 * listener lives in a field, not in the arguments, so it is not restored when the system
	 * recreates the fragment.
	 */
	public static SingleGalleryFragment newInstance(MediaOptions options, SelectionListener listener) {
		Bundle args = new Bundle();
		args.putParcelable("extra_media_options", options);
		SingleGalleryFragment fragment = new SingleGalleryFragment();
		fragment.listener = listener;
		fragment.setArguments(args);
		return fragment;
	}

	public static SingleGalleryFragment newFolderInstance(MediaOptions options, String folder, int displayMode, SelectionListener listener) {
		Bundle args = new Bundle();
		args.putParcelable("extra_media_options", options);
		// The value "all" leaves the folder key out, which gives the same unfiltered behaviour as
		// newInstance.
		if (!"all".equals(folder))
			args.putString(selectFolderKey, folder);
		SingleGalleryFragment fragment = new SingleGalleryFragment();
		fragment.listener = listener;
		fragment.setArguments(args);
		fragment.displayMode = displayMode;
		return fragment;
	}

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		deliverCursor(loader, (Cursor) data);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		host = (MultiItemListener) activity;
	}

	public interface SelectionListener {
		void onSelectionChanged();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instanceCount++;
		// The folder loader and onDestroy use this id; the unfiltered loader uses id 0.
		loaderId = instanceCount;
		if (savedInstanceState != null) {
			options = savedInstanceState.getParcelable("extra_media_options");
			mediaType = savedInstanceState.getInt(mediaTypeKey);
			selectedItems = savedInstanceState.getParcelableArrayList(selectedListKey);
			savedState = savedInstanceState;
		} else {
			options = getArguments().getParcelable("extra_media_options");
			// Photos (1) are chosen when both kinds or photos are allowed, otherwise videos (2). A
			// non-empty preselected list then overrides this with its first item's type.
			if (options.canSelectBoth() || options.canSelectPhoto()) {
				mediaType = 1;
			} else {
				mediaType = 2;
			}
			selectedItems = options.getSelectedMediaList();
			if (selectedItems != null && selectedItems.size() > 0) {
				mediaType = selectedItems.get(0).getType();
			}
		}
		// Read from the arguments even on restore, because the framework keeps the arguments
		// bundle across recreation.
		folderPath = getArguments().getString(selectFolderKey);
		photoSize = getResources().getDimensionPixelSize(R.dimen.picker_photo_size);
		spacing = 0;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.pcp_fragment_gallery, container, false);
		this.initViews(view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// onCreateLoader uses this context, which is why loading waits until onStart.
		context = getContext();
		SingleGalleryActivity activity = (SingleGalleryActivity) context;
		maxSelection = activity.getMaxSelect();
		hideCheck = activity.isDrawFlow();
	}

	private void loadImages(boolean in) {
		if (folderPath != null) {
			String[] projection = {"_id", "_data"};
			// Quotes are doubled so a folder name cannot break the SQL selection.
			String escapedPath = folderPath.replace("'", "''");
			// For folderPath "/sdcard/DCIM", "/sdcard/DCIM/a.jpg" matches. "/sdcard/DCIM/x/b.jpg"
			// does not, because the second LIKE excludes anything with two more slash-separated
			// levels.
			startFilteredLoader(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, "_data LIKE '" + escapedPath + "%' AND _data NOT LIKE '" + escapedPath + "/%/%'", in);
		} else {
			String[] projection = {"_id"};
			startLoader(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, in);
		}
	}

	private void loadVideos(boolean in) {
		String[] projection = {"_id"};
		startLoader(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, in);
	}

	/**
	 * restartLoader discards the old loader and builds a new one from args. initLoader reuses an
	 * existing loader with the same id and ignores args.
	 */
	private void startLoader(Uri contentUri, String[] projection, boolean in) {
		Bundle args = new Bundle();
		args.putStringArray(projectExtraKey, projection);
		args.putString(uriExtraKey, contentUri.toString());
		if (in) {
			getLoaderManager().restartLoader(0, args, this);
		} else {
			getLoaderManager().initLoader(0, args, this);
		}
	}

	private void startFilteredLoader(Uri contentUri, String[] projection, String where, boolean in) {
		Bundle args = new Bundle();
		args.putStringArray(projectExtraKey, projection);
		args.putString(uriExtraKey, contentUri.toString());
		args.putString(whereExtraKey, where);
		if (in) {
			getLoaderManager().restartLoader(loaderId, args, this);
		} else {
			getLoaderManager().initLoader(loaderId, args, this);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (gridView != null)
			savedState.putParcelable(gridStateKey, gridView.onSaveInstanceState());
		savedState.putParcelable("extra_media_options", options);
		savedState.putInt(mediaTypeKey, mediaType);
		// selectedItems must be an ArrayList here, or the cast throws ClassCastException.
		savedState.putParcelableArrayList(selectedListKey, (ArrayList<? extends Parcelable>) selectedItems);
		outState.putAll(savedState);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		Uri contentUri = Uri.parse(args.getString(uriExtraKey));
		String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE, MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT};
		String selection = args.getString(whereExtraKey);
		selection = TextUtils.isEmpty(selection) ? " _data NOT LIKE '%.gif' " : selection + " AND _data NOT LIKE '%.gif' ";
		selection += "AND width > 300 AND width > 300";
		String sortOrder = MediaStore.Images.Media.DATE_ADDED + " DESC";
		return new SuppressExceptionCursorLoader(context, contentUri, projection, selection, null, sortOrder);
	}

	/**
	 * The first non-empty cursor creates the adapter; later cursors are swapped into the existing
	 * one. The selection and saved scroll position are reapplied each time.
	 */
	private void showCursor(Cursor cursor) {
		if (cursor != null && cursor.getCount() > 0) {
			this.showGrid();
			if (adapter == null) {
				adapter = new GalleryMediaAdapter(context, cursor, 0, mediaType, options);
				// When this value is 0, the global layout listener in initViews later replaces it
				// with the computed column count.
				adapter.setMaxSelection(displayMode);
			} else {
				adapter.setPickMode(mediaType);
				adapter.swapCursor(cursor);
			}
			if (gridView.getAdapter() == null) {
				gridView.setAdapter(adapter);
			}
			if (selectedItems != null) {
				adapter.setSelectedItems(selectedItems);
			}
			Parcelable gridState = savedState.getParcelable(gridStateKey);
			if (gridState != null) {
				gridView.onRestoreInstanceState(gridState);
			}
		} else {
			this.hideGrid();
		}
	}

	public void deliverCursor(Loader<Cursor> loader, Cursor cursor) {
		// A null or empty cursor is dropped, so the grid keeps whatever it showed before.
		if (cursor != null && cursor.getCount() != 0) {
			showCursor(cursor);
		}
	}

	@Override
	public void onLoaderReset(Loader loader) {
		if (adapter != null) {
			// Detaches the cursor the loader is about to close, so the adapter no longer reads
			// from it.
			adapter.swapCursor(null);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int pos, long id) {
		View layout_select = itemView.findViewById(R.id.layout_selected);
		Object item = parent.getAdapter().getItem(pos);
		if (item instanceof Cursor) {
			Uri uri;
			if (mediaType == 1) {
				uri = CursorUriUtil.getImageUri((Cursor) item);
			} else {
				Logger.log("Video");
				uri = CursorUriUtil.getVideoUri((Cursor) item);
			}
			MediaItem mediaItem = new MediaItem(mediaType, uri);
			adapter.addItem(mediaItem);
			if (SingleGalleryActivity.selectedUris.size() < maxSelection) {
				selectedItems.add(mediaItem);
				layout_select.setVisibility(View.VISIBLE);
			}
			// The selected marker stays hidden while the activity's bottom bar is hidden or the
			// activity is in its draw flow.
			if (SingleGalleryActivity.isBottomBarHidden() || hideCheck) {
				layout_select.setVisibility(View.GONE);
			}
			if (listener != null) {
				listener.onSelectionChanged();
			}
			if (GalleryMediaAdapter.loadedUris.contains(uri)) {
				Toast.makeText(context, getText(R.string.imgload_faile), Toast.LENGTH_SHORT).show();
				layout_select.setVisibility(View.GONE);
				return;
			}
			List<MediaItem> items = new ArrayList<>();
			items.add(mediaItem);
			host.onItemsSelected(items);
			items.clear();
			if (listener != null) {
				listener.onSelectionChanged();
			}
		}
	}

	public void toggleMediaType() {
		// Does nothing unless both kinds can be selected; otherwise it flips 1 and 2 and restarts
		// the matching loader.
		if (options.canSelectBoth()) {
			if (mediaType == 1) {
				mediaType = 2;
			} else {
				mediaType = 1;
			}
			switch (mediaType) {
			case 1:
				loadImages(true);
				break;
			case 2:
				loadVideos(true);
				break;
			}
		}
	}

	public List<MediaItem> getSelectedItems() {
		return selectedItems;
	}

	public boolean hasSelection() {
		return selectedItems != null && selectedItems.size() > 0;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (gridView != null) {
			// Saves the scroll state before the view is released, so showCursor can restore it
			// after the view is recreated.
			savedState.putParcelable(gridStateKey, gridView.onSaveInstanceState());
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

	private void initViews(View layout) {
		gridView = (GridView) layout.findViewById(R.id.grid);
		checkImage = (ImageView) layout.findViewById(R.id.checkImg);
		gridView.setOnItemClickListener(this);
		// Long-press shows a cover preview of the pressed item. The touch listener below hides it
		// when the finger lifts, and returns false so normal click and scroll handling still run.
		gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> parent, View itemView, int pos, long id) {
				Object item = parent.getAdapter().getItem(pos);
				if (item instanceof Cursor) {
					Uri uri;
					if (mediaType == 1) {
						uri = CursorUriUtil.getImageUri((Cursor) item);
					} else {
						Logger.log("Video");
						uri = CursorUriUtil.getVideoUri((Cursor) item);
					}
					((SingleGalleryActivity) getActivity()).showCover(true, uri);
				}
				return true;
			}
		});
		gridView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					((SingleGalleryActivity) getActivity()).showCover(false, null);
				}
				return false;
			}
		});
		// Runs on every layout pass but only acts while the adapter's value is still 0. For a
		// width of 1080, photoSize 300 and spacing 0, integer division gives 3 columns and
		// thumbnails of 360.
		gridView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			public void onGlobalLayout() {
				if (adapter != null && adapter.getMaxSelection() == 0) {
					int count = (int) Math.floor(gridView.getWidth() / (photoSize + spacing));
					if (count > 0) {
						int thumbnailSize = gridView.getWidth() / count - spacing;
						adapter.setMaxSelection(count);
						adapter.setThumbnailSize(thumbnailSize);
					}
				}
			}
		});
	}

	@Override
	public void onStart() {
		// The first start reuses any existing loader; later starts restart it so media changed
		// while stopped is reloaded.
		loadImages(!firstStart);
		firstStart = false;
		super.onStart();
	}

	@Override
	public void onStop() {
		// Adapter views are released only when ImageCacheManager does not report itself active.
		if (!ImageCacheManager.getInstance().isActive()) {
			this.pauseAdapter();
		}
		super.onStop();
	}

	@Override
	public void onDestroy() {
		getLoaderManager().destroyLoader(loaderId);
		super.onDestroy();
	}

	public void pauseAdapter() {
		if (adapter != null) {
			adapter.releaseViews();
		}
	}

	public void refreshAdapter() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
}
