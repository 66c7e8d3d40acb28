/*
 * Empty interface implemented by OrientationSensor; it declares no methods.
 */
package h.g.b.j.orientation;

public interface OrientationBase {

}
