/*
 * Connects VideoPlayActivity to its layout. The constructor finds each required view under source,
 * stores most of them in the activity's fields, and attaches a debounced click listener to each
 * clickable view that forwards to the activity's onViewClicked. Nine views take clicks. Three of
 * them (download, share, cut) are looked up only to receive a listener and get no activity field,
 * and the delete view is type-checked but not stored. unbind reverses all of this once, and
 * calling it a second time throws.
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

public class VideoPlayActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; whether it is null is the only record of whether
   * unbind has run.
   */
  public VideoPlayActivity target;

  public View showVideoDataView;

  public View startStopVideoView;

  public View backView;

  public View moreView;

  public View lockView;

  public View delView;

  public View downloadView;

  public View shareView;

  public View cutView;

  @UiThread
  public VideoPlayActivity_ViewBinding(final VideoPlayActivity target, View source) {
    this.target = target;

    View view;
    // Lookups run in declaration order, so a missing or mistyped id stops binding at that view
    // with an exception quoting this string, and the fields after it stay unset.
    view = Utils.findRequiredView(source, R.id.tv_show_video_data, "field 'tvShowVideoData' and method 'onViewClicked'");
    // castView checks that the found view is a TextureView; the video surface itself is made
    // clickable below.
    target.tvShowVideoData = Utils.castView(view, R.id.tv_show_video_data, "field 'tvShowVideoData'", TextureView.class);
    showVideoDataView = view;
    // Each listener passes the clicked view, so the single onViewClicked handler must serve all
    // nine clickable views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_but_start_stop_video, "field 'ivButStartStopVideo' and method 'onViewClicked'");
    target.ivButStartStopVideo = Utils.castView(view, R.id.iv_but_start_stop_video, "field 'ivButStartStopVideo'", ImageView.class);
    startStopVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "field 'ivPlayVideoBack' and method 'onViewClicked'");
    target.ivPlayVideoBack = Utils.castView(view, R.id.back, "field 'ivPlayVideoBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.more, "field 'ivPlayVideoInfo' and method 'onViewClicked'");
    target.ivPlayVideoInfo = Utils.castView(view, R.id.more, "field 'ivPlayVideoInfo'", ImageView.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lock, "field 'ivPlayVideoLock' and method 'onViewClicked'");
    target.ivPlayVideoLock = Utils.castView(view, R.id.lock, "field 'ivPlayVideoLock'", ImageView.class);
    lockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The progress text, seek bar and size label are stored with no click handling attached here.
    target.tvPlayVideoProgress = Utils.findRequiredViewAsType(source, R.id.tv_play_video_progress, "field 'tvPlayVideoProgress'", TextView.class);
    target.sbPlayVideoProgress = Utils.findRequiredViewAsType(source, R.id.sb_play_video_progress, "field 'sbPlayVideoProgress'", SeekBar.class);
    target.tvPlayVideoSize = Utils.findRequiredViewAsType(source, R.id.tv_play_video_size, "field 'tvPlayVideoSize'", TextView.class);
    // Looked up only to make sure the view exists; the result is not kept.
    Utils.findRequiredViewAsType(source, R.id.ll_play_video_progress, "field 'llPlayVideoProgress'", LinearLayout.class);
    target.progressWheel = Utils.findRequiredViewAsType(source, R.id.progressWheel, "field 'progressWheel'", ProgressWheel.class);
    target.tvDownload = Utils.findRequiredViewAsType(source, R.id.tvDownload, "field 'tvDownload'", TextView.class);
    target.llDownload = Utils.findRequiredViewAsType(source, R.id.llDownload, "field 'llDownload'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.del, "field 'ivPlayVideoDelete' and method 'onViewClicked'");
    Utils.castView(view, R.id.del, "field 'ivPlayVideoDelete'", ImageView.class);
    delView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Stored on the activity with no listener, like the progress views above.
    target.vedioContralId = Utils.findRequiredViewAsType(source, R.id.vedio_contral_id, "field 'vedioContralId'", RelativeLayout.class);
    // With no field to fill, the description names only the handler. The view is kept solely so
    // that unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.download, "method 'onViewClicked'");
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "method 'onViewClicked'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cut, "method 'onViewClicked'");
    cutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local and nulling the field first makes a repeated call throw at the
    // check, rather than failing later on an already-cleared view field.
    VideoPlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twelve fields the constructor set on the activity are cleared, so the activity no longer
    // holds the layout's views.
    target.tvShowVideoData = null;
    target.ivButStartStopVideo = null;
    target.ivPlayVideoBack = null;
    target.ivPlayVideoInfo = null;
    target.ivPlayVideoLock = null;
    target.tvPlayVideoProgress = null;
    target.sbPlayVideoProgress = null;
    target.tvPlayVideoSize = null;
    target.progressWheel = null;
    target.tvDownload = null;
    target.llDownload = null;
    target.vedioContralId = null;

    // Each anonymous listener captures target, so clearing all nine listeners removes the views'
    // path back to the activity. After these lines the binding itself holds no references.
    showVideoDataView.setOnClickListener(null);
    showVideoDataView = null;
    startStopVideoView.setOnClickListener(null);
    startStopVideoView = null;
    backView.setOnClickListener(null);
    backView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    lockView.setOnClickListener(null);
    lockView = null;
    delView.setOnClickListener(null);
    delView = null;
    downloadView.setOnClickListener(null);
    downloadView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    cutView.setOnClickListener(null);
    cutView = null;
  }
}
