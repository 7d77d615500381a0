package com.dalvavo.cleartools;

import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * For the app's tests: the back end's stand-in, started once and set in the setting that both
 * HttpUrl classes read, and ways to let the main looper run while network answers come in.
 */
public final class AppTestSupport {
    private static BackendServer server;

    private AppTestSupport() {
    }

    /** Call from @BeforeClass, before the application starts. */
    public static synchronized void startBackend() throws IOException {
        if (server == null) {
            server = new BackendServer(0, "stubs/backend/data.json");
        }
        System.setProperty("cleartools.server", "http://127.0.0.1:" + server.getPort() + "/");
    }

    /** What the log server has stored, as JSON text. */
    public static String storedLogs() throws IOException {
        try (InputStream in = new URL(System.getProperty("cleartools.server") + "log").openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Runs the main looper in steps of real and virtual time, so that network answers come in. */
    public static void settle(long millis) {
        for (long t = 0; t < millis; t += 100) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Settles until cond holds, for at most 15 s of virtual time. */
    public static void await(String what, BooleanSupplier cond) {
        for (int i = 0; i < 150 && !cond.getAsBoolean(); i++) {
            settle(100);
        }
        assertTrue("timed out waiting for " + what, cond.getAsBoolean());
    }
}
