/*
 * Names the three APM measurement events; toString returns the label that ApmDartSkel.publish
 * sends.
 */
package io.belvovan.dart.apm;

public enum ApmEvent {

    DOWNLOAD_COMPLETED("apm:download:completed"),
    SCAN_COMPLETED("apm:scan:completed"),
    UPLOAD_COMPLETED("apm:upload:completed");

    private final String label;

    ApmEvent(String label) {
        this.label = label;
    }

    @Override
    public final String toString() {
        return this.label;
    }
}
