/*
 * Holds direct references to the views of the file-choice layout, so screens reach them without
 * looking them up; the constructor receives each view and stores it in a final field. The class is
 * abstract and extends ViewDataBinding, so an instance comes from a concrete subclass that
 * supplies the views, and the fields never change after construction.
 */
package com.telnevia.feiyucam.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/activity_choice_file.xml (generated-code stand-in: one final field per view the code uses).
 */
public abstract class ActivityChoiceFileBinding extends ViewDataBinding {
    /**
     * Each field is its own constructor argument; nothing here ties fileRecycler to fileList or
     * folderRecycler to folderList.
     */
    public final RecyclerView fileRecycler;
    public final RecyclerView fileList;
    public final RecyclerView folderRecycler;
    public final RecyclerView folderList;
    public final TextView folderPathText;
    public final ImageView pathIcon;
    public final TextView titleText;
    public final ImageView closeButton;
    public final View pathPanel;
    public final View hintView;
    public final View anchorView;

    protected ActivityChoiceFileBinding(Object component, View root, int localFieldCount, RecyclerView fileRecycler, RecyclerView fileList, RecyclerView folderRecycler, RecyclerView folderList, TextView folderPathText, ImageView pathIcon, TextView titleText, ImageView closeButton, View pathPanel, View hintView, View anchorView) {
        // The component, root and local field count go unchanged to ViewDataBinding before any
        // view field is set.
        super(component, root, localFieldCount);
        this.fileRecycler = fileRecycler;
        this.fileList = fileList;
        this.folderRecycler = folderRecycler;
        this.folderList = folderList;
        this.folderPathText = folderPathText;
        this.pathIcon = pathIcon;
        this.titleText = titleText;
        this.closeButton = closeButton;
        this.pathPanel = pathPanel;
        this.hintView = hintView;
        this.anchorView = anchorView;
    }
}
