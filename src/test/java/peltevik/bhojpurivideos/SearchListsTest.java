/*
 * Tests the two paged lists, the drawer's "Most Viewed" list and the search results, under a
 * German locale that writes decimals with a comma. The "120.5K"-style checks therefore show that
 * count formatting ignores the locale. Each paged test checks the row fields, then scrolls to load
 * pages. One page request fails on purpose and is loaded by scrolling again, and scrolling past
 * the last page must add nothing. A recorder installed in feed() must see no request made on the
 * main thread. Other tests cover the row's share and play controls, the offline snackbar and the
 * static count and age formatters.
 */
package peltevik.bhojpurivideos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static peltevik.bhojpurivideos.TestSupport.bind;
import static peltevik.bhojpurivideos.TestSupport.nextStarted;
import static peltevik.bhojpurivideos.TestSupport.waitFor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/** On a device whose locale writes decimals with a comma. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "de-rDE")
public class SearchListsTest {

    /**
     * URLs the app connects to from the main thread, filled by the proxy selector set up in
     * feed(); the paged tests assert it stays empty.
     */
    private List<String> mainThreadRequests;

    @Before
    public void feed() throws Exception {
        TestSupport.serveStandardFeed();
        mainThreadRequests = TestSupport.requestsOnTheMainThread();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Waits until the adapter exists and holds exactly the given count, so it also waits for a
     * specific page to land.
     */
    private static RecyclerView results(Activity screen, int count) throws InterruptedException {
        RecyclerView list = screen.findViewById(R.id.rvSingleCatLiveTv);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        return list;
    }

    /** Scrolls down the way a finger would until the list holds the given number of rows. */
    private static void scrollUntil(RecyclerView list, int count) throws InterruptedException {
        // The list is sized to 480x800 so that scrollBy has a laid-out viewport to move. Each
        // 40-pixel step idles the looper so the scroll listener runs and posted results arrive.
        // The short sleep gives the background fetch real time. The loop stops after 2000 steps at
        // most.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        for (int i = 0; i < 2000 && list.getAdapter().getItemCount() < count; i++) {
            list.scrollBy(0, 40);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(2);
        }
        waitFor(() -> list.getAdapter().getItemCount() == count);
    }

    /** The next page's request fails once (the server is down); scrolling on loads it. */
    private static void failOnceThenScrollUntil(Activity screen, RecyclerView list, int count) throws Exception {
        // "stub.data" is the feed file path the stub server was given; appending ".gone" names a
        // file that is not there, so the next page request fails. The original path is restored
        // afterwards.
        String data = System.getProperty("stub.data");
        System.setProperty("stub.data", data + ".gone");
        View loader = screen.findViewById(R.id.progressBar2);
        // Scrolls until the loading indicator appears, meaning the next page has been requested.
        for (int i = 0; i < 2000 && loader.getVisibility() != View.VISIBLE; i++) {
            list.scrollBy(0, 40);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The indicator hides again once the failed request has finished.
        waitFor(() -> loader.getVisibility() == View.GONE);
        System.setProperty("stub.data", data);
        // After the failure, the list keeps no bottom padding reserved for the loader.
        assertEquals(0, list.getPaddingBottom());
        // Scrolls back up 400 pixels so that scrolling down again crosses the load point and
        // retries the page.
        list.scrollBy(0, -400);
        scrollUntil(list, count);
    }

    /** Scrolls on to the end of the last page: no further page (nor the first again) is added. */
    private static void scrollPastTheLastPage(RecyclerView list, int count) throws InterruptedException {
        scrollUntil(list, count);
        // Scrolls 100 more steps and waits half a second, giving any further fetch time to land;
        // the count must not change.
        for (int i = 0; i < 100; i++) {
            list.scrollBy(0, 40);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(count, list.getAdapter().getItemCount());
    }

    @Test
    public void drawerListShowsCountsAndLoadsTheNextPageOnScroll() throws Exception {
        FirstScreen home = Robolectric.buildActivity(FirstScreen.class).setup().get();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_viewed, 0);
        DetailedList detailed = Robolectric.buildActivity(DetailedList.class, nextStarted()).setup().get();
        assertEquals("Most Viewed", ((Toolbar) detailed.findViewById(R.id.toolbar)).getTitle().toString());
        // The first page holds 50 rows.
        RecyclerView list = results(detailed, 50);
        View first = bind(list, 0);
        // The first row is v120, with 120*1000+500 = 120500 views shown as "120.5K", 1200 likes
        // shown as "1.2K", 120 dislikes, and the duration PT120M0S shown as "120:0", with seconds
        // not padded.
        assertEquals("Bhojpuri Latest Songs 120", text(first, R.id.info_text));
        assertEquals("120.5K", text(first, R.id.myviews));
        assertEquals("1.2K", text(first, R.id.mylike));
        assertEquals("120", text(first, R.id.mydislike));
        assertEquals("120:0", text(first, R.id.myduration));
        assertTrue(text(first, R.id.channel_name).endsWith(" ago."));

        // The second page brings the total to 100.
        failOnceThenScrollUntil(detailed, list, 100);
        View next = bind(list, 55);
        // Position 55 is v65 (120-55): 65500 views give "65.5K", 650 likes, and PT65M5S gives
        // "65:5".
        assertEquals("Bhojpuri Latest Songs 65", text(next, R.id.info_text));
        assertEquals("65.5K", text(next, R.id.myviews));
        assertEquals("650", text(next, R.id.mylike));
        assertEquals("65:5", text(next, R.id.myduration));
        // A third page of 20 completes the 120-video feed, and no further page follows.
        scrollPastTheLastPage(list, 120);
        View last = bind(list, 119);
        // The last row is v01: 1500 views give "1.5K" and PT1M1S gives "1:1".
        assertEquals("Holi Bhojpuri Latest Songs 1", text(last, R.id.info_text));
        assertEquals("1.5K", text(last, R.id.myviews));
        assertEquals("1:1", text(last, R.id.myduration));

        SwipeRefreshLayout swipe = detailed.findViewById(R.id.swipeContainer);
        // Reads the refresh listener from the SwipeRefreshLayout's private field and calls it, as
        // a pull-down would.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // A refresh reloads from the first page, so the list is back to 50 rows.
        results(detailed, 50);
        assertEquals("[]", mainThreadRequests.toString());
    }

    @Test
    public void latestOpensAnEmptySearchAndAQueryListsMatchesPageByPage() throws Exception {
        FirstScreen home = Robolectric.buildActivity(FirstScreen.class).setup().get();
        ((View) home.findViewById(R.id.latest).getParent()).performClick();
        SearchedPage empty = Robolectric.buildActivity(SearchedPage.class, nextStarted()).setup().get();
        // With no query, the search lists nothing.
        results(empty, 0);
        shadowOf(Looper.getMainLooper()).idle();
        SearchView box = (SearchView) ((Toolbar) empty.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search).getActionView();
        // The search box starts expanded, ready for typing.
        assertFalse(box.isIconified());

        // Submitting starts a new search screen carrying the query, rather than filling this one.
        box.setQuery("holi", true);
        Intent submitted = nextStarted();
        assertEquals("holi", submitted.getStringExtra("query"));
        SearchedPage search = Robolectric.buildActivity(SearchedPage.class, submitted).setup().get();
        // Search pages hold 20 rows. The 45 "Holi" titles fill pages of 20, 20 and 5.
        RecyclerView list = results(search, 20);
        // Row 0 is v45, whose 45500 views show as "45.5K".
        assertEquals("Holi Bhojpuri Latest Songs 45", text(bind(list, 0), R.id.info_text));
        assertEquals("45.5K", text(bind(list, 0), R.id.myviews));
        View hidden = bind(list, 1);
        assertEquals("44.5K", text(hidden, R.id.myviews));
        // v44 ends in 4, so the feed gives it no dislike count, and the row shows "0". PT44M44S
        // gives "44:44".
        assertEquals("0", text(hidden, R.id.mydislike));
        assertEquals("44:44", text(hidden, R.id.myduration));
        failOnceThenScrollUntil(search, list, 40);
        View next = bind(list, 25);
        // Position 25 is v20 (45-25), with 200 likes and 20 dislikes.
        assertEquals("Holi Bhojpuri Latest Songs 20", text(next, R.id.info_text));
        assertEquals("200", text(next, R.id.mylike));
        assertEquals("20", text(next, R.id.mydislike));
        scrollPastTheLastPage(list, 45);
        View last = bind(list, 44);
        assertEquals("Holi Bhojpuri Latest Songs 1", text(last, R.id.info_text));
        // v01 has 10 likes.
        assertEquals("10", text(last, R.id.mylike));
        assertEquals("1:1", text(last, R.id.myduration));
        assertEquals("[]", mainThreadRequests.toString());
    }

    @Test
    public void rowControlsShareAndPlayTheVideo() throws Exception {
        SearchedPage search = Robolectric.buildActivity(SearchedPage.class, new Intent().putExtra("query", "holi")).setup().get();
        View row = bind(results(search, 20), 0);
        // The share button starts a chooser titled "Bhojpuri Videos". It wraps a send intent whose
        // text begins with the watch URL of the row's video, v45.
        row.findViewById(R.id.share).performClick();
        Intent chooser = nextStarted();
        assertEquals("Bhojpuri Videos", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Bhojpuri Videos", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Watch this https://www.youtube.com/watch?v=v45"));
        row.findViewById(R.id.mores).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The popup menu's share entry builds the same kind of chooser.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.nav_share));
        share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("watch?v=v45"));
        // Both the thumbnail and the title open the player for the same video.
        for (int id : new int[]{R.id.grid_image, R.id.info_text}) {
            row.findViewById(id).performClick();
            Intent play = nextStarted();
            assertEquals(VideoPlay.class.getName(), play.getComponent().getClassName());
            assertEquals("v45", play.getStringExtra("video_id"));
        }
    }

    @Test
    public void offlineBothListsShowTheSnackbar() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the screens treat the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        // One intent serves both screens: the search screen reads the query, and the detailed list
        // reads the title and channel URL.
        Intent query = new Intent().putExtra("query", "holi").putExtra("video_title", "Hot Videos").putExtra("channel_url", "https://x.example/");
        for (Class<? extends Activity> screen : new Class[]{SearchedPage.class, DetailedList.class}) {
            View prnt = Robolectric.buildActivity(screen, query).setup().get().findViewById(R.id.prnt);
            // Idles the looper so the snackbar is attached under the prnt view before its text is
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("No internet connection!", text(prnt, R.id.snackbar_text));
            assertEquals("RETRY", text(prnt, R.id.snackbar_action));
        }
    }

    @Test
    public void countsAreShortenedAndAgesUseTheLargestUnit() throws Exception {
        // 1550 gives "1.6K", so one decimal is kept with rounding up at the half. Billions use
        // "B", and 999 stays unabbreviated.
        String[][] counts = {{"999", "999"}, {"1500", "1.5K"}, {"1550", "1.6K"}, {"2000000", "2.0M"}, {"1234567", "1.2M"}, {"3400000000", "3.4B"}};
        for (String[] c : counts) {
            assertEquals(c[1], DetailedList.truncateNumber(Float.parseFloat(c[0])));
            assertEquals(c[1], SearchedPage.truncateNumber(Float.parseFloat(c[0])));
        }
        // Ages use the feed's timestamp form, in UTC with a literal ".000Z" suffix.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'.000Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        long now = System.currentTimeMillis();
        // Only the largest whole unit is reported. Three hours and one minute gives "3 hour(s)
        // ago.", 90 seconds gives "1 minute(s) ago." and 800 days gives "2 year(s) ago.".
        String[][] ages = {{format.format(new Date(now - 3 * 3600_000L - 60_000)), "3 hour(s) ago."},
                {format.format(new Date(now - 90_000)), "1 minute(s) ago."},
                {format.format(new Date(now - 800L * 24 * 3600_000)), "2 year(s) ago."}};
        for (String[] a : ages) {
            assertEquals(a[1], DetailedList.getAgoTime(a[0]));
            assertEquals(a[1], SearchedPage.getAgoTime(a[0]));
        }
    }
}
