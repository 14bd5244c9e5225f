/*
 * Runs the app under Robolectric with native graphics against StubServer. It advances the main
 * looper past the splash delay and builds FirstScreen from the intent SplashScreen started. It
 * then polls until the last row has an adapter and the progress frame is gone, and prints each
 * row's item titles. Finally it waits for every laid-out thumbnail to become a BitmapDrawable,
 * lets fade-ins finish and draws the decor view into a PNG.
 */
package peltevik.bhojpurivideos;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import stubserver.StubServer;

/**
 * The start: does what the device would. With the stub server serving stubs/videos.tsv it
 * launches SplashScreen, follows it to FirstScreen, waits for the feeds, prints what the home
 * screen shows and saves a screenshot, with the thumbnails on screen loaded, to
 * target/home-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1400dp-mdpi")
public class HomeScreenLauncher {
    /**
     * Row ids in screen order, with index 0 the banner and the artist rows after it.
     * FirstScreenTest relies on this order when it pairs ROWS[i + 1] with each artist code.
     */
    static final int[] ROWS = {R.id.recycler_banner, R.id.recycler_holi, R.id.recycler_khesari, R.id.recycler_pawan, R.id.recycler_ritesh,
            R.id.recycler_kajal, R.id.recycler_chintu, R.id.recycler_kalpana, R.id.recycler_amrapali, R.id.recycler_arvind,
            R.id.recycler_akshara, R.id.recycler_dinesh};

    @Test
    public void start() throws Exception {
        StubServer.start();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // The splash Runnable fires only once the paused main looper's clock is advanced by the
        // full SPLASH_MILLIS.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashScreen.SPLASH_MILLIS));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println("SplashScreen finished: " + splash.isFinishing() + ", started " + next.getComponent().getShortClassName());

        FirstScreen home = Robolectric.buildActivity(FirstScreen.class, next).setup().get();
        View progress = home.findViewById(R.id.progress_frame);
        RecyclerView last = home.findViewById(R.id.recycler_dinesh);
        // An adapter on recycler_dinesh, together with a hidden progress frame, is taken as the
        // sign that the feeds have arrived.
        TestSupport.waitFor(() -> last.getAdapter() != null && progress.getVisibility() == View.GONE);

        System.out.println("Toolbar: " + ((Toolbar) home.findViewById(R.id.toolbar)).getTitle());
        for (int id : ROWS) {
            RecyclerView row = home.findViewById(id);
            StringBuilder titles = new StringBuilder();
            for (int i = 0; i < row.getAdapter().getItemCount(); i++) {
                // Each position is bound through TestSupport.bind instead of being read from the
                // row's children, so the listing covers every item the adapter holds, not only
                // those laid out.
                titles.append(i == 0 ? "" : " | ").append(((TextView) TestSupport.bind(row, i).findViewById(R.id.title)).getText());
            }
            System.out.println(home.getResources().getResourceEntryName(id) + " (" + row.getAdapter().getItemCount() + "): " + titles);
        }

        // The screenshot waits for the thumbnails on screen, and for their fade-in.
        for (int id : ROWS) {
            RecyclerView row = home.findViewById(id);
            // Only laid-out children are waited on, because off-screen thumbnails do not appear in
            // the screenshot.
            for (int i = 0; i < row.getChildCount(); i++) {
                ImageView image = row.getChildAt(i).findViewById(R.id.image);
                TestSupport.waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        View screen = home.getWindow().getDecorView();
        // Measuring and laying out again with the window's current size and EXACTLY specs
        // refreshes the layout after the images arrived without changing its bounds, so draw
        // renders the final state.
        screen.measure(View.MeasureSpec.makeMeasureSpec(screen.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screen.getHeight(), View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, screen.getWidth(), screen.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory. FileOutputStream does not
        // create directories, so target must already exist.
        try (FileOutputStream out = new FileOutputStream("target/home-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/home-screen.png");
    }
}
