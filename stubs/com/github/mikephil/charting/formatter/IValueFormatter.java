/*
 * Stand-in for the MPAndroidChart library, which is not served here: a plain renderer under its
 * names, with only what the visualization widgets call. It holds the data and settings it is
 * given and draws them plainly.
 */
package com.github.mikephil.charting.formatter;

/**
 * Writes a value of the data where the chart draws it.
 */
public interface IValueFormatter {
    String getFormattedValue(float value);
}
