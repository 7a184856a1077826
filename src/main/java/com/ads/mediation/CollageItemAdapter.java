/*
 * Binds an array of PickerItem objects to selectable picker cells inflated from one layout, each
 * cell tracked by a ViewHolder stored in its tag. getView sizes and styles a cell only when
 * inflating it. On every bind it then sets selection, the download overlays and the icon, which is
 * a solid color, a bitmap got at once, or one delivered later to a callback, optionally cut to a
 * circle by makeCircle. viewsByPosition maps positions to the cells last bound there, so
 * setSelectedPosition, showProgress, hideProgress and showDownloadError can change an on-screen
 * cell without a rebind. Bitmaps shown in cells are recycled when a cell is rebound, or all at
 * once by recycleBitmaps.
 */
package com.ads.mediation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.lib.view.image.BorderImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CollageItemAdapter extends ArrayAdapter<PickerItem> {
    /**
     * Row height in dp. Like the icon sizes, fixedWidth, fitWidth, scaleType, roundCorners and the
     * text settings, it is read only when a cell is inflated, so a later change reaches only cells
     * inflated after it.
     */
    private int itemHeightDp = 65;
    /**
     * Length of the constructor's array, or zero when that array is null.
     */
    int itemCount = 0;
    /**
     * Every holder ever created, kept so recycleBitmaps can reach the bitmaps of cells no longer
     * bound to any position.
     */
    private List<ViewHolder> holders = new ArrayList<CollageItemAdapter.ViewHolder>();
    private LayoutInflater inflater;
    private int iconHeight = 52, iconWidth = 52;
    /**
     * When true, selection shows the selectIcon overlay instead of drawing a border around the
     * icon.
     */
    private boolean selectIconOnly = false;
    private boolean roundCorners = false;
    /**
     * Set by setScaleType so a new icon gets scaleType only after an explicit call; otherwise the
     * icon keeps the scale type from its layout.
     */
    private boolean hasScaleType = false;
    private boolean fitWidth = false;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
    /**
     * Border width given to the selected cell's BorderImageView, read on each bind and on each
     * selection change.
     */
    float borderWidth;

    private Context context;
    /**
     * Message codes for downloadHandler; only MSG_DOWNLOAD_ERROR has a branch that does anything.
     */
    private static final int MSG_NONE = 0, MSG_DOWNLOAD_ERROR = 1;
    /**
     * Built with the no-argument Handler constructor, so messages run on the looper of the thread
     * that created the adapter. showDownloadError sends the position as msg.obj, which is parsed
     * back here from its string form.
     */
    private Handler downloadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_NONE) {
            } else if (msg.what == MSG_DOWNLOAD_ERROR) {
                // A position with no bound cell is ignored, and then no toast is shown either.
                View view = viewsByPosition.get(Integer.parseInt(msg.obj
                        .toString()));

                if (view != null) {
                    ViewHolder holder = (ViewHolder) view.getTag();

                    holder.progressBar.setVisibility(View.INVISIBLE);
                    holder.backgroundImage.setVisibility(View.VISIBLE);
                    holder.downloadImage.setVisibility(View.VISIBLE);

                    Toast.makeText(context, "Download failed!",
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
    };
    /**
     * Bitmap returned by getIconBitmap on the most recent asynchronous bind. A holder bitmap equal
     * to it is not recycled on rebind, and recycleBitmaps recycles it.
     */
    private Bitmap cachedBitmap;
    private int borderColor = Color.rgb(0, 235, 232);
    private int textPadding = 0;
    private int textColor = Color.BLACK;
    /**
     * A textHeight of zero or below, such as the default -1, leaves the layout's height. textWidth
     * and textHeight are in dp; textSize is in sp, the unit TextView.setTextSize uses.
     */
    private int textHeight = -1, textSize = 11, textWidth = 52;
    /**
     * When above zero, replaces the computed cell width, in dp; fitWidth may still widen the
     * result.
     */
    private int fixedWidth = 0;
    private String packageName;

    /**
     * Last view returned for each position. A view rebound to another position is dropped from
     * its old position's entry, so each view stands under one position only.
     */
    HashMap<Integer, View> viewsByPosition = new HashMap<Integer, View>();
    /**
     * Icon view and holder currently drawn as selected, so the next selection can clear them
     * without looking up the old position.
     */
    BorderImageView selectedView;
    ViewHolder selectedHolder;

    public float getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
    }

    public void setSelectIconOnly(boolean selectIconOnly) {
        this.selectIconOnly = selectIconOnly;
    }

    public boolean isSelectIconOnly() {
        return selectIconOnly;
    }

    public void setRoundCorners(boolean roundCorners) {
        this.roundCorners = roundCorners;
    }

    public boolean isRoundCorners() {
        return roundCorners;
    }

    public void setFitWidth(boolean fitWidth) {
        this.fitWidth = fitWidth;
    }

    public boolean isFitWidth() {
        return fitWidth;
    }

    public void setIconSize(int width, int height) {
        this.iconWidth = width;
        this.iconHeight = height;
    }

    public void setItemSize(int itemHeightDp, int width, int height) {
        this.itemHeightDp = itemHeightDp;
        this.iconWidth = width;
        this.iconHeight = height;
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        this.hasScaleType = true;
        this.scaleType = scaleType;
    }

    public void setFixedWidth(int width) {
        this.fixedWidth = width;
    }

    /**
     * The layout passed to super is the same one getView inflates itself, and the inflater comes
     * from the adapter's context.
     */
    public CollageItemAdapter(Context context, PickerItem[] objects) {
        super(context, R.layout.pcp_res_view_widget_selectitem, objects);

        if (objects != null)
            itemCount = objects.length;

        inflater = (LayoutInflater) this.getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        this.context = context;
        this.packageName = context.getApplicationInfo().packageName;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    public void setTextPadding(int value) {
        this.textPadding = value;
    }

    public void setTextWidth(int value) {
        this.textWidth = value;
    }

    public void setTextHeight(int value) {
        this.textHeight = value;
    }

    public void setTextSize(int value) {
        this.textSize = value;
    }

    /**
     * Binds position into a cell, inflating and sizing a new one only when convertView is null and
     * reusing its ViewHolder otherwise. The whole body runs in a try, so any exception is printed
     * and the view is returned as far as it got; that is null if no cell was passed in and
     * inflation failed.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            final PickerItem item = getItem(position);
            // The item gets the adapter's context before any icon or text is read from it.
            item.setContext(context);

            // Used only as a flag. It is non-null when the item's image needs no download, either
            // because the item is not an ImageBackground or because its image is already local,
            // and it decides whether the download and background overlays are hidden or shown
            // faded.
            Integer imageResourceId = null;

            if (!(item instanceof ImageBackground)
                    || ((ImageBackground) item).isImageResInLocal(getContext())) {
                imageResourceId = 1;
            }

            if (convertView == null) {
                convertView = inflater.inflate(
                        R.layout.pcp_res_view_widget_selectitem, parent, false);

                BorderImageView bImage = (BorderImageView) convertView
                        .findViewById(R.id.item_icon);
                // setFilletState is called only to turn rounded corners on; with false the view
                // keeps its default.
                if (roundCorners) {
                    bImage.setFilletState(roundCorners);
                }

                if (hasScaleType) {
                    bImage.setScaleType(scaleType);
                }

                // Cell height is itemHeightDp, and cell width is at least the icon width plus 8
                // dp. fixedWidth then replaces that width when set, and fitWidth widens it after
                // that. Example: an iconWidth of 52 gives a minimum of 60 dp.
                ViewGroup.LayoutParams params = convertView.getLayoutParams();

                if (params != null) {
                    params.height = DisplayUtil2.dpToPx(getContext(),
                            itemHeightDp);

                    if (DisplayUtil2.dpToPx(getContext(), iconWidth + 8) > params.width) {
                        params.width = DisplayUtil2.dpToPx(getContext(),
                                iconWidth + 8);
                    }

                    if (fixedWidth > 0) {
                        params.width = DisplayUtil2.dpToPx(getContext(),
                                fixedWidth);
                    }

                    if (fitWidth) {
                        // Screen width in pixels; the width counted up below starts from
                        // params.width, which is already in pixels.
                        float b = DisplayUtil2.getScreenWidthPx(context);

                        // widen the item until the screen shows a half item at the edge
                        int width = params.width;
                        // Counting up one pixel at a time, stops at the first width where the
                        // screen holds a whole number of cells plus 0.4 to 0.6 of one. Example: a
                        // 1080 px screen and a 150 px cell give 7.2 cells, so the loop climbs to
                        // 164 px, where 1080 / 164 is about 6.59.
                        while (true) {
                            float a = b / width;
                            double t = a - (int) a;
                            if (t > 0.4 && t < 0.6) {
                                params.width = width;
                                break;
                            } else {
                                width++;
                            }
                        }
                    }
                }

                // The icon, its frame and the select overlay are each sized to iconWidth by
                // iconHeight in dp, so the overlay covers exactly the icon.
                FrameLayout.LayoutParams fl = (android.widget.FrameLayout.LayoutParams) bImage.getLayoutParams();

                if (fl != null) {
                    fl.width = DisplayUtil2.dpToPx(getContext(), iconWidth);
                    fl.height = DisplayUtil2.dpToPx(getContext(), iconHeight);
                }

                FrameLayout.LayoutParams fl2 = (android.widget.FrameLayout.LayoutParams) ((FrameLayout) convertView
                        .findViewById(R.id.item_layout)).getLayoutParams();

                if (fl2 != null) {
                    fl2.width = DisplayUtil2.dpToPx(getContext(), iconWidth);
                    fl2.height = DisplayUtil2.dpToPx(getContext(), iconHeight);
                }

                ProgressBar progressBar = (ProgressBar) convertView
                        .findViewById(com.ixvedor.sight.R.id.progressBar);

                ImageView downloadImage = (ImageView) convertView
                        .findViewById(R.id.imageDownload);

                ImageView backgroundImage = (ImageView) convertView
                        .findViewById(R.id.imageBackGround);

                ImageView selectIcon = (ImageView) convertView
                        .findViewById(R.id.imgItemSelect);

                TextView text = (TextView) convertView
                        .findViewById(R.id.textView1);

                FrameLayout.LayoutParams fl3 = (android.widget.FrameLayout.LayoutParams) selectIcon.getLayoutParams();

                if (fl3 != null) {
                    fl3.width = DisplayUtil2.dpToPx(getContext(), iconWidth);
                    fl3.height = DisplayUtil2.dpToPx(getContext(), iconHeight);
                }

                // With text shown, the three icon layers get a 6 dp bottom margin. This is set
                // only at inflation, so a recycled cell keeps the margin of the item it was first
                // built for.
                if (item.getIsShowText()) {
                    fl.bottomMargin = DisplayUtil2.dpToPx(getContext(), 6.0f);
                    fl2.bottomMargin = DisplayUtil2.dpToPx(getContext(), 6.0f);
                    fl3.bottomMargin = DisplayUtil2.dpToPx(getContext(), 6.0f);
                }

                text.setTextColor(textColor);
                text.setWidth(DisplayUtil2.dpToPx(getContext(), textWidth));

                text.setTextSize(textSize);

                if (textHeight > 0) {
                    text.setHeight(DisplayUtil2.dpToPx(getContext(),
                            textHeight));
                }

                if (item.getIsShowText()) {
                    text.setVisibility(View.VISIBLE);
                }
                else {
                    text.setVisibility(View.INVISIBLE);
                }

                // The icon's tag holds the bound item; the asynchronous callback compares against
                // it to spot a cell that has since been rebound.
                bImage.setTag(item);

                ViewHolder holder = new ViewHolder();
                holder.borderImage = bImage;
                holder.progressBar = progressBar;
                holder.downloadImage = downloadImage;
                holder.backgroundImage = backgroundImage;
                holder.selectIcon = selectIcon;
                holder.titleText = text;

                // Selection is applied here and again after this branch, and the second pass also
                // clears it for unselected positions. Selecting also records the cell in
                // selectedView and selectedHolder for setSelectedPosition.
                if (selectedPosition == position) {
                    selectedView = holder.borderImage;
                    selectedHolder = holder;

                    if (selectIconOnly) {
                        holder.selectIcon.setVisibility(View.VISIBLE);
                    } else {
                        bImage.setBorderColor(borderColor);
                        bImage.setShowBorder(true);
                        holder.borderImage.setBorderWidth(borderWidth);
                        bImage.invalidate();
                    }
                }


                if (imageResourceId != null) {
                    downloadImage.setVisibility(View.INVISIBLE);
                    holder.backgroundImage.setVisibility(View.INVISIBLE);

                    animateAlpha(downloadImage, 0);
                    animateAlpha(backgroundImage, 0);
                } else {
                    downloadImage.setVisibility(View.VISIBLE);
                    holder.backgroundImage.setVisibility(View.VISIBLE);

                    animateAlpha(downloadImage, 0.5f);
                    animateAlpha(backgroundImage, 0.2f);
                }

                // The holder goes into the cell's tag for reuse and into holders for
                // recycleBitmaps.
                convertView.setTag(holder);

                holders.add(holder);
            }

            // From here on the code runs for new and recycled cells alike.
            final ViewHolder holder = (ViewHolder) convertView.getTag();
            // Retagging with the current item makes any callback still pending for an earlier item
            // return without drawing.
            holder.borderImage.setTag(item);

            // An unselected position clears only the mark of the mode in use: icon-only mode hides
            // the overlay, and border mode hides the border.
            if (selectedPosition == position) {
                selectedView = holder.borderImage;
                selectedHolder = holder;
                if (selectIconOnly) {
                    holder.selectIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.borderImage.setBorderColor(borderColor);
                    holder.borderImage.setShowBorder(true);
                    holder.borderImage.setBorderWidth(borderWidth);
                }
            } else {
                if (selectIconOnly) {
                    holder.selectIcon.setVisibility(View.INVISIBLE);
                } else {
                    holder.borderImage.setShowBorder(false);
                }
            }

            // The image is cleared before the old bitmap is recycled, so the view never draws a
            // recycled bitmap.
            holder.borderImage.setImageBitmap(null);

            // A holder bitmap equal to cachedBitmap is left for recycleBitmaps.
            if (holder.bitmap != cachedBitmap) {
                if (holder.bitmap != null && !holder.bitmap.isRecycled()) {
                    holder.bitmap.recycle();
                }
            }

            holder.bitmap = null;

            // Overlay visibility is reset on each bind because a recycled cell may still show
            // another item's download state.
            if (holder.downloadImage != null) {
                if (imageResourceId != null) {
                    holder.downloadImage.setVisibility(View.INVISIBLE);
                    holder.backgroundImage.setVisibility(View.INVISIBLE);
                } else {
                    holder.downloadImage.setVisibility(View.VISIBLE);
                    holder.backgroundImage.setVisibility(View.VISIBLE);
                }
            }

            // Color items show getColor2 as the icon background and keep no bitmap; their title
            // text is not touched in this branch.
            if (item instanceof ColorHolder) {
                holder.borderImage.setBackgroundColor(((ColorHolder) item)
                        .getColor2());
                holder.bitmap = null;
            } else {
                final Bitmap currentBitmap = holder.bitmap;

                final Bitmap newBitmap = item.getIconBitmap();

                if (currentBitmap != cachedBitmap) {
                    if (currentBitmap != null && !currentBitmap.isRecycled()) {
                        holder.borderImage.setImageBitmap(null);
                        currentBitmap.recycle();
                    }
                }

                if (item.getIsShowText()) {
                    // A text color of zero keeps the TextView's current color.
                    if (item.getTextColor() != 0) {
                        holder.titleText.setTextColor(item.getTextColor());
                    }

                    holder.titleText.setText(item.getShowText());
                } else {
                    holder.titleText.setText("");
                }

                // For asynchronous icons, the synchronous result is only recorded in cachedBitmap
                // and is not shown. The cell stays empty until the callback delivers a non-null
                // bitmap, and a null result leaves it empty.
                if (item.getAsyncIcon()) {
                    cachedBitmap = newBitmap;

                    item.getAsyncIconBitmap(new BitmapCallback2() {

                        @Override
                        public void onBitmapLoaded(Bitmap bitmap) {
                            // The cell was rebound to another item meanwhile.
                            if (holder.borderImage.getTag() != item) {
                                return;
                            }
                            if (bitmap != null) {
                                // The circle copy replaces the loaded bitmap, which is then
                                // recycled; if makeCircle returns null, the square bitmap is shown
                                // instead.
                                if (item.isCircle()) {
                                    Bitmap b = makeCircle(bitmap);
                                    if (b != null && !b.isRecycled()) {
                                        if (bitmap != null
                                                && !bitmap.isRecycled()) {
                                            bitmap.recycle();
                                        }
                                        bitmap = b;
                                    }
                                }

                                holder.borderImage.setImageBitmap(bitmap);
                                holder.bitmap = bitmap;
                            }
                        }
                    });
                } else {
                    // A circular item shows a circle copy and its source is recycled. Otherwise,
                    // or when makeCircle fails, the bitmap from getIconBitmap is shown as it is.
                    if (item.isCircle()) {
                        Bitmap b = makeCircle(newBitmap);
                        if (b != null && !b.isRecycled()) {
                            if (newBitmap != null && !newBitmap.isRecycled()) {
                                newBitmap.recycle();
                            }

                            holder.borderImage.setImageBitmap(b);
                            holder.bitmap = b;
                        }
                    }

                    // keep the circle bitmap when one was made
                    if (holder.bitmap == null) {
                        holder.borderImage.setImageBitmap(newBitmap);
                        holder.bitmap = newBitmap;
                    }
                }
            }

            // Alpha 0 hides the overlays when no download is needed; otherwise 0.5 and 0.2 show
            // them dimmed.
            if (imageResourceId != null) {
                animateAlpha(holder.downloadImage, 0);
                animateAlpha(holder.backgroundImage, 0);
            } else {
                animateAlpha(holder.downloadImage, 0.5f);
                animateAlpha(holder.backgroundImage, 0.2f);
            }

            // Removing by value drops the cell's old position before the new one is added, which
            // keeps the one-position rule of viewsByPosition. values().remove drops a single
            // match, which is enough because there is at most one.
            viewsByPosition.values().remove(convertView);
            viewsByPosition.put(position, convertView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    public void setBorderColor(int color) {
        this.borderColor = color;
    }

    public int getBorderColor() {
        return this.borderColor;
    }

    /**
     * Returns a new ARGB_8888 bitmap of the source's size, with the source kept only inside an
     * oval inset 10 px on each side, plus a 3 px white ring. It returns null for a null or
     * recycled source or on any exception. The source is not recycled here; the caller does that.
     */
    private Bitmap makeCircle(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }

        Bitmap output = null;

        try {
            Bitmap circle = Bitmap.createBitmap(bitmap.getWidth(),
                    bitmap.getHeight(), Bitmap.Config.ARGB_8888);

            Canvas canvas;
            // If a Canvas cannot wrap the new bitmap, a mutable ARGB_8888 copy of the source is
            // drawn on instead.
            try {
                canvas = new Canvas(circle);
            } catch (Exception e) {
                e.printStackTrace();

                if (circle != null && !circle.isRecycled()) {
                    circle.recycle();
                }

                circle = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                canvas = new Canvas(circle);
            }

            final Rect rect = new Rect(0, 0, bitmap.getWidth(),
                    bitmap.getHeight());
            final Paint paint = new Paint();
            paint.setAntiAlias(true);
            canvas.drawARGB(0, 255, 255, 255);
            paint.setColor(0xff424242);

            // The filled oval acts as the mask: with SRC_IN, the next drawBitmap keeps source
            // pixels only where the oval was drawn, leaving the corners transparent. For a 100 by
            // 100 source, the oval spans 10 to 90 on both axes.
            RectF rectF = new RectF(10, 10, bitmap.getWidth() - 10,
                    bitmap.getHeight() - 10);
            canvas.drawArc(rectF, 0, 360, true, paint);

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

            canvas.drawBitmap(bitmap, rect, rect, paint);

            Paint paint1 = new Paint();
            paint1.setAntiAlias(true);
            paint1.setStrokeWidth(3);
            paint1.setStyle(Paint.Style.STROKE);
            paint1.setColor(0xffffffff);

            // The ring's centre uses half the width on both axes, so it is centred only on a
            // square source. For a source 100 px wide, it sits at (50, 50) with radius 45.
            float a = (float) bitmap.getWidth() / 2;

            canvas.drawCircle(a, a, a - 5, paint1);

            output = circle;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return output;
    }

    /**
     * A value of -1 means nothing is selected. getView reads this on every bind, so a position
     * selected while its cell is off screen shows as selected when it is next bound.
     */
    public int selectedPosition = -1;

    /**
     * Besides storing the position, updates the on-screen cell at once when viewsByPosition has
     * one: the previous selectedView loses its border or overlay, and the new cell gains it. With
     * no cell for the position, the old selection stays drawn until its cell is rebound.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;

        View view = viewsByPosition.get(position);
        if (view != null) {
            ViewHolder holder = (ViewHolder) view.getTag();

            BorderImageView img = holder.borderImage;

            if (img != selectedView) {
                if (selectedView != null) {
                    if (!selectIconOnly) {
                        selectedView.setShowBorder(false);
                        selectedView.invalidate();
                    } else {
                        if (selectedHolder != null)
                            selectedHolder.selectIcon
                                    .setVisibility(View.INVISIBLE);
                    }
                }

                selectedView = img;
                selectedHolder = holder;
            }

            if (selectedView != null) {
                // The border color is set in both modes, though only border mode turns the border
                // on.
                selectedView.setBorderColor(borderColor);

                if (!selectIconOnly) {
                    selectedView.setShowBorder(true);
                    holder.borderImage.setBorderWidth(borderWidth);
                    selectedView.invalidate();
                } else {
                    if (selectedHolder != null)
                        selectedHolder.selectIcon.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Shows the spinner over an on-screen cell; positions without a bound cell are ignored. The
     * download icon is hidden, and the background is made visible but left at alpha 0 through
     * animateAlpha.
     */
    public void showProgress(int position) {
        View view = viewsByPosition.get(position);
        if (view == null)
            return;

        ViewHolder holder = (ViewHolder) view.getTag();
        holder.progressBar.setVisibility(View.VISIBLE);

        View image = holder.downloadImage;

        if (image != null) {
            image.setVisibility(View.INVISIBLE);
            holder.backgroundImage.setVisibility(View.VISIBLE);

            animateAlpha(image, 0);
            animateAlpha(holder.backgroundImage, 0);
        }
    }

    /**
     * Hides the spinner and the background but leaves the download icon as it is.
     */
    public void hideProgress(int position) {
        View view = viewsByPosition.get(position);
        if (view == null)
            return;

        ViewHolder holder = (ViewHolder) view.getTag();
        holder.progressBar.setVisibility(View.INVISIBLE);
        holder.backgroundImage.setVisibility(View.INVISIBLE);
    }

    /**
     * Posts instead of changing views directly, so the change runs on downloadHandler's thread
     * whichever thread calls this. If the position still has a cell, that run hides the spinner,
     * shows the overlays and raises a toast.
     */
    public void showDownloadError(int position) {
        downloadHandler.obtainMessage(MSG_DOWNLOAD_ERROR, position)
                .sendToTarget();
    }

    /**
     * Recycles cachedBitmap and the bitmap of every holder ever created, clearing each icon first;
     * the cells then show no icon until they are rebound.
     */
    public void recycleBitmaps() {

        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            cachedBitmap.recycle();
        }

        for (int i = 0; i < holders.size(); i++) {
            ViewHolder holder = holders.get(i);

            holder.borderImage.setImageBitmap(null);

            if (holder.bitmap != null && !holder.bitmap.isRecycled()) {
                holder.bitmap.recycle();
            }

            holder.bitmap = null;
        }
    }

    /**
     * Views of one cell plus the bitmap its icon currently shows, which getView recycles when the
     * cell is rebound.
     */
    class ViewHolder {
        public BorderImageView borderImage;
        public ImageView unusedImage, downloadImage, backgroundImage, selectIcon;
        public ProgressBar progressBar;
        public Bitmap bitmap;
        public TextView titleText;

        /**
         * Holders are created only inside this adapter.
         */
        private ViewHolder() {
        }
    }

    /**
     * A zero-length AlphaAnimation with fillAfter leaves the view drawn at the given alpha until
     * another animation starts on it; the view's own alpha property is not changed.
     */
    private void animateAlpha(View view, float alpha) {
        Animation anim = new AlphaAnimation(alpha, alpha);
        anim.setDuration(0);
        anim.setFillAfter(true);
        view.startAnimation(anim);
    }
}
