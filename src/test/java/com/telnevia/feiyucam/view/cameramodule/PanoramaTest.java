package com.telnevia.feiyucam.view.cameramodule;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.telnevia.feiyucam.R;
import com.telnevia.jni.panorama.Panorama;
import com.telnevia.jni.panorama.PanoramaImpl;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.camera.controller.PanoramaCallback;
import app.crash.MediaFileHelper;

/**
 * Issue 12 job 4: the stitcher's licence check refuses in the app; the stitching and the save to
 * the gallery are tested from behind it.
 */
public class PanoramaTest extends DVActTestBase {

    @Test
    public void theStitchedPanoramaIsSavedToTheGallery() throws Exception {
        open(4);
        // What beginPano does once initPano's check has passed.
        PanoramaImpl pano = PanoramaImpl.getIns().setPanoCallback(new PanoramaCallback(presenter, "PANO_1.JPG"));
        pano.isStart = true;
        pano.stitcherStart(PanoramaImpl.panoTempPath, true, PanoramaImpl.PANO_METHOD_H_4);
        for (int i = 0; i < 4; i++) {
            pano.stitcherHasCameraFrameData(Panorama.FORMAT_RGB, new byte[8 * 6 * 3], 8, 6, null);
        }
        pano.startPanoSplicing();
        File saved = new File(MediaFileHelper.getCameraDir(), "PANO_1.JPG");
        await(() -> saved.length() > 0 && activity.getString(R.string.camera_pano_saved).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!new File(PanoramaImpl.panoTempPath).exists());
        assertNull(presenter.panoramaPopup);
    }
}
