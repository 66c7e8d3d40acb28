/*
 * Runs the panorama shutter against the simulated camera and card. shootPanorama turns on
 * stitching after capture, opens the screen, switches to mode 4, presses the shutter and returns
 * the download popup. The first two tests then let the download finish or cancel it. The stitcher
 * is driven directly with tiny frames. The callback's success path is checked both with a temp
 * file to move and without one.
 */
package com.telnevia.feiyucam.view.cameramodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.tencent.mmkv.MMKV;
import com.telnevia.feiyucam.R;
import com.telnevia.jni.panorama.Panorama;
import com.telnevia.jni.panorama.PanoramaImpl;
import com.telnevia.lib.vcam.reliant.entity.PanoramaImage;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.album.download.DownloadManager2;
import app.camera.controller.PanoramaDownloadPopup;
import app.camera.controller.PanoramaCallback;
import app.crash.MediaFileHelper;

/**
 * The shutter in panorama mode, the shots downloaded and handed to the stitcher,
 * whose licence check refuses in the app; the stitching and the save to the gallery are tested
 * from behind it.
 */
public class PanoramaTest extends DVActTestBase {

    /** Opens the screen, switches to panorama mode and presses the shutter. */
    PanoramaDownloadPopup shootPanorama() {
        // This is written before open so the screen sees the setting when it starts.
        MMKV.defaultMMKV().encode("pano_splicing_after_capture", true);
        open(0);
        await(() -> readyToShoot());
        fed.clear();
        presenter.applyMode(4);
        await(() -> app.config.AppConfig.getInstance().mode == 4 && readyToShoot());
        activity.findViewById(R.id.shut_button).performClick();
        // The popup is found as the application's latest popup window, so the wait ends only once
        // that window is the download popup.
        await(() -> shadowOf(activity.getApplication()).getLatestPopupWindow() instanceof PanoramaDownloadPopup);
        return (PanoramaDownloadPopup) shadowOf(activity.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void theShotsAreDownloadedAndHandedToTheStitcher() {
        PanoramaDownloadPopup popup = shootPanorama();
        String dir = DownloadManager2.getInstance().saveDir;
        // The popup closing and panoramaActive dropping mark the end of the download, so the files
        // are checked only after this.
        await(() -> !popup.isShowing() && !presenter.panoramaActive);
        // The four shots are saved as saveDir followed by 1 to 4 and .JPG. Requiring more than 100
        // bytes each rules out empty files.
        for (int i = 1; i <= 4; i++) {
            assertTrue(new File(dir + i + ".JPG").length() > 100);
        }
        assertNull(presenter.panoramaPopup);

        // back in the album (no live preview), the card lists the shots as one set, in the set's
        // folder that the album takes (…S04/…)
        controller.pause().stop().destroy();
        controller = null;
        PanoramaImage set = (PanoramaImage) cardFiles().get(0);
        assertEquals(4, set.getAllInfos().size());
        // Splitting on "/" and taking index 2 gives the third part. For example, for
        // "/DCIM/100S04/a.JPG" the parts are "", "DCIM" and "100S04", and the last of these ends
        // with S04.
        assertTrue(set.getFilePath(), set.getFilePath().split("/")[2].endsWith("S04"));
    }

    @Test
    public void cancelStopsTheDownload() {
        // Slowing the card's link to 16 KB per second keeps the download running long enough for
        // the cancel to land part-way through.
        camera.card.linkBytesPerSecond = 16 * 1024;
        PanoramaDownloadPopup popup = shootPanorama();
        popup.getContentView().findViewById(R.id.but_panorama_cancel).performClick();
        fed.clear();
        // fed is cleared after the cancel, so a non-empty fed shows something arrived after it.
        await(() -> !popup.isShowing() && !presenter.panoramaActive && !fed.isEmpty());
        assertFalse(DownloadManager2.getInstance().downloading);
        assertTrue(DownloadManager2.getInstance().fileUrls.isEmpty());
        // The first shot's file is not left behind either.
        assertFalse(new File(DownloadManager2.getInstance().saveDir + "1.JPG").exists());
    }

    @Test
    public void theStitchedPanoramaIsSavedToTheGallery() throws Exception {
        open(4);
        // What beginPano does once initPano's check has passed.
        PanoramaImpl pano = PanoramaImpl.getIns().setPanoCallback(new PanoramaCallback(presenter, "PANO_1.JPG"));
        pano.isStart = true;
        pano.stitcherStart(PanoramaImpl.panoTempPath, true, PanoramaImpl.PANO_METHOD_H_4);
        for (int i = 0; i < 4; i++) {
            // Four RGB frames of 8 by 6 pixels, each 8*6*3 = 144 bytes, are fed before splicing
            // starts.
            pano.stitcherHasCameraFrameData(Panorama.FORMAT_RGB, new byte[8 * 6 * 3], 8, 6, null);
        }
        pano.startPanoSplicing();
        File saved = new File(MediaFileHelper.getCameraDir(), "PANO_1.JPG");
        await(() -> saved.length() > 0 && activity.getString(R.string.camera_pano_saved).equals(ShadowToast.getTextOfLatestToast()));
        // After the save, the temp file at panoTempPath no longer exists.
        assertTrue(!new File(PanoramaImpl.panoTempPath).exists());
        assertNull(presenter.panoramaPopup);
    }

    @Test
    public void aPanoramaThatCannotBeMovedIsNotReportedAsSaved() {
        open(4);
        // Deleting the temp file leaves success() nothing to move. Idling the main looper then
        // runs what it posted, after which neither the gallery file nor the saved toast may
        // appear.
        new File(PanoramaImpl.panoTempPath).delete();
        new PanoramaCallback(presenter, "PANO_2.JPG").success();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(new File(MediaFileHelper.getCameraDir(), "PANO_2.JPG").exists());
        assertFalse(activity.getString(R.string.camera_pano_saved).equals(ShadowToast.getTextOfLatestToast()));
    }
}
