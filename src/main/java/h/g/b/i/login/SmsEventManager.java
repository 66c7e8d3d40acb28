/*
 * Connects the SMS SDK to the login presenter. The SDK's afterEvent callback packs event, result
 * and data into a what-101 message, and the handler decodes it on its own thread. A Throwable's
 * JSON status is decoded; otherwise a verified code leads to login and a sent code gets a
 * confirmation. After each 101 message the loading view is hidden. sendCode posts message 102 with
 * a delay to hide the loading view if no answer comes, and a 101 cancels it. Every reaction goes
 * through listener, so with no listener nothing is shown.
 */
package h.g.b.i.login;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.smssdk.EventHandler;

import com.telnevia.feiyucam.R;

import org.json.JSONException;
import org.json.JSONObject;

public class SmsEventManager {
    /**
     * LoginPresenter sets this to reach back to itself. While it is null, every handler branch
     * stays silent.
     */
    public SmsListener listener;

    public interface SmsListener {
        /** The presenter that registered this listener. */
        LoginPresenter getPresenter();
    }

    @SuppressLint({"HandlerLeak"})
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            int event = message.what;
            if (event == 101) {
                SmsEventManager smsEventManager = SmsEventManager.this;
                Object data = message.obj;
                int smsEvent = message.arg1;
                int result = message.arg2;
                // A Throwable's message is read as JSON with a status field. A message that is not
                // such JSON falls into the JSONException branch.
                if (data instanceof Throwable) {
                    Throwable error = (Throwable) data;
                    Log.getStackTraceString(error);
                    try {
                        int httpStatusMaybe = new JSONObject(error.getMessage()).getInt("status");
                        // 457 and 603 show the phone-number error, 467 the expired-code message
                        // and 468 the wrong-code message.
                        if (httpStatusMaybe == 457 || httpStatusMaybe == 603) {
                            SmsEventManager.SmsListener listener = smsEventManager.listener;
                            if (listener != null) {
                                LoginPresenter presenter = listener.getPresenter();
                                presenter.view.onUrlLoaded(presenter.context.getString(R.string.login_phone_error));
                            }
                        } else if (httpStatusMaybe == 467) {
                            SmsEventManager.SmsListener listener2 = smsEventManager.listener;
                            if (listener2 != null) {
                                LoginPresenter presenter2 = listener2.getPresenter();
                                presenter2.view.onUrlLoaded(presenter2.context.getString(R.string.login_code_overdue));
                            }
                        } else {
                            if (httpStatusMaybe == 468) {
                                smsEventManager.onCodeError();
                            } else {
                                // Any other SDK error: request the code through the server API instead
                                SmsEventManager.SmsListener listener3 = smsEventManager.listener;
                                if (listener3 != null) {
                                    LoginPresenter presenter3 = listener3.getPresenter();
                                    // smsMode is cleared first so that the nested sendCode takes
                                    // the server branch instead of calling the SDK again.
                                    presenter3.smsMode = false;
                                    presenter3.sendCode();
                                }
                            }
                        }
                    } catch (JSONException e2) {
                        SmsEventManager.SmsListener smsListener = smsEventManager.listener;
                        if (smsListener != null) {
                            LoginPresenter loginPresenter = smsListener.getPresenter();
                            loginPresenter.view.onUrlLoaded(loginPresenter.context.getString(R.string.get_code_failed));
                            LoginPresenter.showNetworkErrorIfOffline(loginPresenter);
                            // Cancels any pending tick and resets the button at once, so the user
                            // can ask for a code again.
                            loginPresenter.countdownHandler.removeMessages(1);
                            loginPresenter.startCountdown(0);
                        }
                    }
                } else if (smsEvent == 3) {
                    if (result == -1) {
                        SmsEventManager.SmsListener listener4 = smsEventManager.listener;
                        if (listener4 != null) {
                            listener4.getPresenter().doLogin();
                        }
                    } else {
                        smsEventManager.onCodeError();
                    }
                } else if (smsEvent == 2) {
                    SmsEventManager.SmsListener listener5 = smsEventManager.listener;
                    if (listener5 != null) {
                        LoginPresenter presenter4 = listener5.getPresenter();
                        presenter4.view.onUrlLoaded(presenter4.context.getString(R.string.code_send_success));
                    }
                }
                // This runs for every 101 message, error or not, so once the SDK answers the
                // timeout is cancelled and loading is hidden.
                if (smsEventManager.handler.hasMessages(102)) {
                    smsEventManager.handler.removeMessages(102);
                }
                SmsEventManager.SmsListener listener6 = smsEventManager.listener;
                if (listener6 != null) {
                    listener6.getPresenter().view.showLoading(false);
                }
            } else if (event == 102) {
                SmsEventManager.SmsListener listener7 = SmsEventManager.this.listener;
                if (listener7 != null) {
                    listener7.getPresenter().view.showLoading(false);
                }
            }
        }
    };


    /**
     * The SDK may call this from any thread, and posting to handler moves the work onto the
     * handler's thread before any view is touched.
     */
    public EventHandler eventHandler = new EventHandler() {
        @Override
        public void afterEvent(int event, int result, Object data) {
            Message msg = new Message();
            msg.arg1 = event;
            msg.arg2 = result;
            msg.obj = data;
            msg.what = 101;
            SmsEventManager.this.handler.sendMessage(msg);
        }
    };

    /**
     * Both status 468 and a result other than -1 on event 3 use this.
     */
    public void onCodeError() {
        SmsListener smsListener = this.listener;
        if (smsListener != null) {
            LoginPresenter loginPresenter = smsListener.getPresenter();
            loginPresenter.view.onUrlLoaded(loginPresenter.context.getString(R.string.login_code_error));
        }
    }
}
