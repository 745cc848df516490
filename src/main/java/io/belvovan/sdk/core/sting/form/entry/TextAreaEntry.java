package io.belvovan.sdk.core.sting.form.entry;

import android.content.Context;
import android.os.Parcel;

import com.github.dkharrat.nexusdialog.a.c;
import com.github.dkharrat.nexusdialog.b_2;

/**
 * Free text entry with no fields beyond FormEntry.
 */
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

    protected TextAreaEntry(Parcel parcel) {
        super(parcel);
    }

    public TextAreaEntry(String id, String label, boolean mandatory) {
        super(id, label, mandatory);
    }

    @Override
    public b_2 getFormController(Context context) {
        // Same as TextFieldEntry except that a(true) is passed instead of a(false).
        c multilineEdit = new c(context, id, label, "", mandatory);
        multilineEdit.a(true);
        return multilineEdit;
    }
}
