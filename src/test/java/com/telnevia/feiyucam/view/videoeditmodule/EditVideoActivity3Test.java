/*
 * Tests EditVideoActivity3 on test-pattern videos copied to the temp path, which open(seconds)
 * prepares and launches while keeping the controller for lifecycle calls. The tests cover
 * thumbnails, the play toggle, scrubbing, trimming with the crop handles and choosing a filter.
 * They also cover picking or removing music through SelectAudioActivity, where pickMusic registers
 * a fake audio track so the music player can decode the cut file. Export is covered too: saving
 * without a filter writes a trimmed MP4 to the camera folder and reports progress states, and
 * cancel leaves nothing behind. With a colour filter, saving hands over to
 * FilterVideoProgressActivity, and those tests check its output and its cancel.
 */
package com.telnevia.feiyucam.view.videoeditmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaFormat;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.model.LocalFileInfo;
import com.telnevia.feiyucam.widgit.edit.VideoCropFrameView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import app.crash.MediaFileHelper;
import app.media.composer.engine.VideoComposer;
import app.editor.listener2.TransferRecord;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditVideoActivity3Test extends EditorTestBase {

    /** The editor on a video of the given length, prepared in the edit folder as the file chooser leaves it. */
    protected EditVideoActivity3 open(int seconds) throws Exception {
        // The source is 64x48 at the given length, and durationL is that length in milliseconds.
        LocalFileInfo info = new LocalFileInfo();
        info.path = video("DCIM/FeiyuCam/v1.mp4", 64, 48, seconds).getPath();
        info.durationL = seconds * 1000L;
        info.width = 64;
        info.height = 48;
        Files.copy(new File(info.path).toPath(), new File(MediaFileHelper.getTempVideoPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        controller = Robolectric.buildActivity(EditVideoActivity3.class,
                new Intent(RuntimeEnvironment.getApplication(), EditVideoActivity3.class).putExtra("edit_file_local_bean", info)).setup();
        return controller.get();
    }

    /**
     * Kept so that a test can later pause, stop and destroy the same editor instance.
     */
    protected ActivityController<EditVideoActivity3> controller;

    /**
     * Sends the event straight to the crop view's onTouchEvent at y 5.
     */
    private static void touch(VideoCropFrameView v, int action, float x) {
        v.onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 5, 0));
    }

    @Test
    public void timelineThumbnailsPlayPauseScrubTrimAndFilter() throws Exception {
        EditVideoActivity3 a = open(4);
        VideoCropFrameView crop = a.binding.cropFrame;
        // A 4 s video fills the crop strip with 5 thumbnails.
        await(() -> crop.bitmaps.size() == 5);

        a.binding.player.pause(); // without a GL surface no media player starts: the render loop flag only
        assertFalse(a.binding.player.playing);
        // A click on the start/stop button flips the flag back to playing.
        a.binding.startStopButton.performClick();
        assertTrue(a.binding.player.playing);

        // viewModel.state serves as the strip width in pixels. Scrolling to half of it lands at
        // 2000 of the 4000 ms.
        a.binding.scrollView.scrollTo(a.viewModel.state / 2, 0);
        assertEquals(2000L, (long) a.viewModel.durationLive.getValue());

        // The crop view is drawn once onto an off-screen bitmap before its handle rectangles are
        // read.
        crop.draw(new Canvas(Bitmap.createBitmap(crop.getWidth() + 1, 50, Bitmap.Config.ARGB_8888)));
        float left = crop.leftHandleRect.centerX();
        touch(crop, MotionEvent.ACTION_DOWN, left);
        // A move of state/4 is a quarter of the strip, 1 s of the 4 s video.
        touch(crop, MotionEvent.ACTION_MOVE, left + a.viewModel.state / 4f);
        touch(crop, MotionEvent.ACTION_UP, left + a.viewModel.state / 4f);
        float right = crop.rightHandleRect.centerX() + crop.cropOffset; // the strip moved with the left handle
        touch(crop, MotionEvent.ACTION_DOWN, right);
        touch(crop, MotionEvent.ACTION_MOVE, right - a.viewModel.state / 4f);
        touch(crop, MotionEvent.ACTION_UP, right - a.viewModel.state / 4f);
        // filterPath and lutName hold the trim start and end text, here 1 s and 3 s.
        assertEquals("00:01.000", a.viewModel.filterPath);
        assertEquals("00:03.000", a.viewModel.lutName);
        assertTrue(crop.editable);

        // Row 2 becomes frameIndex 2, is marked selected and sets the player's first filter to
        // that row's filter class.
        item(a.binding.filterList, 2).performClick();
        assertEquals(2, a.viewModel.frameIndex);
        assertTrue(a.viewModel.frameList.get(2).selected);
        assertSame(a.binding.player.filterList.filters.get(0).filter.getClass(),
                app.util.AppUtils.createFilter(a, a.viewModel.frameList.get(2).index).getClass());
    }

    /** Opens the audio picker from the editor, taps its first row (or cancel) and hands the result back. */
    private void pickMusic(EditVideoActivity3 a, boolean cancel) {
        a.binding.audioIcon.performClick();
        // The tap on the audio icon must launch SelectAudioActivity, and that intent is then used
        // to build the picker.
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(SelectAudioActivity.class.getName(), pick.getComponent().getClassName());
        SelectAudioActivity s = Robolectric.buildActivity(SelectAudioActivity.class, pick).setup().get();
        if (cancel) {
            s.binding.cancelButton.performClick();
        } else {
            // Only one audio file is in the store, so the list is expected to show exactly one
            // row.
            await(() -> s.audioAdapter.getItemCount() == 1);
            item(s.binding.audioList, 0).performClick();
        }
        await(s::isFinishing);
        // The picker's result intent carries the choice as a TransferRecord, and after a cancel
        // its path is null.
        TransferRecord music = (TransferRecord) shadowOf(s).getResultIntent().getSerializableExtra("select_audio_bean");
        if (music.path != null) { // the music player's decoder reads the cut file's audio track
            // KEY_DURATION is in microseconds, so durationL in milliseconds is multiplied by 1000.
            // For example, 2000 ms becomes 2,000,000 µs.
            MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_RAW, 44100, 2);
            format.setLong(MediaFormat.KEY_DURATION, music.durationL * 1000);
            ShadowMediaExtractor.addTrack(DataSource.toDataSource(music.path), format, new byte[4096]);
        }
        // Delivers the picker's result code and intent back to the editor as its activity result.
        shadowOf(a).receiveResult(pick, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
    }

    @Test
    public void musicIsCutToTheVideoDrawnAsAWaveformPlayedAndRemovedOnCancel() throws Exception {
        EditVideoActivity3 a = open(2);
        audio("Music/tone.mp3", 5);
        pickMusic(a, false);
        File cut = new File(a.viewModel.exporter.path);
        // The 5 s tone is cut to the 2 s video, allowing 0.1 s.
        assertEquals(2.0, duration(cut), 0.1);
        assertEquals(cut.getPath(), a.audioPlayer.sourcePath);
        // The waveform image is as wide as the strip, viewModel.state, and as tall as the audio
        // icon.
        assertEquals(a.viewModel.state + "x" + a.binding.audioIcon.getHeight(), videoSize(new File(a.viewModel.exporter.spectrumPath)));
        assertNotNull(a.binding.audioIcon.drawBitmap);

        // Cancelling the picker must clear both the player's source and the drawn waveform.
        pickMusic(a, true);
        assertNull(a.audioPlayer.sourcePath);
        assertNull(a.binding.audioIcon.drawBitmap);

        // closing the editor ends the music player's decoder
        controller.pause().stop().destroy();
        await(() -> !a.audioPlayer.handlerThread.isAlive());
    }

    @Test
    public void exportWritesTheTrimmedVideoWithItsMusicToTheGalleryWithProgress() throws Exception {
        EditVideoActivity3 a = open(4);
        audio("Music/tone.mp3", 5);
        pickMusic(a, false);
        List<Integer> states = new ArrayList<>();
        a.viewModel.stateLive.observeForever(states::add);
        // A start of 0.25 and an end of 0.75 of 4 s give 1 s to 3 s, so a 2 s export is expected.
        a.viewModel.filterPath = "00:01.000"; // as the trim handles leave them (see the timeline test)
        a.viewModel.lutName = "00:03.000";
        a.viewModel.startValue = 0.25f;
        a.viewModel.endValue = 0.75f;
        a.binding.saveButton.performClick();
        await(() -> a.isFinishing());
        assertEquals(a.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
        // At least one recorded state must fall above 90000 and at most 90100.
        assertTrue(states.stream().anyMatch(s -> s > 90000 && s <= 90100));
        // Exactly one VCAM_0000_digits.mp4 must appear, at the source's 64x48.
        File[] out = new File(MediaFileHelper.getCameraDir()).listFiles((d, n) -> n.matches("VCAM_0000_\\d+\\.mp4"));
        assertEquals(1, out.length);
        assertEquals(2.0, duration(out[0]), 0.15);
        assertEquals("64x48", videoSize(out[0]));
    }

    @Test
    public void cancelStopsTheExport() throws Exception {
        EditVideoActivity3 a = open(1);
        // The temp file is swapped for a 30 s 1280x720 video, so the export is still running when
        // cancel is tapped.
        Files.copy(video("DCIM/FeiyuCam/big.mp4", 1280, 720, 30).toPath(), new File(MediaFileHelper.getTempVideoPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        a.viewModel.filterPath = "00:00.000";
        a.viewModel.lutName = "00:30.000";
        a.binding.saveButton.performClick();
        await(() -> a.loadingPopView != null && a.loadingPopView.isShowing()
                && System.currentTimeMillis() - a.loadingPopView.lastShowTime > 1100);
        a.loadingPopView.getContentView().findViewById(R.id.but_loading_video_cancel).performClick();
        await(() -> !a.loadingPopView.isShowing());
        // After cancel the editor stays open and the camera folder has no VCAM_0000_ file.
        assertFalse(a.isFinishing());
        assertEquals(0, new File(MediaFileHelper.getCameraDir()).listFiles((d, n) -> n.startsWith("VCAM_0000_")).length);
    }

    /** Chooses the first built-in filter that changes colours and saves: the editor hands over to the progress screen. */
    private FilterVideoProgressActivity filterWholeVideo(EditVideoActivity3 a) {
        // The search starts at row 1 and moves past every row whose colorFilter is empty.
        int i = 1;
        while (VideoComposer.colorFilter(app.util.AppUtils.createFilter(a, a.viewModel.frameList.get(i).index)).isEmpty()) {
            i++;
        }
        item(a.binding.filterList, i).performClick();
        a.binding.saveButton.performClick();
        // The handover happens off the click, so the test waits for the started intent.
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(FilterVideoProgressActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(FilterVideoProgressActivity.class, next).setup().get();
    }

    @Test
    public void chosenFilterIsAppliedToTheWholeVideoOnTheProgressScreen() throws Exception {
        EditVideoActivity3 a = open(2);
        FilterVideoProgressActivity f = filterWholeVideo(a);
        await(f::isFinishing);
        assertEquals(a.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
        // The percentage label must read as digits followed by "%".
        assertTrue(f.binding.loadingPercentText.getText().toString().matches("\\d+%"));
        File out = new File(f.outputPath);
        assertEquals(2.0, duration(out), 0.15);
        // meanRgb reads only the first frame scaled to 8x8. The summed change across the three
        // channels must exceed 3.
        double[] before = meanRgb(new File(MediaFileHelper.getTempVideoPath()));
        double[] after = meanRgb(out);
        assertTrue(Math.abs(before[0] - after[0]) + Math.abs(before[1] - after[1]) + Math.abs(before[2] - after[2]) > 3);
    }

    @Test
    public void cancelOnTheProgressScreenStopsTheFilter() throws Exception {
        EditVideoActivity3 a = open(1);
        // The temp file becomes a 30 s 1280x720 video, and durationL is raised to 30000 to match
        // it.
        Files.copy(video("DCIM/FeiyuCam/big.mp4", 1280, 720, 30).toPath(), new File(MediaFileHelper.getTempVideoPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        a.viewModel.selectedFile.durationL = 30000;
        FilterVideoProgressActivity f = filterWholeVideo(a);
        // Cancel is tapped only once the progress label has shown some text.
        await(() -> f.binding.loadingPercentText.getText().length() > 0);
        f.binding.cancelButton.performClick();
        await(f::isFinishing);
        // Cancelling finishes the progress screen with the cancel toast instead of save_success.
        assertEquals(a.getString(R.string.cancel), ShadowToast.getTextOfLatestToast());
    }
}
