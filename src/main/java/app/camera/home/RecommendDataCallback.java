/*
 * Handles the NoHttp response for FragmentRecommend's video list. A successful response is cached
 * in the default MMKV store and passed to FragmentRecommend.applyVideoList. On failure, the cached
 * text is parsed back with Gson and applied instead, if it parses. Start and finish only read the
 * fragment's className.
 */
package app.camera.home;

import android.text.TextUtils;

import com.telnevia.feiyucam.model.VideoListBean;
import com.telnevia.feiyucam.view.mainmodule.FragmentRecommend;
import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.OnResponseListener;

public class RecommendDataCallback implements OnResponseListener<VideoListBean> {

    public final FragmentRecommend fragment;

    public RecommendDataCallback(FragmentRecommend fragmentRecommend) {
        this.fragment = fragmentRecommend;
    }

    @Override
    public void onSucceed(int what, Response<VideoListBean> apiResponse) {
        String str = this.fragment.className;
        if (apiResponse.get() != null) {
            // The cache holds VideoListBean.toString(), and onFailed reads it back as JSON. The
            // fallback therefore depends on toString producing JSON that Gson can read.
            MMKV.defaultMMKV().encode("com.feiyu.vcam.main_recommend_cache", apiResponse.get().toString());
        }
        // Called even when the body is null; only the caching is skipped then.
        FragmentRecommend.applyVideoList(this.fragment, apiResponse.get());
    }

    @Override
    public void onFinish(int what) {
        String str = this.fragment.className;
    }

    @Override
    public void onStart(int what) {
        String str = this.fragment.className;
    }

    // falls back to the cached list when the request fails
    @Override
    public void onFailed(int what, Response<VideoListBean> apiResponse) {
        String str = this.fragment.className;
        String cache = MMKV.defaultMMKV().decodeString("com.feiyu.vcam.main_recommend_cache");
        if (TextUtils.isEmpty(cache)) {
            return;
        }
        Gson gson = new Gson();
        try {
            VideoListBean videoListBean = (VideoListBean) gson.fromJson(cache, VideoListBean.class);
            if (videoListBean != null) {
                FragmentRecommend.applyVideoList(this.fragment, videoListBean);
            }
        } catch (Exception unused) {
        }
    }
}
