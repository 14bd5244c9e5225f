/*
 * A single test of the trending screen, opened from the home screen's trending handler. The test
 * checks that the screen lists the 12 trending videos with ad slots at 0 and 10, and that each row
 * shows "Trending | duration". Tapping a row should start the player. Tapping the trending tile
 * again should only give a toast, and the settings menu item should share the app.
 */
package peltevik.bhojpurivideos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static peltevik.bhojpurivideos.TestSupport.bind;
import static peltevik.bhojpurivideos.TestSupport.nextStarted;
import static peltevik.bhojpurivideos.TestSupport.waitFor;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TrendingTest {

    @Test
    public void trendingListsTheFeedWithDurationsAdSlotsAndPlaysATap() throws Exception {
        TestSupport.serveStandardFeed();
        FirstScreen home = Robolectric.buildActivity(FirstScreen.class).setup().get();
        // Calls the home screen's click handler directly, passing null as the clicked view.
        home.trending(null);
        TrendingVideos trending = Robolectric.buildActivity(TrendingVideos.class, nextStarted()).setup().get();
        RecyclerView list = trending.findViewById(R.id.recyclerTrending);
        waitFor(() -> list.getAdapter() != null);
        // Only v01-v12 are marked trending in the feed; the two extra items are the ad slots.
        assertEquals(12 + 2, list.getAdapter().getItemCount());
        assertTrue(trending.recyclerItems.get(0) instanceof AdView);
        assertTrue(trending.recyclerItems.get(10) instanceof AdView);
        // Position 3 is v03: position 0 is an ad, then v01 and v02.
        View row = bind(list, 3);
        assertEquals("Holi Bhojpuri Latest Songs 3", ((TextView) row.findViewById(R.id.title)).getText().toString());
        // PT3M3S is shown as "3:03", with seconds padded to two digits, unlike the paged lists'
        // "1:1".
        assertEquals("Trending | 3:03", ((TextView) row.findViewById(R.id.duration)).getText().toString());

        row.performClick();
        Intent play = nextStarted();
        assertEquals(VideoPlay.class.getName(), play.getComponent().getClassName());
        assertEquals("v03", play.getStringExtra("video_id"));
        assertEquals("Holi Bhojpuri Latest Songs 3", play.getStringExtra("video_title"));

        ((View) trending.findViewById(R.id.trending).getParent()).performClick();
        assertEquals("Already Started Trending Videos", ShadowToast.getTextOfLatestToast());

        // The settings menu item starts a share chooser with the app's subject.
        shadowOf(trending).clickMenuItem(R.id.action_settings);
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Bhojpuri Videos", share.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
