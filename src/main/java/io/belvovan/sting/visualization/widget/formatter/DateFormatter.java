/*
 * Converts chart x positions to and from date labels, where an x position counts whole seconds
 * after a base timestamp in milliseconds. Keeping positions small lets a float hold them exactly,
 * up to 2^24 seconds past the base.
 */
package io.belvovan.sting.visualization.widget.formatter;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatter implements IAxisValueFormatter {

    private final static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd.MM'-'HH:mm:ss", Locale.ENGLISH);
    long offset = 0;

    DateFormatter(Long firstValue) {
        offset = firstValue;
    }

    /**
     * The fraction is dropped before scaling, so 60.9 maps to offset plus 60000 ms.
     */
    private Date getDate(Float value) {
        long ms = value.longValue() * 1000L + offset;
        return new Date(ms);
    }

    /**
     * Inverse of getDate: with offset 1000000, ms 1060000 gives (60000)/1000 = 60.
     */
    long getAxisValue(long ms) {
        return (ms - offset) / 1000L;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return DATE_FORMAT.format(getDate(value));
    }
}
