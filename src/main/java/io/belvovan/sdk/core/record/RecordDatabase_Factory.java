/*
 * Dagger factory that builds a new RecordDatabase on each get call from the DatabaseHelper its
 * provider returns at that moment; create only wraps the provider.
 */
package io.belvovan.sdk.core.record;

import dagger.internal.Factory;

import io.belvovan.sdk.adapter.DatabaseHelper;

import javax.inject.Provider;

public final class RecordDatabase_Factory implements Factory<RecordDatabase> {
  private final Provider<DatabaseHelper> helperProvider;

  public RecordDatabase_Factory(Provider<DatabaseHelper> helperProvider) {  
    assert helperProvider != null;
    this.helperProvider = helperProvider;
  }

  @Override
  public RecordDatabase get() {  
    // No instance is cached, so each get call yields a separate RecordDatabase.
    return new RecordDatabase(helperProvider.get());
  }

  public static Factory<RecordDatabase> create(Provider<DatabaseHelper> helperProvider) {  
    return new RecordDatabase_Factory(helperProvider);
  }
}
