/*
 * Robolectric tests of the artist list screen, run against the standard 120-video feed that each
 * test serves first. One test opens the list from the home screen's see-all control for the
 * Khesari row, then checks the title, the row count with ad slots and the extras of the play
 * intent a row tap starts. The other checks the static artist filter directly and then an artist
 * code that matches nothing.
 */
package peltevik.bhojpurivideos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static peltevik.bhojpurivideos.TestSupport.bind;
import static peltevik.bhojpurivideos.TestSupport.nextStarted;
import static peltevik.bhojpurivideos.TestSupport.waitFor;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import peltevik.bhojpurivideos.POJO.ListedPOJO;

@RunWith(RobolectricTestRunner.class)
public class ListedScreenTest {

    @Before
    public void feed() throws Exception {
        TestSupport.serveStandardFeed();
    }

    /**
     * Runs the screen through its whole lifecycle, then pumps the main looper until the adapter is
     * set, because the feed is fetched off the main thread and the result is posted back.
     */
    private static ListedScreen open(Intent intent) throws InterruptedException {
        ListedScreen listed = Robolectric.buildActivity(ListedScreen.class, intent).setup().get();
        waitFor(() -> listed.recyclerView.getAdapter() != null);
        return listed;
    }

    @Test
    public void seeAllListsEveryVideoOfTheArtistWithAdSlots() throws Exception {
        FirstScreen home = Robolectric.buildActivity(FirstScreen.class).setup().get();
        View row = home.findViewById(R.id.recycler_khesari);
        ViewGroup parent = (ViewGroup) row.getParent();
        ((ViewGroup) parent.getChildAt(parent.indexOfChild(row) - 1)).getChildAt(1).performClick();
        ListedScreen listed = open(nextStarted());
        assertEquals("Khesari Lal Videos", ((Toolbar) listed.findViewById(R.id.toolbar)).getTitle().toString());
        RecyclerView list = listed.recyclerView;
        // The feed gives v01-v12 the code KLY, so there are 12 videos, plus ad slots at positions
        // 0 and 10.
        assertEquals(12 + 2, list.getAdapter().getItemCount());
        assertTrue(listed.recyclerItems.get(0) instanceof AdView);
        assertTrue(listed.recyclerItems.get(10) instanceof AdView);
        // The last position, 13, holds v12: position 0 is an ad, 1-9 are v01-v09, 10 is an ad and
        // 11-13 are v10-v12.
        assertEquals("Holi Bhojpuri Latest Songs 12", ((TextView) bind(list, 13).findViewById(R.id.name)).getText().toString());

        // Position 11 is v10, the first video after the second ad slot.
        bind(list, 11).performClick();
        Intent play = nextStarted();
        assertEquals(VideoPlay.class.getName(), play.getComponent().getClassName());
        assertEquals("v10", play.getStringExtra("video_id"));
        assertEquals("Holi Bhojpuri Latest Songs 10", play.getStringExtra("video_title"));
        assertEquals("KLY", play.getStringExtra("artists"));
        assertEquals("Khesari Lal Videos", play.getStringExtra("title"));
    }

    @Test
    public void filterKeepsOnlyTheExactCodeInFeedOrder() throws Exception {
        // The lowercase "kly" entry shows the match is case-sensitive. Keys and values are
        // unquoted, which the org.json parser accepts.
        JSONArray feed = new JSONArray("[{url:a,title:A,artists:KLY},{url:b,title:B,artists:kly},{url:c,title:C,artists:PS},{url:d,title:D,artists:KLY}]");
        List<ListedPOJO> videos = ListedScreen.artistVideos(feed, "KLY");
        assertEquals(2, videos.size());
        assertEquals("a", videos.get(0).getVideo_id());
        assertEquals("D", videos.get(1).getTitle());

        // No feed entry has the code NOBODY, so the list is empty, with no ad slots either.
        ListedScreen none = open(new Intent().putExtra("artists", "NOBODY").putExtra("title", "Nobody"));
        assertEquals(0, none.recyclerView.getAdapter().getItemCount());
    }
}
