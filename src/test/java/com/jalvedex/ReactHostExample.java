/*
 * Acts as a React Native host would, calling each module's exported methods in a fixed order. It
 * prints each call's name, with any broadcasts it sends and any promise outcome indented beneath
 * it. The JalvedexPackage modules are told apart with instanceof, and any module that isn't the
 * package checker is cast to DataWedgeIntentModule. AnalyticsPackage is then asked for every
 * module name it lists, and each module fetched by that name is asked to multiply 6 by 7.
 */
package com.jalvedex;

import android.app.Application;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import com.talmetec.AnalyticsModule;
import com.talmetec.AnalyticsPackage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: does a React Native host's part on Android as Robolectric runs it, and prints what
 * each module answers. No DataWedge service runs here, so the device's part is only to print each
 * broadcast as it is sent. It asserts nothing; run it with mvn -q test -Dtest=ReactHostExample.
 */
@RunWith(RobolectricTestRunner.class)
public class ReactHostExample {

    /**
     * Prints only the first argument, whether the promise resolves or rejects, labelled with the
     * call that made it.
     */
    private static PromiseImpl promise(String call) {
        return new PromiseImpl(args -> System.out.println("  " + call + " resolved " + args[0]),
                args -> System.out.println("  " + call + " rejected " + args[0]));
    }

    /**
     * Prints the method name before running it, so the broadcasts printed during the call appear
     * beneath it.
     */
    private static void call(String method, Runnable call) {
        System.out.println(" " + method + "()");
        call.run();
    }

    @Test
    public void run() {
        Application app = RuntimeEnvironment.getApplication();
        // Prints the action and extras of each broadcast when it is sent, and records nothing.
        DeviceContext device = new DeviceContext(app,
                intent -> System.out.println("  broadcast " + intent.getAction() + " " + intent.getExtras()));
        ReactApplicationContext context = new ReactApplicationContext(device);

        for (NativeModule module : new JalvedexPackage().createNativeModules(context)) {
            System.out.println("module " + module.getName());
            if (module instanceof CheckPackageInstalledModule) {
                CheckPackageInstalledModule check = (CheckPackageInstalledModule) module;
                check.isPackageInstalled(app.getPackageName(), promise("isPackageInstalled(" + app.getPackageName() + ")"));
                check.isPackageInstalled("com.symbol.datawedge", promise("isPackageInstalled(com.symbol.datawedge)"));
            } else {
                DataWedgeIntentModule dataWedge = (DataWedgeIntentModule) module;
                call("createProfile", dataWedge::createProfile);
                call("setProfileConfig", dataWedge::setProfileConfig);
                call("configureIntent", dataWedge::configureIntent);
                call("configureDecoders", dataWedge::configureDecoders);
                call("getVersion", dataWedge::getVersion);
                call("toggleScanner", dataWedge::toggleScanner);
                // Called directly rather than through call, because it takes a promise and does
                // not fit a Runnable.
                dataWedge.getIntentName(promise("getIntentName"));
            }
        }

        AnalyticsPackage analytics = new AnalyticsPackage();
        for (String name : analytics.getReactModuleInfoProvider().getReactModuleInfos().keySet()) {
            // Built on the same context as the other modules. The cast below assumes every listed
            // name yields an AnalyticsModule.
            NativeModule module = analytics.getModule(name, context);
            System.out.println("module " + module.getName());
            ((AnalyticsModule) module).multiply(6, 7, promise("multiply(6, 7)"));
        }
    }
}
