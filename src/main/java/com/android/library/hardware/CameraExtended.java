/*
 * Adds user-facing controls on top of the camera lifecycle: autofocus, still capture, switching
 * cameras, cycling flash modes and volume-key zoom. Every action first checks that the shared
 * static camera is open and does nothing otherwise. The zoom limits are cached per opened camera
 * in isZoomSupported and reset when toggleCamera reopens a different device.
 */
package com.android.library.hardware;

import android.hardware.Camera;
import android.view.KeyEvent;

import com.android.library.util.Doge;

abstract class CameraExtended extends CameraLifeCycle {
    private static final String tag = CameraExtended.class.getSimpleName();

    /**
     * Order sets the cycle used by toggleFlash: auto, off, on, then back to auto.
     */
    public static String[] FLASHES = {
            Camera.Parameters.FLASH_MODE_AUTO,
            Camera.Parameters.FLASH_MODE_OFF,
            Camera.Parameters.FLASH_MODE_ON
    };
    /**
     * Position in FLASHES of the last mode applied; it is not read back from the camera.
     */
    private int flashIndex = 0;
    private int maxZoom;
    private int zoom;
    /**
     * Null means the current camera's zoom support has not been queried yet.
     */
    private Boolean isZoomSupported;
    private int zoomSign;

    public void autoFocus(Camera.AutoFocusCallback cb) {
        if (isReady()) {
            sCamera.autoFocus(cb);
        }
    }

    public int getFlashIndex() {
        return flashIndex;
    }

    public boolean isFrontCamera() {
        // Treats every camera index other than 0 as front-facing, without consulting CameraInfo.
        return (cameraCurrentlyLocked != 0);
    }

    public final boolean isReady() {
        return (sCamera != null);
    }

    public void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback jpeg) {
        Doge.d(tag, "takePicture: shutter: " + shutter + ", jpeg: " + jpeg);

        if (sCamera != null) {
            // Both preview callbacks are cleared so no preview frames are delivered while the
            // picture is being taken.
            sCamera.setPreviewCallbackWithBuffer(null);
            sCamera.setPreviewCallback(null);

            // The raw and postview callbacks only log the size of the data they receive; the image
            // reaches the caller through jpeg.
            Camera.PictureCallback raw = new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera camera) {
                    Doge.d(tag, "onPictureTaken[raw]:" + ((data != null) ? data.length : data));
                }
            };

            Camera.PictureCallback postview = new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera camera) {
                    Doge.d(tag, "onPictureTaken[postview]:" + ((data != null) ? data.length : data));
                }
            };

            sCamera.takePicture(shutter, raw, postview, jpeg);
            Doge.d(tag, "takePicture: Delivered");
        }
    }

    public void toggleCamera() {
        Doge.d(tag, "Before toggle camera: " + cameraCurrentlyLocked);

        // The preview is stopped and the camera released before the index changes, because the
        // next camera is opened with the new index.
        stopPreview();
        release();

        // Steps to the next camera index and wraps around; with two cameras, index 1 becomes (1 +
        // 1) % 2 = 0.
        cameraCurrentlyLocked = (cameraCurrentlyLocked + 1) % numberOfCameras;

        open();
        startPreview(surfaceHolder);
        // Clears the cached zoom support so zoomOnKeyDown reads the limits of the newly opened
        // camera.
        isZoomSupported = null;

        Doge.d(tag, "After toggle camera: " + cameraCurrentlyLocked);
    }

    public String toggleFlash() {
        String flashMode = null;

        if (sCamera != null) {
            Camera.Parameters params = sCamera.getParameters();
            flashMode = params.getFlashMode();

            // Only cycle the flash mode when the camera reports one
            if (flashMode != null) {
                // Starting from 0 (auto), successive calls apply off (1), on (2), then auto (0)
                // again.
                flashIndex = ((flashIndex + 1) >= FLASHES.length) ? 0 : ++flashIndex;
                flashMode = FLASHES[flashIndex];
                params.setFlashMode(flashMode);
                sCamera.setParameters(params);
            }

            Doge.d(tag, "Flashmode: " + flashMode);
        }

        return flashMode;
    }

    public boolean zoomOnKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;

        if (sCamera != null) {
            Camera.Parameters params = sCamera.getParameters();

            // Zoom capabilities are read once per opened camera
            if (isZoomSupported == null) {
                isZoomSupported = params.isZoomSupported();

                if (isZoomSupported) {
                    maxZoom = params.getMaxZoom();
                    zoom = params.getZoom();

                    Doge.d(tag, "SmoothZoomSupported: " + params.isSmoothZoomSupported());
                }

                Doge.d(tag, "Zoom Supported: " + isZoomSupported);
                Doge.d(tag, "Max Zoom: " + maxZoom);
            }

            // Only the two volume keys are handled; any other key, or a camera without zoom,
            // returns false so the caller can process the event.
            if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) && isZoomSupported) {
                // The current zoom is re-read so a change made elsewhere is the starting point for
                // this step.
                zoom = params.getZoom();

                switch (keyCode) {
                    case KeyEvent.KEYCODE_VOLUME_DOWN: {
                        zoomSign = -1;
                        break;
                    }
                    case KeyEvent.KEYCODE_VOLUME_UP: {
                        zoomSign = 1;
                        break;
                    }
                }

                // The zoom is kept within 0 to maxZoom. With maxZoom 30, pressing up at 30
                // stays at 30, and pressing down at 0 stays at 0.
                zoom += zoomSign;
                if (zoom < 0) {
                    zoom = 0;
                } else if (zoom > maxZoom) {
                    zoom = maxZoom;
                }

                params.setZoom(zoom);
                sCamera.setParameters(params);

                Doge.d(tag, "Zoom:" + zoom);

                handled = true;
            }
        }

        return handled;
    }
}
