package peltevik.bhojpurivideos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static peltevik.bhojpurivideos.TestSupport.bind;
import static peltevik.bhojpurivideos.TestSupport.nextStarted;
import static peltevik.bhojpurivideos.TestSupport.waitFor;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FirstScreenTest {

    @Before
    public void feed() throws Exception {
        TestSupport.serveStandardFeed();
    }

    @Test
    public void splashScreenLeadsToFirstScreen() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashScreen.SPLASH_MILLIS));
        Intent next = nextStarted();
        assertEquals(FirstScreen.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void homeScreenShowsArtistRowsAndBanner() throws Exception {
        FirstScreen home = Robolectric.buildActivity(FirstScreen.class).setup().get();
        assertEquals("Bhojpuri Videos", ((Toolbar) home.findViewById(R.id.toolbar)).getTitle().toString());
        RecyclerView khesari = home.findViewById(R.id.recycler_khesari);
        waitFor(() -> khesari.getAdapter() != null);
        assertEquals(9, khesari.getAdapter().getItemCount());
        for (int i = 0; i < 9; i++) {
            assertEquals("Holi Bhojpuri Latest Songs " + (i + 1), ((TextView) bind(khesari, i).findViewById(R.id.title)).getText().toString());
        }
        RecyclerView banner = home.findViewById(R.id.recycler_banner);
        assertEquals(10, banner.getAdapter().getItemCount());
    }
}
