/*
 * Downloads fonts, frame, background and sticker packs, banners and JSON files into app or
 * external storage, unpacks the zip archives and reports through one DownloadListener. Each public
 * wrapper first creates the target folders with mkdir. Then, only when downloadEnabled is true, it
 * starts a FileDownloader task. That task's callbacks drive the listener and, for fonts and
 * frames, a modal dialog. Static path helpers rebuild the same layout, storageRoot plus
 * /photocollage/ plus a hidden kind folder plus the code, so readers find what the downloads
 * wrote. Set dialogContext and a listener before any download, since most callbacks call the
 * listener without a null check.
 */
package com.ads.mediation;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import grid.photocollage.piceditor.pro.collagemaker.R;

import java.io.File;
import java.util.List;

public class ResourceManager {
    /**
     * Reassigned by every getInstance call and read only by setListener.
     */
    private static ResourceManager instance;

    private BackgroundUrls backgroundUrls;
    private StickerUrls stickerUrls;
    private FramerUrlMap framerUrls;

    /**
     * Target of every download and dialog callback; it is per instance, while the dialog and both
     * contexts are static.
     */
    public DownloadListener listener;

    /**
     * Stores context in the static appContext, so constructing any instance changes the context
     * every instance uses for FileDownloader.init and the font folder.
     */
    public ResourceManager(Context context) {
        appContext = context;
    }

    /**
     * Builds a new object on every call and replaces the stored instance, so two calls return
     * different objects, each with its own listener field.
     */
    public static ResourceManager getInstance(Context context) {
        instance = new ResourceManager(context);
        return instance;
    }

    /**
     * Read once when the class is initialised and used by the static path helpers and the JSON
     * methods; most create and download methods query Environment afresh instead.
     */
    public static String storageRoot = Environment.getExternalStorageDirectory().getPath();
    public static boolean fontsEnabled = true;
    public static boolean framesEnabled = true;
    /**
     * Gate read by downloadFontsIfEnabled, downloadFrame, downloadBackground, downloadSticker,
     * downloadBanner and downloadJson; when false, all but the font wrapper still create folders,
     * but no task starts and the listener hears nothing.
     */
    public static boolean downloadEnabled = true;
    public static boolean backgroundsEnabled = true;
    public static boolean useLocalCache = false;
    /**
     * showDownloadDialog builds and inflates from this context, not appContext; if it is null, the
     * builder or inflater throws and the catch there skips the dialog.
     */
    public static Context dialogContext;

    public static Context appContext;
    /**
     * Static, so only the most recently shown dialog can be dismissed; showing a second one drops
     * the reference to the first.
     */
    private static Dialog downloadDialog;
    /**
     * 新版文本字体路径
     */
    public static final String textFontsDir = "/text_fonts/";
    /**
     * Every folder constant begins and ends with a slash, so joining two gives a doubled slash
     * such as /photocollage//.framer/; java.io.File collapses it, but strings returned by the path
     * helpers keep it.
     */
    public static final String backgroundDir = "/background/";
    public static final String background2Dir = "/background_2/";
    public static final String hiddenBackgroundDir = "/.newbackgroud/";
    public static final String stickersDir = "/stickers/";
    public static final String bgSticker2Dir = "/bg_sticker_2/";
    public static final String bgStickerDir = "/bg_sticker/";
    public static final String framerDir = "/framer/";

    public static final String stickerBgTestDir = "/sticker_bg_test/";
    public static final String stickerBgDir = "/sticker_bg/";

    public static final String newFramerDir = "/newFramer_2/";
    public static final String jsonDir = "/json_19_3/";
    /**
     * Prefix of every download URL; each download appends a folder constant and the code, e.g.
     * sticker code "cat" is fetched from baseUrl + /stickers/ + cat.zip.
     */
    public static final String baseUrl = "http://downloads.example/";
    public static final String testDir = "/test/";
    public static final String hiddenFramerDir = "/.framer/";
    public static final String hiddenJsonDir = "/.json/";
    public static final String hiddenStickersDir = "/.stickers/";

    public static final String hiddenShoppingDir = "/.shopping/";
    public static final String hiddenTestDir = "/.test/";
    public static final String shoppingKey = "shopping";

    public static final String photoCollageDir = "/photocollage/";

    /**
     * Points at the JSON inside an unpacked frame pack: "heart" gives storageRoot +
     * /photocollage//.framer/heart/heart.json, inside the folder downloadFrameZip unzips into.
     */
    public static String getFramerJsonPath(String fontName) {
        return storageRoot + photoCollageDir + hiddenFramerDir + fontName + "/" + fontName + ".json";
    }

    /**
     * Puts the name straight after /photocollage/, with no hidden kind folder in between.
     */
    public static String getPhotoCollagePath(String fontName) {
        return storageRoot + photoCollageDir + fontName;
    }


    /**
     * Names the same file downloadJsonFile writes for an equal eventCode.
     */
    public static String getJsonPath(String fontName) {
        return storageRoot + photoCollageDir + hiddenJsonDir + fontName;

    }

    /**
     * Unlike the other wrappers it creates no folder itself; downloadFont does that after showing
     * the dialog.
     */
    public  void downloadFontsIfEnabled(String eventCode, String dlCode, List<Typeface> typefaces, int position) {
        if (downloadEnabled) {
            downloadFont(eventCode, typefaces, position);
        }
    }

    /**
     * Downloads one font into the app's files folder and swaps it into typefaces at position.
     * eventCode must contain a slash: its second slash-separated part is both the file name and
     * the URL tail, e.g. "fonts/a.ttf" fetches a.ttf from baseUrl + /text_fonts/ and saves it as
     * text_fonts/a.ttf.
     */
    public void downloadFont(String eventCode, final List<Typeface> typefaces, final int position) {
        showDownloadDialog();
        String[] fontSp = eventCode.split("/");
        File filePath = null;
        final File file;
        final String filePath3;
        filePath = new File(appContext.getApplicationContext().getFilesDir() + textFontsDir );
        if (!filePath.exists()) {
            // A single mkdir is enough here because the parent, the app files folder, exists once
            // getFilesDir has returned it.
            filePath.mkdir();
        }
        filePath = new File(appContext.getApplicationContext().getFilesDir() + textFontsDir, fontSp[1]);
        filePath3 = appContext.getApplicationContext().getFilesDir() + textFontsDir + fontSp[1];

        file = filePath;

        final String dlCode = fontSp[1];
        // Initialises the library with the static appContext before each task; every download
        // method repeats this call.
        FileDownloader.init(appContext);
        String url = baseUrl + textFontsDir + dlCode;
        Log.e("Test", "startQiniuyunDownloadFonts:" + url);
        // setForceReDownload(true) makes the library fetch the file even when one already sits at
        // the path, so an older copy is replaced.
        FileDownloader.getImpl()
                .create(url)
                .setPath(filePath3)
                .setForceReDownload(true)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void completed(BaseDownloadTask task) {
                        // Replaces the entry at position while keeping the list size: with [A, B,
                        // C] and position 1, add gives [A, N, B, C] and remove(2) gives [A, N, C];
                        // position must lie in 0..size-1.
                        typefaces.add(position, Typeface.createFromFile(file));
                        typefaces.remove(position + 1);
                        listener.onComplete();
                        dismissDownloadDialog();
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        // A null listener throws inside this try and is only printed, which also
                        // skips dismissDownloadDialog.
                        try {
                        listener.onCancel();
                        dismissDownloadDialog();
                        }
                        catch (Exception ex){
                            ex.printStackTrace();
                        }

                    }

                    @Override
                    protected void pending(BaseDownloadTask task, int connectionStatus, int connectionCode) {

                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int downloadSize, int totalSize) {

                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int downloadSize, int totalSize) {

                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }
                })
                .start();
    }



    public void downloadFrame(String eventCode) {
        // The folders are made even when downloads are off.
        createFrameDirs(eventCode);
        if (downloadEnabled) {
            downloadFrameZip(eventCode);
        }
    }

    /**
     * eventCode must contain a dot, and the text before the first dot names the folder, e.g.
     * "heart.png" gives .framer/heart; without a dot, indexOf returns -1 and substring throws.
     * Each mkdir makes one level only and its result is not checked, so this works only once
     * storageRoot/photocollage exists.
     */
    private void createFrameDirs(String eventCode) {
        String path = Environment.getExternalStorageDirectory().getPath();
        File file = new File(path + photoCollageDir + hiddenFramerDir);
        if (!file.exists()) {
            file.mkdir();
        }
        String dir = eventCode.substring(0, eventCode.indexOf("."));
        String path3 = Environment.getExternalStorageDirectory().getPath();
        file = new File(path3 + photoCollageDir + hiddenFramerDir + dir);
        if (!file.exists()) {
            file.mkdir();
        }
    }

    public void downloadFrameZip(String eventCode) {
        // Same dot rule as createFrameDirs, so for "heart.png" both use the folder heart.
        final String dlCode = eventCode.substring(0, eventCode.indexOf("."));
        String path = Environment.getExternalStorageDirectory().getPath() + photoCollageDir + hiddenFramerDir + dlCode + "/" + dlCode + ".zip";
        FileDownloader.init(appContext);
        File zipFile = new File(path);
        // An archive already on disk counts as done: the listener hears onComplete at once, with
        // no dialog, download or fresh unzip.
        if (zipFile.exists()) {
            listener.onComplete();
            return;
        }
        showDownloadDialog();
        // For code heart, the archive comes from /newFramer_2/heart.zip and is saved as
        // .framer/heart/heart.zip.
        String url = baseUrl + newFramerDir + dlCode + ".zip";
        Log.e("Test", "startQiniuyunDownloadFramer:" + url);
        Log.e("Test", "startQiniuyunDownloadFramer:" + path);
        FileDownloader.getImpl()
                .create(url)
                .setPath(path)
                .setForceReDownload(true)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void completed(BaseDownloadTask task) {
                        try {
                            Logger.e("下载成功");
                            // Unpacks into the code's folder beside the archive; if unzip throws,
                            // the exception is only printed, so the dialog stays open and the
                            // listener is not told.
                            ZipUtils.unzip(Environment.getExternalStorageDirectory().getPath() + photoCollageDir + hiddenFramerDir + dlCode + "/" + dlCode + ".zip",
                                    Environment.getExternalStorageDirectory().getPath() + photoCollageDir + hiddenFramerDir + dlCode);
                            // Here the dialog closes before onComplete, the reverse of the font
                            // path's order.
                            dismissDownloadDialog();
                            listener.onComplete();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        try {
                            listener.onCancel();
                            dismissDownloadDialog();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }

                    @Override
                    protected void pending(BaseDownloadTask task, int connectionStatus, int connectionCode) {

                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int downloadSize, int totalSize) {

                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int downloadSize, int totalSize) {

                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }
                })
                .start();
    }


    /**
     * Folder an unpacked background pack lands in; it matches the download path for an equal code,
     * but is built from the cached storageRoot.
     */
    public static String getBackgroundDir(String eventCode) {
        return storageRoot + photoCollageDir + hiddenBackgroundDir + eventCode;
    }

    /**
     * Unlike frames, there is no existing-archive check and no dialog, so each enabled call
     * downloads and unzips again.
     */
    public void downloadBackground(String eventCode) {
        createBackgroundDirs(eventCode);
        if (downloadEnabled) {
            downloadBackgroundZip(eventCode);
        }
    }

    /**
     * Where downloadBackgroundZip saves the archive, e.g. code autumn gives
     * .newbackgroud/autumn/autumn.zip under storageRoot.
     */
    public static String getBackgroundZipPath(String eventCode) {
        String path = storageRoot + photoCollageDir + hiddenBackgroundDir + eventCode + "/" + eventCode + ".zip";
        return path;
    }

    /**
     * Same one-level mkdir rule as createFrameDirs, but the whole eventCode, dots included, names
     * the folder.
     */
    private void createBackgroundDirs(String eventCode) {
        String path = Environment.getExternalStorageDirectory().getPath();
        File file = new File(path + photoCollageDir + hiddenBackgroundDir);
        if (!file.exists()) {
            file.mkdir();
        }
        String path3 = Environment.getExternalStorageDirectory().getPath();
        file = new File(path3 + photoCollageDir + hiddenBackgroundDir + eventCode);
        if (!file.exists()) {
            file.mkdir();
        }
    }

    public void downloadBackgroundZip(String eventCode) {
        Logger.e("七牛云 下载");
        final String dlCode = eventCode;

        FileDownloader.init(appContext);
        String path = Environment.getExternalStorageDirectory().getPath() + photoCollageDir + hiddenBackgroundDir + dlCode + "/" + dlCode + ".zip";
        // Backgrounds are fetched from /background_2/, not from the /background/ constant.
        String url = baseUrl + background2Dir + dlCode + ".zip";
        Log.e("Test", "startQiniuyunDownloadBackgroud:" + url);
        FileDownloader.getImpl()
                .create(url)
                .setPath(path)
                .setForceReDownload(true)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void progress(BaseDownloadTask task, int downloadSize, int totalSize) {
                        // Forwards progress only while totalSize is positive, so a listener
                        // computing downloadSize / totalSize never divides by zero or a negative
                        // total.
                        if (totalSize > 0) {
                            listener.onProgress(downloadSize,totalSize);
                        }
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        try {
                            ZipUtils.unzip(Environment.getExternalStorageDirectory().getPath() + photoCollageDir + hiddenBackgroundDir + dlCode + "/" + dlCode + ".zip"
                                    , Environment.getExternalStorageDirectory().getPath() + photoCollageDir + hiddenBackgroundDir + dlCode);
                             // If unzip throws, onComplete is skipped and only a stack trace
                             // remains.
                             listener.onComplete();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        try {
                            // Background and sticker errors map to onError, while font and frame
                            // errors map to onCancel.
                            listener.onError();
                        } catch (Exception ex) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    protected void pending(BaseDownloadTask task, int connectionStatus, int connectionCode) {

                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int downloadSize, int totalSize) {

                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }
                })
                .start();

    }
    /**
     * Unlike the other helpers, it has no storageRoot prefix: "x" gives
     * /photocollage//.shopping//sticker_bg/x.
     */
    public static String getShoppingStickerPath(String eventCode) {
        return photoCollageDir + hiddenShoppingDir + stickerBgDir+eventCode;
    }

    /**
     * Builds a relative key rather than a file path: "x" gives shopping/bg_sticker_2/x.
     */
    public static String getBgStickerPath(String eventCode) {
        return shoppingKey + bgSticker2Dir+eventCode;
    }

    public static String getStickerDir(String eventCode) {
        return storageRoot + photoCollageDir + hiddenStickersDir + eventCode;
    }

    public static String getStickerZipPath(String eventCode) {
        String path = storageRoot + photoCollageDir + hiddenStickersDir + eventCode + "/" + eventCode + ".zip";
        return path;
    }

    /**
     * Locates one file inside an unpacked sticker pack, e.g. ("cat", "1.png") gives
     * .stickers/cat/1.png under storageRoot.
     */
    public static String getStickerFilePath(String eventCode, String fileName) {
        String path = storageRoot + photoCollageDir + hiddenStickersDir + eventCode + "/" + fileName;
        return path;
    }

    public void downloadSticker(String eventCode) {
        createStickerDirs(eventCode);
        if (downloadEnabled) {
            downloadStickerZip(eventCode);
        }
    }

    private void createStickerDirs(String eventCode) {

        String path = Environment.getExternalStorageDirectory().getPath();
        File file = new File(path + photoCollageDir + hiddenStickersDir);
        if (!file.exists()) {
            file.mkdir();
        }
        String path3 = Environment.getExternalStorageDirectory().getPath();
        file = new File(path3 + photoCollageDir + hiddenStickersDir + eventCode);
        if (!file.exists()) {
            file.mkdir();
        }
    }



    /**
     * Follows the background flow: the archive comes from /stickers/code.zip, is saved as
     * .stickers/code/code.zip and unzipped into that folder, then onComplete; no dialog is shown.
     */
    public void downloadStickerZip(final String eventCode) {
        final String dlCode = eventCode;

        FileDownloader.init(appContext);
        String path = Environment.getExternalStorageDirectory().getPath() + photoCollageDir + hiddenStickersDir + eventCode + "/" + eventCode + ".zip";
        String url = baseUrl + stickersDir + dlCode + ".zip";
        Log.e("Test", "startQiniuyunDownloadSticker:" + url);
        FileDownloader.getImpl()
                .create(url)
                .setPath(path)
                .setForceReDownload(true)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void progress(BaseDownloadTask task, int downloadSize, int totalSize) {
                        // Unlike the background download, every progress event is forwarded,
                        // including ones whose totalSize is zero or negative.
                        listener.onProgress(downloadSize,totalSize);
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        try {
                            ZipUtils.unzip(Environment.getExternalStorageDirectory().getPath() + photoCollageDir + hiddenStickersDir  + eventCode + "/" + eventCode + ".zip",
                                    Environment.getExternalStorageDirectory().getPath() + photoCollageDir + hiddenStickersDir + eventCode);
                             listener.onComplete();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        try {
                            listener.onError();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }

                    @Override
                    protected void pending(BaseDownloadTask task, int connectionStatus, int connectionCode) {
                    }


                    @Override
                    protected void paused(BaseDownloadTask task, int downloadSize, int totalSize) {

                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                    }
                })
                .start();
    }

    /**
     * url is relative to baseUrl and file is the full target path; the shopping folders are
     * created first, but file itself may lie anywhere.
     */
    public void downloadBanner(final String url, final String mapUrl, final File file) {
        createShoppingDirs();
        if (downloadEnabled) {
            downloadToFile(url, file);
        }
    }


    /**
     * Creates .shopping before its effect, sticker_bg and banner subfolders, since each mkdir
     * makes one level only.
     */
    private void createShoppingDirs() {
        File filePath = null;
        String path = Environment.getExternalStorageDirectory().getPath();
        filePath = new File(path + photoCollageDir + hiddenShoppingDir );
        if (!filePath.exists()) {
            filePath.mkdir();
        }
        String path2 = Environment.getExternalStorageDirectory().getPath();
        filePath = new File(path2  +photoCollageDir + hiddenShoppingDir + "effect");
        if (!filePath.exists()) {
            filePath.mkdir();
        }
        String path3 = Environment.getExternalStorageDirectory().getPath();
        filePath = new File(path3 + photoCollageDir + hiddenShoppingDir + "sticker_bg");
        if (!filePath.exists()) {
            filePath.mkdir();
        }
        String path4 = Environment.getExternalStorageDirectory().getPath();
        filePath = new File(path4 + photoCollageDir + hiddenShoppingDir + "banner");
        if (!filePath.exists()) {
            filePath.mkdir();
        }
    }

    /**
     * No dialog and no unzip: completion and errors go straight to the listener, which must be
     * set.
     */
    private void downloadToFile(final String url, final File file) {
        FileDownloader.init(appContext);
        String fullUrl = baseUrl + url;
        Log.e("Test", "startQiniuyunDownloadBanner:" + fullUrl);
        FileDownloader.getImpl()
                .create(fullUrl)
                .setPath(file.toString())
                .setForceReDownload(true)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void paused(BaseDownloadTask task, int downloadSize, int totalSize) {

                    }



                    @Override
                    protected void completed(BaseDownloadTask task) {
                        listener.onComplete();
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        Logger.e(e.getMessage());
                        listener.onError();

                    }

                    @Override
                    protected void pending(BaseDownloadTask task, int connectionStatus, int connectionCode) {

                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int downloadSize, int totalSize) {

                    }



                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }
                })
                .start();
    }

    /**
     * Ensures .json exists, then fetches baseUrl + /json_19_3/ + eventCode into .json/eventCode.
     */
    public void downloadJson(String eventCode) {
        createJsonDir();
        if (downloadEnabled) {
            downloadJsonFile(eventCode);
        }
    }


    private void createJsonDir() {
        File filePath = null;
        filePath = new File(storageRoot + photoCollageDir + hiddenJsonDir);
        if (!filePath.exists()) {
            filePath.mkdir();
        }
    }

    /**
     * The only download whose callbacks allow a null listener; the file keeps eventCode as its
     * name, with no extension added.
     */
    private void downloadJsonFile(String eventCode) {
        final File file;
        File filePath = null;
        filePath = new File(storageRoot + photoCollageDir + hiddenJsonDir, eventCode);
        file = filePath;
        final String dlCode = eventCode;
        FileDownloader.init(appContext);
        String url = baseUrl + jsonDir + dlCode;
        Log.e("Test", "startQiniuyunDownloadJson:" + url);
        FileDownloader.getImpl()
                .create(url)
                .setPath(file.toString())
                .setForceReDownload(true)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void paused(BaseDownloadTask task, int downloadSize, int totalSize) {
                    }


                    @Override
                    protected void completed(BaseDownloadTask task) {
                        if (listener != null) {
                            listener.onComplete();
                        }
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        if (listener != null) {
                            listener.onError();
                        }
                    }

                    @Override
                    protected void pending(BaseDownloadTask task, int connectionStatus, int connectionCode) {

                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int downloadSize, int totalSize) {

                    }


                    @Override
                    protected void warn(BaseDownloadTask task) {
                    }
                })
                .start();
    }

    /**
     * Builds a non-cancelable dialog from dialogContext with the download layout. Any exception,
     * such as a null dialogContext, is printed and swallowed, so the caller carries on without a
     * dialog.
     */
    public void showDownloadDialog() {
        try {
        AlertDialog.Builder b = null;
        if (Build.VERSION.SDK_INT >= 11) {
            b = new AlertDialog.Builder(dialogContext, R.style.NoBackGroundDialog);
        }
        LayoutInflater inflater = LayoutInflater.from(dialogContext);
        final View dialogView = inflater.inflate(R.layout.pcp_down_dialog, null);
        // Notifies onCancel and dismisses, but leaves the download task running, so that task can
        // still call the listener later.
        dialogView.findViewById(R.id.fl_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel();
                if (downloadDialog != null) {
                    downloadDialog.dismiss();
                }
            }
        });
        b.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Acts only on the first back press (repeat count 0) and returns false, so the
                // event is not marked handled; because of setCancelable(false), back would not
                // close the dialog otherwise.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    Logger.e("event:"+event.getRepeatCount());
                    if (listener != null)
                    listener.onCancel();
                    dismissDownloadDialog();
                    return false;
                } else {
                    return false;
                }
            }
        });
        b.setCancelable(false);
        downloadDialog = b.create();
        downloadDialog.show();
        Window window = downloadDialog.getWindow();
        // Set after show(), because AlertDialog installs its own layout when first shown and would
        // replace content set earlier.
        window.setContentView(dialogView);
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Closes the last shown dialog, if any; the reference is kept, so a second call only repeats
     * dismiss.
     */
    private void dismissDownloadDialog() {
        if (downloadDialog != null) {
            downloadDialog.dismiss();
        }
    }

    /**
     * Sets the listener on this object but returns the instance last built by getInstance, or a
     * new listener-less object if none exists; chained calls reach this object only when it is
     * that instance.
     */
    public ResourceManager setListener(DownloadListener listener) {
        this.listener = listener;
        if (instance != null)
            return instance;
        else
            return new ResourceManager(appContext);
    }

    public static void reset() {
    }


}
