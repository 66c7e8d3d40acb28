/*
 * Declares no methods, so implementing it adds nothing but the type.
 */
package app.camera.popup;

public interface MarkerInterface {
}
