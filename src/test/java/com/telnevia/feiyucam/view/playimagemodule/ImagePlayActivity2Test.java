/*
 * Opens ImagePlayActivity2 with the file list that connect reads from the simulated camera card,
 * then checks paging, downloads, playback, effects, locking and deleting. open passes the list and
 * the start index as extras, the way the album does. A photo page downloads its card file into the
 * camera folder under its base name, an underscore and its size, and then shows that copy.
 * Panorama sets and BatchDownloader are checked against the temp folder, where parts land as 1.JPG
 * to 4.JPG.
 */
package com.telnevia.feiyucam.view.playimagemodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.net.Uri;
import android.view.View;

import com.telnevia.edit.AiEffectImpl;
import com.telnevia.edit.ImageAugmentation;
import com.telnevia.feiyucam.ViewerTestBase;
import com.telnevia.jni.panorama.PanoramaImpl;
import com.telnevia.lib.vcam.reliant.entity.PanoramaImage;
import com.telnevia.feiyucam.view.photomodule.DeleteFilePopView;
import com.telnevia.feiyucam.view.videodetailmodule.FileInfoPop;
import com.telnevia.lib.vcam.reliant.entity.FileInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.tensorflow.lite.Interpreter;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.album.download.BatchDownloader;
import app.album.download.DownloadProgressListener;
import app.camera.preview.AiEffectCallback;
import app.crash.MediaFileHelper;

/** The camera-file viewer as the album opens it. */
public class ImagePlayActivity2Test extends ViewerTestBase {

    /**
     * The activity reads the list from extra_file_info_list and the first page from
     * intent_album_index.
     */
    private ImagePlayActivity2 open(ArrayList<FileInfo> files, int index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePlayActivity2.class)
                .putParcelableArrayListExtra("extra_file_info_list", files)
                .putExtra("intent_album_index", index);
        return Robolectric.buildActivity(ImagePlayActivity2.class, intent).setup().get();
    }

    @Test
    public void aPhotoIsDownloadedAndShownThenASwipeShowsTheNext() throws Exception {
        File first = photo("DCIM/IMG_0001.JPG", 640, 480);
        File second = photo("DCIM/IMG_0002.JPG", 320, 240);
        ArrayList<FileInfo> files = connect();

        ImagePlayActivity2 activity = open(files, 0);
        File local = new File(MediaFileHelper.getCameraDir(), "IMG_0001_" + first.length() + ".JPG");
        await(local::exists);
        // The title shows the card file's name, not the local copy's.
        assertEquals("IMG_0001.JPG", activity.tvPhotoPreviewShowTime.getText().toString());

        // Scrolling to page 1 does what a swipe does, and albumIndex follows it.
        activity.rvShowImage.smoothScrollToPosition(1);
        await(() -> activity.albumIndex == 1);
        assertEquals("IMG_0002.JPG", activity.tvPhotoPreviewShowTime.getText().toString());
        await(new File(MediaFileHelper.getCameraDir(), "IMG_0002_" + second.length() + ".JPG")::exists);
        // The page's holder exists once the list has scrolled to it.
        ImagePlayAdapter.ImageHolder page = (ImagePlayAdapter.ImageHolder) activity.rvShowImage.findViewHolderForAdapterPosition(1);
        await(() -> page.hdImageView.getVisibility() == View.VISIBLE);
        // The page shows the local copy, not the card file.
        assertTrue(page.hdImageView.getImageSource().getUri().getPath().endsWith("IMG_0002_" + second.length() + ".JPG"));
        assertTrue(page.hdImageView.isShown() && page.hdImageView.getHeight() > 0);
        // The select bar stays hidden outside selection.
        assertFalse(activity.flShowSelectBottomParent.isShown());
    }

    @Test
    public void aCameraVideoPageShowsItsLengthPlaysAndSeeks() throws Exception {
        video("DCIM/VID_0001.AVI", 25);
        ImagePlayActivity2 activity = open(connect(), 0);
        // The surface listener is called directly with a 320 by 180 texture, which gives the
        // player a surface.
        activity.tvShowVideoData.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 180);
        // 25 frames at 5 a second
        await(() -> "00:05".equals(activity.tvShowVideoLengthTime.getText().toString()));
        assertTrue(activity.tvShowVideoLengthTime.isShown() && activity.ivPlayAndStopVideo.isShown());

        // Tapping the page starts playback, which reaches 00:01.
        tap(activity.rvShowImage.findViewHolderForAdapterPosition(0).itemView);
        await(() -> "00:01".equals(activity.tvShowVideoProgressTime.getText().toString()));
        // A touch at 0.8 of the bar on a 5-second video seeks to 0.8 × 5 = 4 s.
        activity.progressListener.onTouchProgress(1, 0.8f);
        // the seek lands at 4 s of the 5, without playing through the seconds before
        Set<String> shown = new HashSet<>();
        // Each poll records the progress text it sees, so passing through 00:03 would be caught.
        await(() -> {
            shown.add(activity.tvShowVideoProgressTime.getText().toString());
            return shown.contains("00:04");
        });
        assertFalse(shown.toString(), shown.contains("00:03"));
    }

    @Test
    public void theButtonsShowInfoShareLockDeleteAndLeave() throws Exception {
        File first = photo("DCIM/IMG_0001.JPG", 640, 480);
        photo("DCIM/IMG_0002.JPG", 320, 240);
        ImagePlayActivity2 activity = open(connect(), 0);
        File local = new File(MediaFileHelper.getCameraDir(), "IMG_0001_" + first.length() + ".JPG");
        await(local::exists);

        // The info popup shows the photo's 640 by 480 resolution.
        tap(activity.ibPhotoPreviewInfo);
        FileInfoPop info = (FileInfoPop) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(info.videoResolution.getText().toString().endsWith("640 * 480"));

        // Share starts a chooser that wraps an ACTION_SEND whose stream is the local copy.
        tap(activity.ibPhotoPreviewShare);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.<Uri>getParcelableExtra(Intent.EXTRA_STREAM).getPath().endsWith(local.getName()));

        // Locking sets protection 1 both on the viewer's file info and in the card's own list.
        tap(activity.ibPhotoPreviewLock);
        await(() -> activity.getCurrentFileInfo().getFileProtection() == 1);
        assertEquals(1, cardFiles().get(0).getFileProtection());

        // With the popup's box checked, confirming removes both the card file and the local copy.
        tap(activity.ibPhotoPreviewDelete);
        DeleteFilePopView confirm = (DeleteFilePopView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        confirm.checkbox_del.setChecked(true);
        tap(confirm.butDeleteFileConfirm);
        // One file remains, and the viewer moves on to it.
        await(() -> activity.fileInfos.size() == 1);
        assertFalse(first.exists());
        assertFalse(local.exists());
        await(() -> "IMG_0002.JPG".equals(activity.tvPhotoPreviewShowTime.getText().toString()));

        tap(activity.ibPhotoPreviewBack);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPanoramaSetIsDownloadedAndStitched() throws Exception {
        // Four parts in a _S04 folder are read back as one PanoramaImage.
        for (int i = 1; i <= 4; i++) {
            photo("DCIM/100_S04/PANO_0012_S04_" + i + ".JPG", 64, 48);
        }
        ArrayList<FileInfo> files = connect();
        assertTrue(files.get(0) instanceof PanoramaImage);
        // Behind the stitcher's licence check (which refuses): the session it starts on passing.
        PanoramaImpl pano = PanoramaImpl.getIns();
        pano.isStart = true;
        pano.stitcherStart(PanoramaImpl.panoTempPath, true, PanoramaImpl.PANO_METHOD_H_4);
        try {
            stitched(files);
        } finally {
            PanoramaImpl.ins = null; // the stitcher instance outlives the test in this JVM
        }
    }

    @Test
    public void aSetAskedForWhileAnotherDownloadsIsFetchedWhole() throws Exception {
        // Two sets of four parts; each part of the second set has its own width, from 40 to 64,
        // and a height of 24.
        for (int i = 1; i <= 4; i++) {
            photo("DCIM/100_S04/PANO_0012_S04_" + i + ".JPG", 64, 48);
            photo("DCIM/101_S04/PANO_0013_S04_" + i + ".JPG", 32 + 8 * i, 24);
        }
        ArrayList<FileInfo> sets = connect();
        BatchDownloader downloader = new BatchDownloader();
        // Both sets download into the same temp folder under the same names, 1.JPG to 4.JPG.
        downloader.tempDir = MediaFileHelper.getForeTempDir();
        List<FileInfo> results = new ArrayList<>();
        downloader.progressListener = new DownloadProgressListener() {
            public void onProgress(int fileCount, int fileIndex, long downloadedSize, long totalSize, float speedKb) {
            }

            public void onFileResult(FileInfo fileInfo, int result) {
                results.add(fileInfo);
                if (results.size() == 1) { // the user swipes on to the next set
                    downloader.download(((PanoramaImage) sets.get(1)).getAllInfos());
                }
            }
        };
        downloader.download(((PanoramaImage) sets.get(0)).getAllInfos());
        // Waits for six results in all and for the downloader to be idle.
        await(() -> results.size() == 6 && !downloader.downloading);
        List<FileInfo> second = ((PanoramaImage) sets.get(1)).getAllInfos();
        // Each temp file has the size of the second set's matching part, so the second set was
        // fetched in full over the first set's files.
        for (int i = 1; i <= 4; i++) {
            assertEquals(second.get(i - 1).getFileSize(), new File(MediaFileHelper.getForeTempDir(), i + ".JPG").length());
        }
    }

    /**
     * The stitched result is named like a photo's copy, from the set's name and the set's size.
     */
    private void stitched(ArrayList<FileInfo> files) throws Exception {
        ImagePlayActivity2 activity = open(files, 0);
        File stitched = new File(MediaFileHelper.getCameraDir(), "PANO_0012_S04_" + files.get(0).getFileSize() + ".JPG");
        await(stitched::exists);
        // The four parts download to 1.JPG to 4.JPG in the temp folder first.
        for (int i = 1; i <= 4; i++) {
            assertTrue(new File(MediaFileHelper.getForeTempDir(), i + ".JPG").exists());
        }
        Bitmap image = BitmapFactory.decodeFile(stitched.getPath());
        // Four 64 by 48 parts stitch to 128 by 96, twice each side.
        assertEquals(128, image.getWidth());
        assertEquals(96, image.getHeight());
        ImagePlayAdapter.ImageHolder page = (ImagePlayAdapter.ImageHolder) activity.rvShowImage.findViewHolderForAdapterPosition(0);
        await(() -> page.hdImageView.getVisibility() == View.VISIBLE);
        // The page shows the stitched file.
        assertEquals(stitched.getPath(), page.hdImageView.getImageSource().getUri().getPath());
    }

    @Test
    public void planetFisheyeAndAiImagesAreShownAndSaved() throws Exception {
        File first = photo("DCIM/IMG_0001.JPG", 64, 48);
        ImagePlayActivity2 activity = open(connect(), 0);
        // This is the local copy's base name, which each saved effect file extends.
        String name = "IMG_0001_" + first.length();
        await(new File(MediaFileHelper.getCameraDir(), name + ".JPG")::exists);
        ImagePlayAdapter.ImageHolder page = (ImagePlayAdapter.ImageHolder) activity.rvShowImage.findViewHolderForAdapterPosition(0);
        // Effect images are written to this path in the AI folder, and the page shows them from
        // there.
        String effect = MediaFileHelper.getAiDir() + "AI_CREATE" + name + ".JPG";

        tap(activity.ibPhotoPreviewPlanetWarp);
        // Planet warp puts the presenter in mode 5.
        await(() -> activity.presenter.mode == 5);
        await(() -> effect.equals(page.hdImageView.getImageSource().getUri().getPath()));
        tap(activity.ibPhotoPreviewDownload);
        // Saving writes the planet image under the base name with _PLANET.
        await(new File(MediaFileHelper.getCameraDir(), name + "_PLANET.JPG")::exists);

        // the fisheye of the planet: a result of its own, saved
        tap(activity.ibPhotoPreviewFisheyeWarp);
        // Fisheye warp switches the presenter to mode 6.
        await(() -> activity.presenter.mode == 6);
        tap(activity.ibPhotoPreviewDownload);
        File fisheye = new File(MediaFileHelper.getCameraDir(), name + "_FISHEYE.JPG");
        await(fisheye::exists);
        // The fisheye save and the planet save differ in their bytes.
        assertFalse(Arrays.equals(Files.readAllBytes(fisheye.toPath()),
                Files.readAllBytes(new File(MediaFileHelper.getCameraDir(), name + "_PLANET.JPG").toPath())));

        // AI: the filter's licence check refuses; behind it, its result comes back to the viewer.
        tap(activity.ibPhotoPreviewReset);
        tap(activity.ibPhotoPreviewImageAi);
        // The AI attempt ends when the progress dialog closes, with the presenter in mode 2.
        await(() -> !activity.progressDialog.isShowing());
        assertEquals(2, activity.presenter.mode);
        // The AI image is built directly from the photo, using an interpreter over a 64-byte
        // native-order buffer.
        Bitmap ai = new ImageAugmentation().start_task(BitmapFactory.decodeFile(first.getPath()),
                new Interpreter(ByteBuffer.allocateDirect(64).order(ByteOrder.nativeOrder())));
        // The image is saved, then renamed to the effect path the page shows.
        new File(new ImageAugmentation().saveBitmap(ai, "AI_CREATE", MediaFileHelper.getAiDir())).renameTo(new File(effect));
        // Passes the result to the presenter with the filter's success code.
        new AiEffectCallback(activity.presenter).aiBack(AiEffectImpl.CREATE_AI_SUCCESS, effect, ai);
        // Idles so the callback's UI update is done before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(effect, page.hdImageView.getImageSource().getUri().getPath());
        tap(activity.ibPhotoPreviewDownload);
        // Saving writes the AI image under the base name with _AI.
        await(new File(MediaFileHelper.getCameraDir(), name + "_AI.JPG")::exists);
    }
}
