/*
 * Lets the user browse images in a hidden folder named after the app, picking one from a Gallery
 * strip to preview in an ImageSwitcher. filePathName holds the previewed file. Delete removes it
 * after a yes/no dialog. OK moves it to a new media file in a folder named after the activity
 * title, scans it and reloads. When the folder holds no images, a non-cancellable dialog offers
 * camera or gallery and then finishes.
 */
package com.solvonex.apps.camera.timer.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.android.library.adapters.FileImageAdapter;
import com.android.library.dialog.YesNoDialog;
import com.android.library.media.ImageNameFilter;
import com.android.library.media.MediaUtil;
import com.solvonex.apps.camera.timer.R;
import com.solvonex.google.play.services.MyAdMobUpdateBaseActivity;

import java.io.File;

/**
 * Activity to have a quick save dialog.
 */
public class SaveActivity extends MyAdMobUpdateBaseActivity implements
		ViewSwitcher.ViewFactory, View.OnClickListener,
		AdapterView.OnItemClickListener, DialogInterface.OnClickListener {
	private ImageSwitcher mSwitcher;
	private FileImageAdapter adapter;
	private File saveFolder;
	private String filePathName;
	private String folderName;
	private YesNoDialog deleteDialog;
	private AlertDialog dialogGo;

	/**
	 * returns the path of the file at the given gallery position
	 */
	private String getPath(int pos) {
		// The adapter is built from the File array in reload, so each item is a File.
		File file = (File) adapter.getItem(pos);
		return file.getAbsolutePath();
	}

	/**
	 * loads all the files into the gallery
	 */
	private void reload() {
		// listFiles returns null when the folder is missing or unreadable. Both that and an empty
		// result open the go dialog, including after the last image is deleted or moved.
		File[] files = saveFolder.listFiles(new ImageNameFilter());
		if (files != null && files.length > 0) {
			Gallery g = (Gallery) findViewById(R.id.save_list);
			adapter = new FileImageAdapter(this, files);
			g.setAdapter(adapter);
			g.setOnItemClickListener(this);
			// After every reload the preview resets to the first file.
			filePathName = getPath(0);
			mSwitcher.setImageURI(Uri.fromFile(new File(filePathName)));
		} else {
			dialogGo.show();
		}
	}

	@Override
	public View makeView() {
		ImageView iv = new ImageView(this);
		// A colour of 0 is fully transparent.
		iv.setBackgroundColor(0);
		iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
		iv.setLayoutParams(new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		return iv;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Both dialogs share this listener, so the dialog reference decides which one answered.
		if (dialog == deleteDialog && which == DialogInterface.BUTTON_POSITIVE) {
			// delete the current file and refresh the gallery
			new File(filePathName).delete();
			reload();
		} else if (dialog == dialogGo) {
			// which is the index into R.array.save_options; 0 opens the camera, 1 the gallery, and
			// any choice finishes this screen.
			if (which == 0) {
				Intent cameraIntent = new Intent(this, CameraActivity.class);
				startActivity(cameraIntent);
				showFullPage();
			} else if (which == 1) {
				Intent galleryIntent = new Intent(this, AppGallery.class);
				startActivity(galleryIntent);
				showFullPage();
			}
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.save_iv_delete) {
			deleteDialog.show();
		} else if (id == R.id.save_iv_ok) {
			File mediaFile = MediaUtil.getOutputMediaFile(1, folderName);
			// renameTo returns false if the move fails (for example across file systems); then
			// nothing is shown and the file stays in the hidden folder.
			boolean renamed = new File(filePathName).renameTo(mediaFile);
			if (renamed) {
				MediaUtil.runMediaScan(SaveActivity.this, mediaFile);
				Toast.makeText(getApplicationContext(),
						"Saved at: " + mediaFile, Toast.LENGTH_LONG).show();
				reload();
			}

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The activity title becomes the destination folder name for saved files.
		folderName = (String) getTitle();
		setContentView(R.layout.activity_save);
		mSwitcher = (ImageSwitcher) findViewById(R.id.save_switcher);
		mSwitcher.setFactory(this);
		mSwitcher.setInAnimation(AnimationUtils.loadAnimation(this,
				android.R.anim.fade_in));
		mSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this,
				android.R.anim.fade_out));
		// Switcher taps reach onClick(View), but its id matches neither button, so they do
		// nothing.
		mSwitcher.setOnClickListener(this);

		String name = getString(R.string.app_name);
		saveFolder = MediaUtil.getHiddenFolder(name);

		deleteDialog = new YesNoDialog(this, this, "Delete File",
				"Are you sure?");

		// dialog shown when there are no saved images
		AlertDialog.Builder builderGo = new AlertDialog.Builder(this);
		builderGo.setTitle(R.string.go).setItems(R.array.save_options, this);
		dialogGo = builderGo.create();
		dialogGo.setCanceledOnTouchOutside(false);
		dialogGo.setCancelable(false);
		// May show the go dialog during onCreate, before the buttons below are wired.
		reload();

		findViewById(R.id.save_iv_delete).setOnClickListener(this);
		findViewById(R.id.save_iv_ok).setOnClickListener(this);
		adMobAdd(R.string.addmob_banner_id, R.id.admob_banner_rl,
				R.string.addmob_full_screenadd_id, false,false);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		filePathName = getPath(position);
		mSwitcher.setImageURI(Uri.fromFile(new File(filePathName)));
	}

}
