/*
 * Final holder of one static bind method pairing a ViewClickListener with a View.
 */
package app.ui.click;

import android.view.View;

public final class ViewBinder {

    public static void bind(ViewClickListener listener, View view) {
    }
}
