/*
 * Receives the clamped yaw, pitch, roll array after each motion command.
 */
package gimbal.sensor;

public interface OrientationCallback {
    public void onOrientation(float[] pose);
}
