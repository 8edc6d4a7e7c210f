/*
 * Screen that shows the picture at the path in the "Key_path" extra, along with ads. onCreate
 * stores the path in filePathName, and both click cases use it. A tap on the picture opens a
 * FullImageDialog, and the share button hands the path to ShareManager through ShareContent.
 */
package com.solvonex.apps.camera.timer.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.android.library.share.ShareManager;
import com.solvonex.apps.camera.timer.R;
import com.solvonex.apps.camera.timer.ShareContent;
import com.solvonex.google.play.services.MyAdMobUpdateBaseActivity;

import java.io.File;

/**
 * Shows the edited picture of "Key_path". Tapping it opens it full size; Share shares it as an
 * image.
 */
public class ShareActivity extends MyAdMobUpdateBaseActivity implements
		View.OnClickListener {

	private String filePathName;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.share_iv:
			new FullImageDialog(this, filePathName).show();
			break;
		case R.id.share_btn:
			new ShareManager(new ShareContent(this, filePathName)).shareImage();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
		// A missing extra leaves this null, and new File(null) below then throws.
		filePathName = getIntent().getStringExtra("Key_path");

		ImageView pictureIv = (ImageView) findViewById(R.id.share_iv);
		pictureIv.setImageURI(Uri.fromFile(new File(filePathName)));
		pictureIv.setOnClickListener(this);
		findViewById(R.id.share_btn).setOnClickListener(this);

		// Shows the banner. The full-page ad is neither loaded nor shown, because both of its
		// flags are false.
		adMobAdd(R.string.addmob_banner_id, R.id.admob_banner_rl,
				R.string.addmob_full_screenadd_id, false, false);
	}
}
