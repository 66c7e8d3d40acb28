/*
 * Empty interface implemented by PreviewController; it declares no methods.
 */
package camera.state;

public interface PreviewHost {

}
