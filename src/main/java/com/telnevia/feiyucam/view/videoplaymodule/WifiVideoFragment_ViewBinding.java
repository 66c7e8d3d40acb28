/*
 * Binds the fragment's fields to views looked up by id in the inflated layout, and sends clicks on
 * the video surface and on the start/stop button to onClickView. The two clickable views are kept
 * in fields so that unbind can remove their listeners. unbind nulls the fragment's view fields and
 * can only be called once.
 */
package com.telnevia.feiyucam.view.videoplaymodule;

import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnevia.feiyucam.R;

public class WifiVideoFragment_ViewBinding implements Unbinder {
  public WifiVideoFragment target;

  /**
   * Kept so that unbind can remove the click listener set on it.
   */
  public View showVideoDataView;

  public View startStopVideoView;

  @UiThread
  public WifiVideoFragment_ViewBinding(final WifiVideoFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_show_video_data, "field 'tvShowVideoData' and method 'onClickView'");
    target.tvShowVideoData = Utils.castView(view, R.id.tv_show_video_data, "field 'tvShowVideoData'", TextureView.class);
    showVideoDataView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it after the
    // current one, so a quick double tap runs onClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_but_start_stop_video, "field 'ivButStartStopVideo' and method 'onClickView'");
    target.ivButStartStopVideo = Utils.castView(view, R.id.iv_but_start_stop_video, "field 'ivButStartStopVideo'", ImageView.class);
    startStopVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.llPlayVideoProgress = Utils.findRequiredViewAsType(source, R.id.ll_play_video_progress, "field 'llPlayVideoProgress'", LinearLayout.class);
    target.tvPlayVideoProgress = Utils.findRequiredViewAsType(source, R.id.tv_play_video_progress, "field 'tvPlayVideoProgress'", TextView.class);
    target.sbPlayVideoProgress = Utils.findRequiredViewAsType(source, R.id.sb_play_video_progress, "field 'sbPlayVideoProgress'", SeekBar.class);
    target.tvPlayVideoSize = Utils.findRequiredViewAsType(source, R.id.tv_play_video_size, "field 'tvPlayVideoSize'", TextView.class);
    target.progressWheel = Utils.findRequiredViewAsType(source, R.id.progressWheel, "field 'progressWheel'", ProgressWheel.class);
    view = Utils.findRequiredViewAsType(source, R.id.vedio_contral_id, "field 'vedioContralId'", RelativeLayout.class);
    target.textureLl = Utils.findRequiredViewAsType(source, R.id.texture_ll, "field 'textureLl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WifiVideoFragment target = this.target;
    // Calling unbind a second time throws, because target is cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvShowVideoData = null;
    target.ivButStartStopVideo = null;
    target.llPlayVideoProgress = null;
    target.tvPlayVideoProgress = null;
    target.sbPlayVideoProgress = null;
    target.tvPlayVideoSize = null;
    target.progressWheel = null;
    target.textureLl = null;

    // Removing the listeners keeps these views from calling back into the fragment after unbind.
    showVideoDataView.setOnClickListener(null);
    showVideoDataView = null;
    startStopVideoView.setOnClickListener(null);
    startStopVideoView = null;
  }
}
