/*
 * Checks the save screen that follows a burst: showing and switching shots, deleting one after a
 * yes/no prompt, keeping a shot in the public folder and having it scanned, and the choice offered
 * once no shots are left. Shots come from a real burst on the camera screen and are read back from
 * the hidden folder.
 */
package com.solvonex.apps.camera.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Gallery;
import android.widget.ImageSwitcher;

import com.android.library.dialog.YesNoDialog;
import com.android.library.media.ImageNameFilter;
import com.android.library.media.MediaUtil;
import com.solvonex.apps.camera.timer.activity.AppGallery;
import com.solvonex.apps.camera.timer.activity.CameraActivity;
import com.solvonex.apps.camera.timer.activity.SaveActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class SaveTest extends AppRun {
	/** Takes a burst of shots with the 2 s timer and opens the save screen. */
	private SaveActivity burst(int shots) throws Exception {
		Activity camera = openCamera();
		choose(camera, R.id.timer_iv, 0);
		// The shots picker is zero-based, so shots - 1 picks a burst of that many; timer index 0
		// is the 2 s timer.
		choose(camera, R.id.timer_iv_shots, shots - 1);
		capture(camera);
		return next(camera);
	}

	private File[] shots() {
		// Shots of the burst still waiting in the hidden folder, matched by the image-name filter.
		return MediaUtil.getHiddenFolder("Timer Camera").listFiles(new ImageNameFilter());
	}

	@Test
	public void shotsShowTheFirstLargeAndATapShowsAnother() throws Exception {
		SaveActivity save = burst(2);
		Gallery list = save.findViewById(R.id.save_list);
		ImageSwitcher switcher = save.findViewById(R.id.save_switcher);
		assertEquals(2, list.getCount());
		assertEquals(shots()[0].getPath(), shown(switcher));
		// Tapping the second thumbnail shows the second shot large.
		list.performItemClick(null, 1, 1);
		assertEquals(shots()[1].getPath(), shown(switcher));
	}

	@Test
	public void deleteAsksAndYesDeletesTheShot() throws Exception {
		SaveActivity save = burst(2);
		File first = shots()[0];
		click(save, R.id.save_iv_delete);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(ask instanceof YesNoDialog);
		// No keeps the file; the same dialog answered Yes after a second tap deletes it and leaves
		// one shot in the list.
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(first.exists());
		click(save, R.id.save_iv_delete);
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(first.exists());
		assertEquals(1, ((Gallery) save.findViewById(R.id.save_list)).getCount());
	}

	@Test
	public void keepMovesTheShotToThePublicFolderAndHasItScanned() throws Exception {
		SaveActivity save = burst(1);
		click(save, R.id.save_iv_ok);
		// Keeping moves the only shot out of the hidden folder into the public one, asks the media
		// scanner for it and toasts its path.
		File kept = MediaUtil.getOutputFolderName("Timer Camera").listFiles()[0];
		assertEquals(0, shots().length);
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(kept.getAbsolutePath()));
		assertEquals("Saved at: " + kept, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withNoShotsLeftGoOpensCameraOrGallery() throws Exception {
		SaveActivity save = burst(1);
		click(save, R.id.save_iv_delete);
		// Deleting the last shot brings up a two-item dialog; item 1 opens the gallery and closes
		// the save screen.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		AlertDialog go = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(go.isShowing());
		assertEquals(2, go.getListView().getCount());
		shadowOf(go).clickOnItem(1);
		assertEquals(AppGallery.class.getName(), shadowOf(save).getNextStartedActivity().getComponent().getClassName());
		assertTrue(save.isFinishing());
		// The save screen with an empty folder offers the same, and Camera opens the camera.
		SaveActivity empty = open(new android.content.Intent(save, SaveActivity.class));
		// Item 0 is the camera choice.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals(CameraActivity.class.getName(), shadowOf(empty).getNextStartedActivity().getComponent().getClassName());
	}
}
