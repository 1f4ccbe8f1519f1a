// Stand-in for androidx.camera's CameraX, not served at the version the app calls: the lens choice.
package androidx.camera.core;

public class CameraX {
    public enum LensFacing {FRONT, BACK}
}
