/*
 * A full-screen, transparent popup that shows the dialog_loading layout, configured entirely in
 * the constructor.
 */
package app.editor.listener;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import com.telnevia.feiyucam.R;

public class LoadingPopupWindow extends PopupWindow {
    public View loadingView;

    public LoadingPopupWindow(Context context) {
        String className = getClass().getName();
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null root ignores the layout's own root size, so the window size is set
        // explicitly below.
        loadingView = inflater.inflate(R.layout.dialog_loading, null);

        setContentView(loadingView);
        //设置弹窗的宽度和高度
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        //设置弹窗外部可点击
        setFocusable(false);
        setOutsideTouchable(true);
        // With clipping off, the popup may extend past the screen edges.
        setClippingEnabled(false);
        update();
        // 设置背景
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        // 设置动画
        setAnimationStyle(android.R.style.Animation_Dialog);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Binds any ButterKnife annotations on this class to views inside loadingView.
        ButterKnife.bind(this, loadingView);
    }
}
