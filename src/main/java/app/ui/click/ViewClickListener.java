/*
 * Click contract with separate callbacks for a tap and a long press.
 */
package app.ui.click;

import android.view.View;

public interface ViewClickListener {
    void onClick(View view);
    void onLongClick(View view);
}
