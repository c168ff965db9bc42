/*
 * Drives the app under Robolectric's paused main looper. A test calls serve before launch, and
 * launch builds MainActivity, whose create shows the splash. The accessors reach that splash by
 * its tag, and closed() is true once it is gone. waitFor runs real time until the network answers,
 * while advance moves the looper's clock by set steps. The server is stopped after each test so
 * the next one can bind the same port.
 */
package com.lt.app.launch;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lt.app.MainActivity;
import com.sun.net.httpserver.HttpServer;
import com.xiaoli123.app.R;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

/**
 * Runs the app from MainActivity against a config server that the test starts on config_url's
 * port: it answers /config.json with the test's JSON (its single quotes made double) and /*.png
 * with the stand-in's images.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class SplashTestBase {

    /**
     * Base for image URLs in the JSON. Its port matches the one serve binds.
     */
    static final String HOST = "http://127.0.0.1:8765/";
    /**
     * Request paths in arrival order. The server's threads add to it while the test thread reads
     * it, hence the copy-on-write list.
     */
    final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * A count of 0 lets each request through at once. A test can set a count of 1 before serve, so
     * every answer waits until countDown.
     */
    CountDownLatch hold = new CountDownLatch(0);
    HttpServer server;
    MainActivity activity;

    void serve(final String json) throws Exception {
        // A fixed port, so only one server can run at a time. A backlog of 0 takes the system
        // default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8765), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.add(path);
            try {
                // Read when each request arrives, so a latch set before the request takes effect.
                hold.await();
                // /config.json gets the test's JSON. Other paths are read from
                // stubs/config-server, relative to the working directory.
                byte[] body = path.equals("/config.json") ? json.replace('\'', '"').getBytes()
                        : Files.readAllBytes(Paths.get("stubs/config-server", path));
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            } catch (Exception e) {
                // Reading a missing file throws and lands here. A length of -1 sends no body.
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        // Tests that never call serve have no server to stop.
        if (server != null) {
            server.stop(0);
        }
    }

    void launch() {
        // setup() runs create through resume, so MainActivity has shown the splash by the time
        // this returns.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    SplashFragment splash() {
        return (SplashFragment) activity.getFragmentManager().findFragmentByTag("splash");
    }

    boolean closed() {
        return splash() == null;
    }

    /** The resource that the splash's top image shows, 0 for a fetched bitmap. */
    int topImage() {
        return shadowOf(((ImageView) splashView(R.id.top)).getDrawable()).getCreatedFromResId();
    }

    String tickdown() {
        return ((TextView) splashView(R.id.tickdown)).getText().toString();
    }

    View splashView(int id) {
        return splash().getView().findViewById(id);
    }

    /** Idles the main looper until the condition holds, as Ion answers on its own thread. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // A ten-second bound in real time.
        long deadline = System.nanoTime() + 10_000_000_000L;
        while (!condition.getAsBoolean() && System.nanoTime() < deadline) {
            // idle() runs the tasks due now without moving the clock. The sleep gives Ion's own
            // threads time to answer.
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Fails the test if the bound passed first.
        assertTrue(condition.getAsBoolean());
    }

    static void advance(long millis) {
        // Moves the paused clock forward and runs the tasks that fall due in that span. advance(0)
        // runs only the tasks due now.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
