/*
 * Exposes the StatisticsManager it receives as StatisticsOperations, unchanged.
 */
package io.belvovan.sdk.core.statistics;

public class StatisticsPublicModule {
    public StatisticsOperations provideStatisticsOperations(StatisticsManager manager) {
        return manager;
    }
}
