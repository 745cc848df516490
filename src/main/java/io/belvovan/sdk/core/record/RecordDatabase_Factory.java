package io.belvovan.sdk.core.record;

import dagger.a.c;

import io.belvovan.sdk.adapter.DatabaseHelper;

import javax.a.a_2;

/**
 * Builds a new RecordDatabase on each get(), over the helper from the provider.
 */
public final class RecordDatabase_Factory implements c<RecordDatabase> {
  private final a_2<DatabaseHelper> helperProvider;

  public RecordDatabase_Factory(a_2<DatabaseHelper> helperProvider) {  
    // Checked only when Java assertions are enabled.
    assert helperProvider != null;
    this.helperProvider = helperProvider;
  }

  @Override
  public RecordDatabase get() {  
    return new RecordDatabase(helperProvider.get());
  }

  public static c<RecordDatabase> create(a_2<DatabaseHelper> helperProvider) {  
    return new RecordDatabase_Factory(helperProvider);
  }
}
