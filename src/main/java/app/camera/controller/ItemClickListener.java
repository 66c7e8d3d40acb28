/*
 * Item click handler that sends property 55049 with value 0 to the presenter's gimbalControl when
 * the clicked row is the last track delay point.
 */
package app.camera.controller;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class ItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    public final PreviewPresenter home;

    public ItemClickListener(PreviewPresenter home) {
        this.home = home;
    }

    /**
     * With three points only position 2 passes; with an empty list the target is -1, so no click
     * matches.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // only the last item reacts to clicks
        if(home.trackDelayPoints.size() - 1 == position) {
            if(null != home.gimbalControl) {
                home.gimbalControl.setProperty(55049, 0);
            }
        }
    }
}
