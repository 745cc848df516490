package io.belvovan.sting.visualization.widget.data;

/**
 * A point of a chart: its x value (a number, a date or a label) and its y value.
 */
public class ChartPoint {
    public final Object x;
    public final Number y;

    public ChartPoint(Object x, Number y) {
        this.x = x;
        this.y = y;
    }
}
