// Stand-in for androidx.camera's VideoCapture, not served at the version the app calls: the
// listener that a recording reports to.
package androidx.camera.core;

import java.io.File;

public class VideoCapture {
    public enum VideoCaptureError {UNKNOWN_ERROR}

    public interface OnVideoSavedListener {
        void onVideoSaved(File file);

        void onError(VideoCaptureError videoCaptureError, String message, Throwable cause);
    }
}
