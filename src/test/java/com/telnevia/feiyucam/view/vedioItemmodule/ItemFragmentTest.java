/*
 * Hosts ItemFragment in a bare FragmentActivity with a default PlaybackState argument. The test
 * starts the fragment's player on a registered RTSP stream, then checks that the description
 * switches between two and 100 lines on each tap.
 */
package com.telnevia.feiyucam.view.vedioItemmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.telnevia.feiyucam.ScreenTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.ui.player.PlaybackState;

/** The video item fragment, the camera's live stream with a description that expands on a tap. */
public class ItemFragmentTest extends ScreenTestBase {

    @Test
    public void playsTheCamerasLiveStreamAndTheDescriptionExpandsOnATap() {
        // Registering 3000 ms of media info for this URL lets the shadow media player prepare it,
        // and the fragment's player must open this exact URL.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("rtsp://127.0.0.1/livestream/12"), new ShadowMediaPlayer.MediaInfo(3000, 0));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ItemFragment item = new ItemFragment();
        Bundle args = new Bundle();
        args.putSerializable("com.telnevia.vcam.vediobean", new PlaybackState());
        item.setArguments(args);
        // commitNow attaches the fragment at once, so its views exist for the lines below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, item).commitNow();

        item.videoPlayer.getChildAt(3).performClick(); // its start button: the stream at the camera address plays
        await(() -> item.videoPlayer.getCurrentState() == StandardGSYVideoPlayer.CURRENT_STATE_PLAYING);
        assertTrue(item.expanded);
        assertEquals(2, item.decribe.getMaxLines()); // starts collapsed

        item.decribe.performClick();
        // An idle after each tap applies the line change before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(100, item.decribe.getMaxLines());
        item.decribe.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, item.decribe.getMaxLines());
    }
}
