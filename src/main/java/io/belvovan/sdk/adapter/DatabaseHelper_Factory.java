/*
 * Builds a DatabaseHelper from the current Application, then runs its member injector over it
 * before handing it back.
 */
package io.belvovan.sdk.adapter;

import android.app.Application;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DatabaseHelper_Factory implements Factory<DatabaseHelper> {
  /**
   * Fills the injectable members of the new helper after the constructor has returned, so they are
   * not yet set while the constructor runs.
   */
  private final MembersInjector<DatabaseHelper> databaseHelperMembersInjector;
  private final Provider<Application> applicationProvider;

  public DatabaseHelper_Factory(
      MembersInjector<DatabaseHelper> databaseHelperMembersInjector,
      Provider<Application> applicationProvider) {
    assert databaseHelperMembersInjector != null;
    this.databaseHelperMembersInjector = databaseHelperMembersInjector;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public DatabaseHelper get() {
    // Each call opens a new helper object, and the Application is fetched from its provider on
    // every call.
    return MembersInjectors.injectMembers(
        databaseHelperMembersInjector, new DatabaseHelper(applicationProvider.get()));
  }

  public static Factory<DatabaseHelper> create(
      MembersInjector<DatabaseHelper> databaseHelperMembersInjector,
      Provider<Application> applicationProvider) {
    return new DatabaseHelper_Factory(databaseHelperMembersInjector, applicationProvider);
  }
}
