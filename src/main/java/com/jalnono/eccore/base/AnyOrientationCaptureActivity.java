package com.jalnono.eccore.base;

import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * QR scanner screen that follows the device orientation instead of the scanner's fixed one; the
 * manifest declares it with android:screenOrientation="fullSensor".
 */
public class AnyOrientationCaptureActivity extends CaptureActivity {
}
