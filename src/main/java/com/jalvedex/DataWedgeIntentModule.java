/*
 * Drives an on-device barcode scanning service entirely through broadcast intents that share one
 * action string and carry a single command extra. The constructor derives three values from the
 * host app (its package name, an intent action built from it, and a profile name from its label),
 * and every method reuses them. Profile setup is split across createProfile, setProfileConfig
 * (which ends by calling configureDecoders) and configureIntent, each a fire-and-forget broadcast
 * that never waits for or checks a reply. getIntentName hands the derived action back to
 * JavaScript so it can listen for scan results sent under that name.
 */
package com.jalvedex;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class DataWedgeIntentModule extends ReactContextBaseJavaModule {

    /**
     * Every command goes out under this one action, and the extra key taken from the constants
     * below tells the receiver which command it is.
     */
    private static final String DATAWEDGE_ACTION = "com.symbol.datawedge.api.ACTION";
    private static final String DATAWEDGE_CREATE_PROFILE = "com.symbol.datawedge.api.CREATE_PROFILE";
    private static final String DATAWEDGE_SET_CONFIG = "com.symbol.datawedge.api.SET_CONFIG";
    private static final String DATAWEDGE_GET_VERSION_INFO = "com.symbol.datawedge.api.GET_VERSION_INFO";
    private static final String DATAWEDGE_SOFT_SCAN_TRIGGER = "com.symbol.datawedge.api.SOFT_SCAN_TRIGGER";
    private ReactApplicationContext reactContext;

    private String packageName;
    private String intentName;
    private String profileName;

    DataWedgeIntentModule(ReactApplicationContext context) {
        super(context);
        this.reactContext = context;
        // For a package named com.example.app, intentName becomes com.example.app.ACTION; the
        // profile name is the app's displayed label, so renaming the app changes which profile
        // every later call addresses.
        packageName = getReactApplicationContext().getPackageName();
        intentName = packageName + ".ACTION";
        profileName = getReactApplicationContext().getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }


    @ReactMethod
    public void createProfile() {
        Intent i = new Intent();
        i.setAction(DATAWEDGE_ACTION);
        // Only the profile name travels as the extra's value; no configuration bundle is sent with
        // it.
        i.putExtra(DATAWEDGE_CREATE_PROFILE, profileName);
        reactContext.sendBroadcast(i);
        Log.d("DataWedgeIntentModule", "Created DataWedge Profile with name: " + profileName);
    }

    @ReactMethod
    public void setProfileConfig() {
        Bundle b = new Bundle();
        Bundle barcodeConfig = new Bundle();
        Bundle params = new Bundle();
        Bundle app = new Bundle();

        b.putString("PROFILE_NAME", profileName);
        b.putString("PROFILE_ENABLED", "true");
        b.putString("CONFIG_MODE", "CREATE_IF_NOT_EXIST");

        barcodeConfig.putString("PLUGIN_NAME", "BARCODE");
        barcodeConfig.putString("RESET_CONFIG", "true");
        params.putString("scanner_selection", "auto");
        params.putString("scanner_input_enabled", "true");
        barcodeConfig.putBundle("PARAM_LIST", params);
        b.putBundle("PLUGIN_CONFIG", barcodeConfig);

        // Binds the profile to this package, with "*" as the single entry in its activity list.
        app.putString("PACKAGE_NAME", packageName);
        app.putStringArray("ACTIVITY_LIST", new String[]{"*"});
        b.putParcelableArray("APP_LIST", new Bundle[]{app});

        Intent i = new Intent();
        i.setAction(DATAWEDGE_ACTION);
        i.putExtra(DATAWEDGE_SET_CONFIG, b);
        reactContext.sendBroadcast(i);
        Log.d("DataWedgeIntentModule", "Configured DataWedge Profile with name: " + profileName + " for App Package: " + packageName);
        // A second SET_CONFIG broadcast follows with the same barcode plugin plus the full decoder
        // list, so callers get the decoders without calling configureDecoders themselves.
        configureDecoders();
    }

    @ReactMethod
    public void configureIntent() {
        Bundle b = new Bundle();
        Bundle intentConfig = new Bundle();
        Bundle params = new Bundle();

        b.putString("PROFILE_NAME", profileName);
        b.putString("PROFILE_ENABLED", "true"); // Seems these are all strings
        // Unlike setProfileConfig and configureDecoders, this call uses UPDATE mode and sends no
        // app list.
        b.putString("CONFIG_MODE", "UPDATE");

        intentConfig.putString("PLUGIN_NAME", "INTENT");
        intentConfig.putString("RESET_CONFIG", "true");
        params.putString("intent_output_enabled", "true");
        // Scan results are routed to intentName, the same value getIntentName returns to
        // JavaScript, so both sides agree on the action to listen for.
        params.putString("intent_action", intentName);
        params.putString("intent_category", "android.intent.category.DEFAULT");
        params.putString("intent_delivery", "2"); // Deliver as broadcast
        params.putString("intent_flag_receiver_foreground","true");
        intentConfig.putBundle("PARAM_LIST", params);
        b.putBundle("PLUGIN_CONFIG", intentConfig);

        Intent i = new Intent();
        i.setAction(DATAWEDGE_ACTION);
        i.putExtra(DATAWEDGE_SET_CONFIG, b);
        reactContext.sendBroadcast(i);

        // Disable keystroke output
        Bundle b2 = new Bundle();

        b2.putString("PLUGIN_NAME", "KEYSTROKE");
        b2.putString("RESET_CONFIG", "true");
        Bundle params2 = new Bundle();
        params2.putString("keystroke_output_enabled", "false");
        b2.putBundle("PARAM_LIST", params2);
        // The outer bundle b is reused: its PLUGIN_CONFIG is replaced by the keystroke plugin
        // while the profile name, enabled flag and UPDATE mode carry over, so the second broadcast
        // targets the same profile.
        b.putBundle("PLUGIN_CONFIG", b2);
        Intent i2 = new Intent();
        i2.setAction(DATAWEDGE_ACTION);
        i2.putExtra(DATAWEDGE_SET_CONFIG, b);
        reactContext.sendBroadcast(i2);
        Log.d("DataWedgeIntentModule", "Configured DataWedge INTENT for Profile with name: " + profileName + " Intent action name: " + intentName);
    }

    @ReactMethod
    public void configureDecoders() {
        Bundle b = new Bundle();
        Bundle barcodeConfig = new Bundle();
        Bundle params = new Bundle();
        Bundle app = new Bundle();

        // Repeats the profile header and app list from setProfileConfig so the bundle is complete
        // when JavaScript calls this method on its own.
        b.putString("PROFILE_NAME", profileName);
        b.putString("PROFILE_ENABLED", "true");
        b.putString("CONFIG_MODE", "CREATE_IF_NOT_EXIST");

        barcodeConfig.putString("PLUGIN_NAME", "BARCODE");
        barcodeConfig.putString("RESET_CONFIG", "true");
        params.putString("scanner_selection", "auto");
        params.putString("scanner_input_enabled", "true");
        params.putString("decoder_aztec", "true"); // Aztec
        params.putString("decoder_codabar", "true"); // Codabar
        params.putString("decoder_code11", "true"); // Code 11
        params.putString("decoder_code128", "true"); // Code 128
        params.putString("decoder_code39", "true"); // Code 39
        params.putString("decoder_code93", "true"); // Code 93
        params.putString("decoder_datamatrix", "true"); // Data Matrix
        params.putString("decoder_ean13", "true"); // EAN-13
        params.putString("decoder_ean8", "true"); // EAN-8
        params.putString("decoder_gs1_databar", "true"); // GS1 DataBar (RSS-14)
        params.putString("decoder_gs1_databar_exp", "true"); // GS1 DataBar Expanded
        params.putString("decoder_gs1_databar_lim", "true"); // GS1 DataBar Limited
        params.putString("decoder_hanxin", "true"); // Han Xin Code
        params.putString("decoder_i2of5", "true"); // Interleaved 2 of 5
        params.putString("decoder_qrcode", "true"); // QR Code
        params.putString("decoder_upca", "true"); // UPC-A
        params.putString("decoder_upce0", "true"); // UPC-E
        params.putString("code_id_type", "0"); // Code ID prefix type
        params.putString("decode_haptic_feedback", "true"); // Hapticfeedback
        barcodeConfig.putBundle("PARAM_LIST", params);
        b.putBundle("PLUGIN_CONFIG", barcodeConfig);

        app.putString("PACKAGE_NAME", packageName);
        app.putStringArray("ACTIVITY_LIST", new String[]{"*"});
        b.putParcelableArray("APP_LIST", new Bundle[]{app});

        Intent i = new Intent();
        i.setAction(DATAWEDGE_ACTION);
        i.putExtra(DATAWEDGE_SET_CONFIG, b);
        reactContext.sendBroadcast(i);
        Log.d("DataWedgeIntentModule", "Configured DataWedge Profile with Barcodes");
    }

    @ReactMethod
    public void getVersion() {
        Intent i = new Intent();
        i.setAction(DATAWEDGE_ACTION);
        // The extra's value is empty and only its key names the command; nothing here receives the
        // reply, and the method returns right after sending.
        i.putExtra(DATAWEDGE_GET_VERSION_INFO, "");
        reactContext.sendBroadcast(i);
        Log.d("DataWedgeIntentModule", "Sent Request for Version Info");
    }

    @ReactMethod
    public void toggleScanner() {
        Intent i = new Intent();
        i.setAction(DATAWEDGE_ACTION);
        // The command is a toggle, so callers must track whether scanning is on; the module keeps
        // no such state.
        i.putExtra(DATAWEDGE_SOFT_SCAN_TRIGGER, "TOGGLE_SCANNING");
        reactContext.sendBroadcast(i);
        Log.d("DataWedgeIntentModule", "Toggle Scanner");
    }

    @ReactMethod
    public void getIntentName(Promise promise) {
        Log.i("DataWedgeIntentModule", "profileName: " + profileName + " packageName: " + packageName + " intentName: " + intentName);
        // Resolves at once with the value fixed in the constructor and never rejects.
        promise.resolve(intentName);
    }

    @Override
    public String getName() {
        // JavaScript looks this module up under this exact name.
        return "DataWedgeIntentModule";
    }
}
