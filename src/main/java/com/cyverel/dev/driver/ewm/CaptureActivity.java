/*
 * Scans a QR code from the live camera preview. onResume opens the camera, the surface callbacks
 * attach the display once the SurfaceView exists, and every preview frame goes to a ZXing
 * QRCodeReader. The first successful decode returns its text in the "result" extra with RESULT_OK
 * and finishes, while onPause releases the camera. The camera and the surface can become ready in
 * either order, so startPreview is called from both onResume and surfaceCreated.
 */
package com.cyverel.dev.driver.ewm;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.cyverel.dev.driver.R;
import com.cyverel.dev.driver.ui.BaseActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

/**
 * 扫描二维码：从相机预览帧中解码，第一次解出的文字作为 extra result 返回
 */
public class CaptureActivity extends BaseActivity implements Camera.PreviewCallback, SurfaceHolder.Callback {
    private Camera camera;
    private SurfaceHolder surfaceHolder;
    private final QRCodeReader reader = new QRCodeReader();
    /**
     * Set once a frame decodes, so frames already queued before finish takes effect are ignored.
     */
    private boolean decoded = false;

    @Override
    protected void initView() {
        setContentView(R.layout.ui_capture);
        SurfaceView svPreview = (SurfaceView) findViewById(R.id.sv_preview);
        svPreview.getHolder().addCallback(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            showToast("无法打开相机");
            finish();
            return;
        }
        camera.setPreviewCallback(this);
        startPreview();
    }

    @Override
    protected void onPause() {
        if (camera != null) {
            // The callback is cleared before stopping and releasing, so no frame is delivered for
            // a released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        super.onPause();
    }

    private void startPreview() {
        try {
            // Before surfaceCreated the holder is null, so preview starts without a display;
            // surfaceCreated calls this again once the holder exists.
            if (surfaceHolder != null) {
                camera.setPreviewDisplay(surfaceHolder);
            }
            camera.startPreview();
        } catch (IOException e) {
            showToast("无法打开相机");
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (decoded) {
            return;
        }
        // The luminance source uses the first width*height bytes of the frame, covering the whole
        // frame without mirroring.
        Camera.Size size = camera.getParameters().getPreviewSize();
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        try {
            String text = reader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
            decoded = true;
            Intent intent = new Intent();
            intent.putExtra("result", text);
            setResult(RESULT_OK, intent);
            finish();
        } catch (ReaderException e) {
            // 这一帧没有二维码，等下一帧
        } finally {
            // The reader is reset after every attempt, success or not, so no state carries over
            // from one frame into the next.
            reader.reset();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
    }
}
