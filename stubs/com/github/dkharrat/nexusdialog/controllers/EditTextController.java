/*
 * Stand-in for the NexusDialog form library, which is not served here: a small working
 * replacement under its names, with only what the SDK's form activity and entries call.
 */
package com.github.dkharrat.nexusdialog.controllers;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/**
 * A text field; its value is the text typed, or null when empty.
 */
public class EditTextController extends LabeledFieldController {
    private final String placeholder;
    private final int inputType;
    private boolean multiLine;

    public EditTextController(Context context, String name, String labelText, String placeholder, boolean isRequired) {
        this(context, name, labelText, placeholder, isRequired, InputType.TYPE_CLASS_TEXT);
    }

    public EditTextController(Context context, String name, String labelText, String placeholder, boolean isRequired,
                              int inputType) {
        super(context, name, labelText, isRequired);
        this.placeholder = placeholder;
        this.inputType = inputType;
    }

    public void setMultiLine(boolean multiLine) {
        this.multiLine = multiLine;
    }

    @Override
    protected View createFieldView() {
        EditText editText = new EditText(getContext());
        editText.setHint(placeholder);
        editText.setInputType(multiLine ? inputType | InputType.TYPE_TEXT_FLAG_MULTI_LINE : inputType);
        editText.setSingleLine(!multiLine);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                getModel().setValue(getName(), s.length() == 0 ? null : s.toString());
            }
        });
        return editText;
    }

    @Override
    public void refresh() {
        Object value = getModel().getValue(getName());
        EditText editText = (EditText) getFieldView();
        String text = value == null ? "" : value.toString();
        if (!text.equals(editText.getText().toString())) {
            editText.setText(text);
        }
    }
}
