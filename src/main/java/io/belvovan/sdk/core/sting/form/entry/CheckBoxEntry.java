/*
 * Describes a checkbox element whose option strings go, with the id, label and mandatory flag, to
 * a CheckBoxController when the form is built. In the Parcel, writeToParcel puts the option list
 * after the base fields, and the Parcel constructor reads it back in that same order.
 */
package io.belvovan.sdk.core.sting.form.entry;

import android.content.Context;
import android.os.Parcel;

import com.github.dkharrat.nexusdialog.FormElementController;
import com.github.dkharrat.nexusdialog.controllers.CheckBoxController;

import java.util.ArrayList;
import java.util.List;

public final class CheckBoxEntry extends FormEntry
{

    public static final Creator<CheckBoxEntry> CREATOR = new Creator<CheckBoxEntry>() {
        @Override
        public CheckBoxEntry createFromParcel(Parcel parcel) {
            return new CheckBoxEntry(parcel);
        }

        @Override
        public CheckBoxEntry[] newArray(int i) {
            return new CheckBoxEntry[i];
        }
    };
    /**
     * Holds whatever list the constructor received without copying it: FormPage passes an
     * Arrays.asList view, and the Parcel constructor passes a new ArrayList.
     */
    private List<String> values;

    protected CheckBoxEntry(Parcel parcel) {
        super(parcel);
        // The list is read only after super(parcel) has consumed id, label and mandatory, matching
        // the order used by writeToParcel.
        List<String> values = new ArrayList<String>();
        parcel.readList(values, String.class.getClassLoader());
        this.values = values;
    }

    public CheckBoxEntry(String id, String label, boolean mandatory, List<String> values) {
        super(id, label, mandatory);
        this.values = values;
    }

    @Override
    public FormElementController getFormController(Context context) {
        return new CheckBoxController(context, id, label, mandatory, values, true);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeList(values);
    }
}
