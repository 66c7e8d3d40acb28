/*
 * Shows a three-page guide in a ViewPager; each page is an ImageView loaded through Glide from the
 * same drawable, with every disk cache strategy enabled. createPresenter builds the ClickHandler.
 * initData points the handler at the pager, builds the pages, and hands the last page's taps and
 * all page changes to it. onConfirm opens MainAct and finishes this activity.
 */
package com.telnevia.feiyucam.view.guidemodule;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.adapter.ViewPagerAdapter;
import com.telnevia.feiyucam.view.base.BaseAct;
import com.telnevia.feiyucam.view.mainmodule.MainAct;

import app.base.WebBase;
import h.g.b.i.widget.ClickHandler;
import app.module.core.ui.widget.GuidePageChangeListener;
import h.g.b.i.widget.PagerListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class GuideAct extends BaseAct implements PagerListener
{
    public ClickHandler presenter;
    @BindView(R.id.pager)
    public ViewPager pager;
    
    @Override
    public void initData() {
        final ClickHandler presenter = this.presenter;
        // The presenter's view must be set here, because the pager is read back from it below and
        // the presenter's context is used for every page.
        presenter.view = pager;
        final ArrayList<Integer> list = new ArrayList<>();
        list.add(R.drawable.por);
        list.add(R.drawable.por);
        list.add(R.drawable.por);
        final ViewPager viewPager = (ViewPager) presenter.view;
        final ArrayList<View> pages = new ArrayList<>();
        // The page count comes from the size of the drawable list, so adding an entry adds a page.
        for (int i = 0; i < list.size(); ++i) {
            final ImageView imageView = new ImageView(presenter.context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Each page fills its parent, and FIT_XY stretches the image to that size without
            // keeping its aspect ratio.
            imageView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
            final RequestManager requestManager = Glide.with(presenter.context);
            final Drawable drawable = presenter.context.getDrawable(list.get(i));
            // Glide loads the already resolved Drawable object rather than the resource id.
            final RequestBuilder<Drawable> requestBuilder = requestManager.asDrawable().load(drawable);
            requestBuilder.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)).into(imageView);
            // Only the last page reacts to a tap
            if (i == list.size() - 1) {
                imageView.setOnClickListener(v -> presenter.onClick(v));
            }
            pages.add(imageView);
        }
        viewPager.setAdapter(new ViewPagerAdapter(pages));
        viewPager.addOnPageChangeListener(new GuidePageChangeListener(presenter));
    }
    
    @Override
    public void onConfirm() {
        // Finishing after starting MainAct removes the guide from the back stack, so Back does not
        // return to it.
        this.startActivity(new Intent(this, MainAct.class));
        this.finish();
    }
    
    @Override
    public WebBase createPresenter() {
        return this.presenter = new ClickHandler(this, this);
    }
    
    @Override
    public int getLayoutId() {
        return R.layout.ac_guide;
    }
    
    @Override
    public void onPageSelected(final int position) {
    }
}
