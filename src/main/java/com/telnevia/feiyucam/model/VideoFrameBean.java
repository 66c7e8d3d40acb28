/*
 * Mutable frame entry holding an int value, two selection flags and an index, sortable by value.
 */
package com.telnevia.feiyucam.model;

public class VideoFrameBean extends BaseBean implements Comparable<VideoFrameBean> {
    public int value;
    // 是否选中
    public boolean select;
    // 上次是否选中
    public boolean click;
    // 索引
    public int index;

    public VideoFrameBean() {

    }

    public VideoFrameBean(int value) {
        this.value = value;
    }

    @Override
    public int compareTo(VideoFrameBean o) {
        // Orders ascending by value through subtraction: 3 against 7 yields -4, so 3 sorts first;
        // equal values yield 0 whatever their select, click or index.
        return this.value - o.getValue();
    }

    public int getIndex() {
        return index;
    }

    public int getValue() {
        return value;
    }

    public boolean isClick() {
        return click;
    }

    public boolean isSelect() {
        return select;
    }

    public void setClick(boolean click) {
        this.click = click;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setValue(int value) {
        this.value = value;
    }


}
