/*
 * Home screen fragment that shows a banner, a tutorial tab and a recommend tab of child fragments,
 * and a button that opens instructions. MainFragParser does the data and fragment work. The
 * fragment implements MainView so the parser can get a child FragmentManager from it, check that
 * it is still attached, and restyle the tab headers. createPresenter builds the parser and gives
 * it rootView. initData then starts the banner fetch, sets up pull-to-refresh, shows any cached
 * banner at once and opens the tutorial tab. onDestroy removes the parser from EventBus.
 */
package com.telnevia.feiyucam.view.mainmodule;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.model.VideoListBean;
import com.telnevia.feiyucam.view.base.BaseFragment;
import com.telnevia.feiyucam.view.settingmodule.InstructionsActivity;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mmkv.MMKV;
import com.youth.banner.Banner;

import app.base.WebBase;
import app.camera.home.FragmentRefreshListener;
import app.camera.home.MainView;
import app.crash.FileNameUtils;
import app.crash.ToastUtils;
import org.greenrobot.eventbus.EventBus;

public class MainFragment extends BaseFragment implements MainView {
    @BindView(R.id.banner)
    public Banner banner;
    /**
     * Created in createPresenter and used by the click handler, initData and onDestroy.
     */
    public MainFragParser parser;
    @BindView(R.id.tv_recommend)
    public TextView tvRecommend;
    @BindView(R.id.tv_skill)
    public TextView tvSkill;

    /**
     * Handles clicks wired by MainFragment_ViewBinding. The two tab labels switch the child
     * fragment and restyle the headers, with tutorial as index 0 and recommend as index 1. The
     * instrument button opens InstructionsActivity. The update layouts and the close icon fall
     * through and do nothing.
     */
    @OnClick
    public void onClick(View view) {
        MainFragParser parser2 = this.parser;
        int id = view.getId();
        if (id == R.id.tv_recommend) {
            parser2.switchFragment(parser2.recommendFragment);
            parser2.host.setTabIndex(1);
        } else if (id == R.id.tv_skill) {
            parser2.switchFragment(parser2.tutorialFragment);
            parser2.host.setTabIndex(0);
        } else if (id == R.id.txt_btn_instrument) {
            Intent intent = new Intent(parser2.context, InstructionsActivity.class);
            parser2.context.startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        MainFragParser parser2 = this.parser;
        if (parser2 != null) {
            // Removes the parser as an EventBus subscriber before the fragment is destroyed, if
            // the parser was ever created.
            EventBus.getDefault().unregister(parser2);
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public WebBase createPresenter() {
        this.parser = new MainFragParser(getContext(), this);
        this.parser.rootView = this.rootView;
        return this.parser;
    }

    @Override
    public boolean isReady() {
        return isAdded();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_main;
    }

    @Override
    public void initData() {
        MainFragParser parser2 = this.parser;
        parser2.fetchBanner();
        (parser2.refreshLayout = (SmartRefreshLayout) parser2.rootView.findViewById(R.id.srl_main_parent))
                .setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
        // Pull-to-refresh only: load-more is turned off and refresh events go to a
        // FragmentRefreshListener that holds the parser.
        parser2.refreshLayout.setOnRefreshListener(new FragmentRefreshListener(parser2));
        parser2.refreshLayout.setEnableLoadMore(false);
        parser2.refreshLayout.setEnableRefresh(true);
        // show the cached banner list until the network answers
        if (parser2.host.isReady() && FileNameUtils.isNotEmpty(MMKV.defaultMMKV().decodeString("com.feiyu.vcam.main_banner_cache"))) {
            parser2.videoList = new Gson().fromJson(MMKV.defaultMMKV().decodeString("com.feiyu.vcam.main_banner_cache"), VideoListBean.class);
            Banner bannerView = (Banner) parser2.rootView.findViewById(R.id.banner);
            // The cached slides use each item's thumbnail as their image source.
            for (VideoListBean.ResultBean bean : parser2.videoList.getResult()) {
                parser2.bannerUrls.add(bean.getThumbnail());
            }
            new Gson().toJson(parser2.bannerUrls);
            bannerView.setImages(parser2.bannerUrls);
            bannerView.setImageLoader(new MainFragParser.GlideImageLoader());
            bannerView.setOnBannerListener(parser2.bannerListener);
            bannerView.start();
        }
        // Both tab fragments are created here, after the parser exists. Tutorial is shown first,
        // and switchFragment adds each fragment to the pager the first time it is shown.
        parser2.tutorialFragment = new FragmentTutorial();
        parser2.recommendFragment = new FragmentRecommend();
        parser2.switchFragment(parser2.tutorialFragment);
    }

    @Override
    public void onUrlLoaded(String url) {
        ToastUtils.showToast(url);
    }

    @Override
    public void onPageFinished() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setTabIndex(int index) {
        if (index == 0) {
            this.tvSkill.setBackground(getContext().getDrawable(R.drawable.rec_shape_white));
            this.tvRecommend.setTextColor(ContextCompat.getColor(getContext(), R.color.colorWhiteA3));
            this.tvSkill.setTextColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
            this.tvRecommend.setBackground(null);
        } else if (index == 1) {
            this.tvRecommend.setBackground(getContext().getDrawable(R.drawable.rec_shape_white));
            this.tvRecommend.setTextColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
            this.tvSkill.setTextColor(ContextCompat.getColor(getContext(), R.color.colorWhiteA3));
            this.tvSkill.setBackground(null);
        }
    }

    @Override
    public FragmentManager getChildManager() {
        if (isAdded()) {
            return getChildFragmentManager();
        }
        return null;
    }
}
