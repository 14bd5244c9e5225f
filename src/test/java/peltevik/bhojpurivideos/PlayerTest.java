/*
 * Tests that span the player, history and favourites screens; each starts from the standard feed.
 * What one activity records is read by the next one built in the same test. It covers these flows:
 * playing from two lists and finding both in history, newest first, below a leading ad; replaying
 * from history and opening favourites from its toolbar; the toasts and empty lists when nothing is
 * stored; and adding a favourite from a row's popup menu twice, where only the first add counts.
 */
package peltevik.bhojpurivideos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static peltevik.bhojpurivideos.TestSupport.bind;
import static peltevik.bhojpurivideos.TestSupport.nextStarted;
import static peltevik.bhojpurivideos.TestSupport.waitFor;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    @Before
    public void feed() throws Exception {
        TestSupport.serveStandardFeed();
    }

    /**
     * Binds the row at the given position and reads its name label.
     */
    private static String name(RecyclerView list, int position) {
        return ((TextView) bind(list, position).findViewById(R.id.name)).getText().toString();
    }

    @Test
    public void playingVideosFromTwoListsRecordsBothInHistory() throws Exception {
        FirstScreen home = Robolectric.buildActivity(FirstScreen.class).setup().get();
        RecyclerView khesari = home.findViewById(R.id.recycler_khesari);
        waitFor(() -> khesari.getAdapter() != null);
        // Position 0 of the Khesari row is v01, so the player should show "Holi Bhojpuri Latest
        // Songs 1".
        bind(khesari, 0).performClick();
        VideoPlay player = Robolectric.buildActivity(VideoPlay.class, nextStarted()).setup().get();
        assertEquals("Holi Bhojpuri Latest Songs 1", ((TextView) player.findViewById(R.id.video_title)).getText().toString());
        // The player loads the video into a WebView as a YouTube embed URL with autoplay switched
        // on.
        assertEquals("https://www.youtube.com/embed/v01?autoplay=1", shadowOf((WebView) player.findViewById(R.id.player)).getLastLoadedUrl());

        ListedScreen listed = Robolectric.buildActivity(ListedScreen.class,
                new Intent().putExtra("artists", "HOLI").putExtra("title", "Holi Special")).setup().get();
        waitFor(() -> listed.recyclerView.getAdapter() != null);
        // In the HOLI list, position 0 is an ad and 1-2 are v13 and v14, so this plays v14.
        bind(listed.recyclerView, 2).performClick();
        Robolectric.buildActivity(VideoPlay.class, nextStarted()).setup();

        HistoryVideos history = Robolectric.buildActivity(HistoryVideos.class).setup().get();
        RecyclerView rows = history.findViewById(R.id.rvAnimals);
        // Three items: the ad slot, then v14 played last, then v01.
        assertEquals(3, rows.getAdapter().getItemCount());
        assertTrue(history.recyclerItems.get(0) instanceof AdView);
        assertEquals("Holi Bhojpuri Latest Songs 14", name(rows, 1));
        assertEquals("Holi Bhojpuri Latest Songs 1", name(rows, 2));

        bind(rows, 2).performClick();
        Intent play = nextStarted();
        assertEquals(VideoPlay.class.getName(), play.getComponent().getClassName());
        assertEquals("v01", play.getStringExtra("video_id"));
        // Idles the looper so the toolbar menu exists before the favourites action is triggered
        // through it.
        shadowOf(Looper.getMainLooper()).idle();
        ((Toolbar) history.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_fav, 0);
        assertEquals(FavouriteVideos.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void emptyHistoryAndFavouritesSayNoneAndListNothing() {
        HistoryVideos history = Robolectric.buildActivity(HistoryVideos.class).setup().get();
        assertEquals("No History", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) history.findViewById(R.id.rvAnimals)).getAdapter().getItemCount());
        FavouriteVideos favourites = Robolectric.buildActivity(FavouriteVideos.class).setup().get();
        assertEquals("No Favourites", ShadowToast.getTextOfLatestToast());
        assertEquals(0, favourites.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void rowMenuAddsAFavouriteOnceAndFavouritesListsIt() throws Exception {
        SearchedPage search = Robolectric.buildActivity(SearchedPage.class, new Intent().putExtra("query", "holi")).setup().get();
        RecyclerView results = search.findViewById(R.id.rvSingleCatLiveTv);
        waitFor(() -> results.getAdapter() != null);
        View row = bind(results, 0);
        String title = ((TextView) row.findViewById(R.id.info_text)).getText().toString();
        // The same row is added twice: the first attempt stores it and the second is refused with
        // a different toast.
        for (String expected : new String[]{"Added in Favourite", "Already Added in Favourite"}) {
            row.findViewById(R.id.mores).performClick();
            PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
            // The popup's click listener is called directly with the favourite item, as a tap on
            // that entry would do.
            shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.nav_fav));
            assertEquals(expected, ShadowToast.getTextOfLatestToast());
        }

        FavouriteVideos favourites = Robolectric.buildActivity(FavouriteVideos.class).setup().get();
        // Two items: the single favourite sits at position 1 behind one leading item.
        assertEquals(2, favourites.recyclerView.getAdapter().getItemCount());
        assertEquals(title, name(favourites.recyclerView, 1));
        bind(favourites.recyclerView, 1).performClick();
        Intent play = nextStarted();
        assertEquals(VideoPlay.class.getName(), play.getComponent().getClassName());
        assertEquals(title, play.getStringExtra("video_title"));
    }
}
