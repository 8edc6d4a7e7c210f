/*
 * Exercises the photo editor opened on a camera picture: frames, stickers, text bubbles, the round
 * trip through the effects screen, and Done both when saving works and when the picture cannot be
 * written. Stickers and bubbles are added to the photo layout after its first two children, so
 * tests find them by child index in the order they were added. Done is followed through to the
 * saved file's folder, extension and encoding.
 */
package com.solvonex.apps.camera.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.library.media.MediaUtil;
import com.effect.lib.proj.activity.ActivityGallery;
import com.example.util.MyUtilities;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

public class EditorTest extends AppRun {

	/**
	 * Each strip holds one inner row; this clicks the item at the given index of that row.
	 */
	private static void tapStrip(Activity editor, int strip, int item) {
		((ViewGroup) ((ViewGroup) editor.findViewById(strip)).getChildAt(0)).getChildAt(item).performClick();
	}

	private static ViewGroup photo(Activity editor) {
		return editor.findViewById(R.id.photo_edit_relative_layout);
	}

	@Test
	public void tapOnTheGallerysCameraPictureEditsItWithTheFrameStrip() throws Exception {
		Activity editor = openEditor();
		// The editor starts on a camera picture, whose path contains /IMG_, with the frame strip
		// up and the sticker strip hidden.
		assertTrue(shown((ImageView) editor.findViewById(R.id.main_image_iv)).contains("/IMG_"));
		assertEquals(View.VISIBLE, editor.findViewById(R.id.frame_btn_gallery).getVisibility());
		assertEquals(View.INVISIBLE, editor.findViewById(R.id.sticker_btn_gallery).getVisibility());
	}

	@Test
	public void frameLiesOverThePictureAndTheFirstTakesItOff() throws Exception {
		Activity editor = openEditor();
		View frame = editor.findViewById(R.id.frame_iv);
		// Item 2 sets the green frame as the frame view's background; item 0 clears the background
		// to null.
		tapStrip(editor, R.id.frame_btn_gallery, 2);
		assertEquals(R.drawable.frame_green, shadowOf(frame.getBackground()).getCreatedFromResId());
		tapStrip(editor, R.id.frame_btn_gallery, 0);
		assertNull(frame.getBackground());
	}

	@Test
	public void stickersShowTheirStripAndATapAddsOne() throws Exception {
		Activity editor = openEditor();
		click(editor, R.id.sticker_selector_button);
		assertEquals(View.VISIBLE, editor.findViewById(R.id.sticker_btn_gallery).getVisibility());
		assertEquals(View.INVISIBLE, editor.findViewById(R.id.frame_btn_gallery).getVisibility());
		tapStrip(editor, R.id.sticker_btn_gallery, 1);
		// The sticker is the photo layout's child at index 2, the first view added.
		ImageView sticker = (ImageView) photo(editor).getChildAt(2);
		assertEquals(R.drawable.sticker_heart, shadowOf(sticker.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void textAddsABubbleToTypeIn() throws Exception {
		Activity editor = openEditor();
		click(editor, R.id.text_selector_button);
		EditText bubble = (EditText) photo(editor).getChildAt(2);
		// A new bubble takes focus, so typing goes straight into it.
		assertTrue(bubble.hasFocus());
		bubble.setText("Hello");
		assertEquals("Hello", bubble.getText().toString());
	}

	@Test
	public void effectChosenOnTheEffectsScreenComesBackOntoThePicture() throws Exception {
		Activity editor = openEditor();
		click(editor, R.id.effect_selector_button);
		// The effect button starts the effects gallery for a result; the request is kept so that
		// its result can be handed back below.
		ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
		assertEquals(ActivityGallery.class.getName(), request.intent.getComponent().getClassName());
		Activity effects = open(request.intent);
		click(effects, R.id.effect_sepia);
		click(effects, R.id.effect_done);
		assertEquals(Activity.RESULT_OK, shadowOf(effects).getResultCode());
		Intent result = shadowOf(effects).getResultIntent();
		File picture = new File(result.getData().getPath());
		// The chosen effect is written as a non-empty file in the temp folder.
		assertEquals(MyUtilities.tempDirPath, picture.getParent());
		assertTrue(picture.length() > 0);
		// Handing the result back makes the editor show that file.
		shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, result);
		assertEquals(picture.getPath(), shown((ImageView) editor.findViewById(R.id.main_image_iv)));
	}

	@Test
	public void doneSavesOnePictureInTheDefaultFormatAndOpensTheShareScreen() throws Exception {
		Activity editor = openEditor();
		click(editor, R.id.sticker_selector_button);
		tapStrip(editor, R.id.sticker_btn_gallery, 0);
		click(editor, R.id.text_selector_button);
		// The sticker took index 2, so the bubble added after it sits at index 3.
		EditText bubble = (EditText) photo(editor).getChildAt(3);
		File saved = done(editor);
		// By the time the picture is saved, the bubble's cursor is hidden.
		assertFalse(bubble.isCursorVisible());
		assertEquals(MyUtilities.editedDirPath, saved.getParent());
		assertTrue(saved.getName().endsWith(".jpg"));
		assertEquals(1, jpegTable(saved));
		assertTrue(editor.isFinishing());
	}

	@Test
	public void doneThatCannotWriteThePictureStaysInTheEditor() throws Exception {
		Activity editor = openEditor();
		// The edited folder is replaced by a plain file of the same name, so the picture cannot be
		// written there.
		File edited = new File(MyUtilities.editedDirPath);
		MediaUtil.delete(edited);
		edited.createNewFile();
		click(editor, R.id.done_selector_button);
		Dialog progress = ShadowDialog.getLatestDialog();
		// Polls at most 200 times, 20 ms apart (about 4 s), idling the main looper each round,
		// until the progress dialog closes.
		for (int i = 0; i < 200 && progress.isShowing(); i++) {
			Thread.sleep(20);
			idle();
		}
		assertFalse(progress.isShowing());
		// When the save fails, no screen is started and the editor stays open.
		assertNull(shadowOf(editor).getNextStartedActivity());
		assertFalse(editor.isFinishing());
	}
}
