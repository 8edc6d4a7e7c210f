/*
 * Home screen with four image buttons leading to the camera, the gallery, app sharing and
 * settings. onCreate unlocks the screen, sets the layout, binds the buttons and builds the share
 * manager, then sets up the shared utilities, the three image folders and the ads.
 */
package com.solvonex.apps.camera.timer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.android.library.share.ShareManager;
import com.android.library.utils.ActivityUtil;
import com.example.util.MyUtilities;
import com.solvonex.apps.camera.timer.R;
import com.solvonex.apps.camera.timer.ShareContent;
import com.solvonex.google.play.services.MyAdMobUpdateBaseActivity;

public class AppLauncherActivity extends MyAdMobUpdateBaseActivity implements
		View.OnClickListener {

	private ImageView appGalleryIv, appStartIv, appShareIv, appSettingIv;
	private ShareManager mAppShare;

	/**
	 * Static so other screens can reach the utilities; it is replaced on every onCreate.
	 */
	public static MyUtilities mUtilities;

	public void initContext(Context mContext) {
		appGalleryIv = (ImageView) findViewById(R.id.launcher_iv_gallery);
		appStartIv = (ImageView) findViewById(R.id.launcher_iv_start);
		appShareIv = (ImageView) findViewById(R.id.launcher_iv_share);
		appSettingIv = (ImageView) findViewById(R.id.launcher_iv_setting);

		// Built before any click can arrive, so the share button always has a manager.
		mAppShare = new ShareManager(new ShareContent(this,
				getString(R.string.app_name)));

		appGalleryIv.setOnClickListener(this);
		appStartIv.setOnClickListener(this);
		appShareIv.setOnClickListener(this);
		appSettingIv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent mIntent;
		int id = v.getId();
		switch (id) {
		case R.id.launcher_iv_start:
			// GO TO THE CAMERA SCREEN.
			mIntent = new Intent(AppLauncherActivity.this,
					CameraActivity.class);
			startActivity(mIntent);
			// Each navigation also asks the base activity for a full-page ad.
			showFullPage();
			break;
		case R.id.launcher_iv_gallery:
			// GO TO THE GALLERY SCREEN.
			mIntent = new Intent(AppLauncherActivity.this, AppGallery.class);
			startActivity(mIntent);
			showFullPage();
			break;
		case R.id.launcher_iv_share:
			mAppShare.shareText();
			break;
		case R.id.launcher_iv_setting:
			// OPEN SETTING ACTIVITY
			mIntent = new Intent(AppLauncherActivity.this,
					SettingActivity.class);
			startActivity(mIntent);
			showFullPage();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// UNLOCK THE SCREEN IF IT IS LOCKED.
		ActivityUtil.unlockScreen(getWindow());

		// Must come before initContext, whose findViewById calls need the inflated layout.
		setContentView(R.layout.activity_launcher);

		// INIT THE ALL THE OBJECTS.
		initContext(this);

		// Runs on every launch for the main, edited and temp paths; the gallery lists the edited
		// path.
		mUtilities = new MyUtilities(this);

		// CREATE IMAGE STORAGE DIRECTORIES
		mUtilities.makeAppDirectory(this, MyUtilities.DirPath);
		mUtilities.makeAppDirectory(this, MyUtilities.editedDirPath);
		mUtilities.makeAppDirectory(this, MyUtilities.tempDirPath);
		
		// ADD ADS
				adMobAdd(R.string.addmob_banner_id, R.id.admob_banner_rl,
						R.string.addmob_full_screenadd_id, true, true, true);

	}

}
