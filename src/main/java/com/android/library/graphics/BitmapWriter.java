package com.android.library.graphics;

import com.android.library.util.Doge;

import java.io.FileOutputStream;
import java.io.IOException;

public final class BitmapWriter {
    private static final String tag = BitmapWriter.class.getSimpleName();

    private BitmapWriter() {

    }

    /**
     * Writes the encoded picture to path. Returns 0 on success and 1 when it could not be written.
     */
    public static int saveBitmapToFile(byte[] jpeg, String path) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(jpeg);
            return 0;
        } catch (IOException exception) {
            Doge.d(tag, "Not saved " + path + ": " + exception);
            return 1;
        }
    }
}
