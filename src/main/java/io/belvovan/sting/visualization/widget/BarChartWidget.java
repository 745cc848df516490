/*
 * Draws validated data sets as a bar chart, placing bars side by side in groups when more than one
 * set has points. Callers store colors, data and labels through the setters, then call redraw,
 * which posts a runnable to the main thread that starts a fresh update task unless one is running.
 * The task builds a new BarData in the background in buildDataSets, placing each point at the x
 * position an XAxisFormatter gives. On the main thread, applyResult then installs that data, or
 * clears the chart when no point was added. Each run reads the widget's fields as they are at the
 * moment it builds.
 */
package io.belvovan.sting.visualization.widget;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import io.belvovan.sting.visualization.widget.data.ChartDataSet;
import io.belvovan.sting.visualization.widget.data.ChartDataSetColor;
import io.belvovan.sting.visualization.widget.data.ChartPoint;
import io.belvovan.sting.visualization.widget.formatter.XAxisFormatter;
import io.belvovan.sting.visualization.widget.validator.Validator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BarChartWidget extends BarChart implements VisualizationWidget {

    /**
     * Per-set colors keyed by set id; a set with no entry gets a new color built from
     * defaultSetColor's color int at build time.
     */
    private Map<String, ChartDataSetColor> colors;
    private ChartDataSetColor defaultSetColor;
    private List<ChartDataSet> dataSets;
    private Map<String, Object> labels;
    private BarChart mChart;
    /**
     * Never executed itself, so its status is PENDING and the first redraw replaces it.
     */
    private BarChartUpdateTask updateTask = new BarChartUpdateTask();
    private Runnable updateTaskWrapper = new Runnable() {
        @Override
        public void run() {
            // A redraw that arrives while a task is RUNNING is dropped, not queued. A pending or
            // finished task is replaced, since an AsyncTask instance executes only once.
            if (updateTask.getStatus() != AsyncTask.Status.RUNNING) {
                updateTask = new BarChartUpdateTask();
                updateTask.execute();
            }
        }
    };
    /**
     * Posting to the main looper means execute is always called from the main thread, whatever
     * thread calls redraw.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public BarChartWidget(Context context) {
        super(context);
        applyDefaultConfig();
    }

    public BarChartWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyDefaultConfig();
    }

    public BarChartWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyDefaultConfig();
    }

    /**
     * Shared by all constructors. The chart starts with an empty BarData until the first update
     * task hands it the data it built.
     */
    private void applyDefaultConfig() {
        colors = new HashMap<>();
        defaultSetColor = new ChartDataSetColor("#0277BD");
        mChart = this;

        mChart.setData(new BarData());
        mChart.getDescription().setEnabled(false);
        mChart.setTouchEnabled(false);
        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.setDragEnabled(false);
        mChart.setDrawBarShadow(false);
        mChart.setDrawGridBackground(false);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        xAxis.setGranularityEnabled(true);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
    }

    public String getDefaultColor() {
        // Masks off the alpha byte and prints six hex digits, so a color int 0xFF0277BD gives
        // "#0277BD".
        return String.format("#%06X", (0xFFFFFF & defaultSetColor.getSetColor()));
    }

    @Override
    public void redraw() {
        // Nothing is posted while dataSets is null, as it is before setData first runs.
        if (dataSets != null) {
            handler.post(updateTaskWrapper);
        }
    }

    public void setColors(Map<String, Object> rawColors) {
        // The default color in effect now is passed in, so a later setDefaultColor leaves this map
        // as it is.
        colors = Validator.validateChartColors(rawColors, defaultSetColor.getSetColor());
    }

    public void setData(Object rawDataSets) {
        dataSets = Validator.validateChartData(rawDataSets);
    }

    public void setDefaultColor(String setColor) {
        defaultSetColor = new ChartDataSetColor(setColor);
    }

    public void setLabels(Map<String, Object> rawLabels) {
        // Stored as given. The key "xAxis" feeds the formatter, and any key equal to a set id
        // replaces that set's legend label.
        labels = rawLabels;
    }

    private class BarChartUpdateTask extends AsyncTask<Void, Integer, Integer> {
        /**
         * barSpace and groupSpace are fractions of one x unit. buildDataSets may lower groupSpace,
         * but each redraw makes a new task, so it starts again at 0.03.
         */
        float barSpace = 0.08f;
        BarData barData;
        float groupSpace = 0.03f;
        /**
         * Point count of the largest non-empty set, used to size the x axis when bars are grouped.
         */
        float maxSetSize = 0;
        /**
         * Assigned only when there are several sets, from the formatter's getMinX.
         */
        float minX;

        /**
         * Runs on the background thread. counter totals the points of all non-empty sets, and a
         * result of zero makes applyResult clear the chart.
         */
        protected Integer buildDataSets(Void... params) {
            XAxisFormatter xAxisFormatter;
            int counter = 0;
            if (labels != null) {
                xAxisFormatter = new XAxisFormatter(labels.get("xAxis"), dataSets);
            } else {
                xAxisFormatter = new XAxisFormatter(null, dataSets);
            }
            xAxisFormatter.applyTo(mChart);

            for (ChartDataSet set : dataSets) {
                if (!set.isEmpty()) {
                    ChartDataSetColor setColor = colors.get(set.getId());
                    if (setColor == null) {
                        setColor = new ChartDataSetColor(defaultSetColor.getSetColor());
                    }
                    ArrayList<BarEntry> entries = new ArrayList<>();
                    ArrayList<Integer> color = new ArrayList<>(set.size());

                    for (ChartPoint point : set) {
                        // A stacked-style entry holding one y value, at the formatter's position
                        // for point.x.
                        float[] yValues = new float[]{point.y.floatValue()};
                        float posX = xAxisFormatter.getValue(point.x);
                        entries.add(new BarEntry(posX, yValues));
                        counter++;
                        // Per-point colors are collected only when the set color has entries of
                        // its own; the list then lines up one to one with entries.
                        if (!setColor.isEmpty()) {
                            color.add(setColor.get(point.x));
                        }
                    }

                    String label;
                    if (labels != null && labels.containsKey(set.getId())) {
                        label = labels.get(set.getId()).toString();
                    } else {
                        label = set.getId();
                    }
                    BarDataSet barDataSet = new BarDataSet(entries, label);
                    barData.addDataSet(barDataSet);
                    // An empty set color paints the whole set in its single color; otherwise each
                    // bar takes the color collected for its x.
                    if (setColor.isEmpty()) {
                        barDataSet.setColor(setColor.getSetColor());
                    } else {
                        barDataSet.setColors(color);
                    }
                    if (maxSetSize < set.size()) {
                        maxSetSize = (float) set.size();
                    }
                }
            }
            // With a single set, the chart keeps its default bar width and no grouping is applied.
            if (barData.getDataSetCount() > 1) {
                int groupCount = barData.getDataSetCount();
                // Example: 3 sets give (1 - 0.08) / 3 - 0.03, about 0.277. 40 sets give 0.023 -
                // 0.03 = -0.007, which one pass of the loop turns into about 0.003, with
                // groupSpace near 0.02.
                float barWidth = (1f - barSpace) / groupCount - groupSpace;
                // Shrink the spacing until the bars get a non-negative width
                while (barWidth < 0) {
                    groupSpace -= 0.01f;
                    barWidth += 0.01f;
                }
                minX = xAxisFormatter.getMinX();
                barData.setBarWidth(barWidth);
            }
            return counter;
        }

        protected void applyResult(Integer counter) {
            // Zero when dataSets is empty or holds only empty sets.
            if (counter == 0) {
                mChart.clear();
            } else {
                // The new data is installed first, so notifyDataChanged recomputes its bounds
                // before the grouping below works on the installed data.
                mChart.setData(barData);
                barData.notifyDataChanged();
                if (barData.getDataSetCount() > 1) {
                    // The axis then spans maxSetSize group widths from minX. For example, a group
                    // width of 1.0 and 5 points per set give minX to minX + 5.
                    mChart.groupBars(minX, barSpace, groupSpace);
                    mChart.getXAxis().setAxisMinimum(minX);
                    mChart.getXAxis().setAxisMaximum(minX + mChart.getBarData().getGroupWidth(barSpace, groupSpace) * maxSetSize);
                    // Centered labels sit under the middle of each group instead of at its left
                    // edge.
                    mChart.getXAxis().setCenterAxisLabels(true);
                    mChart.setFitBars(true);
                }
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
            // Runs on the main thread before buildDataSets. The sets are built into new data, which
            // the chart takes only in applyResult, so it never draws data being built.
            barData = new BarData();
        }

    }

}
