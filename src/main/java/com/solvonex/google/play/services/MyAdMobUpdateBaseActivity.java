package com.solvonex.google.play.services;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Base of the screens that show ads: a banner in a layout of theirs and a full-page ad.
 */
public class MyAdMobUpdateBaseActivity extends Activity {
	private AdView mAdView;
	private InterstitialAd mInterstitialAd;

	/**
	 * Shows the banner; the full-page ad as adMobAdd with showBanner true.
	 */
	public void adMobAdd(int bannerIdRes, int bannerLayoutId, int fullPageIdRes,
			boolean showFullPageNow, boolean loadFullPage) {
		adMobAdd(bannerIdRes, bannerLayoutId, fullPageIdRes, showFullPageNow,
				loadFullPage, true);
	}

	/**
	 * The banner goes into the layout bannerLayoutId. The full-page ad is loaded when either flag
	 * is set, and shown at once when showFullPageNow is.
	 */
	public void adMobAdd(int bannerIdRes, int bannerLayoutId, int fullPageIdRes,
			boolean showFullPageNow, boolean loadFullPage, boolean showBanner) {
		if (showBanner) {
			mAdView = new AdView(this);
			mAdView.setAdUnitId(getString(bannerIdRes));
			((ViewGroup) findViewById(bannerLayoutId)).addView(mAdView);
			mAdView.loadAd(new AdRequest.Builder().build());
		}
		if (showFullPageNow || loadFullPage) {
			mInterstitialAd = new InterstitialAd(this);
			mInterstitialAd.setAdUnitId(getString(fullPageIdRes));
			mInterstitialAd.loadAd(new AdRequest.Builder().build());
			if (showFullPageNow) {
				showFullPage();
			}
		}
	}

	/**
	 * Shows the full-page ad when one is loaded.
	 */
	public void showFullPage() {
		if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		}
	}

	@Override
	protected void onDestroy() {
		if (mAdView != null) {
			mAdView.destroy();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		if (mAdView != null) {
			mAdView.pause();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mAdView != null) {
			mAdView.resume();
		}
	}
}
