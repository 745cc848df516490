/*
 * Stand-in for the NexusDialog form library, which is not served here: a small working
 * replacement under its names, with only what the SDK's form activity and entries call.
 */
package com.github.dkharrat.nexusdialog.controllers;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A check box per item; its value is the set of the checked items (or of their indexes).
 */
public class CheckBoxController extends LabeledFieldController {
    private final List<String> items;
    private final boolean useItemsAsValues;

    public CheckBoxController(Context context, String name, String labelText, boolean isRequired, List<String> items,
                              boolean useItemsAsValues) {
        super(context, name, labelText, isRequired);
        this.items = items;
        this.useItemsAsValues = useItemsAsValues;
    }

    private Object valueOf(int index) {
        return useItemsAsValues ? items.get(index) : Integer.valueOf(index);
    }

    @Override
    protected View createFieldView() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < items.size(); i++) {
            final Object value = valueOf(i);
            CheckBox box = new CheckBox(getContext());
            box.setText(items.get(i));
            box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean checked) {
                    HashSet<Object> selected = new HashSet<>(checked());
                    if (checked) {
                        selected.add(value);
                    } else {
                        selected.remove(value);
                    }
                    getModel().setValue(getName(), selected);
                }
            });
            layout.addView(box);
        }
        return layout;
    }

    private Set<?> checked() {
        Object value = getModel().getValue(getName());
        return value instanceof Set ? (Set<?>) value : new HashSet<>();
    }

    @Override
    public void refresh() {
        LinearLayout layout = (LinearLayout) getFieldView();
        Set<?> selected = checked();
        for (int i = 0; i < items.size(); i++) {
            CheckBox box = (CheckBox) layout.getChildAt(i);
            boolean checked = selected.contains(valueOf(i));
            if (box.isChecked() != checked) {
                box.setChecked(checked);
            }
        }
    }
}
