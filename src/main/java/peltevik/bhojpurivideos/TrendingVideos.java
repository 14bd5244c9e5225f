/*
 * Activity that shows trending videos fetched from a JSON endpoint, with banner ads placed between
 * them, and bottom-bar navigation that may show an interstitial ad on the way out. onCreate sets
 * up the toolbar, starts loading an AdMob and a Facebook interstitial, and runs LongOperation on
 * the thread pool. The background task fills recyclerItems with TrendingPOJO entries. It then
 * switches to the UI thread to insert AdViews every ITEM_PER_AD slots, load them, and hand the
 * mixed list to AdapterTrend. Each navigation method starts its target screen, then shows
 * whichever interstitial is ready, trying Facebook first.
 */
package peltevik.bhojpurivideos;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import peltevik.bhojpurivideos.POJO.TrendingPOJO;

public class TrendingVideos extends AppCompatActivity {

    RecyclerView recyclerView;
    String urladdress = "http://videos.example/api/home_fetch_all.php";
    /**
     * Shared by the background parse, which adds TrendingPOJO entries, and by the UI-thread ad
     * insertion, so after loading it holds both kinds of object.
     */
    List<Object> recyclerItems = new ArrayList<>();
    private InterstitialAd G_mInterstitialAd;
    private com.facebook.ads.InterstitialAd interstitialAd;

    RelativeLayout relatives;

    /**
     * Spacing between banner slots in recyclerItems: getBannerAds puts an AdView at index 0 and
     * then at every 10th index.
     */
    public static final int ITEM_PER_AD = 10;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trending);
        recyclerView = findViewById(R.id.recyclerTrending);



        //Toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Trending Videos");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        AppCompatImageView trendingIcon = findViewById(R.id.trending);
        // The trending entry of the navigation bar is tinted black on this screen, and its handler
        // trending() only shows a toast here.
        trendingIcon.setColorFilter(Color.parseColor("#000000"));
        TextView trendingLabel = findViewById(R.id.trending1);
        trendingLabel.setTextColor(Color.parseColor("#000000"));
        //Admob Interstitial
        G_mInterstitialAd = new InterstitialAd(getApplicationContext());
        G_mInterstitialAd.setAdUnitId(getString(R.string.inter_adUnit));
        // Create ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Begin loading your interstitial.
        G_mInterstitialAd.loadAd(adRequest);

        //Fb interstitialAd
        interstitialAd = new com.facebook.ads.InterstitialAd(TrendingVideos.this, getResources().getString(R.string.fb_interstitial2_history));
        // Loading the Facebook ad is wrapped so that a failure only prints and does not stop the
        // rest of onCreate.
        try {
            interstitialAd.loadAd();
        }catch (Exception pt){
            pt.printStackTrace();}


        //Enabling the backbutton by using boolean method
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The navigation arrow goes to FirstScreen and finishes this activity, so it does not stay
        // on the back stack.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), FirstScreen.class);
                startActivity(intent);
                finish();
            }
        });



        LongOperation operation = new LongOperation();
        // THREAD_POOL_EXECUTOR lets this fetch run alongside other AsyncTasks instead of queueing
        // behind them on the default serial executor.
        operation.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private class LongOperation extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            try {
                URL url = new URL(urladdress);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                // The whole response is read line by line into one string; the line breaks are
                // dropped, which the JSON parse tolerates.
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
                StringBuilder builder = new StringBuilder();

                String line = null;

                while ((line = reader.readLine()) != null)
                    builder.append(line);

                JSONObject jsonObject = new JSONObject(builder.toString());

                // The response must be an object with a "trending" array, otherwise the catch
                // below ends the task and no list is shown.
                JSONArray jsonArray = jsonObject.getJSONArray("trending");

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject objects = (JSONObject) jsonArray.get(i);
                    String video_id = objects.getString("video_id");
                    // The video_id field holds a full link, and the part after "v=" is taken as
                    // the id, so "watch?v=abc" yields "abc"; an entry without "v=" throws, and the
                    // outer catch then abandons the whole list.
                    String split[] = video_id.split("v=");
                    TrendingPOJO trendingPOJO = new TrendingPOJO(split[1], objects.getString("title"), "Trending | " + objects.getString("duration"), video_id, "Trending");
                    recyclerItems.add(trendingPOJO);
                }

                // Ad insertion, ad loading and adapter setup touch views, so they are posted to
                // the UI thread; the order matters because loadBannerAds only finds AdViews after
                // getBannerAds has inserted them.
                TrendingVideos.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        getBannerAds();
                        loadBannerAds();
                       showTrending(recyclerItems);
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
            // The result is null and onPostExecute does nothing, because all UI work was already
            // posted above.
            return null;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute(String s) {
        }
    }


    private void showTrending(List<Object> myRecyclerViewItems) {
        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        // A new AdapterTrend is built over the given list each time this is called.
        AdapterTrend adapter = new AdapterTrend(getApplicationContext(), myRecyclerViewItems);
        recyclerView.setAdapter(adapter);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.action_fav:
                startActivity(new Intent(getApplicationContext(), FavouriteVideos.class));
                break;
            case R.id.action_feedback:
                Intent Email = new Intent(Intent.ACTION_SEND);
                Email.setType("text/email");
                Email.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                Email.putExtra(Intent.EXTRA_SUBJECT, "Feedback for Bhojpuri Videos");
                Email.putExtra(Intent.EXTRA_TEXT, "Dear.." + "\n\n");
                startActivity(Intent.createChooser(Email, "Send Feedback:"));
                break;
            case R.id.action_rate:
                try {
                    // The market scheme opens the store app; when no app can handle it, the catch
                    // falls back to the web store page.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                    startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                    startActivity(intent);
                }
                break;
            case R.id.action_settings:
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                String shareBody = "Best Bhojpuri Video Collection of All Bhojpuri Singers in this App.\n\n Download Now: https://play.google.com/store/apps/details?id=" + getPackageName();
                share.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(share, "Bhojpuri Videos"));
                break;

        }
        // Returns true for every item, including ids the switch does not handle.
        return true;
    }


    public void latest(View view) {
        Intent intent =new Intent(getApplicationContext(),SearchedPage.class);
        // SearchedPage is opened with the fixed query string "salmn".
        intent.putExtra("query","salmn");
        startActivity(intent);
        // The next screen is started first, then the Facebook interstitial is shown if it has
        // loaded, otherwise the AdMob one; if neither has loaded, no ad appears.
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else if (G_mInterstitialAd.isLoaded()) {
            G_mInterstitialAd.show();
        }
    }

    public void trending(View view) {
        Toast.makeText(this, "Already Started Trending Videos", Toast.LENGTH_SHORT).show();
    }

    public void home(View view) {
        Intent intent = new Intent(getApplicationContext(), FirstScreen.class);
        startActivity(intent);
        // Unlike history and favourite, going home finishes this activity, as the toolbar arrow
        // does.
        finish();
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else if (G_mInterstitialAd.isLoaded()) {
            G_mInterstitialAd.show();
        }
    }

    public void history(View view) {
        Intent intent = new Intent(getApplicationContext(), HistoryVideos.class);
        startActivity(intent);
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else if (G_mInterstitialAd.isLoaded()) {
            G_mInterstitialAd.show();
        }
    }

    public void favourite(View view) {
        Intent intent = new Intent(getApplicationContext(), FavouriteVideos.class);
        startActivity(intent);
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else if (G_mInterstitialAd.isLoaded()) {
            G_mInterstitialAd.show();
        }
    }

    private void getBannerAds() {

        // Each insert grows the list while the index still steps by ITEM_PER_AD, so ads land at 0,
        // 10 and 20 with nine videos between them; with 20 videos, inserts at 0, 10 and 20 raise
        // the size to 23, and i = 30 ends the loop.
        for(int i =0; i<recyclerItems.size(); i+=ITEM_PER_AD){
            final AdView adView = new AdView(TrendingVideos.this);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(getString(R.string.ad_unit));
            recyclerItems.add(i, adView);
        }
    }

    private void loadBannerAds() {
        // Every AdView in the mixed list gets its own fresh AdRequest, while the video entries are
        // skipped by the instanceof check.
        for ( int i= 0; i<recyclerItems.size(); i++){
            Object item = recyclerItems.get(i);
            if(item instanceof AdView){
                AdView adView = (AdView)item;
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            }
        }
    }
}
