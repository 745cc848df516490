/*
 * Holds one chart widget under a title in a vertical layout, or shows an error text in its place.
 * setVisualizationWidget swaps in a new widget and hides the error, while showError removes the
 * widget and shows the error. redraw and notifyDataChanged act only while a widget is held.
 */
package io.belvovan.sting.visualization.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.belvovan.sting.visualization.R;
import io.belvovan.sting.visualization.VisualizationManager;

public class VisualizationView extends LinearLayout {
    private TextView error;
    private TextView title;
    /**
     * Must also be a View, since it is cast to View when it is added or removed.
     */
    private VisualizationWidget widget = null;

    public VisualizationView(Context context) {
        super(context);
        init();
    }

    public VisualizationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VisualizationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // The inflated layout must contain chart_title and chart_error, which are looked up right
        // after.
        inflate(getContext(), R.layout.visualization, this);
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        title = (TextView) findViewById(R.id.chart_title);
        error = (TextView) findViewById(R.id.chart_error);
    }

    public VisualizationWidget getVisualizationWidget() {
        return widget;
    }

    public void notifyDataChanged() {
        if (widget != null) {
            // Passes this view, not the widget, to VisualizationManager.updateWidget.
            VisualizationManager.updateWidget(this);
        }
    }

    public void redraw() {
        if (widget != null) {
            widget.redraw();
        }
    }

    public void setTitle(String vizTitle) {
        title.setText(vizTitle);
    }

    public void setVisualizationWidget(VisualizationWidget newWidget) {
        error.setVisibility(View.GONE);
        // The old widget is removed first, so only one widget is a child at a time.
        if (widget != null) {
            removeView((View) widget);
        }
        widget = newWidget;
        // Converts 10dp to pixels, e.g. 20px at density 2.0.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, getResources().getDisplayMetrics());
        LinearLayout.LayoutParams newParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Margins go on the left, right and bottom only, with none at the top.
        newParams.setMargins(margin, 0, margin, margin);
        addView((View) widget, newParams);
    }

    public void showError() {
        if (widget != null) {
            removeView((View) widget);
            // With widget cleared, later redraw and notifyDataChanged calls do nothing until a new
            // widget is set.
            widget = null;
        }
        error.setVisibility(View.VISIBLE);
    }
}
