/*
 * Shared test helpers: fresh() resets the global state the tests touch and starts the API server
 * once, offline() takes it away, and await() drives the main looper until a condition holds.
 * Recorded requests are read back from ApiServer.REQUESTS by their last path segment.
 */
package com.prinevia.dept;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;
import com.sun.net.httpserver.HttpServer;
import com.umeng.analytics.MobclickAgent;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import apiserver.ApiServer;
import appmarket.AttributionProvider;

/**
 * Test support: a fresh app state, the stand-in API server on the port of the app's base_url
 * setting, and waiting for answers that arrive on the main looper.
 */
final class Backend {

    /**
     * Static, so one server outlives each test; it is null only before the first fresh() or after
     * offline().
     */
    private static HttpServer server;

    static void fresh() throws IOException {
        SPUtils.getInstance().clear();
        ApiServer.reset();
        AttributionProvider.TRACK_IDS.clear();
        MobclickAgent.EVENTS.clear();
        if (server == null) {
            // The port is read from the base_url resource so the app's requests reach this server;
            // a URL with no explicit port gives -1.
            server = ApiServer.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.base_url)).getPort());
        }
    }

    /** Stops the server, so that requests fail until the next fresh(). */
    static void offline() {
        // Must follow fresh(), since server is null otherwise; stop(0) closes it without waiting
        // for open exchanges.
        server.stop(0);
        server = null;
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        // Idling runs callbacks already posted to the main looper; the loop then sleeps 10 ms so
        // request threads can post more, failing after 10 seconds. await(() -> true) just drains
        // the looper once.
        shadowOf(Looper.getMainLooper()).idle();
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The requests the server got at .../name, oldest first. */
    static List<Map<String, String>> requests(String name) {
        // Matching "/" plus the name means "click" finds .../click but not .../doubleclick.
        return ApiServer.REQUESTS.stream().filter(r -> r.get("path").endsWith("/" + name)).collect(Collectors.toList());
    }

    /** The last request the server got at .../name, or null. */
    static Map<String, String> lastRequest(String name) {
        List<Map<String, String>> requests = requests(name);
        return requests.isEmpty() ? null : requests.get(requests.size() - 1);
    }

    static Intent nextStartedActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
