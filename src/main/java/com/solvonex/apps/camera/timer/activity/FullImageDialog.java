/*
 * Translucent, title-less dialog that shows one image file centred and closes itself when the
 * image is tapped.
 */
package com.solvonex.apps.camera.timer.activity;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;

import com.android.custom.view.SquareImageView;
import com.solvonex.apps.camera.timer.R;

import java.io.File;

public class FullImageDialog extends Dialog implements View.OnClickListener {

	SquareImageView mFinalIv;
	String mIvFilePath;
	Context mContext;

	public FullImageDialog(Context context, String ivFilePath) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		mContext = context;
		mIvFilePath = ivFilePath;
		// init reads mIvFilePath, so the path is stored before the layout is built.
		init(context);
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	public void init(Context context) {
		setContentView(R.layout.view_fullimage_dialog);
		getWindow().setGravity(Gravity.CENTER);
		mFinalIv = (SquareImageView) findViewById(R.id.full_image_iv);
		mFinalIv.setImageURI(Uri.fromFile(new File(mIvFilePath)));
		mFinalIv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the image view has this listener, so any tap on the image dismisses the dialog.
		if (v.getId() == R.id.full_image_iv) {
			this.dismiss();
		}
	}
}
