/*
 * Follows the player position on the trim screen. It scrolls the frame strip while playing, shows
 * the elapsed seconds, and sends playback back to the selected start if the position leaves the
 * range between the model's startValue and endValue.
 */
package app.editor.listener;

import androidx.lifecycle.Observer;

import app.crash.FormatUtils;
import com.telnevia.feiyucam.view.videoeditmodule.EditVideoActivity3;
import com.telnevia.feiyucam.view.videoeditmodule.moduel.EditVideoModel3;

public class VideoPlayheadObserver3 implements Observer {

    public final EditVideoActivity3 activity;
    public VideoPlayheadObserver3(EditVideoActivity3 editVideoActivity3) {
        activity = editVideoActivity3;
    }

    @Override
    public void onChanged(Object o) {
        Long v = (Long)o;
        // The position in ms becomes a fraction of the file length: 5000 of 10000 gives 0.5.
        float oneP = v * 1.0f / ((EditVideoModel3) activity.viewModel).selectedFile.durationL;
        // The offset from startValue is scaled by state; with startValue 0.2 and state 1000, 0.5
        // gives 300.
        int newScrollX = (int)( (oneP - activity.viewModel
                .startValue)*activity.viewModel.state);
        // Scrolling happens only while playing and only for offsets from 0 to state.
        if(newScrollX  >=0
                && newScrollX<= activity.viewModel.state){
            if(activity.binding.player.isPlaying()){
                activity.binding.scrollView.scrollTo(newScrollX, 0);
            }
        }
        long l = (int)( v / 1000.0F );
        String time = FormatUtils.formatDuration( (int) l);
        activity.binding.playerTime.setText(time);

        // outside the selected range: jump back to its start
        if(oneP > activity.viewModel.endValue
                || oneP< activity.viewModel.startValue) {
            // The seek goes to the start fraction times the duration, and playback is paused there
            // if it was running.
            activity.binding.player.seekTo( (int)(activity.viewModel.selectedFile.durationL
                    * activity.viewModel.startValue ));
            if(activity.binding.player.isPlaying()){
                activity.binding.player.pause();
            }
        }
    }
}
