/*
 * Handles the download dialog's cancel and start events for the video playback activity.
 * Cancelling stops any running file operation on the presenter and clears the activity's dialog
 * reference. Starting posts a stop-camera event on the default EventBus and swaps the dialog from
 * its description panel to its progress panel.
 */
package app.camera.download;

import android.view.View;

import com.telnevia.feiyucam.dialog.DownLoadFileDialog;
import com.telnevia.feiyucam.model.MessageEvent;
import com.telnevia.feiyucam.view.videoplaymodule.VideoPlayActivity2;
import com.telnevia.lib.vcam.control.FileOperation;

import app.ui.dialog.DialogMarker;

import org.greenrobot.eventbus.EventBus;

public class DownloadDialogListener implements DialogMarker {
    public final VideoPlayActivity2 activity;

    public DownloadDialogListener(VideoPlayActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        FilePlaybackPresenter presenter = this.activity.presenter;
        FileOperation fileOperation = presenter.fileOperation;
        if (null != fileOperation) fileOperation.cancel();
        activity.downloadDialog = null;
    }

    /**
     * Posts the stop-camera event and switches the dialog to its progress view.
     */
    @Override
    public void onDownloadStart() {
        MessageEvent event = new MessageEvent("com.feiyu.vcam.actions_stop_camera");
        event.type = 0;
        EventBus.getDefault().post(event);
        // Relies on the activity's dialog still being set; onCancel sets it to null.
        DownLoadFileDialog dialog = this.activity.downloadDialog;
        dialog.progressLayout.setVisibility(View.VISIBLE);
        dialog.describeLayout.setVisibility(View.GONE);
    }
}
