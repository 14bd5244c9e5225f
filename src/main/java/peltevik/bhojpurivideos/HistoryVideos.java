/*
 * Builds a screen listing watch-history entries read from the local database, with banner ads
 * inserted into the list and interstitial ads shown when the user moves to another screen.
 * onCreate loads the history rows into two parallel lists through viewAll, wraps each usable row
 * as a ListedPOJO in recyclerItems, then inserts and loads AdView banners into that same list
 * before handing it to the RecyclerView adapter. A tap on a row opens VideoPlay with that row's
 * title and id. The bottom-bar handlers each start another activity and then show whichever
 * interstitial has loaded, preferring the Facebook one over the Google one.
 */
package peltevik.bhojpurivideos;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import peltevik.bhojpurivideos.POJO.ListedPOJO;

public class HistoryVideos extends AppCompatActivity implements RecyclerViewAdapter.ItemClickListener {
    DatabaseHelper myDb;
    /**
     * Parallel lists filled by viewAll, where index i of each describes the same history row; both
     * stay null when the history table is empty.
     */
    ArrayList<String> videoIds, titles;
    RecyclerViewAdapter adapter;
    RecyclerView recyclerView;

    private AlertDialog progressDialogs;
    com.facebook.ads.InterstitialAd interstitialAd;
    LinearLayout linearLayout;
    private InterstitialAd G_mInterstitialAd;

    /**
     * Stride used by getBannerAds when inserting banners into recyclerItems.
     */
    public static final int ITEM_PER_AD = 10;
    /**
     * Mixed list of ListedPOJO rows and AdView banners, shared with the adapter, so adapter
     * positions index straight into it.
     */
    List<Object> recyclerItems = new ArrayList<>();
    String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_videos);

        //Initializing the toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        title = this.getResources().getString(R.string.app_name);
        toolbar.setTitle(title);

        // Tints the history icon and its label black in the shared bottom bar, while the toolbar
        // title uses white.
        AppCompatImageView historyIcon = findViewById(R.id.history);
        historyIcon.setColorFilter(Color.parseColor("#000000"));
        TextView textView = findViewById(R.id.history1);
        textView.setTextColor(Color.parseColor("#000000"));

        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.drawable.ic_home_white_24dp);


        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The toolbar home icon opens FirstScreen and finishes this activity, the same route
        // onBackPressed takes.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), FirstScreen.class));
                finish();
            }
        });
        // The Google interstitial is requested once here; the navigation handlers below only show
        // it if it has finished loading by the time they run.
        G_mInterstitialAd = new InterstitialAd(getApplicationContext());
        G_mInterstitialAd.setAdUnitId(getString(R.string.inter_adUnit));
        AdRequest G_adRequest = new AdRequest.Builder().build();
        G_mInterstitialAd.loadAd(G_adRequest);
        interstitialAd = new com.facebook.ads.InterstitialAd(this, getResources().getString(R.string.fb_interstitial2_history));

        // loadAd is wrapped so that a failure to start the Facebook request does not abort
        // onCreate; the listener set after it only writes log lines.
        try {
            interstitialAd.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }

        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
                Log.e("AdsDebug", "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e("AdsDebug", "Interstitial ad dismissed.");

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e("AdsDebug", "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d("AdsDebug", "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d("AdsDebug", "Interstitial ad clicked!");


            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });

        myDb = new DatabaseHelper(this);


        recyclerView = findViewById(R.id.rvAnimals);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // viewAll() must run before the loop below. It fills videoIds and titles, and leaves both
        // null when the table is empty.
        viewAll();

        // This second cursor is used only for its row count to choose between filling the list and
        // showing the toast; it is closed below on both paths.
        Cursor cursor = myDb.getAllHistory();

        if (cursor.getCount() != 0) {
            // Walks the lists viewAll built; when the count is non-zero viewAll will have created
            // them, so they are not null here.
            for (int i = 0; i < videoIds.size(); i++) {
                try {
                    // Rows with a null video id are skipped, and the per-row catch lets one
                    // failing row be logged without stopping the rest.
                    if (videoIds.get(i) != null) {
                        recyclerItems.add(new ListedPOJO(titles.get(i), videoIds.get(i)));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

        } else {
            Toast.makeText(this, "No History", Toast.LENGTH_SHORT).show();
        }
        cursor.close();

        // Banners must be inserted and loaded before the adapter is built from recyclerItems, so
        // the adapter sees ads and videos together from the start.
        getBannerAds();
        loadBannerAds();
        // specify an adapter
        adapter = new RecyclerViewAdapter(this, recyclerItems);

        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void onItemClick(View view, int position) {
        // The position indexes recyclerItems, so inserted banner slots shift where each video
        // sits; position 0 holds a banner whenever the list has any rows.
        ListedPOJO rowsItem = (ListedPOJO) recyclerItems.get(position);

        Intent showWeb = new Intent(getApplicationContext(), VideoPlay.class);
        // Only video_title and video_id come from the tapped row; the other extras are fixed
        // strings sent with every row.
        showWeb.putExtra("artists", "HOLI");
        showWeb.putExtra("title", "NEW RELEASED");
        showWeb.putExtra("video_title", rowsItem.getTitle());
        showWeb.putExtra("video_id", rowsItem.getVideo_id());
        showWeb.putExtra("url", "Singer");
        startActivity(showWeb);

    }


    //   ---------------Option Menu-------------------------------

    //inflating the menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.main, menu);

        return true;
    }

    //Option item click

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every branch, including ids not listed here, falls through to return true, so all items
        // count as handled.
        switch (item.getItemId()) {
            case R.id.action_fav:
                startActivity(new Intent(getApplicationContext(),FavouriteVideos.class));
                break;
            case R.id.action_settings:
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");

                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

                // The share text ends with a store link built from this app's own package name.
                String sAux = "Best Bhojpuri Collection of All Singer in this App.\n\n";
                sAux = sAux + " Download Now: " + "https://play.google.com/store/apps/details?id=" + getPackageName();
                intent.putExtra(Intent.EXTRA_SUBJECT, this.getResources().getString(R.string.app_name));
                intent.putExtra(Intent.EXTRA_TEXT, sAux);
                startActivity(Intent.createChooser(intent, this.getResources().getString(R.string.app_name)));
                break;
            case R.id.action_feedback:
                Intent feedbackIntent = new Intent(Intent.ACTION_SEND);
                feedbackIntent.setType("text/email");
                feedbackIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                feedbackIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback for Sapna Chodhary Videos");
                feedbackIntent.putExtra(Intent.EXTRA_TEXT, "Dear..\n\n");
                startActivity(Intent.createChooser(feedbackIntent, "Send Feedback:"));
                break;
            case R.id.action_rate:
                // Tries the market: URI first and falls back to the web store page when no
                // activity can handle it.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                break;

        }

        return true;
    }

    @Override
    public void onBackPressed() {
        // Back always goes to FirstScreen and finishes this activity instead of returning to
        // whatever screen opened it.
        Intent backHome = new Intent(this, FirstScreen.class);
        startActivity(backHome);
        finish();

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }


    /**
     * Reads every history row into videoIds and titles. On an empty table it returns without
     * creating the lists, so callers must check the row count before touching them.
     */
    public void viewAll() {

        Cursor res = myDb.getAllHistory();
        if (res.getCount() == 0) {
            res.close();
            return;
        } else {

            videoIds = new ArrayList<>();
            titles = new ArrayList<>();

            while (res.moveToNext()) {
                // Column 1 is taken as the video id and column 2 as the title, matching the column
                // order getAllHistory returns.
                videoIds.add(res.getString(1));
                titles.add(res.getString(2));
            }
            res.close();
        }
    }

    /**
     * Opens SearchedPage with the fixed query "salmn", then shows an interstitial if one is ready.
     */
    public void latest(View view) {
        Intent searched = new Intent(getApplicationContext(), SearchedPage.class);
        searched.putExtra("query", "salmn");
        startActivity(searched);
        // The Facebook ad wins when loaded; the Google ad is tried only otherwise, and if neither
        // is ready nothing is shown. The same pattern repeats in each navigation handler below.
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else {
            if (G_mInterstitialAd.isLoaded()) {
                G_mInterstitialAd.show();

            }
        }
    }

    public void trending(View view) {
        Intent intent = new Intent(getApplicationContext(), TrendingVideos.class);
        startActivity(intent);
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else {
            if (G_mInterstitialAd.isLoaded()) {
                G_mInterstitialAd.show();

            }
        }
    }

    public void home(View view) {
        Intent intent = new Intent(getApplicationContext(), FirstScreen.class);
        startActivity(intent);
        // finish is called before the ad check, so this activity is already closing when the
        // interstitial is shown.
        finish();
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else {
            if (G_mInterstitialAd.isLoaded()) {
                G_mInterstitialAd.show();

            }
        }
    }

    public void history(View view) {
        // Tapping the bar item for the current screen only shows a toast and starts nothing.
        Toast.makeText(this, "Already Started History", Toast.LENGTH_SHORT).show();
    }

    public void favourite(View view) {
        Intent intent = new Intent(getApplicationContext(), FavouriteVideos.class);
        startActivity(intent);
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else {
            if (G_mInterstitialAd.isLoaded()) {
                G_mInterstitialAd.show();

            }
        }
    }

    /**
     * Because each insert grows the list, ads land every ITEM_PER_AD positions with nine videos
     * between them. For 15 videos: insert at 0 (size 16), at 10 (size 17), then i = 20 stops,
     * giving ads at 0 and 10. An empty list gets no ads.
     */
    private void getBannerAds() {
        for (int i = 0; i < recyclerItems.size(); i += ITEM_PER_AD) {
            AdView mAdView = new AdView(this);
            mAdView.setAdSize(AdSize.SMART_BANNER);
            mAdView.setAdUnitId(getString(R.string.ad_unit));
            recyclerItems.add(i, mAdView);

        }
    }

    private void loadBannerAds() {
        // Requests an ad for each AdView placed by getBannerAds; a banner added after this runs
        // would stay unloaded.
        for (int i = 0; i < recyclerItems.size(); i++) {
            Object item = recyclerItems.get(i);
            if (item instanceof AdView) {
                AdView adView = (AdView) item;

                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            }
        }
    }

}
