/*
 * Initializes the ad SDK at most once per process when its factory class is present, then
 * registers its loaders with the mediation manager.
 */
package com.xyz.sdk.bidding;

import android.content.Context;

import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.xyz.sdk.core.IFullCustomParams;
import com.xyz.sdk.init.SdkInitRegistry;
import com.xyz.sdk.init.SdkInitializer;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.engine.mediation.MediationManager;

import java.util.Map;

public class MbSdkInitializer implements SdkInitializer {

  public static final String SDK_FACTORY_CLASS = "com.mbridge.msdk.out.MBridgeSDKFactory";
  /**
   * Set before init is tried, so if init throws, later calls still return early, and registration
   * does not happen.
   */
  public static boolean initialized = false;

  @Override
  public void initSdk(Context appCtx, String appId) {
    if (!SdkInitRegistry.isClassAvailable(SDK_FACTORY_CLASS)) {
      return;
    }
    if (initialized) {
      return;
    }
    initialized = true;

    try {
      MBridgeSDK m = MBridgeSDKFactory.getMBridgeSDK();
      // The app key comes from the custom-params component, while appId comes from the caller.
      Map<String, String> configurationMap = m.getMBConfigurationMap(appId, CM.use(IFullCustomParams.class).getMTGAppKey());
      m.init(configurationMap, appCtx);
    } catch (Exception e) {
      e.printStackTrace();
      return;
    }
    // Reached only when init returned without throwing.
    MbSourceRegistrar.registerSources(MediationManager.getInstance());
  }
}
