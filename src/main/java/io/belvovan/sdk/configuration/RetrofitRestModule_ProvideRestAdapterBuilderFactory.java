/*
 * Supplies a RestAdapter.Builder by fetching the client, error handler and Gson from their
 * providers and passing them to the module's builder method. The module instance is fixed at
 * construction, while the three parts are fetched anew on each get().
 */
package io.belvovan.sdk.configuration;

import com.google.gson.Gson;
import io.belvovan.sdk.adapter.APSInterceptorClient;
import io.belvovan.sdk.adapter.RetrofitErrorHandler;
import retrofit.RestAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RetrofitRestModule_ProvideRestAdapterBuilderFactory implements Factory<RestAdapter.Builder> {
  private final RetrofitRestModule module;
  private final Provider<APSInterceptorClient> clientProvider;
  private final Provider<RetrofitErrorHandler> errorHandlerProvider;
  private final Provider<Gson> gsonProvider;

  public RetrofitRestModule_ProvideRestAdapterBuilderFactory(
      RetrofitRestModule module,
      Provider<APSInterceptorClient> clientProvider,
      Provider<RetrofitErrorHandler> errorHandlerProvider,
      Provider<Gson> gsonProvider) {
    // These null checks run only when Java assertions are enabled.
    assert module != null;
    this.module = module;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert errorHandlerProvider != null;
    this.errorHandlerProvider = errorHandlerProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public RestAdapter.Builder get() {
    // A null builder from the module throws NullPointerException with this message.
    // provideRestAdapterBuilder always returns a new builder, so each call yields a separate one.
    return Preconditions.checkNotNull(
        module.provideRestAdapterBuilder(clientProvider.get(), errorHandlerProvider.get(), gsonProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RestAdapter.Builder> create(
      RetrofitRestModule module,
      Provider<APSInterceptorClient> clientProvider,
      Provider<RetrofitErrorHandler> errorHandlerProvider,
      Provider<Gson> gsonProvider) {
    return new RetrofitRestModule_ProvideRestAdapterBuilderFactory(module, clientProvider, errorHandlerProvider, gsonProvider);
  }
}
