/*
 * Draws the first validated data set as a donut pie chart, with percentage values shown outside
 * the slices. Setters store colors, data and labels, and redraw posts a runnable to the main
 * thread that starts a new update task unless one is running. In the background, the task turns
 * each point into a slice labelled by an XAxisFormatter and builds a fresh PieData. Slices are
 * colored per point or all in one set color. On the main thread the task installs that data, or
 * clears the chart when there was nothing to draw; later sets in the list are ignored.
 */
package io.belvovan.sting.visualization.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;

import io.belvovan.sting.visualization.widget.data.ChartDataSet;
import io.belvovan.sting.visualization.widget.data.ChartDataSetColor;
import io.belvovan.sting.visualization.widget.data.ChartPoint;
import io.belvovan.sting.visualization.widget.formatter.XAxisFormatter;
import io.belvovan.sting.visualization.widget.validator.Validator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PieChartWidget extends PieChart implements VisualizationWidget {
    private Map<String, ChartDataSetColor> colors;
    private ChartDataSetColor defaultSetColor;
    private List<ChartDataSet> dataSets;
    private Map<String, Object> labels;
    private PieChart mChart;
    /**
     * Pending and never run; the first redraw swaps in a new task.
     */
    private PieChartUpdateTask updateTask = new PieChartUpdateTask();
    private Runnable updateTaskWrapper = new Runnable() {
        @Override
        public void run() {
            // A redraw during a RUNNING task is dropped. Otherwise a new task is made, since an
            // AsyncTask executes only once.
            if (updateTask.getStatus() != AsyncTask.Status.RUNNING) {
                updateTask = new PieChartUpdateTask();
                updateTask.execute();
            }
        }
    };
    /**
     * Ensures execute happens on the main thread for any caller of redraw.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public PieChartWidget(Context context) {
        super(context);
        applyDefaultConfig();
    }

    public PieChartWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyDefaultConfig();
    }

    public PieChartWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyDefaultConfig();
    }

    private void applyDefaultConfig() {
        colors = new HashMap<>();
        defaultSetColor = new ChartDataSetColor("#0277BD");
        mChart = this;

        mChart.setTouchEnabled(false);
        mChart.getDescription().setEnabled(false);
        // Slice values show as shares of the total, e.g. values 1 and 3 show as 25% and 75%.
        mChart.setUsePercentValues(true);
        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColor(Color.WHITE);
        mChart.setTransparentCircleColor(Color.WHITE);
        mChart.setTransparentCircleAlpha(110);
        // Both radii are percentages of the pie radius, so the translucent ring shows as a 3
        // percent band around the hole.
        mChart.setHoleRadius(58f);
        mChart.setTransparentCircleRadius(61f);
        mChart.setDrawCenterText(true);
        // Starts the first slice at the 12 o'clock position.
        mChart.setRotationAngle(270);
        mChart.setHighlightPerTapEnabled(false);
        mChart.setEntryLabelColor(Color.DKGRAY);
        mChart.setEntryLabelTextSize(12f);
    }

    public String getDefaultColor() {
        // Masks off alpha and formats six hex digits, e.g. 0xFF0277BD gives "#0277BD".
        return String.format("#%06X", (0xFFFFFF & defaultSetColor.getSetColor()));
    }

    @Override
    public void redraw() {
        // Nothing is posted while dataSets is null, as it is before setData.
        if (dataSets != null) {
            handler.post(updateTaskWrapper);
        }
    }

    public void setColors(Map<String, Object> rawColors) {
        // Validated against the default color in effect now; a later setDefaultColor does not
        // revisit this map.
        colors = Validator.validateChartColors(rawColors, defaultSetColor.getSetColor());
    }

    public void setData(Object rawDataSets) {
        dataSets = Validator.validateChartData(rawDataSets);
    }

    public void setDefaultColor(String setColor) {
        defaultSetColor = new ChartDataSetColor(setColor);
    }

    public void setLabels(Map<String, Object> rawLabels) {
        // Only "xAxis" is read, for slice labels; per-set labels have no effect on the pie.
        labels = rawLabels;
    }

    private class PieChartUpdateTask extends AsyncTask<Void, Void, Integer> {
        PieData pieData;

        /**
         * Runs in the background and returns the slice count of the first set; a result of 0 makes
         * applyResult clear the chart.
         */
        protected Integer buildDataSets(Void... params) {
            // Returning early keeps dataSets.get(0) from running on an empty list.
            if (dataSets.isEmpty()) {
                return 0;
            }
            int counter = 0;
            XAxisFormatter xAxisFormatter;
            if (labels != null) {
                xAxisFormatter = new XAxisFormatter(labels.get("xAxis"), dataSets);
            } else {
                // Here the formatter only supplies slice labels; it is never applied to the chart.
                xAxisFormatter = new XAxisFormatter(null, dataSets);
            }
            // Only the first data set is shown in a pie chart
            ChartDataSet set = dataSets.get(0);

            ArrayList<PieEntry> entries = new ArrayList<>();
            ArrayList<Integer> color = new ArrayList<>(set.size());

            // With no configured color, a new color is built from the default's color int.
            ChartDataSetColor setColor = colors.get(set.getId());
            if (setColor == null) {
                setColor = new ChartDataSetColor(defaultSetColor.getSetColor());
            }
            for (ChartPoint point : set) {
                // Each slice takes its value from y and its text from the formatter's label for x.
                String label = xAxisFormatter.getLabel(point.x);
                entries.add(new PieEntry(point.y.floatValue(), label));
                // Per-point colors are kept only when the set color has entries, so the list
                // matches entries one to one.
                if (!setColor.isEmpty()) {
                    color.add(setColor.get(point.x));
                }
                counter++;
            }

            // The set's own label is empty, so slice text comes only from the entries.
            PieDataSet dataSet = new PieDataSet(entries, "");
            dataSet.setSliceSpace(3f);
            dataSet.setSelectionShift(5f);
            // An empty set color paints every slice the same; otherwise each slice takes its
            // collected color.
            if (setColor.isEmpty()) {
                dataSet.setColor(setColor.getSetColor());
            } else {
                dataSet.setColors(color);
            }
            // Value lines link each value to its slice, which matters because values are placed
            // outside the slices.
            dataSet.setValueLinePart1OffsetPercentage(80f);
            dataSet.setValueLinePart1Length(0.2f);
            dataSet.setValueLinePart2Length(0.4f);

            dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
            pieData.setDataSet(dataSet);
            // Works with setUsePercentValues, so a value prints like "25.0 %".
            pieData.setValueFormatter(new PercentFormatter());
            pieData.setValueTextSize(11f);
            pieData.setValueTextColor(Color.BLACK);
            return counter;
        }

        protected void applyResult(Integer counter) {
            // Zero when the list or its first set is empty, even if later sets have points.
            if (counter == 0) {
                mChart.clear();
            } else {
                // Data is attached only here, so an empty result clears the chart instead.
                mChart.setData(pieData);
                // The chart recalculates from the new data before invalidate repaints it.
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
            // Runs on the main thread. The set is built into new data, which the chart takes only
            // in applyResult, so it never draws data being built.
            pieData = new PieData();
        }
    }
}
