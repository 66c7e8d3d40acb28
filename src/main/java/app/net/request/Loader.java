/*
 * Lazily created shared loader that sends a JsonRequest through the RequestManager queue and maps
 * its four queue callbacks onto Listener. The single-argument onSuccess marks a request's start
 * and the single-argument onFailure marks its finish, so a listener hears both for every request
 * whatever its outcome; the two-argument forms carry the response.
 */
package app.net.request;

import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

public class Loader {
    public static Loader instance;
    public interface Marker {}
    public interface Listener {
        void onSuccess(int what);
        void onSuccess(int what, Response response);
        void onFailure(int what);
        void onFailure(int what, Response response);
    }
    //单例
    public static Loader getInstance() {
        if (instance == null) {
            instance = new Loader();
        }
        return instance;
    }
    //实现回调接口
    public <T> void load(JsonRequest<T> request, final Listener listener) {
        // Every load passes the same first argument, 0, to RequestManager.add.
        RequestManager.getInstance().add(0, request, new OnResponseListener<T>() {

            @Override
            public void onStart(int what) {
                // 调用listener的回调
                listener.onSuccess(what);
            }

            @Override
            public void onSucceed(int what, Response<T> response) {
                // 调用listener的回调
                listener.onSuccess(what, response);
            }

            @Override
            public void onFinish(int what) {
                // 调用listener的回调
                listener.onFailure(what);
            }

            @Override
            public void onFailed(int what, Response<T> response) {
                // 调用listener的回调
                listener.onFailure(what, response);
            }
        });
    }

}
