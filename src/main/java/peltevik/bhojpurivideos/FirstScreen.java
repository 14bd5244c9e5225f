/*
 * Builds the app's home screen and fills it with rows of videos grouped by artist code, all
 * fetched from a web service. onCreate sets up the drawer, the toolbar, push subscription and the
 * ad units: two interstitials, a banner with a fallback, and four native banner slots, each of
 * which falls back to a plain banner on error. When a connection is present, the LongOperation
 * task runs two HTTP POSTs in the background: one returns the banner list and one returns the
 * video list. It keeps up to nine videos per artist and hands the lists to the row adapters on the
 * UI thread. The shared fields is, line, result and the parallel arrays are written only by that
 * task, and the serial executor keeps two runs from overlapping. Click handlers open other screens
 * and then show whichever interstitial is loaded, trying the Audience Network one before the
 * Google one.
 */
package peltevik.bhojpurivideos;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Home activity that also receives the navigation drawer's item clicks. Most public methods taking
 * a View are click handlers named from the layout, so renaming one breaks that binding.
 */
public class FirstScreen extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * There is one horizontal row per artist code. Each row is given a new layout manager and
     * adapter every time a fetch finishes, so a refresh replaces the row's contents rather than
     * appending to them.
     */
    RecyclerView recycler_holi, recycler_khesari, recycler_pawan, recycler_ritesh, recycler_chintu, recycler_kajal, recycler_kalpana, recycler_amrapali, recycler_arvind, recycler_akshara, recycler_dinesh;
    /**
     * Google interstitial, the second choice at every navigation. It is used only when the
     * Audience Network interstitial reports no loaded ad. It is loaded once in onCreate.
     */
    private InterstitialAd G_mInterstitialAd;
    /**
     * Medium-rectangle ad created and loaded in onCreate but not added to the screen there.
     * ViewDialog moves it into the exit dialog each time that dialog is built.
     */
    AdView adView5;
    /**
     * Audience Network interstitial, the first choice at every navigation. It is destroyed in
     * onDestroy.
     */
    com.facebook.ads.InterstitialAd interstitialAd;
    /**
     * Stream of the response currently being read. It is reassigned by each of the two requests in
     * LongOperation, so it holds the second response only after the second connection opens.
     */
    BufferedInputStream is = null;
    String line = null;
    /**
     * Full response text of the last read. It is parsed straight after reading, so the banner
     * parse and the video parse each see their own response only because they run in this order.
     */
    String result = null;
    /**
     * y_url, y_title and artist are parallel arrays: index i of each describes the same video.
     * They are reallocated at the JSON array's length on every parse.
     */
    String[] y_url, trends, artist, popular, new_releases, y_title;
    /**
     * Endpoint for the full video list. The second request in LongOperation posts to it.
     */
    String urladdress = "http://songs.example/HaryanviSongs/get_bhojpuri.php";
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Audience Network banner. It stays null when there is no connection, which is why onDestroy
     * checks for null before destroying it.
     */
    com.facebook.ads.AdView adView_fb;
    RecyclerView recycler_banner;
    /**
     * Overlay made visible in onPreExecute and hidden in onPostExecute, so it covers the screen
     * for the whole of each fetch.
     */
    FrameLayout progres_frames;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Banner names and image URLs are parallel lists. A fetch replaces both references together
     * and never mutates them in place, so an adapter built earlier keeps its own pair.
     */
    private ArrayList<String> mNameBanner = new ArrayList<>();
    private ArrayList<String> mImageUrls = new ArrayList<>();

    @SuppressLint({"ResourceAsColor", "ResourceType"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation_d);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Built with the application context and loaded at once, so an ad can be ready by the
        // first navigation click.
        G_mInterstitialAd = new InterstitialAd(getApplicationContext());
        G_mInterstitialAd.setAdUnitId(getString(R.string.inter_adUnit));
        AdRequest adRequest = new AdRequest.Builder().build();
        G_mInterstitialAd.loadAd(adRequest);

        // Its listener only logs. Nothing here reacts to a failed load, so a failure simply leaves
        // isAdLoaded false and the Google interstitial is tried instead.
        interstitialAd = new com.facebook.ads.InterstitialAd(this, getResources().getString(R.string.fb_interstitial1_firstscreen));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e("AppLog", "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e("AppLog", "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, com.facebook.ads.AdError adError) {
                Log.e("AppLog", "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("AppLog", "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d("AppLog", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        // The load is wrapped so that an exception thrown by the SDK prints a trace instead of
        // aborting onCreate before the rest of the screen is built.
        try {
            interstitialAd.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }

        progres_frames = findViewById(R.id.progress_frame);

        // The home tab's icon and label are tinted black here; the home handler only reports that
        // home is already shown.
        AppCompatImageView myhome=findViewById(R.id.myhome);
        myhome.setColorFilter(Color.parseColor("#000000"));
        TextView myhome1=findViewById(R.id.myhome1);
        myhome1.setTextColor(Color.parseColor("#000000"));

        // The ad is loaded now, in the background, so it has had time to fill before the user
        // presses back and the exit dialog appears.
        adView5 = new AdView(this.getApplicationContext());
        adView5.setAdUnitId(getResources().getString(R.string.ad_unit));
        adView5.setAdSize(com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE);

        AdRequest adRequest5 = new AdRequest.Builder().build();
        // Start loading the ad in the background.
        adView5.loadAd(adRequest5);

        // Installs a thread policy that permits every operation on the main thread, so StrictMode
        // imposes no penalty for disk or network work done there.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // Extras either open a store link or start playing a video directly.
        if (getIntent().getExtras() != null) {
            // Extras arrive, for example, when the activity is launched from a notification. Each
            // key is visited, and only the key "AnotherActivity" has an effect; its string value
            // selects the branch.
            for (String key : getIntent().getExtras().keySet()) {
                String value = getIntent().getExtras().getString(key);

                if (key.equals("AnotherActivity") && value.equals("True")) {
                    String storeUrl = getIntent().getStringExtra("PlaystoreUrl");
                    Uri storeUri = storeUrl != null ? Uri.parse(storeUrl) : null;
                    if (isStoreUri(storeUri)) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, storeUri);
                        startActivity(browserIntent);
                    }
                } else if (key.equals("AnotherActivity") && value.equals("False")) {
                    Intent inp = new Intent(getApplicationContext(), VideoPlay.class);
                    inp.putExtra("video_title", getIntent().getStringExtra("videoId_title"));
                    inp.putExtra("artists", "HOLI");
                    inp.putExtra("title", "Holi Special");
                    inp.putExtra("video_id", getIntent().getStringExtra("videoId"));
                    inp.putExtra("url", "Singer");
                    startActivity(inp);
                }
            }
        }

        // Subscribed on every creation of this activity, whether or not a connection is present.
        subscribeToPushService();

        // The swipe listener is installed even when offline, so a swipe still starts a fetch in
        // that case.
        swipeRefreshLayout = findViewById(R.id.swipe);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After 500 ms a new fetch starts and the swipe spinner is cleared at once; the
                // fetch's progress frame shows instead. The serial executor queues it behind a
                // fetch still running, as both use the same fields.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new LongOperation().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);

                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, 500);
            }
        });
        // Configure the refreshing colors
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(android.R.color.holo_orange_light),
                getResources().getColor(android.R.color.holo_red_light),
                getResources().getColor(android.R.color.holo_blue_bright),
                getResources().getColor(android.R.color.holo_green_light));

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Bhojpuri Videos");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);

        // Connectivity is checked once, here. The result decides whether the ads and the first
        // fetch are set up or the retry snackbar is shown instead.
        ConnectionDetector cd = new ConnectionDetector(FirstScreen.this);

        final CoordinatorLayout prnt = findViewById(R.id.prnt);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);

        // The toggle ties the toolbar's navigation icon to the drawer. syncState makes the icon
        // match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);


        // This row gets its adapter only in initRecyclerViewBanner, which runs after a fetch, so
        // it stays empty until the first fetch finishes.
        recycler_banner = findViewById(R.id.recycler_banner);

        recycler_holi = findViewById(R.id.recycler_holi);
        recycler_khesari = findViewById(R.id.recycler_khesari);
        recycler_pawan = findViewById(R.id.recycler_pawan);
        recycler_ritesh = findViewById(R.id.recycler_ritesh);
        recycler_kajal = findViewById(R.id.recycler_kajal);
        recycler_chintu = findViewById(R.id.recycler_chintu);
        recycler_kalpana = findViewById(R.id.recycler_kalpana);
        recycler_amrapali = findViewById(R.id.recycler_amrapali);
        recycler_arvind = findViewById(R.id.recycler_arvind);
        recycler_akshara = findViewById(R.id.recycler_akshara);
        recycler_dinesh = findViewById(R.id.recycler_dinesh);

        // Check if Internet present
        if (cd.isConnected()) {

            // The Google ads library is initialised only in the connected branch. Ads created
            // earlier in onCreate were already asked to load before this call.
            MobileAds.initialize(this, getString(R.string.app_id));

            // Holds the Audience Network banner. If that banner fails, a Google banner is appended
            // to the same container; the failed view is left in place.
            LinearLayout adContainers = findViewById(R.id.adView_fb);
            try {

                adView_fb = new com.facebook.ads.AdView(this, getResources().getString(R.string.fb_banner), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                adContainers.addView(adView_fb);
                adView_fb.loadAd();
                adView_fb.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded(Ad ad) {
                        Log.i("n4656", "Ad Loaded Successfully");
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Fallback path: it runs only when the Audience Network banner reports an
                        // error, and it adds a standard-size Google banner.
                        Log.i("n4656", "Error in Loading");
                        Log.i("n4656", adError.getErrorMessage());
                        AdView adView = new AdView(getApplicationContext());
                        adView.setAdSize(AdSize.BANNER);
                        adView.setAdUnitId(getResources().getString(R.string.ad_unit));
                        AdRequest adRequests = new AdRequest.Builder().build();
                        // Start loading the ad in the background.
                        adView.loadAd(adRequests);
                        adContainers.addView(adView);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }

            //Native Ad 1
            final LinearLayout adLineL = findViewById(R.id.natives);
            // The container is emptied before any fallback banner can be added to it, so only one
            // fallback from this creation ends up inside it.
            adLineL.removeAllViews();
            // The container and ad are kept in fields because onAdLoaded and inflateAd read them
            // later, after onCreate has returned.
            nativeAdLayout = findViewById(R.id.native_banner_ad_container);
            nativeBannerAd = new NativeBannerAd(getApplicationContext(), getString(R.string.fb_nativeBanner));
            nativeBannerAd.setAdListener(new NativeAdListener() {

                @Override
                public void onMediaDownloaded(Ad ad) {
                    // Native ad finished downloading all assets
                    Log.e("FAB4656", "Native ad finished downloading all assets.");
                }

                @Override
                public void onError(Ad ad, com.facebook.ads.AdError adError) {
                    // Native ad failed to load
                    AdView adView = new AdView(getApplicationContext());
                    adView.setAdUnitId(getResources().getString(R.string.ad_unit));
                    adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
                    AdRequest adRequests = new AdRequest.Builder().build();
                    // Start loading the ad in the background.
                    adView.loadAd(adRequests);
                    adLineL.addView(adView);
                    Log.e("FAB4656", "Native ad failed to load: " + adError.getErrorMessage());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Native ad is loaded and ready to be displayed
                    // Race condition, load() called again before last ad was displayed
                    if (nativeBannerAd == null || nativeBannerAd != ad) {
                        return;
                    }
                    // Inflate Native Banner Ad into Container
                    inflateAd(nativeBannerAd);
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Native ad clicked
                    Log.d("FAB4656", "Native ad clicked!");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Native ad impression
                    Log.d("FAB4656", "Native ad impression logged!");
                }
            });
            // Request an ad
            try {
                nativeBannerAd.loadAd();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Second native slot. It repeats the first slot's steps with its own container, its
            // own field and inflateAd1, so the four slots never share views.
            final LinearLayout adLineL1 = findViewById(R.id.natives1);
            adLineL1.removeAllViews();
            nativeAdLayout1 = findViewById(R.id.native_banner_ad_container1);
            nativeBannerAd1 = new NativeBannerAd(getApplicationContext(), getString(R.string.fb_nativeBanner));
            // Each slot's onAdLoaded compares against its own field. A callback from any other ad
            // object is therefore ignored.
            nativeBannerAd1.setAdListener(new NativeAdListener() {

                @Override
                public void onMediaDownloaded(Ad ad) {
                    // Native ad finished downloading all assets
                    Log.e("FAB4656", "Native ad finished downloading all assets.");
                }

                @Override
                public void onError(Ad ad, com.facebook.ads.AdError adError) {
                    // Native ad failed to load
                    AdView adView = new AdView(getApplicationContext());
                    adView.setAdSize(AdSize.BANNER);
                    adView.setAdUnitId(getResources().getString(R.string.ad_unit));
                    AdRequest adRequests = new AdRequest.Builder().build();
                    // Start loading the ad in the background.
                    adView.loadAd(adRequests);
                    adLineL1.addView(adView);
                    Log.e("FAB4656", "Native ad failed to load: " + adError.getErrorMessage());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Native ad is loaded and ready to be displayed
                    // Race condition, load() called again before last ad was displayed
                    if (nativeBannerAd1 == null || nativeBannerAd1 != ad) {
                        return;
                    }
                    // Inflate Native Banner Ad into Container
                    inflateAd1(nativeBannerAd1);
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Native ad clicked
                    Log.d("FAB4656", "Native ad clicked!");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Native ad impression
                    Log.d("FAB4656", "Native ad impression logged!");
                }
            });
            // Request an ad
            try {
                nativeBannerAd1.loadAd();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Third native slot, using the natives2 container and inflateAd2.
            final LinearLayout adLineL2 = findViewById(R.id.natives2);
            adLineL2.removeAllViews();
            nativeAdLayout2 = findViewById(R.id.native_banner_ad_container2);
            nativeBannerAd2 = new NativeBannerAd(getApplicationContext(), getString(R.string.fb_nativeBanner));
            nativeBannerAd2.setAdListener(new NativeAdListener() {

                @Override
                public void onMediaDownloaded(Ad ad) {
                    // Native ad finished downloading all assets
                    Log.e("FAB4656", "Native ad finished downloading all assets.");
                }

                @Override
                public void onError(Ad ad, com.facebook.ads.AdError adError) {
                    // Native ad failed to load
                    AdView adView = new AdView(getApplicationContext());
                    adView.setAdSize(AdSize.BANNER);
                    adView.setAdUnitId(getResources().getString(R.string.ad_unit));
                    AdRequest adRequests = new AdRequest.Builder().build();
                    // Start loading the ad in the background.
                    adView.loadAd(adRequests);
                    adLineL2.addView(adView);
                    Log.e("FAB4656", "Native ad failed to load: " + adError.getErrorMessage());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Native ad is loaded and ready to be displayed
                    // Race condition, load() called again before last ad was displayed
                    if (nativeBannerAd2 == null || nativeBannerAd2 != ad) {
                        return;
                    }
                    // Inflate Native Banner Ad into Container
                    inflateAd2(nativeBannerAd2);
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Native ad clicked
                    Log.d("FAB4656", "Native ad clicked!");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Native ad impression
                    Log.d("FAB4656", "Native ad impression logged!");
                }
            });
            // Request an ad
            try {
                nativeBannerAd2.loadAd();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Fourth native slot, using the natives3 container and inflateAd3. Only this slot also
            // has a fallback for an exception thrown by loadAd itself.
            final LinearLayout adLineL3 = findViewById(R.id.natives3);
            adLineL3.removeAllViews();
            nativeAdLayout3 = findViewById(R.id.native_banner_ad_container3);
            nativeBannerAd3 = new NativeBannerAd(getApplicationContext(), getString(R.string.fb_nativeBanner));
            nativeBannerAd3.setAdListener(new NativeAdListener() {

                @Override
                public void onMediaDownloaded(Ad ad) {
                    // Native ad finished downloading all assets
                    Log.e("FAB4656", "Native ad finished downloading all assets.");
                }

                @Override
                public void onError(Ad ad, com.facebook.ads.AdError adError) {
                    // Native ad failed to load
                    AdView adView = new AdView(getApplicationContext());
                    adView.setAdSize(AdSize.BANNER);
                    adView.setAdUnitId(getResources().getString(R.string.ad_unit));
                    AdRequest adRequests = new AdRequest.Builder().build();
                    // Start loading the ad in the background.
                    adView.loadAd(adRequests);
                    adLineL3.addView(adView);
                    Log.e("FAB4656", "Native ad failed to load: " + adError.getErrorMessage());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Native ad is loaded and ready to be displayed
                    // Race condition, load() called again before last ad was displayed
                    if (nativeBannerAd3 == null || nativeBannerAd3 != ad) {
                        return;
                    }
                    // Inflate Native Banner Ad into Container
                    inflateAd3(nativeBannerAd3);
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Native ad clicked
                    Log.d("FAB4656", "Native ad clicked!");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Native ad impression
                    Log.d("FAB4656", "Native ad impression logged!");
                }
            });
            // Request an ad
            try {
                // If loadAd throws, it is called up to twice more. Only when the third call also
                // throws is a Google banner added to natives3. For example, if the first call
                // throws and the second succeeds, the ad proceeds normally and only the first
                // exception's trace is printed.
                nativeBannerAd3.loadAd();
            } catch (Exception e) {
                try {
                    nativeBannerAd3.loadAd();
                } catch (Exception e2) {
                    try{
                        nativeBannerAd3.loadAd();
                    }catch (Exception e3){
                        AdView adView = new AdView(getApplicationContext());
                        adView.setAdSize(AdSize.BANNER);
                        adView.setAdUnitId(getResources().getString(R.string.ad_unit));
                        AdRequest adRequests = new AdRequest.Builder().build();
                        // Start loading the ad in the background.
                        adView.loadAd(adRequests);
                        adLineL3.addView(adView);
                    }
                }
                e.printStackTrace();
            }

            // The first fetch of rows and banners. It runs only when a connection was detected
            // above.
            new LongOperation().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);

        } else {
            // Internet connection is not present
            Snackbar snackbar = Snackbar.make(prnt, "No internet connection!", Snackbar.LENGTH_INDEFINITE)
                    .setAction("RETRY", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent inp = new Intent(FirstScreen.this, SplashScreen.class);
                            startActivity(inp);
                            FirstScreen.this.finish();
                        }
                    });

            snackbar.setActionTextColor(Color.RED);
            View sbView = snackbar.getView();
            // The snackbar's text view is found by the support library's snackbar_text id so that
            // its colour can be changed.
            TextView textView = sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.YELLOW);
            snackbar.show();

        }
    }

    private static boolean isStoreUri(Uri uri) {
        if (uri == null || uri.getScheme() == null) {
            return false;
        }
        String scheme = uri.getScheme();
        if (scheme.equalsIgnoreCase("market")) {
            return true;
        }
        return (scheme.equalsIgnoreCase("https") || scheme.equalsIgnoreCase("http"))
                && "play.google.com".equalsIgnoreCase(uri.getHost());
    }

    /**
     * Builds the view for the first native slot once its ad has loaded. It first unregisters any
     * earlier binding, then inflates, fills and registers a fresh view. Any exception is printed
     * and leaves the slot as it is. The parameter shadows the field of the same name, but
     * onAdLoaded passes that same field.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {

        // Unregister last ad
        nativeBannerAd.unregisterView();
        try {
            // Add the Ad view into the ad container.
            LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
            // Inflate the Ad view.
            adView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad, nativeAdLayout, false);
            nativeAdLayout.addView(adView);

            // Add the AdChoices icon
            RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
            // The AdChoices view is created for this ad and placed first in its container. The
            // container is emptied beforehand so a repeated inflate does not stack two icons.
            AdOptionsView adOptionsView = new AdOptionsView(getApplicationContext(), nativeBannerAd, nativeAdLayout);
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);

            // Create native UI using the ad metadata.
            TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
            TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
            TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
            AdIconView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
            Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

            // Setting the Text.
            nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
            // INVISIBLE rather than GONE, so the button keeps its space and the row's layout does
            // not shift when an ad has no call to action.
            nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
            nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
            sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

            // Specify the clickable areas.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdTitle);
            clickableViews.add(nativeAdCallToAction);
            // Only the title and the call-to-action button are registered as clickable. The rest
            // of the inflated view still counts as the ad's view for impressions.
            nativeBannerAd.registerViewForInteraction(adView, nativeAdIconView, clickableViews);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as inflateAd, for the second slot. It uses nativeAdLayout1 and stores the
     * inflated view in adView1.
     */
    private void inflateAd1(NativeBannerAd nativeBannerAd) {

        // Unregister last ad
        nativeBannerAd.unregisterView();
        try {
            // Add the Ad view into the ad container.
            LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
            // Inflate the Ad view.
            adView1 = (LinearLayout) inflater.inflate(R.layout.native_banner_ad, nativeAdLayout1, false);
            nativeAdLayout1.addView(adView1);

            // Add the AdChoices icon
            RelativeLayout adChoicesContainer = adView1.findViewById(R.id.ad_choices_container);
            AdOptionsView adOptionsView = new AdOptionsView(getApplicationContext(), nativeBannerAd, nativeAdLayout1);
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);

            // Create native UI using the ad metadata.
            TextView nativeAdTitle = adView1.findViewById(R.id.native_ad_title);
            TextView nativeAdSocialContext = adView1.findViewById(R.id.native_ad_social_context);
            TextView sponsoredLabel = adView1.findViewById(R.id.native_ad_sponsored_label);
            AdIconView nativeAdIconView = adView1.findViewById(R.id.native_icon_view);
            Button nativeAdCallToAction = adView1.findViewById(R.id.native_ad_call_to_action);

            // Setting the Text.
            nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
            nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
            nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
            sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

            // Specify the clickable areas.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdTitle);
            clickableViews.add(nativeAdCallToAction);
            nativeBannerAd.registerViewForInteraction(adView1, nativeAdIconView, clickableViews);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps for the third slot, with nativeAdLayout2 and adView2. Here the parameter name
     * shadows the field nativeBannerAd2.
     */
    private void inflateAd2(NativeBannerAd nativeBannerAd2) {

        // Unregister last ad
        nativeBannerAd2.unregisterView();
        try {
            // Add the Ad view into the ad container.
            LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
            // Inflate the Ad view.
            adView2 = (LinearLayout) inflater.inflate(R.layout.native_banner_ad, nativeAdLayout2, false);
            nativeAdLayout2.addView(adView2);

            // Add the AdChoices icon
            RelativeLayout adChoicesContainer = adView2.findViewById(R.id.ad_choices_container);
            AdOptionsView adOptionsView = new AdOptionsView(getApplicationContext(), nativeBannerAd2, nativeAdLayout2);
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);

            // Create native UI using the ad metadata.
            TextView nativeAdTitle = adView2.findViewById(R.id.native_ad_title);
            TextView nativeAdSocialContext = adView2.findViewById(R.id.native_ad_social_context);
            TextView sponsoredLabel = adView2.findViewById(R.id.native_ad_sponsored_label);
            AdIconView nativeAdIconView = adView2.findViewById(R.id.native_icon_view);
            Button nativeAdCallToAction = adView2.findViewById(R.id.native_ad_call_to_action);

            // Setting the Text.
            nativeAdCallToAction.setText(nativeBannerAd2.getAdCallToAction());
            nativeAdCallToAction.setVisibility(nativeBannerAd2.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdTitle.setText(nativeBannerAd2.getAdvertiserName());
            nativeAdSocialContext.setText(nativeBannerAd2.getAdSocialContext());
            sponsoredLabel.setText(nativeBannerAd2.getSponsoredTranslation());

            // Specify the clickable areas.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdTitle);
            clickableViews.add(nativeAdCallToAction);
            nativeBannerAd2.registerViewForInteraction(adView2, nativeAdIconView, clickableViews);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps for the fourth slot, with nativeAdLayout3 and adView3. Here too the parameter
     * shadows the field of the same name.
     */
    private void inflateAd3(NativeBannerAd nativeBannerAd3) {
            // Unregister last ad
            nativeBannerAd3.unregisterView();
            try {
                // Add the Ad view into the ad container.
                LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
                // Inflate the Ad view.
                adView3 = (LinearLayout) inflater.inflate(R.layout.native_banner_ad, nativeAdLayout3, false);
                nativeAdLayout3.addView(adView3);

                // Add the AdChoices icon
                RelativeLayout adChoicesContainer = adView3.findViewById(R.id.ad_choices_container);
                AdOptionsView adOptionsView = new AdOptionsView(getApplicationContext(), nativeBannerAd3, nativeAdLayout3);
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adOptionsView, 0);

                // Create native UI using the ad metadata.
                TextView nativeAdTitle = adView3.findViewById(R.id.native_ad_title);
                TextView nativeAdSocialContext = adView3.findViewById(R.id.native_ad_social_context);
                TextView sponsoredLabel = adView3.findViewById(R.id.native_ad_sponsored_label);
                AdIconView nativeAdIconView = adView3.findViewById(R.id.native_icon_view);
                Button nativeAdCallToAction = adView3.findViewById(R.id.native_ad_call_to_action);

                // Setting the Text.
                nativeAdCallToAction.setText(nativeBannerAd3.getAdCallToAction());
                nativeAdCallToAction.setVisibility(nativeBannerAd3.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdTitle.setText(nativeBannerAd3.getAdvertiserName());
                nativeAdSocialContext.setText(nativeBannerAd3.getAdSocialContext());
                sponsoredLabel.setText(nativeBannerAd3.getSponsoredTranslation());

                // Specify the clickable areas.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                nativeBannerAd3.registerViewForInteraction(adView3, nativeAdIconView, clickableViews);
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    /**
     * The native slots are numbered by suffix 0 (none) to 3. Each has its own inflated view, ad
     * object and container. These fields must stay paired by suffix, because each listener and
     * each inflate method uses only one suffix.
     */
    private LinearLayout adView;
    private LinearLayout adView1;
    private LinearLayout adView2;
    private LinearLayout adView3;
    private NativeBannerAd nativeBannerAd;
    private NativeBannerAd nativeBannerAd1;
    private NativeBannerAd nativeBannerAd2;
    private NativeBannerAd nativeBannerAd3;
    private NativeAdLayout nativeAdLayout;
    private NativeAdLayout nativeAdLayout1;
    private NativeAdLayout nativeAdLayout2;
    private NativeAdLayout nativeAdLayout3;

    /**
     * Opens the list screen for artist code HOLI. The code must match the one used when grouping
     * videos in LongOperation. The interstitial is launched after the list screen, so it is
     * started on top of it.
     */
    public void holi_see(View mv) {
        Intent inp = new Intent(getApplicationContext(), ListedScreen.class);
        inp.putExtra("artists", "HOLI");
        inp.putExtra("title", "Holi Special");
        inp.putExtra("url", "Singer");
        startActivity(inp);
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else if (G_mInterstitialAd.isLoaded()) {
            G_mInterstitialAd.show();
        }
    }

    /**
     * Opens the list screen for code KLY. Like every handler below, it then shows the Audience
     * Network interstitial if loaded, otherwise the Google one, otherwise nothing.
     */
    public void khesari_see(View mv) {
        Intent inp = new Intent(getApplicationContext(), ListedScreen.class);
        inp.putExtra("artists", "KLY");
        inp.putExtra("title", "Khesari Lal Videos");
        inp.putExtra("url", "Singer");
        startActivity(inp);
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else if (G_mInterstitialAd.isLoaded()) {
            G_mInterstitialAd.show();
        }
    }

    /**
     * Opens the list screen for code PS, the same code used for that row's grouping.
     */
    public void pawan_see(View mv) {
        Intent inp = new Intent(getApplicationContext(), ListedScreen.class);
        inp.putExtra("artists", "PS");
        inp.putExtra("title", "Pawan Singh Videos");
        inp.putExtra("url", "Singer");
        startActivity(inp);
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else if (G_mInterstitialAd.isLoaded()) {
            G_mInterstitialAd.show();
        }
    }

    /**
     * Opens the list screen for code RP.
     */
    public void ritesh_see(View mv) {
        Intent inp = new Intent(getApplicationContext(), ListedScreen.class);
        inp.putExtra("artists", "RP");
        inp.putExtra("title", "Ritesh Pandey Videos");
        inp.putExtra("url", "Singer");
        startActivity(inp);
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else if (G_mInterstitialAd.isLoaded()) {
            G_mInterstitialAd.show();
        }
    }

    /**
     * Opens the list screen for code KR.
     */
    public void kajal_see(View mv) {
        Intent inp = new Intent(getApplicationContext(), ListedScreen.class);
        inp.putExtra("artists", "KR");
        inp.putExtra("title", "Kajal Raghwani Videos");
        inp.putExtra("url", "Singer");
        startActivity(inp);
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else if (G_mInterstitialAd.isLoaded()) {
            G_mInterstitialAd.show();
        }
    }

    /**
     * Opens the list screen for code CP.
     */
    public void chintu_see(View mv) {
        Intent inp = new Intent(getApplicationContext(), ListedScreen.class);
        inp.putExtra("artists", "CP");
        inp.putExtra("title", "Chintu Pandey Videos");
        inp.putExtra("url", "Singer");
        startActivity(inp);
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else if (G_mInterstitialAd.isLoaded()) {
            G_mInterstitialAd.show();
        }
    }

    /**
     * Opens the list screen for the one-letter code K, exactly as the grouping in LongOperation
     * compares it.
     */
    public void kalpana_see(View mv) {
        Intent inp = new Intent(getApplicationContext(), ListedScreen.class);
        inp.putExtra("artists", "K");
        inp.putExtra("title", "Kalpana Videos");
        inp.putExtra("url", "Singer");
        startActivity(inp);
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else if (G_mInterstitialAd.isLoaded()) {
            G_mInterstitialAd.show();
        }
    }

    /**
     * Opens the list screen for code AD.
     */
    public void amrapali_see(View mv) {
        Intent inp = new Intent(getApplicationContext(), ListedScreen.class);
        inp.putExtra("artists", "AD");
        inp.putExtra("title", "Amrapali Dubey Videos");
        inp.putExtra("url", "Singer");
        startActivity(inp);
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else if (G_mInterstitialAd.isLoaded()) {
            G_mInterstitialAd.show();
        }
    }

    /**
     * Opens the list screen for code AAKJ.
     */
    public void arvind_see(View mv) {
        Intent inp = new Intent(getApplicationContext(), ListedScreen.class);
        inp.putExtra("artists", "AAKJ");
        inp.putExtra("title", "Arvind Akela Videos");
        inp.putExtra("url", "Singer");
        startActivity(inp);
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else if (G_mInterstitialAd.isLoaded()) {
            G_mInterstitialAd.show();
        }
    }

    /**
     * Opens the list screen for code AS.
     */
    public void akshara_see(View mv) {
        Intent inp = new Intent(getApplicationContext(), ListedScreen.class);
        inp.putExtra("artists", "AS");
        inp.putExtra("title", "Akshara Singh Videos");
        inp.putExtra("url", "Singer");
        startActivity(inp);
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else if (G_mInterstitialAd.isLoaded()) {
            G_mInterstitialAd.show();
        }
    }

    /**
     * Opens the list screen for code DLYN.
     */
    public void dinesh_see(View mv) {
        Intent inp = new Intent(getApplicationContext(), ListedScreen.class);
        inp.putExtra("artists", "DLYN");
        inp.putExtra("title", "Dinesh Lal Videos");
        inp.putExtra("url", "Singer");
        startActivity(inp);
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else if (G_mInterstitialAd.isLoaded()) {
            G_mInterstitialAd.show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true makes the inflated menu visible in the action bar.
        return true;
    }

    /**
     * Handles the toolbar menu items. It returns true for every item, including unhandled ones, so
     * no item selection falls through to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        switch (item.getItemId()) {
            case R.id.action_fav:
                Intent fav = new Intent(getApplicationContext(), FavouriteVideos.class);
                startActivity(fav);
                break;
            // The feedback mail is sent through a chooser, so the user picks the app. The
            // recipient goes in as a one-element array, because EXTRA_EMAIL expects an array.
            case R.id.action_feedback:
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/email");
                i.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@app.example"});
                i.putExtra(Intent.EXTRA_SUBJECT, "Feedback for Bhojpuri Videos");
                i.putExtra(Intent.EXTRA_TEXT, "Dear..\n\n");
                startActivity(Intent.createChooser(i, "Send Feedback:"));
                break;
            case R.id.action_rate:
                // It tries the store app's market link first. If no activity handles it,
                // ActivityNotFoundException leads to the https store page instead.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                break;
            // Despite its id, this item shares a plain-text message with a store link built from
            // the package name, through a chooser.
            case R.id.action_settings:
                Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Best Bhojpuri Video Collection of All Bhojpuri Singers in this App.\n\n Download Now: https://play.google.com/store/apps/details?id=" + getPackageName());
                String title = "Bhojpuri Videos";
                // Create intent to show the chooser dialog
                Intent chooser = Intent.createChooser(sendIntent, title);
                startActivity(chooser);
        }
        return true;
    }

    /**
     * Each list item opens DetailedList with a display title and a ready search URL. Only the
     * hot-videos and most-viewed-movies items also show an interstitial. Whatever the item, the
     * drawer is closed and true is returned.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        if (id == R.id.nav_fav) {
            Intent inp = new Intent(getApplicationContext(), FavouriteVideos.class);
            startActivity(inp);
        } else if (id == R.id.nav_toprated) {
            // maxResults=50 in each search URL limits every query to fifty results. The
            // long-duration items add videoDuration=long to the query.
            Intent inp1 = new Intent(getApplicationContext(), DetailedList.class);
            inp1.putExtra("video_title", "Top Rated Videos");
            inp1.putExtra("channel_url", "https://www.googleapis.com/youtube/v3/search?key=YOUR_API_KEY&part=snippet&order=rating&maxResults=50&type=video&q=bhojpuri%20latest%20songs");
            startActivity(inp1);
        } else if (id == R.id.nav_hot) {
            Intent inp1 = new Intent(getApplicationContext(), DetailedList.class);
            inp1.putExtra("video_title", "Hot Videos");
            inp1.putExtra("channel_url", "https://www.googleapis.com/youtube/v3/search?key=YOUR_API_KEY&part=snippet&order=viewCount&maxResults=50&type=video&channelId=UCuknguyU3zlMfJLyHsXMVnQ");
            startActivity(inp1);
            if (interstitialAd.isAdLoaded()) {
                interstitialAd.show();
            } else if (G_mInterstitialAd.isLoaded()) {
                G_mInterstitialAd.show();
            }
        } else if (id == R.id.nav_popular) {
            Intent inp1 = new Intent(getApplicationContext(), DetailedList.class);
            inp1.putExtra("video_title", "Most Popular");
            inp1.putExtra("channel_url", "https://www.googleapis.com/youtube/v3/search?key=YOUR_API_KEY&part=snippet&order=viewCount&maxResults=50&type=video&q=bhojpuri%20songs");
            startActivity(inp1);
        } else if (id == R.id.nav_viewed) {
            Intent inp1 = new Intent(getApplicationContext(), DetailedList.class);
            inp1.putExtra("video_title", "Most Viewed");
            inp1.putExtra("channel_url", "https://www.googleapis.com/youtube/v3/search?key=YOUR_API_KEY&part=snippet&order=viewCount&maxResults=50&type=video&q=bhojpuri%20songs");
            startActivity(inp1);
        } else if (id == R.id.nav_latest) {
            Intent inp1 = new Intent(getApplicationContext(), DetailedList.class);
            inp1.putExtra("video_title", "Latest Videos");
            inp1.putExtra("channel_url", "https://www.googleapis.com/youtube/v3/search?key=YOUR_API_KEY&part=snippet&order=date&maxResults=50&type=video&channelId=UC1Ekm042kfOFJyKaTIYOVIA");
            startActivity(inp1);
        } else if (id == R.id.nav_most_viewedmovies) {
            Intent inp1 = new Intent(getApplicationContext(), DetailedList.class);
            inp1.putExtra("video_title", "Most Viewed Movies");
            inp1.putExtra("channel_url", "https://www.googleapis.com/youtube/v3/search?key=YOUR_API_KEY&part=snippet&order=viewCount&maxResults=50&videoDuration=long&type=video&q=bhojpuri%20latest%20movies");
            startActivity(inp1);
            if (interstitialAd.isAdLoaded()) {
                interstitialAd.show();
            } else if (G_mInterstitialAd.isLoaded()) {
                G_mInterstitialAd.show();
            }
        } else if (id == R.id.nav_topratedmovies) {
            Intent inp1 = new Intent(getApplicationContext(), DetailedList.class);
            inp1.putExtra("video_title", "Top Movies");
            inp1.putExtra("channel_url", "https://www.googleapis.com/youtube/v3/search?key=YOUR_API_KEY&part=snippet&order=rating&maxResults=50&videoDuration=long&type=video&channelId=UCXZkaZ4f7d3-YuMyy76yS6A");
            startActivity(inp1);
        } else if (id == R.id.nav_popularmovies) {
            Intent inp1 = new Intent(getApplicationContext(), DetailedList.class);
            inp1.putExtra("video_title", "Popular Movies");
            inp1.putExtra("channel_url", "https://www.googleapis.com/youtube/v3/search?key=YOUR_API_KEY&part=snippet&order=viewCount&maxResults=50&videoDuration=long&type=video&channelId=UCsN_s8_m2AFgEGPfBl25rDw");
            startActivity(inp1);
        } else if (id == R.id.nav_hotmovies) {
            Intent inp1 = new Intent(getApplicationContext(), DetailedList.class);
            inp1.putExtra("video_title", "Latest Movies");
            inp1.putExtra("channel_url", "https://www.googleapis.com/youtube/v3/search?key=YOUR_API_KEY&part=snippet&order=rating&maxResults=50&videoDuration=long&type=video&q=bhojpuri%20latest%20movies");
            startActivity(inp1);
        } else if (id == R.id.nav_more) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio+Apps"));
            startActivity(browserIntent);
        } else if (id == R.id.nav_share) {

            Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Best Bhojpuri Videos Collection of All Singers in this App.\n\n Download Now: https://play.google.com/store/apps/details?id=" + getPackageName());
            String title = getResources().getString(R.string.app_name);
            // Create intent to show the chooser dialog
            Intent chooser = Intent.createChooser(sendIntent, title);
            startActivity(chooser);
        } else if (id == R.id.nav_rate) {
            // Same market-then-web fallback as the menu's rate item, except that this fallback
            // uses http.
            try {
                Intent rate = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                startActivity(rate);
            } catch (ActivityNotFoundException e) {
                Intent rateintent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
                startActivity(rateintent);
            }
        }

        // The drawer closes after every item, including those that start no activity.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onBackPressed() {

        // Back first closes an open drawer. Only with the drawer closed does it show the exit
        // dialog, so the activity is never finished directly by back.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            ViewDialog alert = new ViewDialog();
            alert.showDialog(FirstScreen.this, "Exit Now");
        }
    }

    /**
     * Inner, non-static class, so it can reach adView5 and the enclosing activity for
     * startActivity and finishAffinity.
     */
    public class ViewDialog {

        /**
         * Builds a new dialog on every call. The msg argument is not used in the body.
         */
        public void showDialog(Activity activity, String msg) {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.custom_dialog);

            LinearLayout dialog_adView = dialog.findViewById(R.id.dialog_adView);
            // A view can have only one parent, and adding adView5 while it is still inside an
            // earlier dialog would throw IllegalStateException. It is therefore detached first.
            if (adView5.getParent() != null)
                ((ViewGroup) adView5.getParent()).removeView(adView5);

            dialog_adView.addView(adView5);
            // The listener only logs the failure code. A failed ad leaves the dialog's ad area
            // empty while the buttons still work.
            adView5.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdOpened() {

                }

                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    Log.i("AppLog", "Error code : " + errorCode);
                }

                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdLeftApplication() {
                }
            });


            Button dialogButton = dialog.findViewById(R.id.btn_exit);
            Button dialogCancel = dialog.findViewById(R.id.btn_cancel);

            Button dialogRate = dialog.findViewById(R.id.btn_rate);

            // finishAffinity finishes this activity and the ones below it in the task that share
            // its affinity. That closes the app's stack rather than just this screen.
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityCompat.finishAffinity(FirstScreen.this);
                    FirstScreen.this.finish();
                }
            });

            dialogCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialogRate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                    startActivity(browserIntent);

                }
            });

            // The dialog is cancelable, so back or an outside tap dismisses it just as Cancel
            // does.
            dialog.show();

        }

    }

    /**
     * Builds a new adapter over the current banner lists each time it runs. Because a fetch swaps
     * the list references instead of mutating them, a new adapter is needed to show new entries.
     */
    private void initRecyclerViewBanner() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        recycler_banner.setLayoutManager(layoutManager);
        RecyclerViewBannerAdapter adapter = new RecyclerViewBannerAdapter(getApplicationContext(), mNameBanner, mImageUrls);
        recycler_banner.setAdapter(adapter);
    }


    /**
     * Releases the Audience Network banner and interstitial before the superclass teardown. Both
     * are null-checked because the banner is created only when a connection is present.
     */
    @Override
    protected void onDestroy() {
        if (adView_fb != null) {
            adView_fb.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * One fetch-and-display cycle. It is run on the serial executor so that two runs never write
     * the shared stream, text and array fields at once.
     */
    private class LongOperation extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {

            // Banner entries, handed to the banner on the UI thread.
            final ArrayList<String> bannerUrls = new ArrayList<>();
            final ArrayList<String> bannerNames = new ArrayList<>();
            // First request: a POST with no body whose response is read line by line into text.
            // The text must be a JSON array of objects with url and title. Any exception skips the
            // rest of this block, keeping only the entries added so far.
            try {
                URL url = new URL("http://songs.example/HaryanviSongs/latest_bhojpuri.php");
                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setRequestMethod("POST");
                httpURLConnection.setDoInput(true);
                httpURLConnection.setDoOutput(true);
                is = new BufferedInputStream(httpURLConnection.getInputStream());

                BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                StringBuilder sb1 = new StringBuilder();
                // Lines are rejoined with "\n", so the text keeps one line break per line read.
                // The JSON parser ignores these breaks.
                while ((line = reader.readLine()) != null) {
                    sb1.append(line + "\n");
                }
                is.close();

                result = sb1.toString();
                JSONArray ja = new JSONArray(result);
                JSONObject jo = null;
                // These arrays are reallocated by the video parse below, so the sizes set here do
                // not survive the run.
                y_url = new String[ja.length()];
                trends = new String[ja.length()];
                new_releases = new String[ja.length()];
                popular = new String[ja.length()];
                artist = new String[ja.length()];
                y_title = new String[ja.length()];
                for (int i = 0; i < ja.length(); i++) {
                    jo = ja.getJSONObject(i);
                    bannerUrls.add(jo.getString("url"));
                    bannerNames.add(jo.getString("title"));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Second request: it opens the video list connection. The stream it stores is read in
            // the next block, so these two blocks must stay in this order.
            try {
                URL url = new URL(urladdress);
                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setRequestMethod("POST");
                httpURLConnection.setDoInput(true);
                httpURLConnection.setDoOutput(true);
                is = new BufferedInputStream(httpURLConnection.getInputStream());

            } catch (Exception e) {
                e.printStackTrace();
            }

            // The whole video response is read into result, replacing the banner text before the
            // parse below uses it.
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                StringBuilder sb = new StringBuilder();
                while ((line = reader.readLine()) != null) {
                    sb.append(line + "\n");
                }
                is.close();

                result = sb.toString();

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Fills the three parallel arrays from the objects' url, title and artists keys. If a
            // key is missing, the exception stops the loop, and every later index stays null.
            try {
                JSONArray ja = new JSONArray(result);
                JSONObject jo = null;

                y_url = new String[ja.length()];
                trends = new String[ja.length()];
                new_releases = new String[ja.length()];
                popular = new String[ja.length()];
                artist = new String[ja.length()];
                y_title = new String[ja.length()];

                for (int i = 0; i < ja.length(); i++) {
                    jo = ja.getJSONObject(i);
                    y_url[i] = jo.getString("url");
                    y_title[i] = jo.getString("title");

                    artist[i] = jo.getString("artists");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Each artist code gets a URL list and a title list that are filled together, so index
            // i of one matches index i of the other.
            ArrayList<String> crateHoli = new ArrayList<>();
            ArrayList<String> crateHoliTitle = new ArrayList<>();
            ArrayList<String> crateKhesari = new ArrayList<>();
            ArrayList<String> cratePawan = new ArrayList<>();
            ArrayList<String> crateRitesh = new ArrayList<>();
            ArrayList<String> crateKajal = new ArrayList<>();
            ArrayList<String> crateChintu = new ArrayList<>();
            ArrayList<String> crateKalpana = new ArrayList<>();
            ArrayList<String> crateAmrapali = new ArrayList<>();
            ArrayList<String> crateArvind = new ArrayList<>();
            ArrayList<String> crateAkshara = new ArrayList<>();
            ArrayList<String> crateDinesh = new ArrayList<>();
            ArrayList<String> crateKhesariTitle = new ArrayList<>();
            ArrayList<String> cratePawanTitle = new ArrayList<>();
            ArrayList<String> crateRiteshTitle = new ArrayList<>();
            ArrayList<String> crateKajalTitle = new ArrayList<>();
            ArrayList<String> crateChintuTitle = new ArrayList<>();
            ArrayList<String> crateKalpanaTitle = new ArrayList<>();
            ArrayList<String> crateAmrapaliTitle = new ArrayList<>();
            ArrayList<String> crateArvindTitle = new ArrayList<>();
            ArrayList<String> crateAksharaTitle = new ArrayList<>();
            ArrayList<String> crateDineshTitle = new ArrayList<>();

            // At most nine videos per artist; a null entry ends the scan.
            try {
                // Scans videos in server order. Each video goes to the row whose code it equals
                // exactly, and a row stops accepting videos at nine. For example, with 12 KLY
                // entries only the first nine in array order are kept. A null artist raises
                // NullPointerException, which ends the scan with the rows built so far.
                if (y_url != null) {
                    for (int i = 0; i < y_url.length; i++) {
                        if (artist[i].equals("HOLI")) {
                            if (crateHoli.size() < 9) {
                                crateHoli.add(y_url[i]);
                                crateHoliTitle.add(y_title[i]);
                            }
                        }

                        if (artist[i].equals("KLY")) {
                            if (crateKhesari.size() < 9) {
                                crateKhesari.add(y_url[i]);
                                crateKhesariTitle.add(y_title[i]);
                            }
                        }

                        if (artist[i].equals("PS")) {
                            if (cratePawan.size() < 9) {
                                cratePawan.add(y_url[i]);
                                cratePawanTitle.add(y_title[i]);
                            }
                        }

                        if (artist[i].equals("RP")) {
                            if (crateRitesh.size() < 9) {
                                crateRitesh.add(y_url[i]);
                                crateRiteshTitle.add(y_title[i]);
                            }
                        }

                        if (artist[i].equals("KR")) {
                            if (crateKajal.size() < 9) {
                                crateKajal.add(y_url[i]);
                                crateKajalTitle.add(y_title[i]);
                            }
                        }

                        if (artist[i].equals("CP")) {
                            if (crateChintu.size() < 9) {
                                crateChintu.add(y_url[i]);
                                crateChintuTitle.add(y_title[i]);
                            }
                        }

                        if (artist[i].equals("K")) {
                            if (crateKalpana.size() < 9) {
                                crateKalpana.add(y_url[i]);
                                crateKalpanaTitle.add(y_title[i]);
                            }
                        }

                        if (artist[i].equals("AD")) {
                            if (crateAmrapali.size() < 9) {
                                crateAmrapali.add(y_url[i]);
                                crateAmrapaliTitle.add(y_title[i]);
                            }
                        }

                        if (artist[i].equals("AAKJ")) {
                            if (crateArvind.size() < 9) {
                                crateArvind.add(y_url[i]);
                                crateArvindTitle.add(y_title[i]);
                            }
                        }

                        if (artist[i].equals("AS")) {
                            if (crateAkshara.size() < 9) {
                                crateAkshara.add(y_url[i]);
                                crateAksharaTitle.add(y_title[i]);
                            }
                        }

                        if (artist[i].equals("DLYN")) {
                            if (crateDinesh.size() < 9) {
                                crateDinesh.add(y_url[i]);
                                crateDineshTitle.add(y_title[i]);
                            }
                        }
                    }
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            // Views may only be touched on the UI thread, so the lists are handed over in a posted
            // runnable. That runnable may run before or after onPostExecute hides the progress
            // frame.
            FirstScreen.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A fetch that brought no banner entries keeps the ones shown.
                    if (!bannerUrls.isEmpty()) {
                        mImageUrls = bannerUrls;
                        mNameBanner = bannerNames;
                    }
                    // Rebuilt even when the banner lists were kept, so the banner row always has
                    // an adapter after a fetch.
                    initRecyclerViewBanner();

                    // Each row needs its own layout manager, because one LayoutManager cannot be
                    // attached to two RecyclerViews.
                    LinearLayoutManager recy = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
                    recycler_holi.setLayoutManager(recy);
                    // The adapter receives the titles, the URLs, the display title and the artist
                    // code, in that order. The title list comes first, so swapping the two lists
                    // would show URLs as titles.
                    RecyclerViewHorizontal recyclerAdapter1 = new RecyclerViewHorizontal(getApplicationContext(), crateHoliTitle, crateHoli, "Holi Special", "HOLI");
                    recycler_holi.setAdapter(recyclerAdapter1);

                    LinearLayoutManager recy1 = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
                    recycler_khesari.setLayoutManager(recy1);
                    RecyclerViewHorizontal recyclerAdapter2 = new RecyclerViewHorizontal(getApplicationContext(), crateKhesariTitle, crateKhesari, "Khesari Lal Yadav", "KLY");
                    recycler_khesari.setAdapter(recyclerAdapter2);

                    LinearLayoutManager recy2 = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
                    recycler_pawan.setLayoutManager(recy2);
                    RecyclerViewHorizontal recyclerAdapter3 = new RecyclerViewHorizontal(getApplicationContext(), cratePawanTitle, cratePawan, "Pawan Singh Videos", "PS");
                    recycler_pawan.setAdapter(recyclerAdapter3);

                    LinearLayoutManager recy3 = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
                    recycler_ritesh.setLayoutManager(recy3);
                    RecyclerViewHorizontal recyclerAdapter4 = new RecyclerViewHorizontal(getApplicationContext(), crateRiteshTitle, crateRitesh, "Ritesh Pandey Videos", "RP");
                    recycler_ritesh.setAdapter(recyclerAdapter4);

                    LinearLayoutManager recy4 = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
                    recycler_kajal.setLayoutManager(recy4);
                    RecyclerViewHorizontal recyclerAdapter5 = new RecyclerViewHorizontal(getApplicationContext(), crateKajalTitle, crateKajal, "Kajal Raghwani Videos", "KR");
                    recycler_kajal.setAdapter(recyclerAdapter5);

                    LinearLayoutManager recy5 = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
                    recycler_chintu.setLayoutManager(recy5);
                    RecyclerViewHorizontal recyclerAdapter6 = new RecyclerViewHorizontal(getApplicationContext(), crateChintuTitle, crateChintu, "Chintu Pandey Videos", "CP");
                    recycler_chintu.setAdapter(recyclerAdapter6);

                    LinearLayoutManager recy6 = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
                    recycler_kalpana.setLayoutManager(recy6);
                    RecyclerViewHorizontal recyclerAdapter7 = new RecyclerViewHorizontal(getApplicationContext(), crateKalpanaTitle, crateKalpana, "Kalpana Videos", "K");
                    recycler_kalpana.setAdapter(recyclerAdapter7);

                    LinearLayoutManager recy7 = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
                    recycler_amrapali.setLayoutManager(recy7);
                    RecyclerViewHorizontal recyclerAdapter8 = new RecyclerViewHorizontal(getApplicationContext(), crateAmrapaliTitle, crateAmrapali, "Amrapali Dubey Videos", "AD");
                    recycler_amrapali.setAdapter(recyclerAdapter8);

                    LinearLayoutManager recy8 = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
                    recycler_arvind.setLayoutManager(recy8);
                    RecyclerViewHorizontal recyclerAdapter9 = new RecyclerViewHorizontal(getApplicationContext(), crateArvindTitle, crateArvind, "Arvind Akela Videos", "AAKJ");
                    recycler_arvind.setAdapter(recyclerAdapter9);

                    LinearLayoutManager recy9 = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
                    recycler_akshara.setLayoutManager(recy9);
                    RecyclerViewHorizontal recyclerAdapter10 = new RecyclerViewHorizontal(getApplicationContext(), crateAksharaTitle, crateAkshara, "Akshara Singh Videos", "AS");
                    recycler_akshara.setAdapter(recyclerAdapter10);

                    LinearLayoutManager recy10 = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
                    recycler_dinesh.setLayoutManager(recy10);
                    RecyclerViewHorizontal recyclerAdapter11 = new RecyclerViewHorizontal(getApplicationContext(), crateDineshTitle, crateDinesh, "Dinesh Lal Videos", "DLYN");
                    recycler_dinesh.setAdapter(recyclerAdapter11);

                }
            });
            // No result is produced. onPostExecute ignores its argument and only hides the
            // progress frame.
            return null;
        }

        @Override
        protected void onPreExecute() {
            progres_frames.setVisibility(View.VISIBLE);

        }

        @Override
        protected void onPostExecute(String result) {
            progres_frames.setVisibility(View.GONE);
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }
    }

    /**
     * Opens the search screen with a fixed query string. Unlike the other navigation handlers, it
     * shows no interstitial.
     */
    public void latest(View vi) {
        Intent inp = new Intent(getApplicationContext(), SearchedPage.class);
        inp.putExtra("query", "salmn");
        startActivity(inp);

    }

    /**
     * Opens the trending screen, then shows the first loaded interstitial, as the artist handlers
     * do.
     */
    public void trending(View mv) {
        Intent inp = new Intent(getApplicationContext(), TrendingVideos.class);
        startActivity(inp);
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else if (G_mInterstitialAd.isLoaded()) {
            G_mInterstitialAd.show();
        }
    }

    /**
     * The home tab is this screen, so it only shows a toast.
     */
    public void home(View mv) {
        Toast.makeText(this, "Already Started Home", Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens the history screen, followed by the usual interstitial attempt.
     */
    public void history(View mv) {
        Intent inp = new Intent(getApplicationContext(), HistoryVideos.class);
        startActivity(inp);
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else if (G_mInterstitialAd.isLoaded()) {
            G_mInterstitialAd.show();
        }
    }

    /**
     * Opens the favourites screen. The drawer and menu favourite items open the same screen but
     * without an interstitial.
     */
    public void favourite(View mv) {
        Intent inp = new Intent(getApplicationContext(), FavouriteVideos.class);
        startActivity(inp);
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else if (G_mInterstitialAd.isLoaded()) {
            G_mInterstitialAd.show();
        }
    }

    /**
     * Subscribes this install to the push topic. The token returned by getToken is discarded; the
     * call is made only for its side effects in the messaging library.
     */
    private void subscribeToPushService() {
        FirebaseMessaging.getInstance().subscribeToTopic("bhojpuri_video_songs");

        Log.i("AppLog", "Subscribed");
        FirebaseInstanceId.getInstance().getToken();
    }
}
