package io.belvovan.sdk.core.record;

/**
 * Stores all informations needed to upload a {@link Record} created by a crop.
 * Can be retrieved with {@link io.belvovan.sdk.core.crop.CropDB#retrieveRecordInfo(String)} by supplying the crop id.
 */
public final class RecordInfo {
    public int version;
    public String collectUrl;

    /**
     * With this constructor, collectUrl stays null and version stays 0 until the fields are
     * assigned.
     */
    RecordInfo() {
        // Prevent direct instanciation
    }

    public RecordInfo(String collectUrl, int version) {
        this.version = version;
        this.collectUrl = collectUrl;
    }
}
