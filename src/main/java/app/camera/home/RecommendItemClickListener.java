/*
 * Opens MaindetailAct for a clicked recommend item. It passes a MainDetailBean holding the clicked
 * video and the whole list under the extra key that VideoDetailPresenter also uses.
 */
package app.camera.home;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telnevia.feiyucam.view.maindetaimodule.MaindetailAct;
import com.telnevia.feiyucam.view.mainmodule.FragmentRecommend;

import app.crash.WifiConnector;

public class RecommendItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    public final FragmentRecommend fragment;

    public RecommendItemClickListener(FragmentRecommend fragmentRecommend) {
        this.fragment = fragmentRecommend;
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        WifiConnector.getInstance();
        Intent intent = new Intent(this.fragment.getActivity(), (Class<?>) MaindetailAct.class);
        MainDetailBean maindetailbean = new MainDetailBean();
        // position indexes fragment.videoList directly, so adapter positions must line up one to
        // one with that list.
        maindetailbean.selectedVideo = this.fragment.videoList.get(position);
        maindetailbean.videoList = this.fragment.videoList;
        intent.putExtra("main.detai.bean", maindetailbean);
        this.fragment.startActivity(intent);
    }
}
