/*
 * Base for APM darts. It keeps one Tokens registry each for downloads, scans and uploads, each
 * built lazily on the shared EventBus with a listener the subclass supplies. Registering a
 * callback passes a filter to the matching registry: the url or host as a single value, or the
 * upload map keyed by UploadCompletedFilter. The subclass carries out the measurement and calls
 * publish with an ApmEvent to deliver the result through the bus.
 */
package io.belvovan.dart.apm;

import io.belvovan.dart.api.Seed;
import io.belvovan.dart.api.Token;
import io.belvovan.dart.lib.DartImpl;
import io.belvovan.dart.lib.EventBus;
import io.belvovan.dart.lib.EventFilter;
import io.belvovan.dart.lib.Tokens;
import io.belvovan.dart.lib.events.EventListenerTriggered;

import java.util.Map;
import java.util.Set;

/**
 * APM dart skeleton: each measurement is an event that its registration starts.
 */
public abstract class ApmDartSkel extends DartImpl<ApmData> implements ApmDart {

    private Tokens<String> downloadCompleted;
    private Tokens<String> scanCompleted;
    private Tokens<UploadCompletedFilter> uploadCompleted;
    private final EventBus bus;

    protected ApmDartSkel(EventBus bus, Set<? extends Seed> seeds) {
        super(ApmDart.class, seeds);
        this.bus = bus;
    }

    /**
     * All three getters follow the same lazy pattern: the subclass's init method runs once, at
     * first use.
     */
    private Tokens<String> getDownloadCompleted() {
        if (downloadCompleted == null) {
            downloadCompleted = new Tokens<>(bus, initDownloadCompletedListener());
        }
        return downloadCompleted;
    }

    private Tokens<String> getScanCompleted() {
        if (scanCompleted == null) {
            scanCompleted = new Tokens<>(bus, initScanCompletedListener());
        }
        return scanCompleted;
    }

    private Tokens<UploadCompletedFilter> getUploadCompleted() {
        if (uploadCompleted == null) {
            uploadCompleted = new Tokens<>(bus, initUploadCompletedListener());
        }
        return uploadCompleted;
    }

    protected abstract Tokens.TokensListener<String> initDownloadCompletedListener();

    protected abstract Tokens.TokensListener<String> initScanCompletedListener();

    protected abstract Tokens.TokensListener<UploadCompletedFilter> initUploadCompletedListener();

    /**
     * Measurements have no current value: only the mask is kept.
     */
    @Override
    public ApmData map(int seeds) {
        // For example, map(2) keeps URL's bit in the mask, but url itself stays null; actual
        // results arrive only with published events.
        return new ApmData(seeds, null, null, null, null, null, null, null);
    }

    @Override
    public Token onDownloadCompleted(String url, Object callback) {
        // The url becomes the filter's single value; the Token ends only this registration.
        return getDownloadCompleted().register(callback, EventFilter.singleValue(url));
    }

    @Override
    public Token onScanCompleted(String ipOrHost, Object callback) {
        return getScanCompleted().register(callback, EventFilter.singleValue(ipOrHost));
    }

    @Override
    public Token onUploadCompleted(Map<UploadCompletedFilter, Object> filter, Object callback) {
        return getUploadCompleted().register(callback, EventFilter.withValues(filter));
    }

    protected final void publish(ApmEvent event, ApmData data, EventFilter filter) {
        bus.publish(EventListenerTriggered.build(event.toString(), data, filter));
    }

    @Override
    public void stop() {
        // Builds any registry not yet created, so stopping a dart that was never used still asks
        // the subclass for all three listeners.
        getDownloadCompleted().stop();
        getScanCompleted().stop();
        getUploadCompleted().stop();
    }
}
