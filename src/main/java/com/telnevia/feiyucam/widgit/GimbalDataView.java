/*
 * Plots the latest 100 three-axis readings as three coloured line graphs with a horizontal guide
 * line. addSample appends one reading to each of three rolling lists and can request a redraw.
 * onDraw resets the four paths and rebuilds them from the lists through drawSeries. Every
 * constructor calls initPaints, which creates the lists, paths and paints that addSample and
 * onDraw both need.
 */
package com.telnevia.feiyucam.widgit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.telnevia.feiyucam.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 陀螺仪数据实时图表
 */
public class GimbalDataView extends View {
    public Paint xPaint, yPaint, zPaint;
    public Paint guidePaint;
    public Path xPath, yPath, zPath;
    public Path guidePath;

    public int colorThemeYellow;
    public int colorThemeBlue;
    public int colorThemeRed;
    public int colorThemeGreen;

    public List<Float> xValues;
    public List<Float> yValues;
    public List<Float> zValues;

    /**
     * Only arrays of exactly three values are taken, as x, y, z; null or other lengths are
     * ignored. Each list drops its oldest entry at 100, so after 101 samples it holds samples 2 to
     * 101. Passing draw false lets several samples be added before a single redraw.
     */
    public void addSample(float[] x, boolean draw) {
        if (x == null || x.length != 3) {
            return;
        }
        final float xAngle = x[0];
        final float yAngle = x[1];
        final float zAngle = x[2];

        if (xValues.size() >= 100) {
            xValues.remove(0);
        }
        xValues.add(xAngle);

        if (yValues.size() >= 100) {
            yValues.remove(0);
        }
        yValues.add(yAngle);

        if (zValues.size() >= 100) {
            zValues.remove(0);
        }
        zValues.add(zAngle);

        if (draw) {
            invalidate();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The paths are reused across frames; without reset, each frame would append to the
        // previous frame's geometry.
        xPath.reset();
        yPath.reset();
        zPath.reset();
        guidePath.reset();

        drawSeries(canvas, xValues, xPaint, xPath);
        drawSeries(canvas, yValues, yPaint, yPath);
        drawSeries(canvas, zValues, zPaint, zPath);

        Path path = guidePath;
        Paint paint = guidePaint;
        // 350 px is the same baseline drawSeries adds values to, so the guide marks a value of
        // zero. It spans a fixed 0 to 1500 px whatever the view's width.
        final float y = 350;

        path.moveTo(0, y);
        path.lineTo(1500, y);

        canvas.drawPath(path, paint);
    }

    /**
     * Sample i maps to x = i*10 and y = 350 + value, so a value of -20 at index 5 plots at (50,
     * 330). Canvas y grows downward, so positive values fall below the guide. A full list of 100
     * spans x from 0 to 990.
     */
    public final void drawSeries(Canvas canvas, List<Float> xValues, Paint xPaint, Path path) {
        if (canvas == null || xValues == null || xPaint == null || path == null) {
            return;
        }

        final float x0 = 0;
        final float xStep = 10;

        for (int i = 0; i < xValues.size(); i++) {
            float x = x0 + i * xStep;
            float y = 350;
            y += xValues.get(i);

            // The first point moves the pen without drawing, starting the series as a new subpath.
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }

        canvas.drawPath(path, xPaint);
    }

    public GimbalDataView(Context context) {
        super(context);
        initPaints(context);
    }

    public GimbalDataView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public GimbalDataView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    public final void initPaints(Context context) {
        // The lists are presized to the 100-sample cap used in addSample.
        xValues = new ArrayList<>(100);
        yValues = new ArrayList<>(100);
        zValues = new ArrayList<>(100);

        xPath = new Path();
        yPath = new Path();
        zPath = new Path();
        guidePath = new Path();

        colorThemeYellow = ContextCompat.getColor(context, R.color.colorThemeYellow);
        colorThemeBlue = ContextCompat.getColor(context, R.color.colorThemeBlue91FF);
        colorThemeRed = ContextCompat.getColor(context, R.color.colorThemeRed);
        colorThemeGreen = ContextCompat.getColor(context, R.color.colorThemeGreen);

        // Every paint uses a 3 px STROKE, so paths are drawn as lines rather than filled shapes.
        // The colours are yellow for x, blue for y, red for z and green for the guide.
        xPaint = new Paint();
        xPaint.setColor(colorThemeYellow);
        xPaint.setStrokeWidth(3);
        xPaint.setStyle(Paint.Style.STROKE);

        yPaint = new Paint();
        yPaint.setColor(colorThemeBlue);
        yPaint.setStrokeWidth(3);
        yPaint.setStyle(Paint.Style.STROKE);

        zPaint = new Paint();
        zPaint.setColor(colorThemeRed);
        zPaint.setStrokeWidth(3);
        zPaint.setStyle(Paint.Style.STROKE);

        guidePaint = new Paint();
        guidePaint.setColor(colorThemeGreen);
        guidePaint.setStrokeWidth(3);
        guidePaint.setStyle(Paint.Style.STROKE);
    }
}
