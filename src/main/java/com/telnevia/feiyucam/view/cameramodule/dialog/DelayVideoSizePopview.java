/*
 * Shows a short list of video-size icons in a PopupWindow anchored to a view, using the same
 * pop_delay layout as the delay popup. initView inflates that layout once. Each show builds a
 * VideoSizeAdapter and a DelayVideoSizePopupWindow around that content view, then places it by
 * orientation and item count. The click listener and the window are each given this view, so they
 * can use its public fields. onAction dismisses an open window, and onDismiss reports the current
 * time to the listener set with setDialogCloseTime.
 */
package com.telnevia.feiyucam.view.cameramodule.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnevia.feiyucam.R;

import app.camera.popup.DelayVideoSizePopupWindow;
import app.camera.popup.DismissCallback;
import app.camera.popup.ItemActionListener;
import app.camera.popup.SimpleCallback2;
import app.camera.popup.VideoSizeItemClickListener;
import app.util.AppUtils;

import java.util.ArrayList;

public class DelayVideoSizePopview extends RelativeLayout implements SimpleCallback2, DismissCallback {
    public Context context;

    public PopupWindow popupWindow;
    public LayoutInflater inflater;
    public View popView;
    public RecyclerView recyclerView;

    public DismissCallback closeTimeListener;

    /**
     * Opaque tag returned to the item listener with each pick. Set it before show.
     */
    public int type = 0 ;

    /**
     * Given to LinearLayoutManager.setOrientation, where 0 means horizontal. It also chooses
     * between the two placements in show.
     */
    public int orientation = 0 ;


    public DelayVideoSizePopview(Context context) {
        super(context);
        initView(context);
    }

    public DelayVideoSizePopview(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DelayVideoSizePopview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public void onAction() {
        if (popupWindow!=null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onDismiss(long time) {
        if (closeTimeListener != null) {
            closeTimeListener.onDismiss(System.currentTimeMillis());
        }
    }

    /**
     * The layout is inflated once with no parent, and every show reuses popView and recyclerView.
     */
    public final void initView(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popView = inflater.inflate(R.layout.pop_delay,null,false);
        recyclerView = popView.findViewById(R.id.recycler);
        this.context = context;
    }

    /**
     * Placed like DelayPopview.show. A picked item closes the popup, then goes to listener with
     * the position and type.
     */
    @SuppressLint("WrongConstant")
    public void show(View anchor, ArrayList<Integer> datas, ItemActionListener listener) {
        VideoSizeAdapter adapter = new VideoSizeAdapter(datas);
        // The listener gets this view and the caller's listener, and reads the popup state through
        // this view's fields.
        adapter.setOnItemClickListener(new VideoSizeItemClickListener(this, listener));
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(orientation);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        // Replaces any earlier window reference. Calling show while a previous window is open
        // leaves that window untracked by onAction.
        popupWindow = new DelayVideoSizePopupWindow(this, popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
        popupWindow.setClippingEnabled(false);
        // Horizontal: x is minus dp2px of 40 per item, and y is -dp2px(50). Two items give x =
        // -dp2px(80).
        if (orientation == 0) {
            popupWindow.showAsDropDown(anchor, AppUtils.dp2px(context, datas.size() * 40) * -1, -AppUtils.dp2px(context, 50), Gravity.LEFT);
        } else {
            // Vertical: x is dp2px(10), and y is minus dp2px of 15 + 40*(count+1). Two items give
            // -dp2px(135).
            popupWindow.showAsDropDown(anchor, AppUtils.dp2px(context, 10), -AppUtils.dp2px(context, 15 + 40 * (datas.size() + 1)), Gravity.TOP);
        }
    }

    /**
     * Each entry is a drawable resource id, drawn into the row image.
     */
    public class VideoSizeAdapter extends BaseQuickAdapter<Integer,BaseViewHolder> {
        public VideoSizeAdapter(ArrayList<Integer> datas) {
            super(R.layout.pop_delay_item,datas);
        }

        @Override
        public void convert(BaseViewHolder helper, Integer item) {
            helper.setImageResource(R.id.pop_item_img, item);
        }
    }

    public void setDialogCloseTime(DismissCallback longClickListener) {
        closeTimeListener = longClickListener;
    }

    public void setRequestedOrientation(int orientation) {
            this.orientation = orientation;
    }

    public void setType(int type){
        this.type = type ;
    }

}
