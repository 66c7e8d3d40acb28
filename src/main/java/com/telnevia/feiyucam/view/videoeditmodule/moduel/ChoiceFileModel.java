/*
 * Holds a list of local media files and a filter key, and defines a LiveData mapping that turns
 * each key into a filtered copy of that list. The key ending in _ALL copies every file, the _VIDEO
 * key keeps entries whose type is 1, the _IMAGE key keeps entries whose type is 0, and any other
 * key is compared with each file's parent folder name.
 */
package com.telnevia.feiyucam.view.videoeditmodule.moduel;

import android.text.TextUtils;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.telnevia.feiyucam.model.LocalFileInfo;

import app.crash.MediaFileHelper;

import java.util.ArrayList;
import java.util.List;

public class ChoiceFileModel extends ViewModel {
    public final MutableLiveData<String> filterKey;
    public final List<LocalFileInfo> files;
    {
        new ArrayList<>();
        // Assigned in the instance initializer, so files exists before the mapping lambda below is
        // created; the lambda reads it only when the key changes.
        files = new ArrayList<>();

        filterKey = new MediatorLiveData<>();
        List<LocalFileInfo> entries = new ArrayList<>();
        new MediatorLiveData<>();

        // The filtered result is built but not kept
        Transformations.switchMap(filterKey, keyName -> {
            MutableLiveData<List<LocalFileInfo>> mutableLiveData = new MutableLiveData<>();
            // An empty or null key leaves the returned LiveData without a value, so nothing is
            // delivered for it.
            if (!TextUtils.isEmpty(keyName)) {
                List<LocalFileInfo> entries1 = new ArrayList<>();
                if(keyName.equals("FEI_YU_CAM_CHOICE_FILE_MODEL_1479805098158_ALL")){
                    entries1.addAll(files);
                } else if (keyName.equals("FEI_YU_CAM_CHOICE_FILE_MODEL_1479805098158_VIDEO")) {
                    for(LocalFileInfo info : files){
                        if(info.type == 1){
                            entries1.add(info);
                        }
                    }
                } else if (keyName.equals("FEI_YU_CAM_CHOICE_FILE_MODEL_1479805098158_IMAGE")) {
                    for(LocalFileInfo info : files){
                        if(info.type == 0){
                            entries1.add(info);
                        }
                    }
                } else {
                    for(LocalFileInfo info : files){
                        // The key is non-empty at this point, and a file whose parent folder name
                        // is null never matches it.
                        if(TextUtils.equals(keyName,MediaFileHelper.getParentFolderName(info.path))){
                            entries1.add(info);
                        }
                    }
                }

                mutableLiveData.setValue(entries1);
            }
            return mutableLiveData;
        });
    }
}
