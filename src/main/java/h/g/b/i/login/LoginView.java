/*
 * Screen operations the login presenter and its helpers call: reading the phone, username and
 * state, and updating the loading view, the code button and the permission prompt.
 */
package h.g.b.i.login;

import app.base.WebCallback;

public interface LoginView extends WebCallback {

    String getCountryCode();

    int getState();

    void showLoading(boolean loading);

    String getPhone();

    void setCodeButtonEnabled(boolean enabled);

    void setState(int state);

    String getUsername();

    void setCodeButtonText(String text);

    void setPhone(String phone);

    void showPermissionDialog();
}
