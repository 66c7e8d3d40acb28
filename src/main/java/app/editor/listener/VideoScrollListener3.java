/*
 * Holds the EditVideoActivity3 it was made for and implements MyScrollView.ScrollListener without
 * declaring any methods of its own.
 */
package app.editor.listener;

import com.telnevia.feiyucam.view.videoeditmodule.EditVideoActivity3;
import com.telnevia.feiyucam.widgit.edit.MyScrollView;

public class VideoScrollListener3 implements MyScrollView.ScrollListener{

    public final EditVideoActivity3 activity;

    public VideoScrollListener3(EditVideoActivity3 editVideoActivity3) {
        activity = editVideoActivity3;
    }

}
