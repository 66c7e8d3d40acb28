/*
 * Presenter for MainFragment. It swaps the child fragments shown in the pager container and loads
 * the banner list from a remote JSON endpoint, falling back to a copy cached in MMKV. It then
 * fills the Banner widget and sets what a tap on a slide opens. The host, a MainView, supplies the
 * child FragmentManager and an isReady check, which the network callbacks consult before touching
 * views. videoList and bannerUrls are shared between those callbacks, bindBanner and the banner
 * click listener. The callbacks find the banner through rootView, so the host must set rootView
 * first.
 */
package com.telnevia.feiyucam.view.mainmodule;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.model.VideoListBean;
import com.telnevia.feiyucam.view.base.BaseWebViewAct;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mmkv.MMKV;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import app.net.request.JsonRequest;
import app.net.request.Loader;
import app.base.WebBase;
import app.camera.home.MainView;
import app.crash.StringHolder;
import app.crash.WifiConnector;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;

public class MainFragParser extends WebBase {
    public Context context;
    public View rootView;
    public SmartRefreshLayout refreshLayout;

    /**
     * Image sources handed to the banner, one per result item.
     */
    public ArrayList<String> bannerUrls = new ArrayList<>();
    /**
     * The last banner list received or restored from cache. It starts as an empty bean rather than
     * null.
     */
    public VideoListBean videoList = new VideoListBean();
    /**
     * The child fragment now shown in the pager. switchFragment compares against it to skip a
     * transaction when nothing would change.
     */
    public Fragment currentFragment;
    public MainView host;
    public FragmentTutorial tutorialFragment;

    public FragmentRecommend recommendFragment;

    public MainFragParser(Context context2, MainView host2) {
        this.context = context2;
        this.host = host2;
    }

    /**
     * Shows fragment in the pager, adding it on first use and hiding the previous one instead of
     * removing it, so each child keeps its state between tab switches. It does nothing if fragment
     * is already current, or if the host is detached and returns no manager. Example: with
     * tutorial shown and recommend requested, recommend is added, tutorial is hidden, recommend is
     * shown, and currentFragment becomes recommend.
     */
    public final void switchFragment(Fragment fragment) {
        if (fragment != this.currentFragment) {
            FragmentManager manager = this.host.getChildManager();
            if (manager != null) {
                FragmentTransaction ft = manager.beginTransaction();
                if (!fragment.isAdded()) {
                    ft.add(R.id.pager, fragment);
                }
                Fragment fragment2 = this.currentFragment;
                // Only a previous fragment that is still added gets hidden.
                if (!(fragment2 == null || !fragment2.isAdded() || this.currentFragment == null)) {
                    ft.hide(this.currentFragment);
                }
                this.currentFragment = fragment;
                ft.show(fragment);
                // commitAllowingStateLoss lets the switch go through even after the host has saved
                // its state, with the risk that the change is not restored later.
                ft.commitAllowingStateLoss();
            }
        }
    }

    /**
     * Requests the banner list asynchronously. The listener below writes videoList and rebinds the
     * banner when a response arrives.
     */
    public void fetchBanner() {
        Loader loader = Loader.getInstance();
        StringBuilder builder = new StringBuilder();
        // As a side effect, also stores the API base in the static StringHolder.defaultValue.
        StringHolder.defaultValue = "https://api.example/CM/api?";
        builder.append("https://api.example/CM/api?");
        builder.append("action=3001&p=VCAM&t=BANNER");
        String url = builder.toString();
        // The int-only callbacks are empty. The work happens in the overloads that receive the
        // Response.
        loader.load(new JsonRequest(url, VideoListBean.class), new Loader.Listener() {
            @Override
            public void onSuccess(int i) {
            }

            @Override
            public void onFailure(int i) {
            }

            @Override
            public void onSuccess(int key, Response response) {
                // Skipped once the fragment is detached, since its views and context may no longer
                // be usable.
                if (MainFragParser.this.host.isReady()) {
                    View view = MainFragParser.this.rootView;
                    Banner banner = null;
                    if (view != null) {
                        banner = (Banner) view.findViewById(R.id.banner);
                    }
                    if (banner != null) {
                        Object data = response.get();
                        // Only a parsed VideoListBean replaces the list. Any other payload leaves
                        // the previous list and the cache unchanged.
                        if (data instanceof VideoListBean) {
                            MainFragParser.this.videoList = (VideoListBean) data;
                            // The response's toString form is saved under the banner cache key,
                            // and onFailure and initData later parse it back with Gson.
                            MMKV.defaultMMKV().encode("com.feiyu.vcam.main_banner_cache", response.get().toString());
                            MainFragParser.bindBanner(MainFragParser.this, banner);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int key, Response response) {
                // On network failure the code falls back to the cached list. With no cache,
                // nothing is shown or changed.
                String localCache = MMKV.defaultMMKV().decodeString("com.feiyu.vcam.main_banner_cache");
                if (!TextUtils.isEmpty(localCache)) {
                    try {
                        MainFragParser.this.videoList = new Gson().fromJson(localCache, VideoListBean.class);
                    } catch (Exception e) {
                        // a malformed cache leaves the previous list in place
                    }
                    // bindBanner accepts a null banner, so a missing rootView here just skips
                    // binding.
                    if (MainFragParser.this.host.isReady() && MainFragParser.this.videoList != null) {
                        View view = MainFragParser.this.rootView;
                        Banner banner = null;
                        if (view != null) {
                            banner = (Banner) view.findViewById(R.id.banner);
                        }
                        MainFragParser.bindBanner(MainFragParser.this, banner);
                    }
                }
            }
        });
    }

    /**
     * Copies one image path per result item into bannerUrls, installs the Glide loader and the
     * click listener, then starts the banner. It does nothing if the banner, the list or its
     * result list is null. An empty result list gives a banner with no slides.
     */
    public static void bindBanner(MainFragParser parser, Banner banner) {
        if (banner != null && parser.videoList != null && parser.videoList.getResult() != null) {
            // Clearing first keeps repeated binds from adding duplicate slides.
            parser.bannerUrls.clear();
            for (VideoListBean.ResultBean bean : parser.videoList.getResult()) {
                parser.bannerUrls.add(bean.getLocal_path());
            }
            new Gson().toJson(parser.bannerUrls);
            banner.setImages(parser.bannerUrls);
            banner.setImageLoader(new GlideImageLoader());
            banner.setOnBannerListener(parser.bannerListener);
            banner.postInvalidate();
            banner.start();
        }
    }

    /**
     * Opens the tapped slide's remark as the page address in BaseWebViewAct, along with its title.
     * position indexes the same result list that bindBanner turned into images, so slide 2 opens
     * getResult().get(2). A position at or past the list size is ignored.
     */
    public OnBannerListener bannerListener = position -> {
        WifiConnector.getInstance();
        if (this.videoList != null && this.videoList.getResult().size() > position) {
            Intent intent = new Intent(this.context, BaseWebViewAct.class);
            intent.putExtra("intent_web_url", this.videoList.getResult().get(position).getRemark());
            intent.putExtra("intent_web_title", this.videoList.getResult().get(position).getTitle());
            this.context.startActivity(intent);
        }
    };

    public class DataAdapter extends BaseQuickAdapter {
        protected DataAdapter() {
            super(0);
        }

        @Override
        public void convert(BaseViewHolder helper, Object item) {
            helper.setText(R.id.txt, ((VideoListBean.ResultBean) item).getTitle());
            ImageView itemMain = (ImageView) helper.getView(R.id.item_main_video_list);
            throw null;
        }
    }

    /**
     * Loads each banner path with Glide into the slide's ImageView, cropped to fill.
     * DiskCacheStrategy.DATA keeps the fetched source data on disk, so slides can reload from it.
     * The slide view must be an ImageView, or the cast fails.
     */
    public static class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, View imageView) {
            ImageView imageView1 = (ImageView) imageView;
            imageView1.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(context).asDrawable().load(path).diskCacheStrategy(DiskCacheStrategy.DATA).into(imageView1);
        }
    }
}
