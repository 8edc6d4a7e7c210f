package com.solvonex.apps.camera.timer.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.util.Log;

import com.google.android.gms.ads.AdView;
import com.solvonex.apps.camera.timer.R;

/**
 * PreferenceFragment needs API 11, hence the lint suppression.
 */
@SuppressLint("NewApi")
public class SettingFragment extends PreferenceFragment implements
		Preference.OnPreferenceClickListener {
	private AdView adView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.setting_preference);
		Preference myPref = (Preference) findPreference("share_app");
		Preference rateApp = (Preference) findPreference("rate_app");
		// Both listeners return true, marking the click as handled without doing anything else.
		myPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			public boolean onPreferenceClick(Preference preference) {

				return true;
			}
		});
		rateApp.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			public boolean onPreferenceClick(Preference preference) {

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
