// Stand-in for androidx.camera's CameraView at the version the app calls, which is not served. The
// camera is a device: this plain view keeps the lens, torch and binding, and a recording started on
// a bound camera writes an empty file when stopped.
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.camera.core.CameraX;
import androidx.camera.core.VideoCapture;
import androidx.lifecycle.LifecycleOwner;

import java.io.File;
import java.util.concurrent.Executor;

public class CameraView extends View {
    public CameraX.LensFacing lensFacing;
    public boolean torchOn;
    public LifecycleOwner lifecycleOwner;
    private File file;
    private Executor executor;
    private VideoCapture.OnVideoSavedListener listener;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCameraLensFacing(CameraX.LensFacing lensFacing) {
        this.lensFacing = lensFacing;
    }

    public void enableTorch(boolean torch) {
        torchOn = torch;
    }

    public boolean isTorchOn() {
        return torchOn;
    }

    public void bindToLifecycle(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    public void startRecording(File file, Executor executor, VideoCapture.OnVideoSavedListener listener) {
        if (lifecycleOwner == null) {
            executor.execute(() -> listener.onError(VideoCapture.VideoCaptureError.UNKNOWN_ERROR, "Camera not bound", null));
            return;
        }
        this.file = file;
        this.executor = executor;
        this.listener = listener;
    }

    public void stopRecording() {
        if (listener == null) {
            return;
        }
        File saved = file;
        VideoCapture.OnVideoSavedListener saving = listener;
        listener = null;
        executor.execute(() -> {
            try {
                saved.createNewFile();
                saving.onVideoSaved(saved);
            } catch (Exception e) {
                saving.onError(VideoCapture.VideoCaptureError.UNKNOWN_ERROR, "Cannot write " + saved, e);
            }
        });
    }
}
