package peltevik.bhojpurivideos;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Test helpers: a feed for the stub server, waiting on the app's background work, rows. */
final class TestSupport {

    /**
     * 120 videos v01..v120, all titled "... Bhojpuri Latest Songs N" (the first 45 also "Holi"),
     * v01 newest and v120 most viewed; those ending in 4 have no dislike count. Artist codes:
     * v01-v12 KLY, v13-v14 HOLI, v15 PS, v16 ZZZ (matching no row), the rest none. v01-v12 are
     * trending.
     */
    static void serveStandardFeed() throws Exception {
        StringBuilder tsv = new StringBuilder();
        Instant now = Instant.now().truncatedTo(ChronoUnit.SECONDS);
        for (int i = 1; i <= 120; i++) {
            String artists = i <= 12 ? "KLY" : i <= 14 ? "HOLI" : i == 15 ? "PS" : i == 16 ? "ZZZ" : "";
            tsv.append(String.join("\t", id(i), (i <= 45 ? "Holi " : "") + "Bhojpuri Latest Songs " + i, artists, "UCwave", "Wave Music",
                    now.minus(i, ChronoUnit.DAYS).toString().replace("Z", ".000Z"), "PT" + i + "M" + (i % 60) + "S",
                    String.valueOf(1000L * i + 500), String.valueOf(10L * i), i % 10 == 4 ? "" : String.valueOf(i), i <= 12 ? "trending" : "")).append('\n');
        }
        serve(tsv.toString());
    }

    static String id(int i) {
        return String.format("v%02d", i);
    }

    static void serve(String tsv) throws Exception {
        File data = File.createTempFile("feed", ".tsv");
        data.deleteOnExit();
        Files.write(data.toPath(), tsv.getBytes(StandardCharsets.UTF_8));
        System.setProperty("stub.data", data.getPath());
        StubServer.start();
    }

    /**
     * Runs the main looper until the condition holds (background tasks post their results to it),
     * moving the app's clock on with real time so delayed messages (Picasso's batches) are sent.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting");
    }

    /** The view of one list position, laid out by the list itself. */
    static View bind(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Collects the URLs that the app connects to from the main thread (through a proxy selector
     *  that lets every request go straight through). */
    static List<String> requestsOnTheMainThread() {
        List<String> seen = new CopyOnWriteArrayList<>();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                if (Looper.getMainLooper().isCurrentThread()) {
                    seen.add(uri.toString());
                }
                return Collections.singletonList(Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        return seen;
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
