/*
 * Finds an audio row's three views under the row root by id and passes them to
 * ItemAudioViewBinding with no observed variables.
 */
package com.telnevia.feiyucam.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.telnevia.feiyucam.R;

public class ItemAudioViewBindingImpl extends ItemAudioViewBinding {
    public ItemAudioViewBindingImpl(DataBindingComponent component, View root) {
        super(component, root, 0, root.findViewById(R.id.iv_audio_select), root.findViewById(R.id.tv_audio_title), root.findViewById(R.id.tv_audio_size));
    }
}
