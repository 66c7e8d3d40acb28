/*
 * Binds the date text view of a title row in the local-file grid to TitleViewHolder by resource
 * id. unbind() releases it, and a second unbind() call throws because the target reference was
 * already cleared.
 */
package com.telnevia.feiyucam.view.mainmodule;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnevia.feiyucam.R;


public class MeFragParser$LocalFileAdapter$TitleViewHolder_ViewBinding implements Unbinder {
    public MeFragParser.LocalFileAdapter.TitleViewHolder target;

    @UiThread
    public MeFragParser$LocalFileAdapter$TitleViewHolder_ViewBinding(MeFragParser.LocalFileAdapter.TitleViewHolder target, View source) {
        this.target = target;

        // Throws if the title layout has no TextView with this id, naming the field in the
        // message.
        target.tvLocalFileDate = Utils.findRequiredViewAsType(source, R.id.tv_local_file_date, "field 'tvLocalFileDate'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MeFragParser.LocalFileAdapter.TitleViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLocalFileDate = null;
    }
}
