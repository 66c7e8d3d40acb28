/*
 * Shows short toasts through a shared Context and Toast; both statics must be assigned before
 * showToast, which cancels the previous toast first.
 */
package app.crash;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils
{
    public static Context context;
    public static Toast toast;

    public static void showToast(String info)
    {
        toast.cancel();
        toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        toast.setText(info);
        toast.show();
    }
}
