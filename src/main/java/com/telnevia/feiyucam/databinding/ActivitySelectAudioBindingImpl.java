/*
 * Finds the audio-picking views under the root by id and passes them to
 * ActivitySelectAudioBinding, observing no variables. A missing id leaves its field null.
 */
package com.telnevia.feiyucam.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.telnevia.feiyucam.R;

public class ActivitySelectAudioBindingImpl extends ActivitySelectAudioBinding {
    public ActivitySelectAudioBindingImpl(DataBindingComponent component, View root) {
        super(component, root, 0, root.findViewById(R.id.rv_select_audio), root.findViewById(R.id.but_select_audio_cancel), root.findViewById(R.id.iv_close_select_audio));
    }
}
