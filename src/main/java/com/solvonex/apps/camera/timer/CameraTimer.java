/*
 * Runs a burst of timed captures on worker threads: the first run may empty the folder and counts
 * down the start delay, later runs count down the interval, and each then shoots through
 * TakePicture. Every save result comes back to this object's handler, which starts the next run
 * or, after the last shot, sends the activity a message with what 0.
 */
package com.solvonex.apps.camera.timer;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.library.media.MediaUtil;

import java.io.File;

public class CameraTimer implements Runnable, Handler.Callback {
	
	private int shots, interval, timer;
	private boolean isRunning;
	private Camera camera;
	private File fileFolder;
	private Handler handler, handlerActivity;
	private boolean emptyFolder;
	
	private static final int SECOND = 1000;
	
	public CameraTimer(int shots, int interval, int timer, Camera camera, File fileFolder, Handler handlerActivity, boolean emptyFolder) {
		this.shots = shots;
		this.interval = interval;
		this.timer = timer;
		this.camera = camera;
		this.fileFolder = fileFolder;
		this.handlerActivity = handlerActivity;
		this.emptyFolder = emptyFolder;
		// Handler(Callback) binds to the Looper of the thread that builds the timer, so save
		// results are handled there and not on a worker thread.
		this.handler = new Handler(this);
	}
	
	private void sleep() {
		try {
			Thread.sleep(SECOND);
		} catch (Exception e) {

		}
	}
	
	// Counts down one second at a time, reporting each remaining value to the activity.
	private void sleep(long sleep) {
		if (BuildConfig.DEBUG){
			Log.e("Doge CameraTimer", "sleep");
			Log.d("Doge CameraTimer", "sleep: sleep: " + sleep);
		}
		// The do-while sends one message per second: with sleep 3 the activity sees 3, 2, 1, then
		// "Capturing . . ." at 0, about four seconds in all.
		do {
			Message msg = Message.obtain();
			msg.what = 1;
			msg.obj = sleep == 0 ? "Capturing . . ." : sleep;
			this.handlerActivity.sendMessage(msg);
			sleep();
		} while(sleep --  > 0);
	}
	
	private void takePicture() {
		this.camera.startPreview();
		TakePicture takePicture = new TakePicture(this.camera, this.fileFolder, handler);
		takePicture.takePicture();
	}

	public boolean handleMessage(Message msg) {
		if (BuildConfig.DEBUG){
			Log.e("Doge CameraTimer", "handleMessage");
			Log.d("Doge CameraTimer", "handleMessage: toString(): " + this.toString());
		}
		// Only a save result of 0 in arg1 uses up a shot; any other value leaves the count as it
		// is and triggers another capture.
		if(msg.arg1 == 0) {
			shots --;
		} 
		if(shots == 0) {
			this.handlerActivity.sendMessage(Message.obtain());
		} else {
			new Thread(this).start();
		}
		return true;
	}
	
	public void run() {
		if (BuildConfig.DEBUG){
			Log.e("Doge CameraTimer", "run");
		}
		// isRunning separates the first run, which waits timer and may wipe the folder, from later
		// runs, which wait interval.
		if (this.isRunning) {
			sleep(interval);
			takePicture();
		} else {
			this.isRunning = true;
			if(emptyFolder) {
                MediaUtil.delete(fileFolder);
                fileFolder.mkdirs();
                MediaUtil.setNoMediaFolder(fileFolder);
            }
			sleep(timer);
			takePicture();
		}
	}
	

	public void start() {
		if (BuildConfig.DEBUG){
			Log.e("Doge CameraTimer", "start");
			Log.d("Doge CameraTimer", "start: toString(): " + this.toString());
		}
		new Thread(this).start();
	}

	@Override
	public String toString() {
		return "CameraTimer [shots=" + shots + ", interval=" + interval
				+ ", timer=" + timer + ", isRunning=" + isRunning
				+ ", albumName=" + fileFolder + "]";
	}
	
}
