/*
 * Shows a scrollable list of YouTube videos for the endpoint URL passed in the channel_url extra,
 * with ads, a footer and an options menu around it. onCreate loads both interstitials and, when
 * online, a banner, then starts LongOperation. LongOperation fetches a page of list items, fetches
 * durations and counts for their ids in a second request, and installs a fresh adapter. Scrolling
 * near the end starts ScrollLongOperation, which requests the next page with the saved tok and
 * appends it through notifyAdapter. Both tasks share the y_* arrays, the seven lists and tok, and
 * run on the serial executor one after another; static helpers turn timestamps and counts into
 * short display text.
 */
package peltevik.bhojpurivideos;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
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
 * Fields here are shared by the UI thread, the two AsyncTask subclasses and the scroll listener.
 * Each load replaces the lists with new ones rather than clearing them, so a snapshot captured in
 * final locals for a UI step is not changed by the next load.
 */
public class DetailedList extends AppCompatActivity {
    /**
     * Base URL of the first-page request; onCreate copies mChannels into it and LongOperation
     * reads it on every load and reload.
     */
    String urladdress = "";
    BufferedInputStream is = null;
    String line = null;
    String result = null;
    /**
     * These arrays are rebuilt on each page load. The background step writes and reads them, one
     * load at a time.
     */
    String[] y_url, y_title, y_channel, durations, published, likes, dislikes;
    /**
     * Video ids of the current page, in response order with skipped items left out; the same ids
     * are joined into the id parameter of the details request.
     */
    ArrayList<String> my_image;
    ArrayList<String> titles;
    /**
     * Formatted view counts. This list and the likes, dislikes and duration lists are filled from
     * the details response, one entry per returned item, so all four have the same length.
     */
    ArrayList<String> video_views;
    SingleHomeCategoryManager adapter;
    RecyclerView recyclerView;
    FrameLayout progressBar, progressBar2;
    LinearLayoutManager layoutManager;
    SwipeRefreshLayout swipeLayout;
    /**
     * Set true on the UI thread when a scroll starts a page request, and back to false once the
     * page is appended or the request fails; while it is true, onScrolled starts nothing.
     */
    Boolean loading = false;
    /**
     * Next-page token: empty before the first load, then the nextPageToken of the latest page, and
     * null once a page arrives without one, which stops the scroll listener from asking for more.
     */
    String tok = "";
    String myToken = "";
    String videoTitle = "";
    /**
     * One optional decimal with US symbols, so the decimal separator is always a dot;
     * calculateFraction parses the formatted text back with Float.valueOf, which accepts only a
     * dot.
     */
    private static DecimalFormat df2 = new DecimalFormat(".#", DecimalFormatSymbols.getInstance(Locale.US));
    ArrayList<String> video_likes;
    ArrayList<String> video_dislikes;
    ArrayList<String> video_published;
    ArrayList<String> video_duration;
    /**
     * AdMob interstitial; the footer handlers show it only when the Audience Network interstitial
     * has not loaded.
     */
    private InterstitialAd G_mInterstitialAd;
    /**
     * List endpoint from the channel_url extra. It is the base for both the first page and every
     * later page, and it is also handed to the adapter.
     */
    String mChannels = "";
    /**
     * Audience Network interstitial, tried first by every footer handler.
     */
    com.facebook.ads.InterstitialAd interstitialAd;


    /**
     * Builds the screen in one pass: layout and toolbar, the StrictMode policy, both
     * interstitials, then either the online setup or a retry snackbar. The online setup covers the
     * banner, the toolbar title, the first page load, scroll paging and pull-to-refresh. In the
     * offline branch the toolbar is never set as the action bar and no list task starts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detailed_list);
        Toolbar toolbar = findViewById(R.id.toolbar);

        // permitAll lifts the main-thread checks for this thread. The requests themselves run on
        // the AsyncTask threads.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        swipeLayout = findViewById(R.id.swipeContainer);
        final ConnectionDetector connectionDetector = new ConnectionDetector(this);
        CoordinatorLayout snackBarLayout = findViewById(R.id.prnt);
        /*
         * Admob Interstitial Ad Section Starts
         * */
        G_mInterstitialAd = new InterstitialAd(getApplicationContext());
        G_mInterstitialAd.setAdUnitId(getString(R.string.inter_adUnit));
        AdRequest interstitialRequest = new AdRequest.Builder().build();
        G_mInterstitialAd.loadAd(interstitialRequest);

        /*
        * Facebook interstitial ad implementation starts
        * */
        interstitialAd = new com.facebook.ads.InterstitialAd(this, this.getResources().getString(R.string.fb_interstitial3_fav));
        // Set the listener for the ad
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e("adlog", "Interstitial ad displayed.");

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e("adlog", "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e("adlog", "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d("adlog", "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d("adlog", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });

        // Wrapped so that an exception from the ad library does not stop onCreate; the list setup
        // below still runs.
        try {
            interstitialAd.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Connectivity is checked once; only the branch chosen here decides whether list loading
        // is set up at all for this activity instance.
        if (connectionDetector.isConnected()) {
            /**
             * Audience Network banner, falling back to an AdMob banner on error
             * */

            try {
                // The container first gets the Audience Network banner. On that banner's error an
                // AdMob smart banner is added to the same container, next to the view that failed.
                final LinearLayout adViewsContainer = findViewById(R.id.adView);
                // Put the Audience Network BannerAd in your Layout
                AdView audienceNetworkAdView = new AdView(this, this.getResources().getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
                adViewsContainer.addView(audienceNetworkAdView);
                audienceNetworkAdView.loadAd();
                audienceNetworkAdView.setAdListener(new AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.i("adlog", adError.getErrorMessage());
                        // Built only in the Audience Network error callback, so an AdMob banner is
                        // requested only after the first network has failed.
                        final com.google.android.gms.ads.AdView googleAdView = new com.google.android.gms.ads.AdView(getApplicationContext());
                        googleAdView.setAdUnitId(getResources().getString(R.string.ad_unit));
                        googleAdView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
                        adViewsContainer.addView(googleAdView);
                        AdRequest bannerRequest = new AdRequest.Builder().build();
                        googleAdView.loadAd(bannerRequest);
                        googleAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
                            @Override
                            public void onAdLoaded() {
                            }

                            @Override
                            public void onAdFailedToLoad(int error) {
                                Log.i("adlog", "Error code : " + error);
                            }

                            @Override
                            public void onAdOpened() {
                            }

                            @Override
                            public void onAdLeftApplication() {
                            }

                            @Override
                            public void onAdClosed() {
                            }
                        });


                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Both values come from the launching Intent. channel_url must be an https URL that
            // already has a query string, because later pages append "&pageToken=" to it and the
            // connection is cast to HttpsURLConnection.
            videoTitle = getIntent().getStringExtra("video_title");
            mChannels = getIntent().getStringExtra("channel_url");
            toolbar.setTitle(videoTitle);
            toolbar.setTitleTextColor(Color.parseColor("#efefef"));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            // Up starts FirstScreen afresh and finishes this activity, rather than returning to
            // whatever launched it.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getApplicationContext(), FirstScreen.class));
                    finish();
                }
            });
            progressBar = findViewById(R.id.progress_frame);
            progressBar2 = findViewById(R.id.progressBar2);
            urladdress = mChannels;
            recyclerView = findViewById(R.id.rvSingleCatLiveTv);
            // First page. Its UI step also creates layoutManager, which the scroll listener below
            // reads.
            LongOperation runner = new LongOperation();
            runner.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // dy > 0 means the content moved up, so the user is scrolling toward the end
                    // of the list.
                    if (dy > 0) {
                        if (!loading && tok != null) {
                            Log.i("pagelog", "I am in loading");
                            // Fires only on a downward scroll while pages remain (tok is null after
                            // the last), and only when four items or fewer remain below the last
                            // visible one. loading blocks a second request until
                            // ScrollLongOperation's UI step sets it back to false.
                            if (layoutManager.findLastVisibleItemPosition() + 4 >= layoutManager.getItemCount()) {
                                Log.i("pagelog", "I am in loading22");
                                // Set before the task is queued so further scroll events in the
                                // same gesture see true and start nothing.
                                loading = true;
                                Log.i("pagelog", "I am in loading token " + tok);
                                ScrollLongOperation scrollOperation = new ScrollLongOperation();
                                scrollOperation.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
                            }
                        }
                    }
                }
            });
            swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // wait 2 seconds, then reload the list
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // A reload is a full first-page load: it re-reads urladdress, sets tok
                            // from the new response and replaces the adapter, dropping any pages
                            // appended by scrolling.
                            LongOperation refreshOperation = new LongOperation();
                            // The serial executor runs page loads and reloads one after another, as
                            // they share the arrays and lists.
                            refreshOperation.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
                            // The swipe spinner stops as soon as the task is queued; progressBar
                            // then covers the load itself.
                            swipeLayout.setRefreshing(false);
                        }
                    }, 2000);
                }
            });
            // to set color of refresher
            swipeLayout.setColorSchemeColors(
                    getResources().getColor(android.R.color.holo_orange_light),
                    getResources().getColor(android.R.color.holo_red_light),
                    getResources().getColor(android.R.color.holo_blue_bright),
                    getResources().getColor(android.R.color.holo_green_light));
        } else {
            // LENGTH_INDEFINITE keeps the message up until RETRY is tapped, which starts
            // SplashScreen and finishes this activity, so the app starts over from there.
            Snackbar snackbar = Snackbar.make(snackBarLayout, "No internet connection!", Snackbar.LENGTH_INDEFINITE)
                    .setAction("RETRY", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(getApplicationContext(), SplashScreen.class);
                            startActivity(intent);
                            finish();
                        }
                    });

            snackbar.setActionTextColor(Color.RED);
            View sbView = snackbar.getView();
            // snackbar_text is the id of the message view inside the design library's Snackbar
            // layout.
            TextView textView = sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * Returns true for every item id, handled or not. action_settings opens a share chooser, and
     * action_fav opens FavouriteVideos without finishing this screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.action_fav:
                startActivity(new Intent(getApplicationContext(), FavouriteVideos.class));
                break;
            case R.id.action_settings:
                Intent iShare = new Intent(android.content.Intent.ACTION_SEND);
                iShare.setType("text/plain");
                // Lets the chosen share target be cleared from this task if the task is later
                // reset from the launcher.
                iShare.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                iShare.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                // The store address in the text is built from getPackageName, so it follows
                // whichever package is installed.
                iShare.putExtra(Intent.EXTRA_TEXT, "Best Haryanvi Collection of Sapna Chodhary and Other Haryanvi Singers in this App.\n\n Download Now: https://play.google.com/store/apps/details?id=" + getPackageName());

                startActivity(Intent.createChooser(iShare, "Sapna Chodhary Haryanvi Videos"));
                break;
            case R.id.action_rate:
                // The market scheme opens the store app; when no app handles it,
                // ActivityNotFoundException is thrown and the same page is opened as a web address
                // instead.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                break;
            case R.id.action_feedback:
                // The chooser lists whatever apps accept ACTION_SEND with this type; the
                // recipient, subject and opening text are prefilled.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/email");
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback for Sapna Chodhary Videos");
                intent.putExtra(Intent.EXTRA_TEXT, "Dear..\n\n");
                startActivity(Intent.createChooser(intent, "Send Feedback:"));
                break;
        }

        return true;
    }

    /**
     * Used only by the paging path: hands one page's seven lists to the adapter's addData, in the
     * same order the adapter constructor takes them, then redraws everything with
     * notifyDataSetChanged. It is called on the UI thread, from ScrollLongOperation's posted
     * Runnable.
     */
    private void notifyAdapter(ArrayList<String> my_image, ArrayList<String> titles, ArrayList<String> viewName, ArrayList<String> videoLikes
            , ArrayList<String> videoDisLikes, ArrayList<String> videoDuration, ArrayList<String> videoPublished) {
        adapter.addData(my_image, titles, viewName, videoLikes, videoDisLikes, videoDuration, videoPublished);
        adapter.notifyDataSetChanged();
    }


    /**
     * Loads the first page: onPreExecute shows progressBar, doInBackground makes both network
     * requests and posts a fresh layout manager and adapter to the UI thread, and onPostExecute
     * hides progressBar. The String parameters are not read and the result is always null.
     */
    private class LongOperation extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {

            progressBar.setVisibility(View.VISIBLE);
        }


        @Override
        protected String doInBackground(String... params) {


            try {


                // Any failure from here to the token update, such as a bad URL, a non-https
                // scheme, a network error or unexpected JSON, goes to the catch below, and the
                // list building after it still runs with whatever y_url holds at that point.
                URL obj = new URL(urladdress);

                // getInputStream throws for an HTTP error status, so an error reply also ends in
                // the catch rather than being parsed.
                HttpsURLConnection con = (HttpsURLConnection) obj.openConnection();
                BufferedReader in = new BufferedReader(
                        new InputStreamReader(con.getInputStream(), "UTF-8"));
                String inputLine;
                StringBuilder response = new StringBuilder();

                // readLine strips line breaks; JSON does not need them, so the joined text still
                // parses.
                while ((inputLine = in.readLine()) != null) {
                    response.append(inputLine);
                }

                JSONObject obj2 = new JSONObject(response.toString());
                JSONArray items = obj2.getJSONArray("items");
                // Sized to the raw item count. Slots for skipped items stay null and are filtered
                // out when the lists are built below.
                y_url = new String[items.length()];
                y_title = new String[items.length()];
                y_channel = new String[items.length()];
                durations = new String[items.length()];
                published = new String[items.length()];
                likes = new String[items.length()];
                dislikes = new String[items.length()];
                for (int i = 0; i < items.length(); i++) {
                    // playlistItems responses carry the id in contentDetails.videoId; other
                    // responses carry it in id.videoId. The test is on the URL, so every item of a
                    // page takes the same branch.
                    if (urladdress.contains("playlistItems")) {
                        JSONObject json_data = (JSONObject) items.get(i);
                        JSONObject contentDetails = json_data.getJSONObject("contentDetails");
                        JSONObject snippet = json_data.getJSONObject("snippet");
                        // Items without a videoId, or whose title contains "Private video", leave
                        // their slot null.
                        if (contentDetails.has("videoId") && !(snippet.get("title").toString().contains("Private video"))) {
                            y_url[i] = contentDetails.get("videoId").toString();
                            y_title[i] = snippet.get("title").toString();
                            y_channel[i] = snippet.get("channelTitle").toString();
                            // getAgoTime can throw; that exits the whole loop into the catch, so
                            // the remaining items of this page stay null.
                            published[i] = getAgoTime(snippet.get("publishedAt").toString());

                        }
                    } else {
                        JSONObject json_data = (JSONObject) items.get(i);
                        JSONObject idObj = json_data.getJSONObject("id");
                        JSONObject snippet = json_data.getJSONObject("snippet");
                        if (idObj.has("videoId") && !(snippet.get("title").toString().contains("Private video"))) {
                            y_url[i] = idObj.get("videoId").toString();
                            y_title[i] = snippet.get("title").toString();
                            y_channel[i] = snippet.get("channelTitle").toString();
                            published[i] = getAgoTime(snippet.get("publishedAt").toString());

                        }
                    }
                }

                // The token is replaced only when this page had items and carries nextPageToken.
                // Otherwise this is the last page and tok is null.
                if (items.length() > 0) {
                    if (obj2.has("nextPageToken")) {
                        tok = obj2.get("nextPageToken").toString();
                    } else {
                        tok = null;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Built new even when the request failed; if y_url is still null these lists stay
            // empty and an adapter is created with empty lists.
            titles = new ArrayList<String>();
            my_image = new ArrayList<String>();
            video_views = new ArrayList<String>();
            video_likes = new ArrayList<String>();
            video_dislikes = new ArrayList<String>();
            video_duration = new ArrayList<String>();
            video_published = new ArrayList<String>();
            if (y_url != null) {
                if (my_image.size() > 0) {
                    my_image.clear();
                }
                // y_title and y_url are allocated together with the same length, so indexing y_url
                // up to y_title.length stays in range.
                for (int k = 0; k < y_title.length; k++) {
                    if (y_url[k] != null) {
                        my_image.add(y_url[k]);
                        titles.add(y_title[k]);
                        video_published.add(published[k]);
                    }
                }
                // ArrayList.toString gives "[a, b, c]"; removing the brackets and spaces leaves
                // "a,b,c", the comma-separated id list. The part parameter asks for contentDetails
                // and statistics only.
                String urlString2 = "https://www.googleapis.com/youtube/v3/videos?key=YOUR_YOUTUBE_API_KEY&id=" + my_image.toString().replaceAll("\\[", "").replaceAll("\\]", "").replaceAll(" ", "") + "&part=contentDetails,statistics";


                try {
                    URL obj2 = new URL(urlString2);
                    StringBuilder response2 = new StringBuilder();

                    HttpsURLConnection con2 = (HttpsURLConnection) obj2.openConnection();
                    BufferedReader in2 = new BufferedReader(
                            new InputStreamReader(con2.getInputStream(), "UTF-8"));

                    String inputLine2;


                    while ((inputLine2 = in2.readLine()) != null) {
                        response2.append(inputLine2);
                    }
                    JSONObject obj3 = new JSONObject(response2.toString());
                    // Entries are appended in the order items2 lists them, not looked up by id, so
                    // these lists line up with my_image by position only.
                    JSONArray items2 = obj3.getJSONArray("items");

                    // Each returned item appends exactly one entry to video_duration, video_likes,
                    // video_views and video_dislikes, so the four lists stay the same length for
                    // the adapter. A missing count is shown as "0".
                    for (int i = 0; i < items2.length(); i++) {
                        JSONObject json_data2 = (JSONObject) items2.get(i);
                        JSONObject contentDetails = json_data2.getJSONObject("contentDetails");
                        JSONObject statistics = json_data2.getJSONObject("statistics");
                        // An ISO-8601 duration loses its markers: "PT4M13S" becomes "4:13" and
                        // "PT1H2M3S" becomes "1:2:3", with no zero padding.
                        String duration = contentDetails.getString("duration");
                        duration = duration.replace("PT", "");
                        duration = duration.replace("H", ":");
                        duration = duration.replace("M", ":");
                        duration = duration.replace("S", "");

                        video_duration.add(duration);
                        if (statistics.has("likeCount")) {
                            // Counts arrive as decimal strings; parsing to float and calling
                            // truncateNumber turns "15320" into "15.3K".
                            float lkCount = Float.parseFloat(statistics.getString("likeCount"));
                            video_likes.add(truncateNumber(lkCount));

                        } else {
                            video_likes.add("0");
                        }
                        if (statistics.has("viewCount")) {
                            float vCount = Float.parseFloat(statistics.getString("viewCount"));
                            video_views.add(truncateNumber(vCount));

                        } else {
                            video_views.add("0");
                        }
                        if (statistics.has("dislikeCount")) {
                            float dCount = Float.parseFloat(statistics.getString("dislikeCount"));
                            video_dislikes.add(truncateNumber(dCount));

                        } else {
                            video_dislikes.add("0");
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The UI step keeps this load's lists, which a following page load replaces.
            final ArrayList<String> images = my_image, names = titles, views = video_views, likeCounts = video_likes,
                    dislikeCounts = video_dislikes, lengths = video_duration, ages = video_published;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A new layout manager and adapter replace the old ones, which is why a reload
                    // starts at the top with only the first page. layoutManager is null until this
                    // has run once.
                    layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                    recyclerView.setLayoutManager(layoutManager);
                    adapter = new SingleHomeCategoryManager(getApplicationContext(), images, names, views
                            , likeCounts, dislikeCounts, lengths, ages, mChannels);
                    recyclerView.setAdapter(adapter);
                }
            });

            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            progressBar.setVisibility(View.GONE);

        }

    }

    /**
     * Loads the page after tok and appends it: onPreExecute shows progressBar2 with bottom
     * padding, doInBackground fetches the page and its details and posts the append, and
     * onPostExecute hides progressBar2. Both the success path and the failure path clear loading
     * on the UI thread, which lets the scroll listener start the next page.
     */
    private class ScrollLongOperation extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            // 50dp converted to pixels for this screen's density, for example 150 px at density
            // 3.0.
            int pixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
            recyclerView.setPadding(0, 0, 0, pixels);
            progressBar2.setVisibility(View.VISIBLE);

        }


        @Override
        protected String doInBackground(String... params) {

            Log.i("pagelog", "I am in collect tok" + tok);
            try {


                // The token is appended to the base URL, which already carries a query string. On
                // the first scroll tok holds the token the first load saved.
                String connectString = mChannels + "&pageToken=" + tok;

                URL obj = new URL(connectString);
                Log.i("pagelog", "myToken1" + myToken);

                HttpsURLConnection con = (HttpsURLConnection) obj.openConnection();
                BufferedReader in = new BufferedReader(
                        new InputStreamReader(con.getInputStream(), "UTF-8"));
                String inputLine;
                StringBuilder response = new StringBuilder();

                while ((inputLine = in.readLine()) != null) {
                    response.append(inputLine);
                }

                JSONObject obj2 = new JSONObject(response.toString());
                JSONArray items = obj2.getJSONArray("items");
                // Only the four arrays read below are reallocated for this page; durations, likes
                // and dislikes keep their earlier contents.
                y_url = new String[items.length()];
                y_title = new String[items.length()];
                y_channel = new String[items.length()];
                published = new String[items.length()];

                for (int i = 0; i < items.length(); i++) {

                    if (connectString.contains("playlistItems")) {

                        JSONObject json_data = (JSONObject) items.get(i);
                        JSONObject contentDetails = json_data.getJSONObject("contentDetails");
                        JSONObject snippet = json_data.getJSONObject("snippet");
                        if (contentDetails.has("videoId") && !(snippet.get("title").toString().contains("Private video"))) {
                            y_url[i] = contentDetails.get("videoId").toString();
                            y_title[i] = snippet.get("title").toString();
                            y_channel[i] = snippet.get("channelTitle").toString();
                            published[i] = getAgoTime(snippet.get("publishedAt").toString());
                        }


                    } else {
                        JSONObject json_data = (JSONObject) items.get(i);
                        JSONObject idObj = json_data.getJSONObject("id");
                        JSONObject snippet = json_data.getJSONObject("snippet");
                        if (idObj.has("videoId") && !(snippet.get("title").toString().contains("Private video"))) {
                            y_url[i] = idObj.get("videoId").toString();
                            y_title[i] = snippet.get("title").toString();
                            y_channel[i] = snippet.get("channelTitle").toString();
                            published[i] = getAgoTime(snippet.get("publishedAt").toString());
                        }


                    }
                }


                // The last page has no nextPageToken: tok becomes null and this page is still added.
                tok = obj2.optString("nextPageToken", null);
                Log.i("pagelog", "New Token " + tok);
                // The page and its details are read here, off the UI thread; only the append is
                // posted to it.
                new Runnable() {
                    @Override
                    public void run() {
                        // Items are added only while loading is still true. The flag is cleared
                        // with the append so the next near-end scroll can start another page.
                        if (loading) {
                            titles = new ArrayList<String>();
                            my_image = new ArrayList<String>();
                            video_views = new ArrayList<String>();
                            video_likes = new ArrayList<String>();
                            video_dislikes = new ArrayList<String>();
                            video_duration = new ArrayList<String>();
                            video_published = new ArrayList<String>();
                            if (y_url != null) {
                                for (int k = 0; k < y_title.length; k++) {
                                    if (y_url[k] != null) {
                                        my_image.add(y_url[k]);
                                        titles.add(y_title[k]);
                                        video_published.add(published[k]);
                                    }
                                }
                                // Same id join as in LongOperation: "[a, b]" becomes "a,b".
                                String urlString2 = "https://www.googleapis.com/youtube/v3/videos?key=YOUR_YOUTUBE_API_KEY&id=" + my_image.toString().replaceAll("\\[", "").replaceAll("\\]", "").replaceAll(" ", "") + "&part=contentDetails,statistics";

                                try {
                                    URL obj2 = new URL(urlString2);
                                    StringBuilder response2 = new StringBuilder();

                                    HttpsURLConnection con2 = (HttpsURLConnection) obj2.openConnection();
                                    BufferedReader in2 = new BufferedReader(
                                            new InputStreamReader(con2.getInputStream(), "UTF-8"));

                                    String inputLine2;


                                    while ((inputLine2 = in2.readLine()) != null) {
                                        response2.append(inputLine2);
                                    }
                                    JSONObject obj3 = new JSONObject(response2.toString());
                                    JSONArray items2 = obj3.getJSONArray("items");

                                    // Same mapping as the first load: one duration, like, view and
                                    // dislike entry per returned item, "0" for a missing count.
                                    for (int i = 0; i < items2.length(); i++) {
                                        JSONObject json_data2 = (JSONObject) items2.get(i);
                                        JSONObject contentDetails = json_data2.getJSONObject("contentDetails");
                                        JSONObject statistics = json_data2.getJSONObject("statistics");
                                        String duration = contentDetails.getString("duration");
                                        duration = duration.replace("PT", "");
                                        duration = duration.replace("H", ":");
                                        duration = duration.replace("M", ":");
                                        duration = duration.replace("S", "");
                                        video_duration.add(duration);
                                        if (statistics.has("likeCount")) {
                                            float lkCount = Float.parseFloat(statistics.getString("likeCount"));
                                            video_likes.add(truncateNumber(lkCount));

                                        } else {
                                            video_likes.add("0");
                                        }
                                        if (statistics.has("viewCount")) {
                                            float vCount = Float.parseFloat(statistics.getString("viewCount"));
                                            video_views.add(truncateNumber(vCount));

                                        } else {
                                            video_views.add("0");
                                        }
                                        if (statistics.has("dislikeCount")) {
                                            float dCount = Float.parseFloat(statistics.getString("dislikeCount"));
                                            video_dislikes.add(truncateNumber(dCount));

                                        } else {
                                            video_dislikes.add("0");
                                        }

                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Captured before posting so the UI step appends exactly this
                                // page, even if a later load replaces the fields first.
                                final ArrayList<String> images = my_image, names = titles, views = video_views, likeCounts = video_likes,
                                        dislikeCounts = video_dislikes, lengths = video_duration, ages = video_published;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Removes the 50dp bottom padding added in onPreExecute
                                        // before the new rows are added.
                                        recyclerView.setPadding(0, 0, 0, 0);
                                        loading = false;
                                        notifyAdapter(images, names, views, likeCounts, dislikeCounts, lengths, ages);
                                    }
                                });

                            }


                        }
                    }
                }.run();
            } catch (Exception e) {
                // Reached when the page request or its parsing fails; the padding is removed and
                // loading is cleared on the UI thread, as on success.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        recyclerView.setPadding(0, 0, 0, 0);
                        // A failed page can be asked for again by the next near-end scroll.
                        loading = false;
                    }
                });
                e.printStackTrace();
            }


            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            // Runs after doInBackground returns, on success and on failure alike, so the footer
            // spinner is hidden either way.
            progressBar2.setVisibility(View.GONE);


        }

    }

    /**
     * Turns an ISO-8601 UTC timestamp from the API into text such as "3 day(s) ago.", measured
     * against the device clock. It throws on input it cannot parse, and callers let that reach
     * their catch.
     */
    public static String getAgoTime(String time) throws Exception {
        // A new SimpleDateFormat is made on each call because the class is not thread-safe, and
        // this method runs on background threads.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Drops the last five characters, such as ".000Z", so the rest matches the pattern, which
        // has no fractional seconds or zone; the zone dropped is UTC's. A string shorter than five
        // characters, or in another layout, throws, and the caller's catch handles it.
        time = time.substring(0, time.length() - 5);
        Date now = new Date();
        Date before = format.parse(time);
        long diffTime = now.getTime() - before.getTime();

        // diffHours is the total hour count, not hours within the day, but it is consulted only
        // when diffDays is 0, that is, under 24 hours. diffMin and diffSec are the remainders
        // within the hour and within the minute.
        long diffHours = diffTime / (60 * 60 * 1000);
        long diffMin = (diffTime / (60 * 1000)) % 60;
        long diffSec = (diffTime / (1000)) % 60;

        long diff = Math.abs(now.getTime() - before.getTime());
        // convert truncates, so 47 hours gives 1 day. A timestamp 90 minutes old has every larger
        // unit at 0 and diffHours 1, giving "1 hour(s) ago."; one 59 seconds old gives "59
        // second(s) ago."
        long diffDays = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
        long diffYears = getDiffYears(before, now);
        long diffMonths = getDiffMonth(before, now);

        String show = "";
        // Units are checked from years down to seconds, so only the largest non-zero one is shown.
        // diffYears counts whole years, while diffMonths counts whole months. When every
        // unit is zero the result is "0 ".
        if (diffYears != 0) {
            show = String.valueOf(getDiffYears(before, now)) + " year(s) ago.";
        } else if (diffMonths != 0) {
            show = String.valueOf(getDiffMonth(before, now)) + " month(s) ago.";
        } else if (diffDays != 0) {
            show = String.valueOf(diffDays) + " day(s) ago.";
        } else if (diffHours != 0) {
            show = String.valueOf(diffHours) + " hour(s) ago.";
        } else if (diffMin != 0) {
            show = String.valueOf(diffMin) + " minute(s) ago.";
        } else if (diffSec != 0) {
            show = String.valueOf(diffSec) + " second(s) ago.";
        } else {
            show = "0 ";
        }

        return show;
    }

    /**
     * Counts whole years from first to last: the calendar-year difference, minus one when last has
     * not yet reached first's month and day. From month 5 day 20 to month 5 day 10 two years on,
     * this gives 2 - 1 = 1.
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
     * A second example: month 2 day 10 to month 4 day 15 of the same year gives 4 - 2 - 0 = 2
     * whole months.
     */
    public static int getDiffMonth(Date d1, Date d2) {
        Calendar c1 = new GregorianCalendar();
        c1.setTime(d2);
        Calendar c2 = new GregorianCalendar();
        c2.setTime(d1);
        // d1 is the earlier date and d2 the later one. This counts full months: month 11 day 31 of
        // one year to month 0 day 1 of the next gives 1 * 12 + 0 - 11 - 1 = 0.
        return ((c1.get(Calendar.YEAR) - c2.get(Calendar.YEAR)) * 12 + c1.get(Calendar.MONTH)) - c2.get(Calendar.MONTH)
                - (c1.get(Calendar.DATE) < c2.get(Calendar.DATE) ? 1 : 0);
    }

    /**
     * Locale.US fixes only week rules; the year, month and date fields read from this calendar
     * come out in the device's default time zone.
     */
    public static Calendar getCalendar(Date date) {
        Calendar cal = Calendar.getInstance(Locale.US);
        cal.setTime(date);
        return cal;
    }


    /**
     * Rounds to a whole number, then shows one decimal with a K, M or B suffix for thousands,
     * millions and billions; below a thousand, or from a trillion up, the plain integer is
     * returned. So 999.6 rounds to 1000 and gives "1.0K", 2500000 gives "2.5M", and 42 gives "42".
     */
    public static String truncateNumber(float floatNumber) {
        long thousand = 1000L;
        long million = 1000000L;
        long billion = 1000000000L;
        long trillion = 1000000000000L;
        long number = Math.round((double) floatNumber);
        if ((number >= thousand) && (number < million)) {
            float fraction = calculateFraction(number, thousand);
            return Float.toString(fraction) + "K";
        }
        if ((number >= million) && (number < billion)) {
            float fraction = calculateFraction(number, million);
            return Float.toString(fraction) + "M";
        }
        if ((number >= billion) && (number < trillion)) {
            float fraction = calculateFraction(number, billion);
            return Float.toString(fraction) + "B";
        }
        return Long.toString(number);
    }

    /**
     * Rounds number/divisor to one decimal with integer math, since adding divisor/2 before
     * dividing rounds half up: 1250 with 1000 gives 12500 + 500 = 13000, then 13, then 1.3.
     * Multiplying by 0.1F can leave float noise, so the value is reformatted through df2 to at
     * most one decimal and parsed back. Callers pass numbers under a trillion, so number * 10 fits
     * in a long.
     */
    public static float calculateFraction(long number, long divisor) {
        long truncate = (number * 10) + (divisor / 2);
        truncate = truncate / divisor;
        float fraction = truncate * 0.1F;
        String myDouble = df2.format(Double.valueOf(String.valueOf(fraction)));
        return Float.valueOf(myDouble);
    }

    /**
     * Starts SearchedPage with a fixed query extra, then shows the Audience Network interstitial
     * if it has loaded, otherwise AdMob's if that one has loaded, otherwise no ad.
     */
    public void latest(View view) {
        Intent intent = new Intent(getApplicationContext(), SearchedPage.class);
        intent.putExtra("query", "salmn");
        startActivity(intent);
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else if (G_mInterstitialAd.isLoaded()) {
            G_mInterstitialAd.show();
        }
    }

    /**
     * Same pattern as latest, opening TrendingVideos with no extras.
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
     * Unlike the other footer handlers, this one finishes the activity before the ad check, so
     * this screen is not kept behind FirstScreen.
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
     * Same pattern as latest, opening HistoryVideos with no extras.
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
     * Same pattern as latest, opening FavouriteVideos; the action_fav menu item opens the same
     * screen without the ad.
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
