/*
 * Drives the first video editor, EditVideoActivity, on a 4 s video whose LUTs are unpacked
 * directly beforehand. It waits for the extracted frame files and previews a frame through the
 * mono LUT. Then a tap on the crop view moves the playhead, and the test checks that the matching
 * filtered frame is previewed. It trims to 1 s through 3 s, attaches a tone cut to the video's
 * length and saves. The result must be a single grey, 2 s VCAM_0000_ MP4 in the camera folder.
 * pickMusic here is static and is shared with the EditVideoActivity2 test.
 */
package com.telnevia.feiyucam.view.videoeditmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.model.LocalFileInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import app.crash.MediaFileHelper;
import app.video.edit.task.AssetExtractTask;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditVideoActivityTest extends EditorTestBase {

    /**
     * Calls onTouchEvent directly at y 5, so only x matters.
     */
    private static void touch(View v, int action, float x) {
        v.onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 5, 0));
    }

    /** Taps the music button of an editor, picks the first audio of the picker and hands the result back. */
    static void pickMusic(android.app.Activity editor, View button) {
        button.performClick();
        Intent pick = shadowOf(editor).getNextStartedActivity();
        SelectAudioActivity s = Robolectric.buildActivity(SelectAudioActivity.class, pick).setup().get();
        await(() -> s.audioAdapter.getItemCount() == 1);
        item(s.binding.audioList, 0).performClick();
        await(s::isFinishing);
        shadowOf(editor).receiveResult(pick, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
    }

    @Test
    public void framesFilterPreviewTrimMusicAndExportWithTheLut() throws Exception {
        new AssetExtractTask(null).run(); // as the file chooser unpacks the LUTs
        LocalFileInfo info = new LocalFileInfo();
        info.path = video("DCIM/FeiyuCam/v1.mp4", 64, 48, 4).getPath();
        info.durationL = 4000;
        Files.copy(new File(info.path).toPath(), new File(MediaFileHelper.getTempVideoPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        EditVideoActivity a = Robolectric.buildActivity(EditVideoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditVideoActivity.class).putExtra("edit_file_local_bean", info)).setup().get();
        // The frame files are produced in the background, so the test waits until the list is
        // published.
        await(() -> a.viewModel.frameFilesLive.getValue() != null);
        // startIndex must equal both the number of frame files and the progress adapter's row
        // count.
        assertEquals(a.viewModel.startIndex, a.viewModel.fileList.size());
        assertEquals(a.viewModel.startIndex, a.progressAdapter.getItemCount());

        item(a.binding.filterRecyclerView, a.viewModel.outputPaths.indexOf("mono")).performClick();
        // The previewed frame is ready when the state returns to 6 and inputPath is set. Under
        // mono, all three channel means are equal.
        await(() -> a.viewModel.stateLive.getValue() == 6 && a.viewModel.inputPath != null);
        double[] frame = meanRgb(new File(a.viewModel.inputPath));
        assertTrue(frame[0] == frame[1] && frame[1] == frame[2]);
        java.util.List<File> frames = a.viewModel.frameFilesLive.getValue();
        // The expected file is the frame at 90% of the list with "mono" inserted before ".jpg".
        // For 40 frames that is (int) (0.9 * 39) = 35.
        String there = frames.get((int) (0.9f * (frames.size() - 1))).getName().replace(".jpg", "mono.jpg");
        float w = a.binding.cropView.getWidth();
        // The tap is made only after more than 500 ms have passed since startTime.
        await(() -> System.currentTimeMillis() - a.viewModel.startTime > 500);
        touch(a.binding.cropView, MotionEvent.ACTION_DOWN, w * 0.9f); // a tap moves the playhead: its frame is previewed
        touch(a.binding.cropView, MotionEvent.ACTION_UP, w * 0.9f);
        await(() -> a.viewModel.stateLive.getValue() == 6 && a.viewModel.inputPath.endsWith(there));

        // The left handle moves from 0 to w/4 and the right from w to 3w/4, which on 4000 ms means
        // 1 s and 3 s.
        touch(a.binding.cropView, MotionEvent.ACTION_DOWN, 0);
        touch(a.binding.cropView, MotionEvent.ACTION_MOVE, w / 4);
        touch(a.binding.cropView, MotionEvent.ACTION_UP, w / 4);
        touch(a.binding.cropView, MotionEvent.ACTION_DOWN, w);
        touch(a.binding.cropView, MotionEvent.ACTION_MOVE, w * 3 / 4);
        touch(a.binding.cropView, MotionEvent.ACTION_UP, w * 3 / 4);
        assertEquals("00:01.000", a.binding.startTimeText.getText().toString());
        assertEquals("00:03.000", a.binding.endTimeText.getText().toString());

        audio("Music/tone.mp3", 5);
        pickMusic(a, a.binding.musicIconView);
        assertEquals("tone.mp3", a.binding.musicTextView.getText().toString());
        assertEquals(4.0, duration(new File(a.viewModel.audioPath)), 0.1); // cut to the video

        // The same wait of over 500 ms since startTime comes before the save tap.
        await(() -> System.currentTimeMillis() - a.viewModel.startTime > 500);
        a.binding.saveButton.performClick();
        await(() -> a.getString(R.string.save_success).equals(ShadowToast.getTextOfLatestToast()));
        File[] out = new File(MediaFileHelper.getCameraDir()).listFiles((d, n) -> n.matches("VCAM_0000_\\d+\\.mp4"));
        assertEquals(1, out.length);
        // The 1 s to 3 s trim gives 2 s, allowing 0.15 s. The first frame keeps the mono look,
        // with equal channel means.
        assertEquals(2.0, duration(out[0]), 0.15);
        double[] rgb = meanRgb(out[0]);
        assertTrue(rgb[0] == rgb[1] && rgb[1] == rgb[2]);
    }
}
