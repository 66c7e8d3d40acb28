/*
 * Connects ItemFragment to its layout: it binds the description TextView and the video player, and
 * it routes description clicks through a debounced listener to onClick. The unbind method clears
 * these references and the listener, and it fails if called twice.
 */
package com.telnevia.feiyucam.view.vedioItemmodule;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnevia.feiyucam.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class ItemFragment_ViewBinding implements Unbinder {
  public ItemFragment target;

  public View decribeView;

  @UiThread
  public ItemFragment_ViewBinding(final ItemFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup, so a layout without this id throws at bind time.
    view = Utils.findRequiredView(source, R.id.decribe, "field 'decribe' and method 'onClick'");
    target.decribe = Utils.castView(view, R.id.decribe, "field 'decribe'", TextView.class);
    // Kept only so that unbind can detach the listener.
    decribeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", StandardGSYVideoPlayer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemFragment target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.decribe = null;
    target.videoPlayer = null;

    decribeView.setOnClickListener(null);
    decribeView = null;
  }
}
