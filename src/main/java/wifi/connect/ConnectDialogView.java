/*
 * View contract that adds a cancel hook and access to the password field.
 */
package wifi.connect;

import android.widget.EditText;

import app.base.WebCallback;

public interface ConnectDialogView extends WebCallback {
    void onCancel();
    EditText getPasswordInput();
}
