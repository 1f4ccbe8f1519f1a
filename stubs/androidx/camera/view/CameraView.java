// Stand-in for androidx.camera's CameraView, not served at the version the app calls. The camera is
// a device: this view keeps lens, torch and binding; a bound camera's recording is an empty file.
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
    private boolean torchOn;
    public LifecycleOwner lifecycleOwner;
    private Runnable saving;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCameraLensFacing(CameraX.LensFacing lensFacing) {
        this.lensFacing = lensFacing;
    }

    /**
     * Only stores the flag, unlike the real CameraView, which switches the device's torch on or
     * off.
     */
    public void enableTorch(boolean torch) {
        torchOn = torch;
    }

    public boolean isTorchOn() {
        return torchOn;
    }

    public void bindToLifecycle(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    /**
     * Records no video: unlike the real view, stopRecording later just creates an empty file and
     * reports it.
     */
    public void startRecording(File file, Executor executor, VideoCapture.OnVideoSavedListener listener) {
        if (lifecycleOwner != null) {
            saving = () -> executor.execute(() -> {
                try {
                    file.createNewFile();
                    listener.onVideoSaved(file);
                } catch (Exception e) {
                    listener.onError(VideoCapture.VideoCaptureError.UNKNOWN_ERROR, e.toString(), e);
                }
            });
        }
    }

    public void stopRecording() {
        if (saving != null) {
            saving.run();
            saving = null;
        }
    }
}
