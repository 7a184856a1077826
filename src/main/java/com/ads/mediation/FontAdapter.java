/*
 * Backs a grid of font choices for a TextFixedView, one cell per entry in the typeface list from
 * InstaTextView, where a null entry marks a font not yet loaded. getView binds each cell through a
 * cached FontHolder. The first cell shows the app name in the first typeface; the others show an
 * icon from FontList with either a download button or a tap target. Tapping a loaded font, or
 * finishing a download, sets the typeface and padding on the text view and calls
 * setSelectedPosition, which rebinds all cells so the done marker follows the selection.
 * setTextView must be called before any cell is tapped.
 */
package com.ads.mediation;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.lib.instatextview.edit.TextFixedView;
import grid.photocollage.piceditor.pro.collagemaker.lib.instatextview.textview.InstaTextView;

import java.util.List;

public class FontAdapter extends BaseAdapter {
    /**
     * Static, so the last selection outlives this adapter instance; only setSelectedPosition
     * writes it.
     */
    public static int lastSelectedPosition;
    /**
     * One flag for the whole adapter: cleared when each download request starts and set by that
     * request's onCancelled, after which its onSuccess does nothing.
     */
    private boolean cancelled = false;
    private Context context;
    private final FontList fontList;
    private List<Typeface> typefaces;
    private int selectedPosition = 0;
    private TextFixedView textView;
    private String appName;

    public FontAdapter(Context mContext) {
        this.context = mContext;
        typefaces = InstaTextView.getTfList();
        appName = AppNames.getAppNameForPackage(mContext.getPackageName());
        // Picks which FontList supplies icons and download details, by comparing the display name
        // looked up from the package name.
        if (appName.equals("Collage Maker")) {
            fontList = new FontList("collage");
        } else
            fontList = new FontList();
    }

    @Override
    public int getCount() {
        // The count follows the typeface list, and getView calls fontList.getFont for every index
        // from 1 up to this count minus one.
        return typefaces.size();
    }

    @Override
    public Object getItem(int position) {
        // Items are identified by position only; the typeface itself is read from the list when a
        // cell is bound or clicked.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv;
        FrameLayout dowload;
        FrameLayout done;
        RelativeLayout relativeLayout;
        ImageView img;
        // New cells are inflated once and their child views cached in a FontHolder tag. Recycled
        // cells reuse them, so every visibility and tag set below is reset on each bind.
        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.pcp_text_font_item_view, null);
            img = (ImageView) convertView.findViewById(R.id.font_name1);
            relativeLayout = (RelativeLayout) convertView.findViewById(R.id.relative_img);
            tv = (TextView) convertView.findViewById(R.id.font_name2);
            dowload = (FrameLayout) convertView.findViewById(R.id.down_font);
            done = (FrameLayout) convertView.findViewById(R.id.done);
            FontAdapter.FontHolder holder = new FontAdapter.FontHolder();
            holder.fontImage = img;
            holder.downloadView = dowload;
            holder.nameView = tv;
            holder.doneView = done;
            holder.imageContainer = relativeLayout;
            convertView.setTag(holder);
        } else {
            FontAdapter.FontHolder holder = (FontAdapter.FontHolder) convertView.getTag();
            img = holder.fontImage;
            tv = holder.nameView;
            dowload = holder.downloadView;
            done = holder.doneView;
            relativeLayout = holder.imageContainer;
        }
        // Final copies so the download callbacks, which run later, can reach this cell's views.
        final View view = relativeLayout;
        final FrameLayout downloadLayout = dowload;
        final FrameLayout doneLayout = done;
        ViewSizeUtils.fitItem(view, context);
        // Position 0 gets a text label instead of an icon and no download button; the label's tag
        // carries the position for FontClickListener.
        if (position == 0) {
            // The first entry shows the app name in the default typeface
            img.setVisibility(View.GONE);
            dowload.setVisibility(View.GONE);
            tv.setVisibility(View.VISIBLE);
            tv.setText(AppNames.getAppNameForPackage(context.getPackageName()));
            tv.setTypeface(typefaces.get(position));
            tv.setOnClickListener(new FontAdapter.FontClickListener());
            tv.setTag(Integer.valueOf(position));
        } else if (typefaces.size() > position) {
            img.setVisibility(View.VISIBLE);
            tv.setVisibility(View.GONE);
            // The icon bitmap is loaded from resources on every bind of the cell.
            img.setImageBitmap(BitmapUtils.loadBitmap(context.getResources(), fontList.getFont(position).getIconPath()));
            doneLayout.setVisibility(View.GONE);
            // A null slot means the font is not loaded, so the download button shows; both
            // branches tag the image and container with the position.
            if (typefaces.get(position) == null) {
                // Typeface not loaded yet, offer the download button
                dowload.setVisibility(View.VISIBLE);
                img.setTag(Integer.valueOf(position));
                relativeLayout.setTag(Integer.valueOf(position));
            } else {
                dowload.setVisibility(View.GONE);
                img.setTag(Integer.valueOf(position));
                relativeLayout.setTag(Integer.valueOf(position));
            }
            doneLayout.setTag(Integer.valueOf(position));
            // Index this button downloads and applies; the callbacks use it rather than whatever
            // the cell is bound to when they run.
            final int u = position;
            dowload.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // With both switches off, the manager is reset and the user gets the network
                    // message instead of a download.
                    if (!ResourceManager.fontsEnabled && !ResourceManager.downloadEnabled) {
                        ResourceManager.reset();
                        Toast.makeText(context, context.getText(R.string.check_net), Toast.LENGTH_SHORT).show();
                    } else {
                        cancelled = false;
                        // The listener is set on the instance from getInstance just before asking
                        // it to download this font's URL and file name; the typeface list and
                        // index go along with them.
                        ResourceManager.getInstance(context)
                                .setListener(new DownloadListener() {
                                    @Override
                                    public void onSuccess() {
                                        if (!cancelled) {
                                            downloadLayout.setVisibility(View.GONE);
                                            // The slot is re-read from the list on completion; the
                                            // typeface is applied and selected only if it is now
                                            // filled.
                                            if (InstaTextView.getTfList().get(u) != null) {
                                                textView.setTextTypeface(InstaTextView.getTfList().get(u));
                                                textView.getTextDrawer().setPadding(u);
                                                setSelectedPosition(u);
                                                // setSelectedPosition has just set selectedPosition
                                                // to u, so the done marker is shown; its
                                                // notifyDataSetChanged also rebinds every cell.
                                                if (selectedPosition == u)
                                                    doneLayout.setVisibility(View.VISIBLE);
                                                else
                                                    doneLayout.setVisibility(View.GONE);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure() {
                                        // A failure only shows the network message; the download
                                        // button stays visible for another try.
                                        Toast.makeText(context, context.getText(R.string.check_net), Toast.LENGTH_SHORT).show();

                                    }

                                    @Override
                                    public void onProgress(int mPro, int maxPro) {

                                    }

                                    @Override
                                    public void onCancelled() {
                                        cancelled = true;
                                    }
                                })
                                .downloadFontsIfEnabled(fontList.getFont(position).getDownloadUrl(), fontList.getFont(position).getFileName(), typefaces, u);

                    }
                }

            });

            // The container, tagged with the position above, selects the font through
            // FontClickListener.
            relativeLayout.setOnClickListener(new FontClickListener());
        }
        // Runs for every position, so a recycled cell never keeps a stale done marker.
        if (selectedPosition == position)
            done.setVisibility(View.VISIBLE);
        else
            done.setVisibility(View.GONE);

        return convertView;
    }

    public void setSelectedPosition(int selectedPosition) {
        // notifyDataSetChanged makes every visible cell run getView again, moving the done marker
        // to the new position.
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
        lastSelectedPosition = this.selectedPosition;
    }

    public void setTextView(TextFixedView textView) {
        this.textView = textView;
    }

    static class FontHolder {
        public FrameLayout downloadView;
        public TextView nameView;
        public FrameLayout doneView;
        public RelativeLayout imageContainer;
        public ImageView fontImage;

        private FontHolder() {}
    }

    class FontClickListener implements View.OnClickListener {

        private FontClickListener() {}

        @Override
        public void onClick(View v) {

            // The clicked view's Integer tag, set in getView, is both the index into the typeface
            // list and the value passed to setPadding.
            int fontNum = (Integer) v.getTag();
            textView.setTextTypeface(InstaTextView.getTfList().get(fontNum));
            textView.getTextDrawer().setPadding(fontNum);
            setSelectedPosition(fontNum);
        }

    }

}
