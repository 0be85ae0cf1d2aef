// Stand-in for BGAQRCode's QRCodeView (cn.bingoogolapple.qrcode.core, not served). The camera is a
// device: this view opens none. It keeps the delegate and the camera/spot state, draws the scan frame
// once shown, and onScanned/onOpenCameraError deliver what a camera would.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class QRCodeView extends FrameLayout {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }

    private Delegate delegate;
    private boolean cameraOn;
    private boolean spotting;
    private boolean scanRectShown;
    private final Paint framePaint = new Paint();

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void startCamera() {
        cameraOn = true;
    }

    public void showScanRect() {
        scanRectShown = true;
        invalidate();
    }

    /** Spots one code: after a result is delivered, spotting stops until called again. */
    public void startSpot() {
        spotting = true;
    }

    public void stopCamera() {
        spotting = false;
        cameraOn = false;
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    /** A text read by the camera: reaches the delegate only while the camera is on and spotting. */
    public void onScanned(String text) {
        if (cameraOn && spotting && delegate != null) {
            spotting = false;
            delegate.onScanQRCodeSuccess(text);
        }
    }

    /** The camera failed to open. */
    public void onOpenCameraError() {
        cameraOn = false;
        if (delegate != null) {
            delegate.onScanQRCodeOpenCameraError();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (scanRectShown) {
            float side = Math.min(getWidth(), getHeight()) * 0.6f;
            float left = (getWidth() - side) / 2;
            float top = (getHeight() - side) / 2;
            canvas.drawRect(left, top, left + side, top + side, framePaint);
        }
    }
}
