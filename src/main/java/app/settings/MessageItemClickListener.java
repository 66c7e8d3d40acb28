/*
 * Opens the web view screen for a tapped message, passing its url and title as the extras
 * intent_web_url and intent_web_title. The tapped position indexes activity.messages directly, so
 * the adapter rows must line up one to one with that list.
 */
package app.settings;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telnevia.feiyucam.view.base.BaseWebViewAct;
import com.telnevia.feiyucam.view.settingmodule.MessageActivity;

public class MessageItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    public final MessageActivity activity;

    public MessageItemClickListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(activity, BaseWebViewAct.class);
        intent.putExtra("intent_web_url", activity.messages.get(position).getUrl());
        intent.putExtra("intent_web_title", activity.messages.get(position).getTitle());
        activity.startActivity(intent);
    }
}
