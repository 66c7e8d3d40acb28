/*
 * One rocker input: event state, direction and deflection fraction, copied into
 * TorlaVexController's joystick loop.
 */
package torlavex;

public class RockerEventBean {

    public int event;

    public float radians;

    public float distancePercentage;

    @Override
    public String toString() {
        return "RockerEventBean{"
                + "event=" + event
                + ", radiansValue=" + radians
                + ", distancePercentage=" + distancePercentage
                + '}';
    }
}
