/*
 * Base fragment that inflates its layout only once and caches it in rootView. Because of this
 * cache, ButterKnife binding, createPresenter and initData run once per fragment instance. Later
 * onCreateView calls return the same cached view.
 */
package com.telnevia.feiyucam.view.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import app.base.WebBase;
import app.camera.download.PlaybackStateListener;

public abstract class BaseFragment extends Fragment {
    public View rootView;

    public PlaybackStateListener presenter;

    public abstract WebBase createPresenter();

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On a repeat call the cached view is returned, so initData is not run again.
        if (rootView == null) {
            // Inflates with no parent, so the fragment container adds the view afterwards.
            rootView = inflater.inflate(getLayoutId(), null);
            ButterKnife.bind(this, rootView);
            createPresenter();
            initData();
        }
        return rootView;
    }

    /**
     * 获取布局
     *
     * @return 布局ID
     */
    public abstract int getLayoutId();

    public abstract void initData();
}
