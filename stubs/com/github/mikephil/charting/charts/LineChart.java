/*
 * Stand-in for the MPAndroidChart library, which is not served here: a plain renderer under its
 * names, with only what the visualization widgets call. It holds the data and settings it is
 * given and draws them plainly.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LineData getLineData() {
        return getData();
    }

    @Override
    protected void drawData(Canvas canvas) {
        paint.setStrokeWidth(3f);
        for (LineDataSet set : getLineData().getDataSets()) {
            paint.setColor(set.getColor(0));
            for (int i = 1; i < set.getEntryCount(); i++) {
                Entry from = set.getValues().get(i - 1);
                Entry to = set.getValues().get(i);
                canvas.drawLine(screenX(from.getX()), screenY(from.getY()), screenX(to.getX()), screenY(to.getY()), paint);
            }
        }
    }
}
