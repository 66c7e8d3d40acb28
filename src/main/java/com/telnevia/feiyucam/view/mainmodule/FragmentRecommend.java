/*
 * Shows a list of recommended videos fetched from a remote API. initData creates videoList and an
 * adapter backed by that same list. It then sends an asynchronous request carrying the device's
 * language code, with a RecommendDataCallback to receive the result. applyVideoList replaces the
 * list contents and refreshes the adapter. Row taps go to a RecommendItemClickListener.
 */
package com.telnevia.feiyucam.view.mainmodule;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.model.VideoListBean;
import com.telnevia.feiyucam.view.base.BaseFragment;

import app.util.AppUtils;
import app.crash.StringHolder;
import app.base.WebBase;
import app.camera.home.RecommendDataCallback;
import app.camera.home.RecommendItemClickListener;
import app.net.request.JsonRequest;
import com.bumptech.glide.Glide;
import com.yanzhenjie.nohttp.rest.AsyncRequestExecutor;

import java.util.ArrayList;
import java.util.List;

public class FragmentRecommend extends BaseFragment {
    public final String className = FragmentRecommend.class.getName();
    /**
     * Must not be reassigned after initData, since the adapter keeps this instance and
     * applyVideoList changes it in place.
     */
    public ArrayList<VideoListBean.ResultBean> videoList;


    @BindView(R.id.recycler)
    public RecyclerView recycler;
    public DataAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.main_item_frag;
    }

    @Override
    public WebBase createPresenter() {
        // This fragment uses no presenter.
        return null;
    }

    public class DataAdapter extends BaseQuickAdapter<VideoListBean.ResultBean, BaseViewHolder> {
        public DataAdapter(int layoutItem, List<VideoListBean.ResultBean> desArr) {
            super(layoutItem, desArr);
        }

        @Override
        public void convert(BaseViewHolder helper, VideoListBean.ResultBean item) {
            VideoListBean.ResultBean resultBean = item;
            // An empty title is set as "" so a recycled row never keeps an earlier item's title;
            // an empty thumbnail likewise clears the image.
            if (!TextUtils.isEmpty(resultBean.getTitle())) {
                helper.setText(R.id.txt, resultBean.getTitle());
            } else {
                helper.setText(R.id.txt, "");
            }
            if (!TextUtils.isEmpty(resultBean.getThumbnail())) {
                // Glide starts only while the fragment is attached, because getContext() can be
                // null otherwise; a row bound while detached keeps its earlier image.
                if (isAdded()) {
                    Glide.with(getContext()).load(resultBean.getThumbnail()).into((ImageView) helper.getView(R.id.item_main_video_list));
                }
            } else {
                ((ImageView) helper.getView(R.id.item_main_video_list)).setImageDrawable(null);
            }
        }
    }

    /**
     * Needs initData to have run, since videoList and adapter are created there. The list is
     * cleared first, so a null bean, null result or empty result leaves it empty: five old rows
     * and a null bean end with zero rows.
     */
    public static void applyVideoList(final FragmentRecommend fragmentRecommend, final VideoListBean videoListBean) {
        fragmentRecommend.videoList.clear();
        if (videoListBean != null && videoListBean.getResult() != null) {
            List<VideoListBean.ResultBean> newVideoList = videoListBean.getResult();
            if (newVideoList != null && newVideoList.size() > 0) {
                fragmentRecommend.videoList.addAll(newVideoList);
            }
        }
        fragmentRecommend.adapter.notifyDataSetChanged();
    }

    @Override
    public void initData() {
        videoList = new ArrayList<>();
        adapter = new DataAdapter(R.layout.data_item, videoList);
        // With isFirstOnly(false), the load animation plays each time a row appears, not only the
        // first time.
        adapter.openLoadAnimation();
        adapter.isFirstOnly(false);
        recycler.setAdapter(adapter);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener(new RecommendItemClickListener(this));
        int code = AppUtils.getLanguageCode(getContext());
        StringHolder.defaultValue = "http://app.service.example/CM/api?";
        // request the recommended video list for the current language
        JsonRequest<VideoListBean> videoListRequest = new JsonRequest<>("http://app.service.example/CM/api?", VideoListBean.class);
        videoListRequest.add("action", 7001);
        videoListRequest.add("p", "VCAM");
        videoListRequest.add("t", 3);
        videoListRequest.add("l", code);
        AsyncRequestExecutor executor = AsyncRequestExecutor.INSTANCE;
        RecommendDataCallback callback = new RecommendDataCallback(this);
        // 1001 is the request id handed to the executor along with the callback.
        executor.execute(1001, videoListRequest, callback);
    }

}
