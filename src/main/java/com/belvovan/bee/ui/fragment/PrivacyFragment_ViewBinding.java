package com.belvovan.bee.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvovan.bee.R;

public class PrivacyFragment_ViewBinding<T extends PrivacyFragment> implements Unbinder {
    protected T target;

    private View applyButtonView;

    /**
     * Every lookup is required. A layout missing any of these ids makes construction throw, so the
     * fragment never sees a partly bound state.
     */
    public PrivacyFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.sensors_list, "field 'mRecyclerView'", RecyclerView.class);
        target.emptyListView = Utils.findRequiredViewAsType(source, R.id.sensors_list_empty, "field 'emptyListView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.sensors_list_save, "field 'applyButton' and method 'savePreferences'");
        target.applyButton = Utils.castView(view, R.id.sensors_list_save, "field 'applyButton'", TextView.class);
        applyButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.savePreferences(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerView = null;
        target.emptyListView = null;
        target.applyButton = null;

        // Clearing the listener drops the anonymous class's reference to the fragment, which the
        // view would otherwise keep alive.
        applyButtonView.setOnClickListener(null);
        applyButtonView = null;

        this.target = null;
    }
}
