package app.net.request;

import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * Adapts OnResponseListener<String> to Loader.Listener by forwarding every call unchanged. The
 * loader argument is not kept, and the listener must be non-null.
 */
public class StringResponseListener implements OnResponseListener<String> {
    public final Loader.Listener listener;
    public StringResponseListener(Loader loader, Loader.Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart(int what) {
        // 调用listener的回调
        listener.onSuccess(what);
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        // 调用listener的回调
        listener.onSuccess(what, response);
    }

    @Override
    public void onFinish(int what) {
        // 调用listener的回调
        listener.onFailure(what);
    }

    @Override
    public void onFailed(int what, Response<String> response) {
        // 调用listener的回调
        listener.onFailure(what, response);
    }
}
