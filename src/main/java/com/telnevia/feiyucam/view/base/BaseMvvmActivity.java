/*
 * MVVM base activity. It applies the language context, registers the activity in
 * ActivityCollector, keeps the screen on and binds the subclass layout. It then creates the view
 * model and calls initData, so initData sees both binding and viewModel set. onNewIntent rebinds
 * and reruns initData but keeps the existing view model. onDestroy unregisters and unbinds.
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
import androidx.lifecycle.ViewModel;

import app.util.AppUtils;

import app.ActivityCollector;
import app.crash.LocaleUtils;

/**
 * <p>MVVM版本基类</p>
 */
public abstract class BaseMvvmActivity<T extends ViewDataBinding, M extends ViewModel> extends AppCompatActivity implements View.OnClickListener {
    public T binding = null;
    /**
     * Set once in onCreate from createViewModel; onNewIntent does not replace it.
     */
    public M viewModel = null;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleUtils.applyLanguage(newBase));
    }

    public abstract int getLayoutId();

    public abstract M createViewModel();

    public abstract void initData();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.getInstance().add(this.hashCode(), this);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        AppUtils.loadScreenSize(this);
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        // The view model is created after the binding and before initData.
        viewModel = createViewModel();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityCollector.getInstance().remove(this.hashCode());
        // The binding may still be null if onCreate did not reach setContentView.
        if (binding != null) {
            binding.unbind();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        AppUtils.loadScreenSize(this);
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        // Only the binding is recreated here; initData runs with the new binding and the old
        // viewModel.
        initData();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
