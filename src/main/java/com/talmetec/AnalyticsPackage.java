/*
 * Registers the Analytics module with React Native: the info provider advertises one module under
 * AnalyticsModule.NAME, and getModule builds a new AnalyticsModule when asked for that exact name.
 */
package com.talmetec;

import com.facebook.react.TurboReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.model.ReactModuleInfo;
import com.facebook.react.module.model.ReactModuleInfoProvider;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsPackage extends TurboReactPackage {

  @Override
  public NativeModule getModule(String name, ReactApplicationContext reactContext) {
    if (name.equals(AnalyticsModule.NAME)) {
      return new AnalyticsModule(reactContext);
    } else {
      // Any other name yields null, so this package supplies no module besides Analytics.
      return null;
    }
  }

  @Override
  public ReactModuleInfoProvider getReactModuleInfoProvider() {
    // The map is rebuilt on each provider call and always contains only the Analytics entry.
    return () -> {
      final Map<String, ReactModuleInfo> moduleInfos = new HashMap<>();
      moduleInfos.put(
          AnalyticsModule.NAME,
          new ReactModuleInfo(
              AnalyticsModule.NAME,
              AnalyticsModule.NAME,
              false, // canOverrideExistingModule
              false, // needsEagerInit
              true, // hasConstants
              false, // isCxxModule
              false // isTurboModule
          ));
      return moduleInfos;
    };
  }
}
