package com.belvovan.bee.ui.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvovan.bee.R;

public class SettingsFragment_ViewBinding<T extends SettingsFragment> implements Unbinder {
    protected T target;

    private View manageSensorsView;

    private View accessibilityView;

    /**
     * Both links are bound as Button fields and as click sources. Their handlers take no
     * arguments, so the clicked view is not passed on.
     */
    public SettingsFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.settings_manage_sensor_link, "field 'manageSensors' and method 'manageSensors'");
        target.manageSensors = Utils.castView(view, R.id.settings_manage_sensor_link, "field 'manageSensors'", Button.class);
        manageSensorsView = view;
        // The debouncing listener drops clicks that come too close after an accepted one, so a
        // quick double tap calls manageSensors once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.manageSensors();
            }
        });
        view = Utils.findRequiredView(source, R.id.settings_accessibility_link, "field 'accessibility' and method 'manageAccessibilityService'");
        target.accessibility = Utils.castView(view, R.id.settings_accessibility_link, "field 'accessibility'", Button.class);
        accessibilityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.manageAccessibilityService();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.manageSensors = null;
        target.accessibility = null;

        // Listeners are removed before the references are dropped, so the views keep no path back
        // to the fragment.
        manageSensorsView.setOnClickListener(null);
        manageSensorsView = null;
        accessibilityView.setOnClickListener(null);
        accessibilityView = null;

        this.target = null;
    }
}
