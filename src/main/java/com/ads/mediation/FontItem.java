package com.ads.mediation;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;

import java.io.File;
import java.io.InputStream;

/**
 * One entry of FontList: a font file ("text_fonts/Name.ttf", empty for the default font) and its
 * preview picture ("text_fonts_img/Name.png", an asset). A font that is neither downloaded nor
 * bundled has no typeface yet; FontAdapter then offers its download, which
 * ResourceManager.downloadFont stores as filesDir + textFontsDir + the file name.
 */
public class FontItem extends ImageSource {
    private static final long serialVersionUID = 1L;

    private String fontPath;
    private String imagePath;

    public void setFontPath(String fontPath) {
        this.fontPath = fontPath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * The preview picture's asset path.
     */
    public String getIconPath() {
        return imagePath;
    }

    /**
     * The font's path on the content server, "text_fonts/Name.ttf"; the downloader keeps the part
     * after the folder.
     */
    public String getDownloadUrl() {
        return fontPath;
    }

    /**
     * The font's file name without its folder, "Name.ttf"; empty for the default font.
     */
    public String getFileName() {
        if (fontPath == null) {
            return "";
        }
        int slash = fontPath.lastIndexOf('/');
        return slash >= 0 ? fontPath.substring(slash + 1) : fontPath;
    }

    /**
     * Typeface.DEFAULT for the default entry; otherwise the downloaded copy, else the bundled
     * asset; null while neither is there.
     */
    public Typeface getTypeface(Context context) {
        if (TextUtils.isEmpty(fontPath)) {
            return Typeface.DEFAULT;
        }
        File downloaded = new File(context.getFilesDir() + ResourceManager.textFontsDir, getFileName());
        if (downloaded.isFile() && downloaded.length() > 0) {
            try {
                return Typeface.createFromFile(downloaded);
            } catch (RuntimeException e) {
                // A broken download: fall through to the bundled copy.
                e.printStackTrace();
            }
        }
        if (assetExists(context, fontPath)) {
            try {
                return Typeface.createFromAsset(context.getAssets(), fontPath);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private static boolean assetExists(Context context, String path) {
        InputStream in = null;
        try {
            in = context.getAssets().open(path);
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
