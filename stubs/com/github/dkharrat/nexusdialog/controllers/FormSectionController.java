/*
 * Stand-in for the NexusDialog form library, which is not served here: a small working
 * replacement under its names, with only what the SDK's form activity and entries call.
 */
package com.github.dkharrat.nexusdialog.controllers;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.dkharrat.nexusdialog.FormElementController;
import com.github.dkharrat.nexusdialog.FormModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled group of elements.
 */
public class FormSectionController extends FormElementController {
    private final String title;
    private final List<FormElementController> elements = new ArrayList<>();

    public FormSectionController(Context context, String title) {
        super(context, title);
        this.title = title;
    }

    public void addElement(FormElementController element) {
        element.setModel(getModel());
        elements.add(element);
    }

    public List<FormElementController> getElements() {
        return elements;
    }

    @Override
    public void setModel(FormModel model) {
        super.setModel(model);
        for (FormElementController element : elements) {
            element.setModel(model);
        }
    }

    @Override
    protected View createView() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView header = new TextView(getContext());
        header.setText(title);
        header.setTypeface(Typeface.DEFAULT_BOLD);
        layout.addView(header);
        for (FormElementController element : elements) {
            layout.addView(element.getView());
        }
        return layout;
    }

    @Override
    public void refresh() {
        for (FormElementController element : elements) {
            element.refresh();
        }
    }

    @Override
    public boolean isValidInput() {
        for (FormElementController element : elements) {
            if (!element.isValidInput()) {
                return false;
            }
        }
        return true;
    }
}
