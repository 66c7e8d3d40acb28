/*
 * Shows a scrollable list of tutorial videos. initData builds a DataAdapter over the videoList
 * field, attaches it to the recycler, and sends an asynchronous JSON request tagged 1001 with a
 * TutorialDataCallback that holds this fragment. updateVideoList refills videoList in place and
 * notifies the adapter. DataAdapter.convert then binds each entry's title and thumbnail into a
 * row. The adapter keeps a reference to the same list object, so videoList has to be changed in
 * place, never reassigned.
 */
package com.telnevia.feiyucam.view.mainmodule;

import com.bumptech.glide.Glide;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.model.VideoListBean;
import com.telnevia.feiyucam.view.base.BaseFragment;

import app.net.request.JsonRequest;
import app.base.WebBase;
import app.camera.home.TutorialDataCallback;
import app.camera.home.TutorialItemClickListener;
import app.crash.StringHolder;
import app.util.AppUtils;

import com.yanzhenjie.nohttp.rest.AsyncRequestExecutor;

import java.util.ArrayList;
import java.util.List;

public class FragmentTutorial extends BaseFragment {

    @BindView(R.id.recycler)
    public RecyclerView recycler;
    public final String className = FragmentTutorial.class.getName();

    public ArrayList<VideoListBean.ResultBean> videoList;
    public DataAdapter adapter;

    @Override
    public WebBase createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.main_item_frag;
    }

    @Override
    public void initData() {
        videoList = new ArrayList<>();
        adapter = new DataAdapter(R.layout.data_item, videoList);
        adapter.openLoadAnimation();
        // With isFirstOnly(false), the load animation replays each time a row scrolls into view,
        // not only the first time it appears.
        adapter.isFirstOnly(false);
        recycler.setAdapter(adapter);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener(new TutorialItemClickListener(this));
        // the tutorial list is requested in the app's language
        int languageId = AppUtils.getLanguageCode(getContext());
        StringHolder.defaultValue = "http://api.camera-host.example/CM/api?";
        final JsonRequest jsonRequest = new JsonRequest<>("http://api.camera-host.example/CM/api?", VideoListBean.class);
        jsonRequest.add("action", 7001);
        jsonRequest.add("p", "VCAM");
        jsonRequest.add("t", 3);
        jsonRequest.add("l",languageId);
        AsyncRequestExecutor executor = AsyncRequestExecutor.INSTANCE;
        TutorialDataCallback callback = new TutorialDataCallback(this);
        executor.execute(1001, jsonRequest, callback);
    }

    /**
     * The method is static and takes the fragment as a parameter, so any code holding a fragment
     * reference can push a response into it. The list is cleared first, so a null response, a null
     * result or an empty result all leave the list empty. Otherwise every result entry is copied
     * in, and notifyDataSetChanged redraws all rows in either case.
     */
    public static void updateVideoList(FragmentTutorial view, VideoListBean videoListBean) {
        view.videoList.clear();
        if (videoListBean != null && videoListBean.getResult() != null) {
            List<VideoListBean.ResultBean> result = videoListBean.getResult();
            if (result != null && result.size() > 0) {
                view.videoList.addAll(result);
            }
        }
        view.adapter.notifyDataSetChanged();
    }

    public class DataAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<VideoListBean.ResultBean, com.chad.library.adapter.base.BaseViewHolder> {
        public DataAdapter(int layoutResId, @Nullable List<VideoListBean.ResultBean> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder holder, VideoListBean.ResultBean item) {
            // An empty title still sets an empty string, because holders are recycled and would
            // otherwise keep the text of the row they showed before.
            if (!TextUtils.isEmpty(item.getTitle())) {
                holder.setText(R.id.txt,item.getTitle());
            } else {
                holder.setText(R.id.txt, "");
            }
            if (!TextUtils.isEmpty(item.getThumbnail())) {
                // getContext() returns null while the fragment is detached, so Glide is only
                // called when isAdded() is true.
                if (FragmentTutorial.this.isAdded()) {
                    Glide.with(FragmentTutorial.this.getContext()).load(item.getThumbnail()).into((ImageView) holder.getView(R.id.item_main_video_list));
                }
            } else {
                if (FragmentTutorial.this.isAdded()) {
                    // Loading null through Glide clears any request tied to this recycled
                    // ImageView. The setImageDrawable(null) below then blanks the view even when
                    // the fragment is detached and Glide was skipped.
                    Glide.with(FragmentTutorial.this.getContext()).load((String) null).into((ImageView) holder.getView(R.id.item_main_video_list));
                }
                ((ImageView) holder.getView(R.id.item_main_video_list)).setImageDrawable(null);
            }
        }
    }
}
