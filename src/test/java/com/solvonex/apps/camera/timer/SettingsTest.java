/*
 * Checks the settings screen reached from the launcher: its format and quality lists, that a
 * choice made there decides how the editor's Done saves, its share and rate rows, and when ads
 * appear. openSettings stores the screen in a field that the other helpers and tests then read, so
 * it runs first. Preference rows are tapped by position: 0 format, 1 quality, 2 share, 3 rate.
 */
package com.solvonex.apps.camera.timer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

public class SettingsTest extends AppRun {
	private Activity settings;

	private PreferenceFragment openSettings() {
		Activity launcher = launch();
		click(launcher, R.id.launcher_iv_setting);
		settings = next(launcher);
		idle();
		// The preference fragment sits in the screen's content view once the screen has started
		// and the looper has idled.
		return (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
	}

	private void tap(PreferenceFragment fragment, int position) {
		((ListView) fragment.getView().findViewById(android.R.id.list)).performItemClick(null, position, position);
		// Lets the looper run whatever the tap posted, such as the list dialog it opens.
		idle();
	}

	/** Chooses the format and the quality in Settings and leaves it. */
	private void set(int format, int quality) {
		PreferenceFragment fragment = openSettings();
		// Row 0 is the format and row 1 the quality; each opens a list dialog, in which the given
		// item is chosen.
		for (int[] choice : new int[][] { { 0, format }, { 1, quality } }) {
			tap(fragment, choice[0]);
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(choice[1]);
			idle();
		}
		settings.onBackPressed();
	}

	@Test
	public void formatAndQualityListsShow() {
		PreferenceFragment fragment = openSettings();
		// The key img_quality_preference holds the format list, and saving_format the quality
		// list.
		ListPreference format = (ListPreference) fragment.findPreference("img_quality_preference");
		ListPreference quality = (ListPreference) fragment.findPreference("saving_format");
		assertArrayEquals(new CharSequence[] { "JPEG", "PNG" }, format.getEntries());
		assertArrayEquals(new CharSequence[] { "Large", "Medium", "Small" }, quality.getEntries());
		assertEquals("jped", format.getValue());
		assertEquals("medium", quality.getValue());
	}

	@Test
	public void choiceMadeThereIsWhatTheEditorsDoneUses() throws Exception {
		set(1, 0);
		// Format item 1 is PNG and quality item 0 is Large.
		File png = done(openEditor());
		assertTrue(png.getName().endsWith(".png"));
		// PNG files begin with the byte 0x89.
		assertEquals((byte) 0x89, Files.readAllBytes(png.toPath())[0]);

		set(0, 2);
		// Format item 0 is JPEG and quality item 2 is Small.
		File jpeg = done(openEditor());
		assertTrue(jpeg.getName().endsWith(".jpg"));
		assertEquals(8, jpegTable(jpeg));
	}

	@Test
	public void shareAppOpensTheShareChooser() {
		tap(openSettings(), 2);
		Intent chooser = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.solvonex.apps.camera.timer"));
	}

	@Test
	public void rateAppOpensTheStorePage() {
		tap(openSettings(), 3);
		Intent rate = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=com.solvonex.apps.camera.timer", rate.getDataString());
	}

	private static String fullPageAd() {
		// Text of the latest dialog's first content child, which is where a full-page ad shows its
		// unit.
		return ((TextView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0))
				.getText().toString();
	}

	@Test
	public void bannersAndFullPageAdsComeFromTheStandIn() {
		Activity launcher = launch();
		AdView banner = (AdView) ((ViewGroup) launcher.findViewById(R.id.admob_banner_rl)).getChildAt(0);
		// The launcher shows a banner and a full-page ad on start.
		assertEquals("Ad: banner-ad-unit", banner.getText().toString());
		assertEquals("Full-page ad: full-page-ad-unit", fullPageAd());

		openSettings();
		assertEquals("Ad", ((AdView) settings.findViewById(R.id.ad)).getText().toString());
		// Cleared so that only a dialog shown from here on counts.
		ShadowDialog.reset();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// One second on the settings screen brings up a full-page ad dialog.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("Full-page ad: full-page-ad-unit", fullPageAd());

		// Left before the ad's check, the screen shows none.
		openSettings();
		settings.onBackPressed();
		ShadowDialog.reset();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertNull(ShadowDialog.getLatestDialog());
	}
}
