/*
 * Binds LocalVideoFragment's views from its inflated layout. The constructor looks up the player
 * by id and stores it on the fragment, and unbind clears that reference; a second unbind call
 * fails with IllegalStateException.
 */
package com.telnevia.feiyucam.view.videoplaymodule;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnevia.feiyucam.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class LocalVideoFragment_ViewBinding implements Unbinder {
    public LocalVideoFragment target;

    @UiThread
    public LocalVideoFragment_ViewBinding(LocalVideoFragment target, View source) {
        this.target = target;

        target.player = Utils.findRequiredViewAsType(source, R.id.album_player,
                "field 'player'", StandardGSYVideoPlayer.class);
        // The image view is required to exist in the layout, but the result is not stored on the
        // fragment.
        ImageView imageView = Utils.findRequiredViewAsType(source, R.id.album_image,
                "field 'album_image'",
                ImageView.class
        );
    }

    @Override
    @CallSuper
    public void unbind() {
        LocalVideoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any repeated unbind call hit the check above.
        this.target = null;

        target.player = null;
    }
}
