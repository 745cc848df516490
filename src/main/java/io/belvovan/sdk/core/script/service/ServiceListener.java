/*
 * Callback through which the service handler reports its running and active execution counts to
 * the service.
 */
package io.belvovan.sdk.core.script.service;

interface ServiceListener {
    void notify(int runningCount, int activeCount);
}
