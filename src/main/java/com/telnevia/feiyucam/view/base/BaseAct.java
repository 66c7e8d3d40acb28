/*
 * Base for ButterKnife activities. It applies the stored language to the base context and
 * registers the activity in ActivityCollector under its hashCode. It keeps the screen on, inflates
 * the subclass layout, binds views, then calls createPresenter and initData in that order.
 * onNewIntent repeats the same setup. onDestroy removes the entry that onCreate added.
 */
package com.telnevia.feiyucam.view.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.tencent.mmkv.MMKV;

import app.util.AppUtils;

import app.ActivityCollector;
import app.crash.LocaleUtils;
import app.base.WebBase;

public abstract class BaseAct extends AppCompatActivity {
    public View contentView;
    /**
     * Read only in onCreate; a subclass must set it before super.onCreate runs for full screen to
     * take effect.
     */
    public boolean fullScreen;

    public boolean resumed = false;

    @Override
    public void attachBaseContext(Context newBase) {
        MMKV.defaultMMKV().decodeString("com.feiyu.vcam.vcam_language ");
        super.attachBaseContext(LocaleUtils.applyLanguage(newBase));
    }

    /**
     * 获取布局
     *
     * @return 布局ID
     */
    public abstract int getLayoutId();

    /**
     * 实例化presenter
     *
     * @return presenter
     */
    public abstract WebBase createPresenter();

    public abstract void initData();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.getInstance().add(this.hashCode(), this);

        if (fullScreen) {
            // requestWindowFeature has to run before setContentView, which is why this block comes
            // before the inflation below.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window win = getWindow();
            win.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        contentView = View.inflate(this, getLayoutId(), null);//反射 效率低
        setContentView(contentView);//decorView  相当于把所有的View都添加到了DecorVIew当中去
        AppUtils.loadScreenSize(this);
        // Binding happens after setContentView, so initData can rely on the @BindView fields being
        // set.
        ButterKnife.bind(this);
        // The returned presenter is not kept here.
        createPresenter();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the same hashCode key as the add in onCreate.
        ActivityCollector.getInstance().remove(this.hashCode());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The content is rebuilt and initData runs again on every new intent, so a subclass's
        // initData must cope with running more than once on one instance.
        contentView = View.inflate(this, getLayoutId(), null);//反射 效率低
        setContentView(contentView);//decorView  相当于把所有的View都添加到了DecorVIew当中去
        AppUtils.loadScreenSize(this);
        ButterKnife.bind(this);
        createPresenter();
        initData();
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
