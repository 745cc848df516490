/*
 * Describes a single-choice element whose option strings go to a SelectionController along with
 * the fixed prompt text select any. Like CheckBoxEntry, it writes the option list after the base
 * fields and reads it back in that order.
 */
package io.belvovan.sdk.core.sting.form.entry;

import android.content.Context;
import android.os.Parcel;

import com.github.dkharrat.nexusdialog.FormElementController;
import com.github.dkharrat.nexusdialog.controllers.SelectionController;

import java.util.ArrayList;
import java.util.List;

public final class RadioButtonEntry extends FormEntry
{

    public static final Creator<RadioButtonEntry> CREATOR = new Creator<RadioButtonEntry>() {
        @Override
        public RadioButtonEntry createFromParcel(Parcel parcel) {
            return new RadioButtonEntry(parcel);
        }

        @Override
        public RadioButtonEntry[] newArray(int i) {
            return new RadioButtonEntry[i];
        }
    };
    /**
     * Not copied: FormPage passes an Arrays.asList view over its varargs, and the Parcel
     * constructor passes a new ArrayList.
     */
    private List<String> values;

    protected RadioButtonEntry(Parcel parcel) {
        super(parcel);
        List<String> values = new ArrayList<String>();
        parcel.readList(values, String.class.getClassLoader());
        this.values = values;
    }

    public RadioButtonEntry(String id, String label, boolean mandatory, List<String> values) {
        super(id, label, mandatory);
        this.values = values;
    }

    @Override
    public FormElementController getFormController(Context context) {
        // The prompt string is the same for every radio entry; only id, label, mandatory and the
        // values vary.
        return new SelectionController(context, id, label, mandatory,"select any", values, true);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeList(values);
    }
}
