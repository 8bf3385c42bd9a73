/*
 * Creates PhotoApprovalViewModel for Dagger. create() and the constructor only store the Context
 * provider, and each get() takes a Context from it and passes it to newInstance(), which can also
 * be called directly.
 */
package com.pelrinex.weather.ui.screens.photo;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PhotoApprovalViewModel_Factory implements Factory<PhotoApprovalViewModel> {
  private final Provider<Context> contextProvider;

  public PhotoApprovalViewModel_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PhotoApprovalViewModel get() {
    // The provider is asked on every call, so any reuse of the Context is decided by its binding.
    return newInstance(contextProvider.get());
  }

  public static PhotoApprovalViewModel_Factory create(Provider<Context> contextProvider) {
    return new PhotoApprovalViewModel_Factory(contextProvider);
  }

  public static PhotoApprovalViewModel newInstance(Context context) {
    return new PhotoApprovalViewModel(context);
  }
}
