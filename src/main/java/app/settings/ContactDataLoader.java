/*
 * Loads cached contact data from disk on a background thread and hands it to ContactDataUpdater on
 * the main thread. The file path is the activity's cachePath joined with fileName, and the read
 * buffer is sized from fileSize. An empty fileName or a missing file ends the task silently.
 */
package app.settings;

import android.text.TextUtils;

import com.telnevia.feiyucam.model.ContactUsDataBean;
import com.telnevia.feiyucam.view.settingmodule.ContactUsActivity;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ContactDataLoader implements Runnable {

    public final ContactUsActivity activity;

    public ContactDataLoader(ContactUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(activity.fileName)) {
            return;
        }
        File file = new File(activity.cachePath + activity.fileName);
        if (!file.exists()) {
            return;
        }
        InputStream is = null;
        try {
            // The whole file is expected in one read into a buffer of fileSize bytes, and those
            // bytes are decoded as JSON into ContactUsDataBean.
            byte[] bytes = new byte[activity.fileSize];
            is = new FileInputStream(file);
            int read = is.read(bytes);
            if (read != -1) {
                Gson gson = new Gson();
                ContactUsDataBean contactUsDataBean = gson.fromJson(new String(bytes), ContactUsDataBean.class);
                if (contactUsDataBean != null) {
                    String s = contactUsDataBean.toString();
                    // The list update is posted to the UI thread because the adapter and
                    // contactList belong to the activity's views.
                    activity.runOnUiThread(new ContactDataUpdater(activity, contactUsDataBean));
                }
            }
            is.close();
        } catch (IOException e) {
            String s = "xxxIO e = " + e;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
