/*
 * Gives the application a Dagger singleton component and injects it once. The component manager
 * holds a supplier that builds DaggerBreezyApplication_HiltComponents_SingletonC with this
 * application as its context module. generatedComponent hands out what that manager holds, and
 * hiltInternalInject casts it to BreezyApplication_GeneratedInjector to fill the subclass's
 * fields. onCreate runs that injection before the platform's onCreate.
 */
package com.pelrinex.weather;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * The base the Hilt Gradle plugin would put under BreezyApplication: it creates the singleton
 * component from the application context and injects the application before onCreate runs.
 */
public abstract class Hilt_BreezyApplication extends Application implements GeneratedComponentManagerHolder {
  /**
   * Set before injecting, so any later call to hiltInternalInject returns without injecting a
   * second time.
   */
  private boolean injected = false;

  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerBreezyApplication_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_BreezyApplication.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    // Injection comes first, so fields are already set when super.onCreate and any code after it
    // in BreezyApplication run.
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    if (!injected) {
      injected = true;
      ((BreezyApplication_GeneratedInjector) generatedComponent()).injectBreezyApplication(UnsafeCasts.<BreezyApplication>unsafeCast(this));
    }
  }
}
