/*
 * Binds the views of AlbumFragment2 into the fragment's fields and turns a tap on the video
 * TextureView into a play/pause toggle. The toggle reads target.playerController when the click
 * arrives, so the controller must have been created by initData before then. The unbind method
 * clears the fields and the listener, and it fails on a second call.
 */
package com.telnevia.feiyucam.view.videodetailmodule;

import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.widgit.circle.VideoProgressView;

public class AlbumFragment2_ViewBinding implements Unbinder {
  public AlbumFragment2 target;

  /**
   * Kept so that unbind can remove the click listener from the TextureView.
   */
  public View videoDataView;

  @UiThread
  public AlbumFragment2_ViewBinding(final AlbumFragment2 target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_show_video_data_local, "field 'tvShowVideoDataLocal' and method 'onViewClicked'");
    target.tvShowVideoDataLocal = Utils.castView(view, R.id.tv_show_video_data_local, "field 'tvShowVideoDataLocal'", TextureView.class);
    videoDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Toggles playback of the local video.
        if (v.getId() == R.id.tv_show_video_data_local) {
          // Pausing shows the play icon. Playing hides the thumbnail first, so that the video
          // surface is visible, and then hides the icon.
          if (target.playerController.isPlaying()) {
            target.playerController.pause();
            target.ivPlayAndStopVideo.setVisibility(View.VISIBLE);
          } else {
            target.albumImage.setVisibility(View.GONE);
            target.playerController.play();
            target.ivPlayAndStopVideo.setVisibility(View.GONE);
          }
        }
      }
    });
    target.albumImage = Utils.findRequiredViewAsType(source, R.id.album_image, "field 'albumImage'", ImageView.class);
    target.tvShowVideoProgressTime = Utils.findRequiredViewAsType(source, R.id.tv_show_video_progress_time, "field 'tvShowVideoProgressTime'", TextView.class);
    target.dpvVideoPlayProgress = Utils.findRequiredViewAsType(source, R.id.dpv_video_play_progress, "field 'dpvVideoPlayProgress'", VideoProgressView.class);
    target.tvShowVideoLengthTime = Utils.findRequiredViewAsType(source, R.id.tv_show_video_length_time, "field 'tvShowVideoLengthTime'", TextView.class);
    // A required lookup, so the layout must contain this root layout even though nothing keeps it.
    RelativeLayout rvLocalVideoRoot = Utils.findRequiredViewAsType(source, R.id.rv_local_video_root, "field 'rvLocalVideoRoot'", RelativeLayout.class);
    target.ivPlayAndStopVideo = Utils.findRequiredViewAsType(source, R.id.iv_play_and_stop_video, "field 'ivPlayAndStopVideo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumFragment2 target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvShowVideoDataLocal = null;
    target.albumImage = null;
    target.tvShowVideoProgressTime = null;
    target.dpvVideoPlayProgress = null;
    target.tvShowVideoLengthTime = null;
    target.ivPlayAndStopVideo = null;

    videoDataView.setOnClickListener(null);
    videoDataView = null;
  }
}
