/*
 * Shows two strips of thumbnails, pictures from the app's output folder and images from the edited
 * folder, with the selected one enlarged in an ImageSwitcher. The buttons choose which strip is
 * shown, a thumbnail tap sets the current path, and a tap on the large image opens the editor for
 * camera pictures or the share screen for edited ones. When the output folder holds no pictures, a
 * yes/no dialog offers the camera and closes the gallery whatever the answer.
 */
package com.solvonex.apps.camera.timer.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.android.library.adapters.FileImageAdapter;
import com.android.library.dialog.YesNoDialog;
import com.android.library.media.ImageNameFilter;
import com.android.library.media.MediaUtil;
import com.example.util.MyUtilities;
import com.horizontalscroll.HorizontalGallery;
import com.horizontalscroll.OnCustomListener;
import com.solvonex.apps.camera.timer.R;
import com.solvonex.google.play.services.MyAdMobUpdateBaseActivity;

import java.io.File;

public class AppGallery extends MyAdMobUpdateBaseActivity implements ViewSwitcher.ViewFactory,
		View.OnClickListener, OnCustomListener,
		DialogInterface.OnClickListener {

	/**
	 * currentGallery holds one of these; initGallery treats any value other than CAMERA_FILES as
	 * the edited strip.
	 */
	private final static int CAMERA_FILES = 1;
	private final static int EDITED_FILES = 2;
	HorizontalGallery galleryPick;
	HorizontalGallery imageEdited;
	Button cameraImages, editedImages;
	private FileImageAdapter adapter, editedAdapter;
	private ImageSwitcher mSwitcher;
	/**
	 * Path of the image shown in the switcher, or null when the current strip has no adapter; a
	 * null path makes a switcher tap do nothing.
	 */
	private String filePathName;
	private int currentGallery;

	/**
	 * Adapter items are File objects, so the item at index is cast and its absolute path returned.
	 */
	private String getPath(int index, FileImageAdapter mAdapter) {
		File file = (File) mAdapter.getItem(index);
		return file.getAbsolutePath();
	}

	/**
	 * Hides both strips, shows the chosen one and loads its first image; an adapter is only
	 * created when its folder listed at least one image, so index 0 exists whenever it is
	 * non-null.
	 */
	public void initGallery(int currentSelected) {
		galleryPick.setVisibility(View.GONE);
		imageEdited.setVisibility(View.GONE);
		if (currentSelected == CAMERA_FILES) {
			galleryPick.setVisibility(View.VISIBLE);
			if (adapter != null) {
				filePathName = getPath(0, adapter);
				mSwitcher.setImageURI(Uri.fromFile(new File(this.filePathName)));
			} else {
				filePathName = null;
			}
		} else {
			imageEdited.setVisibility(View.VISIBLE);
			if (editedAdapter != null) {
				filePathName = getPath(0, editedAdapter);
				mSwitcher.setImageURI(Uri.fromFile(new File(this.filePathName)));
			} else {
				filePathName = null;
			}
		}
	}

	/**
	 * Factory for the switcher's two child views: transparent, filling the frame, with the image
	 * scaled to fit and centred.
	 */
	@Override
	public View makeView() {
		ImageView iv = new ImageView(this);
		iv.setBackgroundColor(0);
		iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
		iv.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		return iv;
	}

	/**
	 * Handles the no-pictures dialog: the positive button opens CameraActivity with a full-page
	 * ad, and every button closes the gallery.
	 */
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			Intent mainIntent = new Intent(this, CameraActivity.class);
			this.startActivity(mainIntent);
			showFullPage();
		}
		this.finish();
	}

	@Override
	public void onClick(View v) {
		int tempId = v.getId();
		switch (tempId) {
		case R.id.gallery_switcher:

			// Which screen opens depends on the strip shown: camera pictures go to the editor with
			// the path both as the output extra and the data URI, edited ones go to ShareActivity
			// under Key_path.
			if (filePathName != null) {
				if (currentGallery == CAMERA_FILES) {
					Intent editIntent = new Intent(AppGallery.this,
							ImageEditActivity.class);
					editIntent.putExtra("output",filePathName);
					editIntent.setData(Uri.fromFile(new File(this.filePathName)));
					startActivity(editIntent);
					showFullPage();
				}
				if (currentGallery == EDITED_FILES) {
					Intent intent = new Intent(AppGallery.this,
							ShareActivity.class);
					intent.putExtra("Key_path", filePathName);
					startActivity(intent);
					showFullPage();
				}
			}
			break;
		case R.id.camera_images:
			Toast.makeText(getApplicationContext(), "Tap on image to Edit....!!", 200)
					.show();
			currentGallery = CAMERA_FILES;
			initGallery(currentGallery);
			break;
		case R.id.edited_images:
			Toast.makeText(this, "Tap on image to Edit....!!", 200).show();
			currentGallery = EDITED_FILES;
			initGallery(currentGallery);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery);

		// GET THE GALLERIES FOR CAMERA PICTURES AND EDITED PICTURES.
		this.imageEdited = (HorizontalGallery) this
				.findViewById(R.id.gallery_edit_list);
		this.galleryPick = (HorizontalGallery) this
				.findViewById(R.id.gallery_camera_list);
		this.mSwitcher = (ImageSwitcher) findViewById(R.id.gallery_switcher);
		cameraImages = (Button) this.findViewById(R.id.camera_images);
		editedImages = (Button) this.findViewById(R.id.edited_images);
		cameraImages.setOnClickListener(this);
		editedImages.setOnClickListener(this);
		mSwitcher.setFactory(this);
		currentGallery = CAMERA_FILES;

		mSwitcher.setInAnimation(AnimationUtils.loadAnimation(this,
				android.R.anim.fade_in));
		mSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this,
				android.R.anim.fade_out));
		mSwitcher.setOnClickListener(this);

		String name = getString(R.string.app_name);
		File appFolder = MediaUtil.getOutputFolderName(name);
		// listFiles returns null when the folder is missing or unreadable, which is treated like
		// an empty folder.
		File[] files = appFolder.listFiles(new ImageNameFilter());
		if (files != null && files.length > 0) {
			adapter = new FileImageAdapter(this, files);
			galleryPick.setAdapter(adapter);
			galleryPick.setCustomClickListner(this);

			filePathName = getPath(0, adapter);
			mSwitcher.setImageURI(Uri.fromFile(new File(this.filePathName)));
		} else {
			// IF NO PICTURES WERE FOUND THEN OFFER TO GO TO THE CAMERA LAYOUT

			YesNoDialog dialog = new YesNoDialog(AppGallery.this, this,
					R.string.app_name,
					"No pictures found, take new pictures?");
			dialog.show();
		}
		
		//GET LATEST EDITED IMAGES
		File editedFolder = new File(MyUtilities.editedDirPath);
		// The edited strip gets no adapter when its folder is empty, which initGallery turns into
		// a null path.
		File[] editedFiles = editedFolder.listFiles(new ImageNameFilter());
		if (editedFiles != null && editedFiles.length > 0) {
			editedAdapter = new FileImageAdapter(this, editedFiles);
			imageEdited.setAdapter(editedAdapter);
			imageEdited.setCustomClickListner(this);
		} 
		Toast.makeText(getApplicationContext(), "Tap on image to Edit....!!", 200)
		.show();
		// Runs after both adapters are set, so the camera strip's first image is shown and the
		// edited strip hidden.
		initGallery(currentGallery);
	
		this.adMobAdd(R.string.addmob_banner_id, R.id.admob_banner_rl,
				R.string.addmob_full_screenadd_id, false, true);

	}

	/**
	 * position indexes the adapter of the strip shown, so the tapped thumbnail replaces the large
	 * image and becomes the path a switcher tap acts on.
	 */
	@Override
	public void onItemClick(View view, View v, int position) {
		if (currentGallery == CAMERA_FILES) {
			filePathName = getPath(position, adapter);
			mSwitcher.setImageURI(Uri.fromFile(new File(this.filePathName)));
		} else if (currentGallery == EDITED_FILES) {
			filePathName = getPath(position, editedAdapter);
			mSwitcher.setImageURI(Uri.fromFile(new File(this.filePathName)));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
