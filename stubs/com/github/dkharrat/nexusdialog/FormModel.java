/*
 * Stand-in for the NexusDialog form library, which is not served here: a small working
 * replacement under its names, with only what the SDK's form activity and entries call.
 */
package com.github.dkharrat.nexusdialog;

/**
 * The values of a form's fields, by field name, kept where the subclass chooses.
 */
public abstract class FormModel {

    protected abstract Object getBackingValue(String name);

    protected abstract void setBackingValue(String name, Object value);

    public final Object getValue(String name) {
        return getBackingValue(name);
    }

    public final void setValue(String name, Object value) {
        setBackingValue(name, value);
    }
}
