/*
 * Ties the camera to the activity's lifecycle and the surface's lifetime. create() registers
 * receivers that stop the preview when the screen turns off and restart it when it turns on,
 * builds an orientation listener, and attaches a surface callback that opens the camera when the
 * surface appears, starts the preview on every change and releases it when the surface is
 * destroyed. resume() and pause() enable and disable the orientation listener and swap the window
 * brightness to full and back. startPreview sets display orientation, preview and picture sizes,
 * JPEG quality and NV21 format before delegating.
 */
package com.android.library.hardware;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.android.library.util.CameraUtils;
import com.android.library.util.Doge;

abstract class CameraLifeCycle extends CameraManager {
    private static final String tag = CameraLifeCycle.class.getSimpleName();
    /**
     * Passed to CameraUtils when choosing preview and picture sizes; the two sources pick where
     * each size comes from.
     */
    public CameraUtils.SizeFactorAlgorithm algorithm;
    public CameraUtils.SizeSource previewSizeSource = CameraUtils.SizeSource.CAMERA;
    public CameraUtils.SizeSource pictureSizeSource = CameraUtils.SizeSource.CAMERA;
    protected Activity activity;
    protected SurfaceHolder surfaceHolder;
    /**
     * Brightness saved by resume() and written back by pause().
     */
    private float screenBrightness;
    private IntentFilter screenOnIntent = new IntentFilter(Intent.ACTION_SCREEN_ON);
    private BroadcastReceiver screenOnReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            startPreview(surfaceHolder);
        }
    };
    private IntentFilter screenOffIntent = new IntentFilter(Intent.ACTION_SCREEN_OFF);
    private BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            stopPreview();
        }
    };
    /**
     * The camera is opened when the surface is created, but the preview only starts on
     * surfaceChanged, once the surface has its dimensions.
     */
    private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            Doge.d(tag, "surfaceChanged");
            startPreview(surfaceHolder);
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            Doge.d(tag, "surfaceCreated");
            open();
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            Doge.d(tag, "surfaceDestroyed");
            stopPreview();
            release();
        }
    };
    private OrientationListener orientationListener;

    @Override
    public void create() {
        // Runs CameraManager.create first so the camera index is chosen before any callback can
        // open the camera.
        super.create();

        Doge.d(tag, "create");

        activity.registerReceiver(screenOffReceiver, screenOffIntent);
        activity.registerReceiver(screenOnReceiver, screenOnIntent);
        Doge.d(tag, "Register screen on/off Receiver");

        orientationListener = new OrientationListener(activity);
        Doge.d(tag, "Init orientation event listener");

        // Push-buffer type lets the camera draw preview frames into the surface.
        surfaceHolder.addCallback(surfaceCallback);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    public void destroy() {
        Doge.d(tag, "destroy");

        // Requires create() to have registered both receivers on this activity.
        activity.unregisterReceiver(screenOffReceiver);
        activity.unregisterReceiver(screenOnReceiver);
        Doge.d(tag, "Unregister screen on/off receiver");

        orientationListener = null;
        Doge.d(tag, "Remove orientation event listener");
    }

    public void pause() {
        Doge.d(tag, "pause");

        // Requires create() to have built orientationListener.
        if (orientationListener.canDetectOrientation()) {
            orientationListener.disable();
        }
        Doge.d(tag, "Disabled orientation event listener");

        if (activity != null) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            // Restores the brightness that the last resume() saved.
            params.screenBrightness = screenBrightness;
            activity.getWindow().setAttributes(params);

            Doge.d(tag, "Brightness restored to: " + screenBrightness);
        }
    }

    public void resume() {
        Doge.d(tag, "resume");

        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        }

        Doge.d(tag, "Enabled orientation event listener");

        if (activity != null) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            // The current value is saved before being overridden so pause() can restore it.
            screenBrightness = params.screenBrightness;
            params.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
            activity.getWindow().setAttributes(params);

            Doge.d(tag, "Brightness set to maximum");
        }
    }

    @Override
    public void startPreview(SurfaceHolder surfaceHolder) {
        if (sCamera != null) {
            // Display orientation is only adjusted in portrait; in landscape the camera's default
            // orientation is used.
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (CameraUtils.isAboveFroyo()) {
                    CameraUtils.setCameraDisplayOrientation(activity, cameraCurrentlyLocked, sCamera);
                } else {
                    // Older platforms without per-camera info get a fixed 90 degree rotation for
                    // portrait.
                    sCamera.setDisplayOrientation(90);
                }
            }

            Doge.d(tag, "Rotation and orientation");

            // Preview size is set before picture size, both from the same holder and algorithm.
            CameraUtils.setCameraSizeFor(sCamera, CameraUtils.SizeWhat.PREVIEW, previewSizeSource, activity, surfaceHolder, algorithm);
            CameraUtils.setCameraSizeFor(sCamera, CameraUtils.SizeWhat.PICTURE, pictureSizeSource, activity, surfaceHolder, algorithm);

            Camera.Parameters params = sCamera.getParameters();
            params.setJpegQuality(100);
            params.setPreviewFormat(ImageFormat.NV21);
            // Applies JPEG quality 100 and NV21 preview format in one parameters update before the
            // preview starts.
            sCamera.setParameters(params);

            Doge.d(tag, "Preview and picture size");

            super.startPreview(surfaceHolder);

            Doge.d(tag, "startPreview");
        }
    }

    /**
     * Keeps the rotation stored in captured pictures matched to how the device is held, only on
     * platforms where per-camera info is available.
     */
    private class OrientationListener extends OrientationEventListener {
        public OrientationListener(Context context) {
            super(context);
        }

        @SuppressLint("NewApi")
        private void updateCameraOnOrientationChanged(int orientation) {
            if (orientation == ORIENTATION_UNKNOWN) {
                return;
            }

            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraCurrentlyLocked, info);
            // Snap the device orientation to the nearest multiple of 90 degrees
            orientation = (orientation + 45) / 90 * 90;
            int rotation;
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                // Front cameras are mirrored, so the device angle is subtracted; info.orientation
                // 270 and device 90 gives (270 - 90 + 360) % 360 = 180.
                rotation = (info.orientation - orientation + 360) % 360;
            } else {
                // Back cameras add the angles; info.orientation 90 and device 360 gives 450 % 360
                // = 90.
                rotation = (info.orientation + orientation) % 360;
            }

            if (sCamera != null) {
                Camera.Parameters params = sCamera.getParameters();
                params.setRotation(rotation);
                sCamera.setParameters(params);
            }
        }

        @Override
        public void onOrientationChanged(int orientation) {
            if (CameraUtils.isAboveFroyo()) {
                updateCameraOnOrientationChanged(orientation);
            }
        }
    }
}
