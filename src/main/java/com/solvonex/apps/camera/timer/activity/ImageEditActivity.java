/*
 * Shows a photo in a square view inside a FrameLayout and lets the user add a frame drawable,
 * stickers and text bubbles over it, or open ActivityGallery for effects. The effect result
 * replaces the displayed image. currentSelectedItem is set by onClick and read by onItemClick, so
 * a tap in a gallery strip sets the frame or adds a sticker depending on the last tool chosen. On
 * done, SavedImage captures the layout into mShot on the UI thread, writes it through saveImage in
 * the background, then opens ShareActivity with the file path and finishes. Both image URIs
 * survive recreation through onSaveInstanceState and onCreate.
 */
package com.solvonex.apps.camera.timer.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.custom.view.SquareImageView;
import com.android.util.lib.BitmapUtils;
import com.effect.lib.proj.activity.ActivityGallery;
import com.example.adapter.MyBaseAdapter;
import com.example.model.DrawableArray;
import com.example.util.MyUtilities;
import com.horizontalscroll.HorizontalGallery;
import com.horizontalscroll.OnCustomListener;
import com.solvonex.apps.camera.timer.R;
import com.solvonex.google.play.services.MyAdMobUpdateBaseActivity;
import com.sticker.lib.CustomStickerClass;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class ImageEditActivity extends MyAdMobUpdateBaseActivity implements
		OnCustomListener, View.OnClickListener {
	public static final int STICKER_SELECT = 2;
	public static final int FRAME_SELECT = 1;
	public static final int TEXT_SELECTED = 3;
	private ArrayList<View> mViews;
	SharedPreferences mSharedPreferences;
	SharedPreferences.Editor mEditor;
	SquareImageView mainPhotoIv;
	FrameLayout mainViewRelativeLayout;
	SquareImageView frameIv;
	File file;
	Bitmap mShot;
	/**
	 * mImagePath is the source file handed to the effect screen; mTempImagePath is what
	 * mainPhotoIv shows and is replaced by each effect result.
	 */
	private Uri mImagePath, mTempImagePath;
	ImageView effect_selector_button, frame_selector_button,
			sticker_button_selector, text_selector_button,
			done_selector_button;
	HorizontalGallery btnFrameGallery, btnStickerGallery;
	/**
	 * Set only when onCreate restores a non-blank image path from saved state; the intent's
	 * "output" extra is then ignored.
	 */
	boolean lowMemoryState = false;
	/**
	 * One of FRAME_SELECT, STICKER_SELECT or TEXT_SELECTED; onCreate starts it at FRAME_SELECT.
	 */
	int currentSelectedItem;
	/**
	 * onItemClick indexes these arrays with positions from adapters built on separate
	 * DrawableArray calls in init, so both calls must give the same order.
	 */
	int[] tempFrameArray = DrawableArray.frameArray();
	int[] tempStickerArray = DrawableArray.stickArray();
	private String[] fontArray = DrawableArray.fontFileArray();
	CustomStickerClass mCustomStickerTextClass;

	/**
	 * Writes the edit layout, rendered by SavedImage.onPreExecute, under MyUtilities.editedDirPath.
	 * fileType picks the format ("jped", in any case, gives JPEG in .jpg; anything else gives PNG
	 * in .png). quality picks the compression: "large" and "medium" are 100, anything else is 75.
	 * On an exception the stack trace is printed and null is returned.
	 */
	private File saveImage(String fileType, String quality) {

		File myDir = new File(MyUtilities.editedDirPath);
		myDir.mkdirs();
		// Whole seconds, so two saves of the same format within one second get the same name and
		// the earlier file is deleted below.
		int n = (int) (System.currentTimeMillis() / 1000);
		String fname;
		Bitmap.CompressFormat format;
		if (fileType.equalsIgnoreCase("jped")) {
			fname = "Image_" + n + ".jpg";
			format = Bitmap.CompressFormat.JPEG;
		} else {
			fname = "Image_" + n + ".png";
			format = Bitmap.CompressFormat.PNG;
		}

		file = new File(myDir, fname);
		if (file.exists())
			file.delete();
		try {
			FileOutputStream out = new FileOutputStream(file);
			// For example "Large" or "MEDIUM" compress at 100, while "small" or any other string
			// gives 75. PNG output comes out the same at either value.
			if (quality.equalsIgnoreCase("large") || quality.equalsIgnoreCase("medium")) {
				mShot.compress(format, 100, out);
			} else {
				mShot.compress(format, 75, out);
			}

			out.flush();
			out.close();

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return file;
	}

	/**
	 * Needs mTempImagePath set first, since the image is loaded from it here.
	 */
	private void init() {
		btnFrameGallery = (HorizontalGallery) findViewById(R.id.frame_btn_gallery);
		btnStickerGallery = (HorizontalGallery) findViewById(R.id.sticker_btn_gallery);
		effect_selector_button = (ImageView) findViewById(R.id.effect_selector_button);
		frame_selector_button = (ImageView) findViewById(R.id.frame_selector_button);
		sticker_button_selector = (ImageView) findViewById(R.id.sticker_selector_button);
		text_selector_button = (ImageView) findViewById(R.id.text_selector_button);
		done_selector_button = (ImageView) findViewById(R.id.done_selector_button);
		mainPhotoIv = (SquareImageView) findViewById(R.id.main_image_iv);
		frameIv = (SquareImageView) findViewById(R.id.frame_iv);
		mainViewRelativeLayout = (FrameLayout) findViewById(R.id.photo_edit_relative_layout);

		effect_selector_button.setOnClickListener(this);
		frame_selector_button.setOnClickListener(this);
		sticker_button_selector.setOnClickListener(this);
		text_selector_button.setOnClickListener(this);
		done_selector_button.setOnClickListener(this);

		btnFrameGallery.setAdapter(new MyBaseAdapter(this, DrawableArray
				.frameArray(), 80));
		btnFrameGallery.setCustomClickListner(this);
		btnStickerGallery.setAdapter(new MyBaseAdapter(this, DrawableArray
				.stickArray(), 80));
		btnStickerGallery.setCustomClickListner(this);
		setImageUri(mTempImagePath);
		// Runs before mCustomStickerTextClass exists, which works only while currentSelectedItem
		// is not TEXT_SELECTED; onCreate sets FRAME_SELECT before calling init.
		currentSelectorView(currentSelectedItem);
		mCustomStickerTextClass = new CustomStickerClass(this,
				mainViewRelativeLayout);

	}

	/**
	 * Both galleries are hidden first so at most one shows. Choosing text adds a fresh bubble on
	 * every call and leaves both strips hidden.
	 */
	public void currentSelectorView(int val) {
		btnFrameGallery.setVisibility(View.INVISIBLE);
		btnStickerGallery.setVisibility(View.INVISIBLE);
		switch (val) {
		case FRAME_SELECT:
			btnFrameGallery.setVisibility(View.VISIBLE);
			break;
		case STICKER_SELECT:
			btnStickerGallery.setVisibility(View.VISIBLE);
			break;
		case TEXT_SELECTED:
			mCustomStickerTextClass.addBubble();

			break;
		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// 101 is the request code used when opening the effect screen. Only a successful result
		// with data swaps the shown image, and mImagePath stays unchanged, so the next effect
		// starts again from the original file.
		if (requestCode == 101 && resultCode == RESULT_OK && data != null) {
			mTempImagePath = data.getData();
			setImageUri(mTempImagePath);

		}
	}

	@Override
	public void onClick(View v) {
		// The setSelector indexes are 0 frame, 1 sticker, 2 text, 3 effect and 4 done.
		switch (v.getId()) {
		case R.id.frame_selector_button:
			setSelector(0);
			currentSelectedItem = FRAME_SELECT;
			currentSelectorView(currentSelectedItem);
			break;
		case R.id.sticker_selector_button:
			setSelector(1);
			currentSelectedItem = STICKER_SELECT;
			currentSelectorView(currentSelectedItem);
			break;
		case R.id.text_selector_button:
			setSelector(2);
			currentSelectedItem = TEXT_SELECTED;
			currentSelectorView(currentSelectedItem);
			break;
		case R.id.effect_selector_button:
			setSelector(3);
			Intent effect = new Intent(ImageEditActivity.this,
					ActivityGallery.class);
			effect.putExtra("uriType", "mainuri");
			effect.setData(mImagePath);
			startActivityForResult(effect, 101);
			break;
		case R.id.done_selector_button:
			// This runs before SavedImage.onPreExecute captures the layout.
			mCustomStickerTextClass.setDisableEdit();
			setSelector(4);
			SavedImage savedImage = new SavedImage();
			// The defaults "jped" and "medium" are the strings saveImage compares against.
			savedImage.execute(mSharedPreferences.getString(
					SettingActivity.SAVING_FORMAT, "jped"), mSharedPreferences.getString(
					SettingActivity.PICTURE_QUALITY, "medium"));
			break;

		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_imageedit);

		mSharedPreferences = ImageEditActivity.this.getSharedPreferences(
				SettingActivity.MAIN_PREFERENCES, ImageEditActivity.MODE_PRIVATE);
		mEditor = mSharedPreferences.edit();

		currentSelectedItem = FRAME_SELECT;
		mViews = new ArrayList<View>();
		if (savedInstanceState != null) {
			try {
				String imageUri = savedInstanceState.getString("mImageUri");
				String tempImageUri = savedInstanceState
						.getString("mImageTempUri");
				// A missing "mImageUri" makes getString return null and trim throw; the catch then
				// falls through to the intent path below.
				if (imageUri.trim().length() > 0) {
					mImagePath = Uri.parse(imageUri);
					mTempImagePath = Uri.parse(tempImageUri);
					lowMemoryState = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (!lowMemoryState) {
			// The launching intent must carry the "output" file path when nothing was restored.
			String tempUri = getIntent().getStringExtra("output");
			mImagePath = Uri.fromFile(new File(tempUri));
			mTempImagePath = mImagePath;
		}
		init();
		// Highlights the frame button to match the FRAME_SELECT mode set earlier.
		setSelector(0);
		adMobAdd(R.string.addmob_banner_id, R.id.admob_banner_rl,
				R.string.addmob_full_screenadd_id, false, true, false);
	}

	@Override
	public void onItemClick(View parentView, View view, int position) {
		switch (currentSelectedItem) {
		case FRAME_SELECT:
			// Position 0 is the no-frame entry and clears both background and image. Sticker
			// positions are used directly, with no empty entry.
			if (position != 0)
				frameIv.setBackgroundResource(tempFrameArray[position]);
			else {
				frameIv.setBackgroundDrawable(null);
				frameIv.setImageDrawable(null);
			}
			break;

		case STICKER_SELECT:
			mCustomStickerTextClass.addStickerView(tempStickerArray[position]);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("mImageUri", mImagePath.getPath());
		outState.putString("mImageTempUri", mTempImagePath.getPath());

	}

	public void setImageUri(Uri mUri) {
		Log.d("check", "mUri - " + mUri);
		mainPhotoIv.setImageURI(mUri);

	}

	/**
	 * Resets all five icons to their unpressed state, then presses the one at the given index; any
	 * value outside 0 to 4 leaves all of them unpressed.
	 */
	public void setSelector(int val) {
		frame_selector_button.setImageResource(R.drawable.frame_icon);
		sticker_button_selector.setImageResource(R.drawable.stickers_icon);
		text_selector_button.setImageResource(R.drawable.text_icon);
		effect_selector_button.setImageResource(R.drawable.effetcs_icon);
		done_selector_button.setImageResource(R.drawable.done_btn);
		switch (val) {
		case 0:
			frame_selector_button.setImageResource(R.drawable.frame_press_icon);
			break;
		case 1:
			sticker_button_selector
					.setImageResource(R.drawable.stickers_press_icon);
			break;
		case 2:
			text_selector_button.setImageResource(R.drawable.text_press_icon);
			break;
		case 3:
			effect_selector_button
					.setImageResource(R.drawable.effetcs_press_icon);
			break;
		case 4:
			done_selector_button.setImageResource(R.drawable.done_press_btn);
			break;
		}
	}

	/************************* AsynkTask CLass ***************************/
	public class SavedImage extends AsyncTask<String, Void, File> {
		/**
		 * Stays null when saveImage returns null or throws, so onPostExecute skips the share step.
		 */
		File mTempFile = null;
		ProgressDialog progressDialog;

		@Override
		protected File doInBackground(String... paths) {

			try {
				mTempFile = saveImage(paths[0], paths[1]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return mTempFile;
		}

		@Override
		protected void onPostExecute(File result) {
			super.onPostExecute(result);
			// Dismissed before the null check so the spinner closes even on failure. The editor
			// then stays open with editing already disabled.
			progressDialog.dismiss();
			if (result != null) {
				Intent sharePictureIntent = new Intent(
						ImageEditActivity.this, ShareActivity.class);
				sharePictureIntent.putExtra("Key_path", result.getAbsolutePath());
				ImageEditActivity.this.startActivity(sharePictureIntent);
				showFullPage();
				// Finishing removes the editor from the back stack, so returning from
				// ShareActivity does not reopen it.
				ImageEditActivity.this.finish();

			}
		}

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(ImageEditActivity.this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setTitle("Applying Effect");
			progressDialog.setMessage("Please wait...");
			progressDialog.setCancelable(false);
			progressDialog.show();
			// The layout is drawn here, on the UI thread; only the writing is in the background.
			mShot = BitmapUtils.takeshot(mainViewRelativeLayout);
		}
	}
	/************************* AsynkTask CLass end ***********************/

}
