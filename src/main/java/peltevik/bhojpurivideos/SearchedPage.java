/*
 * Shows a list of videos that match a search query, fetched from the YouTube Data API v3 over
 * HTTPS and parsed with org.json. onCreate builds a search URL from the "query" extra and starts
 * LongOperation. That task reads the first page of results, asks the videos endpoint for the
 * durations and counts of those ids, and then installs a new layout manager and
 * SingleHomeCategoryManager on the UI thread. Near the end of the list a scroll listener starts
 * ScrollLongOperation, which requests the page named by tok and appends it through notifyAdapter,
 * so the adapter must already exist. Both tasks write the same fields: the per-page arrays, the
 * seven ArrayLists, tok and the loading flag. Static helpers turn timestamps into relative ages
 * and counts into short forms such as "1.5K", and the view handlers open other screens and show an
 * interstitial ad if one has loaded.
 */
package peltevik.bhojpurivideos;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Started with a String extra named "query". The search box in the menu starts a new instance of
 * this same activity with the submitted text.
 */
public class SearchedPage extends AppCompatActivity {
    BufferedInputStream is;
    String line = null;
    String result = null;
    /**
     * Parallel arrays for the page being parsed: index i of y_url, y_title, y_channel and
     * published describes item i of the response's items array. Each task reallocates them to the
     * page's length, and a skipped item keeps null in every slot. durations, likes and dislikes
     * are allocated only by LongOperation.
     */
    String[] y_url, y_title, y_channel, durations, published, likes, dislikes;
    FrameLayout progressBar;
    FrameLayout progressBar2;
    String urladdress = "";
    /**
     * True while a scroll page request is in flight. The scroll listener reads and sets it on the
     * UI thread, and ScrollLongOperation clears it in its UI blocks.
     */
    Boolean loading = false;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    /**
     * Created in LongOperation's UI block, and needed by notifyAdapter for every later page.
     */
    SingleHomeCategoryManager adapter;
    /**
     * One list per column the adapter shows, with my_image holding the video ids. Each task
     * creates fresh lists, fills them off the UI thread and then hands them to the adapter on the
     * UI thread. The detail lists are filled in the order in which the videos endpoint returns its
     * items.
     */
    ArrayList<String> my_image, titles, video_views, video_likes, video_dislikes, video_duration, video_published;
    /**
     * Page token for the next request. It starts as an empty string and is replaced after each
     * parsed page. It becomes null once a response carries no nextPageToken, and the scroll
     * listener requests no pages while it is null.
     */
    String tok = "";
    String myToken = "";
    String videoTitle = "";
    String mChannels = "";
    String query_search = "";
    String app_name = "";
    /**
     * Google Mobile Ads interstitial, loaded once in onCreate. The view handlers show it only when
     * the Facebook interstitial has not loaded.
     */
    private InterstitialAd G_mInterstitialAd;
    /**
     * The pattern shows at most one decimal digit and drops the leading zero, so 0.5 is formatted
     * as ".5". The point is always ".", whatever the device's locale, so that Float.valueOf reads
     * the result back.
     */
    private static DecimalFormat df2 = new DecimalFormat(".#", DecimalFormatSymbols.getInstance(Locale.US));
    /**
     * Facebook Audience Network interstitial; the view handlers try this one first.
     */
    com.facebook.ads.InterstitialAd interstitialAd;

    /**
     * Sets up the toolbar, the ads and the list, then starts the first page load. The requests and
     * the scroll listener are set up only when cd.isConnected() returns true; otherwise the screen
     * shows an indefinite Snackbar and loads nothing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searched_page);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // permitAll lifts the main-thread checks for this thread. The requests themselves run on
        // the AsyncTask threads.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // Used in the feedback subject, the share text and the share chooser title.
        app_name = getResources().getString(R.string.app_name);
        ConnectionDetector cd = new ConnectionDetector(this);
        CoordinatorLayout prnt = findViewById(R.id.prnt);
        AppCompatImageView latest_img = findViewById(R.id.latest);
        latest_img.setColorFilter(Color.parseColor("#000000"));
        TextView latest_txt = findViewById(R.id.latest1);
        latest_txt.setTextColor(Color.parseColor("#000000"));
        // Both ads start loading here, so a handler below can show one only after its load has
        // finished.
        G_mInterstitialAd = new InterstitialAd(getApplicationContext());
        G_mInterstitialAd.setAdUnitId(getString(R.string.inter_adUnit));
        G_mInterstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd = new com.facebook.ads.InterstitialAd(this, getResources().getString(R.string.fb_interstitial2_history));
        // An exception thrown by the Facebook load is only logged, so the rest of the setup still
        // runs.
        try {
            interstitialAd.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cd.isConnected()) {
            videoTitle = "Search Result";
            query_search = getIntent().getStringExtra("query");
            // When the query is exactly "salmn", no URL is built and mChannels stays empty.
            // LongOperation's request then fails inside its try, and the list is set up with no
            // items.
            if (!query_search.equals("salmn")) {
                String encodedQuery = query_search;
                try {
                    // For example "bhojpuri song" encodes as "bhojpuri+song". If the encoding
                    // threw, the raw query would be used as it is.
                    encodedQuery = URLEncoder.encode(query_search, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Search request for up to 20 results per page, ordered by view count and
                // restricted to type video. ScrollLongOperation reuses this string and appends
                // &pageToken for later pages.
                mChannels = "https://www.googleapis.com/youtube/v3/search?key=YOUR_API_KEY&part=snippet&order=viewCount&maxResults=20&q=" + encodedQuery + "&type=video";
            }
            toolbar.setTitle(videoTitle);
            toolbar.setTitleTextColor(Color.parseColor("#efefef"));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            // progressBar covers the first load and progressBar2 the loading of later pages.
            progressBar = findViewById(R.id.progress_frame);
            progressBar2 = findViewById(R.id.progressBar2);
            urladdress = mChannels;
            recyclerView = findViewById(R.id.rvSingleCatLiveTv);
            // The thread pool executor lets this task run in parallel with other AsyncTasks
            // instead of queueing on the default serial executor.
            new LongOperation().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            // Only downward scrolls (dy > 0) can trigger a load, and only when no page request is
            // pending and a next token exists.
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Load the next page when the list nears its end
                    if (dy > 0 && !loading && tok != null) {
                        Log.i("skk002", "I am in loading");
                        // With 20 items, it fires once item 16 or a later one is the last one
                        // visible.
                        if ((layoutManager.findLastVisibleItemPosition() + 4) >= layoutManager.getItemCount()) {
                            Log.i("skk002", "I am in loading22");
                            // This is set before the task starts, so further scroll events can't
                            // start a second page request. It is cleared only in the UI blocks of
                            // ScrollLongOperation, once its page is added or has failed. After the
                            // last page tok is null, so no more pages are requested.
                            loading = true;
                            Log.i("skk002", "I am in loading token " + tok);
                            new ScrollLongOperation().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                    }
                }
            });
        } else {
            // RETRY does not reload this screen: it starts SplashScreen and finishes this
            // activity.
            Snackbar snackbar = Snackbar.make(prnt, "No internet connection!", Snackbar.LENGTH_INDEFINITE)
                    .setAction("RETRY", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(getApplicationContext(), SplashScreen.class);
                            startActivity(intent);
                            finish();
                        }
                    });
            snackbar.setActionTextColor(Color.RED);

            // Changing message text color
            View sbView = snackbar.getView();
            TextView textView = sbView.findViewById(android.support.design.R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);

            snackbar.show();
        }
    }

    /**
     * Routes the toolbar's Up arrow through onBackPressed, so both lead to FirstScreen.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Back does not return to the previous activity on the stack. It starts FirstScreen and
     * finishes this one.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), FirstScreen.class);
        startActivity(intent);
        finish();
    }

    /**
     * Inflates the menu with the search box already expanded and a submit button. The current
     * search is shown as the hint, and focus is cleared. For "salmn" the hint is empty and focus
     * is not cleared.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main1, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);

        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.onActionViewExpanded();

        searchView.setSubmitButtonEnabled(true);

        if (query_search.equals("salmn")) {
            searchView.setQueryHint("");
        } else {
            searchView.setQueryHint(query_search);
            searchView.clearFocus();
        }


        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Log.i("n4656", query);
                // Each submit starts another SearchedPage on top of this one, which is not
                // finished, with the text as its "query" extra.
                Intent intent = new Intent(SearchedPage.this, SearchedPage.class);
                intent.putExtra("query", query);
                startActivity(intent);
                // Returning false leaves the submit event unconsumed, so the SearchView's own
                // handling still runs.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                Log.i("n4656", newText);
                return false;
            }
        });


        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Opens the store listing through the market: scheme. If no app can handle that, the
        // ActivityNotFoundException switches to the web URL of the same listing.
        if (id == R.id.action_rate) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                startActivity(intent);
            } catch (android.content.ActivityNotFoundException anfe) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                startActivity(intent);
            }
            return true;
        }
        // Opens a chooser for an ACTION_SEND intent that is pre-filled with the address, a subject
        // naming the app and a greeting.
        if (id == R.id.action_feedback) {
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/email");
            send.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
            send.putExtra(Intent.EXTRA_SUBJECT, "Feedback for "+app_name);
            send.putExtra(Intent.EXTRA_TEXT, "Dear..\n\n");
            startActivity(Intent.createChooser(send, "Send Feedback:"));
            return true;
        }
        // The item with this id shares a plain-text store link to this package through a chooser
        // titled with the app name.
        if (id == R.id.action_settings) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Best "+app_name+" App Download Now: https://play.google.com/store/apps/details?id=" + getPackageName());
            startActivity(Intent.createChooser(sendIntent, app_name));
            return true;
        }
        // Opens FavouriteVideos but does not return true, so the superclass is also called for
        // this item.
        if (id == R.id.action_fav) {
            Intent intent = new Intent(getApplicationContext(), FavouriteVideos.class);
            startActivity(intent);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Loads one further page. onPreExecute shows progressBar2, and doInBackground fetches the
     * search page for tok and then its details. The page is appended to the existing adapter. The
     * task needs the adapter and layout manager created by LongOperation, and it relies on loading
     * having been set by the scroll listener.
     */
    private class ScrollLongOperation extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            // 50 dp in pixels, which is 100 px on a screen with density 2.0. Both UI blocks of
            // doInBackground reset the padding to 0.
            int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
            recyclerView.setPadding(0, 0, 0, px);
            progressBar2.setVisibility(View.VISIBLE);
        }


        @Override
        protected String doInBackground(String... params) {
            Log.i("skk002", "I am in collect tok" + tok);
            try {
                // The page is named by tok as it stands when the task runs; for example, a token
                // "ABC" yields mChannels + "&pageToken=ABC".
                String url = mChannels + "&pageToken=" + tok;

                URL tubeAPI = new URL(url);
                Log.i("skk002", "myToken1" + myToken);


                // The body is read line by line with the line breaks dropped, then parsed as one
                // JSON object. Any I/O or JSON error jumps to the outer catch.
                HttpsURLConnection connection = (HttpsURLConnection) tubeAPI.openConnection();
                BufferedReader rd = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = rd.readLine()) != null) {
                    sb.append(line);
                }

                JSONObject page = new JSONObject(sb.toString());

                JSONArray items = page.getJSONArray("items");
                // The arrays are reallocated for every page. An entry without a videoId keeps null
                // in every slot, and the lists below skip it.
                y_url = new String[items.length()];
                y_title = new String[items.length()];
                y_channel = new String[items.length()];
                published = new String[items.length()];

                for (int iloop = 0; iloop < items.length(); iloop++) {
                    // Only a URL that contains "playlistItems" takes this branch, which reads the
                    // id from contentDetails; search results carry it in id.videoId. Unlike
                    // LongOperation, this task keeps items whose title contains "Private video".
                    if (url.contains("playlistItems")) {
                        JSONObject entry = (JSONObject) items.get(iloop);
                        JSONObject contentDetails = entry.getJSONObject("contentDetails");
                        JSONObject snippet = entry.getJSONObject("snippet");
                        if (contentDetails.has("videoId")) {
                            y_url[iloop] = contentDetails.get("videoId").toString();
                            y_title[iloop] = snippet.get("title").toString();
                            y_channel[iloop] = snippet.get("channelTitle").toString();
                            published[iloop] = getAgoTime(snippet.get("publishedAt").toString());
                        }
                    } else {
                        JSONObject entry = (JSONObject) items.get(iloop);
                        JSONObject idObj = entry.getJSONObject("id");
                        JSONObject snippet = entry.getJSONObject("snippet");
                        if (idObj.has("videoId")) {
                            y_url[iloop] = idObj.get("videoId").toString();
                            y_title[iloop] = snippet.get("title").toString();
                            y_channel[iloop] = snippet.get("channelTitle").toString();
                            published[iloop] = getAgoTime(snippet.get("publishedAt").toString());

                        }
                    }
                }
                // The last page has no nextPageToken: tok becomes null and this page is still added.
                tok = page.optString("nextPageToken", null);
                Log.i("skk002", "New Token " + tok);

                // The page's details are read here, off the UI thread; only the append is posted
                // to it.
                new Runnable() {

                    @Override
                    public void run() {
                        // The flag is cleared with the append, so each scroll request appends its
                        // page to the adapter at most once.
                        if (loading) {
                            titles = new ArrayList<>();
                            my_image = new ArrayList<>();
                            video_views = new ArrayList<>();
                            video_likes = new ArrayList<>();
                            video_dislikes = new ArrayList<>();
                            video_duration = new ArrayList<>();
                            video_published = new ArrayList<>();

                            if (y_url != null) {


                                // y_title.length equals y_url.length because both were allocated
                                // from the same items array. Only items with an id are copied, so
                                // the three lists stay the same length.
                                for (int i = 0; i < y_title.length; i++) {

                                    if (y_url[i] != null) {
                                        my_image.add(y_url[i]);
                                        titles.add(y_title[i]);
                                        video_published.add(published[i]);
                                    }
                                }
                                // ArrayList.toString gives "[a, b, c]". Stripping the brackets and
                                // spaces turns it into "a,b,c", the comma list the id parameter
                                // takes.
                                String url = "https://www.googleapis.com/youtube/v3/videos?key=YOUR_API_KEY&id=" + my_image.toString().replaceAll("\\[", "").replaceAll("\\]", "").replaceAll(" ", "") + "&part=contentDetails,statistics";


                                // Second request: the durations and statistics of the ids
                                // collected above. If it fails, the catch only logs and the page
                                // is still appended, with the detail lists holding whatever was
                                // added before the failure.
                                try {
                                    URL tubeAPI = new URL(url);
                                    HttpsURLConnection connection = (HttpsURLConnection) tubeAPI.openConnection();
                                    BufferedReader rd = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
                                    StringBuilder sb = new StringBuilder();
                                    String line = null;

                                    while ((line = rd.readLine()) != null) {
                                        sb.append(line);
                                    }

                                    JSONObject details = new JSONObject(sb.toString());

                                    JSONArray items = details.getJSONArray("items");
                                    for (int iloop = 0; iloop < items.length(); iloop++) {
                                        JSONObject entry = (JSONObject) items.get(iloop);
                                        JSONObject contentDetails = entry.getJSONObject("contentDetails");
                                        JSONObject statistics = entry.getJSONObject("statistics");

                                        String videoduration = contentDetails.getString("duration");

                                        // ISO 8601 durations become colon-separated text with no
                                        // zero padding: "PT1H2M3S" becomes "1:2:3", "PT4M5S"
                                        // becomes "4:5" and "PT45S" becomes "45".
                                        String duration = videoduration.replace("PT", "");
                                        duration = duration.replace("H", ":");
                                        duration = duration.replace("M", ":");
                                        duration = duration.replace("S", "");

                                        video_duration.add(duration);
                                        // Each count is checked on its own, and a missing one is
                                        // shown as "0". For example, a viewCount of "1500" goes
                                        // through truncateNumber and is shown as "1.5K".
                                        if (statistics.has("likeCount")) {
                                            float l = Float.parseFloat(statistics.getString("likeCount"));
                                            video_likes.add(truncateNumber(l));
                                        } else {
                                            video_likes.add("0");
                                        }
                                        if (statistics.has("viewCount")) {
                                            float l = Float.parseFloat(statistics.getString("viewCount"));
                                            video_views.add(truncateNumber(l));
                                        } else {
                                            video_views.add("0");
                                        }
                                        if (statistics.has("dislikeCount")) {
                                            float l = Float.parseFloat(statistics.getString("dislikeCount"));
                                            video_dislikes.add(truncateNumber(l));
                                        } else {
                                            video_dislikes.add("0");
                                        }
                                    }


                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // The flag is cleared on the UI thread, the same thread on which
                                // the scroll listener reads and sets it.
                                SearchedPage.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        recyclerView.setPadding(0, 0, 0, 0);
                                        loading = false;
                                        notifyAdapter(my_image, titles, video_views, video_likes, video_dislikes, video_duration, video_published);
                                    }
                                });
                            }


                        }

                    }


                }.run();


                return null;
            } catch (Exception e) {
                // A failed page can be asked for again by the next near-end scroll.
                SearchedPage.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.setPadding(0, 0, 0, 0);
                        loading = false;
                    }
                });
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Runs on the UI thread after doInBackground returns, whether or not the page loaded.
         */
        @Override
        protected void onPostExecute(String result) {
            progressBar2.setVisibility(View.GONE);
        }
    }

    /**
     * Passes the lists to the adapter's addData and then redraws the whole list. adapter is null
     * until LongOperation's UI block has run, so this call has to come after the first load.
     */
    private void notifyAdapter(ArrayList<String> img_url, ArrayList<String> titles, ArrayList<String> views, ArrayList<String> likes, ArrayList<String> dislikes, ArrayList<String> duration, ArrayList<String> published) {
        adapter.addData(img_url, titles, views, likes, dislikes, duration, published);
        adapter.notifyDataSetChanged();
    }

    /**
     * Loads the first page with the same two requests as ScrollLongOperation. The result is not
     * appended: a new layout manager and adapter are built from it. This task also sets tok for
     * the first scroll request.
     */
    private class LongOperation extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // urladdress is set from mChannels, and the playlist check below reads this copy.
                urladdress = mChannels;
                URL tubeAPI = new URL(urladdress);
                HttpsURLConnection connection = (HttpsURLConnection) tubeAPI.openConnection();
                BufferedReader rd = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = rd.readLine()) != null) {
                    sb.append(line);
                }

                JSONObject page = new JSONObject(sb.toString());

                JSONArray items = page.getJSONArray("items");
                y_url = new String[items.length()];
                y_title = new String[items.length()];
                y_channel = new String[items.length()];
                durations = new String[items.length()];
                published = new String[items.length()];
                likes = new String[items.length()];
                dislikes = new String[items.length()];

                for (int iloop = 0; iloop < items.length(); iloop++) {
                    if (urladdress.contains("playlistItems")) {
                        JSONObject entry = (JSONObject) items.get(iloop);
                        JSONObject contentDetails = entry.getJSONObject("contentDetails");
                        JSONObject snippet = entry.getJSONObject("snippet");
                        // Items whose title contains "Private video", or that have no videoId, are
                        // left null and are skipped later.
                        if (contentDetails.has("videoId") && (!snippet.get("title").toString().contains("Private video"))) {
                            y_url[iloop] = contentDetails.get("videoId").toString();
                            y_title[iloop] = snippet.get("title").toString();
                            y_channel[iloop] = snippet.get("channelTitle").toString();
                            published[iloop] = getAgoTime(snippet.get("publishedAt").toString());
                        }
                    } else {
                        JSONObject entry = (JSONObject) items.get(iloop);
                        JSONObject idObj = entry.getJSONObject("id");
                        JSONObject snippet = entry.getJSONObject("snippet");
                        if (idObj.has("videoId") && (!snippet.get("title").toString().contains("Private video"))) {
                            y_url[iloop] = idObj.get("videoId").toString();
                            y_title[iloop] = snippet.get("title").toString();
                            y_channel[iloop] = snippet.get("channelTitle").toString();
                            published[iloop] = getAgoTime(snippet.get("publishedAt").toString());

                        }
                    }
                }
                // The token is kept only when this page had items and the response carries
                // nextPageToken. Otherwise this is the last page and tok is null.
                if (items.length() > 0 && page.has("nextPageToken")) {
                    tok = page.get("nextPageToken").toString();

                } else {
                    tok = null;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // This runs even when the request or parse above failed, so an adapter and layout
            // manager always get created. y_url may be null, or may hold nulls from a partial
            // parse. The details are read here, off the UI thread; only the adapter is set on it.
            new Runnable() {

                @Override
                public void run() {
                    // Fresh lists are created even when the first request failed, so the adapter
                    // below always gets non-null lists, which may be empty.
                    titles = new ArrayList<>();
                    my_image = new ArrayList<>();
                    video_views = new ArrayList<>();
                    video_likes = new ArrayList<>();
                    video_dislikes = new ArrayList<>();
                    video_duration = new ArrayList<>();
                    video_published = new ArrayList<>();

                    if (y_url != null) {

                        if (my_image.size() > 0) {
                            my_image.clear();
                        }

                        for (int i = 0; i < y_title.length; i++) {

                            if (y_url[i] != null) {
                                my_image.add(y_url[i]);
                                titles.add(y_title[i]);
                                video_published.add(published[i]);
                            }
                        }
                        // For ids "a1" and "b2", my_image.toString() is "[a1, b2]" and the id
                        // parameter becomes "a1,b2". With no ids, the parameter is empty.
                        String url = "https://www.googleapis.com/youtube/v3/videos?key=YOUR_API_KEY&id=" + my_image.toString().replaceAll("\\[", "").replaceAll("\\]", "").replaceAll(" ", "") + "&part=contentDetails,statistics";

                        try {
                            URL tubeAPI = new URL(url);
                            HttpsURLConnection connection = (HttpsURLConnection) tubeAPI.openConnection();
                            BufferedReader rd = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
                            StringBuilder sb = new StringBuilder();
                            String line = null;

                            while ((line = rd.readLine()) != null) {
                                sb.append(line);
                            }

                            JSONObject details = new JSONObject(sb.toString());

                            JSONArray items = details.getJSONArray("items");
                            // One duration and one set of counts is added for each returned item,
                            // in response order.
                            for (int iloop = 0; iloop < items.length(); iloop++) {
                                JSONObject entry = (JSONObject) items.get(iloop);
                                JSONObject contentDetails = entry.getJSONObject("contentDetails");
                                JSONObject statistics = entry.getJSONObject("statistics");

                                String videoduration = contentDetails.getString("duration");

                                String duration = videoduration.replace("PT", "");
                                duration = duration.replace("H", ":");
                                duration = duration.replace("M", ":");
                                duration = duration.replace("S", "");

                                if (statistics.has("likeCount")) {
                                    // Inside this branch a missing viewCount or dislikeCount
                                    // counts as 0.
                                    float views = Float.parseFloat(statistics.optString("viewCount", "0"));
                                    float l = Float.parseFloat(statistics.getString("likeCount"));
                                    float d = Float.parseFloat(statistics.optString("dislikeCount", "0"));


                                    video_duration.add(duration);
                                    video_views.add(truncateNumber(views));
                                    video_likes.add(truncateNumber(l));
                                    video_dislikes.add(truncateNumber(d));
                                } else {
                                    // Without likeCount all three counts are shown as "0", even
                                    // when viewCount is present.
                                    video_duration.add(duration);
                                    video_views.add("0");
                                    video_likes.add("0");
                                    video_dislikes.add("0");
                                }
                            }


                        } catch (Exception e) {
                            // A failed detail request is only logged. The adapter is still built
                            // with the ids, titles and ages gathered above.
                            e.printStackTrace();
                        }
                    }
                    // The adapter is built on the UI thread from the same list objects filled
                    // above, and mChannels is passed along with them.
                    SearchedPage.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                            recyclerView.setLayoutManager(layoutManager);

                            adapter = new SingleHomeCategoryManager(getApplicationContext(), my_image, titles, video_views, video_likes, video_dislikes, video_duration, video_published, mChannels);
                            recyclerView.setAdapter(adapter);
                        }
                    });

                }


            }.run();

            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            // Hides the first-load indicator once doInBackground returns, including after a
            // failure.
            progressBar.setVisibility(View.GONE);

        }
    }

    /**
     * This returns a relative age using the largest unit that is non-zero: years, then whole
     * months, days, hours, minutes, seconds. It returns "0 " when under one second.
     */
    public static String getAgoTime(String date) throws Exception {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        // This drops the last 5 characters, such as ".000Z" in "yyyy-MM-ddTHH:mm:ss.000Z", to fit
        // the pattern above, which is read in UTC. A string shorter than 5 characters throws
        // StringIndexOutOfBoundsException. One without a 5-character suffix fails to parse, and
        // the exception goes to the caller.
        date = date.substring(0, date.length() - 5);

        // The device's current time is the later end of the interval, so a timestamp in the future
        // gives a negative diff.
        Date d_startDate = new Date();
        Date d_endDate = sdf.parse(date);
//convert milliseconds to appropriate time
        long diff = d_startDate.getTime() - d_endDate.getTime();
        // diffhr is the total number of hours, while diffmin and diffsec are the remainders within
        // the hour and the minute. For a diff of 3,725,000 ms, diffhr = 1, diffmin = 62 % 60 = 2
        // and diffsec = 3725 % 60 = 5, and the result is "1 hour(s) ago.".
        long diffhr = diff / (1000 * 60 * 60);
        long diffmin = diff / (1000 * 60) % 60;
        long diffsec = diff / 1000 % 60;


        // Days come from the absolute difference, truncated. 3 days and 5 hours gives diffInDays =
        // 3, and the result is "3 day(s) ago." when the year and month counts are both zero.
        long diffInMs = Math.abs(d_startDate.getTime() - d_endDate.getTime());
        long diffInDays = TimeUnit.DAYS.convert(diffInMs, TimeUnit.MILLISECONDS);


        // Years and months come from calendar fields, while the smaller units come from elapsed
        // milliseconds.
        if (getDiffYears(d_endDate, d_startDate) != 0) {
            return getDiffYears(d_endDate, d_startDate) + " year(s) ago.";
        } else if (getDiffMonth(d_endDate, d_startDate) != 0) {
            return getDiffMonth(d_endDate, d_startDate) + " month(s) ago.";
        } else if (diffInDays != 0) {
            return diffInDays + " day(s) ago.";
        } else if (diffhr != 0) {
            return diffhr + " hour(s) ago.";
        } else if (diffmin != 0) {
            return diffmin + " minute(s) ago.";
        } else if (diffsec != 0) {
            return diffsec + " second(s) ago.";
        }

        return "0 ";
    }

    /**
     * Full years from first to last: the difference of the years, less one when first's month and
     * day come later in the year than last's. For first in June of one year and last in March of
     * the next, the result is 1 - 1 = 0.
     */
    public static int getDiffYears(Date first, Date last) {
        Calendar a = getCalendar(first);
        Calendar b = getCalendar(last);
        int diff = b.get(Calendar.YEAR) - a.get(Calendar.YEAR);
        if (a.get(Calendar.MONTH) > b.get(Calendar.MONTH) ||
                (a.get(Calendar.MONTH) == b.get(Calendar.MONTH) && a.get(Calendar.DATE) > b.get(Calendar.DATE))) {
            diff--;
        }
        return diff;
    }

    /**
     * This gives the full months from d1 to d2. The arguments are read in reverse: d2 goes into c1
     * and is the minuend. A month whose day of the month is not yet reached is not counted.
     */
    public static int getDiffMonth(Date d1, Date d2) {
        Calendar c1 = new GregorianCalendar();
        c1.setTime(d2);

        Calendar c2 = new GregorianCalendar();
        c2.setTime(d1);

        // For d1 on day 20 of month index 0 and d2 on day 10 of month index 2 in the same year,
        // the count is 0 * 12 + 2 - 0 = 2. Then 10 < 20 takes one off, giving 1.
        int diffYear = c1.get(Calendar.YEAR) - c2.get(Calendar.YEAR);
        int diffMonth = diffYear * 12 + c1.get(Calendar.MONTH) - c2.get(Calendar.MONTH);
        if (c1.get(Calendar.DATE) < c2.get(Calendar.DATE)) {
            diffMonth--;
        }
        return diffMonth;

    }

    /**
     * Returns a Calendar in the device's default time zone with US locale rules, set to the given
     * instant.
     */
    public static Calendar getCalendar(Date date) {
        Calendar cal = Calendar.getInstance(Locale.US);
        cal.setTime(date);
        return cal;
    }

    /**
     * Rounds the float to a whole number and shortens it to one decimal with K, M or B: 1500 gives
     * "1.5K" and 1,234,567 gives "1.2M". Below 1000, and from one trillion up, the plain whole
     * number is returned.
     */
    public static String truncateNumber(float floatNumber) {
        long million = 1000000L;
        long billion = 1000000000L;
        long trillion = 1000000000000L;
        // The float is widened to double and rounded half up to a long before any range test.
        long number = Math.round((double) floatNumber);
        // The ranges are tested from millions, then billions, then thousands, and each upper bound
        // is exclusive.
        if ((number >= million) && (number < billion)) {
            float fraction = calculateFraction(number, million);
            return Float.toString(fraction) + "M";
        } else if ((number >= billion) && (number < trillion)) {
            float fraction = calculateFraction(number, billion);
            return Float.toString(fraction) + "B";
        } else if (number >= 1000 && number < million) {
            float fraction = calculateFraction(number, 1000L);
            return Float.toString(fraction) + "K";
        }

        return Long.toString(number);
    }

    /**
     * Divides number by divisor and rounds the quotient to tenths, half up, returning it as a
     * float with one decimal.
     */
    public static float calculateFraction(long number, long divisor) {
        // Counts tenths with integer arithmetic. For 1,234,567 and a million, (12,345,670 +
        // 500,000) / 1,000,000 = 12, so fraction is 1.2. For 1,250,000 the count is (12,500,000 +
        // 500,000) / 1,000,000 = 13, giving 1.3.
        long truncate = (number * 10L + divisor / 2L) / divisor;
        float fraction = truncate * 0.1f;
        // The round trip through String.valueOf, df2 and Float.valueOf leaves a value with at most
        // one decimal digit. A whole value such as 2.0 formats as "2", but Float.toString in
        // truncateNumber prints it back as "2.0", so 2,000,000 becomes "2.0M".
        return Float.valueOf(df2.format(Double.valueOf(String.valueOf(fraction))));
    }

    /**
     * Only shows a toast and starts nothing.
     */
    public void latest(View view) {
        Toast.makeText(SearchedPage.this, "Already Started Search", Toast.LENGTH_SHORT).show();
    }

    /**
     * Starts TrendingVideos and then shows an interstitial: the Facebook one if it has loaded,
     * otherwise the Google one if it has loaded, otherwise none. This activity is not finished.
     */
    public void trending(View view) {
        Intent intent = new Intent(getApplicationContext(), TrendingVideos.class);
        startActivity(intent);
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else if (G_mInterstitialAd.isLoaded()) {
            G_mInterstitialAd.show();
        }
    }

    /**
     * Uses the same ad choice as trending, but finishes this activity before showing the ad.
     */
    public void home(View view) {
        Intent intent = new Intent(getApplicationContext(), FirstScreen.class);
        startActivity(intent);
        finish();
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else if (G_mInterstitialAd.isLoaded()) {
            G_mInterstitialAd.show();
        }
    }

    /**
     * Opens HistoryVideos with the same ad choice, and this activity stays on the stack.
     */
    public void history(View view) {
        Intent intent = new Intent(getApplicationContext(), HistoryVideos.class);
        startActivity(intent);
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else if (G_mInterstitialAd.isLoaded()) {
            G_mInterstitialAd.show();
        }
    }

    /**
     * Opens FavouriteVideos with the same ad choice, and this activity stays on the stack.
     */
    public void favourite(View view) {
        Intent intent = new Intent(getApplicationContext(), FavouriteVideos.class);
        startActivity(intent);
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else if (G_mInterstitialAd.isLoaded()) {
            G_mInterstitialAd.show();
        }
    }
}
