/*
 * Picks how a chart's x axis turns raw x values into float positions and labels. The constructor
 * gathers every x from all data sets into a sorted list without duplicates, then, from axisOption
 * and the value types, sets both the formatter and the type field. Those two always change
 * together, so getValue can cast the formatter by type when it maps a raw x to a position.
 * getLabel formats that position back into text, and applyTo installs the formatter on a chart.
 * All x values must be mutually comparable for the TreeSet, so mixing Strings and numbers throws
 * ClassCastException.
 */
package io.belvovan.sting.visualization.widget.formatter;

import android.util.Log;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.formatter.DefaultAxisValueFormatter;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import io.belvovan.JSDoc;
import io.belvovan.NoDoc;
import io.belvovan.sting.visualization.widget.data.ChartDataSet;
import io.belvovan.sting.visualization.widget.data.ChartPoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

@JSDoc
public class XAxisFormatter {
    private static final String TAG = "XAxisFormatter";
    private IAxisValueFormatter formatter;
    /**
     * Stays DEFAULT_FORMAT for empty data, numeric values or unrecognised options, so getValue
     * then parses numbers.
     */
    private AxisFormat type = AxisFormat.DEFAULT_FORMAT;

    private enum AxisFormat {
        DATE_FORMAT, STRING_FORMAT, DEFAULT_FORMAT,
    }

    private ArrayList<Object> getXValues(List<ChartDataSet> dataSets) {
        Set<Object> values = new TreeSet<>();
        for (ChartDataSet dataset : dataSets) {
            for (ChartPoint cp : dataset) {
                values.add(cp.x);
            }
        }
        return new ArrayList<Object>(values);
    }

    /**
     * Constructor
     *
     * @param axisOption Formatting option :
     *                   If 'DATE_FORMAT' -> x axis will be formatted as
     *                   04.12-11:22:00
     *                   If 'STRING_FORMAT' -> x axis will be considered as
     *                   strings rather than number. Eg. If no option given
     *                   and that your values are Strings, it will be
     *                   considered as this one
     *                   If a map is given -> x axis will be
     *                   considered as string and each value will be replaced by
     *                   the label mapped to it
     */
    @NoDoc
    public XAxisFormatter(Object axisOption, List<ChartDataSet> data) {
        // Sorted ascending, so values.get(0) is the smallest x.
        ArrayList<Object> values = getXValues(data);
        // if no values, just return default formatter
        if (values.isEmpty()) {
            formatter = new DefaultAxisValueFormatter(1);
            return;
        }
        // With no option, a single String among the values switches the whole axis to category
        // mode.
        if (axisOption == null) {
            boolean defaultFormat = true;
            for (Object o : values) {
                if (o instanceof String) {
                    defaultFormat = false;
                    break;
                }
            }
            if (defaultFormat) {
                formatter = new DefaultAxisValueFormatter(1);
            } else {
                type = AxisFormat.STRING_FORMAT;
                formatter = new StringFormatter(new HashMap<>(), values);
            }
        } else if (axisOption instanceof String) {
            // valueOf throws IllegalArgumentException for a name outside the enum;
            // "DEFAULT_FORMAT" itself reaches the default branch below.
            type = AxisFormat.valueOf(axisOption.toString());
            switch (type) {
                case STRING_FORMAT:
                    formatter = new StringFormatter(new HashMap<>(), values);
                    break;
                case DATE_FORMAT:
                    // The smallest x becomes the offset, so it sits at position 0 and later ones
                    // at their seconds after it.
                    formatter = new DateFormatter(getTimestamp(values.get(0)));
                    break;
                default:
                    Log.e(TAG, "Unknown axisOption:" + axisOption.toString());
                    formatter = new DefaultAxisValueFormatter(1);
                    break;
            }
        } else if (axisOption instanceof Map) {
            // Keys go through toString so they match StringFormatter's lookup, which uses the text
            // of each stored x value.
            type = AxisFormat.STRING_FORMAT;
            Map<String, Object> labels = new HashMap<>();
            for (Object o : ((Map) axisOption).entrySet()) {
                if (o instanceof Map.Entry) {
                    labels.put(((Map.Entry) o).getKey().toString(), ((Map.Entry) o).getValue());
                } else {
                    Log.e(TAG, "Error in axisOption:" + o.toString());
                }
            }
            formatter = new StringFormatter(labels, values);
        } else {
            formatter = new DefaultAxisValueFormatter(1);
        }
    }

    @NoDoc
    public String getLabel(Object rawLabel) {
        // The axis is passed as null; StringFormatter and DateFormatter never read it.
        return formatter.getFormattedValue(getValue(rawLabel), null);
    }

    @NoDoc
    public float getValue(Object rawValue) {
        float value;
        switch (type) {
            case DATE_FORMAT:
                // With offset 1000000, the raw value "1060000" parses to 1060000 and maps to
                // position 60.
                value = ((DateFormatter) formatter).getAxisValue(getTimestamp(rawValue));
                break;
            case STRING_FORMAT:
                // indexOf matches by equals against the stored x objects, so the raw value is
                // looked up as it is; an unknown one gives -1.
                value = ((StringFormatter) formatter).getIndex(rawValue);
                break;
            default:
                // A Double is used directly; anything else must have numeric text, or parseDouble
                // throws NumberFormatException.
                if (rawValue instanceof Double) {
                    value = ((Double) rawValue).floatValue();
                } else {
                    value = (float) Double.parseDouble(rawValue.toString());
                }
        }
        return value;
    }

    @NoDoc
    public Chart applyTo(Chart chart) {
        XAxis xAxis = chart.getXAxis();
        // Date positions are seconds, so granularity 60 keeps ticks at least a minute apart, and
        // the 60-unit spaces pad a minute on each side.
        switch (type) {
            case DATE_FORMAT:
                // Adjust the axis layout for date labels
                xAxis.setLabelRotationAngle(25f);
                xAxis.setGranularity(60f);
                xAxis.setGranularityEnabled(true);
                xAxis.setSpaceMin(60f);
                xAxis.setSpaceMax(60f);
                break;
            default:
        }
        xAxis.setValueFormatter(formatter);
        // The same chart is returned, so calls can be chained.
        return chart;
    }

    @NoDoc
    public float getMinX() {
        // Gives 0 for every type.
        switch (type) {
            default:
                return 0;
        }
    }

    /**
     * Tries an integer parse first, then a decimal one, which accepts "1.5E12" and truncates
     * "123.9" to 123. Text that fits neither is logged and yields 0.
     */
    private long getTimestamp(Object rawValue) {
        long timestamp = 0;
        try {
            timestamp = Long.parseLong(rawValue.toString(), 10);
        } catch (NumberFormatException e) {
            try {
                timestamp = (long) Double.parseDouble(rawValue.toString());
            } catch (NumberFormatException e2) {
                Log.e(TAG, "Can not use " + rawValue.toString() + " as timestamp");
                return 0;
            }
        }
        return timestamp;
    }
}
