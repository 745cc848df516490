package io.belvovan.sdk.core.sting.wifi;

import io.belvovan.JSDoc;

/**
 * The DNS servers of the Wi-Fi connection; a field is null until its setter runs.
 */
@JSDoc
public class DNSData {
    private String primary;
    private String secondary;

    public String getPrimary() {
        return primary;
    }

    public String getSecondary() {
        return secondary;
    }

    public void setPrimary(String primary) {
        this.primary = primary;
    }

    public void setSecondary(String secondary) {
        this.secondary = secondary;
    }
}
