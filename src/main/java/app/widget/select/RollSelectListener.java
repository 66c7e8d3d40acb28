/*
 * Callback for RollSelectView selections; confirm and cancel by default pass the listener to
 * RollSelectUtil.apply and RollSelectUtil.clear.
 */
package app.widget.select;

import com.telnevia.feiyucam.widgit.select.RollSelectView;

public interface RollSelectListener {


    void onSelected(RollSelectView view, int position, String label);

    default void onConfirm() {
        RollSelectUtil.apply(this);
    }

    default void onCancel() {
        RollSelectUtil.clear(this);
    }
    
    
}
