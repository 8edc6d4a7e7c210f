/*
 * Screen that loads the picture at the intent's data path and previews colour effects on it
 * through an ImageView colour filter. On Done it bakes the chosen effect into a new JPEG. The
 * shared state is mEffect: each effect button replaces it and reapplies it to the view, and save
 * draws the original bitmap through the same matrix so the file matches the preview.
 */
package com.effect.lib.proj.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.util.MyUtilities;
import com.solvonex.apps.camera.timer.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Effects screen: shows the picture of the intent's data with colour effects to choose from.
 * Done writes the result as a new file in MyUtilities.tempDirPath and returns its Uri; back
 * returns RESULT_CANCELED.
 */
public class ActivityGallery extends Activity implements View.OnClickListener {
	private ImageView mImageView;
	private Bitmap mBitmap;
	/**
	 * Null until an effect button is tapped. If it is still null, save writes the picture
	 * unchanged.
	 */
	private ColorMatrix mEffect;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_effects);
		mImageView = (ImageView) findViewById(R.id.effect_iv);
		// Decodes the file at full size. The result is null if the file can't be decoded, which
		// save checks.
		mBitmap = BitmapFactory.decodeFile(getIntent().getData().getPath());
		mImageView.setImageBitmap(mBitmap);
		findViewById(R.id.effect_grey).setOnClickListener(this);
		findViewById(R.id.effect_sepia).setOnClickListener(this);
		findViewById(R.id.effect_invert).setOnClickListener(this);
		findViewById(R.id.effect_done).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.effect_grey:
			mEffect = new ColorMatrix();
			mEffect.setSaturation(0);
			break;
		case R.id.effect_sepia:
			mEffect = new ColorMatrix();
			mEffect.setSaturation(0);
			ColorMatrix tint = new ColorMatrix();
			// After desaturating, this scales red, green and blue to warm the grey toward brown.
			// Alpha stays at 1.
			tint.setScale(1f, 0.89f, 0.71f, 1f);
			mEffect.postConcat(tint);
			break;
		case R.id.effect_invert:
			// Each colour channel becomes 255 minus itself, and alpha is kept as it is.
			mEffect = new ColorMatrix(new float[] { -1, 0, 0, 0, 255, 0, -1, 0,
					0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0 });
			break;
		case R.id.effect_done:
			save();
			return;
		}
		// Only the view's display changes here; mBitmap itself stays untouched until save.
		mImageView.setColorFilter(new ColorMatrixColorFilter(mEffect));
	}

	private void save() {
		if (mBitmap == null) {
			finish();
			return;
		}
		Bitmap result = Bitmap.createBitmap(mBitmap.getWidth(),
				mBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		if (mEffect != null) {
			paint.setColorFilter(new ColorMatrixColorFilter(mEffect));
		}
		// Drawing through a Paint with the filter applies the matrix to the pixels, as the view
		// did on screen.
		new Canvas(result).drawBitmap(mBitmap, 0, 0, paint);
		try {
			File folder = new File(MyUtilities.tempDirPath);
			folder.mkdirs();
			// createTempFile adds a unique part to the name, so earlier saves are not overwritten.
			File file = File.createTempFile("effect_", ".jpg", folder);
			FileOutputStream out = new FileOutputStream(file);
			result.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
			setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		} catch (IOException e) {
			Toast.makeText(this, "Effect not saved", Toast.LENGTH_LONG).show();
		}
		// Finishes in every case. After a failed write no result is set, so the caller gets
		// RESULT_CANCELED.
		finish();
	}
}
