/*
 * Draws validated data sets as a line chart, one line for each non-empty set. The setters store
 * colors, data and labels, and redraw posts a runnable to the main thread that starts a new update
 * task unless one is running. The task builds a fresh LineData in the background, placing each
 * point at the x position an XAxisFormatter gives. On the main thread it then either installs that
 * data or clears the chart when no point was added. Each line has one color, taken from the set's
 * configured color or from the default.
 */
package io.belvovan.sting.visualization.widget;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import io.belvovan.sting.visualization.widget.data.ChartDataSet;
import io.belvovan.sting.visualization.widget.data.ChartDataSetColor;
import io.belvovan.sting.visualization.widget.data.ChartPoint;
import io.belvovan.sting.visualization.widget.formatter.XAxisFormatter;
import io.belvovan.sting.visualization.widget.validator.Validator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LineChartWidget extends LineChart implements VisualizationWidget {

    /**
     * Keyed by set id; a set with no entry uses a new color built from defaultSetColor's color int
     * when the task builds.
     */
    private Map<String, ChartDataSetColor> colors;
    private ChartDataSetColor defaultSetColor;
    private List<ChartDataSet> dataSets;
    private Map<String, Object> labels;
    private LineChart mChart;
    /**
     * Never executed itself; its PENDING status lets the first redraw replace it.
     */
    private LineChartUpdateTask updateTask = new LineChartUpdateTask();
    private Runnable updateTaskWrapper = new Runnable() {
        @Override
        public void run() {
            // An AsyncTask instance runs only once, so each accepted redraw makes a new task. A
            // redraw that comes while one is RUNNING is dropped rather than queued.
            if (updateTask.getStatus() != AsyncTask.Status.RUNNING) {
                updateTask = new LineChartUpdateTask();
                updateTask.execute();
            }
        }
    };
    /**
     * Bound to the main looper, so the task is started from the main thread whatever thread calls
     * redraw.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public LineChartWidget(Context context) {
        super(context);
        applyDefaultConfig();
    }

    public LineChartWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyDefaultConfig();
    }

    public LineChartWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyDefaultConfig();
    }

    private void applyDefaultConfig() {
        colors = new HashMap<>();
        defaultSetColor = new ChartDataSetColor("#0277BD");
        mChart = this;

        mChart.getDescription().setEnabled(false);
        mChart.setTouchEnabled(false);
        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.setDragEnabled(false);
        mChart.setDrawGridBackground(false);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        xAxis.setGranularityEnabled(true);
        // Keeps the first and last x labels inside the chart edges instead of letting them run
        // past the border.
        xAxis.setAvoidFirstLastClipping(true);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
    }

    public String getDefaultColor() {
        // Masks off alpha and formats six hex digits, e.g. 0xFF0277BD becomes "#0277BD".
        return String.format("#%06X", (0xFFFFFF & defaultSetColor.getSetColor()));
    }

    @Override
    public void redraw() {
        // Nothing is posted while dataSets is null, as it is until setData has run.
        if (dataSets != null) {
            handler.post(updateTaskWrapper);
        }
    }

    public void setColors(Map<String, Object> rawColors) {
        // The current default color is passed in now, so a later setDefaultColor does not change
        // colors that were already validated.
        colors = Validator.validateChartColors(rawColors, defaultSetColor.getSetColor());
    }

    public void setData(Object rawDataSets) {
        dataSets = Validator.validateChartData(rawDataSets);
    }

    public void setDefaultColor(String setColor) {
        defaultSetColor = new ChartDataSetColor(setColor);
    }

    public void setLabels(Map<String, Object> rawLabels) {
        // "xAxis" goes to the formatter; keys matching a set id override that set's legend label.
        labels = rawLabels;
    }

    private class LineChartUpdateTask extends AsyncTask<Void, Integer, Integer> {
        LineData lineData;

        /**
         * Runs in the background. counter sums the points of every non-empty set; an empty set
         * adds no line at all.
         */
        protected Integer buildDataSets(Void... params) {
            XAxisFormatter xAxisFormatter;
            int counter = 0;
            if (labels != null) {
                xAxisFormatter = new XAxisFormatter(labels.get("xAxis"), dataSets);
            } else {
                xAxisFormatter = new XAxisFormatter(null, dataSets);
            }
            // The formatter is applied to the chart before entries are built from its positions.
            xAxisFormatter.applyTo(mChart);

            for (ChartDataSet set : dataSets) {
                if (!set.isEmpty()) {
                    ArrayList<Entry> entries = new ArrayList<>();
                    ChartDataSetColor setColor = colors.get(set.getId());

                    if (setColor == null) {
                        setColor = new ChartDataSetColor(defaultSetColor.getSetColor());
                    }
                    for (ChartPoint point : set) {
                        // x is the formatter's position for point.x, while y is the raw value as a
                        // float.
                        float posX = xAxisFormatter.getValue(point.x);
                        float posY = point.y.floatValue();
                        entries.add(new Entry(posX, posY));
                        counter++;
                    }

                    String label;
                    // A label keyed by the set id takes the place of the id itself.
                    if (labels != null && labels.containsKey(set.getId())) {
                        label = labels.get(set.getId()).toString();
                    } else {
                        label = set.getId();
                    }

                    LineDataSet dataSet = new LineDataSet(entries, label);
                    lineData.addDataSet(dataSet);
                    // Lines take one color per set, from getSetColor; per-point color entries are
                    // not read here.
                    dataSet.setColor(setColor.getSetColor());
                }
            }
            return counter;
        }

        protected void applyResult(Integer counter) {
            // Zero when dataSets is empty or holds only empty sets.
            if (counter == 0) {
                mChart.clear();
            } else {
                // The data is installed first; notifyDataChanged then recomputes its min and max
                // before the chart recalculates and repaints.
                mChart.setData(lineData);
                lineData.notifyDataChanged();
                mChart.notifyDataSetChanged();
                mChart.invalidate();
            }

        }

        @Override
        protected Integer doInBackground(Void... params) {
            return buildDataSets(params);
        }

        @Override
        protected void onPostExecute(Integer counter) {
            applyResult(counter);
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread. The sets are built into new data, which the chart takes only
            // in applyResult, so it never draws data being built.
            lineData = new LineData();
        }

    }

}
