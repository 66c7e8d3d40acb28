/*
 * When the user confirms the GPS prompt, asks the login activity to request the phone permission;
 * the activity is held for the listener's whole lifetime.
 */
package h.g.b.i.login;

import com.telnevia.feiyucam.view.loginmodule.LoginAct;
import com.telnevia.feiyucam.view.mainmodule.OpenGpsPopView;

public class GpsPromptListener implements OpenGpsPopView.OnConfirmListener {
    public final LoginAct activity;

    public GpsPromptListener(LoginAct activity) {
        this.activity = activity;
    }

    @Override // com.telnevia.feiyucam.view.mainmodule.OpenGpsPopView.OnConfirmListener
    public void onConfirm() {
        LoginAct.requestPhonePermission(activity);
    }
}
