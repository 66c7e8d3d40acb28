package app.camera.home;

import app.crash.MediaFileHelper;
import app.net.request.Loader;
import app.net.request.RequestManager;
import com.telnevia.feiyucam.model.BaseBean;
import com.telnevia.feiyucam.view.mainmodule.MeFragParser;
import h.s.a.a0.d_2;
import h.s.a.c0.k_2;
import h.s.a.r;

public class MessageUrlCallback implements Loader.Listener {
    public final MeFragParser parser;

    public MessageUrlCallback(MeFragParser parser) {
        super();
        this.parser = parser;
    }

    /**
     * The BaseBean message is taken as a download address and fetched into the download folder.
     * Any other body type, or a null message, does nothing.
     */
    @Override
    public void onSuccess(int what, k_2 response) {
        Object body = response.b;

        if (body instanceof BaseBean) {
            BaseBean bean = (BaseBean) body;

            bean.getMessage();
            if (bean.getMessage() == null) {
                return;
            }

            // 按消息中的地址下载文件
            String message = bean.getMessage();
            String folder = MediaFileHelper.getDownloadDir();
            d_2 request = new d_2(message, r.GET, folder, false, false);
            // The address is passed on with the parser so the download listener can tell which
            // download finished.
            RequestManager.getInstance().download(0, request, new MessageDownloadListener(this.parser, message));
        }
    }

    @Override
    public void onSuccess(int what) {

    }

    @Override
    public void onFailure(int what, k_2 response) {

    }

    @Override
    public void onFailure(int what) {

    }
}
