package app.camera.home;

import app.net.request.Loader;
import com.telnevia.feiyucam.view.mainmodule.MeFragParser;
import com.yanzhenjie.nohttp.OnUploadListener;

/**
 * A Loader.Marker with no behaviour, also the avatar upload's progress listener (which ignores
 * progress). The parser argument is ignored.
 */
public class EmptyParserCallback implements Loader.Marker, OnUploadListener {
    public EmptyParserCallback(MeFragParser parser_t) {
    }

    @Override
    public void onStart(int what) {
    }

    @Override
    public void onCancel(int what) {
    }

    @Override
    public void onProgress(int what, int progress) {
    }

    @Override
    public void onFinish(int what) {
    }

    @Override
    public void onError(int what, Exception exception) {
    }
}
