package com.telnevia.feiyucam.view.videoeditmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.telnevia.feiyucam.model.LocalFileInfo;
import com.telnevia.feiyucam.widgit.edit.VideoCropFrameView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import app.crash.MediaFileHelper;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditVideoActivity3Test extends EditorTestBase {

    /** The editor on a video of the given length, prepared in the edit folder as the file chooser leaves it. */
    protected EditVideoActivity3 open(int seconds) throws Exception {
        LocalFileInfo info = new LocalFileInfo();
        info.path = video("DCIM/FeiyuCam/v1.mp4", 64, 48, seconds).getPath();
        info.durationL = seconds * 1000L;
        info.width = 64;
        info.height = 48;
        Files.copy(new File(info.path).toPath(), new File(MediaFileHelper.getTempVideoPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        return Robolectric.buildActivity(EditVideoActivity3.class,
                new Intent(RuntimeEnvironment.getApplication(), EditVideoActivity3.class).putExtra("edit_file_local_bean", info)).setup().get();
    }

    private static void touch(VideoCropFrameView v, int action, float x) {
        v.onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 5, 0));
    }

    @Test
    public void timelineThumbnailsPlayPauseScrubTrimAndFilter() throws Exception {
        EditVideoActivity3 a = open(4);
        VideoCropFrameView crop = a.binding.cropFrame;
        await(() -> crop.bitmaps.size() == 5);

        a.binding.player.pause(); // without a GL surface no media player starts: the render loop flag only
        assertFalse(a.binding.player.playing);
        a.binding.startStopButton.performClick();
        assertTrue(a.binding.player.playing);

        a.binding.scrollView.scrollTo(a.viewModel.state / 2, 0);
        assertEquals(2000L, (long) a.viewModel.durationLive.getValue());

        crop.draw(new Canvas(Bitmap.createBitmap(crop.getWidth() + 1, 50, Bitmap.Config.ARGB_8888)));
        float left = crop.leftHandleRect.centerX();
        touch(crop, MotionEvent.ACTION_DOWN, left);
        touch(crop, MotionEvent.ACTION_MOVE, left + a.viewModel.state / 4f);
        touch(crop, MotionEvent.ACTION_UP, left + a.viewModel.state / 4f);
        float right = crop.rightHandleRect.centerX() + crop.cropOffset; // the strip moved with the left handle
        touch(crop, MotionEvent.ACTION_DOWN, right);
        touch(crop, MotionEvent.ACTION_MOVE, right - a.viewModel.state / 4f);
        touch(crop, MotionEvent.ACTION_UP, right - a.viewModel.state / 4f);
        assertEquals("00:01.000", a.viewModel.filterPath);
        assertEquals("00:03.000", a.viewModel.lutName);
        assertTrue(crop.editable);

        item(a.binding.filterList, 2).performClick();
        assertEquals(2, a.viewModel.frameIndex);
        assertTrue(a.viewModel.frameList.get(2).selected);
        assertSame(a.binding.player.filterList.filters.get(0).filter.getClass(),
                app.util.AppUtils.createFilter(a, a.viewModel.frameList.get(2).index).getClass());
    }
}
