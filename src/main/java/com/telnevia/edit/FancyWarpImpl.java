/*
 * Checks the URL and listener, then queues a fisheye or planet warp job built by the FancyWarp
 * superclass on the shared thread pool.
 */
package com.telnevia.edit;

import android.text.TextUtils;

import com.telnevia.feiyucam.FancyWarp;

import app.util.executor.ThreadPool;

public class FancyWarpImpl extends FancyWarp {
    public void createFisheyeWarp(String url, FancyWarpImplListener fancyWarpImplListener) {
        // An empty URL or a null listener returns without queuing anything, so no callback fires.
        if (TextUtils.isEmpty(url) || null == fancyWarpImplListener) {
            return;
        }
        ThreadPool.getInstance().executor.execute(createFisheyeWarpRunnable(url, fancyWarpImplListener));
    }

    public void createPlanetWarp(String url, FancyWarpImplListener fancyWarpImplListener) {
        if (TextUtils.isEmpty(url) || null == fancyWarpImplListener) {
            return;
        }
        ThreadPool.getInstance().executor.execute(createPlanetWarpRunnable(url, fancyWarpImplListener));
    }

    /**
     * Each warp reports through its own method with a code and a URL.
     */
    public interface FancyWarpImplListener {
        void fisheyeWarpBack(int code, String url);

        void planetWarpBack(int code, String url);
    }

}
