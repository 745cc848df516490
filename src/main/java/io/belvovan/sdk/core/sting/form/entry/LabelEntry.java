/*
 * Shows fixed read-only text in the form; the entry has an empty id and is never mandatory, so its
 * label gets no star.
 */
package io.belvovan.sdk.core.sting.form.entry;

import android.content.Context;
import android.os.Parcel;

import com.github.dkharrat.nexusdialog.FormElementController;
import com.github.dkharrat.nexusdialog.controllers.ValueController;

import java.util.UUID;

public final class LabelEntry extends FormEntry
{

    public final static Creator<LabelEntry> CREATOR = new Creator<LabelEntry>() {
        @Override
        public LabelEntry createFromParcel(Parcel parcel) {
            return new LabelEntry(parcel);
        }

        @Override
        public LabelEntry[] newArray(int i) {
            return new LabelEntry[i];
        }
    };

    public LabelEntry(Parcel parcel) {
        super(parcel);
    }

    public LabelEntry(String text) {
        super("", text, false);
    }

    @Override
    public FormElementController getFormController(Context context) {
        // A random UUID gives the controller a different name on every call, so labels on one form
        // do not share a name.
        return new ValueController(context, "label-" + UUID.randomUUID().toString(), label);
    }
}
