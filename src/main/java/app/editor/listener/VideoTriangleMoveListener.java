/*
 * Maps the triangle marker's position to a frame and asks the model to process that frame. Only
 * move states 1 and 3 act, and only once frameFilesLive has a list. The request is also gated by
 * the activity's isClickAllowed.
 */
package app.editor.listener;

import com.telnevia.feiyucam.view.videoeditmodule.EditVideoActivity;
import com.telnevia.feiyucam.view.videoeditmodule.moduel.EditVideoModel;
import com.telnevia.feiyucam.widgit.edit.TriangleMoveView;

public class VideoTriangleMoveListener implements TriangleMoveView.MoveListener {
    public final EditVideoActivity activity;

    public VideoTriangleMoveListener(EditVideoActivity editVideoActivity) {
        activity = editVideoActivity;
    }

    @Override
    public void onMove(int state, float movePer) {
        if(state == 3 ||
                state == 1){
            if(((EditVideoModel) activity.viewModel).frameFilesLive.getValue() != null){

                // map the move percentage onto a frame index
                int position = (int)(movePer *
                        (activity.viewModel.frameFilesLive.getValue().size()-1) );
                // The clamp keeps movePer values above 1 or below 0 at the last or first frame.
                if(position>= activity.viewModel.frameFilesLive.getValue().size() ){
                    position = activity.viewModel.frameFilesLive.getValue().size()-1;
                }else if(position<0){
                    position = 0;
                }

                // When the activity refuses the click, frameCount keeps its old value and no frame
                // is processed.
                if (activity.isClickAllowed()) {
                    activity.viewModel.frameCount = position;
                    activity.viewModel.processFrame(activity.viewModel.frameCount,
                            activity.viewModel.selectedIndex );
                }
            }
        }
    }
}
