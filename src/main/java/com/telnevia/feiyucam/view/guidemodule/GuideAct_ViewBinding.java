/*
 * Binds GuideAct's pager field to the R.id.pager view and clears it on unbind;
 * findRequiredViewAsType fails if that view is absent or of another type.
 */
package com.telnevia.feiyucam.view.guidemodule;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnevia.feiyucam.R;


public class GuideAct_ViewBinding implements Unbinder
{
    public GuideAct target;
    
    @UiThread
    public GuideAct_ViewBinding(final GuideAct target, final View view) {
        this.target = target;
        target.pager = Utils.findRequiredViewAsType(view, R.id.pager, "field 'pager'", ViewPager.class);
    }
    
    @CallSuper
    @Override
    public void unbind() {
        final GuideAct target = this.target;
        // A second unbind throws because the first one cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.pager = null;
    }
}
