/*
 * A horizontal scroll view for the video-edit timeline. It scales fling speed by scrollSpeed. When
 * the horizontal offset changes, at most once per 10 ms, it maps the scroll position to a fraction
 * of the selected file's duration. If the player is paused, it then seeks the player to that time
 * and writes it to durationLive. Nothing happens until setNewScrollChangeListener supplies a
 * listener, which must be a VideoScrollListener3 whose activity uses ActivityEditVideoFile3Binding
 * and EditVideoModel3, or the casts throw.
 */
package com.telnevia.feiyucam.widgit.edit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import com.telnevia.feiyucam.databinding.ActivityEditVideoFile3Binding;
import com.telnevia.feiyucam.view.base.BaseMvvmActivity;
import com.telnevia.feiyucam.view.videoeditmodule.EditVideoActivity3;
import com.telnevia.feiyucam.view.videoeditmodule.moduel.EditVideoModel3;

import app.editor.listener.VideoScrollListener3;

public class MyScrollView extends HorizontalScrollView {
    public float scrollSpeed = 0.8f;
    public long lastScrollTime = 0;
    public interface ScrollListener{

    }
    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void fling(int velocityX) {
        // For example, a fling velocity of 2000 px/s with the default 0.8 becomes 1600.
        super.fling((int) (velocityX * scrollSpeed));
    }

    public void setScrollSpeech(float scrollSpeed) {
        this.scrollSpeed = scrollSpeed;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        long time = System.currentTimeMillis();
        if(null != scrollListener){
            // Ignores changes that only move vertically, and any change within 10 ms of the last
            // handled one. lastScrollTime advances only on handled changes.
            if(l != oldl && time - lastScrollTime > 10){
                lastScrollTime = time;
                VideoScrollListener3 listener = (VideoScrollListener3) scrollListener;
                // while the video is not playing, seek it to the position under the scroll offset
                if (!((ActivityEditVideoFile3Binding) listener.activity.binding).videoPlayer.isPlaying()) {
                    Object value = ((EditVideoModel3) listener.activity.viewModel).startValueLive.getValue();
                    float percent = 0.0f;
                    // The start value as a fraction of durationL, or 0 when no start value is set.
                    // A start of 2000 with a duration of 10000 gives 0.2.
                    float startRatio = value != null
                            ? ((EditVideoModel3) listener.activity.viewModel).startValueLive.getValue().floatValue()
                            / ((EditVideoModel3) listener.activity.viewModel).selectedFile.durationL : 0.0f;
                    // Adds the scroll offset, taken as a fraction of the model's state value, to
                    // the start fraction. A scrollX of 300, a state of 1000 and a start of 0.2
                    // give 0.5.
                    float scrollRatio = getScrollX() * 1.0f / ((EditVideoModel3) listener.activity.viewModel).state + startRatio;
                    getScrollX();
                    // Clamps the fraction to [0, 1]. For example, 1.3 becomes 1 and -0.1 becomes
                    // 0.
                    if (scrollRatio > 1.0f) {
                        percent = 1.0f;
                    } else if (!(scrollRatio < 0.0f)) {
                        percent = scrollRatio;
                    }
                    BaseMvvmActivity activity = listener.activity;
                    ((ActivityEditVideoFile3Binding) activity.binding).videoPlayer.seekTo((int) (((EditVideoModel3) activity.viewModel).selectedFile.durationL * percent));
                    EditVideoModel3 model = (EditVideoModel3) listener.activity.viewModel;
                    // durationLive receives the same position as a long, keeping the model in step
                    // with the seek.
                    model.durationLive.setValue((long) (model.selectedFile.durationL * percent));
                }
            }
        }
    }


    public  ScrollListener scrollListener = null;

    public  void setNewScrollChangeListener(ScrollListener scrollChangeListener){
        this.scrollListener = scrollChangeListener;
    }
}
