/*
 * Stores exception reports in SQLite through ORMLite, grouped by export URL. Each URL is one
 * PersistedExceptionReport row keyed by the URL, owning a collection of PersistedExceptionEntry
 * rows. persist creates the container on first use and appends an entry. exists and remove rebuild
 * an entry from the report and match it by value against the stored ones, and retrieveAll turns
 * stored entries back into ExceptionReport objects. Every method catches SQLException, logs it and
 * falls back to false, no change, or an empty list.
 */
package io.belvovan.sdk.core.script.exceptionReport;

import android.util.Log;

import com.j256.ormlite.dao.Dao;

import io.belvovan.sdk.adapter.DatabaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements a storage for exception report using a SQLite database
 */
public final class ExceptionReportDatabase implements ExceptionReportDB {

    private static final String TAG = "ExceptionReportDB";
    private final DatabaseHelper dbHelper;

    public ExceptionReportDatabase(DatabaseHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    /**
     * Fetch or create a new line {@link PersistedExceptionReport} if it does not exists in
     * the database
     *
     * @param exportUrl Export URL
     * @return Exception report line
     * @throws SQLException if the database access fails
     */
    private PersistedExceptionReport createReportListIfNotExist(String exportUrl) throws SQLException {
        PersistedExceptionReport queryReport = new PersistedExceptionReport(exportUrl);
        // createIfNotExists leaves an existing row for this URL untouched, so reports for the same
        // URL accumulate under one container.
        dbHelper.getExceptionReportDao().createIfNotExists(queryReport);
        return queryReport;
    }

    /**
     * Generate an {@link io.belvovan.sdk.core.script.exceptionReport.PersistedExceptionReport.PersistedExceptionEntry} from an
     * {@link ExceptionReport}
     * This entry do not have id nor link to its container
     *
     * @param exportUrl Export URL
     * @param report    Exception report to generate
     * @return Generated entry
     */
    private PersistedExceptionReport.PersistedExceptionEntry generateEntry(String exportUrl, ExceptionReport report) {
        // The temporary container is never saved; it only fills the entry's container field, which
        // PersistedExceptionEntry.equals ignores.
        PersistedExceptionReport tmpContainer = new PersistedExceptionReport(exportUrl);
        return new PersistedExceptionReport.PersistedExceptionEntry(tmpContainer, report);
    }

    @Override
    public boolean exists(String exportUrl, ExceptionReport report) {
        boolean exists = false;
        try {
            Dao<PersistedExceptionReport, String> dao = dbHelper.getExceptionReportDao();
            PersistedExceptionReport.PersistedExceptionEntry entry = generateEntry(exportUrl, report);
            PersistedExceptionReport reports = dao.queryForId(exportUrl);
            if (reports != null) {
                // contains relies on PersistedExceptionEntry.equals, which compares SDK version,
                // script version, message, line and column but not id.
                exists = reports.reports.contains(entry);
            }
        } catch (SQLException e) {
            Log.e(TAG, "Unable to retrieve report existence: " + e.getMessage(), e);
        }
        return exists;
    }

    @Override
    public void persist(String exportUrl, ExceptionReport report) {
        try {
            PersistedExceptionReport queryReport = createReportListIfNotExist(exportUrl);
            PersistedExceptionReport.PersistedExceptionEntry persistedReport =
                    new PersistedExceptionReport.PersistedExceptionEntry(queryReport, report);
            // No duplicate check is made here, so persisting the same report twice stores two
            // rows; callers can query exists first.
            dbHelper.getExceptionEntryDao().create(persistedReport);
        } catch (SQLException e) {
            Log.e(TAG, "Unable to persist exception report: " + e.getMessage(), e);
        }
    }

    @Override
    public void remove(String exportUrl, ExceptionReport report) {
        try {
            Dao<PersistedExceptionReport, String> dao = dbHelper.getExceptionReportDao();
            Dao<PersistedExceptionReport.PersistedExceptionEntry, Integer> entryDao = dbHelper.getExceptionEntryDao();
            PersistedExceptionReport.PersistedExceptionEntry entry = generateEntry(exportUrl, report);
            PersistedExceptionReport reports = dao.queryForId(exportUrl);
            if (reports == null) {
                // Nothing was ever stored for this URL, so there is nothing to delete.
                return;
            }
            for (PersistedExceptionReport.PersistedExceptionEntry item : reports.reports) {
                if (!item.equals(entry))
                    continue;
                // Every stored entry equal to the report is deleted, duplicates included. The
                // container row itself is kept, even when it ends up empty.
                entryDao.deleteById(item.id);
            }
        } catch (SQLException e) {
            Log.e(TAG, "Unable to remove exception report: " + e.getMessage(), e);
        }
    }

    @Override
    public List<ExceptionReport> retrieveAll(String exportUrl) {
        List<ExceptionReport> reports = new ArrayList<>();

        try {
            PersistedExceptionReport queryReport = dbHelper.getExceptionReportDao().queryForId(exportUrl);

            // An unknown URL yields an empty list rather than null.
            if (queryReport != null) {
                for (PersistedExceptionReport.PersistedExceptionEntry entry : queryReport.reports) {
                    // Rebuilt reports take the stored SDK and script versions, not the current
                    // ones.
                    reports.add(new ExceptionReport(entry));
                }
            }
        } catch (SQLException e) {
            Log.e(TAG, "Unable to retrieve exception reports: " + e.getMessage(), e);
        }

        return reports;
    }
}
