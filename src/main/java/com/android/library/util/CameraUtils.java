/*
 * Helpers for the legacy android.hardware.Camera API: turning the preview to match the display
 * rotation, and choosing preview or picture sizes. setCameraSizeFor reads the supported sizes from
 * the camera's parameters and takes a target size from the surface frame or the display. It lets a
 * SizeFactorAlgorithm or the built-in closest-ratio search pick one size, then writes it back with
 * setParameters. The comparator and toArray work on the same Camera.Size lists, for sorting them
 * and listing them as text.
 */
package com.android.library.util;

import android.app.Activity;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.util.Comparator;
import java.util.List;

public final class CameraUtils {
    private static final String tag = CameraUtils.class.getSimpleName();

    /**
     * Orders sizes by area, largest first.
     */
    public static final Comparator<Camera.Size> cameraSizeComparator = new Comparator<Camera.Size>() {
        @Override
        public int compare(Camera.Size lhs, Camera.Size rhs) {
            // The arguments are swapped so that larger areas sort first. For example, 1920x1080
            // (2073600) comes before 1280x720 (921600).
            return Integer.compare(rhs.width * rhs.height, lhs.width * lhs.height);
        }
    };

    public enum SizeWhat {
        PREVIEW, PICTURE
    }

    /**
     * Where the candidate sizes come from. CAMERA: the sizes the camera supports.
     */
    public enum SizeSource {
        CAMERA
    }

    /**
     * Picks one size out of the candidates for a target width and height.
     */
    public interface SizeFactorAlgorithm {
        Camera.Size pick(List<Camera.Size> sizes, int width, int height);
    }

    private CameraUtils() {

    }

    public static boolean isAboveFroyo() {
        // True on API levels above 8.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO;
    }

    public static void setCameraDisplayOrientation(Activity activity, int cameraId, Camera camera) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);

        int degrees = 0;
        // Maps the display's rotation constant to degrees. ROTATION_0 and any other value keep 0.
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }

        int result;
        // For the front camera, the display rotation is added to the sensor angle and the mirrored
        // complement is taken. For example, sensor 270 with the display at 90 gives (360 - 0) %
        // 360 = 0.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // The front camera is mirrored
            result = (360 - (info.orientation + degrees) % 360) % 360;
        } else {
            // For the back camera, the display rotation is subtracted, and adding 360 keeps the
            // value non-negative. For example, sensor 90 gives 90 with the display at 0 and 180
            // with the display at 270.
            result = (info.orientation - degrees + 360) % 360;
        }

        Doge.d(tag, "Display orientation: " + result);
        camera.setDisplayOrientation(result);
    }

    /**
     * Sets the preview or picture size to the candidate that the algorithm picks for the surface
     * (its frame, else the activity's display). Without an algorithm the largest candidate whose
     * aspect ratio, in either orientation, is closest to the surface's is taken.
     */
    public static void setCameraSizeFor(Camera camera, SizeWhat what, SizeSource source, Activity activity,
                                        SurfaceHolder surfaceHolder, SizeFactorAlgorithm algorithm) {
        Camera.Parameters params = camera.getParameters();
        List<Camera.Size> sizes = (what == SizeWhat.PREVIEW)
                ? params.getSupportedPreviewSizes() : params.getSupportedPictureSizes();

        int width, height;
        Rect frame = surfaceHolder.getSurfaceFrame();
        // A frame with zero width or height falls back to the display's pixel size.
        if (frame != null && frame.width() > 0 && frame.height() > 0) {
            width = frame.width();
            height = frame.height();
        } else {
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            width = metrics.widthPixels;
            height = metrics.heightPixels;
        }

        // With an empty size list, closestRatio returns null, and size.width below then throws a
        // NullPointerException.
        Camera.Size size = (algorithm != null) ? algorithm.pick(sizes, width, height) : closestRatio(sizes, width, height);

        if (what == SizeWhat.PREVIEW) {
            params.setPreviewSize(size.width, size.height);
        } else {
            params.setPictureSize(size.width, size.height);
        }
        // Nothing reaches the camera until the edited Parameters copy is written back here.
        camera.setParameters(params);

        Doge.d(tag, what + " size from " + source + ": " + size.width + "x" + size.height);
    }

    private static double ratio(int width, int height) {
        // Long side over short side, so orientation does not matter: 640x480 and 480x640 both give
        // 1.333.
        return (double) Math.max(width, height) / Math.min(width, height);
    }

    private static Camera.Size closestRatio(List<Camera.Size> sizes, int width, int height) {
        double target = ratio(width, height);
        Camera.Size best = null;
        double bestDiff = Double.MAX_VALUE;
        for (Camera.Size size : sizes) {
            double diff = Math.abs(ratio(size.width, size.height) - target);
            // Keeps the first size, then any size with a smaller ratio difference, and on an exact
            // tie the larger area. For example, a 480x640 target (1.333) picks 1280x960 over
            // 640x480, and over 1920x1080 (1.778).
            if (best == null || diff < bestDiff
                    || (diff == bestDiff && size.width * size.height > best.width * best.height)) {
                best = size;
                bestDiff = diff;
            }
        }
        return best;
    }

    /**
     * "WIDTHxHEIGHT" for each size, in the list's order.
     */
    public static String[] toArray(List<Camera.Size> sizes) {
        String[] items = new String[sizes.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = sizes.get(i).width + "x" + sizes.get(i).height;
        }
        return items;
    }
}
