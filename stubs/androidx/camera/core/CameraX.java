// Stand-in for androidx.camera's CameraX at the version the app calls, which is not served: the
// camera is a device, so only the lens choice is kept.
package androidx.camera.core;

public class CameraX {
    public enum LensFacing {FRONT, BACK}
}
