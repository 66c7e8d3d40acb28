/*
 * Shows a list of messages fetched from a server in a RecyclerView inside a pull-to-refresh
 * layout. initData creates one list, wraps it in the adapter, wires the item-click and refresh
 * listeners, then calls loadMessages. loadMessages starts the refresh animation and sends an
 * asynchronous request carrying the app's language code. On success it refills the same list in
 * place and notifies the adapter. onFinish then stops both the refresh and load-more indicators.
 */
package com.telnevia.feiyucam.view.settingmodule;

import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.model.MessageBean;
import com.telnevia.feiyucam.view.base.BaseAct;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.net.request.JsonRequest;
import app.base.WebBase;
import app.settings.MessageItemClickListener;
import app.settings.MessageRefreshListener;
import app.crash.StringHolder;
import app.util.AppUtils;

import com.yanzhenjie.nohttp.rest.AsyncRequestExecutor;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields are filled by MessageActivity_ViewBinding before initData runs.
 */
public class MessageActivity extends BaseAct {

    @BindView(R.id.rv_show_me_message) public RecyclerView rvShowMeMessage;
    @BindView(R.id.srl_me_message) public SmartRefreshLayout srlMeMessage;
    public final String tag = MessageActivity.class.getName();

    /**
     * The adapter keeps this same list, so loadMessages must change it in place (clear and addAll)
     * rather than assign a new list.
     */
    public ArrayList<MessageBean.ResultBean> messages;
    //RecyclerView 的适配器
    public DataAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    public void initData() {
        // Created before the adapter, which is built over this reference.
        messages = new ArrayList<>();
        //RecyclerView 设置
        adapter = new DataAdapter(R.layout.item_me_message, messages);
        // Item animation is not limited to the first time each item is shown.
        adapter.isFirstOnly(false);
        rvShowMeMessage.setAdapter(adapter);
        rvShowMeMessage.setLayoutManager(new LinearLayoutManager(this));
        rvShowMeMessage.setNestedScrollingEnabled(false);
        //item 点击事件
        adapter.setOnItemClickListener(new MessageItemClickListener(this));


        //SmartRefreshLayout 设置
        srlMeMessage.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
        // A single listener object handles both pull-to-refresh and load-more.
        srlMeMessage.setOnRefreshLoadMoreListener(new MessageRefreshListener(this));
        srlMeMessage.setEnableLoadMore(true);
        srlMeMessage.setEnableRefresh(true);
        //第一次获取数据
        loadMessages();
    }


    /**
     * Each call replaces the whole list; it does not append. A load-more therefore reloads the
     * same request rather than fetching the next page.
     */
    public final void loadMessages() {
        // The language code is sent with the request as the "l" parameter.
        int codeFromLanguage = AppUtils.getLanguageCode(this);

        // Shows the refresh header; the callback's onFinish ends it.
        srlMeMessage.autoRefresh();
        StringHolder.defaultValue = "http://203.0.113.10/CM/api?";
        JsonRequest request = new JsonRequest<>("http://203.0.113.10/CM/api?", MessageBean.class);
        request.add("action", 6001);
        request.add("l", codeFromLanguage);
        AsyncRequestExecutor executor = AsyncRequestExecutor.INSTANCE;
        OnResponseListener<MessageBean> callback = new OnResponseListener<MessageBean>() {
            @Override
            public void onStart(int what) {

            }

            // The list is cleared before the body is checked. For example, with 3 messages shown,
            // a null body or empty result leaves 0 rows, while a result of 5 leaves 5.
            @Override
            public void onSucceed(int what, Response<MessageBean> response) {
                String.valueOf(response.get());
                MessageBean data = response.get();
                MessageActivity.this.messages.clear();
                if (data != null && data.getResult() != null) {
                    List<MessageBean.ResultBean> result = data.getResult();
                    if (result != null && result.size() > 0) {
                        MessageActivity.this.messages.addAll(result);
                    }
                }
                // Must follow the clear and addAll, because the adapter reads the shared list
                // directly.
                MessageActivity.this.adapter.notifyDataSetChanged();
            }

            // On failure the list and adapter are left unchanged.
            @Override
            public void onFailed(int what, Response<MessageBean> response) {

            }

            // Runs after either success or failure, so the indicators always stop.
            @Override
            public void onFinish(int what) {
                srlMeMessage.finishRefresh();
                srlMeMessage.finishLoadMore();
            }
        };
        // run the request with its callback on the shared executor
        executor.execute(1002, request, callback);
    }


    /**
     * Static entry point that reloads the given activity's messages.
     */
    public static void refreshMessages(MessageActivity activity) {
        activity.loadMessages();
    }

    /**
     * Only the back button is bound here.
     */
    @OnClick({R.id.ib_me_message_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_me_message_back:
                finish();
                break;
            default:
                break;

        }

    }

    /**
     * Recolours the navigation bar and status bar on every focus change.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        Window window = getWindow();
        window.setNavigationBarColor(Color.BLACK);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorBlack1e));
    }

    /**
     * Inner class so that Glide loads are tied to the enclosing activity.
     */
    public class DataAdapter extends BaseQuickAdapter<MessageBean.ResultBean, BaseViewHolder> {


        public DataAdapter(int layoutResId, List<MessageBean.ResultBean> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder helper, MessageBean.ResultBean item) {
            helper.setText(R.id.item_me_message_txt, item.getTitle());
            ImageView imageView = helper.getView(R.id.item_me_message_image);
            Glide.with(MessageActivity.this).load(item.getThumbnail()).into(imageView);

        }


    }

    /**
     * Gives BaseAct no presenter for this screen.
     */
    @Override
    public WebBase createPresenter() {
        return null;
    }

}
