/*
 * Handles the server's reply to a registration request and treats both 200 and 1013 as success,
 * logging in with the entered phone. An error reply or an unreadable reply goes through
 * FailureNotifier.notifyRegisterFailed.
 */
package h.g.b.i.login;

import com.telnevia.feiyucam.model.MsgBean;
import com.google.gson.Gson;

import app.net.request.Loader;
import com.yanzhenjie.nohttp.rest.Response;

public class RegisterCallback implements Loader.Listener {

    public final FailureNotifier failureNotifier;

    @Override
    public void onSuccess(int what) {
        FailureNotifier.FailureListener listener = failureNotifier.listener;
        if (listener != null) {
            listener.getPresenter().view.showLoading(true);
        }
    }

    @Override
    public void onFailure(int what, Response response) {
        failureNotifier.notifyRegisterFailed();
    }

    @Override
    public void onFailure(int what) {
        FailureNotifier.FailureListener listener = failureNotifier.listener;
        if (listener != null) {
            listener.getPresenter().view.showLoading(false);
        }
    }

    @Override
    public void onSuccess(int what, Response response) {
        MsgBean msgBean = null;
        try {
            // Any exception here leaves msgBean null, and the else branch below reports that as a
            // failed registration.
            msgBean = (MsgBean) response.get();
        } catch (Exception e) {
        }
        if (msgBean != null) {
            FailureNotifier failureNotifier2 = failureNotifier;
            int code = msgBean.getCode();
            // Example: 1013 logs in just as 200 does, while any other code such as 500 shows the
            // register-failed message.
            if (code == 200 || code == 1013) {
                FailureNotifier.FailureListener listener2 = failureNotifier2.listener;
                if (listener2 != null) {
                    LoginPresenter presenter2 = listener2.getPresenter();
                    presenter2.onLoginSuccess(presenter2.view.getPhone());
                }
            } else {
                failureNotifier2.notifyRegisterFailed();
            }
        } else {
            failureNotifier.notifyRegisterFailed();
        }
        new Gson().toJson(msgBean);
    }

    public RegisterCallback(FailureNotifier failureNotifier2) {
        this.failureNotifier = failureNotifier2;
    }
}
