/*
 * Keeps the video-editing screen's views in public final fields, each assigned once by the
 * protected constructor from views a subclass looks up. Fields share types in several groups, so
 * argument order alone decides which view a field holds, not its name or type. The class has no
 * other state or methods.
 */
package com.telnevia.feiyucam.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.telnevia.feiyucam.widgit.edit.TriangleMoveView;
import com.telnevia.feiyucam.widgit.edit.VideoCropView;
import com.telnevia.feiyucam.widgit.filterplayer.MdPlayerViewImpl;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/activity_edit_video.xml (generated-code stand-in: one final field per view the code uses).
 */
public abstract class ActivityEditVideoBinding extends ViewDataBinding {
    public final ImageView ivShowMusicIcon;
    public final TextView tvShowMusicIcon;
    public final ImageView ivCloseEditVideo;
    public final ImageView ivCloseEditVideoDelete;
    public final ImageView ivCloseEditImageSave;
    /**
     * ivShowStartAndStop and playIcon are both ImageViews filled from adjacent arguments, so the
     * subclass decides whether they are the same view.
     */
    public final ImageView ivShowStartAndStop;
    public final ImageView playIcon;
    public final RecyclerView rvFilterList;
    public final RecyclerView timelineList;
    public final RecyclerView rvVideoProgress;
    public final VideoCropView cropTimeLine;
    public final TriangleMoveView tmvTriangle;
    /**
     * There are two TriangleMoveView fields, and one may hold the same view as the other if the
     * subclass passes it twice.
     */
    public final TriangleMoveView triangleMoveView;
    public final ConstraintLayout clEditVideo;
    public final ConstraintLayout popupAnchor;
    /**
     * Typed as MdPlayerViewImpl, so the view passed for it must be that class or a subclass.
     */
    public final MdPlayerViewImpl playerView;
    public final ConstraintLayout playerContainer;
    public final TextView startTimeText;
    public final TextView endTimeText;
    public final TextView currentTimeText;

    /**
     * Takes twenty views by position. Swapping two parameters of the same type still compiles but
     * silently swaps the views, so the subclass call has to change in step.
     */
    protected ActivityEditVideoBinding(Object component, View root, int localFieldCount, ImageView ivShowMusicIcon, TextView tvShowMusicIcon, ImageView ivCloseEditVideo, ImageView ivCloseEditVideoDelete, ImageView ivCloseEditImageSave, ImageView ivShowStartAndStop, ImageView playIcon, RecyclerView rvFilterList, RecyclerView timelineList, RecyclerView rvVideoProgress, VideoCropView cropTimeLine, TriangleMoveView tmvTriangle, TriangleMoveView triangleMoveView, ConstraintLayout clEditVideo, ConstraintLayout popupAnchor, MdPlayerViewImpl playerView, ConstraintLayout playerContainer, TextView startTimeText, TextView endTimeText, TextView currentTimeText) {
        super(component, root, localFieldCount);
        this.ivShowMusicIcon = ivShowMusicIcon;
        this.tvShowMusicIcon = tvShowMusicIcon;
        this.ivCloseEditVideo = ivCloseEditVideo;
        this.ivCloseEditVideoDelete = ivCloseEditVideoDelete;
        this.ivCloseEditImageSave = ivCloseEditImageSave;
        this.ivShowStartAndStop = ivShowStartAndStop;
        this.playIcon = playIcon;
        this.rvFilterList = rvFilterList;
        this.timelineList = timelineList;
        this.rvVideoProgress = rvVideoProgress;
        this.cropTimeLine = cropTimeLine;
        this.tmvTriangle = tmvTriangle;
        this.triangleMoveView = triangleMoveView;
        this.clEditVideo = clEditVideo;
        this.popupAnchor = popupAnchor;
        this.playerView = playerView;
        this.playerContainer = playerContainer;
        this.startTimeText = startTimeText;
        this.endTimeText = endTimeText;
        this.currentTimeText = currentTimeText;
    }
}
