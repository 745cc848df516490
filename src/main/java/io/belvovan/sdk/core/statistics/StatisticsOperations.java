package io.belvovan.sdk.core.statistics;

/**
 * Statistics of the installed crops, as the SDK hands them out.
 */
public interface StatisticsOperations {
}
