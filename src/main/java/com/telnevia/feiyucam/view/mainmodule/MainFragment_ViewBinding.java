/*
 * Binds MainFragment's layout views and routes their clicks to MainFragment.onClick, following
 * ButterKnife's view-binding pattern. The constructor checks that the banner, collapsing toolbar,
 * app bar, scroll view, refresh layout and update text exist with the expected types. It assigns
 * only banner, tvSkill and tvRecommend to the fragment. Six views get debouncing click listeners,
 * and each is kept in a field so unbind can detach it. unbind is meant to run once, and a second
 * call throws.
 */
package com.telnevia.feiyucam.view.mainmodule;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.telnevia.feiyucam.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;


public class MainFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. unbind sets it to null, which also marks the binding as cleared.
     */
    public MainFragment target;
    public View updateLayoutView;
    public View txtBtnInstrumentView;
    public View tvSkillView;
    public View tvRecommendView;
    public View updialogLayoutView;
    public View imgClosView;

    @UiThread
    public MainFragment_ViewBinding(MainFragment target2, View source) {
        this.target = target2;
        // The only field assigned without a click listener. MainFragment reads it through its
        // banner field.
        target2.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        // These lookups only check presence and type, and their results are discarded. A layout
        // missing any of these views fails at bind time.
        Utils.findRequiredViewAsType(source, R.id.toolbarLayout, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
        Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
        Utils.findRequiredViewAsType(source, R.id.nestedscrollview, "field 'nestedscrollview'", NestedScrollView.class);
        Utils.findRequiredViewAsType(source, R.id.srl_main_parent, "field 'srlMainParent'", SmartRefreshLayout.class);
        // The update layouts are checked as RelativeLayout and clickable, but not stored on the
        // fragment. MainFragment.onClick has no branch for their ids.
        View view = Utils.findRequiredView(source, R.id.update_layout, "field 'updateLayout' and method 'onClick'");
        Utils.castView(view, R.id.update_layout, "field 'updateLayout'", RelativeLayout.class);
        this.updateLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target2.onClick(v);
            }
        });
        Utils.findRequiredViewAsType(source, R.id.file_update, "field 'fileUpdate'", TextView.class);
        View view2 = Utils.findRequiredView(source, R.id.txt_btn_instrument, "field 'txtBtnInstrument' and method 'onClick'");
        Utils.castView(view2, R.id.txt_btn_instrument, "field 'txtBtnInstrument'", TextView.class);
        this.txtBtnInstrumentView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target2.onClick(v);
            }
        });
        // The two tab labels are both stored and clickable, because setTabIndex restyles them
        // through these fields.
        View view3 = Utils.findRequiredView(source, R.id.tv_skill, "field 'tvSkill' and method 'onClick'");
        target2.tvSkill = Utils.castView(view3, R.id.tv_skill, "field 'tvSkill'", TextView.class);
        this.tvSkillView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target2.onClick(v);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.tv_recommend, "field 'tvRecommend' and method 'onClick'");
        target2.tvRecommend = Utils.castView(view4, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
        this.tvRecommendView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target2.onClick(v);
            }
        });
        View view5 = Utils.findRequiredView(source, R.id.updialog_layout, "field 'updialogLayout' and method 'onClick'");
        Utils.castView(view5, R.id.updialog_layout, "field 'updialogLayout'", RelativeLayout.class);
        this.updialogLayoutView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target2.onClick(v);
            }
        });
        // img_clos is bound only for its click, so it is found without any type check.
        View view6 = Utils.findRequiredView(source, R.id.img_clos, "method 'onClick'");
        this.imgClosView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target2.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local before the field is cleared, so the fragment's fields
        // can still be nulled.
        MainFragment target2 = this.target;
        if (target2 != null) {
            this.target = null;
            // Only the two tab labels are nulled on the fragment. After that, each of the six
            // click listeners is detached and its reference dropped.
            target2.tvSkill = null;
            target2.tvRecommend = null;
            this.updateLayoutView.setOnClickListener(null);
            this.updateLayoutView = null;
            this.txtBtnInstrumentView.setOnClickListener(null);
            this.txtBtnInstrumentView = null;
            this.tvSkillView.setOnClickListener(null);
            this.tvSkillView = null;
            this.tvRecommendView.setOnClickListener(null);
            this.tvRecommendView = null;
            this.updialogLayoutView.setOnClickListener(null);
            this.updialogLayoutView = null;
            this.imgClosView.setOnClickListener(null);
            this.imgClosView = null;
            return;
        }
        // Reached only when unbind is called again after a successful first call.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
