/*
 * RecyclerView that multiplies the horizontal fling velocity by a settable scale before flinging,
 * passing the vertical velocity through unchanged.
 */
package com.telnevia.feiyucam.view.playimagemodule;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class PhotoRecycleView extends RecyclerView {

    /**
     * Until setFlingScale is called this is 0.0, so every horizontal fling is passed on with
     * velocity 0.
     */
    public double flingScale;

    public PhotoRecycleView(@NonNull Context context) {
        super(context);
    }

    public PhotoRecycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoRecycleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        //通过参数来改变速度
        return super.fling((int)(velocityX * flingScale), velocityY);
    }

    /**
     * 设置速度系数
     * @param flingScale 小于1是减少速度
     */
    public void setFlingScale(double flingScale){
        this.flingScale = flingScale;
    }
}
