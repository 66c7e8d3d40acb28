package com.telnevia.feiyucam.view.photomodule.download;

import android.widget.PopupWindow;

/**
 * Plain popup window; its confirm button is wired by the binding class.
 */
public class HadLockFilePopView extends PopupWindow {
}
