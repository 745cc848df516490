/*
 * Describes a single-line free-text element. Only the base fields are stored and parcelled, and
 * each getFormController call creates a new EditTextController without an input-type argument.
 */
package io.belvovan.sdk.core.sting.form.entry;

import android.content.Context;
import android.os.Parcel;

import com.github.dkharrat.nexusdialog.FormElementController;
import com.github.dkharrat.nexusdialog.controllers.EditTextController;

public final class TextFieldEntry extends FormEntry
{

    public static final Creator<TextFieldEntry> CREATOR = new Creator<TextFieldEntry>() {
        @Override
        public TextFieldEntry createFromParcel(Parcel parcel) {
            return new TextFieldEntry(parcel);
        }

        @Override
        public TextFieldEntry[] newArray(int i) {
            return new TextFieldEntry[i];
        }
    };

    /**
     * With no writeToParcel override, the Parcel holds only id, label and mandatory, which this
     * constructor reads back through FormEntry.
     */
    protected TextFieldEntry(Parcel parcel) {
        super(parcel);
    }

    public TextFieldEntry(String id, String label, boolean mandatory) {
        super(id, label, mandatory);
    }

    @Override
    public FormElementController getFormController(Context context) {
        // Same as TextAreaEntry except that setMultiLine(false) is passed instead of setMultiLine(true).
        EditTextController singleLineEdit = new EditTextController(context, id, label, "", mandatory);
        singleLineEdit.setMultiLine(false);
        return singleLineEdit;
    }
}
