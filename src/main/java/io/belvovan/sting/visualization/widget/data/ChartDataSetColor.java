package io.belvovan.sting.visualization.widget.data;

import io.belvovan.sting.visualization.widget.validator.Validator;

import java.util.HashMap;

/**
 * Class that defines the color set of a serie of data
 */
public class ChartDataSetColor extends HashMap<Object, Integer> {
    private int setColor;

    /**
     * Constructor
     *
     * @param setColor The default color of the serie
     */
    public ChartDataSetColor(int setColor) {
        this.setColor = setColor;
    }

    /**
     * Constructor which accepts a color representation
     *
     * @param color color representation, checked by the validator
     */
    public ChartDataSetColor(String color) {
        this.setColor = Validator.validateColor(color);
    }



    /**
     * Labels with no entry of their own, or mapped to null, fall back to the series color, so get
     * never returns null.
     */
    @Override
    public Integer get(Object label) {
        Integer value = super.get(label);
        if (value == null) {
            return setColor;
        }
        return value;
    }

    public int getSetColor() {
        return setColor;
    }

    public void setSetColor(int setColor) {
        this.setColor = setColor;
    }
}
