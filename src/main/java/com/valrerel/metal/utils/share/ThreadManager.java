/*
 * Each call builds a new Handler bound to the main looper, so any work posted to it runs on the UI
 * thread.
 */
package com.valrerel.metal.utils.share;

import android.os.Handler;
import android.os.Looper;

public class ThreadManager {

    public static Handler getMainHandler() {
        return new Handler(Looper.getMainLooper());
    }
}
