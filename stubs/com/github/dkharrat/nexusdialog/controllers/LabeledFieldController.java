/*
 * Stand-in for the NexusDialog form library, which is not served here: a small working
 * replacement under its names, with only what the SDK's form activity and entries call.
 */
package com.github.dkharrat.nexusdialog.controllers;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.dkharrat.nexusdialog.FormElementController;

import java.util.Collection;

/**
 * A field with a label above it; a required field is valid only with a value.
 */
public abstract class LabeledFieldController extends FormElementController {
    private final String labelText;
    private final boolean required;
    private View fieldView;
    private TextView errorView;

    protected LabeledFieldController(Context context, String name, String labelText, boolean isRequired) {
        super(context, name);
        this.labelText = labelText;
        this.required = isRequired;
    }

    protected abstract View createFieldView();

    public View getFieldView() {
        if (fieldView == null) {
            fieldView = createFieldView();
        }
        return fieldView;
    }

    @Override
    protected View createView() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView label = new TextView(getContext());
        label.setText(labelText);
        errorView = new TextView(getContext());
        errorView.setTextColor(Color.rgb(0xc6, 0x28, 0x28));
        errorView.setText("Required field");
        errorView.setVisibility(View.GONE);
        layout.addView(label);
        layout.addView(getFieldView());
        layout.addView(errorView);
        return layout;
    }

    @Override
    public boolean isValidInput() {
        if (!required) {
            return true;
        }
        Object value = getModel().getValue(getName());
        return value != null && !value.toString().trim().isEmpty()
                && !(value instanceof Collection && ((Collection<?>) value).isEmpty());
    }

    @Override
    public void setError(boolean shown) {
        getView();
        errorView.setVisibility(shown ? View.VISIBLE : View.GONE);
    }
}
