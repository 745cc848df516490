package io.belvovan.sting.visualization.widget.data;

import java.util.ArrayList;

/**
 * The points of one data set of a chart, in order, under the set's id.
 */
public class ChartDataSet extends ArrayList<ChartPoint> {
    private final String id;

    public ChartDataSet(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
