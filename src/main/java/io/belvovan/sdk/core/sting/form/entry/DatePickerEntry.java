/*
 * Describes a date picker element that stores nothing beyond the base id, label and mandatory
 * fields. Its Parcel constructor and the inherited writeToParcel therefore handle only those three
 * values.
 */
package io.belvovan.sdk.core.sting.form.entry;

import android.content.Context;
import android.os.Parcel;

import com.github.dkharrat.nexusdialog.FormElementController;
import com.github.dkharrat.nexusdialog.controllers.DatePickerController;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class DatePickerEntry extends FormEntry
{

    public static final Creator<DatePickerEntry> CREATOR = new Creator<DatePickerEntry>() {
        @Override
        public DatePickerEntry createFromParcel(Parcel parcel) {
            return new DatePickerEntry(parcel);
        }

        @Override
        public DatePickerEntry[] newArray(int i) {
            return new DatePickerEntry[i];
        }
    };

    protected DatePickerEntry(Parcel parcel) {
        super(parcel);
    }

    public DatePickerEntry(String id, String label, boolean mandatory) {
        super(id, label, mandatory);
    }

    /**
     * A new formatter with the pattern dd MMMM yyyy is built on every call, so a date shows as a
     * two-digit day, the full month name and a four-digit year.
     */
    @Override
    public FormElementController getFormController(Context context) {
        // The format uses the device's default locale at the time of the call.
        return new DatePickerController(context, id, label, mandatory, new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault()));
    }
}
