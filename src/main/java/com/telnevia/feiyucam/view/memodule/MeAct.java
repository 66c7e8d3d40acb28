/*
 * Activity shell that supplies no presenter, a zero layout id and an empty data setup step.
 */
package com.telnevia.feiyucam.view.memodule;

import com.telnevia.feiyucam.view.base.BaseAct;

import app.base.WebBase;

public class MeAct extends BaseAct {

    @Override
    public WebBase createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initData() {

    }
}
