/*
 * Scans QR codes with a ZXingView and either returns a red-packet code to the caller or turns a
 * charging code into a power check. The camera runs between onStart and onStop, and each scan
 * re-arms spotting before the result is handled. A charging code passes through parseCode, then
 * fetchTerminalPower, and handleCheckResult chooses between LoadingActivity and a dialog. The text
 * view opens ManualInputActivity for typed codes.
 */
package com.valvotra.xiaochong.ui.charge.scanner;

import io.reactivex.functions.Consumer;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.valvotra.xiaochong.R;
import com.valvotra.xiaochong.model.BaseResp;
import com.valvotra.xiaochong.model.charge.TerPowerResult;
import com.valvotra.xiaochong.net.HttpErrorHandler;
import com.valvotra.xiaochong.net.RequestManager;
import com.valvotra.xiaochong.ui.TitleBarActivity;
import com.valvotra.xiaochong.ui.charge.loading.LoadingActivity;
import com.valvotra.xiaochong.util.ToastUtils;

/**
 * 描述：扫一扫
 */
public class ScannerActivity extends TitleBarActivity implements QRCodeView.Delegate {

    @BindView(R.id.scanner_zxingview)
    ZXingView scannerView;      //二维码扫描

    @BindView(R.id.scanner_v_input)
    TextView v_input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanner);
        ButterKnife.bind(this);

        setTitle("扫码充电", true);

        initScanner();
    }

    /**
     * 设置扫描回调
     */
    private void initScanner() {
        // Registers this activity so onScanQRCodeSuccess and onScanQRCodeOpenCameraError receive
        // scanner events.
        scannerView.setDelegate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The camera, scan frame and spotting restart on every onStart, and onStop stops the
        // camera. Scanning therefore resumes after returning from ManualInputActivity or
        // LoadingActivity.
        scannerView.startCamera();
        scannerView.showScanRect();
        scannerView.startSpot();
    }

    @Override
    protected void onStop() {
        scannerView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        scannerView.onDestroy();
        super.onDestroy();
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Vibrates for 200 milliseconds as feedback that a code was read.
        vibrator.vibrate(200);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        Log.i("ScannerActivity", "result:" + result);
        vibrate();
        // Re-arms detection so another code can be read if this one is rejected or the user stays
        // on the screen.
        scannerView.startSpot();
        // Any result containing "redPack" skips parsing and the power check.
        if (result.contains("redPack")) {        //扫二维码红包
            //是二维码红包,
            returnResult(result);
            return;
        }
        String qrCode = parseCode(result);
        if (TextUtils.isEmpty(qrCode)) {
            ToastUtils.show("端口号无效！");
            return;
        }

        checkPower(qrCode);
    }

    /**
     * Keeps the text between the first "XC" and the next "XC" (or the end) only if it is exactly
     * 10 characters long; otherwise it returns null. For example, "abXC0123456789" gives
     * "0123456789", "XC123" gives null, and text without "XC" gives null.
     */
    public String parseCode(String code) {
        String qrCode = null;
        if (code.contains("XC")) {              //有效，再次检验
            // The -1 limit keeps trailing empty parts, so "abXC" yields an empty parts[1] of
            // length 0 rather than a shorter array.
            String[] parts = code.split("XC", -1);
            qrCode = parts[1];
            if (qrCode.length() != 10) {
                qrCode = null;
            }
        }
        return qrCode;
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Log.e("ScannerActivity", "打开相机出错");
    }


    @OnClick(R.id.scanner_v_input)
    void openManualInput() {
        startActivity(new Intent(activity, ManualInputActivity.class));
    }


    /**
     * 检查电量
     */
    private void checkPower(final String qcode) {
        Consumer<BaseResp> onSuccess = resp -> {
            handleCheckResult(qcode, resp);
        };

        Consumer<Throwable> errorConsumer = new HttpErrorHandler().createErrorConsumer(null);
        RequestManager.instance.fetchTerminalPower("checkPower", qcode, onSuccess, errorConsumer);
    }


    /**
     * Makes the same decision as ManualInputActivity: low power warns before LoadingActivity, not
     * enough power only informs the user, and a failed response is shown as a toast.
     */
    private void handleCheckResult(String qcode, BaseResp resp) throws Exception {
        if (resp.isSuccess()) {
            TerPowerResult tpr = (TerPowerResult) resp.getData();
            if (tpr.isEnoughPower()) {                    //电量是否满足
                if (tpr.isLowPower()) {
                    showLowPowerDialog(qcode, tpr.getLowMsg());
                } else {
                    LoadingActivity.start(this, qcode);
                }
            } else {
                showNotEnoughDialog(tpr.getLowMsg());
            }
        } else {
            ToastUtils.show(resp.getMessage());
        }
    }

    /**
     * 电量低对话框
     */
    private void showLowPowerDialog(final String qcode, String msg) {
        new android.support.v7.app.AlertDialog.Builder(activity)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("知道了", (dialog, which) -> {
                    onLowPowerConfirm(qcode, dialog, which);
                })
                .show();
    }

    private void onLowPowerConfirm(String qcode, DialogInterface dialog, int which) {
        LoadingActivity.start(this, qcode);
    }

    /**
     * 电量不足对话框
     */
    private void showNotEnoughDialog(String msg) {
        new android.support.v7.app.AlertDialog.Builder(activity)
                .setCancelable(false)
                .setMessage(msg)
                .setPositiveButton("知道了", null)
                .show();
    }

    /**
     * Sends the raw scan text under "qrCode" with result code 123 and closes the scanner.
     */
    private void returnResult(String result) {
        Intent intent = new Intent();
        intent.putExtra("qrCode", result);
        setResult(123, intent);
        finish();
    }

}
