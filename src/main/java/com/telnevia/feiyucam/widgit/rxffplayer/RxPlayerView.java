/*
 * Concrete player view that adds a playing query, which reports the player's own state and false
 * until start() has created the player.
 */
package com.telnevia.feiyucam.widgit.rxffplayer;

import android.content.Context;
import android.util.AttributeSet;

import app.media.PlaybackControl;

public class RxPlayerView extends AbstractPlayerView {
  public RxPlayerView(Context context) {
    super(context);
  }

  public RxPlayerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setPlayerEvenListener(PlaybackControl playbackControl) {
  }

  /**
   * Asks the player rather than reading the playing flag, which tracks only the render loop.
   */
  public boolean isPlaying() {
    if(mdPlayer != null) {
      return mdPlayer.isPlaying();
    }else{
      return false;
    }
  }


}
