/*
 * Keeps one audio list row's selection icon, title and size text as public final fields, set once
 * by the protected constructor.
 */
package com.telnevia.feiyucam.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/item_audio_view.xml (generated-code stand-in: one final field per view the code uses).
 */
public abstract class ItemAudioViewBinding extends ViewDataBinding {
    public final ImageView selectIcon;
    public final TextView titleText;
    public final TextView sizeText;

    /**
     * Arguments are stored in order, so the two TextViews swap silently if passed the wrong way
     * round.
     */
    protected ItemAudioViewBinding(Object component, View root, int localFieldCount, ImageView selectIcon, TextView titleText, TextView sizeText) {
        super(component, root, localFieldCount);
        this.selectIcon = selectIcon;
        this.titleText = titleText;
        this.sizeText = sizeText;
    }
}
