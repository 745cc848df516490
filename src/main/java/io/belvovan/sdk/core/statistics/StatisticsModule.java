/*
 * Returns the given StatisticsDatabase as the statistics store, and has a Retrofit RestAdapter
 * build the statistics service.
 */
package io.belvovan.sdk.core.statistics;

import retrofit.RestAdapter;

public class StatisticsModule {
    public StatisticsDB provideStatisticsDB(StatisticsDatabase database) {
        return database;
    }

    public StatisticsHiveService provideStatsHiveService(RestAdapter adapter) {
        return adapter.create(StatisticsHiveService.class);
    }
}
