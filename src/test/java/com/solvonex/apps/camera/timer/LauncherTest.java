/*
 * Checks the launcher screen: starting it creates the app's main, edited and temp folders, its
 * camera, gallery and settings buttons start those screens, and its share button offers the app
 * through a chooser. Started intents are read off one by one, in click order.
 */
package com.solvonex.apps.camera.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.example.util.MyUtilities;
import com.solvonex.apps.camera.timer.activity.AppGallery;
import com.solvonex.apps.camera.timer.activity.AppLauncherActivity;
import com.solvonex.apps.camera.timer.activity.CameraActivity;
import com.solvonex.apps.camera.timer.activity.SettingActivity;

import org.junit.Test;

import java.io.File;

public class LauncherTest extends AppRun {

	@Test
	public void startMakesTheAppFolders() {
		Activity launcher = launch();
		assertTrue(launcher instanceof AppLauncherActivity);
		assertTrue(new File(MyUtilities.DirPath).isDirectory());
		assertTrue(new File(MyUtilities.editedDirPath).isDirectory());
		assertTrue(new File(MyUtilities.tempDirPath).isDirectory());
	}

	@Test
	public void cameraGalleryAndSettingsOpenTheirScreens() {
		Activity launcher = launch();
		click(launcher, R.id.launcher_iv_start);
		// Each click is checked before the next one, because getNextStartedActivity takes the
		// oldest started intent off the list.
		assertEquals(CameraActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
		click(launcher, R.id.launcher_iv_gallery);
		assertEquals(AppGallery.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
		click(launcher, R.id.launcher_iv_setting);
		assertEquals(SettingActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void shareOpensTheChooserWithTheAppText() {
		Activity launcher = launch();
		click(launcher, R.id.launcher_iv_share);
		Intent chooser = shadowOf(launcher).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the real send intent, which carries the app's name as its subject and
		// text pointing to the app's store page and to the developer's page.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("Timer Camera", send.getStringExtra(Intent.EXTRA_SUBJECT));
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.contains("details?id=com.solvonex.apps.camera.timer"));
		assertTrue(text, text.contains("developer?id=Google+Inc."));
	}
}
