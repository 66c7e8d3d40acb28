package com.spx.egl;

import android.content.Context;
import android.util.AttributeSet;

import com.daasuu.epf.GlPlayerView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Stand-in for the timeline filter player view that PlayerActivity names com.spx.egl.MPlayerView
 * (no registry serves it): a GlPlayerView with a list of timed filter segments and a listener told
 * the play position (ms) while it plays. Only the members PlayerActivity uses.
 */
public class MPlayerView extends GlPlayerView {
    public volatile boolean playing;
    public final Segments filterList = new Segments();
    public Function1<Long, Unit> progressListener;

    /** The timed filter segments, earliest first as they are added. */
    public static class Segments {
        public final List<Object> filters = new ArrayList<>();
    }

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (playing && mediaPlayer != null && progressListener != null) {
                progressListener.invoke((long) mediaPlayer.getCurrentPosition());
            }
            if (attached) {
                handler.postDelayed(this, 100);
            }
        }
    };

    public MPlayerView(Context context) {
        this(context, null);
    }

    public MPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler.post(progressTask);
    }

    public void setProgressListener(Function1<Long, Unit> progressListener) {
        this.progressListener = progressListener;
    }
}
