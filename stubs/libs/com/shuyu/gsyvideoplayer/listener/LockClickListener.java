package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

/**
 * Stand-in for GSYVideoPlayer (com.shuyu:gsyVideoPlayer): told when the full-screen lock is
 * toggled.
 */
public interface LockClickListener {
    void onClick(View view, boolean lock);
}
