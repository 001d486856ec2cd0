package com.braratro.womensaree.royalbridal;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.time.Duration;
import java.net.BindException;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * For the tests that reach the app's feeds: starts the stand-in server (stubs/server) on this machine,
 * where the test JVM's hosts file points the feed hosts, and waits for answers delivered on the main looper.
 */
public final class Feeds {
    private static StubServer server;

    private Feeds() {
    }

    public static synchronized void start() throws Exception {
        if (server != null) return;
        try {
            server = StubServer.start(443, new File("target/stub-server.p12"), "changeit".toCharArray());
        } catch (BindException alreadyRunning) {
            // started by another Robolectric sandbox of this JVM
        }
    }

    /** Runs the main looper and its clock until the condition holds, for at most 15 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }
}
