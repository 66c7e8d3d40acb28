/*
 * Keeps the full file list, a selection of folders, and a filter key whose changes produce a
 * filtered list through switchMap. A nested ModelHolder receives loader callbacks and forwards
 * them, through a weak reference, as integer codes on filterType, where progress is encoded as
 * 90000 plus the percent.
 */
package com.telnevia.feiyucam.view.videoeditmodule.moduel;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.telnevia.feiyucam.model.LocalFileInfo;

import app.crash.MediaFileHelper;
import app.editor.listener2.FolderBean;
import app.media.loader.ResultListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ChoiceFileModel2 extends ViewModel {

    public final List<FolderBean> selectedItems = new ArrayList<>();
    public ModelHolder holder;
    public final List<LocalFileInfo> allFiles = new ArrayList<>();
    public final MutableLiveData<String> filterKey = new MediatorLiveData<>();
    /**
     * Recomputed only when filterKey changes, so editing allFiles does not refresh this list until
     * the key is set again. An empty key yields a LiveData with no value; _ALL, _VIDEO (type 1),
     * _IMAGE (type 0) and folder-name keys each build a new list.
     */
    public final LiveData<List<LocalFileInfo>> filteredFiles = Transformations.switchMap(filterKey, keyName -> {
        MutableLiveData<List<LocalFileInfo>> mutableLiveData = new MutableLiveData<>();
        if (TextUtils.isEmpty(keyName)) {
            return mutableLiveData;
        }

        List<LocalFileInfo> entries1 = new ArrayList<>();
        if (keyName.equals("FEI_YU_CAM_CHOICE_FILE_MODEL_1479805098158_ALL")) {
            entries1.addAll(allFiles);
        } else if (keyName.equals("FEI_YU_CAM_CHOICE_FILE_MODEL_1479805098158_VIDEO")) {
            for (LocalFileInfo info : allFiles) {
                if (info.type == 1)
                    entries1.add(info);
            }
        } else if (keyName.equals("FEI_YU_CAM_CHOICE_FILE_MODEL_1479805098158_IMAGE")) {
            for (LocalFileInfo info : allFiles) {
                if (info.type == 0)
                    entries1.add(info);
            }
        } else {
            for (LocalFileInfo info : allFiles) {
                if (TextUtils.equals(keyName, MediaFileHelper.getParentFolderName(info.path)))
                    entries1.add(info);
            }
        }

        mutableLiveData.setValue(entries1);

        return mutableLiveData;
    });
    public final List<LocalFileInfo> pendingFiles = new ArrayList<>();
    public final MutableLiveData<Integer> filterType = new MediatorLiveData<>();
    public int mode;

    {
        mode = 0;
    }

    public static class ModelHolder implements ResultListener.Callback {

        /**
         * Weak, so a loader that outlives the screen does not keep this model alive; once the
         * model is collected, callbacks are dropped.
         */
        public WeakReference<ChoiceFileModel2> modelRef;

        public ModelHolder(ChoiceFileModel2 model) {
            modelRef = new WeakReference<>(model);
        }

        private void post(int state) {
            ChoiceFileModel2 model = modelRef.get();
            if (model != null) {
                // postValue lets the loader call back from any thread; if several values are
                // posted before the main thread runs, observers see only the last.
                model.filterType.postValue(state);
            }
        }

        @Override
        public void onProgress(int percent) {
            // For example, 45 percent posts 90045.
            post(90000 + percent);
        }

        @Override
        public void onSuccess() {
            post(12);
        }

        @Override
        public void onFailure(String message) {
            post(10);
        }

        @Override
        public void onCancel() {
            post(8);
        }
    }
}
