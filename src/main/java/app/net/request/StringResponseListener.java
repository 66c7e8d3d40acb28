package app.net.request;

import lib.net.http.rest.ApiResponse;
import lib.net.http.rest.ResponseCallback;

/**
 * Adapts ResponseCallback<String> to Loader.Listener by forwarding every call unchanged. The
 * loader argument is not kept, and the listener must be non-null.
 */
public class StringResponseListener implements ResponseCallback<String> {
    public final Loader.Listener listener;
    public StringResponseListener(Loader loader, Loader.Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(int what) {
        // 调用listener的回调
        listener.onSuccess(what);
    }

    @Override
    public void onSuccess(int what, ApiResponse<String> response) {
        // 调用listener的回调
        listener.onSuccess(what, response);
    }

    @Override
    public void onFailure(int what) {
        // 调用listener的回调
        listener.onFailure(what);
    }

    @Override
    public void onFailure(int what, ApiResponse<String> response) {
        // 调用listener的回调
        listener.onFailure(what, response);
    }
}
