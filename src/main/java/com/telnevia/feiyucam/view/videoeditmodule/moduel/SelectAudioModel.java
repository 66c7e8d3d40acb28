/*
 * Holds audio files: the raw list, a LiveData for publishing it, a TransferRecord reference and an
 * integer state LiveData, with no logic of its own.
 */
package com.telnevia.feiyucam.view.videoeditmodule.moduel;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.telnevia.feiyucam.model.LocalFileInfo;

import app.editor.listener2.TransferRecord;

import java.util.ArrayList;
import java.util.List;

public class SelectAudioModel extends ViewModel {

    public final List<LocalFileInfo> audioFiles = new ArrayList<>();
    public final MediatorLiveData<List<LocalFileInfo>> audioLive = new MediatorLiveData<>();
    public TransferRecord audioPicker;
    public final MutableLiveData<Integer> stateLive = new MediatorLiveData<>();
}
