/*
 * Builds a full-screen popup from the popwindow_close_dv layout. It has a transparent background
 * and the platform dialog animation. ButterKnife binds this object's view fields to that layout.
 * Its dismiss callback does nothing.
 */
package app.camera.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import com.telnevia.feiyucam.R;

public class CloseDvPopView extends PopupWindow implements DismissCallback {
    public View contentView;

    public CloseDvPopView(Context context) {
        LayoutInflater mLayoutinflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = mLayoutinflater.inflate(R.layout.popwindow_close_dv, null);
        setContentView(contentView);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        // The popup takes no focus but still receives touches outside it. Turning clipping off
        // lets it extend past the screen edges.
        setFocusable(false);
        setOutsideTouchable(true);
        setClippingEnabled(false);
        update();
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(android.R.style.Animation_Dialog);//设置动画
        //设置软键盘不可以覆盖整个视图，显示在视图之上
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Binding has to come after inflation because it looks up views inside contentView.
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void onDismiss(long delay) {

    }
}
