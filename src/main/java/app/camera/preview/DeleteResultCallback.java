/*
 * Receives the result of a delete operation. For any event code other than 1000 it posts a
 * DeleteResultTask to the UI thread, carrying that code and the notifyResult flag.
 */
package app.camera.preview;

import com.telnevia.lib.vcam.reliant.entity.FileInfo;

import app.album.download.FileOperateCallback;

public class DeleteResultCallback implements FileOperateCallback {

    public final PhotoPreviewFragment owner;

    /**
     * Passed on as notifyMedia. When true, a successful delete also removes the local downloaded
     * copy.
     */
    public final boolean notifyResult;

    public DeleteResultCallback(PhotoPreviewFragment owner, boolean notifyResult) {

        this.owner = owner;
        this.notifyResult = notifyResult;
    }

    @Override
    public void onFileOperated(int eventCode, FileInfo file, boolean isComplete) {

        // Code 1000 is ignored, and the file and isComplete arguments are not used.
        if(1000 != eventCode) {

            owner.view.getActivity().runOnUiThread(
                    new DeleteResultTask(owner, eventCode, notifyResult));

        } // if

    } // onFileOperated
}
