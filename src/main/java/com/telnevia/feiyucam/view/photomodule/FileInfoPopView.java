package com.telnevia.feiyucam.view.photomodule;

import android.view.View;
import android.widget.PopupWindow;

/**
 * A PopupWindow whose cancel button, wired by the binding class, closes it.
 */
public class FileInfoPopView extends PopupWindow {
    public void onViewClicked(View view) {
        dismiss();
    }
}
