package io.belvovan.sdk.core.statistics;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Usage counters of one installed crop: records saved and not yet uploaded, and records uploaded.
 */
@DatabaseTable(tableName = "CropUsage")
public final class CropUsage {
    @DatabaseField(id = true)
    String slug;
    @DatabaseField(canBeNull = false)
    int tracesToUpload;
    @DatabaseField(canBeNull = false)
    int tracesUploaded;

    CropUsage() {
        // For ORMLite
    }

    CropUsage(String slug) {
        this.slug = slug;
    }

    public int tracesToUpload() {
        return tracesToUpload;
    }

    public int tracesUploaded() {
        return tracesUploaded;
    }
}
