/*
 * Runnable that also has a name, so a deferred service call can be logged when queued and when
 * replayed.
 */
package io.belvovan.sdk.core.script.service;

interface QueuedCall extends Runnable {
    String name();
}
