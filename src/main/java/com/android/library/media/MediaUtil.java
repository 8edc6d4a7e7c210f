package com.android.library.media;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;

import com.android.library.util.Doge;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class MediaUtil {
    private static final String tag = MediaUtil.class.getSimpleName();
    private static int sequence;

    private MediaUtil() {

    }

    /**
     * The app's hidden folder on shared storage, made when missing. Null when shared storage is
     * not mounted.
     */
    public static File getHiddenFolder(String name) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }

        File folder = new File(Environment.getExternalStorageDirectory(), "." + name);
        if (!folder.exists() && !folder.mkdirs()) {
            Doge.d(tag, "Could not make " + folder);
        }
        return folder;
    }

    /**
     * The app's folder of that name among the public pictures.
     */
    public static File getOutputFolderName(String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name);
    }

    /**
     * A new media file in the public folder of that name, the folder made when missing.
     */
    public static File getOutputMediaFile(int type, String name) {
        File folder = getOutputFolderName(name);
        folder.mkdirs();
        return new File(folder, getMediaName(type));
    }

    /**
     * A new, unique file name for the media type (1, an image): IMG_yyyyMMdd_HHmmss_n.jpg.
     */
    public static synchronized String getMediaName(int type) {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        return "IMG_" + timeStamp + "_" + (++sequence) + ".jpg";
    }

    /**
     * Deletes a file, or a folder with all it holds.
     */
    public static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    /**
     * Keeps the media scanner out of the folder.
     */
    public static void setNoMediaFolder(File folder) {
        try {
            new File(folder, ".nomedia").createNewFile();
        } catch (IOException exception) {
            Doge.d(tag, "No .nomedia in " + folder + ": " + exception);
        }
    }

    public static void runMediaScan(Context context, File file) {
        MediaScannerConnection.scanFile(context, new String[] {file.getAbsolutePath()}, null, null);
    }
}
