package app.ui.dialog;

/**
 * Empty marker interface with no methods; implementing it adds no behaviour.
 */
public interface DialogMarker {

}
