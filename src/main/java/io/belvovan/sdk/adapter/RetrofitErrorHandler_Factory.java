/*
 * Supplies a new RetrofitErrorHandler on each get().
 */
package io.belvovan.sdk.adapter;

import dagger.internal.Factory;

public final class RetrofitErrorHandler_Factory implements Factory<RetrofitErrorHandler> {
  /**
   * Holds no state, so one shared instance serves every create() call.
   */
  private static final RetrofitErrorHandler_Factory INSTANCE = new RetrofitErrorHandler_Factory();

  public static Factory<RetrofitErrorHandler> create() {
    return INSTANCE;
  }

  @Override
  public RetrofitErrorHandler get() {
    return new RetrofitErrorHandler();
  }
}
