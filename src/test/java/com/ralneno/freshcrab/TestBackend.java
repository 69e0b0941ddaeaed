package com.ralneno.freshcrab;

import android.os.Looper;

import com.ralneno.freshshow.FreshShowServer;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * The backend replacement for the tests: started once on a free port of 127.0.0.1, and the app's
 * backend address pointed at it before the app's first request.
 */
public final class TestBackend {

    public static final FreshShowServer SERVER = FreshShowServer.start(0);

    static {
        System.setProperty("freshcrab.api", SERVER.getBaseUrl());
    }

    private TestBackend() {
    }

    /** Back to the seed data, with the app pointed at the backend. */
    public static void reset() {
        SERVER.reset();
    }

    /** Runs the main looper until the condition holds: replies arrive from the network thread. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            Thread.sleep(10);
        }
    }
}
