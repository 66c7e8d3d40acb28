package app.camera.dispatch;

/**
 * Marker interface without members.
 */
public interface CameraMarker {
}
