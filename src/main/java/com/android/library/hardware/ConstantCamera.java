package com.android.library.hardware;

/**
 * Root of the camera classes of this package.
 */
abstract class ConstantCamera {
}
