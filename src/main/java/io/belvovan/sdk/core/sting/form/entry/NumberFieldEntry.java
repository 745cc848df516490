/*
 * Describes a single-line numeric field. It stores and parcels only the base fields, and each
 * getFormController call builds a new EditTextController with number input flags.
 */
package io.belvovan.sdk.core.sting.form.entry;

import android.content.Context;
import android.os.Parcel;
import android.text.InputType;

import com.github.dkharrat.nexusdialog.FormElementController;
import com.github.dkharrat.nexusdialog.controllers.EditTextController;

public final class NumberFieldEntry extends FormEntry
{

    public static final Creator<NumberFieldEntry> CREATOR = new Creator<NumberFieldEntry>() {
        @Override
        public NumberFieldEntry createFromParcel(Parcel parcel) {
            return new NumberFieldEntry(parcel);
        }

        @Override
        public NumberFieldEntry[] newArray(int i) {
            return new NumberFieldEntry[i];
        }
    };

    /**
     * Reads only id, label and mandatory, matching the inherited writeToParcel, which this class
     * does not override.
     */
    public NumberFieldEntry(Parcel parcel) {
        super(parcel);
    }

    public NumberFieldEntry(String id, String label, boolean mandatory) {
        super(id, label, mandatory);
    }

    @Override
    public FormElementController getFormController(Context context) {
        // The flags combine numeric input with a sign and a decimal point, so a value such as -3.5
        // can be entered. The setMultiLine(false) call matches TextFieldEntry.
        EditTextController phoneNumberEdit = new EditTextController(context, id, label, "", mandatory, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        phoneNumberEdit.setMultiLine(false);
        return phoneNumberEdit;
    }
}
