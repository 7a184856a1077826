package grid.photocollage.piceditor.pro.collagemaker.mediapicker;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * What a gallery page may pick: photos and/or videos, one or many of each, and the items already
 * selected. Built with {@link Builder}; travels in fragment arguments as a Parcelable.
 */
public class MediaOptions implements Parcelable {
    private boolean photos = true;
    private boolean videos = true;
    private boolean multiplePhotos;
    private boolean multipleVideos;
    private ArrayList<MediaItem> selectedMedia = new ArrayList<MediaItem>();

    private MediaOptions() {
    }

    public boolean canSelectPhoto() {
        return photos;
    }

    public boolean canSelectBoth() {
        return photos && videos;
    }

    public boolean canSelectMultiplePhoto() {
        return multiplePhotos;
    }

    public boolean canSelectMultipleVideo() {
        return multipleVideos;
    }

    /**
     * The live list: the gallery adds its picks to it.
     */
    public List<MediaItem> getSelectedMediaList() {
        return selectedMedia;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) ((photos ? 1 : 0) | (videos ? 2 : 0) | (multiplePhotos ? 4 : 0) | (multipleVideos ? 8 : 0)));
        dest.writeTypedList(selectedMedia);
    }

    public static final Creator<MediaOptions> CREATOR = new Creator<MediaOptions>() {
        @Override
        public MediaOptions createFromParcel(Parcel in) {
            MediaOptions options = new MediaOptions();
            int bits = in.readByte();
            options.photos = (bits & 1) != 0;
            options.videos = (bits & 2) != 0;
            options.multiplePhotos = (bits & 4) != 0;
            options.multipleVideos = (bits & 8) != 0;
            in.readTypedList(options.selectedMedia, MediaItem.CREATOR);
            return options;
        }

        @Override
        public MediaOptions[] newArray(int size) {
            return new MediaOptions[size];
        }
    };

    /**
     * Starts with photos and videos both allowed, one at a time.
     */
    public static class Builder {
        private final MediaOptions options = new MediaOptions();
        private List<Uri> selectedUris;

        public Builder setMultiplePhotos(boolean multiple) {
            options.multiplePhotos = multiple;
            return this;
        }

        public Builder setMultipleVideos(boolean multiple) {
            options.multipleVideos = multiple;
            return this;
        }

        public Builder selectPhotos() {
            options.photos = true;
            options.videos = false;
            return this;
        }

        /**
         * Uris already picked; they become items of the type the options pick (video only when
         * photos are not allowed).
         */
        public Builder setSelectedMedia(List<Uri> uris) {
            selectedUris = uris;
            return this;
        }

        public MediaOptions build() {
            options.selectedMedia.clear();
            if (selectedUris != null) {
                int type = options.photos ? 1 : 2;
                for (Uri uri : selectedUris) {
                    options.selectedMedia.add(new MediaItem(type, uri));
                }
            }
            return options;
        }
    }
}
