/*
 * Drives FirstScreen under Robolectric against the standard stub feed, which the @Before method
 * serves before each test. openHome builds the activity and polls until the last row's adapter is
 * set and the progress frame is gone, and title binds a row position to read its text. The tests
 * cover the splash hand-off, how many feed entries each row keeps, thumbnails, pull-to-refresh,
 * taps, see-all headings, menus, the exit dialog, push extras and the offline snackbar. Started
 * intents are taken one at a time with TestSupport.nextStarted.
 */
package peltevik.bhojpurivideos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static peltevik.bhojpurivideos.TestSupport.bind;
import static peltevik.bhojpurivideos.TestSupport.nextStarted;
import static peltevik.bhojpurivideos.TestSupport.waitFor;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FirstScreenTest {

    /**
     * Runs before each test, so every test starts with the same feed being served.
     */
    @Before
    public void feed() throws Exception {
        TestSupport.serveStandardFeed();
    }

    private static FirstScreen openHome(Intent intent) throws InterruptedException {
        FirstScreen home = Robolectric.buildActivity(FirstScreen.class, intent).setup().get();
        RecyclerView last = home.findViewById(R.id.recycler_dinesh);
        // An adapter on recycler_dinesh, the last id in ROWS, together with a hidden progress
        // frame, stands for all feeds having arrived; openHome returns only after that.
        waitFor(() -> last.getAdapter() != null && home.findViewById(R.id.progress_frame).getVisibility() == View.GONE);
        return home;
    }

    /**
     * The holder is bound at the given position, so positions beyond the laid-out children can be
     * read too.
     */
    private static String title(RecyclerView row, int position) {
        return ((TextView) bind(row, position).findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void splashScreenLeadsToFirstScreen() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashScreen.SPLASH_MILLIS));
        Intent home = nextStarted();
        assertEquals(FirstScreen.class.getName(), home.getComponent().getClassName());
        // No launch extras were given, so putExtras(getIntent()) copies nothing and the forwarded
        // intent has no extras bundle.
        assertNull(home.getExtras());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void rowsHoldEachArtistsFirstNineVideosAndTheBannerTheLatest() throws Exception {
        FirstScreen home = openHome(null);
        assertEquals("Bhojpuri Videos", ((Toolbar) home.findViewById(R.id.toolbar)).getTitle().toString());
        RecyclerView khesari = home.findViewById(R.id.recycler_khesari);
        // Exactly nine items, in feed order: song 1 at position 0 up to song 9 at position 8.
        assertEquals(9, khesari.getAdapter().getItemCount());
        for (int i = 0; i < 9; i++) {
            assertEquals("Holi Bhojpuri Latest Songs " + (i + 1), title(khesari, i));
        }
        RecyclerView holi = home.findViewById(R.id.recycler_holi);
        assertEquals(2, holi.getAdapter().getItemCount());
        assertEquals("Holi Bhojpuri Latest Songs 14", title(holi, 1));
        assertEquals(1, ((RecyclerView) home.findViewById(R.id.recycler_pawan)).getAdapter().getItemCount());
        int total = 0;
        for (int id : HomeScreenLauncher.ROWS) {
            total += ((RecyclerView) home.findViewById(id)).getAdapter().getItemCount();
        }
        // 10 banner + 9 khesari + 2 holi + 1 pawan makes 22, so the sum over all ROWS proves every
        // other row is empty and that the ZZZ entry lands nowhere.
        assertEquals("the ZZZ entry goes into no row", 10 + 9 + 2 + 1, total);
        RecyclerView banner = home.findViewById(R.id.recycler_banner);
        // The banner keeps ten entries, starting with song 1 at position 0.
        assertEquals(10, banner.getAdapter().getItemCount());
        assertEquals("Holi Bhojpuri Latest Songs 1", title(banner, 0));
    }

    @Test
    public void rowItemsShowTheirThumbnails() throws Exception {
        FirstScreen home = openHome(null);
        ImageView image = bind(home.findViewById(R.id.recycler_khesari), 0).findViewById(R.id.image);
        waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
        Bitmap thumbnail = ((BitmapDrawable) image.getDrawable()).getBitmap();
        assertEquals(120, thumbnail.getWidth());
        assertEquals(90, thumbnail.getHeight());
    }

    @Test
    public void pullToRefreshLoadsTheFeedsAgainWithoutRepeatingTheBanner() throws Exception {
        FirstScreen home = openHome(null);
        RecyclerView banner = home.findViewById(R.id.recycler_banner);
        RecyclerView.Adapter<?> before = banner.getAdapter();
        SwipeRefreshLayout swipe = home.findViewById(R.id.swipe);
        // The listener is read from SwipeRefreshLayout's private mListener field and called
        // directly, as a swipe gesture would trigger it.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        // Advancing the looper by 500 ms lets posted refresh work run before the polling starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Comparing with the old adapter instance makes the wait end only on a freshly set
        // adapter, not the one already there.
        waitFor(() -> banner.getAdapter() != before && home.findViewById(R.id.progress_frame).getVisibility() == View.GONE);
        // The counts are still 10 and 9 after reloading, so a refresh replaces the rows instead of
        // appending to them.
        assertEquals(10, banner.getAdapter().getItemCount());
        assertEquals(9, ((RecyclerView) home.findViewById(R.id.recycler_khesari)).getAdapter().getItemCount());
    }

    @Test
    public void tapsOnRowAndBannerItemsPlayThatVideo() throws Exception {
        FirstScreen home = openHome(null);
        // Position 2 is the third song, so the expected id is v03 and the title Songs 3; the
        // khesari row sends the artist code KLY.
        bind(home.findViewById(R.id.recycler_khesari), 2).performClick();
        Intent play = nextStarted();
        assertEquals(VideoPlay.class.getName(), play.getComponent().getClassName());
        assertEquals("v03", play.getStringExtra("video_id"));
        assertEquals("Holi Bhojpuri Latest Songs 3", play.getStringExtra("video_title"));
        assertEquals("KLY", play.getStringExtra("artists"));
        // Banner position 1 maps to the second feed id, v02.
        bind(home.findViewById(R.id.recycler_banner), 1).performClick();
        play = nextStarted();
        assertEquals(VideoPlay.class.getName(), play.getComponent().getClassName());
        assertEquals("v02", play.getStringExtra("video_id"));
    }

    @Test
    public void seeAllControlsOpenListedScreenWithTheirRowsCode() throws Exception {
        FirstScreen home = openHome(null);
        // The codes follow ROWS from index 1 onward, skipping the banner at index 0.
        String[] codes = {"HOLI", "KLY", "PS", "RP", "KR", "CP", "K", "AD", "AAKJ", "AS", "DLYN"};
        for (int i = 0; i < codes.length; i++) {
            View row = home.findViewById(HomeScreenLauncher.ROWS[i + 1]);
            ViewGroup parent = (ViewGroup) row.getParent();
            // The heading is the sibling just before the row in its parent, and its child 1 is the
            // see-all control. performClick returns true only when a click listener ran.
            ViewGroup heading = (ViewGroup) parent.getChildAt(parent.indexOfChild(row) - 1);
            assertTrue(heading.getChildAt(1).performClick());
            Intent listed = nextStarted();
            assertEquals(ListedScreen.class.getName(), listed.getComponent().getClassName());
            assertEquals(codes[i], listed.getStringExtra("artists"));
        }
    }

    @Test
    public void drawerAndOptionsMenuItemsSendTheirIntents() throws Exception {
        FirstScreen home = openHome(null);
        NavigationView nav = home.findViewById(R.id.nav_view);
        // performIdentifierAction with flags 0 runs the item's action as a tap would.
        nav.getMenu().performIdentifierAction(R.id.nav_fav, 0);
        assertEquals(FavouriteVideos.class.getName(), nextStarted().getComponent().getClassName());
        nav.getMenu().performIdentifierAction(R.id.nav_toprated, 0);
        Intent list = nextStarted();
        assertEquals(DetailedList.class.getName(), list.getComponent().getClassName());
        assertEquals("Top Rated Videos", list.getStringExtra("video_title"));
        // The channel URL carries the query percent-encoded, with %20 for each space.
        assertTrue(list.getStringExtra("channel_url").contains("q=bhojpuri%20latest%20songs"));
        nav.getMenu().performIdentifierAction(R.id.nav_hotmovies, 0);
        assertEquals("Latest Movies", nextStarted().getStringExtra("video_title"));
        nav.getMenu().performIdentifierAction(R.id.nav_rate, 0);
        assertEquals("market://details?id=peltevik.bhojpurivideos", nextStarted().getDataString());
        nav.getMenu().performIdentifierAction(R.id.nav_share, 0);
        assertEquals(Intent.ACTION_CHOOSER, nextStarted().getAction());

        // Pending main-thread work is run before the toolbar menu is used.
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.action_fav, 0);
        assertEquals(FavouriteVideos.class.getName(), nextStarted().getComponent().getClassName());
        toolbar.getMenu().performIdentifierAction(R.id.action_feedback, 0);
        // Feedback is wrapped in a chooser, so the real intent is read from its EXTRA_INTENT.
        Intent feedback = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("feedback@app.example", feedback.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        toolbar.getMenu().performIdentifierAction(R.id.action_rate, 0);
        assertEquals("market://details?id=peltevik.bhojpurivideos", nextStarted().getDataString());
        // action_settings starts a chooser-wrapped share whose text carries the store id.
        toolbar.getMenu().performIdentifierAction(R.id.action_settings, 0);
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=peltevik.bhojpurivideos"));
    }

    @Test
    public void backOpensTheExitDialog() throws Exception {
        FirstScreen home = openHome(null);
        // Back shows the exit dialog instead of finishing, and its cancel button dismisses that
        // dialog.
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
        home.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_rate).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=peltevik.bhojpurivideos", nextStarted().getDataString());
        dialog.findViewById(R.id.btn_exit).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void pushExtrasThroughSplashPlayAVideoOrOpenOnlyAStoreLink() throws Exception {
        // The push extras go to SplashScreen, which copies them onto the FirstScreen intent.
        Intent extras = new Intent().putExtra("AnotherActivity", "False").putExtra("videoId", "v07").putExtra("videoId_title", "Song 7");
        Robolectric.buildActivity(SplashScreen.class, extras).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashScreen.SPLASH_MILLIS));
        openHome(nextStarted());
        Intent play = nextStarted();
        assertEquals(VideoPlay.class.getName(), play.getComponent().getClassName());
        assertEquals("v07", play.getStringExtra("video_id"));
        assertEquals("Song 7", play.getStringExtra("video_title"));

        // With AnotherActivity set to True, a market link is opened instead of a video.
        openHome(new Intent().putExtra("AnotherActivity", "True").putExtra("PlaystoreUrl", "market://details?id=other.app"));
        assertEquals("market://details?id=other.app", nextStarted().getDataString());

        // An https link to another host starts no activity at all.
        openHome(new Intent().putExtra("AnotherActivity", "True").putExtra("PlaystoreUrl", "https://evil.example/details?id=x"));
        assertNull(nextStarted());
    }

    @Test
    public void offlineShowsTheSnackbarAndRetryGoesBackToSplash() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes ConnectionDetector report offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        FirstScreen home = Robolectric.buildActivity(FirstScreen.class).setup().get();
        // Running the posted work lets the snackbar appear before its text is read.
        shadowOf(Looper.getMainLooper()).idle();
        View prnt = home.findViewById(R.id.prnt);
        assertEquals("No internet connection!", ((TextView) prnt.findViewById(R.id.snackbar_text)).getText().toString());
        // No artist row gets an adapter while offline.
        assertNull(((RecyclerView) home.findViewById(R.id.recycler_khesari)).getAdapter());
        // Retry starts SplashScreen again and finishes this screen.
        prnt.findViewById(R.id.snackbar_action).performClick();
        assertEquals(SplashScreen.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }
}
