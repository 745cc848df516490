/*
 * Stand-in for the NexusDialog form library, which is not served here: a small working
 * replacement under its names, with only what the SDK's form activity and entries call.
 */
package com.github.dkharrat.nexusdialog.controllers;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

/**
 * A drop-down list whose first entry is the prompt; its value is the selected item (or its
 * index), or null while the prompt is selected.
 */
public class SelectionController extends LabeledFieldController {
    private final String prompt;
    private final List<String> items;
    private final boolean useItemsAsValues;

    public SelectionController(Context context, String name, String labelText, boolean isRequired, String prompt,
                               List<String> items, boolean useItemsAsValues) {
        super(context, name, labelText, isRequired);
        this.prompt = prompt;
        this.items = items;
        this.useItemsAsValues = useItemsAsValues;
    }

    @Override
    protected View createFieldView() {
        List<String> entries = new ArrayList<>();
        entries.add(prompt);
        entries.addAll(items);
        Spinner spinner = new Spinner(getContext(), Spinner.MODE_DROPDOWN);
        spinner.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, entries));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Object value = null;
                if (position > 0) {
                    value = useItemsAsValues ? items.get(position - 1) : Integer.valueOf(position - 1);
                }
                getModel().setValue(getName(), value);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                getModel().setValue(getName(), null);
            }
        });
        return spinner;
    }

    @Override
    public void refresh() {
        Object value = getModel().getValue(getName());
        int index = useItemsAsValues ? items.indexOf(value) : (value instanceof Integer ? (Integer) value : -1);
        ((Spinner) getFieldView()).setSelection(index + 1);
    }
}
