/*
 * Constructs RadarViewModel for Dagger from ten dependencies: six API services, UsageManager,
 * BillingManager, a FusedLocationProviderClient and a Context. The constructor and create() only
 * store one provider per dependency, and nothing is resolved until get(). get() pulls every
 * provider once and passes the results, in the same order, to newInstance(). newInstance() calls
 * the RadarViewModel constructor directly and can be used without any providers.
 */
package com.pelrinex.weather.ui.screens.radar;

import android.content.Context;

import com.pelrinex.weather.billing.BillingManager;
import com.pelrinex.weather.data.api.LocalHistoricalApiService;
import com.pelrinex.weather.data.api.NwsAlertApiService;
import com.pelrinex.weather.data.api.RainViewerApiService;
import com.pelrinex.weather.data.api.ServerProxyApiService;
import com.pelrinex.weather.data.api.SpcHistoricalApiService;
import com.pelrinex.weather.data.api.SpcOutlookApiService;
import com.pelrinex.weather.data.local.UsageManager;
import com.google.android.gms.location.FusedLocationProviderClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RadarViewModel_Factory implements Factory<RadarViewModel> {
  /**
   * Fields hold providers rather than instances, so the factory can exist before any dependency is
   * built, and each get() asks for them anew.
   */
  private final Provider<RainViewerApiService> rainViewerApiProvider;

  private final Provider<NwsAlertApiService> nwsAlertApiProvider;

  private final Provider<SpcOutlookApiService> spcOutlookApiProvider;

  private final Provider<SpcHistoricalApiService> spcHistoricalApiProvider;

  private final Provider<LocalHistoricalApiService> localHistoricalApiProvider;

  private final Provider<ServerProxyApiService> serverProxyApiProvider;

  private final Provider<UsageManager> usageManagerProvider;

  private final Provider<BillingManager> billingManagerProvider;

  private final Provider<FusedLocationProviderClient> fusedLocationClientProvider;

  private final Provider<Context> contextProvider;

  /**
   * Parameters arrive in the same order as the RadarViewModel constructor. No null checks are
   * made, so a null provider only shows up as a NullPointerException on the first get().
   */
  public RadarViewModel_Factory(Provider<RainViewerApiService> rainViewerApiProvider,
      Provider<NwsAlertApiService> nwsAlertApiProvider,
      Provider<SpcOutlookApiService> spcOutlookApiProvider,
      Provider<SpcHistoricalApiService> spcHistoricalApiProvider,
      Provider<LocalHistoricalApiService> localHistoricalApiProvider,
      Provider<ServerProxyApiService> serverProxyApiProvider,
      Provider<UsageManager> usageManagerProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<FusedLocationProviderClient> fusedLocationClientProvider,
      Provider<Context> contextProvider) {
    this.rainViewerApiProvider = rainViewerApiProvider;
    this.nwsAlertApiProvider = nwsAlertApiProvider;
    this.spcOutlookApiProvider = spcOutlookApiProvider;
    this.spcHistoricalApiProvider = spcHistoricalApiProvider;
    this.localHistoricalApiProvider = localHistoricalApiProvider;
    this.serverProxyApiProvider = serverProxyApiProvider;
    this.usageManagerProvider = usageManagerProvider;
    this.billingManagerProvider = billingManagerProvider;
    this.fusedLocationClientProvider = fusedLocationClientProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public RadarViewModel get() {
    // Arguments are evaluated left to right, so the ten providers are resolved in field order. If
    // one throws, the later ones are never called and no RadarViewModel is created. Every call
    // builds a new ViewModel, and whether its services are shared with earlier ones depends on how
    // each provider was bound.
    return newInstance(rainViewerApiProvider.get(), nwsAlertApiProvider.get(), spcOutlookApiProvider.get(), spcHistoricalApiProvider.get(), localHistoricalApiProvider.get(), serverProxyApiProvider.get(), usageManagerProvider.get(), billingManagerProvider.get(), fusedLocationClientProvider.get(), contextProvider.get());
  }

  /**
   * Static entry point Dagger uses to get the factory; it only calls the constructor with the same
   * ten providers in the same order.
   */
  public static RadarViewModel_Factory create(
      Provider<RainViewerApiService> rainViewerApiProvider,
      Provider<NwsAlertApiService> nwsAlertApiProvider,
      Provider<SpcOutlookApiService> spcOutlookApiProvider,
      Provider<SpcHistoricalApiService> spcHistoricalApiProvider,
      Provider<LocalHistoricalApiService> localHistoricalApiProvider,
      Provider<ServerProxyApiService> serverProxyApiProvider,
      Provider<UsageManager> usageManagerProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<FusedLocationProviderClient> fusedLocationClientProvider,
      Provider<Context> contextProvider) {
    return new RadarViewModel_Factory(rainViewerApiProvider, nwsAlertApiProvider, spcOutlookApiProvider, spcHistoricalApiProvider, localHistoricalApiProvider, serverProxyApiProvider, usageManagerProvider, billingManagerProvider, fusedLocationClientProvider, contextProvider);
  }

  /**
   * All ten parameter types are distinct, so a reordering against the RadarViewModel constructor
   * is a compile error rather than a silent swap of arguments.
   */
  public static RadarViewModel newInstance(RainViewerApiService rainViewerApi,
      NwsAlertApiService nwsAlertApi, SpcOutlookApiService spcOutlookApi,
      SpcHistoricalApiService spcHistoricalApi,
      LocalHistoricalApiService localHistoricalApi, ServerProxyApiService serverProxyApi,
      UsageManager usageManager, BillingManager billingManager,
      FusedLocationProviderClient fusedLocationClient, Context context) {
    return new RadarViewModel(rainViewerApi, nwsAlertApi, spcOutlookApi, spcHistoricalApi, localHistoricalApi, serverProxyApi, usageManager, billingManager, fusedLocationClient, context);
  }
}
