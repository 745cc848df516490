/*
 * Stand-in for the MPAndroidChart library, which is not served here: a plain renderer under its
 * names, with only what the visualization widgets call. It holds the data and settings it is
 * given and draws them plainly.
 */
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Bars: their width, in units of x.
 */
public class BarData extends ChartData<BarDataSet> {
    private float barWidth = 0.85f;

    public float getBarWidth() {
        return barWidth;
    }

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    /**
     * The width of a group of one bar of each data set, with the spaces around them.
     */
    public float getGroupWidth(float groupSpace, float barSpace) {
        return getDataSetCount() * (barWidth + barSpace) + groupSpace;
    }

    /**
     * Places the i-th entries of the data sets side by side, group i starting at fromX plus i
     * group widths.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        List<BarDataSet> sets = getDataSets();
        float groupWidth = getGroupWidth(groupSpace, barSpace);
        for (int s = 0; s < sets.size(); s++) {
            List<BarEntry> entries = sets.get(s).getValues();
            for (int i = 0; i < entries.size(); i++) {
                float x = fromX + i * groupWidth + groupSpace / 2 + s * (barWidth + barSpace) + (barWidth + barSpace) / 2;
                entries.set(i, new BarEntry(x, entries.get(i).getYVals()));
            }
        }
        notifyDataChanged();
    }
}
