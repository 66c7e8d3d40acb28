/*
 * A concrete player view whose only addition is a listener setter: the listener is stored for the
 * controller created later and also passed straight to a controller that already exists.
 */
package com.telnevia.feiyucam.widgit.filterplayer;

import android.content.Context;
import android.util.AttributeSet;

import app.media.PlaybackControl;

public class MdPlayerViewImpl extends AbstractMdPlayerView {
    public MdPlayerViewImpl(Context context) {
        super(context);
    }

    public MdPlayerViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayerEvenListener(PlaybackControl listener) {
        playerEventListener = listener;

        if (controller != null) {
            controller.setPlayerListener(listener);
        }
    }
}
