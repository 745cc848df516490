/*
 * Builds a BELVOVAN.Sdk from eight providers, one for each operation object that the Sdk
 * constructor takes. The constructor and create only keep the providers; get asks each of them
 * once per call and passes the results in the constructor's parameter order.
 */
package io.belvovan.sdk;

import android.app.Service;
import dagger.android.DispatchingAndroidInjector;
import io.belvovan.sdk.core.bee.BeeOperations;
import io.belvovan.sdk.core.crop.CropOperations;
import io.belvovan.sdk.core.preferences.PreferencesOperations;
import io.belvovan.sdk.core.record.RecordOperations;
import io.belvovan.sdk.core.statistics.StatisticsOperations;
import io.belvovan.sdk.core.store.StoreOperations;
import io.belvovan.sdk.push.CropPushMessageHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BELVOVAN_Sdk_Factory implements Factory<BELVOVAN.Sdk> {
  private final Provider<BeeOperations> beeProvider;
  private final Provider<StoreOperations> storeProvider;
  private final Provider<CropOperations> cropsProvider;
  private final Provider<PreferencesOperations> preferencesProvider;
  private final Provider<RecordOperations> recordsProvider;
  private final Provider<StatisticsOperations> statisticsProvider;
  private final Provider<CropPushMessageHandler> pushMessageHandlerProvider;
  private final Provider<DispatchingAndroidInjector<Service>> serviceInjectorProvider;

  public BELVOVAN_Sdk_Factory(
      Provider<BeeOperations> beeProvider,
      Provider<StoreOperations> storeProvider,
      Provider<CropOperations> cropsProvider,
      Provider<PreferencesOperations> preferencesProvider,
      Provider<RecordOperations> recordsProvider,
      Provider<StatisticsOperations> statisticsProvider,
      Provider<CropPushMessageHandler> pushMessageHandlerProvider,
      Provider<DispatchingAndroidInjector<Service>> serviceInjectorProvider) {
    // These asserts run only with assertions enabled; without them a null provider is kept and
    // fails with a NullPointerException at the first get.
    assert beeProvider != null;
    this.beeProvider = beeProvider;
    assert storeProvider != null;
    this.storeProvider = storeProvider;
    assert cropsProvider != null;
    this.cropsProvider = cropsProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert recordsProvider != null;
    this.recordsProvider = recordsProvider;
    assert statisticsProvider != null;
    this.statisticsProvider = statisticsProvider;
    assert pushMessageHandlerProvider != null;
    this.pushMessageHandlerProvider = pushMessageHandlerProvider;
    assert serviceInjectorProvider != null;
    this.serviceInjectorProvider = serviceInjectorProvider;
  }

  @Override
  public BELVOVAN.Sdk get() {
    // Every call builds a new Sdk, so operation objects are shared between calls only where a
    // provider returns the same instance each time.
    return new BELVOVAN.Sdk(beeProvider.get(), storeProvider.get(), cropsProvider.get(), preferencesProvider.get(), recordsProvider.get(), statisticsProvider.get(), pushMessageHandlerProvider.get(), serviceInjectorProvider.get());
  }

  public static Factory<BELVOVAN.Sdk> create(
      Provider<BeeOperations> beeProvider,
      Provider<StoreOperations> storeProvider,
      Provider<CropOperations> cropsProvider,
      Provider<PreferencesOperations> preferencesProvider,
      Provider<RecordOperations> recordsProvider,
      Provider<StatisticsOperations> statisticsProvider,
      Provider<CropPushMessageHandler> pushMessageHandlerProvider,
      Provider<DispatchingAndroidInjector<Service>> serviceInjectorProvider) {
    // Same as calling the constructor directly.
    return new BELVOVAN_Sdk_Factory(beeProvider, storeProvider, cropsProvider, preferencesProvider, recordsProvider, statisticsProvider, pushMessageHandlerProvider, serviceInjectorProvider);
  }
}
