/*
 * Holds three public, mutable lists: disabled sensor names, capture areas and capture intervals.
 * Equality and hash code cover all three lists.
 */
package io.belvovan.sdk.core.preferences.privacy;

import java.util.ArrayList;
import java.util.List;

public final class PrivacyPreferences {

    public List<String> disabledSensors;

    public List<CaptureArea> captureAreas;

    public List<CaptureInterval> captureIntervals;

    /**
     * Defaults to three empty ArrayLists, so equals and hashCode have a list to call on in each
     * field.
     */
    public PrivacyPreferences() {
        this(new ArrayList<String>(), new ArrayList<CaptureArea>(),
                new ArrayList<CaptureInterval>());
    }

    public PrivacyPreferences(List<String> disabledSensors,
            List<CaptureArea> captureAreas,
            List<CaptureInterval> captureIntervals) {
        this.disabledSensors = disabledSensors;
        this.captureAreas = captureAreas;
        this.captureIntervals = captureIntervals;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PrivacyPreferences that = (PrivacyPreferences) o;

        // List equality depends on order, so the same sensor names in a different order make two
        // preferences unequal.
        return disabledSensors.equals(that.disabledSensors) && captureAreas
                .equals(that.captureAreas) && captureIntervals
                .equals(that.captureIntervals);

    }

    @Override
    public int hashCode() {
        // Combines the list hashes in field order with multiplier 31; for hashes a, b and c the
        // result is (a*31+b)*31+c, and int overflow simply wraps.
        int result = disabledSensors.hashCode();
        result = 31 * result + captureAreas.hashCode();
        result = 31 * result + captureIntervals.hashCode();
        return result;
    }
}
