package com.telnevia.lib.gimbal.callback;

/**
 * Progress of a long task as current out of total.
 */
public interface ProgressCallback {
    void onProgress(int current, int total);
}
