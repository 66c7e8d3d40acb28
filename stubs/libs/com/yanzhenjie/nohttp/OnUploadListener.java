// Stand-in for NoHttp 1.1's OnUploadListener (see NoHttp.java): progress of a binary being sent.
package com.yanzhenjie.nohttp;

public interface OnUploadListener {
    void onStart(int what);

    void onCancel(int what);

    void onProgress(int what, int progress);

    void onFinish(int what);

    void onError(int what, Exception exception);
}
