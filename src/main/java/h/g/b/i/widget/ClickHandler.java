/*
 * Turns each click into a call to the listener's onConfirm, whatever view was clicked. The
 * listener passed in must not be null, or onClick throws.
 */
package h.g.b.i.widget;

import android.content.Context;
import android.view.View;

import app.base.WebBase;

public class ClickHandler extends WebBase {

    public View view;

    public Context context;

    public PagerListener listener;

    public ClickHandler(Context context, PagerListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void onClick(View view) {
        this.listener.onConfirm();
    }
}
