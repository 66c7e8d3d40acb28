/*
 * Shows a short list of icon choices in a PopupWindow anchored to a view. initView inflates
 * pop_delay once. Each show call then builds a fresh adapter and a fresh PopupWindow over that
 * same content view, places it by orientation and item count, and passes a tapped position plus
 * the current type to the caller's ItemActionListener. setType and setRequestedOrientation only
 * take effect on the next show. Each call to the window's dismiss, whether from an item tap, an
 * outside touch or onAction, reports the current time to the listener set with setDialogCloseTime.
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

import app.camera.popup.DismissCallback;
import app.camera.popup.ItemActionListener;
import app.camera.popup.SimpleCallback2;
import app.util.AppUtils;

import java.util.ArrayList;

public class DelayPopview extends RelativeLayout implements SimpleCallback2, DismissCallback {
    public Context context;

    public PopupWindow popupWindow;
    public LayoutInflater inflater;
    public View popView;
    public RecyclerView recyclerView;

    public DismissCallback closeTimeListener;

    /**
     * Opaque tag handed back unchanged with each item click, so one listener can tell several
     * popups apart.
     */
    public int type = 0 ;

    /**
     * Given to LinearLayoutManager.setOrientation, where 0 means horizontal. The value 0 also
     * selects the left-side placement in show.
     */
    public int orientation = 0 ;


    public DelayPopview(Context context) {
        super(context);
        initView(context);
    }

    public DelayPopview(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DelayPopview(Context context, AttributeSet attrs, int defStyleAttr) {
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
     * The layout is inflated with no parent, and the same popView and recyclerView are reused by
     * every later show.
     */
    public final void initView(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popView = inflater.inflate(R.layout.pop_delay,null,false);
        recyclerView = popView.findViewById(R.id.recycler);
        this.context = context;
    }

    @SuppressLint("WrongConstant")
    public void show(View anchor, ArrayList<Integer> datas, ItemActionListener listener){

        PopItemAdapter popItemAdapter = new PopItemAdapter(datas);
        popItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Dismissing first fires the close-time callback through the overridden dismiss.
                // Only after that does the caller's listener run.
                popupWindow.dismiss();
                listener.onItemAction(adapter,view,position, type);
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(orientation); //添加方向
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(popItemAdapter);

        // The override sends every dismissal through onDismiss, so the close-time listener hears
        // about taps, outside touches and onAction alike.
        popupWindow = new PopupWindow(popView,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,false){
            @Override
            public void dismiss() {
                onDismiss(0);
                super.dismiss();
            }
        };
        popupWindow.setOutsideTouchable(true);
        // Not focusable, so the popup doesn't take key focus from the screen beneath it. Outside
        // touches still close it.
        popupWindow.setFocusable(false);
        popupWindow.setClippingEnabled(false);
        // Horizontal: the x offset is minus dp2px of 40 per item, and y is fixed at minus
        // dp2px(50). Three items give an x offset of -dp2px(120), putting the row to the anchor's
        // left.
        if(orientation == 0){
            //根据item数量动态加载
            popupWindow.showAsDropDown(anchor, AppUtils.dp2px(context,datas.size()*40) * -1, - AppUtils.dp2px(context,50), Gravity.LEFT);
        }else{
            // Vertical: shifted right by dp2px(10) and up by dp2px of 15 plus 40 for each item
            // plus one. Three items give 15 + 40*4 = 175, so y is -dp2px(175).
            popupWindow.showAsDropDown(anchor,AppUtils.dp2px(context,10), - AppUtils.dp2px(context, 15 + 40*(datas.size()+1)), Gravity.TOP);
        }
    }


    /**
     * Each item is a drawable resource id, shown as that row's image.
     */
    public class PopItemAdapter extends BaseQuickAdapter<Integer,BaseViewHolder>{
        public PopItemAdapter(ArrayList<Integer> datas) {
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
