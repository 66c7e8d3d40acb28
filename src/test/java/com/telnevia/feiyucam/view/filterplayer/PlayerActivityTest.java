/*
 * Plays a local clip in the filter player and checks start, seek, stop, adding a filter and
 * release on destroy. The clip is a 16-byte file that ShadowMediaPlayer is told lasts 4000 ms. The
 * LocalFileInfo passed in the intent gives the clip's path, size and duration. The surface texture
 * callback is called by hand to hand the player a surface.
 */
package com.telnevia.feiyucam.view.filterplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Looper;

import com.spx.egl.MPlayerView;
import com.telnevia.feiyucam.ScreenTestBase;
import com.telnevia.feiyucam.databinding.ActivityFilterPlayerBinding;
import com.telnevia.feiyucam.model.LocalFileInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;

import app.crash.MediaFileHelper;
import app.gl.filter.TimelineSegment;

/** The filter player plays a local video, starts, stops, seeks and adds a filter over the whole clip (its GL drawing does not run here). */
public class PlayerActivityTest extends ScreenTestBase {

    @Test
    public void playsStopsSeeksAndAddsAFilter() throws Exception {
        File clip = new File(MediaFileHelper.getCameraDir(), "VCAM_0001.mp4");
        Files.write(clip.toPath(), new byte[16]);
        // MediaInfo(4000, 0) means a duration of 4000 ms and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getPath()), new ShadowMediaPlayer.MediaInfo(4000, 0));
        LocalFileInfo info = new LocalFileInfo();
        info.path = clip.getPath();
        info.width = 160;
        info.height = 90;
        info.durationL = 4000;
        ActivityController<PlayerActivity> screen = Robolectric.buildActivity(PlayerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class).putExtra("edit_file_local_bean", info)).setup();
        PlayerActivity activity = screen.get();
        ActivityFilterPlayerBinding binding = (ActivityFilterPlayerBinding) activity.binding;
        MPlayerView player = (MPlayerView) binding.playerView;
        player.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 160, 90);

        assertTrue(binding.butStart.performClick());
        assertTrue(player.mediaPlayer.isPlaying());
        // Progress 50 lands at 2000 of 4000 ms, half the clip, within 100 ms.
        binding.seekBar.setProgress(50);
        // Idling runs what the progress change queued on the main looper before the position is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2000, player.mediaPlayer.getCurrentPosition(), 100);
        assertTrue(binding.butStop.performClick());
        assertFalse(player.mediaPlayer.isPlaying());

        assertTrue(binding.butFilter.performClick());
        TimelineSegment segment = (TimelineSegment) player.filterList.filters.get(0);
        // The filter's segment ends at 4000, the clip's length, so it spans the whole clip.
        assertEquals(4000, segment.end);

        // leaving stops the frame side
        screen.destroy();
        // After destroy, the player's decoder reports that it has been released.
        assertTrue(player.decoder.released);
    }
}
