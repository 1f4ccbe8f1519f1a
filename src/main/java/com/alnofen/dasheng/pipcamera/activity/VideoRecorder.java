/*
 * Records a short video with CameraView. The camera is bound to the activity lifecycle once both
 * camera and audio permissions are held; the lens starts front-facing and can be switched, and the
 * torch can be toggled. Starting a recording also starts a 100 ms ticker on the main handler,
 * which advances a circular progress bar and a clock and stops the recording itself after about 15
 * seconds. The saved file is reported on the executor given to startRecording and then shown in a
 * preview popup on the main thread.
 */
package com.alnofen.dasheng.pipcamera.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.CameraX;
import androidx.camera.core.VideoCapture;
import androidx.camera.view.CameraView;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jackandphantom.circularprogressbar.CircleProgressbar;
import com.alnofen.dasheng.pip.camera.R;
import com.alnofen.dasheng.pipcamera.dialog.ViewVideoPop;

import app.strings.AppExecutors;
import app.strings.StringConstants;
import app.strings.base.BaseActivity;
import app.common.base.bitmap.util.MediaUtils;

import java.io.File;

/**
 * 视频录制
 */
public class VideoRecorder extends BaseActivity {
    @BindView(R.id.cameraView)
    public CameraView cameraView;
    @BindView(R.id.flash_status)
    public View flash_status;

    @BindView(R.id.recorder_time_root)
    public CardView recorder_time_root;
    @BindView(R.id.recorder_time)
    public TextView recorder_time;

    @BindView(R.id.viewFlipper)
    public ViewFlipper viewFlipper;

    public CameraX.LensFacing lensFacing = CameraX.LensFacing.FRONT;

    @Override
    public int getLayoutId() {
        return R.layout.video_recorder;
    }

    @OnClick({R.id.flash_status, R.id.camera_change, R.id.take_video, R.id.stop_video})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.camera_change: {
                if (lensFacing == CameraX.LensFacing.BACK) {
                    lensFacing = CameraX.LensFacing.FRONT;
                } else {
                    lensFacing = CameraX.LensFacing.BACK;
                }
                // After a lens switch, the flash button mirrors whatever torch state the camera
                // now reports.
                cameraView.setCameraLensFacing(lensFacing);
                flash_status.setActivated(cameraView.isTorchOn());
                break;
            }
            case R.id.flash_status: {
                // The button's activated state stands for the torch state. This line requests the
                // opposite state, and the next line sets the button from what the camera reports.
                cameraView.enableTorch(!v.isActivated());
                flash_status.setActivated(cameraView.isTorchOn());
                break;
            }
            case R.id.take_video: {
                try {
                    recorder_time_root.setVisibility(View.VISIBLE);
                    // elapsedMillis starts at -1, so the first tick shows 99 ms. Removing pending
                    // callbacks before posting keeps a second start from running two tickers at
                    // once.
                    elapsedMillis = -1;
                    handler.removeCallbacks(progressTicker);
                    handler.post(progressTicker);

                    cameraView.startRecording(outputFile, AppExecutors.executor, videoSavedListener);
                    viewFlipper.showNext();
                } catch (Exception ignored) {
                }
                break;
            }
            case R.id.stop_video: {
                stopRecording();
                break;
            }

        }
    }

    /**
     * Called both by the stop button and by the 15-second limit. It hides the clock, stops the
     * ticker and advances the flipper once, just as starting a recording did.
     */
    public final void stopRecording() {
        try {
            recorder_time_root.setVisibility(View.GONE);
            cameraView.stopRecording();
            handler.removeCallbacks(progressTicker);
            viewFlipper.showNext();
        } catch (Exception ignored) {
        }
    }

    @BindView(R.id.progress)
    public CircleProgressbar progress;
    public int elapsedMillis;
    /**
     * Runs every 100 ms on the main handler. After n ticks elapsedMillis is 100n - 1, so on tick
     * 151 it reaches 15099. At that point it stops the recording instead of rescheduling.
     */
    public final Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            elapsedMillis += 100;
            progress.setProgress(elapsedMillis);
            progress.setMaxProgress(15 * 1000);
            recorder_time.setActivated(!recorder_time.isActivated());
            // 录制时长格式化为 00:00:00
            int seconds = elapsedMillis / 1000;
            String time;
            if (seconds <= 0) {
                time = "00:00:00";
            } else {
                // Example: 75 s gives hours 0, minutes 1 and seconds 15, shown as 00:01:15. With
                // the 15-second cap, hours stays 0.
                int hours = seconds / 3600;
                if (hours > 0) {
                    seconds -= hours * 3600;
                }
                int minutes = seconds / 60;
                if (minutes > 0) {
                    seconds -= minutes * 60;
                }
                if (hours >= 10) {
                    time = "" + hours;
                } else {
                    time = "0" + hours + ":"
                            + (minutes >= 10 ? minutes + "" : "0" + minutes) + ":"
                            + (seconds >= 10 ? seconds + "" : "0" + seconds);
                }
            }
            recorder_time.setText(time);
            if (elapsedMillis >= 15 * 1000) {
                stopRecording();
            } else {
                handler.postDelayed(this, 100);
            }
        }
    };


    public File outputFile;
    /**
     * onVideoSaved runs on the executor passed to startRecording, so the popup is posted to the
     * main handler, and only while the activity is neither finishing nor destroyed. Errors are
     * ignored.
     */
    public final VideoCapture.OnVideoSavedListener videoSavedListener = new VideoCapture.OnVideoSavedListener() {
        @Override
        public void onVideoSaved(@NonNull File file) {
            if (!finishing && !destroyed) {
                handler.post(() -> {
                    new ViewVideoPop(context, file).show();
                });
            }
        }

        @Override
        public void onError(@NonNull VideoCapture.VideoCaptureError videoCaptureError, @NonNull String message, @Nullable Throwable throwable) {
        }
    };

    @SuppressLint("RestrictedApi")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cameraView.setCameraLensFacing(lensFacing);

        // One output path per activity instance, so every recording made in it targets this file.
        outputFile = MediaUtils.getOutputFile(context, StringConstants.mp4Suffix);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(progressTicker);
        cameraView.stopRecording();
    }

    public final void bindCameraIfPermitted() {
        boolean cameraPermission = hasPermission(Manifest.permission.CAMERA);
        // Audio permission is checked only when camera permission is granted, and binding needs
        // both.
        boolean audioPermission = cameraPermission && hasPermission(Manifest.permission.RECORD_AUDIO);
        if (cameraPermission && audioPermission) {
            cameraView.bindToLifecycle(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first grant result is checked. Both permissions are then read again before
        // binding.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            bindCameraIfPermitted();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Binding runs on every start, so returning to the screen with permissions already granted
        // reconnects the camera.
        bindCameraIfPermitted();
    }
}
