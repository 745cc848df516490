/*
 * Declares redraw, which VisualizationView forwards to whichever chart widget it holds.
 */
package io.belvovan.sting.visualization.widget;

public interface VisualizationWidget {
    public void redraw();
}
