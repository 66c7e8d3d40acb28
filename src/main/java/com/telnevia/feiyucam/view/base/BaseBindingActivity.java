/*
 * Data-binding base activity. It applies the language context, registers the activity in
 * ActivityCollector and keeps the screen on. It then binds the layout through DataBindingUtil and
 * calls initViews once the binding exists. onNewIntent rebinds and calls initViews again;
 * onDestroy unregisters and unbinds.
 */
package com.telnevia.feiyucam.view.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telnevia.feiyucam.R;

import app.util.AppUtils;

import app.ActivityCollector;
import app.crash.LocaleUtils;

/**
 * <p>BINDING版本基类</p>
 */
public abstract class BaseBindingActivity<T extends ViewDataBinding> extends AppCompatActivity implements View.OnClickListener {
    public boolean resumed = false;
    /**
     * Stays null until setContentView in onCreate, hence the null check in onDestroy.
     */
    public T binding = null;
    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleUtils.applyLanguage(newBase));
    }

    public abstract void initViews();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.getInstance().add(this.hashCode(), this);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        AppUtils.loadScreenSize(this);
        // The layout is fixed to activity_setting_wifi for every subclass and does not come from
        // an abstract getter.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_setting_wifi);
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityCollector.getInstance().remove(this.hashCode());
        if (binding != null) {
            // Unbinding after super.onDestroy releases the binding's references to the views.
            binding.unbind();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        AppUtils.loadScreenSize(this);
        // Replaces the previous binding object; initViews then runs against the new one.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_setting_wifi);
        initViews();
    }

    @Override
    public void onPause() {
        resumed = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        resumed = true;
        super.onResume();
    }

}
