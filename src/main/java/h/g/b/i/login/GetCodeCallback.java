/*
 * Handles the server's reply to the code request that LoginPresenter.sendCode sends once smsMode
 * is off. Success and failure are both reported through the shared FailureNotifier, whose listener
 * supplies the presenter and its view.
 */
package h.g.b.i.login;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.model.MsgBean;
import com.google.gson.Gson;

import app.net.request.Loader;
import com.yanzhenjie.nohttp.rest.Response;

public class GetCodeCallback implements Loader.Listener {

    public final FailureNotifier failureNotifier;

    @Override
    public void onSuccess(int what) {
        // Turns the loading view on; the one-argument onFailure turns it off.
        FailureNotifier.FailureListener failureListener = failureNotifier.listener;
        if (failureListener != null) {
            failureListener.getPresenter().view.showLoading(true);
        }
    }

    @Override
    public void onFailure(int what, Response response) {
        failureNotifier.notifyGetCodeFailed();
    }

    @Override
    public void onFailure(int what) {
        FailureNotifier.FailureListener failureListener = failureNotifier.listener;
        if (failureListener != null) {
            failureListener.getPresenter().view.showLoading(false);
        }
    }

    @Override
    public void onSuccess(int what, Response response) {
        MsgBean msgBean = null;
        try {
            // A failed read or cast leaves msgBean null, and the else branch below reports that as
            // a failed code request.
            msgBean = (MsgBean) response.get();
        } catch (Exception e) {
        }
        if (msgBean != null) {
            FailureNotifier failureNotifier2 = failureNotifier;
            int code = msgBean.getCode();
            // A 200 reply shows the code-sent message. A 1013 reply skips the code and logs in at
            // once with the entered phone. Any other code, for example 500, shows the
            // get-code-failed message.
            if (code == 200) {
                FailureNotifier.FailureListener failureListener = failureNotifier2.listener;
                if (failureListener != null) {
                    LoginPresenter loginPresenter = failureListener.getPresenter();
                    loginPresenter.view.onUrlLoaded(loginPresenter.context.getString(R.string.get_code_success));
                }
            } else if (code == 1013) {
                FailureNotifier.FailureListener failureListener2 = failureNotifier2.listener;
                if (failureListener2 != null) {
                    LoginPresenter loginPresenter2 = failureListener2.getPresenter();
                    loginPresenter2.onLoginSuccess(loginPresenter2.view.getPhone());
                }
            } else {
                failureNotifier2.notifyGetCodeFailed();
            }
        } else {
            failureNotifier.notifyGetCodeFailed();
        }
        new Gson().toJson(msgBean);
    }

    public GetCodeCallback(FailureNotifier failureNotifier2) {
        this.failureNotifier = failureNotifier2;
    }
}
