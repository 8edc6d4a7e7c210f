package com.example.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The app's folders on shared storage: its own folder, the edited pictures and the temp files.
 */
public class MyUtilities {
	public static String DirPath = Environment.getExternalStorageDirectory()
			+ File.separator + "TimerCamera";
	public static String editedDirPath = DirPath + File.separator + "Edited";
	public static String tempDirPath = DirPath + File.separator + "Temp";

	public MyUtilities(Context context) {
	}

	public void makeAppDirectory(Context context, String path) {
		File directory = new File(path);
		if (!directory.exists()) {
			directory.mkdirs();
		}
	}
}
