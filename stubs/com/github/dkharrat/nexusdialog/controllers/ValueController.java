/*
 * Stand-in for the NexusDialog form library, which is not served here: a small working
 * replacement under its names, with only what the SDK's form activity and entries call.
 */
package com.github.dkharrat.nexusdialog.controllers;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * A read-only text; it shows its value, if the model has one.
 */
public class ValueController extends LabeledFieldController {

    public ValueController(Context context, String name, String labelText) {
        super(context, name, labelText, false);
    }

    @Override
    protected View createFieldView() {
        return new TextView(getContext());
    }

    @Override
    public void refresh() {
        Object value = getModel().getValue(getName());
        ((TextView) getFieldView()).setText(value == null ? "" : value.toString());
    }
}
