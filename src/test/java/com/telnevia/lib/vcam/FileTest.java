/*
 * Exercises the camera's file operations end to end. `shoot` captures a photo and waits until the
 * simulated camera is idle and reports the expected file count; `list` fetches the file list and
 * requires code 1. The first test builds a card holding a single photo, a nine-shot panorama and a
 * large photo, then previews, downloads, protects and deletes the large one. The second drives the
 * download queue through pause, resume and cancel over a throttled link. The third uploads a
 * firmware file and follows the update events.
 */
package com.telnevia.lib.vcam;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.telnevia.lib.vcam.control.CameraController;
import com.telnevia.lib.vcam.control.FileOperation;
import com.telnevia.lib.vcam.control.impl.FileOperationImpl;
import com.telnevia.lib.vcam.event.CameraEventIds;
import com.telnevia.lib.vcam.pancam.entity.FrameBuffer;
import com.telnevia.lib.vcam.pancam.session.RemoteCameraSession;
import com.telnevia.lib.vcam.reliant.entity.FileInfo;
import com.telnevia.lib.vcam.reliant.entity.PanoramaImage;

import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** The camera's files through FileOperationImpl. */
public class FileTest extends VCamTestBase {
    private RemoteCameraSession session;
    private CameraController controller;
    private FileOperation files;

    @Before
    public void connect() {
        // Session, controller and file operation all come from one camera connected before each
        // test; the base class destroys that camera afterwards.
        session = connectedCamera().getCameraSession();
        controller = session.getCameraController();
        files = session.getFileOperation();
    }

    /**
     * `expectedFiles` is the running total on the card, not the number this capture adds, so
     * callers pass 1, 10, 11 in turn.
     */
    private void shoot(int expectedFiles) {
        assertTrue(controller.capturePhoto());
        // Waiting on both the busy flag and the count means the next step sees the card only after
        // the capture has finished.
        await(() -> !simulated.busy && files.getFileCount() == expectedFiles);
    }

    /**
     * Passes 15 as the first argument of `listFiles` and requires code 1 before returning the
     * data; the tests then pick entries by position.
     */
    private List<FileInfo> list() {
        Result<List<FileInfo>> listed = new Result<>();
        files.listFiles(15, listed);
        assertEquals(1, listed.code());
        return listed.data;
    }

    @Test
    public void filesAreListedWithPanoramasGatheredThenPreviewedDownloadedAndDeleted() throws Exception {
        shoot(1);
        // With work mode 4 and panorama mode 1, one capture adds nine files, taking the count from
        // 1 to 10.
        session.getPeculiarPropertyClient().setCameraWorkMode(4);
        session.getPeculiarPropertyClient().setPanoramaMode(1);
        shoot(10);
        // Back in work mode 0 at the 4000x3000 image size, the eleventh file is the large photo
        // the rest of the test uses.
        session.getPeculiarPropertyClient().setCameraWorkMode(0);
        session.getPropertyClient().setImageSize("4000x3000");
        shoot(11);

        List<FileInfo> listed = list();
        // Eleven files come back as three entries: the first photo, the nine panorama parts
        // gathered at index 2, and the large photo.
        assertEquals(3, listed.size());
        assertEquals("IMG_0001.JPG", listed.get(0).getFileName());
        PanoramaImage panorama = (PanoramaImage) listed.get(1);
        assertEquals(2, panorama.getIndex());
        assertEquals(9, panorama.getAllInfos().size());
        assertEquals("IMG_0002_S09_01.JPG", panorama.getAllInfos().get(0).getFileName());
        FileInfo big = listed.get(2);

        Result<FrameBuffer> thumbnail = new Result<>();
        files.getThumbnail(big, thumbnail);
        assertEquals(1, thumbnail.code());
        // Only the first `getFrameSize` bytes of the buffer are decoded; a width of 160 against
        // the 4000-pixel photo shows the thumbnail is a scaled-down image.
        Bitmap small = BitmapFactory.decodeByteArray(thumbnail.data.getBuffer(), 0, thumbnail.data.getFrameSize());
        assertEquals(160, small.getWidth());
        Result<FrameBuffer> snapshot = new Result<>();
        files.getSnapshot(big, snapshot);
        assertEquals(1, snapshot.code());

        // The download event is registered before the transfer starts so that `onFileDownload` can
        // be taken from the recorder afterwards.
        session.registerEvent(CameraEventIds.FILE_DOWNLOAD);
        // Twice the file size per second makes the transfer last about half a second, long enough
        // that the first progress report comes before the whole file is done.
        simulated.card.linkBytesPerSecond = big.getFileSize() * 2;
        File local = new File(folder.getRoot(), "local/" + big.getFileName());
        Result<Void> download = new Result<>();
        files.downloadFile(big, local.getPath(), download);
        assertEquals(1, download.code());
        assertTrue(download.onMainThread());
        assertFalse(download.progress.isEmpty());
        assertTrue(download.progress.get(0) < big.getFileSize());
        // The sd folder is the card root, so the file at the same path under it must match the
        // downloaded copy byte for byte.
        assertArrayEquals(Files.readAllBytes(new File(folder.getRoot(), "sd" + big.getFilePath()).toPath()),
                Files.readAllBytes(local.toPath()));
        assertEquals("onFileDownload " + big.getFilePath(), recorder.next("onFileDownload"));

        // With protection 1 the delete reports code 2. After protection 0 it reports 1, and the
        // list drops from three entries to two.
        assertTrue(controller.setFileProtection(big, 1));
        Result<Void> refused = new Result<>();
        files.deleteFile(big, refused);
        assertEquals(2, refused.code());
        assertTrue(controller.setFileProtection(big, 0));
        Result<Void> deleted = new Result<>();
        files.deleteFile(big, deleted);
        assertEquals(1, deleted.code());
        assertEquals(2, list().size());
    }

    @Test
    public void theQueuePausesResumesAndCancels() throws Exception {
        shoot(1);
        // A single capture, so the photo is the only entry.
        FileInfo photo = list().get(0);
        simulated.card.linkBytesPerSecond = photo.getFileSize() * 2;
        Result<Void> first = new Result<>();
        Result<Void> second = new Result<>();
        files.downloadFile(photo, new File(folder.getRoot(), "a.jpg").getPath(), first);
        // The appearing a.jpg shows the first download is running, not waiting, before the second
        // one is queued.
        await(() -> new File(folder.getRoot(), "a.jpg").exists());
        assertTrue(files.isOperating());
        files.downloadFile(photo, new File(folder.getRoot(), "b.jpg").getPath(), second);
        Result<Void> paused = new Result<>();
        // `pause` takes a runnable. Here it reports into a `Result` so the test can wait for the
        // pause to take hold.
        files.pause(() -> paused.onResult(0));
        // The running download ends, the waiting one holds.
        assertEquals(1, first.code());
        paused.code();
        // 600 ms is longer than one transfer at twice the file size per second, so a code that is
        // still null shows the queued download did not start while paused.
        Thread.sleep(600);
        assertEquals(null, second.code);
        files.resume();
        assertEquals(1, second.code());

        Result<Void> running = new Result<>();
        Result<Void> waiting = new Result<>();
        // A quarter of the file size per second stretches one transfer to about four seconds, so
        // the cancel lands while c.jpg is still being written.
        simulated.card.linkBytesPerSecond = photo.getFileSize() / 4;
        files.downloadFile(photo, new File(folder.getRoot(), "c.jpg").getPath(), running);
        await(() -> new File(folder.getRoot(), "c.jpg").exists());
        files.downloadFile(photo, new File(folder.getRoot(), "d.jpg").getPath(), waiting);
        // The queue field of `FileOperationImpl` is read directly; size 1 means d.jpg is waiting
        // behind the running c.jpg.
        await(() -> ((FileOperationImpl) files).queue.size() == 1);
        files.cancel();
        // Cancel ends the waiting download with code 4. The running one also ends with code 4,
        // read as its first recorded code, and its partial c.jpg is removed.
        assertEquals(4, waiting.code());
        await(() -> !new File(folder.getRoot(), "c.jpg").exists());
        assertEquals(4, (int) running.codes.get(0));
        await(() -> !files.isOperating());
    }

    @Test
    public void anUploadedFirmwareFileUpdatesTheCamera() throws Exception {
        // The firmware events are registered before the upload so that both can be read from the
        // recorder in order.
        session.registerEvent(CameraEventIds.FIRMWARE_UPDATE_STATE_CHANGED);
        File firmware = folder.newFile("SPHOST.BRN");
        Files.write(firmware.toPath(), new byte[4096]);
        Result<Void> upload = new Result<>();
        // A 4096-byte file named SPHOST.BRN goes to /SPHOST_TMP.BRN; the camera is then expected
        // to report completion and then power off, with `next` skipping any other events.
        files.uploadFile(firmware.getPath(), "/SPHOST_TMP.BRN", upload);
        assertEquals(1, upload.code());
        assertEquals("onFirmwareUpdateComplete", recorder.next("onFirmwareUpdate"));
        assertEquals("onFirmwareUpdatePowerOff", recorder.next("onFirmwareUpdate"));
    }
}
