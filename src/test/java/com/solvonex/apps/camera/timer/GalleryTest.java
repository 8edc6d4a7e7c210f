/*
 * Covers the gallery screen's two lists, camera pictures and edited pictures, the prompt shown
 * when there are no camera pictures, and the share screen opened from a large edited picture.
 * Tests that need pictures call keptPictures first. Expected paths come from listing the public
 * camera folder with the image-name filter, plus one edited PNG.
 */
package com.solvonex.apps.camera.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageSwitcher;
import android.widget.ImageView;

import com.android.library.dialog.YesNoDialog;
import com.android.library.media.ImageNameFilter;
import com.android.library.media.MediaUtil;
import com.example.util.MyUtilities;
import com.solvonex.apps.camera.timer.activity.CameraActivity;
import com.solvonex.apps.camera.timer.activity.FullImageDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

public class GalleryTest extends AppRun {
	/**
	 * The one edited picture the tests expect to find in the edited folder.
	 */
	private final String edited = MyUtilities.editedDirPath + "/Image_1.png";

	private static File[] cameraPictures() {
		// Camera pictures in the public folder, in listing order, matched by the image-name
		// filter.
		return MediaUtil.getOutputFolderName("Timer Camera").listFiles(new ImageNameFilter());
	}

	private static ViewGroup row(Activity gallery, int list) {
		// Each thumbnail list wraps its thumbnails in one first-child row.
		return (ViewGroup) ((ViewGroup) gallery.findViewById(list)).getChildAt(0);
	}

	@Test
	public void cameraPicturesListTheFirstLarge() throws Exception {
		keptPictures();
		Activity gallery = openGallery();
		ImageSwitcher switcher = gallery.findViewById(R.id.gallery_switcher);
		// Two camera pictures give two thumbnails; the first is shown large, and tapping the
		// second shows that one instead.
		assertEquals(2, row(gallery, R.id.gallery_camera_list).getChildCount());
		assertEquals(cameraPictures()[0].getPath(), shown(switcher));
		row(gallery, R.id.gallery_camera_list).getChildAt(1).performClick();
		assertEquals(cameraPictures()[1].getPath(), shown(switcher));
	}

	@Test
	public void editedPicturesListTheEditedOnes() throws Exception {
		keptPictures();
		Activity gallery = openGallery();
		click(gallery, R.id.edited_images);
		// Switching to edited pictures hides the camera list entirely (GONE), and the single
		// edited picture is shown large.
		assertEquals(View.GONE, gallery.findViewById(R.id.gallery_camera_list).getVisibility());
		assertEquals(1, row(gallery, R.id.gallery_edit_list).getChildCount());
		assertEquals(edited, shown((ImageSwitcher) gallery.findViewById(R.id.gallery_switcher)));
	}

	@Test
	public void withNoCameraPicturesYesOpensTheCameraAndEitherAnswerCloses() {
		// Runs once for each answer, each time on a fresh gallery with no pictures: both No and
		// Yes close the gallery, and only Yes starts the camera.
		for (int answer : new int[] { DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE }) {
			Activity gallery = openGallery();
			AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(ask instanceof YesNoDialog);
			ask.getButton(answer).performClick();
			idle();
			assertTrue(gallery.isFinishing());
			Intent camera = shadowOf(gallery).getNextStartedActivity();
			assertEquals(answer == DialogInterface.BUTTON_POSITIVE, camera != null
					&& camera.getComponent().getClassName().equals(CameraActivity.class.getName()));
		}
	}

	/**
	 * Reaches the share screen by switching to edited pictures and tapping the large picture,
	 * which starts the next screen.
	 */
	private Activity openShare() throws Exception {
		keptPictures();
		Activity gallery = openGallery();
		click(gallery, R.id.edited_images);
		click(gallery, R.id.gallery_switcher);
		return next(gallery);
	}

	@Test
	public void tapOnTheLargeEditedPictureSharesItFullSizeOnTap() throws Exception {
		Activity share = openShare();
		assertEquals(edited, shown((ImageView) share.findViewById(R.id.share_iv)));
		click(share, R.id.share_iv);
		// Tapping the shared picture opens a full-size dialog on the same file; tapping the
		// picture in the dialog closes it.
		Dialog full = ShadowDialog.getLatestDialog();
		assertTrue(full instanceof FullImageDialog && full.isShowing());
		ImageView image = full.findViewById(R.id.full_image_iv);
		assertEquals(edited, shown(image));
		image.performClick();
		assertFalse(full.isShowing());
	}

	@Test
	public void shareSendsThePictureAsAnImageStream() throws Exception {
		Activity share = openShare();
		click(share, R.id.share_btn);
		Intent send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
		assertEquals(Uri.fromFile(new File(edited)), send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.solvonex.apps.camera.timer"));
	}
}
