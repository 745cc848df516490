/*
 * Stand-in for the NexusDialog form library, which is not served here: a small working
 * replacement under its names, with only what the SDK's form activity and entries call.
 */
package com.github.dkharrat.nexusdialog;

import android.content.Context;
import android.view.ViewGroup;

import com.github.dkharrat.nexusdialog.controllers.FormSectionController;

import java.util.ArrayList;
import java.util.List;

/**
 * A form: its sections, in order, over one model.
 */
public class FormController {
    private final List<FormSectionController> sections = new ArrayList<>();
    private FormModel model;

    /**
     * The elements build their views with their own contexts.
     */
    public FormController(Context context) {
    }

    public void setModel(FormModel model) {
        this.model = model;
        for (FormSectionController section : sections) {
            section.setModel(model);
        }
    }

    public void addSection(FormSectionController section) {
        section.setModel(model);
        sections.add(section);
    }

    public List<FormSectionController> getSections() {
        return sections;
    }

    public void refreshElements() {
        for (FormSectionController section : sections) {
            section.refresh();
        }
    }

    public boolean isValidInput() {
        for (FormSectionController section : sections) {
            if (!section.isValidInput()) {
                return false;
            }
        }
        return true;
    }

    public void showValidationErrors() {
        for (FormSectionController section : sections) {
            for (FormElementController element : section.getElements()) {
                element.setError(!element.isValidInput());
            }
        }
    }

    /**
     * Shows the sections' views in the container, in order.
     */
    public void recreateViews(ViewGroup container) {
        container.removeAllViews();
        for (FormSectionController section : sections) {
            container.addView(section.getView());
        }
        refreshElements();
    }
}
