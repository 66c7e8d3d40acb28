/*
 * Binds the views of ImagePlayActivity's layout to that activity and sends eight buttons' clicks
 * to its onViewClicked method. The constructor finds each view by id under the given root, checks
 * its class, and stores some of them on the activity; a few are only checked. The clickable views
 * are kept in this class's fields so that unbind can detach their listeners. unbind then clears
 * the activity fields and these references, and it may succeed only once.
 */
package com.telnevia.feiyucam.view.playimagemodule;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.widgit.circle.DownloadProgressView;

import xyz.zpayh.hdimage.HDImageView;

/**
 * One reference per clickable view sits alongside the target. Together they are everything unbind
 * needs to undo the constructor.
 */
public class ImagePlayActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to reject a repeated call.
   */
  public ImagePlayActivity target;

  public View backButtonView;

  public View infoButtonView;

  public View shareButtonView;

  public View cutButtonView;

  public View deleteButtonView;

  public View stopDownloadButtonView;

  public View lockButtonView;

  public View aiButtonView;

  /**
   * Must run on the main thread. If any id is missing or has the wrong class, the Utils calls
   * throw and the activity gets no partial binding.
   */
  @UiThread
  public ImagePlayActivity_ViewBinding(final ImagePlayActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ib_photo_preview_back, "field 'ibPhotoPreviewBack' and method 'onViewClicked'");
    target.ibPhotoPreviewBack = Utils.castView(view, R.id.ib_photo_preview_back, "field 'ibPhotoPreviewBack'", ImageButton.class);
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The show-time text view, like the info, share, delete and stop-download buttons below, is
    // verified but not stored on the activity.
    Utils.findRequiredViewAsType(source, R.id.tv_photo_preview_show_time, "field 'tvPhotoPreviewShowTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_photo_preview_info, "field 'ibPhotoPreviewInfo' and method 'onViewClicked'");
    Utils.castView(view, R.id.ib_photo_preview_info, "field 'ibPhotoPreviewInfo'", ImageButton.class);
    infoButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Both a plain ImageView and an HDImageView are bound, so the activity holds two separate
    // photo surfaces.
    target.ivShowPhoto = Utils.findRequiredViewAsType(source, R.id.iv_show_photo, "field 'ivShowPhoto'", ImageView.class);
    target.hdImageView = Utils.findRequiredViewAsType(source, R.id.hd_image_view, "field 'hdImageView'", HDImageView.class);
    view = Utils.findRequiredView(source, R.id.ib_photo_preview_share, "field 'ibPhotoPreviewShare' and method 'onViewClicked'");
    Utils.castView(view, R.id.ib_photo_preview_share, "field 'ibPhotoPreviewShare'", ImageButton.class);
    shareButtonView = view;
    // Each listener captures the final target parameter and forwards to onViewClicked, which has
    // to branch on the view id. The debouncing base class discards rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_photo_preview_cut, "field 'ibPhotoPreviewCut' and method 'onViewClicked'");
    target.ibPhotoPreviewCut = Utils.castView(view, R.id.ib_photo_preview_cut, "field 'ibPhotoPreviewCut'", ImageButton.class);
    cutButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_photo_preview_delete, "field 'ibPhotoPreviewDelete' and method 'onViewClicked'");
    Utils.castView(view, R.id.ib_photo_preview_delete, "field 'ibPhotoPreviewDelete'", ImageButton.class);
    deleteButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.dpvDownloadProgress = Utils.findRequiredViewAsType(source, R.id.dpv_download_progress, "field 'dpvDownloadProgress'", DownloadProgressView.class);
    view = Utils.findRequiredView(source, R.id.ib_photo_stop_download, "field 'ibPhotoStopDownload' and method 'onViewClicked'");
    Utils.castView(view, R.id.ib_photo_stop_download, "field 'ibPhotoStopDownload'", ImageButton.class);
    stopDownloadButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvShowDownloadPercentage = Utils.findRequiredViewAsType(source, R.id.tv_show_download_percentage, "field 'tvShowDownloadPercentage'", TextView.class);
    target.tvShowDownloadNumber = Utils.findRequiredViewAsType(source, R.id.tv_show_download_number, "field 'tvShowDownloadNumber'", TextView.class);
    target.tvShowDownloadSpeech = Utils.findRequiredViewAsType(source, R.id.tv_show_download_speech, "field 'tvShowDownloadSpeech'", TextView.class);
    target.tvShowDownloadSize = Utils.findRequiredViewAsType(source, R.id.tv_show_download_size, "field 'tvShowDownloadSize'", TextView.class);
    // Checked only for its presence and type; no field receives it.
    Utils.findRequiredViewAsType(source, R.id.rl_show_download_progress_parent, "field 'rlShowDownloadProgressParent'", ConstraintLayout.class);
    // This field is filled from fl_show_download_parent, not from fl_show_select_bottom_parent as
    // its name might suggest, so the layout must define that id.
    target.flShowSelectBottomParent = Utils.findRequiredViewAsType(source, R.id.fl_show_download_parent, "field 'flShowSelectBottomParent'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ib_photo_preview_lock, "field 'ibPhotoPreviewLock' and method 'onViewClicked'");
    target.ibPhotoPreviewLock = Utils.castView(view, R.id.ib_photo_preview_lock, "field 'ibPhotoPreviewLock'", ImageButton.class);
    lockButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The activity field here is spelled ibPhotoPreviewAI with both letters capitalised, and
    // unbind clears it under the same name.
    view = Utils.findRequiredView(source, R.id.ib_photo_preview_ai, "field 'ibPhotoPreviewAI' and method 'onViewClicked'");
    target.ibPhotoPreviewAI = Utils.castView(view, R.id.ib_photo_preview_ai, "field 'ibPhotoPreviewAI'", ImageButton.class);
    aiButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Overrides must call this version. It clears the twelve activity fields the constructor
   * assigned, then detaches all eight listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    ImagePlayActivity target = this.target;
    // Rejects a second release, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibPhotoPreviewBack = null;
    target.ivShowPhoto = null;
    target.hdImageView = null;
    target.ibPhotoPreviewCut = null;
    target.dpvDownloadProgress = null;
    target.tvShowDownloadPercentage = null;
    target.tvShowDownloadNumber = null;
    target.tvShowDownloadSpeech = null;
    target.tvShowDownloadSize = null;
    target.flShowSelectBottomParent = null;
    target.ibPhotoPreviewLock = null;
    target.ibPhotoPreviewAI = null;

    // Detaching each listener frees the activity it captured. Every button-view field is non-null
    // here, since a constructor that throws leaves no binding to unbind.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    infoButtonView.setOnClickListener(null);
    infoButtonView = null;
    shareButtonView.setOnClickListener(null);
    shareButtonView = null;
    cutButtonView.setOnClickListener(null);
    cutButtonView = null;
    deleteButtonView.setOnClickListener(null);
    deleteButtonView = null;
    stopDownloadButtonView.setOnClickListener(null);
    stopDownloadButtonView = null;
    lockButtonView.setOnClickListener(null);
    lockButtonView = null;
    aiButtonView.setOnClickListener(null);
    aiButtonView = null;
  }
}
