/*
 * Spaces a GridLayoutManager's items from their adapter position, with column = position % spans
 * and row = position / spans. Every span gets the same total cross-axis offset, averageWidth, so
 * all items shrink equally. The leading share grows linearly with the column, so each gap between
 * neighbours equals spacing. Other layout managers get no offsets.
 */
package com.telnevia.feiyucam.widgit;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 自定义GridLayoutManager的物理间距装饰
 */
public class MyDividerGridItemDecoration extends RecyclerView.ItemDecoration {

    public int spacing;
    public int edgeMargin; //当为Grid类型时有左右边距

    public MyDividerGridItemDecoration(int spacing, int edgeMargin) {
        this.spacing = spacing;
        this.edgeMargin = edgeMargin;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        int itemPosition = parent.getChildAdapterPosition(view);
        int itemCounts = parent.getAdapter().getItemCount();
        if (null != layoutManager) {
            if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager gridlayoutManager = (GridLayoutManager) layoutManager;
                int orientation = gridlayoutManager.getOrientation();
                int columnCount = gridlayoutManager.getSpanCount();//每一行的列数
                // Total gap to share out along a line; for 3 columns, spacing 30 and edgeMargin
                // 10, it is 60+20 = 80, so averageWidth is about 26.67.
                int remainSpacing = (spacing * (columnCount - 1)) + (edgeMargin * 2);
                float averageWidth = remainSpacing / (columnCount * 1f);
                int column = itemPosition % columnCount;
                int row = itemPosition / columnCount;
                float gridLeft, gridTop, gridRight, gridBottom;
                if (orientation == RecyclerView.VERTICAL) {
                    gridBottom = spacing;
                    if (edgeMargin == 0) {
                        // With no edge margin, 3 columns and spacing 30, averageWidth is 20, so
                        // left is 0, 10, 20 and right is 20, 10, 0. Each neighbouring pair sums to
                        // 30.
                        gridLeft = (averageWidth * column) / (columnCount - 1f);
                        gridRight = averageWidth - gridLeft;
                        gridTop = 0;
                        // The last row is taken as row == (itemCounts - 1) / columnCount. For 7 items
                        // in 3 columns, that is row 2.
                        if ((itemCounts - 1) / columnCount == row) {
                            gridBottom = 0;
                        }
                    } else {
                        if (itemPosition < columnCount) {//如果是第一行
                            gridTop = edgeMargin;
                        } else if ((itemCounts - 1) / columnCount == row) { //如果是最后一行
                            gridBottom = edgeMargin;
                            gridTop = 0;
                        } else {
                            gridTop = 0;
                        }

                        // With 3 columns, spacing 30 and edgeMargin 10, left is 10, 13.33 and
                        // 16.67 and right is 16.67, 13.33 and 10. The outer edges get 10 and each
                        // inner gap gets 30.
                        gridLeft = (averageWidth - edgeMargin - edgeMargin) * column / (columnCount - 1f) + edgeMargin;
                        gridRight = averageWidth - gridLeft;
                    }

                } else {
                    // In a horizontal grid the same split applies to top and bottom, and spacing
                    // goes on the right between successive lines of items.
                    gridRight = spacing;
                    if (edgeMargin == 0) {
                        gridTop = (averageWidth * column) / (columnCount - 1f);
                        gridBottom = averageWidth - gridTop;
                        gridLeft = 0;
                        if ((itemCounts - 1) / columnCount == row) {
                            gridRight = 0;
                        }
                    } else {
                        if (itemPosition < columnCount) {//如果是第一列，设置左间距
                            gridLeft = edgeMargin;
                        } else if ((itemCounts - 1) / columnCount == row) { //如果是最后一列
                            gridRight = edgeMargin;
                            gridLeft = 0;
                        } else {
                            gridLeft = 0;
                        }
                        gridTop = (averageWidth - edgeMargin - edgeMargin) * column / (columnCount - 1f) + edgeMargin;
                        gridBottom = averageWidth - gridTop;
                    }
                }

                // The cast truncates fractions, e.g. 13.33 becomes 13, so a gap can come out a
                // pixel short of spacing.
                outRect.set((int) gridLeft, (int) gridTop, (int) gridRight, (int) gridBottom);
            } else if (layoutManager instanceof LinearLayoutManager) {
                // linear layouts get no offsets
            }
        }

    }

}
