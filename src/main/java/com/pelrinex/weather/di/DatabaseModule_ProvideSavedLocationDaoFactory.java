/*
 * Supplies the SavedLocationDao for injection: each get() takes an AppDatabase from the injected
 * provider and passes it to DatabaseModule's DAO method, and a null result is rejected.
 */
package com.pelrinex.weather.di;

import com.pelrinex.weather.data.local.AppDatabase;
import com.pelrinex.weather.data.local.SavedLocationDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideSavedLocationDaoFactory implements Factory<SavedLocationDao> {
  private final Provider<AppDatabase> databaseProvider;

  public DatabaseModule_ProvideSavedLocationDaoFactory(Provider<AppDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public SavedLocationDao get() {
    // Nothing is cached here, so every call asks the provider for a database again. Reuse depends
    // only on how that provider is scoped.
    return provideSavedLocationDao(databaseProvider.get());
  }

  public static DatabaseModule_ProvideSavedLocationDaoFactory create(Provider<AppDatabase> databaseProvider) {
    return new DatabaseModule_ProvideSavedLocationDaoFactory(databaseProvider);
  }

  public static SavedLocationDao provideSavedLocationDao(AppDatabase database) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so
    // callers never get a null DAO.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideSavedLocationDao(database));
  }
}
