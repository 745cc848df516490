/*
 * Builds a CropPushMessageHandler on each get() from the PushOperations its provider returns at
 * that moment; nothing is cached here.
 */
package io.belvovan.sdk.push;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CropPushMessageHandler_Factory implements Factory<CropPushMessageHandler> {
  private final Provider<PushOperations> pushOperationsProvider;

  public CropPushMessageHandler_Factory(
      Provider<PushOperations> pushOperationsProvider) {
    // Checked only when assertions are enabled; a null provider otherwise fails on the first
    // get().
    assert pushOperationsProvider != null;
    this.pushOperationsProvider = pushOperationsProvider;
  }

  @Override
  public CropPushMessageHandler get() {
    return new CropPushMessageHandler(pushOperationsProvider.get());
  }

  public static Factory<CropPushMessageHandler> create(
      Provider<PushOperations> pushOperationsProvider) {
    return new CropPushMessageHandler_Factory(pushOperationsProvider);
  }
}
