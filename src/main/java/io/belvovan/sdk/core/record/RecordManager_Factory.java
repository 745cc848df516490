/*
 * Dagger factory for RecordManager. It holds one provider per constructor argument and, on each
 * get(), takes a value from every provider to build a new RecordManager. That constructor
 * subscribes the instance to the event bus, so each manager returned here receives bus events on
 * its own. The providers are kept in the constructor's parameter order: context, crop DB, record
 * DB, statistics DB, export service, event bus.
 */
package io.belvovan.sdk.core.record;

import android.app.Application;

import dagger.internal.Factory;

import io.belvovan.sdk.adapter.APSEventBus;
import io.belvovan.sdk.core.crop.CropDB;
import io.belvovan.sdk.core.statistics.StatisticsDB;

import javax.inject.Provider;

public final class RecordManager_Factory implements Factory<RecordManager> {
    private final Provider<Application> contextProvider;
    private final Provider<CropDB> cropDBProvider;
    private final Provider<RecordDB> recordDBProvider;
    private final Provider<StatisticsDB> statsDBProvider;
    private final Provider<RecordExportService> exportServiceProvider;
    private final Provider<APSEventBus> eventBusProvider;

    public RecordManager_Factory(
            Provider<Application> contextProvider,
            Provider<CropDB> cropDBProvider,
            Provider<RecordDB> recordDBProvider,
            Provider<StatisticsDB> statsDBProvider,
            Provider<RecordExportService> exportServiceProvider,
            Provider<APSEventBus> eventBusProvider) {
        // These checks run only with assertions enabled; without them, a null provider surfaces as
        // a NullPointerException in get().
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert cropDBProvider != null;
        this.cropDBProvider = cropDBProvider;
        assert recordDBProvider != null;
        this.recordDBProvider = recordDBProvider;
        assert statsDBProvider != null;
        this.statsDBProvider = statsDBProvider;
        assert exportServiceProvider != null;
        this.exportServiceProvider = exportServiceProvider;
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
    }

    /**
     * Static shortcut to the constructor, taking the providers in the same order.
     */
    public static Factory<RecordManager> create(
            Provider<Application> contextProvider,
            Provider<CropDB> cropDBProvider,
            Provider<RecordDB> recordDBProvider,
            Provider<StatisticsDB> statsDBProvider,
            Provider<RecordExportService> exportServiceProvider,
            Provider<APSEventBus> eventBusProvider) {
        return new RecordManager_Factory(
                contextProvider,
                cropDBProvider,
                recordDBProvider,
                statsDBProvider,
                exportServiceProvider,
                eventBusProvider);
    }

    @Override
    public RecordManager get() {
        // Every provider is asked again on each call; whether it returns a shared object or a new
        // one is up to that provider.
        return new RecordManager(
                contextProvider.get(),
                cropDBProvider.get(),
                recordDBProvider.get(),
                statsDBProvider.get(),
                exportServiceProvider.get(),
                eventBusProvider.get());
    }
}
