/*
 * Binds each video entry into one list row: the title goes into the text view, and Glide loads the
 * thumbnail into the image view using the context given at construction.
 */
package com.telnevia.feiyucam.view.maindetaimodule;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.model.VideoListBean;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class MainDAdapter extends BaseQuickAdapter<VideoListBean.ResultBean,BaseViewHolder> {

    public Context context;

    /**
     * layoutItem must be a row layout containing R.id.txt and R.id.item_main_video_list; desArr
     * becomes the adapter's backing list.
     */
    public MainDAdapter(Context context, int layoutItem, ArrayList<VideoListBean.ResultBean> desArr) {
        super(layoutItem, desArr);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, VideoListBean.ResultBean item) {
        helper.setText(R.id.txt, item.getTitle());
        ImageView itemImg = helper.getView(R.id.item_main_video_list);
        Glide.with(context).load(item.getThumbnail()).into(itemImg);
    }

}
