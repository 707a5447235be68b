/*
 * Scans a promotion QR code with the ZBar camera view and posts the decoded text to the server.
 * The camera runs between onStart and onStop, and the view is released in onDestroy. Each decoded
 * result vibrates the device, posts the text through the single shared ScanRequest and restarts
 * detection. A success response carrying "10001" shows a confirmation and closes the screen; any
 * failure shows the server message and closes it.
 */
package com.dradenor.app.ui.scan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.dradenor.app.R;
import com.dradenor.app.api.http.request.mine.ScanRequest;
import com.lorvatia.library.widget.titlebar.NavigationView;

import app.api.ApiResponse;
import app.api.ApiCallback;

public class ScanActivity extends AppCompatActivity implements QRCodeView.Delegate, ApiCallback {
    public static final String TAG = ScanActivity.class.getSimpleName();
    public static final int REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY = 666;
    @BindView(R.id.navigation_view)
    public NavigationView navigationView;
    public ZBarView mZBarView;
    /**
     * One request object is reused for every scan; only its scan URL changes between posts.
     */
    public ScanRequest scanRequest = new ScanRequest();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_scan);
        // Binding must happen before navigationView is used on the next line.
        ButterKnife.bind(this);
        navigationView.setTitle("推广码扫码");
        // The scanner view is looked up by hand rather than bound. The delegate routes decode
        // results and brightness changes to this activity.
        mZBarView = (ZBarView) findViewById(R.id.zbarview);
        mZBarView.setDelegate(this);


        // Request type 1 is the value onSuccess checks through response.getLength().
        scanRequest.setRequestType(1);
        scanRequest.setOnResponseListener(this);
    }
    @Override
    public void onDestroy() {
        // The scanner is released before the activity's own teardown.
        mZBarView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Order matters: the camera opens first, then the scan frame is drawn, then detection
        // begins.
        mZBarView.startCamera();
        mZBarView.showScanRect();
        mZBarView.startSpot();
    }

    @Override
    public void onStop() {
        mZBarView.stopCamera();
        super.onStop();
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates for 200 ms as feedback for a decoded code.
        vibrator.vibrate(200);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        Log.i(TAG, "result:" + result);
        vibrate();
        // The raw decoded text is posted unchanged as the scan URL.
        scanRequest.setScanUrl(result);
        scanRequest.executePost();
        // Detection resumes right away, so another code can be decoded while the post is still
        // pending.
        mZBarView.startSpot();
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        String tipText = mZBarView.getScanBoxView().getTipText();
        // The leading newline puts the warning on its own line below the existing tip text.
        String ambientBrightnessTip = "\n环境过暗，请打开闪光灯";
        if (isDark) {
            // The contains check keeps repeated dark callbacks from appending the warning more
            // than once.
            if (!tipText.contains(ambientBrightnessTip)) {
                mZBarView.getScanBoxView().setTipText(tipText + ambientBrightnessTip);
            }
        } else {
            if (tipText.contains(ambientBrightnessTip)) {
                // Cuts at the warning's first position; for example "Scan\n环境过暗，请打开闪光灯" becomes
                // "Scan". Any text after the warning is dropped too.
                tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip));
                mZBarView.getScanBoxView().setTipText(tipText);
            }
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // A camera error is only logged; the user gets no message.
        Log.e(TAG, "打开相机出错");
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Whatever result comes back, scanning resumes with the frame shown.
        mZBarView.startSpotAndShowRect();
    }

    @Override
    public void onStart(ApiResponse response) {

    }

    @Override
    public void onSuccess(ApiResponse response) {
        // Only responses tagged 1 are handled, and their data is cast to String.
        if (response.getLength() == 1) {
            String msg = (String) response.getData();
            Log.i("msg", msg);
            // Only the exact string "10001" counts as a successful bind; any other string leaves
            // the scanner open.
            if (msg.equals("10001")) {
                Toast.makeText(this, "绑定成功", Toast.LENGTH_SHORT).show();
                finish();
            }

        }
    }

    @Override
    public void onFailure(ApiResponse response) {
        // Any failure shows the server message and closes the scanner.
        Toast.makeText(this, response.getMessage(), Toast.LENGTH_SHORT).show();
        finish();

    }

}
