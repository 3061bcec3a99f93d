/*
 * Gives React Native two native modules, both built on the same application context, and no view
 * managers. The first module checks whether a package is installed, and the second sends DataWedge
 * intents.
 */
package com.jalvedex;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Registers CheckPackageInstalledModule and DataWedgeIntentModule with a React Native app.
 */
public class JalvedexPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Callers depend on this order: JalvedexPackageTest casts index 0 to
        // CheckPackageInstalledModule and index 1 to DataWedgeIntentModule.
        return Arrays.<NativeModule>asList(
                new CheckPackageInstalledModule(reactContext),
                new DataWedgeIntentModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
