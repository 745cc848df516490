/*
 * Stand-in for the NexusDialog form library, which is not served here: a small working
 * replacement under its names, with only what the SDK's form activity and entries call.
 */
package com.github.dkharrat.nexusdialog;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * An activity that shows one form, which its subclass builds in initForm().
 */
public abstract class FormWithAppCompatActivity extends AppCompatActivity {
    private FormController formController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout container = new LinearLayout(this);
        container.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(container);
        setContentView(scroll);

        formController = new FormController(this);
        initForm();
        formController.recreateViews(container);
    }

    protected abstract void initForm();

    public FormController getFormController() {
        return formController;
    }
}
