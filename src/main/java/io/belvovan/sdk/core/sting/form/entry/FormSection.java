package io.belvovan.sdk.core.sting.form.entry;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * When a page becomes too complicated, it can be a good idea to divide it in sections
 */
public final class FormSection implements Parcelable
{

    public static final Creator<FormSection> CREATOR = new Creator<FormSection>() {
        @Override
        public FormSection createFromParcel(Parcel parcel) {
            return new FormSection(parcel);
        }

        @Override
        public FormSection[] newArray(int i) {
            return new FormSection[i];
        }
    };
    /**
     * Section name, as passed to the section method.
     *
     * See {@link FormPage#section(String)}
     */
    final String title;
    /**
     * Entries keep insertion order. Each subclass needs its own public CREATOR, because readList
     * resolves every entry by the class name written for it.
     */
    final List<FormEntry> entries;

    protected FormSection(Parcel parcel) {
        this.title = parcel.readString();
        List<FormEntry> entries = new ArrayList<FormEntry>();
        // This class loader loads the concrete subclass recorded for each entry.
        parcel.readList(entries, FormEntry.class.getClassLoader());
        this.entries = entries;
    }

    public FormSection(String title) {
        this.title = title;
        this.entries = new ArrayList<>();
    }

    public void addElement(FormEntry entry) {
        entries.add(entry);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(title);
        // Title first, then entries, the order the parcel constructor reads them.
        parcel.writeList(entries);
    }
}
