/*
 * Keeps the filter player screen's player area, three buttons, seek bar and root layout as public
 * final fields, set once by the protected constructor.
 */
package com.telnevia.feiyucam.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/activity_filter_player.xml (generated-code stand-in: one final field per view the code uses).
 */
public abstract class ActivityFilterPlayerBinding extends ViewDataBinding {
    /**
     * Typed as plain View, so a view of any class can fill it.
     */
    public final View playerView;
    public final Button butStart;
    public final Button butStop;
    public final Button butFilter;
    public final SeekBar seekBar;
    public final ConstraintLayout playerRoot;

    /**
     * The three Buttons are stored by position, so passing butStart, butStop and butFilter in
     * another order compiles but swaps the buttons.
     */
    protected ActivityFilterPlayerBinding(Object component, View root, int localFieldCount, View playerView, Button butStart, Button butStop, Button butFilter, SeekBar seekBar, ConstraintLayout playerRoot) {
        super(component, root, localFieldCount);
        this.playerView = playerView;
        this.butStart = butStart;
        this.butStop = butStop;
        this.butFilter = butFilter;
        this.seekBar = seekBar;
        this.playerRoot = playerRoot;
    }
}
