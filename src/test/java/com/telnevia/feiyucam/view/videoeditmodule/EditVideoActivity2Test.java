/*
 * Exercises the editor EditVideoActivity2 on a 4 s 64x48 video that is copied to the temp path, as
 * the chooser leaves it. It waits for the thumbnail bitmaps, picks the first filter that changes
 * colours and checks that the player got that filter. It drags the trim handles to 1 s and 3 s,
 * attaches music through EditVideoActivityTest.pickMusic and saves. The save hands a 2 s trimmed
 * file to FilterVideoProgressActivity, which is then run to completion.
 */
package com.telnevia.feiyucam.view.videoeditmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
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
import app.media.composer.engine.VideoComposer;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditVideoActivity2Test extends EditorTestBase {

    /**
     * Calls onTouchEvent directly at a fixed y of 5, so only the x position steers the view.
     */
    private static void touch(View v, int action, float x) {
        v.onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 5, 0));
    }

    @Test
    public void timelineFramesFilterChoiceTrimMusicAndFilteredExport() throws Exception {
        LocalFileInfo info = new LocalFileInfo();
        info.path = video("DCIM/FeiyuCam/v1.mp4", 64, 48, 4).getPath();
        info.durationL = 4000;
        info.width = 64;
        info.height = 48;
        // The editor works on the temp video path, so the source is copied there first.
        Files.copy(new File(info.path).toPath(), new File(MediaFileHelper.getTempVideoPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        EditVideoActivity2 a = Robolectric.buildActivity(EditVideoActivity2.class,
                new Intent(RuntimeEnvironment.getApplication(), EditVideoActivity2.class).putExtra("edit_file_local_bean", info)).setup().get();
        // Thumbnails load asynchronously until there are frameCount bitmaps, each one 64 pixels
        // wide like the source.
        await(() -> a.viewModel.bitmaps.size() == a.viewModel.frameCount);
        assertEquals(a.viewModel.frameCount, a.videoProgressAdapter.getItemCount());
        assertTrue(a.viewModel.bitmaps.stream().allMatch(bm -> bm != null && bm.getWidth() == 64));

        int i = 1; // the first built-in filter that changes colours
        // Skips rows whose filter yields an empty colorFilter, so the chosen row really alters
        // colours.
        while (VideoComposer.colorFilter(app.util.AppUtils.createFilter(a, a.viewModel.frameList.get(i).index)).isEmpty()) {
            i++;
        }
        item(a.binding.rvFilterList, i).performClick();
        assertTrue(a.viewModel.frameList.get(i).selected);
        // The first filter on the player must have the same class as the filter built for the
        // tapped row.
        assertSame(app.util.AppUtils.createFilter(a, a.viewModel.frameList.get(i).index).getClass(),
                a.binding.playerView.filterList.filters.get(0).filter.getClass());

        // The left handle is dragged from 0 to w/4 and the right from w to 3w/4. On 4000 ms this
        // gives 1000 ms and 3000 ms.
        float w = a.binding.cropTimeLine.getWidth();
        touch(a.binding.cropTimeLine, MotionEvent.ACTION_DOWN, 0);
        touch(a.binding.cropTimeLine, MotionEvent.ACTION_MOVE, w / 4);
        touch(a.binding.cropTimeLine, MotionEvent.ACTION_UP, w / 4);
        touch(a.binding.cropTimeLine, MotionEvent.ACTION_DOWN, w);
        touch(a.binding.cropTimeLine, MotionEvent.ACTION_MOVE, w * 3 / 4);
        touch(a.binding.cropTimeLine, MotionEvent.ACTION_UP, w * 3 / 4);
        assertEquals("00:01.000", a.binding.startTimeText.getText().toString());
        assertEquals("00:03.000", a.binding.endTimeText.getText().toString());

        audio("Music/tone.mp3", 5);
        EditVideoActivityTest.pickMusic(a, a.binding.ivShowMusicIcon);
        assertEquals("tone.mp3", a.binding.tvShowMusicIcon.getText().toString());

        // Saving is attempted only after more than 500 ms have passed since startTime.
        await(() -> System.currentTimeMillis() - a.viewModel.startTime > 500);
        a.binding.ivCloseEditImageSave.performClick();
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(FilterVideoProgressActivity.class.getName(), next.getComponent().getClassName());
        LocalFileInfo trimmed = (LocalFileInfo) next.getSerializableExtra("edit_file_local_bean");
        // The trimmed span is 3000 - 1000 = 2000 ms, allowing 0.15 s for encoder rounding.
        assertEquals(2.0, duration(new File(trimmed.path)), 0.15);
        // The progress screen is built from the handed-over intent and finishes by itself once the
        // filter pass ends.
        FilterVideoProgressActivity f = Robolectric.buildActivity(FilterVideoProgressActivity.class, next).setup().get();
        await(f::isFinishing);
        assertEquals(a.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
        assertEquals(2.0, duration(new File(f.outputPath)), 0.15);
    }
}
