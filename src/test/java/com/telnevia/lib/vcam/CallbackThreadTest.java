/*
 * Checks that file operations answer through their callbacks, with a result code, on the main
 * thread. This is tested both when the local session has no camera behind it and when a connected
 * camera is streaming a preview. Results are read right after each call returns, without any
 * waiting.
 */
package com.telnevia.lib.vcam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.telnevia.lib.vcam.control.FileOperation;
import com.telnevia.lib.vcam.pancam.WifiCamera;
import com.telnevia.lib.vcam.pancam.playback.NoRenderPreviewPlayback;
import com.telnevia.lib.vcam.pancam.session.LocalCameraSession;
import com.telnevia.lib.vcam.reliant.entity.FileInfo;
import com.telnevia.lib.vcam.reliant.entity.JPEGStreamParam;

import org.junit.Test;

import java.io.File;
import java.util.List;

/** The app/vcam result tasks hand each file operation's result to its caller on the main thread. */
public class CallbackThreadTest extends VCamTestBase {

    @Test
    public void withoutACameraEachOperationAnswersNoCameraOnTheMainThread() {
        LocalCameraSession local = sdk.getCameraManager().getLocalCameraSession();
        // The local session is created with no camera connected. Each of the four operations then
        // answers 3, and listing hands back an empty list rather than null.
        assertTrue(local.create());
        FileOperation files = local.getFileOperation();
        String missing = new File(folder.getRoot(), "missing.jpg").getPath();

        Result<List<FileInfo>> listed = new Result<>();
        files.listFiles(15, listed);
        Result<Void> deleted = new Result<>();
        files.deleteFile(new FileInfo(1, 1, missing, "missing.jpg", 0), deleted);
        Result<Void> downloaded = new Result<>();
        files.downloadFile(new FileInfo(1, 1, "/DCIM/IMG_0001.JPG", "IMG_0001.JPG", 0), missing, downloaded);
        Result<Void> uploaded = new Result<>();
        files.uploadFile(missing, "/SPHOST_TMP.BRN", uploaded);
        for (Result<?> result : new Result<?>[] {listed, deleted, downloaded, uploaded}) {
            assertEquals(3, result.code());
            assertTrue(result.onMainThread());
        }
        assertTrue(listed.data.isEmpty());
    }

    @Test
    public void whileThePreviewStreamsFileCallsAnswerBusyOnTheMainThread() throws Exception {
        WifiCamera camera = connectedCamera();
        FileOperation files = camera.getCameraSession().getFileOperation();
        assertTrue(camera.getCameraSession().getCameraController().capturePhoto());
        // The capture completes asynchronously, so the wait lasts until the camera is idle and
        // holds the one photo.
        await(() -> !simulated.busy && files.getFileCount() == 1);
        Result<List<FileInfo>> listed = new Result<>();
        files.listFiles(15, listed);
        assertEquals(1, listed.code());
        assertTrue(listed.onMainThread());
        // The listed photo is the entry the delete and download below act on.
        FileInfo photo = listed.data.get(0);

        NoRenderPreviewPlayback preview = camera.getPancamSession().createPreviewPlayback(NoRenderPreviewPlayback.class);
        // Both initialize and start answer 1 before any file call is tried while streaming.
        assertEquals(1, preview.initialize(new Screen(1280, 720), 1280, 720));
        Result<Void> started = new Result<>();
        preview.start(new JPEGStreamParam(1280, 720, 30, 5000000), true, started);
        assertEquals(1, started.code());
        assertTrue(started.onMainThread());
        Result<Void> deleted = new Result<>();
        // While the preview streams, delete and download each answer 6.
        files.deleteFile(photo, deleted);
        Result<Void> downloaded = new Result<>();
        files.downloadFile(photo, new File(folder.getRoot(), "photo.jpg").getPath(), downloaded);
        for (Result<?> result : new Result<?>[] {deleted, downloaded}) {
            assertEquals(6, result.code());
            assertTrue(result.onMainThread());
        }
        assertTrue(preview.stop());
        // One file is still there after the preview stops, so the refused delete left the photo on
        // the card.
        assertEquals(1, files.getFileCount());
    }
}
