package app.ui.dialog;

/**
 * The choices of the camera video download dialog: cancel, or start the download.
 */
public interface DialogMarker {

    void onCancel();

    void onDownloadStart();
}
