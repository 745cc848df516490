/*
 * Stand-in for the NexusDialog form library, which is not served here: a small working
 * replacement under its names, with only what the SDK's form activity and entries call.
 */
package com.github.dkharrat.nexusdialog.controllers;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * A date, chosen in a date picker dialog and shown in the given format; its value is a Date.
 */
public class DatePickerController extends LabeledFieldController {
    private final SimpleDateFormat displayFormat;

    public DatePickerController(Context context, String name, String labelText, boolean isRequired,
                                SimpleDateFormat displayFormat) {
        super(context, name, labelText, isRequired);
        this.displayFormat = displayFormat;
    }

    @Override
    protected View createFieldView() {
        final EditText field = new EditText(getContext());
        field.setFocusable(false);
        field.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                Object value = getModel().getValue(getName());
                if (value instanceof Date) {
                    calendar.setTime((Date) value);
                }
                new DatePickerDialog(v.getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        Calendar chosen = Calendar.getInstance();
                        chosen.clear();
                        chosen.set(year, month, day);
                        getModel().setValue(getName(), chosen.getTime());
                        refresh();
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        return field;
    }

    @Override
    public void refresh() {
        Object value = getModel().getValue(getName());
        ((EditText) getFieldView()).setText(value instanceof Date ? displayFormat.format((Date) value) : "");
    }
}
