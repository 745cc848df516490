/*
 * Holds the session, the remote statistics service, the statistics store and the REST callback
 * factory given to it; its constructor is package-private, and StatisticsManager_Factory is what
 * calls it.
 */
package io.belvovan.sdk.core.statistics;

import io.belvovan.sdk.adapter.RestCallbackFactory;
import io.belvovan.sdk.core.bee.Session;

public class StatisticsManager implements StatisticsOperations {
    private final Session session;
    private final StatisticsHiveService client;
    private final StatisticsDB statsDB;
    private final RestCallbackFactory callbackFactory;

    StatisticsManager(Session session, StatisticsHiveService client, StatisticsDB statsDB,
                      RestCallbackFactory callbackFactory) {
        this.session = session;
        this.client = client;
        this.statsDB = statsDB;
        this.callbackFactory = callbackFactory;
    }
}
