/*
 * Declares no methods; code that uses it casts implementers to concrete listener types.
 */
package app.camera.popup;

public interface ViewCallback {
}
