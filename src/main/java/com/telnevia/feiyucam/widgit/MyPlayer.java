/*
 * A GSYVideoPlayer standard player with its bottom control bar hidden; every constructor hides the
 * bar once the base constructor returns.
 */
package com.telnevia.feiyucam.widgit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class MyPlayer extends StandardGSYVideoPlayer {
    public MyPlayer(Context context) {
        super(context);
        hideBottomContainer();
    }

    public MyPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        hideBottomContainer();
    }

    public MyPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
        hideBottomContainer();
    }

    public void hideBottomContainer() {
        // GONE also removes the bar's layout space, unlike INVISIBLE.
        mBottomContainer.setVisibility(View.GONE);
    }

}
