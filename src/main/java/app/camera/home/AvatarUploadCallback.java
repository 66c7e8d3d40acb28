/*
 * Handles a NoHttp download and, once it finishes, passes the saved file path to the parser
 * presenter's showMessage and records it in the default MMKV store. The local path is stored under
 * a key made of the stored username plus a fixed suffix. The online avatar value given at
 * construction goes under a fixed key. Errors are only logged, and start, progress and cancel
 * events are ignored.
 */
package app.camera.home;

import android.util.Log;

import com.telnevia.feiyucam.view.mainmodule.MeFragParser;
import com.tencent.mmkv.MMKV;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.download.DownloadListener;

public class AvatarUploadCallback implements DownloadListener {

    public final MeFragParser parser;
    /**
     * Written to MMKV only in onFinish, so it is never recorded for a failed or cancelled
     * download.
     */
    public final String onlineAvatar;

    public AvatarUploadCallback(MeFragParser meFragParser, String str) {
        this.parser = meFragParser;
        this.onlineAvatar = str;
    }

    @Override
    public void onProgress(int what, int progress, long fileCount, long speed) {
    }

    @Override
    public void onDownloadError(int what, Exception exception) {
        Log.e("AvatarUploadCallback", "Avatar download failed: " + exception.getMessage(), exception);
    }

    @Override
    public void onFinish(int what, String path) {
        this.parser.presenter.showMessage(path);
        String key = String.format("%s%s", MMKV.defaultMMKV().decodeString("com.feiyu.vcam.username", ""), ".vcam_user_avatar ");
        MMKV.defaultMMKV().encode(key, path);
        MMKV.defaultMMKV().encode("com.feiyu.vcam.vcam_user_avatar_online ", this.onlineAvatar);
    }

    @Override
    public void onCancel(int what) {
    }

    @Override
    public void onStart(int what, boolean isResume, long rangeSize, Headers headers, long allCount) {
    }
}
