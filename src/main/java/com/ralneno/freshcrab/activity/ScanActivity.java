/*
 * Full-screen camera view for barcode scanning: CaptureManager reads the scan options from the
 * launching intent, runs the camera across the activity's lifecycle, and returns the scanned text
 * as the activity result.
 */
package com.ralneno.freshcrab.activity;

import android.app.Activity;
import android.os.Bundle;

import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.ralneno.freshcrab.R;

/**
 * 扫码界面：IntentIntegrator 打开的取景页，扫到的内容按 zxing 的结果返回给发起扫码的界面
 */
public class ScanActivity extends Activity {

    private CaptureManager capture;
    private DecoratedBarcodeView barcodeScannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        barcodeScannerView = (DecoratedBarcodeView) findViewById(R.id.zxing_barcode_scanner);
        // CaptureManager drives the camera and decoding inside the given barcode view.
        capture = new CaptureManager(this, barcodeScannerView);
        // Reads the scan options set by IntentIntegrator and restores state after a recreation.
        capture.initializeFromIntent(getIntent(), savedInstanceState);
        // Starts scanning for one code. CaptureManager sets the result and finishes the activity
        // when a code is read.
        capture.decode();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera opens on resume and is released on pause, so each lifecycle call must be
        // forwarded.
        capture.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        capture.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets CaptureManager stop its work when the screen goes away.
        capture.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // CaptureManager's own state is saved into the bundle read back in onCreate.
        capture.onSaveInstanceState(outState);
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish, including the one after a scan, plays the out animation, and the screen
        // below gets no animation.
        overridePendingTransition(0, R.anim.out);
    }
}
