package app.widget.select;

/**
 * One item of RollSelectView: its label, centre, measured size, current text size and colour.
 * Every field except borderSpacing (15, the extra touch margin around the label) defaults to zero
 * or null.
 */
public class SelectStyle {

    // 中心 x
    public float positionX;

    // 高度
    public float itemHeight;

    // 文字大小
    public float targetSize;

    // 文字
    public String value;

    // item 宽度
    public float itemWidth;

    // 中心 y
    public float positionY;

    // 颜色
    public int color;

    // 点击边距
    public float borderSpacing = 15;
}
