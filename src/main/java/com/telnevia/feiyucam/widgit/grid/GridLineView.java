/*
 * Draws grid lines over the view or, when showMask is set, a translucent black fill instead, with
 * the mask taking priority. The constructors set defaults first, let XML attributes override them,
 * and only then build the paints from the resulting color and width, so that order matters.
 * Measuring derives the cell sizes from the counts, and onDraw places the lines with them.
 */
package com.telnevia.feiyucam.widgit.grid;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.telnevia.feiyucam.R;

public class GridLineView extends View {
    public int lineColor;
    /**
     * The counts are numbers of lines, so the view is split into count plus one cells; zero gives
     * a single cell and no lines.
     */
    public int rowCount;
    public int columnCount;
    public int strokeWidth;

    public int viewWidth;
    public int viewHeight;

    public int cellWidth;
    public int cellHeight;

    public Paint linePaint;
    public Paint fillPaint;

    /**
     * These are plain fields; changing them does not redraw, so the caller must call invalidate.
     */
    public boolean showGrid = false;
    public boolean showMask = false;

    public RectF bounds = new RectF();

    @Override
    public void onDraw(Canvas canvas) {
        if (showMask) {
            canvas.drawRect(bounds, fillPaint);
        } else if (showGrid) {
            // Lines sit at whole multiples of the cell size, e.g. width 1080 with 3 columns gives
            // cellWidth 270 and lines at 270, 540 and 810.
            for (int i = 1; i <= columnCount; i++) {
                float x = cellWidth * i;
                canvas.drawLine(x, 0, x, viewHeight, linePaint);
            }
            for (int i = 1; i <= rowCount; i++) {
                float y = cellHeight * i;
                canvas.drawLine(0, y, viewWidth, y, linePaint);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();

        bounds.left = 0;
        bounds.top = 0;
        bounds.bottom = viewHeight;
        bounds.right = viewWidth;

        // Integer division drops the remainder, e.g. height 1000 with 3 rows gives 250.
        cellHeight = viewHeight / (rowCount + 1);
        cellWidth = viewWidth / (columnCount + 1);

        invalidate();
    }

    public GridLineView(Context context) {
        super(context);
        initDefaults(context);
        initPaints();
    }

    public GridLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initDefaults(context);
        readAttributes(context, attrs);
        initPaints();
    }

    public GridLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDefaults(context);
        readAttributes(context, attrs);
        initPaints();
    }

    public final void initPaints() {
        linePaint = new Paint();
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(strokeWidth);

        fillPaint = new Paint();
        // Black at alpha 160 out of 255, so the content beneath stays partly visible.
        fillPaint.setColor(Color.argb(160, 0, 0, 0));
        fillPaint.setStyle(Paint.Style.FILL);
    }

    public final void initDefaults(Context context) {
        lineColor = Color.WHITE;
        rowCount = 3;
        columnCount = 3;
        strokeWidth = 2;
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }

        // The indices used below must match the attribute order in R.styleable.GridLineView.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GridLineView);

        lineColor = typedArray.getColor(1, lineColor);

        columnCount = typedArray.getInt(0, columnCount);

        rowCount = typedArray.getInt(3, rowCount);

        // getDimension returns pixels as a float, and the cast truncates it toward zero.
        strokeWidth = (int) typedArray.getDimension(2, strokeWidth);

        typedArray.recycle();
    }
}
