/*
 * Completes an avatar upload. On success it shows the avatar file's absolute path through the
 * parser's presenter and stores that path in the default MMKV store, keyed by the saved user name.
 * Failures and the result-less callbacks change nothing stored.
 */
package app.camera.home;

import app.net.request.Loader;
import app.util2.AppUtils;
import com.telnevia.feiyucam.view.mainmodule.MeFragParser;
import com.tencent.mmkv.MMKV;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;

public class AvatarUploadCallback2 implements Loader.Listener {

    public final MeFragParser parser; // 外部类的实例引用
    public final File avatarFile;
    // 构造函数，传入外部类的实例和头像文件
    public AvatarUploadCallback2(MeFragParser parser_t, File avatarFile_t) {
        this.parser = parser_t;
        this.avatarFile = avatarFile_t;
    }

    @Override
    public void onSuccess(int what, Response response) {
        AppUtils.startBuilder("onSucceed=").append(response.get()).toString();

        parser.presenter.showMessage(this.avatarFile.getAbsolutePath());
        // The suffix keeps its trailing space: for user name u the key is "u.vcam_user_avatar ",
        // and any reader of this path must build the same string.
        String key = String.format("%s%s", MMKV.defaultMMKV().decodeString("com.feiyu.vcam.username", ""), ".vcam_user_avatar ");
        MMKV.defaultMMKV().encode(key, this.avatarFile.getAbsolutePath());
        avatarFile.getAbsolutePath();
    }

    @Override
    public void onFailure(int what, Response response) {
        AppUtils.startBuilder("onSucceed=").append(response.get()).toString();
    }

    @Override
    public void onSuccess(int what) {
    }

    @Override
    public void onFailure(int what) {
    }
}
