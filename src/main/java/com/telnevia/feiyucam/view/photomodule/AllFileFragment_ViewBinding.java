/*
 * Binds the fragment's recycler and refresh layout from its inflated view, failing when either id
 * is missing or of the wrong type, and clears them again on unbind.
 */
package com.telnevia.feiyucam.view.photomodule;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnevia.feiyucam.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;


public class AllFileFragment_ViewBinding implements Unbinder {
    public AllFileFragment target;

    @UiThread
    public AllFileFragment_ViewBinding(AllFileFragment target, View source) {
        this.target = target;

        target.recycler = Utils.findRequiredViewAsType(source, R.id.photo_recycler, "field 'recycler'", RecyclerView.class);
        target.refreshPhotoRoot = Utils.findRequiredViewAsType(source, R.id.refresh_photo_root, "field 'refreshPhotoRoot'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AllFileFragment target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the view fields stops the fragment from holding views after unbinding.
        target.recycler = null;
        target.refreshPhotoRoot = null;
    }
}
