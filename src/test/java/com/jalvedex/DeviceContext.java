package com.jalvedex;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import java.util.function.Consumer;

/**
 * Stands for the device under a ReactApplicationContext: hands each broadcast, as it is sent, to
 * the given listener instead of delivering it.
 */
class DeviceContext extends ContextWrapper {

    private final Consumer<Intent> onBroadcast;

    DeviceContext(Context base, Consumer<Intent> onBroadcast) {
        super(base);
        this.onBroadcast = onBroadcast;
    }

    // ReactApplicationContext wraps the application context it is given, so this is that too.
    @Override
    public Context getApplicationContext() {
        return this;
    }

    @Override
    public void sendBroadcast(Intent intent) {
        onBroadcast.accept(intent);
    }
}
