/*
 * Robolectric tests for the other-apps screen against a local HTTP server. The grid shows each
 * feed entry and fetches thumbnails, closing the screen mid-download dismisses its progress
 * dialog, and a bad entry or an unreachable feed cuts the grid short or leaves it empty. serve
 * must run before open, since it starts the server and gives the feed address that open passes on
 * through a system property.
 */
package com.dorvivio.android.font.bel.round;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/** The feed and its thumbnails come from a JDK HTTP server on loopback, with data written here. */
@RunWith(RobolectricTestRunner.class)
public class OtherAppsTest {

    private HttpServer server;
    /**
     * Incremented on the server's handler threads, hence atomic.
     */
    private final AtomicInteger thumbnailRequests = new AtomicInteger();
    /**
     * Holds the slow feed's handler until counted down; stop counts it down too, so a handler
     * still blocked after a failed test is let go.
     */
    private final CountDownLatch release = new CountDownLatch(1);

    private String serve(String feed) throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 lets the system pick a free port, which is read back just below to build the base
        // address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // BASE in the feed is replaced with this server's address, so thumbnail URLs point here;
        // the length sent is the UTF-8 byte count, not the string length.
        byte[] body = feed.replace("BASE", base).getBytes(StandardCharsets.UTF_8);
        server.createContext("/apps.json", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/thumb.png", exchange -> {
            thumbnailRequests.incrementAndGet();
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream out = exchange.getResponseBody()) {
                png.writeTo(out);
            }
        });
        server.start();
        return base + "/apps.json";
    }

    @After
    public void stop() {
        release.countDown();
        // Cleared so the next test doesn't inherit this test's feed address; server is null when a
        // test failed before serve.
        System.clearProperty("otherapps.feed.url");
        if (server != null) {
            server.stop(0);
        }
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            // Idling on each turn runs whatever background work has posted to the main thread,
            // such as setting the grid's adapter.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Starts OtherApps and waits until its grid has an adapter. */
    private static GridView open(String feedUrl) throws InterruptedException {
        System.setProperty("otherapps.feed.url", feedUrl);
        OtherApps activity = Robolectric.buildActivity(OtherApps.class).setup().get();
        Dialog progress = ShadowDialog.getLatestDialog();
        GridView grid = activity.findViewById(R.id.gridView);
        waitFor(() -> grid.getAdapter() != null);
        // The progress dialog captured right after setup must be gone once the grid has its
        // adapter.
        assertFalse(progress.isShowing());
        return grid;
    }

    private static String name(GridView grid, int position) {
        return ((TextView) grid.getAdapter().getView(position, null, grid)
                .findViewById(R.id.grid_item_moviepost_textview)).getText().toString();
    }

    @Test
    public void gridShowsEveryFeedEntryWithThumbnail() throws Exception {
        GridView grid = open(serve("[{\"app_name\":\"Bel Serif\",\"app_thumb_url\":\"BASE/thumb.png\",\"app_play_url\":\"p1\"},"
                + "{\"app_name\":\"Bel Mono\",\"app_thumb_url\":\"BASE/thumb.png\",\"app_play_url\":\"p2\"}]"));
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("Bel Serif", name(grid, 0));
        assertEquals("Bel Mono", name(grid, 1));
        // Both entries share one thumbnail URL, so at least one request proves the loader fetched
        // it.
        waitFor(() -> thumbnailRequests.get() > 0);

        // a second screen's adapter leaves the first grid's rows in the first screen
        open(System.getProperty("otherapps.feed.url"));
        assertEquals(grid.getContext(), grid.getAdapter().getView(0, null, grid).getContext());
    }

    @Test
    public void screenClosedDuringDownloadDismissesItsDialog() throws Exception {
        String feed = serve("[]");
        server.createContext("/slow.json", exchange -> {
            try {
                release.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // The declared length of 2 matches the two bytes of the empty array written below.
            exchange.sendResponseHeaders(200, 2);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write("[]".getBytes(StandardCharsets.UTF_8));
            }
        });
        System.setProperty("otherapps.feed.url", feed.replace("apps.json", "slow.json"));
        ActivityController<OtherApps> controller = Robolectric.buildActivity(OtherApps.class).setup();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // Destroyed while the handler is still blocked, so the dialog has to be dismissed by the
        // lifecycle, not by the download finishing.
        controller.pause().stop().destroy();
        assertFalse(progress.isShowing());

        release.countDown();
        GridView grid = controller.get().findViewById(R.id.gridView);
        // Releasing the handler lets the download finish after destroy; waiting for the adapter
        // checks that the late result still reaches the destroyed screen's grid.
        waitFor(() -> grid.getAdapter() != null);
    }

    @Test
    public void malformedEntryEndsParsingAndUnreachableFeedLeavesGridEmpty() throws Exception {
        GridView grid = open(serve("[{\"app_name\":\"Bel Serif\"}, 7, {\"app_name\":\"Bel Mono\"}]"));
        // The 7 is not an object, so parsing stops there: Bel Serif is kept and Bel Mono after it
        // is dropped. An entry with only a name still gets a row.
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("Bel Serif", name(grid, 0));

        server.stop(0);
        // With the server stopped, its old port refuses the connection; the fetch fails and the
        // grid still gets an adapter, with zero items.
        assertEquals(0, open("http://127.0.0.1:" + server.getAddress().getPort() + "/apps.json")
                .getAdapter().getCount());
    }
}
