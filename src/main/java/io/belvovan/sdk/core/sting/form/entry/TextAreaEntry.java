/*
 * Describes a multi-line free-text element. It stores and parcels only the base fields, and
 * getFormController builds an EditTextController without an input-type argument.
 */
package io.belvovan.sdk.core.sting.form.entry;

import android.content.Context;
import android.os.Parcel;

import com.github.dkharrat.nexusdialog.FormElementController;
import com.github.dkharrat.nexusdialog.controllers.EditTextController;

public final class TextAreaEntry extends FormEntry
{

    public static final Creator<TextAreaEntry> CREATOR = new Creator<TextAreaEntry>() {
        @Override
        public TextAreaEntry createFromParcel(Parcel parcel) {
            return new TextAreaEntry(parcel);
        }

        @Override
        public TextAreaEntry[] newArray(int i) {
            return new TextAreaEntry[i];
        }
    };

    /**
     * Reads only the base fields, so it stays in step with FormEntry.writeToParcel, which this
     * class does not override.
     */
    protected TextAreaEntry(Parcel parcel) {
        super(parcel);
    }

    public TextAreaEntry(String id, String label, boolean mandatory) {
        super(id, label, mandatory);
    }

    @Override
    public FormElementController getFormController(Context context) {
        // Same as TextFieldEntry except that setMultiLine(true) is passed instead of setMultiLine(false).
        EditTextController multilineEdit = new EditTextController(context, id, label, "", mandatory);
        multilineEdit.setMultiLine(true);
        return multilineEdit;
    }
}
