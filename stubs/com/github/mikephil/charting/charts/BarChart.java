/*
 * Stand-in for the MPAndroidChart library, which is not served here: a plain renderer under its
 * names, with only what the visualization widgets call. It holds the data and settings it is
 * given and draws them plainly.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public class BarChart extends BarLineChartBase<BarData> {
    private boolean drawBarShadow;
    private boolean fitBars;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BarData getBarData() {
        return getData();
    }

    public void setDrawBarShadow(boolean enabled) {
        this.drawBarShadow = enabled;
    }

    public void setFitBars(boolean enabled) {
        this.fitBars = enabled;
    }

    public void groupBars(float fromX, float groupSpace, float barSpace) {
        getBarData().groupBars(fromX, groupSpace, barSpace);
    }

    @Override
    protected void drawData(Canvas canvas) {
        float halfWidth = getBarData().getBarWidth() / 2;
        for (BarDataSet set : getBarData().getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry entry = set.getValues().get(i);
                paint.setColor(set.getColor(i));
                canvas.drawRect(screenX(entry.getX() - halfWidth), screenY(entry.getY()),
                        screenX(entry.getX() + halfWidth), screenY(0), paint);
            }
        }
    }
}
