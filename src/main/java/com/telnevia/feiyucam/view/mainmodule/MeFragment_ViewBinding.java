/*
 * Connects MeFragment to its inflated layout: looks up each required view, stores six of them in
 * the fragment's fields and routes six clickable views to onViewClicked. Binding happens once in
 * the constructor; unbind must then be called exactly once to drop every reference.
 */
package com.telnevia.feiyucam.view.mainmodule;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnevia.feiyucam.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MeFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a second unbind is detected.
     */
    public MeFragment target;
    public View viewUserLogo;
    public View viewEdit;
    public View viewDel;
    public View viewMoreSetting;
    public View viewMedia;
    public View viewMessage;

    @UiThread
    public MeFragment_ViewBinding(final MeFragment target, View source) {
        this.target = target;

        target.llNoCreationParent = Utils.findRequiredViewAsType(source, R.id.ll_no_creation_parent, "field 'llNoCreationParent'", LinearLayout.class);
        SmartRefreshLayout srlUserCreation = Utils.findRequiredViewAsType(source, R.id.srl_user_creation, "field 'srlUserCreation'", SmartRefreshLayout.class);
        target.tvShowUserId = Utils.findRequiredViewAsType(source, R.id.tv_show_user_id, "field 'tvShowUserId'", TextView.class);
        target.rvShowUserWorks = Utils.findRequiredViewAsType(source, R.id.rv_show_user_works, "field 'rvShowUserWorks'", RecyclerView.class);
        target.tvShowWorkNum = Utils.findRequiredViewAsType(source, R.id.tv_show_work_num, "field 'tvShowWorkNum'", TextView.class);

        // The message strings name the field and method so a missing view reports which binding
        // failed.
        View btn_iv_user_logo = Utils.findRequiredView(source, R.id.iv_user_logo, "field 'ivUserLogo' and method 'onViewClicked'");
        View btn_edit = Utils.findRequiredView(source, R.id.btn_edit, "field 'btnEdit' and method 'onViewClicked'");
        View btn_del = Utils.findRequiredView(source, R.id.btn_del, "field 'btnDel' and method 'onViewClicked'");
        View btn_video_album = Utils.findRequiredView(source, R.id.btn_media, "field 'btnMedia' and method 'onViewClicked'");
        View ib_me_more_setting = Utils.findRequiredView(source, R.id.ib_me_more_setting, "method 'onViewClicked'");
        View ib_me_message = Utils.findRequiredView(source, R.id.ib_me_message, "method 'onViewClicked'");
        target.ivUserLogo = Utils.castView(btn_iv_user_logo, R.id.iv_user_logo, "field 'ivUserLogo'", ImageView.class);
        viewUserLogo = btn_iv_user_logo;
        target.btnDel = Utils.castView(btn_del, R.id.btn_del, "field 'btnDel'", ImageButton.class);

        // Debounced listeners drop repeated taps that arrive before the first click has been
        // handled, so one tap opens at most one screen or dialog.
        btn_iv_user_logo.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        Button btnMedia = Utils.castView(btn_video_album, R.id.btn_media, "field 'btnMedia'", Button.class);
        viewMedia = btn_video_album;

        btn_video_album.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        Button btnEdit = Utils.castView(btn_edit, R.id.btn_edit, "field 'btnEdit'", Button.class);
        viewEdit = btn_edit;
        btn_edit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        btn_del.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        viewDel = btn_del;

        ib_me_more_setting.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        viewMoreSetting = ib_me_more_setting;

        ib_me_message.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        viewMessage = ib_me_message;
    }

    @Override
    @CallSuper
    public void unbind() {
        MeFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.llNoCreationParent = null;
            target.tvShowUserId = null;
            target.ivUserLogo = null;
            target.btnDel = null;
            target.rvShowUserWorks = null;
            target.tvShowWorkNum = null;
            viewUserLogo.setOnClickListener(null);
            this.viewUserLogo = null;
            viewMedia.setOnClickListener(null);
            this.viewMedia = null;
            viewEdit.setOnClickListener(null);
            this.viewEdit = null;
            viewDel.setOnClickListener(null);
            this.viewDel = null;
            viewMoreSetting.setOnClickListener(null);
            this.viewMoreSetting = null;
            this.viewMessage.setOnClickListener(null);
            this.viewMessage = null;
        }
    }
}
