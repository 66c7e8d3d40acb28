package com.telnevia.feiyucam.view.photomodule;

import android.widget.PopupWindow;

/**
 * A PopupWindow with no members of its own. Its cancel button is wired elsewhere.
 */
public class FileInfoPopView extends PopupWindow {
}
