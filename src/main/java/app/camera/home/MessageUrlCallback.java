/*
 * Treats the message of a successful BaseBean response as a URL and downloads it with a GET into
 * MediaFileHelper's download directory. The parser and that URL go to an AvatarUploadCallback,
 * which serves as the download listener. A body that is not a BaseBean, or a null message, starts
 * no download, and the failure callbacks do nothing.
 */
package app.camera.home;

import app.crash.MediaFileHelper;
import app.net.request.Loader;
import app.net.request.RequestManager;
import com.telnevia.feiyucam.model.BaseBean;
import com.telnevia.feiyucam.view.mainmodule.MeFragParser;
import com.yanzhenjie.nohttp.download.DownloadRequest;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.RequestMethod;

public class MessageUrlCallback implements Loader.Listener {
    public final MeFragParser parser;

    public MessageUrlCallback(MeFragParser parser) {
        super();
        this.parser = parser;
    }

    @Override
    public void onSuccess(int what, Response response) {
        Object body = response.get();

        // The instanceof test also rejects a null body.
        if (body instanceof BaseBean) {
            BaseBean bean = (BaseBean) body;

            bean.getMessage();
            if (bean.getMessage() == null) {
                return;
            }

            // 按消息中的地址下载文件
            String message = bean.getMessage();
            String folder = MediaFileHelper.getDownloadDir();
            DownloadRequest request = new DownloadRequest(message, RequestMethod.GET, folder, false, false);
            RequestManager.getInstance().download(0, request, new AvatarUploadCallback(this.parser, message));
        }
    }

    @Override
    public void onSuccess(int what) {

    }

    @Override
    public void onFailure(int what, Response response) {

    }

    @Override
    public void onFailure(int what) {

    }
}
