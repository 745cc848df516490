/*
 * Stand-in for the MPAndroidChart library, which is not served here: a plain renderer under its
 * names, with only what the visualization widgets call. It holds the data and settings it is
 * given and draws them plainly.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;

/**
 * A chart drawn against an x and a y axis.
 */
public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {
    private final YAxis axisLeft = new YAxis();
    private boolean pinchZoom;
    private boolean doubleTapToZoom = true;
    private boolean dragEnabled = true;
    private boolean drawGridBackground = true;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public void setPinchZoom(boolean enabled) {
        this.pinchZoom = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        this.doubleTapToZoom = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
    }

    /** The horizontal position of x in the view. */
    protected float screenX(float x) {
        float min = getXAxis().getAxisMinimum(getData().getXMin());
        float max = getXAxis().getAxisMaximum(getData().getXMax());
        return max == min ? getWidth() / 2f : (x - min) / (max - min) * getWidth();
    }

    /** The vertical position of y in the view, 0 at the bottom. */
    protected float screenY(float y) {
        float max = Math.max(getData().getYMax(), 0);
        float min = Math.min(getData().getYMin(), 0);
        return max == min ? getHeight() : getHeight() - (y - min) / (max - min) * getHeight();
    }

    @Override
    protected abstract void drawData(Canvas canvas);
}
