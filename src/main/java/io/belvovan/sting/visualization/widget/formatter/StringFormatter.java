/*
 * Shows non-numeric x values as category labels: the chart draws each value at its index in the
 * list and labels it with that value's text, or its custom label if one is mapped.
 */
package io.belvovan.sting.visualization.widget.formatter;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;
import java.util.Map;

class StringFormatter implements IAxisValueFormatter {
    private ArrayList<Object> values;
    private Map<String, Object> labels;

    StringFormatter(Map<String, Object> customLabels, ArrayList<Object> values) {
        this.values = values;
        this.labels = customLabels;
    }

    /**
     * Matching uses equals, so a value not in the list gives -1.
     */
    float getIndex(Object value) {
        return values.indexOf(value);
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // Truncation maps 1.7 to index 1; with values ["a","b"] and labels {"b":"Bee"}, 1.7 shows
        // "Bee", 0 shows "a" and 2 shows "2.0".
        int index = (int) value;
        if (index < 0 || index >= values.size()) {
            return Float.toString(value);
        }
        String string = values.get(index).toString();
        if (labels.containsKey(string)) {
            return labels.get(string).toString();
        }
        return string;
    }
}
