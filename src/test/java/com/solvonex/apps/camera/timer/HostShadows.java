package com.solvonex.apps.camera.timer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.ViewAnimator;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowView;
import org.robolectric.shadows.ShadowViewGroup;

/** Where Robolectric, the app's host, plays Android otherwise than Android does. */
public class HostShadows {

	/**
	 * ImageView.setImageURI for file Uris. At SDK 35 Robolectric's default (legacy) graphics cannot
	 * open a file through ImageDecoder, so the file is decoded by BitmapFactory, as Android did
	 * before ImageDecoder.
	 */
	@Implements(ImageView.class)
	public static class FileImage extends ShadowView {
		@RealObject
		private ImageView imageView;

		@Implementation
		protected void setImageURI(Uri uri) {
			Bitmap bitmap = (uri == null) ? null : BitmapFactory.decodeFile(uri.getPath());
			imageView.setImageDrawable(bitmap == null ? null : new BitmapDrawable(imageView.getResources(), bitmap));
		}
	}

	/**
	 * Android's own ViewAnimator. Robolectric's keeps its own displayed child, so an ImageSwitcher
	 * would put every new image into the same child.
	 */
	@Implements(ViewAnimator.class)
	public static class RealViewAnimator extends ShadowViewGroup {
	}
}
