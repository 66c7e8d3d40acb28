/*
 * Holds the EditVideoActivity3 it was made for and implements PlayerListener without declaring any
 * methods of its own.
 */
package app.editor.listener;

import com.telnevia.feiyucam.view.videoeditmodule.EditVideoActivity3;

import h.g.b.j.media.PlayerListener;

public class VideoTriangleListener3 implements PlayerListener {
    public final EditVideoActivity3 activity;

    public VideoTriangleListener3(EditVideoActivity3 editVideoActivity3) {
        activity = editVideoActivity3;
    }


}
