/*
 * Binds the player view of AlbumFragment and requires an album image view to exist in the layout
 * without storing it. The unbind method clears the player field, and it throws if called a second
 * time.
 */
package com.telnevia.feiyucam.view.videodetailmodule;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnevia.feiyucam.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class AlbumFragment_ViewBinding implements Unbinder {
  public AlbumFragment target;

  @UiThread
  public AlbumFragment_ViewBinding(AlbumFragment target, View source) {
    this.target = target;

    View view;
    target.player = Utils.findRequiredViewAsType(source, R.id.album_player, "field 'player'", StandardGSYVideoPlayer.class);
    // The lookup still throws if the layout lacks this id or if the view there is not an
    // ImageView.
    view = Utils.findRequiredViewAsType(source, R.id.album_image, "field 'album_image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumFragment target = this.target;
    // This guard makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.player = null;
  }
}
