/*
 * Wires the SDK's object graph. A root component turns a set of modules into lazily evaluated
 * providers. A nested SDK component, built on demand, reuses those root providers to assemble the
 * public operation objects that are injected into a BELVOVAN instance. Callers get the root
 * through builder(), supply at least a DependenciesModule, then call sdkComponent() for a fresh
 * SDK builder, supply an SdkModule, build it and call inject. Wiring constructs nothing; objects
 * come into being only when a provider's get() runs, and providers wrapped in DoubleCheck keep one
 * instance per owning component while the rest go back to their factory on each get().
 */
package io.belvovan.sdk;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MapProviderFactory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import io.belvovan.sdk.adapter.APSEventBus;
import io.belvovan.sdk.adapter.APSEventBus_Factory;
import io.belvovan.sdk.adapter.APSInterceptorClient;
import io.belvovan.sdk.adapter.APSInterceptorClient_Factory;
import io.belvovan.sdk.adapter.DatabaseHelper;
import io.belvovan.sdk.adapter.DatabaseHelper_Factory;
import io.belvovan.sdk.adapter.RestCallbackFactory;
import io.belvovan.sdk.adapter.RestCallbackFactory_Factory;
import io.belvovan.sdk.adapter.RetrofitErrorHandler_Factory;
import io.belvovan.sdk.configuration.RetrofitRestModule;
import io.belvovan.sdk.configuration.RetrofitRestModule_ProvideRestAdapterBuilderFactory;
import io.belvovan.sdk.configuration.RetrofitRestModule_ProvideRestAdapterFactory;
import io.belvovan.sdk.configuration.ScriptConfigurationModule;
import io.belvovan.sdk.configuration.ScriptConfigurationModule_ExceptionReporterFactoryFactory;
import io.belvovan.sdk.configuration.ScriptConfigurationModule_ProvideScriptEngineFactory;
import io.belvovan.sdk.configuration.ScriptConfigurationModule_ProvideScriptEngineNameFactory;
import io.belvovan.sdk.configuration.ScriptConfigurationModule_ProvideScriptExecutionTimeoutFactory;
import io.belvovan.sdk.configuration.ScriptConfigurationModule_ReportScriptExceptionFactory;
import io.belvovan.sdk.configuration.ScriptConfigurationModule_UseExecutionServiceFactory;
import io.belvovan.sdk.configuration.SdkConfigurationModule;
import io.belvovan.sdk.configuration.SdkConfigurationModule_ProvideAccessKeyFactory;
import io.belvovan.sdk.configuration.SdkConfigurationModule_ProvideApplicationIDFactory;
import io.belvovan.sdk.configuration.SdkConfigurationModule_ProvideHiveURLFactory;
import io.belvovan.sdk.configuration.SdkConfigurationModule_ProvidePreferenceFileNameFactory;
import io.belvovan.sdk.configuration.SdkConfigurationModule_ProvideSdkKeyFactory;
import io.belvovan.sdk.configuration.SdkConfigurationModule_ProvideSharedPreferencesFactory;
import io.belvovan.sdk.core.bee.BeeHiveService;
import io.belvovan.sdk.core.bee.BeeModule;
import io.belvovan.sdk.core.bee.BeeModule_ProvideUserHiveServiceFactory;
import io.belvovan.sdk.core.bee.BeeOperations;
import io.belvovan.sdk.core.bee.BeePublicModule;
import io.belvovan.sdk.core.bee.BeePublicModule_ProvideUserOperationsFactory;
import io.belvovan.sdk.core.bee.Session;
import io.belvovan.sdk.core.bee.SessionManager;
import io.belvovan.sdk.core.bee.SessionManager_Factory;
import io.belvovan.sdk.core.bee.Session_Factory;
import io.belvovan.sdk.core.crop.CropDB;
import io.belvovan.sdk.core.crop.CropDatabase;
import io.belvovan.sdk.core.crop.CropDatabase_Factory;
import io.belvovan.sdk.core.crop.CropExceptionReporterFactory;
import io.belvovan.sdk.core.crop.CropExceptionReporterFactory_Factory;
import io.belvovan.sdk.core.crop.CropHiveService;
import io.belvovan.sdk.core.crop.CropManager;
import io.belvovan.sdk.core.crop.CropManager_Factory;
import io.belvovan.sdk.core.crop.CropModule;
import io.belvovan.sdk.core.crop.CropModule_ProvideCropDBFactory;
import io.belvovan.sdk.core.crop.CropModule_ProvideCropServiceFactory;
import io.belvovan.sdk.core.crop.CropOperations;
import io.belvovan.sdk.core.crop.EmptyExceptionReporterFactory_Factory;
import io.belvovan.sdk.core.preferences.PreferencesHiveService;
import io.belvovan.sdk.core.preferences.PreferencesManager;
import io.belvovan.sdk.core.preferences.PreferencesManager_Factory;
import io.belvovan.sdk.core.preferences.PreferencesModule;
import io.belvovan.sdk.core.preferences.PreferencesModule_ProvidePreferencesHiveServiceFactory;
import io.belvovan.sdk.core.preferences.PreferencesOperations;
import io.belvovan.sdk.core.preferences.PreferencesPublicModule;
import io.belvovan.sdk.core.preferences.PreferencesPublicModule_ProvidePrivacyOperationsFactory;
import io.belvovan.sdk.core.record.RecordDB;
import io.belvovan.sdk.core.record.RecordDatabase;
import io.belvovan.sdk.core.record.RecordDatabase_Factory;
import io.belvovan.sdk.core.record.RecordExportClient;
import io.belvovan.sdk.core.record.RecordExportClient_Factory;
import io.belvovan.sdk.core.record.RecordExportService;
import io.belvovan.sdk.core.record.RecordManager;
import io.belvovan.sdk.core.record.RecordManager_Factory;
import io.belvovan.sdk.core.record.RecordModule;
import io.belvovan.sdk.core.record.RecordModule_ProvideExportServiceFactory;
import io.belvovan.sdk.core.record.RecordModule_ProvideRecordDBFactory;
import io.belvovan.sdk.core.record.RecordOperations;
import io.belvovan.sdk.core.record.RecordPublicModule;
import io.belvovan.sdk.core.record.RecordPublicModule_ProvideRecordOperationsFactory;
import io.belvovan.sdk.core.script.ExecutionHandler;
import io.belvovan.sdk.core.script.ExecutionHandler_Factory;
import io.belvovan.sdk.core.script.ScriptManager;
import io.belvovan.sdk.core.script.ScriptManager_Factory;
import io.belvovan.sdk.core.script.ScriptOperations;
import io.belvovan.sdk.core.script.ScriptPublicModule;
import io.belvovan.sdk.core.script.ScriptPublicModule_ProvideScriptManagerFactory;
import io.belvovan.sdk.core.script.ScriptPublicModule_ProvideServiceConnectionFactory;
import io.belvovan.sdk.core.script.ScriptReportService;
import io.belvovan.sdk.core.script.exceptionReport.ExceptionReportDB;
import io.belvovan.sdk.core.script.exceptionReport.ExceptionReportDatabase;
import io.belvovan.sdk.core.script.exceptionReport.ExceptionReportDatabase_Factory;
import io.belvovan.sdk.core.script.exceptionReport.ExceptionReportModule;
import io.belvovan.sdk.core.script.exceptionReport.ExceptionReportModule_ProvideReportDBFactory;
import io.belvovan.sdk.core.script.exceptionReport.ExceptionReportModule_ProvideScriptExceptionServiceFactory;
import io.belvovan.sdk.core.script.exceptionReport.ExceptionReporterFactory;
import io.belvovan.sdk.core.script.exceptionReport.ScriptClient;
import io.belvovan.sdk.core.script.exceptionReport.ScriptClient_Factory;
import io.belvovan.sdk.core.script.service.ExecutionService;
import io.belvovan.sdk.core.script.service.ExecutionServiceConnection;
import io.belvovan.sdk.core.script.service.ExecutionServiceSubcomponent;
import io.belvovan.sdk.core.script.service.ExecutionService_MembersInjector;
import io.belvovan.sdk.core.statistics.StatisticsDB;
import io.belvovan.sdk.core.statistics.StatisticsDatabase;
import io.belvovan.sdk.core.statistics.StatisticsDatabase_Factory;
import io.belvovan.sdk.core.statistics.StatisticsHiveService;
import io.belvovan.sdk.core.statistics.StatisticsManager;
import io.belvovan.sdk.core.statistics.StatisticsManager_Factory;
import io.belvovan.sdk.core.statistics.StatisticsModule;
import io.belvovan.sdk.core.statistics.StatisticsModule_ProvideStatisticsDBFactory;
import io.belvovan.sdk.core.statistics.StatisticsModule_ProvideStatsHiveServiceFactory;
import io.belvovan.sdk.core.statistics.StatisticsOperations;
import io.belvovan.sdk.core.statistics.StatisticsPublicModule;
import io.belvovan.sdk.core.statistics.StatisticsPublicModule_ProvideStatisticsOperationsFactory;
import io.belvovan.sdk.core.sting.StingManager;
import io.belvovan.sdk.core.sting.StingManager_Factory;
import io.belvovan.sdk.core.sting.StingOperations;
import io.belvovan.sdk.core.sting.StingPublicModule;
import io.belvovan.sdk.core.sting.StingPublicModule_ProvideStingManagerFactory;
import io.belvovan.sdk.core.store.StoreHiveService;
import io.belvovan.sdk.core.store.StoreManager;
import io.belvovan.sdk.core.store.StoreManager_Factory;
import io.belvovan.sdk.core.store.StoreModule;
import io.belvovan.sdk.core.store.StoreModule_ProvideStoreHiveServiceFactory;
import io.belvovan.sdk.core.store.StoreOperations;
import io.belvovan.sdk.core.store.StorePublicModule;
import io.belvovan.sdk.core.store.StorePublicModule_ProvideStoreOperationsFactory;
import io.belvovan.sdk.exception.ExceptionPublicModule;
import io.belvovan.sdk.exception.ExceptionPublicModule_ProvideSdkExceptionReporterFactory;
import io.belvovan.sdk.exception.SdkExceptionReporter;
import io.belvovan.sdk.push.CropPushMessageHandler;
import io.belvovan.sdk.push.CropPushMessageHandler_Factory;
import io.belvovan.sdk.push.PushManager;
import io.belvovan.sdk.push.PushManager_Factory;
import io.belvovan.sdk.push.PushOperations;
import io.belvovan.sdk.push.PushPublicModule;
import io.belvovan.sdk.push.PushPublicModule_ProvidePushOperationsFactory;
import io.belvovan.sting.lib.Sensor;
import io.belvovan.sting.lib.Sting;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;
import javax.script.ScriptEngine;

import retrofit.RestAdapter;

/**
 * Implements APSComponent. Each field below is a Provider assigned once in initialize and shared,
 * through the inner classes, by every SDK component built from this root instance.
 */
public final class DaggerAPSComponent implements APSComponent {

  /**
   * Not wrapped in DoubleCheck, so every get() goes back to the DependenciesModule factory; the
   * event bus provider below reads it only once because that one is scoped.
   */
  private Provider<Bus> provideOttoBusProvider;

  /**
   * Scoped with DoubleCheck: the first get() builds the APSEventBus and every later call, from any
   * thread, returns that same object to bus(), ExecutionHandler and RecordManager.
   */
  private Provider<APSEventBus> aPSEventBusProvider;

  private Provider<String> provideScriptEngineNameProvider;

  /**
   * Depends on the engine-name provider, so the name is resolved again whenever an engine is
   * requested.
   */
  private Provider<ScriptEngine> provideScriptEngineProvider;

  private Provider<Application> provideApplicationProvider;

  private Provider<Context> provideApplicationContextProvider;

  private Provider<SdkExceptionReporter> provideSdkExceptionReporterProvider;

  /**
   * Holds an anonymous Factory rather than a module binding; see its assignment in initialize.
   */
  private Provider<SdkComponent.Builder> sdkComponentProvider;

  private Provider<String> provideHiveURLProvider;

  private Provider<String> provideSdkKeyProvider;

  /**
   * One OkHttpClient source feeds three consumers: the REST interceptor client, the script
   * exception client and the record export client.
   */
  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<APSInterceptorClient> aPSInterceptorClientProvider;

  private Provider<Gson> provideGsonParserProvider;

  private Provider<RestAdapter.Builder> provideRestAdapterBuilderProvider;

  /**
   * Not scoped, so each unscoped hive service provider that calls get() goes back through the
   * whole chain of interceptor client, adapter builder and Hive URL.
   */
  private Provider<RestAdapter> provideRestAdapterProvider;

  private Provider<BeeHiveService> provideUserHiveServiceProvider;

  private Provider<String> provideAccessKeyProvider;

  private Provider<String> providePreferenceFileNameProvider;

  private Provider<SharedPreferences> provideSharedPreferencesProvider;

  /**
   * One Session per root component; every manager that takes sessionProvider shares it, including
   * the managers in each SDK component.
   */
  private Provider<Session> sessionProvider;

  private Provider<String> provideApplicationIDProvider;

  private Provider<RestCallbackFactory> restCallbackFactoryProvider;

  private Provider<SessionManager> sessionManagerProvider;

  private Provider<StoreHiveService> provideStoreHiveServiceProvider;

  private Provider<PreferencesHiveService> providePreferencesHiveServiceProvider;

  private Provider<CropHiveService> provideCropServiceProvider;

  /**
   * Shared source for the four database wrappers: crop, statistics, exception report and record.
   * It has no DoubleCheck, so each wrapper that is built asks the DatabaseHelper factory again.
   */
  private Provider<DatabaseHelper> databaseHelperProvider;

  private Provider<CropDatabase> cropDatabaseProvider;

  private Provider<CropDB> provideCropDBProvider;

  private Provider<StatisticsDatabase> statisticsDatabaseProvider;

  private Provider<StatisticsDB> provideStatisticsDBProvider;

  /**
   * The two script flags come from ScriptConfigurationModule and are consumed elsewhere: the first
   * by the script operations binding in SdkComponentImpl, the second by the exception reporter
   * factory binding.
   */
  private Provider<Boolean> useExecutionServiceProvider;

  private Provider<Integer> provideScriptExecutionTimeoutProvider;

  private Provider<Boolean> reportScriptExceptionProvider;

  private Provider<ScriptClient> scriptClientProvider;

  private Provider<ScriptReportService> provideScriptExceptionServiceProvider;

  private Provider<ExceptionReportDatabase> exceptionReportDatabaseProvider;

  private Provider<ExceptionReportDB> provideReportDBProvider;

  private Provider<CropExceptionReporterFactory> cropExceptionReporterFactoryProvider;

  private Provider<ExceptionReporterFactory> exceptionReporterFactoryProvider;

  private Provider<RecordDatabase> recordDatabaseProvider;

  private Provider<RecordDB> provideRecordDBProvider;

  private Provider<RecordExportClient> recordExportClientProvider;

  private Provider<RecordExportService> provideExportServiceProvider;

  private Provider<StatisticsHiveService> provideStatsHiveServiceProvider;

  /**
   * Private, so instances come only from Builder.build, which passes itself after filling in
   * default modules; the assert runs only when Java assertions are enabled.
   */
  private DaggerAPSComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * Starts configuration; the returned Builder must receive a DependenciesModule before build(),
   * or build throws.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assigns every provider in dependency order. Each create call captures the provider objects it
   * is given at that moment, so a provider must be assigned before any line that passes it on.
   * Moving a line above one of its inputs would hand a null Provider to the factory, and the
   * failure would show only later, at the first get(). Only wiring happens here; no module method
   * runs yet.
   */
  private void initialize(final Builder builder) {

    this.provideOttoBusProvider =
        DependenciesModule_ProvideOttoBusFactory.create(builder.dependenciesModule);

    // DoubleCheck keeps this to one bus per component, and the inner Otto Bus provider is read
    // only on the first get().
    this.aPSEventBusProvider =
        DoubleCheck.provider(
            io.belvovan.sdk.adapter.APSEventBus_Factory.create(provideOttoBusProvider));

    // Created first because the engine factory in the next statement takes it as an input.
    this.provideScriptEngineNameProvider =
        io.belvovan.sdk.configuration.ScriptConfigurationModule_ProvideScriptEngineNameFactory
            .create(builder.scriptConfigurationModule);
    this.provideScriptEngineProvider =
        io.belvovan.sdk.configuration.ScriptConfigurationModule_ProvideScriptEngineFactory.create(
            builder.scriptConfigurationModule, provideScriptEngineNameProvider);

    // Application and Context come from the caller-supplied DependenciesModule, which is why the
    // Builder cannot default that module.
    this.provideApplicationProvider =
        DependenciesModule_ProvideApplicationFactory.create(
            builder.dependenciesModule);

    this.provideApplicationContextProvider =
        DependenciesModule_ProvideApplicationContextFactory.create(
            builder.dependenciesModule);

    this.provideSdkExceptionReporterProvider =
        io.belvovan.sdk.exception.ExceptionPublicModule_ProvideSdkExceptionReporterFactory.create(
            builder.exceptionPublicModule);

    // Each get() returns a new SdkComponentBuilderImpl, so every call to sdkComponent() starts an
    // independent builder. It can reach the root's providers because SdkComponentBuilderImpl is an
    // inner class.
    this.sdkComponentProvider =
        new Factory<SdkComponent.Builder>() {
          @Override
          public SdkComponent.Builder get() {
            return new SdkComponentBuilderImpl();
          }
        };

    // The Hive URL and sdk key are plain configuration values; the sdk key goes to both the
    // interceptor client and SessionManager.
    this.provideHiveURLProvider =
        io.belvovan.sdk.configuration.SdkConfigurationModule_ProvideHiveURLFactory.create(
            builder.sdkConfigurationModule);

    this.provideSdkKeyProvider =
        io.belvovan.sdk.configuration.SdkConfigurationModule_ProvideSdkKeyFactory.create(
            builder.sdkConfigurationModule);

    this.provideOkHttpClientProvider =
        DependenciesModule_ProvideOkHttpClientFactory.create(
            builder.dependenciesModule);

    // The sdk key and OkHttp client are passed to the constructor; MembersInjectors.noOp() means
    // no fields or methods are injected after construction.
    this.aPSInterceptorClientProvider =
        io.belvovan.sdk.adapter.APSInterceptorClient_Factory.create(
            MembersInjectors.noOp(), provideSdkKeyProvider, provideOkHttpClientProvider);

    this.provideGsonParserProvider =
        DependenciesModule_ProvideGsonParserFactory.create(
            builder.dependenciesModule);

    // Combines the interceptor client, the Gson parser and an error handler factory;
    // RetrofitErrorHandler_Factory.create() takes no inputs, so the handler needs nothing from the
    // graph.
    this.provideRestAdapterBuilderProvider =
        io.belvovan.sdk.configuration.RetrofitRestModule_ProvideRestAdapterBuilderFactory.create(
            builder.retrofitRestModule,
            aPSInterceptorClientProvider,
            io.belvovan.sdk.adapter.RetrofitErrorHandler_Factory.create(),
            provideGsonParserProvider);

    // Joins the Hive URL with the adapter builder. The resulting RestAdapter is what the bee,
    // store, preferences, crop and statistics hive services are created from.
    this.provideRestAdapterProvider =
        io.belvovan.sdk.configuration.RetrofitRestModule_ProvideRestAdapterFactory.create(
            builder.retrofitRestModule, provideHiveURLProvider, provideRestAdapterBuilderProvider);

    this.provideUserHiveServiceProvider =
        io.belvovan.sdk.core.bee.BeeModule_ProvideUserHiveServiceFactory.create(
            builder.beeModule, provideRestAdapterProvider);

    this.provideAccessKeyProvider =
        io.belvovan.sdk.configuration.SdkConfigurationModule_ProvideAccessKeyFactory.create(
            builder.sdkConfigurationModule);

    this.providePreferenceFileNameProvider =
        io.belvovan.sdk.configuration.SdkConfigurationModule_ProvidePreferenceFileNameFactory
            .create(builder.sdkConfigurationModule);

    // Needs both the preference file name and the Application, so both providers must already be
    // assigned above.
    this.provideSharedPreferencesProvider =
        io.belvovan.sdk.configuration.SdkConfigurationModule_ProvideSharedPreferencesFactory.create(
            builder.sdkConfigurationModule,
            providePreferenceFileNameProvider,
            provideApplicationProvider);

    // Scoped: the access key and SharedPreferences are read once, on the first get(). The
    // resulting Session is then reused by RestCallbackFactory, SessionManager and the SDK
    // component managers.
    this.sessionProvider =
        DoubleCheck.provider(
            io.belvovan.sdk.core.bee.Session_Factory.create(
                provideAccessKeyProvider, provideSharedPreferencesProvider));

    this.provideApplicationIDProvider =
        io.belvovan.sdk.configuration.SdkConfigurationModule_ProvideApplicationIDFactory.create(
            builder.sdkConfigurationModule);

    // Not scoped, so each consumer gets a callback factory from a new factory call, but all of
    // them wrap the single scoped Session.
    this.restCallbackFactoryProvider =
        io.belvovan.sdk.adapter.RestCallbackFactory_Factory.create(sessionProvider);

    // Scoped. It gathers the bee hive service, session, sdk key, application ID and callback
    // factory, and the bee public module later exposes it as BeeOperations.
    this.sessionManagerProvider =
        DoubleCheck.provider(
            io.belvovan.sdk.core.bee.SessionManager_Factory.create(
                provideUserHiveServiceProvider,
                sessionProvider,
                provideSdkKeyProvider,
                provideApplicationIDProvider,
                restCallbackFactoryProvider));

    // The store, crop and statistics hive services are unscoped, whereas the preferences service
    // in the next statement is held once by DoubleCheck.
    this.provideStoreHiveServiceProvider =
        io.belvovan.sdk.core.store.StoreModule_ProvideStoreHiveServiceFactory.create(
            builder.storeModule, provideRestAdapterProvider);

    this.providePreferencesHiveServiceProvider =
        DoubleCheck.provider(
            io.belvovan.sdk.core.preferences.PreferencesModule_ProvidePreferencesHiveServiceFactory
                .create(builder.preferencesModule, provideRestAdapterProvider));

    this.provideCropServiceProvider =
        io.belvovan.sdk.core.crop.CropModule_ProvideCropServiceFactory.create(
            builder.cropModule, provideRestAdapterProvider);

    // DatabaseHelper receives only the Application and, like the interceptor client, gets no
    // member injection after construction.
    this.databaseHelperProvider =
        io.belvovan.sdk.adapter.DatabaseHelper_Factory.create(
            MembersInjectors.noOp(), provideApplicationProvider);

    this.cropDatabaseProvider =
        io.belvovan.sdk.core.crop.CropDatabase_Factory.create(databaseHelperProvider);

    this.provideCropDBProvider =
        io.belvovan.sdk.core.crop.CropModule_ProvideCropDBFactory.create(
            builder.cropModule, cropDatabaseProvider);

    this.statisticsDatabaseProvider =
        io.belvovan.sdk.core.statistics.StatisticsDatabase_Factory.create(databaseHelperProvider);

    this.provideStatisticsDBProvider =
        io.belvovan.sdk.core.statistics.StatisticsModule_ProvideStatisticsDBFactory.create(
            builder.statisticsModule, statisticsDatabaseProvider);

    // The three script settings below are plain module values, read only when a dependent provider
    // calls get().
    this.useExecutionServiceProvider =
        io.belvovan.sdk.configuration.ScriptConfigurationModule_UseExecutionServiceFactory.create(
            builder.scriptConfigurationModule);

    this.provideScriptExecutionTimeoutProvider =
        io.belvovan.sdk.configuration
            .ScriptConfigurationModule_ProvideScriptExecutionTimeoutFactory.create(
            builder.scriptConfigurationModule);

    this.reportScriptExceptionProvider =
        io.belvovan.sdk.configuration.ScriptConfigurationModule_ReportScriptExceptionFactory.create(
            builder.scriptConfigurationModule);

    // ScriptClient uses the shared OkHttp client; the scoped ScriptReportService built from it in
    // the next statement is created at most once per root.
    this.scriptClientProvider =
        io.belvovan.sdk.core.script.exceptionReport.ScriptClient_Factory.create(
            provideOkHttpClientProvider);

    this.provideScriptExceptionServiceProvider =
        DoubleCheck.provider(
            io.belvovan.sdk.core.script.exceptionReport.ExceptionReportModule_ProvideScriptExceptionServiceFactory
                .create(builder.exceptionReportModule, scriptClientProvider));

    this.exceptionReportDatabaseProvider =
        io.belvovan.sdk.core.script.exceptionReport.ExceptionReportDatabase_Factory.create(
            databaseHelperProvider);

    // Scoped, so every crop exception reporter factory obtains the same report DB.
    this.provideReportDBProvider =
        DoubleCheck.provider(
            io.belvovan.sdk.core.script.exceptionReport.ExceptionReportModule_ProvideReportDBFactory
                .create(builder.exceptionReportModule, exceptionReportDatabaseProvider));

    // Combines the context with the scoped report service and the scoped report DB; the factory
    // itself stays unscoped.
    this.cropExceptionReporterFactoryProvider =
        io.belvovan.sdk.core.crop.CropExceptionReporterFactory_Factory.create(
            provideApplicationContextProvider,
            provideScriptExceptionServiceProvider,
            provideReportDBProvider);

    // The report-exception flag, the crop reporter factory provider and a dependency-free empty
    // reporter factory are all passed to the ScriptConfigurationModule method. The
    // ExceptionReporterFactory it returns is used by ScriptManager and by ExecutionService
    // injection.
    this.exceptionReporterFactoryProvider =
        io.belvovan.sdk.configuration.ScriptConfigurationModule_ExceptionReporterFactoryFactory
            .create(
                builder.scriptConfigurationModule,
                reportScriptExceptionProvider,
                cropExceptionReporterFactoryProvider,
                io.belvovan.sdk.core.crop.EmptyExceptionReporterFactory_Factory.create());

    this.recordDatabaseProvider =
        io.belvovan.sdk.core.record.RecordDatabase_Factory.create(databaseHelperProvider);

    // RecordDB, the export client and the export service are each scoped to this root, so the
    // RecordManager instances created in different SDK components share them.
    this.provideRecordDBProvider =
        DoubleCheck.provider(
            io.belvovan.sdk.core.record.RecordModule_ProvideRecordDBFactory.create(
                builder.recordModule, recordDatabaseProvider));

    this.recordExportClientProvider =
        DoubleCheck.provider(
            io.belvovan.sdk.core.record.RecordExportClient_Factory.create(
                provideOkHttpClientProvider));

    this.provideExportServiceProvider =
        DoubleCheck.provider(
            io.belvovan.sdk.core.record.RecordModule_ProvideExportServiceFactory.create(
                builder.recordModule, recordExportClientProvider));

    // Last assignment. Nothing above reads it; only StatisticsManager in SdkComponentImpl uses it.
    this.provideStatsHiveServiceProvider =
        io.belvovan.sdk.core.statistics.StatisticsModule_ProvideStatsHiveServiceFactory.create(
            builder.statisticsModule, provideRestAdapterProvider);
  }

  /**
   * Each accessor below only calls get() on the matching provider, so it inherits that provider's
   * scoping: application(), context(), engine() and exceptionReporter() run their factory on each
   * call, while bus() always returns the one event bus.
   */
  @Override
  public Application application() {
    return provideApplicationProvider.get();
  }

  @Override
  public APSEventBus bus() {
    return aPSEventBusProvider.get();
  }

  @Override
  public Context context() {
    return provideApplicationContextProvider.get();
  }

  /**
   * Unscoped: every call resolves the engine name and asks the module for an engine again, so code
   * that needs a single engine across calls must keep the result.
   */
  @Override
  public ScriptEngine engine() {
    return provideScriptEngineProvider.get();
  }

  @Override
  public SdkExceptionReporter exceptionReporter() {
    return provideSdkExceptionReporterProvider.get();
  }

  /**
   * Returns a fresh builder each time; the caller must set an SdkModule on it before build().
   */
  @Override
  public SdkComponent.Builder sdkComponent() {
    return sdkComponentProvider.get();
  }

  /**
   * Collects module instances. Only DependenciesModule is mandatory; every other module gets a
   * default instance when left unset.
   */
  public static final class Builder {
    private ExceptionPublicModule exceptionPublicModule;

    private ScriptConfigurationModule scriptConfigurationModule;

    private DependenciesModule dependenciesModule;

    private SdkConfigurationModule sdkConfigurationModule;

    private RetrofitRestModule retrofitRestModule;

    private BeeModule beeModule;

    private StoreModule storeModule;

    private PreferencesModule preferencesModule;

    private CropModule cropModule;

    private StatisticsModule statisticsModule;

    private ExceptionReportModule exceptionReportModule;

    private RecordModule recordModule;

    /**
     * Private; instances come from DaggerAPSComponent.builder().
     */
    private Builder() {}

    /**
     * Example: builder().dependenciesModule(m).build() passes the check, creates
     * ScriptConfigurationModule and the ten other default modules, then wires the graph.
     * builder().build() throws IllegalStateException naming DependenciesModule.
     */
    public APSComponent build() {
      // Checked first, so a missing DependenciesModule fails before any default module is created.
      if (dependenciesModule == null) {
        throw new IllegalStateException(
            DependenciesModule.class.getCanonicalName()
                + " must be set");
      }
      // A default is created only while the field is still null, so a module set earlier through
      // its setter is kept.
      if (scriptConfigurationModule == null) {
        this.scriptConfigurationModule = new ScriptConfigurationModule();
      }
      if (exceptionPublicModule == null) {
        this.exceptionPublicModule = new ExceptionPublicModule();
      }
      if (sdkConfigurationModule == null) {
        this.sdkConfigurationModule = new SdkConfigurationModule();
      }
      if (retrofitRestModule == null) {
        this.retrofitRestModule = new RetrofitRestModule();
      }
      if (beeModule == null) {
        this.beeModule = new BeeModule();
      }
      if (storeModule == null) {
        this.storeModule = new StoreModule();
      }
      if (preferencesModule == null) {
        this.preferencesModule = new PreferencesModule();
      }
      if (cropModule == null) {
        this.cropModule = new CropModule();
      }
      if (statisticsModule == null) {
        this.statisticsModule = new StatisticsModule();
      }
      if (exceptionReportModule == null) {
        this.exceptionReportModule = new ExceptionReportModule();
      }
      if (recordModule == null) {
        this.recordModule = new RecordModule();
      }
      // Passes the builder itself, so initialize reads the module fields directly. Calling build()
      // again on the same Builder creates a second, independent component with its own scoped
      // instances but the same module objects.
      return new DaggerAPSComponent(this);
    }

    /**
     * Each setter below rejects null through Preconditions.checkNotNull, which throws
     * NullPointerException at once, and returns this for chaining; setting the same module twice
     * keeps the last one.
     */
    public Builder beeModule(BeeModule beeModule) {
      this.beeModule = Preconditions.checkNotNull(beeModule);
      return this;
    }

    public Builder cropModule(CropModule cropModule) {
      this.cropModule = Preconditions.checkNotNull(cropModule);
      return this;
    }

    /**
     * The one module build() cannot default; it supplies the Bus, Application, Context,
     * OkHttpClient and Gson providers.
     */
    public Builder dependenciesModule(DependenciesModule dependenciesModule) {
      this.dependenciesModule = Preconditions.checkNotNull(dependenciesModule);
      return this;
    }

    public Builder exceptionPublicModule(ExceptionPublicModule exceptionPublicModule) {
      this.exceptionPublicModule = Preconditions.checkNotNull(exceptionPublicModule);
      return this;
    }

    public Builder exceptionReportModule(ExceptionReportModule exceptionReportModule) {
      this.exceptionReportModule = Preconditions.checkNotNull(exceptionReportModule);
      return this;
    }

    public Builder preferencesModule(PreferencesModule preferencesModule) {
      this.preferencesModule = Preconditions.checkNotNull(preferencesModule);
      return this;
    }

    public Builder recordModule(RecordModule recordModule) {
      this.recordModule = Preconditions.checkNotNull(recordModule);
      return this;
    }

    public Builder retrofitRestModule(RetrofitRestModule retrofitRestModule) {
      this.retrofitRestModule = Preconditions.checkNotNull(retrofitRestModule);
      return this;
    }

    public Builder scriptConfigurationModule(ScriptConfigurationModule scriptConfigurationModule) {
      this.scriptConfigurationModule = Preconditions.checkNotNull(scriptConfigurationModule);
      return this;
    }

    public Builder sdkConfigurationModule(SdkConfigurationModule sdkConfigurationModule) {
      this.sdkConfigurationModule = Preconditions.checkNotNull(sdkConfigurationModule);
      return this;
    }

    public Builder statisticsModule(StatisticsModule statisticsModule) {
      this.statisticsModule = Preconditions.checkNotNull(statisticsModule);
      return this;
    }

    public Builder storeModule(StoreModule storeModule) {
      this.storeModule = Preconditions.checkNotNull(storeModule);
      return this;
    }
  }

  /**
   * Builder for one SDK component. It belongs to a root instance, so the component it builds reads
   * that root's providers directly.
   */
  private final class SdkComponentBuilderImpl implements SdkComponent.Builder {
    /**
     * Only this module has a setter; the eight public modules below stay null until build()
     * assigns defaults.
     */
    private SdkModule sdkModule;

    private BeePublicModule beePublicModule;

    private PreferencesPublicModule preferencesPublicModule;

    private StorePublicModule storePublicModule;

    private StingPublicModule stingPublicModule;

    private ScriptPublicModule scriptPublicModule;

    private RecordPublicModule recordPublicModule;

    private StatisticsPublicModule statisticsPublicModule;

    private PushPublicModule pushPublicModule;

    /**
     * Example: sdkComponent().sdkModule(m).build() creates the eight public modules and returns a
     * new SdkComponentImpl, while leaving out sdkModule throws IllegalStateException.
     */
    @Override
    public SdkComponent build() {
      if (beePublicModule == null) {
        this.beePublicModule = new BeePublicModule();
      }
      // The SdkModule must come from the caller because it provides the sensor set and the sting
      // mapping, which have no default here.
      if (sdkModule == null) {
        throw new IllegalStateException(SdkModule.class.getCanonicalName() + " must be set");
      }
      if (preferencesPublicModule == null) {
        this.preferencesPublicModule = new PreferencesPublicModule();
      }
      if (storePublicModule == null) {
        this.storePublicModule = new StorePublicModule();
      }
      if (stingPublicModule == null) {
        this.stingPublicModule = new StingPublicModule();
      }
      if (scriptPublicModule == null) {
        this.scriptPublicModule = new ScriptPublicModule();
      }
      if (recordPublicModule == null) {
        this.recordPublicModule = new RecordPublicModule();
      }
      if (statisticsPublicModule == null) {
        this.statisticsPublicModule = new StatisticsPublicModule();
      }
      if (pushPublicModule == null) {
        this.pushPublicModule = new PushPublicModule();
      }
      // Each build creates a new SdkComponentImpl, so per-component scoped objects such as
      // StingManager are not shared between two builds, while root-scoped objects such as Session
      // are.
      return new SdkComponentImpl(this);
    }

    @Override
    public SdkComponentBuilderImpl sdkModule(SdkModule sdkModule) {
      // Follows the same null rule as the root builder's setters and returns this so build() can
      // be chained.
      this.sdkModule = Preconditions.checkNotNull(sdkModule);
      return this;
    }
  }

  /**
   * Second level of the graph. Its providers mix its own bindings with fields of the enclosing
   * DaggerAPSComponent, read through the implicit outer reference.
   */
  private final class SdkComponentImpl implements SdkComponent {
    private Provider<BeeOperations> provideUserOperationsProvider;

    /**
     * Comes from the SdkModule given to the builder and feeds PreferencesManager.
     */
    private Provider<Set<Sensor>> sensorsSetProvider;

    private Provider<PreferencesManager> preferencesManagerProvider;

    private Provider<PreferencesOperations> providePrivacyOperationsProvider;

    private Provider<StoreManager> storeManagerProvider;

    private Provider<StoreOperations> provideStoreOperationsProvider;

    /**
     * Also comes from SdkModule; it is the only input of StingManager.
     */
    private Provider<Map<String, Sting>> stingMappingProvider;

    private Provider<StingManager> stingManagerProvider;

    private Provider<StingOperations> provideStingManagerProvider;

    private Provider<ExecutionHandler> executionHandlerProvider;

    private Provider<ScriptManager> scriptManagerProvider;

    private Provider<ExecutionServiceConnection> provideServiceConnectionProvider;

    private Provider<ScriptOperations> provideScriptManagerProvider;

    private Provider<CropManager> cropManagerProvider;

    private Provider<CropOperations> provideCropOperationsProvider;

    private Provider<RecordManager> recordManagerProvider;

    private Provider<RecordOperations> provideRecordOperationsProvider;

    private Provider<StatisticsManager> statisticsManagerProvider;

    private Provider<StatisticsOperations> provideStatisticsOperationsProvider;

    private Provider<PushManager> pushManagerProvider;

    private Provider<PushOperations> providePushOperationsProvider;

    private Provider<CropPushMessageHandler> cropPushMessageHandlerProvider;

    /**
     * This and the two map fields below route Service injection: ExecutionService maps to this
     * builder provider.
     */
    private Provider<ExecutionServiceSubcomponent.Builder> executionServiceSubcomponentBuilderProvider;

    private Provider<
            AndroidInjector.Factory<? extends Service>>
        bindExecutionServiceFactoryProvider;

    private Provider<
            Map<
                Class<? extends Service>,
                Provider<
                    AndroidInjector.Factory<? extends Service>>>>
        mapOfClassOfAndProviderOfFactoryOfProvider;

    private Provider<DispatchingAndroidInjector<Service>> dispatchingAndroidInjectorProvider;

    /**
     * Builds BELVOVAN.Sdk from the operation providers, the push message handler and the Service
     * injector.
     */
    private Provider<BELVOVAN.Sdk> sdkProvider;

    private MembersInjector<BELVOVAN> belvoVanMembersInjector;

    /**
     * Called only from SdkComponentBuilderImpl.build, which passes itself.
     */
    private SdkComponentImpl(final SdkComponentBuilderImpl builder) {
      assert builder != null;
      initialize(builder);
    }

    /**
     * Unchecked warnings are suppressed for the two raw Provider casts inside, which re-type an
     * existing provider instead of creating a new binding. Order matters as at the root:
     * preferences before store, store and script operations before crop, crop before push, and
     * every operation provider before the Sdk provider.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final SdkComponentBuilderImpl builder) {

      // Exposes the root's scoped SessionManager as BeeOperations through BeePublicModule.
      this.provideUserOperationsProvider =
          io.belvovan.sdk.core.bee.BeePublicModule_ProvideUserOperationsFactory.create(
              builder.beePublicModule, sessionManagerProvider);

      this.sensorsSetProvider =
          io.belvovan.sdk.SdkModule_SensorsSetFactory.create(builder.sdkModule);

      // Neither this nor the preferences operations provider below is wrapped in DoubleCheck, so
      // repeated get() calls go back to the factories.
      this.preferencesManagerProvider =
          PreferencesManager_Factory.create(
              providePreferencesHiveServiceProvider,
              sessionProvider,
              restCallbackFactoryProvider,
              sensorsSetProvider);

      this.providePrivacyOperationsProvider =
          PreferencesPublicModule_ProvidePrivacyOperationsFactory.create(
              builder.preferencesPublicModule, preferencesManagerProvider);

      // StoreManager depends on the preferences operations, so providePrivacyOperationsProvider
      // has to be assigned first.
      this.storeManagerProvider =
          StoreManager_Factory.create(
              provideStoreHiveServiceProvider,
              sessionProvider,
              restCallbackFactoryProvider,
              providePrivacyOperationsProvider);

      this.provideStoreOperationsProvider =
          StorePublicModule_ProvideStoreOperationsFactory.create(
              builder.storePublicModule, storeManagerProvider);

      this.stingMappingProvider =
          io.belvovan.sdk.SdkModule_StingMappingFactory.create(builder.sdkModule);

      // The only DoubleCheck provider in this component: one StingManager per SdkComponentImpl,
      // built on first use from the sting mapping.
      this.stingManagerProvider =
          DoubleCheck.provider(StingManager_Factory.create(stingMappingProvider));

      this.provideStingManagerProvider =
          StingPublicModule_ProvideStingManagerFactory.create(
              builder.stingPublicModule, stingManagerProvider);

      // Joins the root's engine, bus and timeout providers with this component's sting operations.
      // ExecutionService injection later uses this same provider.
      this.executionHandlerProvider =
          io.belvovan.sdk.core.script.ExecutionHandler_Factory.create(
              provideScriptEngineProvider,
              aPSEventBusProvider,
              provideStingManagerProvider,
              provideScriptExecutionTimeoutProvider);

      this.scriptManagerProvider =
          io.belvovan.sdk.core.script.ScriptManager_Factory.create(
              executionHandlerProvider, exceptionReporterFactoryProvider);

      this.provideServiceConnectionProvider =
          ScriptPublicModule_ProvideServiceConnectionFactory.create(
              builder.scriptPublicModule, provideApplicationProvider);

      // The module method receives the use-execution-service flag, the in-process ScriptManager
      // provider and the service connection provider, and returns the object that becomes
      // ScriptOperations.
      this.provideScriptManagerProvider =
          ScriptPublicModule_ProvideScriptManagerFactory.create(
              builder.scriptPublicModule,
              useExecutionServiceProvider,
              scriptManagerProvider,
              provideServiceConnectionProvider);

      // CropManager takes ten providers from both levels, including preferences operations and
      // script operations, so those must already be assigned above.
      this.cropManagerProvider =
          io.belvovan.sdk.core.crop.CropManager_Factory.create(
              provideApplicationProvider,
              provideCropServiceProvider,
              provideStoreHiveServiceProvider,
              sessionProvider,
              provideCropDBProvider,
              provideStatisticsDBProvider,
              provideSharedPreferencesProvider,
              restCallbackFactoryProvider,
              providePrivacyOperationsProvider,
              provideScriptManagerProvider);

      // No module method is involved: the CropManager provider itself is reused under the
      // CropOperations type through a raw cast. Every get() on either field therefore yields an
      // object from CropManager_Factory, and no type check happens at this line.
      this.provideCropOperationsProvider =
          (Provider<CropOperations>) (Provider) cropManagerProvider;

      // RecordManager draws the scoped RecordDB and export service from the root, plus the crop
      // and statistics DBs and the event bus.
      this.recordManagerProvider =
          io.belvovan.sdk.core.record.RecordManager_Factory.create(
              provideApplicationProvider,
              provideCropDBProvider,
              provideRecordDBProvider,
              provideStatisticsDBProvider,
              provideExportServiceProvider,
              aPSEventBusProvider);

      this.provideRecordOperationsProvider =
          RecordPublicModule_ProvideRecordOperationsFactory.create(
              builder.recordPublicModule, recordManagerProvider);

      this.statisticsManagerProvider =
          io.belvovan.sdk.core.statistics.StatisticsManager_Factory.create(
              sessionProvider,
              provideStatsHiveServiceProvider,
              provideStatisticsDBProvider,
              restCallbackFactoryProvider);

      this.provideStatisticsOperationsProvider =
          StatisticsPublicModule_ProvideStatisticsOperationsFactory.create(
              builder.statisticsPublicModule, statisticsManagerProvider);

      // PushManager uses the crop operations binding, which is the same CropManager provider, plus
      // the crop DB.
      this.pushManagerProvider =
          PushManager_Factory.create(provideCropOperationsProvider, provideCropDBProvider);

      this.providePushOperationsProvider =
          PushPublicModule_ProvidePushOperationsFactory.create(
              builder.pushPublicModule, pushManagerProvider);

      // The push message handler reaches crop only through the push operations.
      this.cropPushMessageHandlerProvider =
          CropPushMessageHandler_Factory.create(providePushOperationsProvider);

      // Each get() yields a new ExecutionServiceSubcomponentBuilderImpl, so every injected
      // ExecutionService gets its own subcomponent.
      this.executionServiceSubcomponentBuilderProvider =
          new Factory<ExecutionServiceSubcomponent.Builder>() {
            @Override
            public ExecutionServiceSubcomponent.Builder get() {
              return new ExecutionServiceSubcomponentBuilderImpl();
            }
          };

      // The builder provider is raw-cast to the AndroidInjector.Factory type the map expects; this
      // relies on ExecutionServiceSubcomponent.Builder being such a factory.
      this.bindExecutionServiceFactoryProvider =
          (Provider<AndroidInjector.Factory<? extends Service>>)
              (Provider) executionServiceSubcomponentBuilderProvider;

      // A one-entry map, sized by builder(1), from ExecutionService.class to its builder provider;
      // a Service of any other class has no factory here.
      this.mapOfClassOfAndProviderOfFactoryOfProvider =
          MapProviderFactory.<Class<? extends Service>, AndroidInjector.Factory<? extends Service>>
                  builder(1)
              .put(ExecutionService.class, bindExecutionServiceFactoryProvider)
              .build();

      // The DispatchingAndroidInjector looks up an injected Service's class in that map to find
      // the factory to use.
      this.dispatchingAndroidInjectorProvider =
          DispatchingAndroidInjector_Factory.create(mapOfClassOfAndProviderOfFactoryOfProvider);

      // Reads none of its eight inputs until get(). It is not scoped, so each get() builds a new
      // Sdk from freshly obtained operations.
      this.sdkProvider =
          io.belvovan.sdk.BELVOVAN_Sdk_Factory.create(
              provideUserOperationsProvider,
              provideStoreOperationsProvider,
              provideCropOperationsProvider,
              providePrivacyOperationsProvider,
              provideRecordOperationsProvider,
              provideStatisticsOperationsProvider,
              cropPushMessageHandlerProvider,
              dispatchingAndroidInjectorProvider);

      // BELVOVAN receives its Sdk through members injection, not through a constructor.
      this.belvoVanMembersInjector = BELVOVAN_MembersInjector.create(sdkProvider);
    }

    /**
     * Fills the injectable members of the given BELVOVAN through the members injector assigned
     * last in initialize, which draws on the unscoped sdkProvider.
     */
    @Override
    public void inject(BELVOVAN sdk) {
      belvoVanMembersInjector.injectMembers(sdk);
    }

    /**
     * Builder for the per-service subcomponent; the ExecutionService seed must be set before
     * build.
     */
    private final class ExecutionServiceSubcomponentBuilderImpl
        extends ExecutionServiceSubcomponent.Builder {
      private ExecutionService seedInstance;

      @Override
      public ExecutionServiceSubcomponent build() {
        // Calling build() before seedInstance throws IllegalStateException naming
        // ExecutionService.
        if (seedInstance == null) {
          throw new IllegalStateException(
              ExecutionService.class.getCanonicalName() + " must be set");
        }
        return new ExecutionServiceSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(ExecutionService instance) {
        // Rejects null at once with NullPointerException; a second call replaces the stored
        // service.
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    /**
     * Created once per ExecutionService injection; its injector reads providers from both
     * enclosing levels.
     */
    private final class ExecutionServiceSubcomponentImpl implements ExecutionServiceSubcomponent {
      private MembersInjector<ExecutionService> executionServiceMembersInjector;

      private ExecutionServiceSubcomponentImpl(
          final ExecutionServiceSubcomponentBuilderImpl builder) {
        assert builder != null;
        initialize(builder);
      }

      private void initialize(final ExecutionServiceSubcomponentBuilderImpl builder) {

        // The service receives the SDK component's ExecutionHandler provider and the root's
        // exception reporter factory provider, the same two inputs ScriptManager receives.
        this.executionServiceMembersInjector =
            io.belvovan.sdk.core.script.service.ExecutionService_MembersInjector.create(
                SdkComponentImpl.this.executionHandlerProvider,
                DaggerAPSComponent.this.exceptionReporterFactoryProvider);
      }

      /**
       * Fills the service's injectable members; because the ExecutionHandler provider is unscoped,
       * each injection goes back to its factory.
       */
      @Override
      public void inject(ExecutionService executionService) {
        executionServiceMembersInjector.injectMembers(executionService);
      }
    }
  }
}
