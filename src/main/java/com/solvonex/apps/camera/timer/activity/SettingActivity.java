/*
 * Hosts SettingFragment and copies two values from the default shared preferences into
 * MAIN_PREFERENCES, where ImageEditActivity reads them under SAVING_FORMAT and PICTURE_QUALITY.
 * init runs on create, on back press and on finish, so the latest choices are copied when leaving.
 * It also loads a banner and an interstitial, polling until the interstitial can be shown.
 */
package com.solvonex.apps.camera.timer.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.solvonex.apps.camera.timer.R;

public class SettingActivity extends PreferenceActivity {
	/**
	 * The file name and the two keys are shared with ImageEditActivity, which reads them when
	 * saving.
	 */
	public static final String MAIN_PREFERENCES = "app_prefereces";
	public static final String PICTURE_QUALITY = "picture_quality";
	public static final String SAVING_FORMAT = "saving_format";
	SharedPreferences mSharedPreferences;
	SharedPreferences.Editor mEditor;
	AdView adView;
	InterstitialAd mIntertial;

	public void adMobAdd() {
		adView = (AdView) findViewById(R.id.ad);
		AdRequest.Builder builder = new AdRequest.Builder();
		AdRequest adRequest = builder.build();
		adView.loadAd(adRequest);
	}

	@Override
	public void finish() {
		super.finish();
		// mEditor comes from onCreate. Because the default back handling also finishes, a back
		// press can run init twice, rewriting the same values.
		init();

	}

	public void fullpageAd() {
		mIntertial = new InterstitialAd(this);
		mIntertial.setAdUnitId(this.getResources().getString(
				R.string.addmob_full_screenadd_id));
		AdRequest fullAdRequest = new AdRequest.Builder().build();
		mIntertial.loadAd(fullAdRequest);
		// Starts the one-second polling loop that shows the interstitial once it is loaded.
		showFullPage(true);
	}

	public void init() {
		SharedPreferences sharedPrefs = PreferenceManager
				.getDefaultSharedPreferences(getBaseContext());
		// These defaults are the strings saveImage checks, so missing entries give JPEG at quality
		// 100.
		String save_format = sharedPrefs.getString("img_quality_preference",
				"jped");
		String image_quality = sharedPrefs
				.getString("saving_format", "medium");
		mEditor.putString(SAVING_FORMAT, save_format);
		mEditor.putString(PICTURE_QUALITY, image_quality);
		mEditor.commit();

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		init();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.config);
		getFragmentManager().beginTransaction()
				.replace(android.R.id.content, new SettingFragment()).commit();
		mSharedPreferences = this.getSharedPreferences(MAIN_PREFERENCES,
				Context.MODE_PRIVATE);
		mEditor = mSharedPreferences.edit();
		init();
		adMobAdd();
		fullpageAd();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// adView is set in onCreate through adMobAdd, so these checks cover calls before that
		// point.
		if (adView != null)
			adView.destroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (adView != null)
			adView.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (adView != null)
			adView.resume();
	}

	/**
	 * With true, checks every 1000 ms until the interstitial is loaded, then shows it once. false
	 * posts nothing and ends the loop; so does leaving the screen.
	 */
	public void showFullPage(boolean current) {
		if (current) {
			Handler handler = new Handler();
			Runnable mMyRunnable = new Runnable() {

				@Override
				public void run() {
					if (isFinishing())
						return;
					if (mIntertial.isLoaded()) {
						mIntertial.show();
						showFullPage(false);
					} else {
						showFullPage(true);

					}
				}
			};
			// The Handler is created on the calling thread, here the UI thread, so each check runs
			// there.
			handler.postDelayed(mMyRunnable, 1000);
		}
	}

}
