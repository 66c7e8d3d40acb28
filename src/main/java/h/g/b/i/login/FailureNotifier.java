/*
 * Routes failed code requests and registrations to the login presenter. Each notify method asks
 * the listener for its presenter and shows a failure message through the presenter's view. It then
 * shows a network hint if the device is offline. With no listener set, both methods do nothing.
 */
package h.g.b.i.login;

import com.telnevia.feiyucam.R;

public class FailureNotifier {
    /**
     * LoginPresenter's constructor sets this to its requestListener. While it is null, every
     * notify call is a no-op.
     */
    public FailureListener listener;

    public interface FailureListener {
        /** The presenter that registered this listener. */
        LoginPresenter getPresenter();
    }

    public final void notifyGetCodeFailed() {
        FailureListener listener2 = this.listener;
        if (listener2 != null) {
            LoginPresenter presenter = listener2.getPresenter();
            presenter.view.onUrlLoaded(presenter.context.getString(R.string.get_code_failed));
            // This runs after the failure message, so when the device is offline the network hint
            // follows it.
            LoginPresenter.showNetworkErrorIfOffline(presenter);
        }
    }

    public final void notifyRegisterFailed() {
        FailureListener listener2 = this.listener;
        if (listener2 != null) {
            LoginPresenter presenter = listener2.getPresenter();
            presenter.view.onUrlLoaded(presenter.context.getString(R.string.register_failed));
            LoginPresenter.showNetworkErrorIfOffline(presenter);
        }
    }
}
