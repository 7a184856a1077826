/*
 * Manages an online sticker group's files on disk: it downloads the group's archive into its cache
 * folder, extracts it into a data subfolder, and checks how far that has got. downloadZip must
 * finish before unzip, because unzip reports an error when the archive is absent. Both report
 * through an AdCallback that may be null. A failed extraction removes both the partial folder and
 * the archive, which returns the group to the not-downloaded state.
 */
package com.ads.mediation;

import android.util.Log;

import com.simplehttp.CachePolicy;
import com.simplehttp.DownloadProgress;
import com.simplehttp.FileDownloadCallback;
import com.simplehttp.HttpGetRequest;
import com.simplehttp.HttpRequests;
import com.simplehttp.HttpResponse;

import java.io.File;

public class StickerFiles {
    public static final String DATA_FOLDER_NAME = "data";
    public static final String ZIP_FILE_NAME = "data.zip";
    public static final String PNG_SUFFIX = ".png";
    public static final String DATA_SUFFIX = ".data";

    /**
     * The archive counts as downloaded only when its byte length equals the size the group
     * advertises, so a partial file, e.g. 4000 of 5000 bytes, still reads as not downloaded.
     */
    public static boolean isZipDownloaded(StickerGroup group){
        return group != null && new File(group.getCache(), ZIP_FILE_NAME).exists() && new File(group.getCache(), ZIP_FILE_NAME).length() == group.getData_size();
    }

    /**
     * Checks only that the data folder exists, not what it contains; unzip deletes the folder on
     * failure so a half-extracted one does not linger.
     */
    public static boolean isDataExtracted(StickerGroup group){
        return group != null && new File(group.getCache(), DATA_FOLDER_NAME).exists();
    }
    /**
     * Walks the tree depth first and logs each entry while looping over its parent, so plain files
     * are logged twice: once in the loop and once at the leaf.
     */
    public static void logFiles(File dir){

        if(dir.isDirectory()){
            for(File file : dir.listFiles()){
                Log.i("downloadProgress", "downloadRes: "+file);
                logFiles(file);
            }
        }else {
            Log.i("listFile", "listFile: "+dir);
        }
    }
    public static void downloadZip(StickerGroup starStickerGroupRes, AdCallback callback){
        // A null group is reported through the callback rather than thrown.
        if(starStickerGroupRes == null){
            if(callback != null){
                callback.onError(new Error("starStickerGroupRes == null"));
            }
            return;
        }
        File cacheDir = new File(starStickerGroupRes.getCache());
        // The download target folder has to exist before the file callback writes into it.
        if(!cacheDir.exists()){
            cacheDir.mkdirs();
        }
        logFiles(cacheDir.getParentFile());

        HttpGetRequest request = HttpRequests.get(starStickerGroupRes.getData_zip());
        request = (HttpGetRequest) request.cacheMode(CachePolicy.NO_CACHE);
        request.execute(new FileDownloadCallback(starStickerGroupRes.getCache(), ZIP_FILE_NAME) {
            @Override
            public void onSuccess(HttpResponse<File> response) {
                if(callback != null)
                    callback.onLoaded();

            }

            @Override
            public void onCacheSuccess(HttpResponse<File> response) {
                super.onCacheSuccess(response);
                if(callback != null)
                    callback.onLoaded();
            }

            @Override
            public void onDownloadProgress(DownloadProgress progress) {
                super.onDownloadProgress(progress);
                // The fraction becomes a whole percentage by truncation, e.g. 0.456 becomes 45.
                if(callback != null)
                    callback.onProgress((int) (progress.fraction * 100));
                Log.i("downloadProgress", "downloadProgress: "+progress.currentSize);
            }

            @Override
            public void onError(HttpResponse<File> response) {
                super.onError(response);
                if(callback != null)
                    callback.onError(new Error(response.getError()));

            }
        });
    }

    /**
     * Children are deleted first because a directory must be empty before it can be deleted;
     * listFiles returns null for a plain file, which ends the recursion.
     */
    private static void deleteRecursively(File file){
        File[] children = file.listFiles();
        if(children != null){
            for(File child : children){
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    public static void unzip(StickerGroup starStickerGroupRes, AdCallback callback){
        // Unlike downloadZip, a null group returns here without notifying the callback.
        if(starStickerGroupRes == null){
            return;
        }
        File zipFile = new File(starStickerGroupRes.getCache(), ZIP_FILE_NAME);
        File dataDir = new File(starStickerGroupRes.getCache(), DATA_FOLDER_NAME);
        if(zipFile.exists()){
            ZipUtils.unzip(
                    zipFile.getAbsolutePath(),
                    dataDir.getAbsolutePath(),
                    new UnzipListener() {
                        @Override
                        public void onFinished(boolean result) {
                            // Removing both outputs makes isDataExtracted and isZipDownloaded
                            // false, so the next attempt starts again from the download.
                            if(!result){
                                deleteRecursively(dataDir);
                                zipFile.delete();
                            }
                            if(callback != null){
                                if(result){
                                    callback.onLoaded();
                                }else {
                                    callback.onError(new Error(zipFile + "unzip failed"));
                                }
                            }
                        }

                        @Override
                        public void onProgress(int progress) {

                        }

                        @Override
                        public void onStart() {

                        }
                    }
            );
        }else if(callback != null){
            callback.onError(new Error(zipFile + "don`t exit"));
        }
    }
}
