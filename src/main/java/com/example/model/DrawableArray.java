package com.example.model;

import com.solvonex.apps.camera.timer.R;

/**
 * The editor's frames, stickers and fonts.
 */
public class DrawableArray {

	/** Position 0 is "no frame". */
	public static int[] frameArray() {
		return new int[] { R.drawable.frame_none, R.drawable.frame_red,
				R.drawable.frame_green, R.drawable.frame_blue };
	}

	public static int[] stickArray() {
		return new int[] { R.drawable.sticker_sun, R.drawable.sticker_heart,
				R.drawable.sticker_star, R.drawable.sticker_leaf };
	}

	/** Font files under assets. */
	public static String[] fontFileArray() {
		return new String[] { "fonts/DejaVuSans.ttf" };
	}
}
