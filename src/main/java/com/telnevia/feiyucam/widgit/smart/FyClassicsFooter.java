/*
 * Provides a load-more footer for SmartRefreshLayout, with an arrow, a progress drawable and a
 * title line. The constructor inflates the footer layout, binds those three views, and applies
 * ClassicsFooter attributes for sizes, drawables, colours, finish duration, spinner style and the
 * seven status texts. The refresh layout then calls onStateChanged, onStartAnimator and onFinish
 * to switch the title and arrow as the user pulls and loads. The noMoreData flag set through
 * setNoMoreData makes those callbacks return early, so the "nothing more" text stays on screen.
 */
package com.telnevia.feiyucam.widgit.smart;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.telnevia.feiyucam.R;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.classics.ArrowDrawable;
import com.scwang.smart.refresh.classics.ClassicsAbstract;
import com.scwang.smart.drawable.ProgressDrawable;
import com.scwang.smart.refresh.layout.util.SmartUtil;

/**
 * 经典刷新尾部
 *
 */
@SuppressWarnings({"unused", "UnusedReturnValue"})
public class FyClassicsFooter extends ClassicsAbstract<FyClassicsFooter> implements RefreshFooter {

    // These fields are initialised to null before the constructor body reads them, so within the
    // constructor the fallback for each text is the string resource. Setting them afterwards does
    // not change texts that were already chosen.
    public String defaultPullingText = null;
    public String defaultReleaseText = null;
    public String defaultLoadingText = null;
    public String defaultRefreshingText = null;
    public String defaultFinishText = null;
    public String defaultFailedText = null;
    public String defaultNoMoreDataText = null;

    // When true, onStateChanged, onStartAnimator and onFinish skip their normal work.
    public boolean noMoreData = false;

    public String pullingText;
    public String releaseText;
    public String loadingText;
    public String refreshingText;
    public String finishText;
    public String failedText;
    public String noMoreDataText;

    public FyClassicsFooter(Context context) {
        this(context, null);
    }

    public FyClassicsFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FyClassicsFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.srl_classics_footer, this);

        mArrowView = findViewById(R.id.srl_classics_arrow);
        mProgressView = findViewById(R.id.srl_classics_progress);
        mTitleText = findViewById(R.id.srl_classics_title);

        //<editor-fold desc="ClassicsFooter.xml">
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ClassicsFooter);

        RelativeLayout.LayoutParams lpArrow = (RelativeLayout.LayoutParams) mArrowView.getLayoutParams();
        RelativeLayout.LayoutParams lpProgress = (RelativeLayout.LayoutParams) mProgressView.getLayoutParams();

        // The chained assignment gives the arrow and the progress view the same right margin,
        // which defaults to 20 dp.
        lpArrow.rightMargin = lpProgress.rightMargin = ta.getDimensionPixelSize(R.styleable.ClassicsFooter_srlDrawableMarginRight, SmartUtil.dp2px(20));

        // The generic srlDrawableSize is read after the specific arrow and progress sizes, so when
        // both are given the generic one wins. Each read falls back to the current layout value.
        lpArrow.width = ta.getLayoutDimension(R.styleable.ClassicsFooter_srlDrawableArrowSize, lpArrow.width);
        lpArrow.height = ta.getLayoutDimension(R.styleable.ClassicsFooter_srlDrawableArrowSize, lpArrow.height);
        lpProgress.width = ta.getLayoutDimension(R.styleable.ClassicsFooter_srlDrawableProgressSize, lpProgress.width);
        lpProgress.height = ta.getLayoutDimension(R.styleable.ClassicsFooter_srlDrawableProgressSize, lpProgress.height);
        lpArrow.width = ta.getLayoutDimension(R.styleable.ClassicsFooter_srlDrawableSize, lpArrow.width);
        lpArrow.height = ta.getLayoutDimension(R.styleable.ClassicsFooter_srlDrawableSize, lpArrow.height);
        lpProgress.width = ta.getLayoutDimension(R.styleable.ClassicsFooter_srlDrawableSize, lpProgress.width);
        lpProgress.height = ta.getLayoutDimension(R.styleable.ClassicsFooter_srlDrawableSize, lpProgress.height);

        mFinishDuration = ta.getInt(R.styleable.ClassicsFooter_srlFinishDuration, mFinishDuration);
        // The stored integer is used as an index into SpinnerStyle.values, so the attribute value
        // must match an ordinal of that array.
        mSpinnerStyle = SpinnerStyle.values[ta.getInt(R.styleable.ClassicsFooter_srlClassicsSpinnerStyle, mSpinnerStyle.ordinal)];

        // A drawable from the attributes takes priority; otherwise a grey default is created, but
        // only when the inflated layout supplied no drawable.
        if (ta.hasValue(R.styleable.ClassicsFooter_srlDrawableArrow)) {
            mArrowView.setImageDrawable(ta.getDrawable(R.styleable.ClassicsFooter_srlDrawableArrow));
        } else if (mArrowView.getDrawable() == null) {
            mArrowDrawable = new ArrowDrawable();
            mArrowDrawable.setColor(0xff666666);
            mArrowView.setImageDrawable(mArrowDrawable);
        }
        if (ta.hasValue(R.styleable.ClassicsFooter_srlDrawableProgress)) {
            mProgressView.setImageDrawable(ta.getDrawable(R.styleable.ClassicsFooter_srlDrawableProgress));
        } else if (mProgressView.getDrawable() == null) {
            mProgressDrawable = new ProgressDrawable();
            mProgressDrawable.setColor(0xff666666);
            mProgressView.setImageDrawable(mProgressDrawable);
        }
        if (ta.hasValue(R.styleable.ClassicsFooter_srlTextSizeTitle)) {
            mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimensionPixelSize(R.styleable.ClassicsFooter_srlTextSizeTitle, SmartUtil.dp2px(16)));
        }
        if (ta.hasValue(R.styleable.ClassicsFooter_srlPrimaryColor)) {
            super.setPrimaryColor(ta.getColor(R.styleable.ClassicsFooter_srlPrimaryColor, 0));
        }
        if (ta.hasValue(R.styleable.ClassicsFooter_srlAccentColor)) {
            super.setAccentColor(ta.getColor(R.styleable.ClassicsFooter_srlAccentColor, 0));
        }
        // Each text is chosen in the same order: the XML attribute first, then the matching
        // default field, then the string resource.
        if (ta.hasValue(R.styleable.ClassicsFooter_srlTextPulling)) {
            pullingText = ta.getString(R.styleable.ClassicsFooter_srlTextPulling);
        } else {
            pullingText = defaultPullingText != null?defaultPullingText:(pullingText = context.getString(R.string.srl_footer_pulling));
        }
        if (ta.hasValue(R.styleable.ClassicsFooter_srlTextRelease)) {
            releaseText = ta.getString(R.styleable.ClassicsFooter_srlTextRelease);
        } else {
            releaseText =  defaultReleaseText != null?defaultReleaseText:(releaseText = context.getString(R.string.srl_footer_release));
        }
        if (ta.hasValue(R.styleable.ClassicsFooter_srlTextLoading)) {
            loadingText = ta.getString(R.styleable.ClassicsFooter_srlTextLoading);
        } else {
            loadingText = defaultLoadingText!= null?defaultLoadingText:(loadingText = context.getString(R.string.srl_footer_loading));
        }
        if (ta.hasValue(R.styleable.ClassicsFooter_srlTextRefreshing)) {
            refreshingText = ta.getString(R.styleable.ClassicsFooter_srlTextRefreshing);
        } else {
            refreshingText = defaultRefreshingText != null?defaultRefreshingText:(refreshingText = context.getString(R.string.srl_footer_refreshing));
        }
        if (ta.hasValue(R.styleable.ClassicsFooter_srlTextFinish)) {
            finishText = ta.getString(R.styleable.ClassicsFooter_srlTextFinish);
        } else {
            finishText = defaultFinishText != null ? defaultFinishText : (finishText = context.getString(R.string.srl_footer_finish));
        }
        if (ta.hasValue(R.styleable.ClassicsFooter_srlTextFailed)) {
            failedText = ta.getString(R.styleable.ClassicsFooter_srlTextFailed);
        } else {
            failedText =defaultFailedText!= null?defaultFailedText:(failedText = context.getString(R.string.srl_footer_failed));
        }
        if (ta.hasValue(R.styleable.ClassicsFooter_srlTextNothing)) {
            noMoreDataText = ta.getString(R.styleable.ClassicsFooter_srlTextNothing);
        } else {
            noMoreDataText =defaultNoMoreDataText!= null?defaultNoMoreDataText:(noMoreDataText = context.getString(R.string.srl_footer_nothing));
        }
        ta.recycle();

        // A null interpolator makes the progress view's property animations run linearly.
        mProgressView.animate().setInterpolator(null);

        // In the layout preview, the footer shows the loading text with the arrow hidden; at run
        // time it starts with the pulling text and the progress view hidden.
        mTitleText.setText(isInEditMode() ? loadingText : pullingText);
        if (isInEditMode()) {
            mArrowView.setVisibility(GONE);
        } else {
            mProgressView.setVisibility(GONE);
        }
        //</editor-fold>
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // With no more data, the title is left as it is and 0 is returned instead of the base
        // class's value.
        if (noMoreData) {
            return 0;
        } else {
            mTitleText.setText(success ? finishText : failedText);
            return super.onFinish(refreshLayout, success);
        }
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {
        if (!noMoreData) {
            // The base start animation is skipped while noMoreData is set, so nothing starts
            // animating under the "nothing more" text.
            super.onStartAnimator(refreshLayout, height, extendHeight);
        }
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        View arrowView = mArrowView;
        if (noMoreData) {
            return;
        }
        switch (newState) {
            // None falls through to PullUpToLoad so that the arrow, which may have been hidden
            // during loading, is shown again before the pulling text is set.
            case None:
                arrowView.setVisibility(VISIBLE);
                // falls through
            case PullUpToLoad:
                mTitleText.setText(pullingText);
                // The arrow points one way (180 degrees) while pulling and turns back to 0 at
                // ReleaseToLoad, animated by the view's property animator.
                arrowView.animate().rotation(180);
                break;
            case Loading:
            case LoadReleased:
                arrowView.setVisibility(GONE);
                mTitleText.setText(loadingText);
                break;
            case ReleaseToLoad:
                mTitleText.setText(releaseText);
                arrowView.animate().rotation(0);
                break;
            case Refreshing:
                mTitleText.setText(refreshingText);
                arrowView.setVisibility(GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // The views are updated only when the flag actually changes, so repeated calls with the
        // same value leave the title alone. The method always returns true.
        if (this.noMoreData != noMoreData) {
            this.noMoreData = noMoreData;
            View arrowView = mArrowView;
            arrowView.setVisibility(noMoreData ? GONE : VISIBLE);
            if (noMoreData) {
                mTitleText.setText(noMoreDataText);
            } else {
                mTitleText.setText(pullingText);
            }
        }
        return true; //支持 NoMoreData 状态
    }

    @Override
    @Deprecated
    public void setPrimaryColors(@ColorInt int... colors) {
        // Primary colours are passed on to the base class only for the FixedBehind spinner style;
        // for any other style the call has no effect.
        if (mSpinnerStyle == SpinnerStyle.FixedBehind) {
            super.setPrimaryColors(colors);
        }
    }

}
