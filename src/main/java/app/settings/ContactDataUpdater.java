/*
 * Runs on the main thread and swaps the contents of the activity's contactList for one language's
 * entries from the parsed bean. It then tells the adapter to redraw.
 */
package app.settings;

import com.telnevia.feiyucam.model.ContactUsDataBean;
import com.telnevia.feiyucam.view.settingmodule.ContactUsActivity;

public class ContactDataUpdater implements Runnable {

    public final ContactUsActivity activity;
    public final ContactUsDataBean bean;

    public ContactDataUpdater(ContactUsActivity activity, ContactUsDataBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void run() {
        // A paused activity gets no update, so the list changes only while the screen is active.
        if (activity.paused) {
            return;
        }
        // Language 0 selects the data_cn list and any other value selects data_en; a null or empty
        // list returns early and leaves the current contents in place.
        if (activity.language == 0) {
            if (bean.getData_cn() == null || bean.getData_cn().size() <= 0) {
                return;
            }
            activity.contactList.clear();
            activity.contactList.addAll(bean.getData_cn());
        } else {
            if (bean.getData_en() == null || bean.getData_en().size() <= 0) {
                return;
            }
            activity.contactList.clear();
            activity.contactList.addAll(bean.getData_en());
        }
        activity.adapter.notifyDataSetChanged();
    }
}
