/*
 * Fills the two injectable fields of ExecutionService from providers. The handler provider itself
 * is stored, so the service can ask for new ExecutionHandler objects later, while the reporter
 * factory provider is resolved once at injection and only its result is stored. The static helpers
 * set one field each in the same way.
 */
package io.belvovan.sdk.core.script.service;

import io.belvovan.sdk.core.script.ExecutionHandler;
import io.belvovan.sdk.core.script.exceptionReport.ExceptionReporterFactory;

import javax.inject.Provider;

public final class ExecutionService_MembersInjector implements dagger.MembersInjector<ExecutionService> {
  private final Provider<ExecutionHandler> handlerProvider;

  private final Provider<ExceptionReporterFactory> reporterFactoryProvider;

  public ExecutionService_MembersInjector(
      Provider<ExecutionHandler> handlerProvider,
      Provider<ExceptionReporterFactory> reporterFactoryProvider) {
    // These asserts check only when Java assertions are enabled; otherwise null providers are
    // accepted here and fail later when used.
    assert handlerProvider != null;
    this.handlerProvider = handlerProvider;
    assert reporterFactoryProvider != null;
    this.reporterFactoryProvider = reporterFactoryProvider;
  }

  public static dagger.MembersInjector<ExecutionService> create(
      Provider<ExecutionHandler> handlerProvider,
      Provider<ExceptionReporterFactory> reporterFactoryProvider) {
    return new ExecutionService_MembersInjector(handlerProvider, reporterFactoryProvider);
  }

  @Override
  public void injectMembers(ExecutionService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.handlerProvider = handlerProvider;
    // get() runs on each injection, so each injected service receives whatever instance the
    // provider returns at that moment.
    instance.reporterFactory = reporterFactoryProvider.get();
  }

  public static void injectHandlerProvider(
      ExecutionService instance, Provider<ExecutionHandler> handlerProvider) {
    instance.handlerProvider = handlerProvider;
  }

  public static void injectReporterFactory(
      ExecutionService instance,
      Provider<ExceptionReporterFactory> reporterFactoryProvider) {
    // Resolves the provider now, just as injectMembers does, rather than storing it.
    instance.reporterFactory = reporterFactoryProvider.get();
  }
}
