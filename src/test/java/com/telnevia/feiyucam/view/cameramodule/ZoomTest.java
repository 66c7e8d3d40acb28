/*
 * Posts zoom commands through the presenter's message handler and records what a CameraControl
 * observer receives. The first zoom-in reports 15 and the second 20, and the zoom-out brings it
 * back to 15. The reply list is a CopyOnWriteArrayList, so adds made on another thread are seen by
 * the wait.
 */
package com.telnevia.feiyucam.view.cameramodule;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.camera.dispatch.CameraControl;
import app.camera.dispatch.CameraSessionManager;

/** The dispatcher's zoom commands zoom the camera and report its zoom value. */
public class ZoomTest extends DVActTestBaseB {

    @Test
    public void zoomInAndOutReportTheCamerasZoom() throws Exception {
        open(0);
        List<String> replies = new CopyOnWriteArrayList<>();
        // The observer is registered under "zoom" before anything is posted, so no reply is
        // missed.
        CameraSessionManager.getInstance().addObserver("zoom", new CameraControl() {
            @Override
            public void onEvent16777074(int cmd, int zoom) {
                replies.add("in " + cmd + " " + zoom);
            }

            @Override
            public void onEvent16777075(int cmd, int zoom) {
                replies.add("out " + cmd + " " + zoom);
            }
        });
        presenter.cameraMessageHandler.postArgMessage(16777074);
        presenter.cameraMessageHandler.postArgMessage(16777074);
        presenter.cameraMessageHandler.postArgMessage(16777075);
        await(() -> replies.size() == 3);
        assertEquals("[in 1005 15, in 1005 20, out 1005 15]", replies.toString());
    }
}
