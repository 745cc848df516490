/*
 * Describes a video recording element with a length limit. The duration string goes through
 * TimeConverter.periodToMs once, at construction. The resulting long is parcelled after the cropId
 * and passed, cast to int, to a VideoCaptureController.
 */
package io.belvovan.sdk.core.sting.form.entry;

import android.content.Context;
import android.os.Parcel;

import com.github.dkharrat.nexusdialog.FormElementController;

import io.belvovan.sdk.core.sting.TimeConverter;
import io.belvovan.sdk.core.sting.form.widget.VideoCaptureController;

public final class VideoCaptureEntry extends MediaCaptureEntry
{

    /**
     * Written after MediaCaptureEntry's fields and read back from the same position, so the read
     * order and write order must change together.
     */
    private final long duration;

    public static final Creator<VideoCaptureEntry> CREATOR = new Creator<VideoCaptureEntry>() {
        @Override
        public VideoCaptureEntry createFromParcel(Parcel parcel) {
            return new VideoCaptureEntry(parcel);
        }

        @Override
        public VideoCaptureEntry[] newArray(int i) {
            return new VideoCaptureEntry[i];
        }
    };

    protected VideoCaptureEntry(Parcel parcel) {
        super(parcel);
        this.duration = parcel.readLong();
    }

    public VideoCaptureEntry(String id, String label, boolean mandatory, String duration, String cropId) {
        super(id, label, mandatory, cropId);
        this.duration = TimeConverter.periodToMs(duration);
    }

    @Override
    public FormElementController getFormController(Context context) {
        // The cast to int keeps the low 32 bits of the long; values up to 2147483647 pass
        // unchanged.
        return new VideoCaptureController(context, id, label, mandatory, (int)duration, cropId);
    }

    @Override
    public void writeToParcel(Parcel p, int flags) {
        super.writeToParcel(p, flags);
        p.writeLong(duration);
    }
}
