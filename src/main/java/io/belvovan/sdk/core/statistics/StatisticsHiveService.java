package io.belvovan.sdk.core.statistics;

/**
 * The hive's statistics API. No call of it is made yet.
 */
public interface StatisticsHiveService {
}
