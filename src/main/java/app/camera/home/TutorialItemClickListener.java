/*
 * Opens the detail activity for a tapped tutorial video, packing the tapped entry and the whole
 * list into one MainDetailBean extra.
 */
package app.camera.home;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telnevia.feiyucam.view.maindetaimodule.MaindetailAct;
import com.telnevia.feiyucam.view.mainmodule.FragmentTutorial;

import app.crash.WifiConnector;

public class TutorialItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    public final FragmentTutorial tutorial;

    public TutorialItemClickListener(FragmentTutorial fragment) {
        this.tutorial = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Throws NullPointerException when the connector singleton is absent, before any intent is
        // built.
        if (WifiConnector.getInstance() == null) {
            throw new NullPointerException();
        }

        Intent intent = new Intent(tutorial.getActivity(), MaindetailAct.class);
        MainDetailBean detailBean = new MainDetailBean();
        // position must be a valid index into tutorial.videoList, or get throws
        // IndexOutOfBoundsException.
        detailBean.selectedVideo = tutorial.videoList.get(position);
        detailBean.videoList = tutorial.videoList;
        intent.putExtra("main.detai.bean", detailBean);
        tutorial.startActivity(intent);
    }
}
