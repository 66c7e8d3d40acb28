/*
 * Empty marker interface in the preview callback package, declaring no methods.
 */
package app.preview.callback;

public interface PreviewListener {
}
