/*
 * Item-click listener for the contact list; the constructor keeps nothing and a tap has no effect.
 */
package app.settings;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telnevia.feiyucam.view.settingmodule.ContactUsActivity;

public class ContactUsItemListener implements BaseQuickAdapter.OnItemClickListener{


    public ContactUsItemListener(ContactUsActivity activity) {
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }
}
