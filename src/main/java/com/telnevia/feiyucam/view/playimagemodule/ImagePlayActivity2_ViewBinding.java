/*
 * Binds the views of ImagePlayActivity2's layout to the activity's fields and routes thirteen
 * buttons' clicks to its onViewClicked method. The constructor looks each view up by id under the
 * given root, checks its type, and writes it into the activity, so it must run after that layout
 * is in place. Every clickable view is also kept in a field of this class. unbind later clears the
 * activity's fields and detaches those listeners. Construction and unbind form a one-way pair: one
 * successful unbind per binding, and a second call throws.
 */
package com.telnevia.feiyucam.view.playimagemodule;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.widgit.circle.DownloadProgressView;
import com.telnevia.feiyucam.widgit.circle.VideoProgressView;

/**
 * Holds the bound activity plus one reference per clickable view, so unbind can reach the same
 * views it registered listeners on.
 */
public class ImagePlayActivity2_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; unbind treats a null value here as proof that
   * the binding was already released.
   */
  public ImagePlayActivity2 target;

  /**
   * Each of these button-view fields is written once in the constructor, right after its listener
   * is attached, and read only in unbind to detach that listener.
   */
  public View backButtonView;

  public View infoButtonView;

  public View shareButtonView;

  public View lockButtonView;

  public View aiButtonView;

  public View cutButtonView;

  public View downloadButtonView;

  public View deleteButtonView;

  public View stopDownloadButtonView;

  public View planetWarpButtonView;

  public View fisheyeWarpButtonView;

  public View imageAiButtonView;

  public View resetButtonView;

  /**
   * Must run on the main thread because it touches views and attaches listeners. A missing id or a
   * view of the wrong class makes the Utils lookups throw, so the activity receives either a
   * complete binding or none. The quoted strings only describe the field and method in that error
   * message.
   */
  @UiThread
  public ImagePlayActivity2_ViewBinding(final ImagePlayActivity2 target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType combines the lookup and the type check for views that need a field
    // but no click handler.
    target.rvShowImage = Utils.findRequiredViewAsType(source, R.id.rv_show_image, "field 'rvShowImage'", PhotoRecycleView.class);
    // For clickable views the raw View is looked up first, because the listener goes on the View
    // while the field needs the cast ImageButton.
    view = Utils.findRequiredView(source, R.id.ib_photo_preview_back, "field 'ibPhotoPreviewBack' and method 'onViewClicked'");
    target.ibPhotoPreviewBack = Utils.castView(view, R.id.ib_photo_preview_back, "field 'ibPhotoPreviewBack'", ImageButton.class);
    backButtonView = view;
    // The anonymous listener captures the final target parameter, so it keeps the activity
    // reachable until unbind removes it. DebouncingOnClickListener drops rapid repeat clicks
    // before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All buttons share one handler, so onViewClicked must tell them apart by the clicked
        // view's id.
        target.onViewClicked(v);
      }
    });
    target.tvPhotoPreviewShowTime = Utils.findRequiredViewAsType(source, R.id.tv_photo_preview_show_time, "field 'tvPhotoPreviewShowTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_photo_preview_info, "field 'ibPhotoPreviewInfo' and method 'onViewClicked'");
    target.ibPhotoPreviewInfo = Utils.castView(view, R.id.ib_photo_preview_info, "field 'ibPhotoPreviewInfo'", ImageButton.class);
    infoButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llPhotoTopMenu = Utils.findRequiredViewAsType(source, R.id.ll_photo_top_menu, "field 'llPhotoTopMenu'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ib_photo_preview_share, "field 'ibPhotoPreviewShare' and method 'onViewClicked'");
    target.ibPhotoPreviewShare = Utils.castView(view, R.id.ib_photo_preview_share, "field 'ibPhotoPreviewShare'", ImageButton.class);
    shareButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_photo_preview_lock, "field 'ibPhotoPreviewLock' and method 'onViewClicked'");
    target.ibPhotoPreviewLock = Utils.castView(view, R.id.ib_photo_preview_lock, "field 'ibPhotoPreviewLock'", ImageButton.class);
    lockButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_photo_preview_ai, "field 'ibPhotoPreviewAi' and method 'onViewClicked'");
    target.ibPhotoPreviewAi = Utils.castView(view, R.id.ib_photo_preview_ai, "field 'ibPhotoPreviewAi'", ImageButton.class);
    aiButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_photo_preview_cut, "field 'ibPhotoPreviewCut' and method 'onViewClicked'");
    // The cast result is discarded: the cut button is type-checked but not stored on the activity,
    // so only cutButtonView keeps it, and only for unbind.
    Utils.castView(view, R.id.ib_photo_preview_cut, "field 'ibPhotoPreviewCut'", ImageButton.class);
    cutButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_photo_preview_download, "field 'ibPhotoPreviewDownload' and method 'onViewClicked'");
    target.ibPhotoPreviewDownload = Utils.castView(view, R.id.ib_photo_preview_download, "field 'ibPhotoPreviewDownload'", ImageButton.class);
    downloadButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_photo_preview_delete, "field 'ibPhotoPreviewDelete' and method 'onViewClicked'");
    target.ibPhotoPreviewDelete = Utils.castView(view, R.id.ib_photo_preview_delete, "field 'ibPhotoPreviewDelete'", ImageButton.class);
    deleteButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.clBottomList = Utils.findRequiredViewAsType(source, R.id.cl_bottom_list, "field 'clBottomList'", ConstraintLayout.class);
    target.dpvDownloadProgress = Utils.findRequiredViewAsType(source, R.id.dpv_download_progress, "field 'dpvDownloadProgress'", DownloadProgressView.class);
    view = Utils.findRequiredView(source, R.id.ib_photo_stop_download, "field 'ibPhotoStopDownload' and method 'onViewClicked'");
    // As with the cut button, the stop-download button is checked as an ImageButton but reaches
    // the activity only through its click callback.
    Utils.castView(view, R.id.ib_photo_stop_download, "field 'ibPhotoStopDownload'", ImageButton.class);
    stopDownloadButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvShowDownloadPercentage = Utils.findRequiredViewAsType(source, R.id.tv_show_download_percentage, "field 'tvShowDownloadPercentage'", TextView.class);
    target.tvShowDownloadSize = Utils.findRequiredViewAsType(source, R.id.tv_show_download_size, "field 'tvShowDownloadSize'", TextView.class);
    target.tvShowDownloadNumber = Utils.findRequiredViewAsType(source, R.id.tv_show_download_number, "field 'tvShowDownloadNumber'", TextView.class);
    target.tvShowDownloadSpeech = Utils.findRequiredViewAsType(source, R.id.tv_show_download_speech, "field 'tvShowDownloadSpeech'", TextView.class);
    // Looked up only to confirm the container exists with the expected type; nothing stores it.
    Utils.findRequiredViewAsType(source, R.id.rl_show_download_progress_parent, "field 'rlShowDownloadProgressParent'", ConstraintLayout.class);
    target.flShowSelectBottomParent = Utils.findRequiredViewAsType(source, R.id.fl_show_select_bottom_parent, "field 'flShowSelectBottomParent'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ib_photo_preview_planet_warp, "field 'ibPhotoPreviewPlanetWarp' and method 'onViewClicked'");
    target.ibPhotoPreviewPlanetWarp = Utils.castView(view, R.id.ib_photo_preview_planet_warp, "field 'ibPhotoPreviewPlanetWarp'", ImageButton.class);
    planetWarpButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_photo_preview_fisheye_warp, "field 'ibPhotoPreviewFisheyeWarp' and method 'onViewClicked'");
    target.ibPhotoPreviewFisheyeWarp = Utils.castView(view, R.id.ib_photo_preview_fisheye_warp, "field 'ibPhotoPreviewFisheyeWarp'", ImageButton.class);
    fisheyeWarpButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_photo_preview_image_ai, "field 'ibPhotoPreviewImageAi' and method 'onViewClicked'");
    target.ibPhotoPreviewImageAi = Utils.castView(view, R.id.ib_photo_preview_image_ai, "field 'ibPhotoPreviewImageAi'", ImageButton.class);
    imageAiButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_photo_preview_reset, "field 'ibPhotoPreviewReset' and method 'onViewClicked'");
    target.ibPhotoPreviewReset = Utils.castView(view, R.id.ib_photo_preview_reset, "field 'ibPhotoPreviewReset'", ImageButton.class);
    resetButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Two separate TextureViews are bound here, tv_show_video_data and tv_show_video_data_local.
    // Despite the tv prefix they are not TextViews, so the requested class must stay TextureView
    // or the cast fails.
    target.tvShowVideoData = Utils.findRequiredViewAsType(source, R.id.tv_show_video_data, "field 'tvShowVideoData'", TextureView.class);
    target.tvShowVideoDataLocal = Utils.findRequiredViewAsType(source, R.id.tv_show_video_data_local, "field 'tvShowVideoDataLocal'", TextureView.class);
    target.ivPlayAndStopVideo = Utils.findRequiredViewAsType(source, R.id.iv_play_and_stop_video, "field 'ivPlayAndStopVideo'", ImageView.class);
    target.tvShowVideoProgressTime = Utils.findRequiredViewAsType(source, R.id.tv_show_video_progress_time, "field 'tvShowVideoProgressTime'", TextView.class);
    target.dpvVideoPlayProgress = Utils.findRequiredViewAsType(source, R.id.dpv_video_play_progress, "field 'dpvVideoPlayProgress'", VideoProgressView.class);
    target.tvShowVideoLengthTime = Utils.findRequiredViewAsType(source, R.id.tv_show_video_length_time, "field 'tvShowVideoLengthTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImagePlayActivity2 target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so even a later failure in this method leaves the binding
    // marked as released.
    this.target = null;

    // Clears exactly the activity fields the constructor assigned. Views that were only checked,
    // such as the cut button, have no field to clear.
    target.rvShowImage = null;
    target.ibPhotoPreviewBack = null;
    target.tvPhotoPreviewShowTime = null;
    target.ibPhotoPreviewInfo = null;
    target.llPhotoTopMenu = null;
    target.ibPhotoPreviewShare = null;
    target.ibPhotoPreviewLock = null;
    target.ibPhotoPreviewAi = null;
    target.ibPhotoPreviewDownload = null;
    target.ibPhotoPreviewDelete = null;
    target.clBottomList = null;
    target.dpvDownloadProgress = null;
    target.tvShowDownloadPercentage = null;
    target.tvShowDownloadSize = null;
    target.tvShowDownloadNumber = null;
    target.tvShowDownloadSpeech = null;
    target.flShowSelectBottomParent = null;
    target.ibPhotoPreviewPlanetWarp = null;
    target.ibPhotoPreviewFisheyeWarp = null;
    target.ibPhotoPreviewImageAi = null;
    target.ibPhotoPreviewReset = null;
    target.tvShowVideoData = null;
    target.tvShowVideoDataLocal = null;
    target.ivPlayAndStopVideo = null;
    target.tvShowVideoProgressTime = null;
    target.dpvVideoPlayProgress = null;
    target.tvShowVideoLengthTime = null;

    // Removing each listener drops the captured reference to the activity. Nulling the field
    // afterwards releases the view itself. All thirteen fields are non-null here, because the
    // constructor assigns every one before it can return.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    infoButtonView.setOnClickListener(null);
    infoButtonView = null;
    shareButtonView.setOnClickListener(null);
    shareButtonView = null;
    lockButtonView.setOnClickListener(null);
    lockButtonView = null;
    aiButtonView.setOnClickListener(null);
    aiButtonView = null;
    cutButtonView.setOnClickListener(null);
    cutButtonView = null;
    downloadButtonView.setOnClickListener(null);
    downloadButtonView = null;
    deleteButtonView.setOnClickListener(null);
    deleteButtonView = null;
    stopDownloadButtonView.setOnClickListener(null);
    stopDownloadButtonView = null;
    planetWarpButtonView.setOnClickListener(null);
    planetWarpButtonView = null;
    fisheyeWarpButtonView.setOnClickListener(null);
    fisheyeWarpButtonView = null;
    imageAiButtonView.setOnClickListener(null);
    imageAiButtonView = null;
    resetButtonView.setOnClickListener(null);
    resetButtonView = null;
  }
}
