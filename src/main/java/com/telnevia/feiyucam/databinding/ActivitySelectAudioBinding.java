/*
 * Keeps the audio-picking screen's list, cancel button and close icon as public final fields, set
 * once by the protected constructor.
 */
package com.telnevia.feiyucam.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/activity_select_audio.xml (generated-code stand-in: one final field per view the code uses).
 */
public abstract class ActivitySelectAudioBinding extends ViewDataBinding {
    public final RecyclerView audioList;
    public final Button cancelButton;
    public final ImageView closeIcon;

    /**
     * Arguments are stored in order. A null view stays null, and localFieldCount goes unchanged to
     * ViewDataBinding.
     */
    protected ActivitySelectAudioBinding(Object component, View root, int localFieldCount, RecyclerView audioList, Button cancelButton, ImageView closeIcon) {
        super(component, root, localFieldCount);
        this.audioList = audioList;
        this.cancelButton = cancelButton;
        this.closeIcon = closeIcon;
    }
}
