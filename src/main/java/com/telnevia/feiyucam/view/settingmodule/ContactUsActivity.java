/*
 * Shows support contacts read from a JSON file kept in the download directory. On start, initData
 * restores the last file's name and size from MMKV, runs ContactDataLoader on the thread pool, and
 * asks the server for the current file. reloadContactList downloads that file only when the cached
 * copy is missing or has another length. onContactFileReady then saves the new name and size and
 * loads the list again. Request and download failures are ignored, so the cached list stays on
 * screen.
 */
package com.telnevia.feiyucam.view.settingmodule;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.model.ContactUsContentBean;
import com.telnevia.feiyucam.model.ContactUsViewBean;
import com.telnevia.feiyucam.view.base.BaseAct;
import com.tencent.mmkv.MMKV;

import app.base.WebBase;
import app.crash.MediaFileHelper;
import app.net.request.JsonRequest;
import app.net.request.RequestManager;
import app.settings.ContactDataLoader;
import app.settings.ContactUsItemListener;
import app.settings.ContactUsRefreshListener;
import app.util.AppUtils;
import app.util.executor.ThreadPool;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.download.DownloadRequest;
import com.yanzhenjie.nohttp.rest.AsyncRequestExecutor;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 联系我们：服务器给出联系人文件（JSON）的地址，下载到缓存目录后按语言显示其中的列表
 */
public class ContactUsActivity extends BaseAct {
    public RefreshLayout srlContactUs;
    public RecyclerView rvContactUs;

    /** Name and size of the contact file in cachePath; ContactDataLoader reads it. */
    public String fileName;
    public String cachePath;
    /**
     * Kept as an int although the store holds a long. Before any file has been saved, it is 0.
     */
    public int fileSize;
    /**
     * Cleared in onResume and set in onPause, for code that needs to know whether the screen is in
     * front.
     */
    public boolean paused = false;
    /** 0 shows data_cn, anything else data_en. */
    public int language;
    /**
     * The adapter is built on this same list object, so replacing the field would leave the
     * adapter showing the old list.
     */
    public List<ContactUsViewBean> contactList = new ArrayList<>();
    public ContactAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_contact_us;
    }

    @Override
    public WebBase createPresenter() {
        return null;
    }

    @Override
    public void initData() {
        // Read once, so a language change shows only after the screen is reopened.
        language = AppUtils.getLanguageCode(this);
        cachePath = MediaFileHelper.getDownloadDir();
        fileName = MMKV.defaultMMKV().decodeString("com.feiyu.vcam.contact_file_name");
        fileSize = (int) MMKV.defaultMMKV().decodeLong("com.feiyu.vcam.contact_file_size");

        findViewById(R.id.ib_contact_us_back).setOnClickListener(v -> finish());
        rvContactUs = findViewById(R.id.rv_contact_us);
        adapter = new ContactAdapter(R.layout.item_contact_us, contactList);
        adapter.setOnItemClickListener(new ContactUsItemListener(this));
        rvContactUs.setLayoutManager(new LinearLayoutManager(this));
        rvContactUs.setAdapter(adapter);

        srlContactUs = findViewById(R.id.srl_contact_us);
        srlContactUs.setOnRefreshLoadMoreListener(new ContactUsRefreshListener(this));
        // Only pull-to-refresh is offered; the list has no further pages to load.
        srlContactUs.setEnableLoadMore(false);

        // The list last downloaded shows at once; the server is asked for a newer one.
        ThreadPool.getInstance().executor.execute(new ContactDataLoader(this));
        reloadContactList(this);
    }

    /**
     * Asks the server for the contact file; a file not yet in cachePath with that size is
     * downloaded, then the list is read again.
     */
    public static void reloadContactList(ContactUsActivity activity) {
        // Only the first entry of the reply is used: its local_path is the file's address, and its
        // file_size is the expected byte count.
        String url = "http://app.vendor.example/CM/api?action=3001&p=VCAM&t=CONTACTUS";
        JsonRequest<ContactUsContentBean> request = new JsonRequest<>(url, RequestMethod.GET, ContactUsContentBean.class);
        // 1007 and 1008 are the what codes handed back to the callbacks; none of the callbacks
        // check them.
        AsyncRequestExecutor.INSTANCE.execute(1007, request, new OnResponseListener<ContactUsContentBean>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<ContactUsContentBean> response) {
                ContactUsContentBean bean = response.get();
                // A missing body or an empty result leaves the current list as it is.
                if (bean == null || bean.getResult() == null || bean.getResult().isEmpty()) {
                    return;
                }
                ContactUsContentBean.ResultBean result = bean.getResult().get(0);
                if (TextUtils.isEmpty(result.getLocal_path())) {
                    return;
                }
                String name = AppUtils.getFileName(result.getLocal_path(), false);
                // The path is cachePath and the name joined with no separator between them.
                File file = new File(activity.cachePath + name);
                // A file already on disk with the expected length, say 4096 bytes against a
                // file_size of 4096, is not fetched again. It is only recorded and reloaded.
                if (file.exists() && file.length() == result.getFile_size()) {
                    activity.onContactFileReady(name, result.getFile_size());
                    return;
                }
                DownloadRequest download = new DownloadRequest(result.getLocal_path(), RequestMethod.GET,
                        activity.cachePath, name, false, true);
                RequestManager.getInstance().download(1008, download, new DownloadListener() {
                    @Override
                    public void onDownloadError(int what, Exception exception) {
                    }

                    @Override
                    public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {
                    }

                    @Override
                    public void onProgress(int what, int progress, long fileCount, long speed) {
                    }

                    @Override
                    public void onFinish(int what, String filePath) {
                        // The size recorded is the downloaded file's length on disk, cast to int.
                        activity.onContactFileReady(name, (int) new File(filePath).length());
                    }

                    @Override
                    public void onCancel(int what) {
                    }
                });
            }

            @Override
            public void onFailed(int what, Response<ContactUsContentBean> response) {
            }

            @Override
            public void onFinish(int what) {
            }
        });
    }

    /**
     * Called from the network callbacks once the file is in place. It updates the fields first so
     * the loader started below sees the new name and size, and it saves both under the keys
     * initData reads.
     */
    public final void onContactFileReady(String name, int size) {
        fileName = name;
        fileSize = size;
        MMKV.defaultMMKV().encode("com.feiyu.vcam.contact_file_name", name);
        MMKV.defaultMMKV().encode("com.feiyu.vcam.contact_file_size", size);
        // The file is read off the main thread, as in initData.
        ThreadPool.getInstance().executor.execute(new ContactDataLoader(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        Window window = getWindow();
        window.setNavigationBarColor(Color.BLACK);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorBlack1e));
    }

    /**
     * Binds each contact row: name, phone and email as given, and a work-time line assembled from
     * three parts.
     */
    public class ContactAdapter extends BaseQuickAdapter<ContactUsViewBean, BaseViewHolder> {

        public ContactAdapter(int layoutResId, List<ContactUsViewBean> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder helper, ContactUsViewBean item) {
            helper.setText(R.id.tv_contact_name, item.getName());
            helper.setText(R.id.tv_contact_telephone, item.getTelephone());
            helper.setText(R.id.tv_contact_email, item.getEmail());
            // Day range, hours and zone joined by spaces, for example Mon-Fri 9:00-18:00 GMT+8.
            helper.setText(R.id.tv_contact_work_time, String.format("%s %s %s", item.getWorkday(), item.getWorkhour(), item.getTimezone()));
        }
    }
}
