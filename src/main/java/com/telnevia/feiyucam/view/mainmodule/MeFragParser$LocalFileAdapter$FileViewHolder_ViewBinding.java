/*
 * Binds the four views of a file row in the local-file grid to the matching fields of
 * FileViewHolder by resource id. unbind() later nulls those fields and drops the holder, and it
 * can run once per binding. The constructor stores the holder first, so that unbind() has a target
 * to clear.
 */
package com.telnevia.feiyucam.view.mainmodule;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnevia.feiyucam.R;


public class MeFragParser$LocalFileAdapter$FileViewHolder_ViewBinding implements Unbinder {
    public MeFragParser.LocalFileAdapter.FileViewHolder target;

    @UiThread
    public MeFragParser$LocalFileAdapter$FileViewHolder_ViewBinding(MeFragParser.LocalFileAdapter.FileViewHolder target, View source) {
        this.target = target;

        // Utils.findRequiredViewAsType throws if the id is missing from the row layout or the view
        // has the wrong type, so a layout change fails at bind time instead of later in
        // onBindViewHolder.
        target.ivCreationPhotoContent = Utils.findRequiredViewAsType(source, R.id.iv_creation_photo_content, "field 'ivCreationPhotoContent'", ImageView.class);
        TextView createDate = Utils.findRequiredViewAsType(source, R.id.create_date, "field 'createDate'", TextView.class);
        target.imgSelect = Utils.findRequiredViewAsType(source, R.id.img_select, "field 'imgSelect'", ImageView.class);
        target.videoDurate = Utils.findRequiredViewAsType(source, R.id.video_durate, "field 'videoDurate'", TextView.class);
        target.imgPano = Utils.findRequiredViewAsType(source, R.id.img_pano, "field 'imgPano'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MeFragParser.LocalFileAdapter.FileViewHolder target = this.target;
        // The target is cleared before the fields, so a second unbind() call finds null here and
        // throws rather than clearing an already released holder again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivCreationPhotoContent = null;
        target.imgSelect = null;
        target.videoDurate = null;
        target.imgPano = null;
    }
}
