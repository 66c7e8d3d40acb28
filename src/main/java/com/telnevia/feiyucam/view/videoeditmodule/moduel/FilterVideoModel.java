/*
 * Holds the chosen filter's name and index as two LiveData values that observers can watch, with
 * no logic of its own.
 */
package com.telnevia.feiyucam.view.videoeditmodule.moduel;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class FilterVideoModel extends ViewModel {

    public final MutableLiveData<String> filterNameLive;
    public final MutableLiveData<Integer> filterIndexLive;

    {
        filterNameLive = new MediatorLiveData<>();
        filterIndexLive = new MediatorLiveData<>();
    }
}
