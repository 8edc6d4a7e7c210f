/*
 * Loads the settings screen from XML and attaches actions to its "share_app" and "rate_app"
 * entries. The XML must define both keys, since each result of findPreference is used without a
 * null check.
 */
package com.solvonex.apps.camera.timer.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.util.Log;

import com.android.library.share.ShareManager;
import com.google.android.gms.ads.AdView;
import com.solvonex.apps.camera.timer.R;
import com.solvonex.apps.camera.timer.ShareContent;

@SuppressLint("NewApi")
public class SettingFragment extends PreferenceFragment implements
		Preference.OnPreferenceClickListener {
	private AdView adView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.setting_preference);
		Preference shareApp = findPreference("share_app");
		Preference rateApp = findPreference("rate_app");
		// Share app shares the app as the launcher does; Rate app opens its store page.
		shareApp.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			public boolean onPreferenceClick(Preference preference) {
				new ShareManager(new ShareContent(getActivity(),
						getString(R.string.app_name))).shareText();
				return true;
			}
		});
		rateApp.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			public boolean onPreferenceClick(Preference preference) {
				// The market URI needs an installed app that handles it; without one startActivity
				// throws ActivityNotFoundException.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
						+ getActivity().getPackageName())));
				return true;
			}
		});

	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		// Logs the clicked key and returns true to mark the click handled.
		Log.d("check", "key" + preference.getKey());
		return true;
	}

}
