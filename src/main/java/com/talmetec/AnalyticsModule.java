/*
 * Implements the AnalyticsSpec contract as the React Native module named Analytics, whose one
 * operation multiplies two doubles and resolves the promise with the product; for example, 3 and 4
 * resolve 12.0.
 */
package com.talmetec;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;

public class AnalyticsModule extends AnalyticsSpec {
  public static final String NAME = "Analytics";

  AnalyticsModule(ReactApplicationContext context) {
    super(context);
  }

  @Override
  @ReactMethod
  public void multiply(double a, double b, Promise promise) {
    promise.resolve(a * b);
  }

  @Override
  public String getName() {
    return NAME;
  }
}
