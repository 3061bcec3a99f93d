/*
 * Declares the abstract multiply contract that AnalyticsModule implements, with a package-private
 * constructor so only classes in this package can create it.
 */
package com.talmetec;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

abstract class AnalyticsSpec extends ReactContextBaseJavaModule {
  AnalyticsSpec(ReactApplicationContext context) {
    super(context);
  }

  public abstract void multiply(double a, double b, Promise promise);
}
