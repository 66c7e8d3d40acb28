/*
 * Binds each TrackDelayBean to a track_delay_adapter_item row. The bean's bitmap fills one image,
 * and its delete flag shows or hides a second image that sits over the row.
 */
package com.telnevia.feiyucam.view.cameramodule.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.model.TrackDelayBean;

import java.util.ArrayList;

public class TrackDelayAdapter extends BaseQuickAdapter<TrackDelayBean, BaseViewHolder> {


    public TrackDelayAdapter(ArrayList<TrackDelayBean> trackDelayBeanArrayList) {
        super(R.layout.track_delay_adapter_item, trackDelayBeanArrayList);
    }

    @Override
    public void convert (BaseViewHolder helper, TrackDelayBean item) {

        ImageView imgDelete = helper.getView(R.id.img_track_delay2);

        // INVISIBLE rather than GONE keeps the delete icon's space, so every row keeps the same
        // layout whether or not the icon is shown.
        imgDelete.setVisibility(item.isShowDelete() ? View.VISIBLE : View.INVISIBLE);
        helper.setImageBitmap(R.id.img_track_delay, item.getCurrentBitmap());
    }

}
