/*
 * Callback for an item action in a quick adapter list that carries an extra integer parameter.
 */
package app.camera.popup;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 描述:
 * Item点击监听器
 */
public interface ItemActionListener {
    void onItemAction(BaseQuickAdapter adapter, View view, int position, int param);
}
