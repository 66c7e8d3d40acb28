/*
 * Declares a popup window type with no members beyond PopupWindow's own.
 */
package com.telnevia.feiyucam.view.mainmodule;

import android.widget.PopupWindow;

public class OpenWifiPopView extends PopupWindow {
}
