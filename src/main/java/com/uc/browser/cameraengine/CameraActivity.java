package com.uc.browser.cameraengine;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.MelvaLor.bp.R;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes one photo for the upload picker: the extra "openCameraWnd" names the JPEG file to write.
 * A written photo returns result 4, which the picker takes as success; cancel returns
 * RESULT_CANCELED.
 */
public class CameraActivity extends Activity implements CameraListener, View.OnClickListener {
    static final int RESULT_PHOTO_SAVED = 4;

    private CameraEngine engine;
    private String photoPath;
    private Button captureButton;
    private Button cancelButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.photoPath = getIntent().getStringExtra("openCameraWnd");

        FrameLayout root = new FrameLayout(this);
        SurfaceView surfaceView = new SurfaceView(this);
        root.addView(surfaceView, new FrameLayout.LayoutParams(-1, -1));

        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER);
        this.cancelButton = new Button(this);
        this.cancelButton.setBackgroundResource(R.drawable.btn_bg_camera_cancel);
        this.cancelButton.setText(R.string.camera_cancel);
        this.cancelButton.setOnClickListener(this);
        bar.addView(this.cancelButton);
        this.captureButton = new Button(this);
        this.captureButton.setBackgroundResource(R.drawable.btn_bg_camera_capture);
        this.captureButton.setText(R.string.camera_capture);
        this.captureButton.setOnClickListener(this);
        bar.addView(this.captureButton);
        root.addView(bar, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));

        setContentView(root);
        this.engine = new CameraEngine(surfaceView, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.engine.open()) {
            this.engine.startPreview();
        }
    }

    @Override
    protected void onPause() {
        this.engine.close();
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        if (v == this.captureButton) {
            this.engine.takePicture();
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public void onSurfaceAvailable() {
        this.engine.startPreview();
    }

    @Override
    public void onSurfaceLost() {
    }

    @Override
    public void onPictureTaken(byte[] jpeg) {
        if (jpeg != null && this.photoPath != null && savePhoto(jpeg)) {
            setResult(RESULT_PHOTO_SAVED);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private boolean savePhoto(byte[] jpeg) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(this.photoPath);
            out.write(jpeg);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
