/*
 * Fetches the whole JSON feed with a POST on a background AsyncTask, keeps the entries whose
 * artists field equals the requested code, and shows them on the main thread through
 * VideoListScreen.showVideos. The extras are read into artists and listTitle before super.onCreate
 * because the base class takes the toolbar title from screenTitle() there. The same artists value
 * is later passed on to VideoPlay when a row is tapped.
 */
package peltevik.bhojpurivideos;

import android.os.AsyncTask;
import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import peltevik.bhojpurivideos.POJO.ListedPOJO;

/**
 * "See all" for one artist: every entry of the rows feed whose artists equals the code given
 * (extra "artists"), in feed order, under the title given (extra "title").
 */
public class ListedScreen extends VideoListScreen {
    String urladdress = "http://songs.example/HaryanviSongs/get_bhojpuri.php";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        artists = getIntent().getStringExtra("artists");
        listTitle = getIntent().getStringExtra("title");
        super.onCreate(savedInstanceState);
        // THREAD_POOL_EXECUTOR lets this fetch run alongside other AsyncTasks instead of queueing
        // behind them on the default serial executor.
        new LongOperation().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    String screenTitle() {
        return listTitle;
    }

    /** Keeps the feed's entries of one artist code, in feed order. */
    static List<ListedPOJO> artistVideos(JSONArray feed, String artists) throws Exception {
        List<ListedPOJO> videos = new ArrayList<>();
        // getString throws JSONException when an entry lacks artists, title or url. doInBackground
        // catches it and shows an empty list instead of a partial one.
        for (int i = 0; i < feed.length(); i++) {
            JSONObject entry = feed.getJSONObject(i);
            // If the artists extra is absent, artists is null and equals never matches, so the
            // list comes out empty.
            if (entry.getString("artists").equals(artists)) {
                videos.add(new ListedPOJO(entry.getString("title"), entry.getString("url")));
            }
        }
        return videos;
    }

    private class LongOperation extends AsyncTask<String, Void, List<ListedPOJO>> {
        @Override
        protected List<ListedPOJO> doInBackground(String... params) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(urladdress).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
                StringBuilder body = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    body.append(line).append('\n');
                }
                reader.close();
                return artistVideos(new JSONArray(body.toString()), artists);
            } catch (Exception e) {
                e.printStackTrace();
                return new ArrayList<>();
            }
        }

        @Override
        protected void onPostExecute(List<ListedPOJO> videos) {
            // This runs on the main thread, so showVideos may touch the RecyclerView.
            showVideos(videos);
        }
    }
}
