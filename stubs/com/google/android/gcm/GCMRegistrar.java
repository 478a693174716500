// Stand-in for the GCM client library's registrar: asks the device's push service for a
// registration; the device answers later with a REGISTRATION broadcast.
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;

public final class GCMRegistrar {

    public static final String ACTION_REGISTER = "com.google.android.c2dm.intent.REGISTER";
    public static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
    public static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

    public static void register(Context context, String... senderIds) {
        Intent intent = new Intent(ACTION_REGISTER);
        intent.setPackage("com.google.android.gsf");
        intent.putExtra("sender", String.join(",", senderIds));
        context.startService(intent);
    }
}
