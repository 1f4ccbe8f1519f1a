// Stand-in for androidx.camera's VideoCapture at the version the app calls, which is not served:
// the listener a recording reports to.
package androidx.camera.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;

public class VideoCapture {
    public enum VideoCaptureError {UNKNOWN_ERROR}

    public interface OnVideoSavedListener {
        void onVideoSaved(@NonNull File file);

        void onError(@NonNull VideoCaptureError videoCaptureError, @NonNull String message, @Nullable Throwable cause);
    }
}
