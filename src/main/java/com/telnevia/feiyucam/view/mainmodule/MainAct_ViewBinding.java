/*
 * Binds MainAct's views from an inflated layout and sends their clicks back to the activity,
 * following ButterKnife's view-binding pattern. The constructor looks up eleven required views by
 * resource id. It casts ten of them to ImageButton, ImageView or TextView and stores them in the
 * activity's fields. It gives each of the eleven a debouncing click listener that calls
 * MainAct.onClick. The binding keeps its own reference to every clicked view so that unbind can
 * later detach the listeners. unbind is meant to run once after construction, and a second call
 * throws.
 */
package com.telnevia.feiyucam.view.mainmodule;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.telnevia.feiyucam.R;


public class MainAct_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, so a null value also marks that unbinding
     * has already happened.
     */
    public MainAct target;
    /**
     * Each View field from here on holds one clicked view only so that unbind can remove its
     * listener. None of them is read anywhere else in this class.
     */
    public View titleLeftView;
    public View titleRightView;
    public View homeButtonView;
    public View mediaView;
    public View meView;
    public View instrumentView;
    public View homeButtonTextView;
    public View mediaTextView;
    public View meTextView;
    public View instrumentTextView;
    public View updateInfoView;

    @UiThread
    public MainAct_ViewBinding(MainAct target2, View source) {
        this.target = target2;
        // findRequiredView throws if source has no view with this id. The description string names
        // the field and method in that error message.
        View view = Utils.findRequiredView(source, R.id.title_left, "field 'ivCamera' and method 'onClick'");
        // castView checks the widget type, so a layout that puts a different widget at this id
        // fails during binding rather than at first use.
        target2.ivCamera = Utils.castView(view, R.id.title_left, "field 'ivCamera'", ImageButton.class);
        this.titleLeftView = view;
        // DebouncingOnClickListener drops further clicks until the main thread posts a re-enable,
        // so a quick double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target2.onClick(v);
            }
        });
        View titleRight = Utils.findRequiredView(source, R.id.title_right, "field 'titleRight' and method 'onClick'");
        // The title_right view is type-checked but not stored in any MainAct field. Only its click
        // handling is wired.
        Utils.castView(titleRight, R.id.title_right, "field 'titleRight'", ImageButton.class);
        this.titleRightView = titleRight;
        titleRight.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target2.onClick(v);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.home_button, "field 'ivHome' and method 'onClick'");
        target2.ivHome = Utils.castView(view2, R.id.home_button, "field 'ivHome'", ImageView.class);
        this.homeButtonView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target2.onClick(v);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.media, "field 'ivMedia' and method 'onClick'");
        target2.ivMedia = Utils.castView(view3, R.id.media, "field 'ivMedia'", ImageView.class);
        this.mediaView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target2.onClick(v);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.me, "field 'ivMe' and method 'onClick'");
        target2.ivMe = Utils.castView(view4, R.id.me, "field 'ivMe'", ImageView.class);
        this.meView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target2.onClick(v);
            }
        });
        View view5 = Utils.findRequiredView(source, R.id.instrument, "field 'ivInstrument' and method 'onClick'");
        target2.ivInstrument = Utils.castView(view5, R.id.instrument, "field 'ivInstrument'", ImageView.class);
        this.instrumentView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target2.onClick(v);
            }
        });
        // The text labels under the tab icons are clickable too and share the same onClick as the
        // icons. MainAct.onClick can only tell them apart by view id.
        View view6 = Utils.findRequiredView(source, R.id.home_button_text, "field 'homeButtonText' and method 'onClick'");
        target2.homeButtonText = Utils.castView(view6, R.id.home_button_text, "field 'homeButtonText'", TextView.class);
        this.homeButtonTextView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target2.onClick(v);
            }
        });
        View view7 = Utils.findRequiredView(source, R.id.media_text, "field 'mediaText' and method 'onClick'");
        target2.mediaText = Utils.castView(view7, R.id.media_text, "field 'mediaText'", TextView.class);
        this.mediaTextView = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target2.onClick(v);
            }
        });
        View view8 = Utils.findRequiredView(source, R.id.me_text, "field 'meText' and method 'onClick'");
        target2.meText = Utils.castView(view8, R.id.me_text, "field 'meText'", TextView.class);
        this.meTextView = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target2.onClick(v);
            }
        });
        View view9 = Utils.findRequiredView(source, R.id.instrument_text, "field 'instrumentText' and method 'onClick'");
        target2.instrumentText = Utils.castView(view9, R.id.instrument_text, "field 'instrumentText'", TextView.class);
        this.instrumentTextView = view9;
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target2.onClick(v);
            }
        });
        // The last bound view. Its listener goes to onClick like the other ten.
        View view10 = Utils.findRequiredView(source, R.id.update_info, "field 'updateInfo' and method 'onClick'");
        target2.updateInfo = Utils.castView(view10, R.id.update_info, "field 'updateInfo'", TextView.class);
        this.updateInfoView = view10;
        view10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target2.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local before the field is cleared, so the rest of the method
        // can still reach the activity.
        MainAct target2 = this.target;
        // A null target means unbind already ran, and that case falls through to the exception
        // below.
        if (target2 != null) {
            this.target = null;
            // Nulling the activity's view fields drops its references into the layout, so the
            // views can be collected even if the activity object lives on.
            target2.ivCamera = null;
            target2.ivHome = null;
            target2.ivMedia = null;
            target2.ivMe = null;
            target2.ivInstrument = null;
            target2.homeButtonText = null;
            target2.mediaText = null;
            target2.meText = null;
            target2.instrumentText = null;
            target2.updateInfo = null;
            // Each anonymous listener captures both this binding and the activity, so detaching it
            // breaks the link from the view back to them.
            this.titleLeftView.setOnClickListener(null);
            this.titleLeftView = null;
            this.titleRightView.setOnClickListener(null);
            this.titleRightView = null;
            this.homeButtonView.setOnClickListener(null);
            this.homeButtonView = null;
            this.mediaView.setOnClickListener(null);
            this.mediaView = null;
            this.meView.setOnClickListener(null);
            this.meView = null;
            this.instrumentView.setOnClickListener(null);
            this.instrumentView = null;
            this.homeButtonTextView.setOnClickListener(null);
            this.homeButtonTextView = null;
            this.mediaTextView.setOnClickListener(null);
            this.mediaTextView = null;
            this.meTextView.setOnClickListener(null);
            this.meTextView = null;
            this.instrumentTextView.setOnClickListener(null);
            this.instrumentTextView = null;
            this.updateInfoView.setOnClickListener(null);
            this.updateInfoView = null;
            return;
        }
        // Reached only on a repeated unbind.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
