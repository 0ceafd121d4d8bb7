package com.prinevia.dept;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;
import com.umeng.analytics.MobclickAgent;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.Map;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import appmarket.AttributionProvider;

/**
 * Test support: a fresh app state, the stand-in API server on the port of the app's base_url
 * setting, and waiting for answers that arrive on the main looper.
 */
final class Backend {

    private static boolean started;

    static void fresh() throws IOException {
        SPUtils.getInstance().clear();
        ApiServer.reset();
        AttributionProvider.TRACK_IDS.clear();
        MobclickAgent.EVENTS.clear();
        if (!started) {
            ApiServer.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.base_url)).getPort());
            started = true;
        }
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The last request the server got at .../name, or null. */
    static Map<String, String> lastRequest(String name) {
        Map<String, String> last = null;
        for (Map<String, String> request : ApiServer.REQUESTS) {
            if (request.get("path").endsWith("/" + name)) {
                last = request;
            }
        }
        return last;
    }

    static Intent nextStartedActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
