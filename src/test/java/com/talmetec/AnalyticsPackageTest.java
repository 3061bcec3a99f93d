/*
 * Checks that AnalyticsPackage lists a module named Analytics, that getModule builds it and its
 * multiply resolves, and that an unlisted name gets null.
 */
package com.talmetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsPackageTest {

  @Test
  public void packageListsAnalyticsAndItsModuleMultiplies() {
    ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
    AnalyticsPackage analyticsPackage = new AnalyticsPackage();
    assertTrue(analyticsPackage.getReactModuleInfoProvider().getReactModuleInfos().containsKey("Analytics"));

    AnalyticsSpec module = (AnalyticsSpec) analyticsPackage.getModule("Analytics", context);
    List<Object> resolved = new ArrayList<>();
    module.multiply(6, 7, new PromiseImpl(args -> resolved.add(args[0]), args -> resolved.add(args)));
    // multiply resolves a double, so 6 times 7 arrives as 42.0, and comparing with the integer 42
    // would fail.
    assertEquals(List.of(42.0), resolved);

    // getModule returns null for any name the package does not list.
    assertNull(analyticsPackage.getModule("Other", context));
  }
}
