package io.belvovan.sting.visualization.widget.validator;

import android.graphics.Color;

import io.belvovan.sting.visualization.widget.data.ChartDataSet;
import io.belvovan.sting.visualization.widget.data.ChartDataSetColor;
import io.belvovan.sting.visualization.widget.data.ChartPoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Checks what a crop script gives a chart, and turns it into the chart's types. Anything of
 * another shape throws IllegalArgumentException, which the chart shows as its error.
 */
public final class Validator {

    private Validator() {
    }

    /**
     * @param rawDataSets a map of each set's id to its list of {x, y} points, y being a number
     */
    public static List<ChartDataSet> validateChartData(Object rawDataSets) {
        if (!(rawDataSets instanceof Map)) {
            throw new IllegalArgumentException("Chart data must map each set id to its points: " + rawDataSets);
        }
        List<ChartDataSet> dataSets = new ArrayList<>();
        for (Map.Entry<?, ?> rawSet : ((Map<?, ?>) rawDataSets).entrySet()) {
            if (!(rawSet.getValue() instanceof List)) {
                throw new IllegalArgumentException("The points of set " + rawSet.getKey() + " must be a list");
            }
            ChartDataSet set = new ChartDataSet(rawSet.getKey().toString());
            for (Object rawPoint : (List<?>) rawSet.getValue()) {
                Object y = rawPoint instanceof Map ? ((Map<?, ?>) rawPoint).get("y") : null;
                Object x = rawPoint instanceof Map ? ((Map<?, ?>) rawPoint).get("x") : null;
                if (x == null || !(y instanceof Number)) {
                    throw new IllegalArgumentException("A point of set " + set.getId() + " needs an x and a numeric y: " + rawPoint);
                }
                set.add(new ChartPoint(x, (Number) y));
            }
            dataSets.add(set);
        }
        return dataSets;
    }

    /**
     * @param rawColors    a map of each set's id to its colour, or to a map of x values to colours
     * @param defaultColor the colour of the points that the set's map leaves out
     */
    public static Map<String, ChartDataSetColor> validateChartColors(Map<String, Object> rawColors, int defaultColor) {
        Map<String, ChartDataSetColor> colors = new HashMap<>();
        for (Map.Entry<String, Object> rawColor : rawColors.entrySet()) {
            if (rawColor.getValue() instanceof Map) {
                ChartDataSetColor setColor = new ChartDataSetColor(defaultColor);
                for (Map.Entry<?, ?> pointColor : ((Map<?, ?>) rawColor.getValue()).entrySet()) {
                    setColor.put(pointColor.getKey(), validateColor(String.valueOf(pointColor.getValue())));
                }
                colors.put(rawColor.getKey(), setColor);
            } else {
                colors.put(rawColor.getKey(), new ChartDataSetColor(validateColor(String.valueOf(rawColor.getValue()))));
            }
        }
        return colors;
    }

    /**
     * @param color "#RRGGBB", "#AARRGGBB" or a colour name such as "red"
     */
    public static int validateColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
            throw new IllegalArgumentException("Not a colour: " + color, e);
        }
    }
}
