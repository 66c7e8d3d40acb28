/*
 * Keeps the third video-editing screen's views in public final fields, assigned once by the
 * protected constructor from views a subclass supplies. Three fields share the RxPlayerView type,
 * and others repeat ImageView and ConstraintLayout, so what each holds follows only from argument
 * order.
 */
package com.telnevia.feiyucam.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.telnevia.feiyucam.widgit.edit.AudioImageView;
import com.telnevia.feiyucam.widgit.edit.MyScrollView;
import com.telnevia.feiyucam.widgit.edit.TimerView;
import com.telnevia.feiyucam.widgit.edit.VideoCropFrameView;
import com.telnevia.feiyucam.widgit.rxffplayer.RxPlayerView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/activity_edit_video_file3.xml (generated-code stand-in: one final field per view the code uses).
 */
public abstract class ActivityEditVideoFile3Binding extends ViewDataBinding {
    /**
     * player, videoPlayer and videoView are all RxPlayerView, and they may be one view passed
     * three times.
     */
    public final RxPlayerView player;
    public final RxPlayerView videoPlayer;
    public final RxPlayerView videoView;
    public final ConstraintLayout playerRoot;
    public final ImageView startStopButton;
    public final ImageView ivPlay;
    public final ImageView closeButton;
    public final ImageView saveButton;
    public final RecyclerView filterList;
    /**
     * scrollView, timeView, cropFrame and audioIcon take the project's own view classes, so the
     * layout must declare those classes at the matching ids.
     */
    public final MyScrollView scrollView;
    public final TimerView timeView;
    public final VideoCropFrameView cropFrame;
    public final AudioImageView audioIcon;
    public final TextView playerTime;
    public final ConstraintLayout rootLayout;
    /**
     * Typed as plain View, so a view of any class can fill it.
     */
    public final View anchorView;

    /**
     * Stores sixteen views by position. A null argument stays null, and localFieldCount passes
     * straight to ViewDataBinding.
     */
    protected ActivityEditVideoFile3Binding(Object component, View root, int localFieldCount, RxPlayerView player, RxPlayerView videoPlayer, RxPlayerView videoView, ConstraintLayout playerRoot, ImageView startStopButton, ImageView ivPlay, ImageView closeButton, ImageView saveButton, RecyclerView filterList, MyScrollView scrollView, TimerView timeView, VideoCropFrameView cropFrame, AudioImageView audioIcon, TextView playerTime, ConstraintLayout rootLayout, View anchorView) {
        super(component, root, localFieldCount);
        this.player = player;
        this.videoPlayer = videoPlayer;
        this.videoView = videoView;
        this.playerRoot = playerRoot;
        this.startStopButton = startStopButton;
        this.ivPlay = ivPlay;
        this.closeButton = closeButton;
        this.saveButton = saveButton;
        this.filterList = filterList;
        this.scrollView = scrollView;
        this.timeView = timeView;
        this.cropFrame = cropFrame;
        this.audioIcon = audioIcon;
        this.playerTime = playerTime;
        this.rootLayout = rootLayout;
        this.anchorView = anchorView;
    }
}
