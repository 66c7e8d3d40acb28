/*
 * Binds the loading popup's spinner field and its stop-preview button. A text view and the
 * button's image type are only checked, not stored. A stop click shows the play button and stops
 * playback when a listener is set and the activity has a remote video helper; it always dismisses
 * the popup.
 */
package com.telnevia.feiyucam.view.playimagemodule;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnevia.feiyucam.R;
import com.tuyenmonkey.mkloader.MKLoader;

public class PopLoadingVideoView_ViewBinding implements Unbinder {
  public PopLoadingVideoView target;

  public View stopPreviewView;

  @UiThread
  public PopLoadingVideoView_ViewBinding(PopLoadingVideoView target, View source) {
    this.target = target;

    View view;
    target.mklPopShowDownloading = Utils.findRequiredViewAsType(source, R.id.mkl_pop_show_downloading, "field 'mklPopShowDownloading'", MKLoader.class);
    // The result is discarded; the call only asserts that the view exists and is a TextView, and
    // throws otherwise.
    Utils.findRequiredViewAsType(source, R.id.tv_show_loading_text, "field 'tvShowLoadingText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_stop_preview_video, "field 'ivStopPreviewVideo' and method 'onViewClicked'");
    // This only checks that the button is an ImageView; the plain View kept below is what gets the
    // click listener.
    Utils.castView(view, R.id.iv_stop_preview_video, "field 'ivStopPreviewVideo'", ImageView.class);
    stopPreviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        if (v.getId() == R.id.iv_stop_preview_video) {
          PopLoadingVideoView.LoadingViewListener listener = target.listener;
          if (listener != null) {
            // Stop the preview video in the activity and show the play button again
            ImagePlayActivity2.LoadingListener loadingListener = (ImagePlayActivity2.LoadingListener) listener;
            ImagePlayActivity2 activity = loadingListener.activity;
            // Without a helper, neither the play button is shown nor playback stopped; the popup
            // is still dismissed below.
            if (activity.remoteVideoHelper != null) {
              activity.ivPlayAndStopVideo.setVisibility(View.VISIBLE);
              loadingListener.activity.remoteVideoHelper.stopPlayback();
            }
          }
          // Outside the listener check, so every stop click closes the popup.
          target.dismiss();
        }
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The spinner field is cleared through target before target itself is nulled.
    target.mklPopShowDownloading = null;
    target = null;

    stopPreviewView.setOnClickListener(null);
    stopPreviewView = null;
  }
}
