/*
 * Holds yaw, pitch and roll integer values, each starting at -1.
 */
package gimbal.sensor;

public class AxisOffsets {
    public int yaw = -1;
    public int pitch = -1;
    public int roll = -1;
}
