/*
 * Forwards debug and info messages to Android's log only when Define.SHOW_LOG is true.
 */
package com.draleren.game;

import android.util.Log;

public class BBLog {

    public static void d(String tag, String msg) {
        if (Define.SHOW_LOG)
            Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (Define.SHOW_LOG)
            Log.i(tag, msg);
    }
}
