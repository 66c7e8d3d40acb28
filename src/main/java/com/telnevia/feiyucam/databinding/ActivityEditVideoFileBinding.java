/*
 * Keeps the video-file editing screen's views in public final fields, set once by the protected
 * constructor from views a subclass supplies. Many fields share a type, such as the two
 * TriangleMoveViews, two EditImageViews and three RecyclerViews, so only argument order decides
 * which view lands where.
 */
package com.telnevia.feiyucam.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.telnevia.feiyucam.widgit.edit.TriangleMoveView;
import com.telnevia.feiyucam.widgit.edit.VideoCropView;
import com.telnevia.feiyucam.widgit.imagepreview.EditImageView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/activity_edit_video_file.xml (generated-code stand-in: one final field per view the code uses).
 */
public abstract class ActivityEditVideoFileBinding extends ViewDataBinding {
    /**
     * triangleMoveView and moveView may be one view if the subclass passes it twice.
     */
    public final TriangleMoveView triangleMoveView;
    public final TriangleMoveView moveView;
    public final VideoCropView cropView;
    /**
     * editImageView and leftHandle are both EditImageView, unlike rightHandle, which is a plain
     * ImageView. A view passed for leftHandle must therefore be an EditImageView.
     */
    public final EditImageView editImageView;
    public final EditImageView leftHandle;
    public final ImageView rightHandle;
    public final ImageView musicIconView;
    public final TextView musicTextView;
    public final ImageView saveButton;
    public final ImageView closeButton;
    public final ImageView deleteButton;
    /**
     * Three RecyclerView fields take adjacent arguments, and the subclass may pass the same list
     * for more than one of them.
     */
    public final RecyclerView filterRecyclerView;
    public final RecyclerView recyclerView;
    public final RecyclerView progressRecyclerView;
    public final TextView startTimeText;
    public final TextView endTimeText;
    public final ConstraintLayout rootLayout;

    /**
     * Stores seventeen views by position. Reordering same-typed parameters still compiles but
     * swaps the views, so the subclass call must change in step.
     */
    protected ActivityEditVideoFileBinding(Object component, View root, int localFieldCount, TriangleMoveView triangleMoveView, TriangleMoveView moveView, VideoCropView cropView, EditImageView editImageView, EditImageView leftHandle, ImageView rightHandle, ImageView musicIconView, TextView musicTextView, ImageView saveButton, ImageView closeButton, ImageView deleteButton, RecyclerView filterRecyclerView, RecyclerView recyclerView, RecyclerView progressRecyclerView, TextView startTimeText, TextView endTimeText, ConstraintLayout rootLayout) {
        super(component, root, localFieldCount);
        this.triangleMoveView = triangleMoveView;
        this.moveView = moveView;
        this.cropView = cropView;
        this.editImageView = editImageView;
        this.leftHandle = leftHandle;
        this.rightHandle = rightHandle;
        this.musicIconView = musicIconView;
        this.musicTextView = musicTextView;
        this.saveButton = saveButton;
        this.closeButton = closeButton;
        this.deleteButton = deleteButton;
        this.filterRecyclerView = filterRecyclerView;
        this.recyclerView = recyclerView;
        this.progressRecyclerView = progressRecyclerView;
        this.startTimeText = startTimeText;
        this.endTimeText = endTimeText;
        this.rootLayout = rootLayout;
    }
}
