/*
 * Stand-in for the NexusDialog form library, which is not served here: a small working
 * replacement under its names, with only what the SDK's form activity and entries call.
 */
package com.github.dkharrat.nexusdialog;

import android.content.Context;
import android.view.View;

/**
 * One element of a form: it builds its view once and reads and writes its value in the model.
 */
public abstract class FormElementController {
    private final Context context;
    private final String name;
    private FormModel model;
    private View view;

    protected FormElementController(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    public Context getContext() {
        return context;
    }

    public String getName() {
        return name;
    }

    public FormModel getModel() {
        return model;
    }

    public void setModel(FormModel model) {
        this.model = model;
    }

    public View getView() {
        if (view == null) {
            view = createView();
        }
        return view;
    }

    protected abstract View createView();

    /**
     * Shows the element's value as the model holds it.
     */
    public abstract void refresh();

    public boolean isValidInput() {
        return true;
    }

    /**
     * Shows or hides why the input is not valid.
     */
    public void setError(boolean shown) {
    }
}
