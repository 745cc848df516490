/*
 * Stand-in for the MPAndroidChart library, which is not served here: a plain renderer under its
 * names, with only what the visualization widgets call. It holds the data and settings it is
 * given and draws them plainly.
 */
package com.github.mikephil.charting.data;

/**
 * The one data set of a pie.
 */
public class PieData extends ChartData<PieDataSet> {

    public void setDataSet(PieDataSet dataSet) {
        clearValues();
        addDataSet(dataSet);
    }

    public PieDataSet getDataSet() {
        return getDataSets().isEmpty() ? null : getDataSets().get(0);
    }
}
