/*
 * Adds a cropId to the base entry fields for the picture, sound and video entries; it is written
 * to the Parcel right after the base fields and read back in that order.
 */
package io.belvovan.sdk.core.sting.form.entry;

import android.os.Parcel;

public abstract class MediaCaptureEntry extends FormEntry
{
    protected final String cropId;

    protected MediaCaptureEntry(Parcel parcel) {
        super(parcel);
        this.cropId = parcel.readString();
    }

    public MediaCaptureEntry(String id, String label, boolean mandatory, String cropId) {
        super(id, label, mandatory);
        this.cropId = cropId;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeString(cropId);
    }
}
