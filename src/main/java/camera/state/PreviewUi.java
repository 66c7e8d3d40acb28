/*
 * Empty interface typing PreviewController.view, which is later cast to CloseListener.
 */
package camera.state;

public interface PreviewUi {

}
