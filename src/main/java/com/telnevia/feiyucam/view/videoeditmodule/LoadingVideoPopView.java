/*
 * Shows a full-screen popup holding a loading percentage label and a cancel button, centered over
 * a parent view. The constructor inflates loading_video_dialog and lets ButterKnife wire the label
 * and the cancel click; show stamps lastShowTime, which the cancel click checks before calling
 * cancelListener, and setPercentageText updates the label.
 */
package com.telnevia.feiyucam.view.videoeditmodule;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnevia.feiyucam.R;

public class LoadingVideoPopView extends PopupWindow{
   public final String TAG=LoadingVideoPopView.class.getName();
   /**
    * Milliseconds of the last show or cancel click; a cancel reaches cancelListener only more than
    * 1000 ms after it, so if shown at 5000, a first click at 5800 is ignored but one at 6200
    * fires.
    */
   public long lastShowTime=0;
   public CancelListener cancelListener;
   public View contentView;
   @BindView(R.id.tv_show_loading_percentage)
   public TextView tvShowLoadingPercentage;

   public LoadingVideoPopView(Context mContext) {
      LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      contentView = inflater.inflate(R.layout.loading_video_dialog, null);
      this.setContentView(contentView);
      this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
      this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
      this.setFocusable(false);
      this.setOutsideTouchable(true);
      this.setClippingEnabled(false);
      this.update();
      ColorDrawable dw = new ColorDrawable(0x00000000);
      this.setBackgroundDrawable(dw);
      this.setAnimationStyle(android.R.style.Animation_Dialog);
      this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
      // Fills tvShowLoadingPercentage and attaches the cancel handler; before this the label field
      // is null.
      ButterKnife.bind(this, contentView);

   }

   public void show(View parent) {
      // Stamped even when the popup is already showing, so a repeat show restarts the one-second
      // cancel guard.
      lastShowTime=System.currentTimeMillis();
      if (!this.isShowing()) {
         this.showAtLocation(parent, Gravity.CENTER, 0, 0);
      }

   }

   public void setPercentageText(String text){
      // Null or empty text keeps the last value on screen.
      if(!TextUtils.isEmpty(text)){
         tvShowLoadingPercentage.setText(text);
      }
   }

   public interface CancelListener{
      void cancel();
   }

}
