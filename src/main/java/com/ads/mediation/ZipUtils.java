/*
 * Unpacks, packs and lists zip archives with java.util.zip streams. The two-argument unzip writes
 * each entry below the output folder and skips any whose canonical path leaves it. The listener
 * variant wraps it for callers that want start and finish callbacks instead of exceptions. zip and
 * its recursive helper addToZip build an archive from a file or folder tree, while
 * getZipEntryStream and listZipEntries read single entries or entry names without unpacking.
 */
package com.ads.mediation;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipUtils {

    public static final String logTag = "ZIP";

    /**
     * Streams the archive once, copying each entry into a file named after the entry path;
     * existing files are overwritten and missing parent folders created.
     */
    public static void unzip(String zippedFileInputStream, String outputDirectoryPath) throws Exception {
        ZipInputStream zis = new ZipInputStream(new FileInputStream(zippedFileInputStream));
        ZipEntry ze;
        // The trailing separator makes the prefix check exact: with output /data/bg, a file
        // resolving to /data/bg2/x does not start with /data/bg/ and is skipped.
        String outputRoot = new File(outputDirectoryPath).getCanonicalPath() + File.separator;
        while ((ze = zis.getNextEntry()) != null) {
            String fileName = ze.getName();
            if (ze.isDirectory()) {
                // Directory entry names end in a slash; dropping it turns "icons/" into "icons".
                fileName = fileName.substring(0, fileName.length() - 1);
                File newDir = new File(outputDirectoryPath + File.separator + fileName);
                // skip entries that would be created outside the output directory
                if (newDir.getCanonicalPath().startsWith(outputRoot)) {
                    newDir.mkdirs();
                }
                continue;
            }
            Log.e(logTag, outputDirectoryPath + File.separator + fileName);
            File newFile = new File(outputDirectoryPath+ File.separator + fileName);
            // skip entries that would be written outside the output directory
            if (!newFile.getCanonicalPath().startsWith(outputRoot)) {
                continue;
            }
            if (!newFile.exists()) {
                Log.e(logTag, "Create the file:" + outputDirectoryPath + File.separator + fileName);
                // Parents are created here because a file entry can come before, or entirely
                // without, its directory entry.
                newFile.getParentFile().mkdirs();
                newFile.createNewFile();
            }

            FileOutputStream fos = new FileOutputStream(newFile);
            int len;
            byte[] buffer = new byte[1024];
            // read returns -1 at the end of the current entry, not of the archive, so each file
            // receives only its own bytes.
            while ((len = zis.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                fos.flush();
            }
            fos.close();

        }
        zis.close();

    }

    /**
     * {@link #unzip(String, String)} reporting to a listener: onStart, then onProgress(100) and
     * onFinished(true) when every entry is written, or onFinished(false) when unzipping fails.
     */
    public static void unzip(String zipFilePath, String outputDirectoryPath, UnzipListener listener) {
        // A null listener is allowed; the archive is still unpacked and only the result goes
        // unreported.
        if (listener != null) {
            listener.onStart();
        }
        boolean result;
        try {
            new ZipFile(zipFilePath).close(); // a file that is no zip fails here, not silently
            unzip(zipFilePath, outputDirectoryPath);
            result = true;
        } catch (Exception e) {
            Log.e(logTag, "unzip failed: " + zipFilePath, e);
            result = false;
        }
        if (listener != null) {
            if (result) {
                listener.onProgress(100);
            }
            listener.onFinished(result);
        }
    }

    /**
     * Every file entry is written to outputDirectoryPath/newName, ignoring entry names, so with
     * several file entries each overwrites the previous one and the last survives.
     */
    public static void unzipRenamed(String zippedFileInputStream, String outputDirectoryPath, String newName) throws Exception {
        ZipInputStream zis = new ZipInputStream(new FileInputStream(zippedFileInputStream));
        ZipEntry ze;
        String fileName = newName;
        while ((ze = zis.getNextEntry()) != null) {
            if (ze.isDirectory()) {
                String dirName = fileName.substring(0, fileName.length() - 1);
                new File(outputDirectoryPath + File.separator + dirName).mkdirs();
                continue;
            }
            Log.e(logTag, outputDirectoryPath + File.separator + fileName);
            File newFile = new File(outputDirectoryPath + File.separator + fileName);
            if (!newFile.exists()) {
                Log.e(logTag, "Create the file:" + outputDirectoryPath + File.separator + fileName);
                newFile.getParentFile().mkdirs();
                newFile.createNewFile();
            }

            FileOutputStream fos = new FileOutputStream(newFile);
            int len;
            byte[] buffer = new byte[1024];
            while ((len = zis.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                fos.flush();
            }
            fos.close();
        }
        zis.close();
    }

    public static void zip(String rawFilePath, String zipFilePath) throws Exception {
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFilePath));
        File rawFile = new File(rawFilePath);
        // Entry names are relative to the parent folder, so zipping /a/photos gives entries such
        // as photos/1.jpg.
        addToZip(rawFile.getParent() + File.separator, rawFile.getName(), out);
        out.finish();
        out.close();
    }

    private static void addToZip(String parentPath, String path, ZipOutputStream out) throws Exception {
        if (out == null) {
            return;
        }
        File f = new File(parentPath + path);
        // Each file becomes one entry copied in 4096-byte blocks; the finally block closes the
        // input even if writing fails.
        if (f.isFile()) {
            ZipEntry zipEntry = new ZipEntry(path);
            FileInputStream in = new FileInputStream(f);
            try {
                out.putNextEntry(zipEntry);
                byte[] buffer = new byte[4096];
                int bytes_read;
                while ((bytes_read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, bytes_read);
                }
                out.closeEntry();
            } finally {
                in.close();
            }
        } else {
            String fl[] = f.list();
            // An empty folder gets its own entry ending in a separator so it survives unzipping;
            // folders with content come back only through their files.
            if (fl.length <= 0) {
                out.putNextEntry(new ZipEntry(path + File.separator));
                out.closeEntry();
            }
            for (int i = 0; i < fl.length; i++) {
                addToZip(parentPath, path + File.separator + fl[i], out);
            }

        }
    }

    /**
     * The returned stream owns the ZipFile and closes it on close(), so callers must close the
     * stream; if opening the entry fails, the ZipFile is closed before the exception is rethrown.
     */
    public static InputStream getZipEntryStream(String zipFilePath, String zipEntryName) throws Exception {
        final ZipFile zf = new ZipFile(zipFilePath);
        try {
            ZipEntry ze = zf.getEntry(zipEntryName);
            return new FilterInputStream(zf.getInputStream(ze)) {
                @Override
                public void close() throws IOException {
                    try {
                        super.close();
                    } finally {
                        zf.close();
                    }
                }
            };
        } catch (Exception e) {
            zf.close();
            throw e;
        }
    }

    /**
     * Returns entry names as relative File objects, not files on disk, in archive order; folder
     * names lose their trailing slash, and the two flags choose which kinds are kept.
     */
    public static List<File> listZipEntries(String zipFilePath, boolean includeFolders, boolean includeFiles) throws Exception {
        List<File> result = new ArrayList<>();
        ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFilePath));
        String fileName;
        ZipEntry ze;
        while ((ze = zis.getNextEntry()) != null) {
            fileName = ze.getName();
            if (ze.isDirectory()) {
                File fl = new File(fileName.substring(0, fileName.length() - 1));
                if(includeFolders)
                result.add(fl);
                continue;
            }
            File fl = new File(fileName);
            if(includeFiles)
                result.add(fl);
        }
        zis.close();
        return result;
    }
}
