package com.android.library.media;

import java.io.File;
import java.io.FileFilter;
import java.util.Locale;

/**
 * Takes image files (.jpg, .jpeg, .png, in any case), not folders.
 */
public class ImageNameFilter implements FileFilter {

    @Override
    public boolean accept(File file) {
        String name = file.getName().toLowerCase(Locale.US);
        return file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"));
    }
}
