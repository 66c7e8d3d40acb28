package com.telnevia.feiyucam.view.photomodule.download;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Plain popup window; its confirm button is wired by the binding class and closes it.
 */
public class HadLockFilePopView extends PopupWindow {
    public void onViewClicked(View view) {
        dismiss();
    }
}
