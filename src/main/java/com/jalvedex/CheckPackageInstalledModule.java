/*
 * Answers, for JavaScript, whether an app with a given package name is installed on the device, by
 * asking the package manager for its record and resolving a promise with true or false.
 */
package com.jalvedex;

import android.content.pm.PackageManager;
import android.util.Log;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class CheckPackageInstalledModule extends ReactContextBaseJavaModule{

    private ReactApplicationContext reactContext;

    CheckPackageInstalledModule(ReactApplicationContext context) {
        super(context);
        this.reactContext = context;
    }


    @ReactMethod
    public void isPackageInstalled(String packagename, Promise promise) {
        // Log packagename
        Log.d("CheckPackageInstalled", "Checking for Package: " + packagename);

        PackageManager pm = reactContext.getApplicationContext().getPackageManager();
        // Only whether the lookup succeeds matters, since its returned info is discarded; any
        // exception, not just a missing package, resolves false, so the promise is never rejected.
        try {
          pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
          promise.resolve(true);
          Log.d("CheckPackageInstalled", "Package " + packagename + " found");
        } catch (Exception e) {
          Log.d("CheckPackageInstalled", "Package " + packagename + " not found.\nError:" + e.getMessage());
          promise.resolve(false);
        }
      }

    @Override
    public String getName() {
        return "CheckPackageInstalled";
    }
}
