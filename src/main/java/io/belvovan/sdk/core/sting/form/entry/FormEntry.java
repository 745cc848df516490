/*
 * Base type for every form element: it holds the id, label and mandatory flag, writes them to a
 * Parcel in a fixed order, and leaves each subclass to build its own controller in
 * getFormController.
 */
package io.belvovan.sdk.core.sting.form.entry;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.github.dkharrat.nexusdialog.FormElementController;

public abstract class FormEntry implements Parcelable
{

    protected String id;
    protected String label;
    protected boolean mandatory;

    public FormEntry(Parcel parcel) {
        this.id = parcel.readString();
        this.label = parcel.readString();
        // The flag travels as an int, 1 for true and 0 for false.
        this.mandatory = parcel.readInt() == 1;
    }

    public FormEntry(String id, String label, boolean mandatory) {
        this.id = id;
        this.label = label;
        this.mandatory = mandatory;

        // A label Age becomes Age * when mandatory; the Parcel constructor reads the already
        // suffixed label, so the star is not added twice.
        if (mandatory)
            this.label += " *";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public abstract FormElementController getFormController(Context context);

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.id);
        parcel.writeString(this.label);
        parcel.writeInt(this.mandatory ? 1 : 0);
    }
}
