package com.android.util.lib;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public final class BitmapUtils {

	private BitmapUtils() {
	}

	/**
	 * Draws the view, with all it holds, into a bitmap of its size.
	 */
	public static Bitmap takeshot(View view) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
				Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}
}
