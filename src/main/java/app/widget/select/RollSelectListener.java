package app.widget.select;

import com.telnevia.feiyucam.widgit.select.RollSelectView;

/**
 * Selection callbacks; onSelected carries the view, its position and its label.
 */
public interface RollSelectListener {


    void onSelected(RollSelectView view, int position, String label);

    void onConfirm();

    void onCancel();
    
    
}
