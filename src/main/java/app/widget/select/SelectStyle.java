package app.widget.select;

/**
 * Plain style holder; every field except cornerRadius (15) defaults to zero or null.
 */
public class SelectStyle {

    // 宽度
    public float dividerWidth;

    // 高度
    public float itemHeight;

    // 文字大小
    public float textSize;

    // 字体
    public String fontName;

    // item 宽度
    public float itemWidth;

    // 行距
    public float lineSpacing;

    // 可选项数目
    public int visibleCount;

    // 圆角
    public float cornerRadius = 15;
}
