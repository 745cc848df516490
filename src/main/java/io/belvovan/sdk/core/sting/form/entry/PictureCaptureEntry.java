/*
 * Describes a picture capture element. It adds nothing to MediaCaptureEntry's fields, so the
 * Parcel carries id, label, mandatory and cropId, and getFormController passes all four to a
 * PictureCaptureController.
 */
package io.belvovan.sdk.core.sting.form.entry;

import android.content.Context;
import android.os.Parcel;

import com.github.dkharrat.nexusdialog.FormElementController;

import io.belvovan.sdk.core.sting.form.widget.PictureCaptureController;

public final class PictureCaptureEntry extends MediaCaptureEntry
{

    public static final Creator<PictureCaptureEntry> CREATOR = new Creator<PictureCaptureEntry>() {
        @Override
        public PictureCaptureEntry createFromParcel(Parcel parcel) {
            return new PictureCaptureEntry(parcel);
        }

        @Override
        public PictureCaptureEntry[] newArray(int i) {
            return new PictureCaptureEntry[i];
        }
    };

    protected PictureCaptureEntry(Parcel parcel) {
        super(parcel);
    }

    public PictureCaptureEntry(String id, String label, boolean mandatory, String cropId) {
        super(id, label, mandatory, cropId);
    }

    @Override
    public FormElementController getFormController(Context context) {
        // A new controller is built on every call, so each generateForm run gets its own instance.
        return new PictureCaptureController(context, id, label, mandatory, cropId);
    }
}
