/*
 * Robolectric tests that build the package's two native modules over a context that records
 * broadcasts instead of delivering them, then check the recorded intents and the promise results.
 * Before each test, createModules puts a copy of every broadcast into sent, and each promise adds
 * its result to resolved. The config and plugin helpers pull the config bundle and a plugin's
 * parameter list out of a recorded broadcast, asserting its action and plugin name along the way.
 */
package com.jalvedex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JalvedexPackageTest {

    private static final String SET_CONFIG = "com.symbol.datawedge.api.SET_CONFIG";

    private final List<Intent> sent = new ArrayList<>();
    /**
     * A resolve adds args[0] and a reject adds the whole args array, so a rejection shows up as an
     * Object[] and fails the list comparisons.
     */
    private final List<Object> resolved = new ArrayList<>();
    private Application app;
    private CheckPackageInstalledModule checkPackage;
    private DataWedgeIntentModule dataWedge;

    @Before
    public void createModules() {
        app = RuntimeEnvironment.getApplication();
        // Keeps what each broadcast carried when it was sent, as a device's parcelling would.
        DeviceContext device = new DeviceContext(app,
                intent -> sent.add(new Intent(intent.getAction()).putExtras(intent.getExtras().deepCopy())));
        List<NativeModule> modules = new JalvedexPackage().createNativeModules(new ReactApplicationContext(device));
        // The casts depend on createNativeModules returning the modules in this order, and a
        // reordering fails here with a ClassCastException.
        checkPackage = (CheckPackageInstalledModule) modules.get(0);
        dataWedge = (DataWedgeIntentModule) modules.get(1);
    }

    private PromiseImpl promise() {
        return new PromiseImpl(args -> resolved.add(args[0]), args -> resolved.add(args));
    }

    private Bundle config(int index) {
        // Every configuration broadcast is expected to use this shared action, so each config call
        // also checks it.
        assertEquals("com.symbol.datawedge.api.ACTION", sent.get(index).getAction());
        return sent.get(index).getBundleExtra(SET_CONFIG);
    }

    private static Bundle plugin(Bundle config, String name) {
        Bundle plugin = config.getBundle("PLUGIN_CONFIG");
        assertEquals(name, plugin.getString("PLUGIN_NAME"));
        return plugin.getBundle("PARAM_LIST");
    }

    @Test
    public void isPackageInstalledResolvesWhetherThePackageIsPresent() {
        checkPackage.isPackageInstalled(app.getPackageName(), promise());
        checkPackage.isPackageInstalled("com.symbol.datawedge", promise());
        // Under Robolectric only the test app's own package is installed, so the results come out
        // true then false, in call order.
        assertEquals(List.of(true, false), resolved);
    }

    @Test
    public void createProfileBroadcastsTheApplicationLabel() {
        dataWedge.createProfile();
        assertEquals(app.getApplicationInfo().loadLabel(app.getPackageManager()).toString(),
                sent.get(0).getStringExtra("com.symbol.datawedge.api.CREATE_PROFILE"));
    }

    @Test
    public void setProfileConfigBindsThisAppThenSendsTheDecoders() {
        dataWedge.setProfileConfig();
        dataWedge.configureDecoders();
        // setProfileConfig sends two broadcasts and configureDecoders sends one, so indexes 1 and
        // 2 should hold the same decoder configuration.
        assertEquals(3, sent.size());
        Bundle config = config(0);
        assertEquals("CREATE_IF_NOT_EXIST", config.getString("CONFIG_MODE"));
        // The profile binding carries no decoder settings, and those arrive only in the later
        // broadcasts.
        assertNull(plugin(config, "BARCODE").getString("decoder_qrcode"));
        Bundle appEntry = (Bundle) config.getParcelableArray("APP_LIST")[0];
        assertEquals(app.getPackageName(), appEntry.getString("PACKAGE_NAME"));
        assertArrayEquals(new String[]{"*"}, appEntry.getStringArray("ACTIVITY_LIST"));
        // The second broadcast is the one configureDecoders sends on its own.
        assertEquals(config(2).toString(), config(1).toString());
        assertEquals("true", plugin(config(2), "BARCODE").getString("decoder_qrcode"));
    }

    @Test
    public void configureIntentSetsIntentOutputThenTurnsKeystrokesOff() {
        dataWedge.configureIntent();
        assertEquals(2, sent.size());
        Bundle intent = plugin(config(0), "INTENT");
        assertEquals(app.getPackageName() + ".ACTION", intent.getString("intent_action"));
        // Extras are sent as strings, so even numeric settings are compared as strings.
        assertEquals("2", intent.getString("intent_delivery"));
        assertEquals("UPDATE", config(1).getString("CONFIG_MODE"));
        assertEquals("false", plugin(config(1), "KEYSTROKE").getString("keystroke_output_enabled"));
    }

    @Test
    public void scannerRequestsAndIntentName() {
        dataWedge.getVersion();
        dataWedge.toggleScanner();
        dataWedge.getIntentName(promise());
        assertEquals("", sent.get(0).getStringExtra("com.symbol.datawedge.api.GET_VERSION_INFO"));
        assertEquals("TOGGLE_SCANNING", sent.get(1).getStringExtra("com.symbol.datawedge.api.SOFT_SCAN_TRIGGER"));
        // getIntentName resolves with the same action that configureIntent sets as intent_action.
        assertEquals(List.of(app.getPackageName() + ".ACTION"), resolved);
    }
}
