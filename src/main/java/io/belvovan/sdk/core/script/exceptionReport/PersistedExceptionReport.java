/*
 * Maps stored exception reports to two ORMLite tables: one row per export URL, and one row per
 * exception entry pointing back to its URL row. The URL row's reports collection is loaded eagerly
 * with it, so ExceptionReportDatabase can scan entries right after a queryForId. Entries compare
 * by content, not by id, which lets a newly built entry be matched against stored ones.
 */
package io.belvovan.sdk.core.script.exceptionReport;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * This is a class that is persisted by SQLite on the device for storing
 * exception of a crop
 */
@DatabaseTable(tableName = "cropExceptionReport")
public final class PersistedExceptionReport {

    /**
     * The export URL is the primary key, so there is at most one container per URL.
     */
    @DatabaseField(id = true)
    String exportUrl;

    /**
     * When the row is queried, eager loading fills this collection from the exceptionEntry rows
     * whose container column references this URL.
     */
    @ForeignCollectionField(eager = true)
    ForeignCollection<PersistedExceptionEntry> reports;

    /**
     * ORMLite needs a no-argument constructor to build instances from rows.
     */
    public PersistedExceptionReport() {
    }

    PersistedExceptionReport(String exportUrl) {
        this.exportUrl = exportUrl;
    }

    @DatabaseTable(tableName = "exceptionEntry")
    public static final class PersistedExceptionEntry {

        @DatabaseField(generatedId = true)
        int id;

        /**
         * foreignAutoRefresh loads the container's fields whenever an entry is read.
         */
        @DatabaseField(foreign = true, foreignAutoRefresh = true)
        PersistedExceptionReport container;

        @DatabaseField(canBeNull = false)
        String sdkVersion;

        @DatabaseField(canBeNull = false)
        int scriptVersion;

        @DatabaseField(canBeNull = false)
        String message;

        @DatabaseField(canBeNull = true)
        Integer line;

        @DatabaseField(canBeNull = true)
        Integer column;

        public PersistedExceptionEntry() {
            // ORM lib.
        }

        /**
         * Copies every field of the report. id stays 0 until the database creates the entry and
         * assigns it.
         */
        public PersistedExceptionEntry(PersistedExceptionReport container, ExceptionReport report) {
            this.container = container;
            this.sdkVersion = report.environment.sdkVersion;
            this.scriptVersion = report.environment.scriptVersion;
            this.message = report.exception.message;
            this.line = report.exception.line;
            this.column = report.exception.column;
        }

        @Override
        public boolean equals(Object o) {
            // id and container are ignored, so entries with the same content are equal even when
            // they belong to different rows or URLs.
            if (this == o)
                return true;
            if (o == null || getClass() != o.getClass())
                return false;

            PersistedExceptionEntry that = (PersistedExceptionEntry) o;

            if (scriptVersion != that.scriptVersion)
                return false;
            if (!sdkVersion.equals(that.sdkVersion))
                return false;
            if (!message.equals(that.message))
                return false;
            if (line != null ? !line.equals(that.line) : that.line != null)
                return false;
            return !(column != null ? !column.equals(that.column) :
                    that.column != null);
        }

        @Override
        public int hashCode() {
            // Uses exactly the fields compared in equals, so equal entries hash equally; a null
            // line or column contributes 0.
            int result = sdkVersion.hashCode();
            result = 31 * result + scriptVersion;
            result = 31 * result + message.hashCode();
            result = 31 * result + (line != null ? line.hashCode() : 0);
            result = 31 * result + (column != null ? column.hashCode() : 0);
            return result;
        }
    }
}
