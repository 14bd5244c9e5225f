/*
 * Sets up the shared toolbar and vertical RecyclerView for its subclasses. When a subclass calls
 * showVideos, AdView slots are mixed into the ListedPOJO list and the result is bound with
 * RecyclerViewAdapter. Taps arrive through onItemClick and are looked up in recyclerItems by
 * position, so the adapter and that field must hold the same list. artists and listTitle default
 * to HOLI and NEW RELEASED and are passed on to VideoPlay; subclasses may overwrite them before
 * super.onCreate.
 */
package peltevik.bhojpurivideos;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import peltevik.bhojpurivideos.POJO.ListedPOJO;

/**
 * A titled list of videos shown through RecyclerViewAdapter, with a banner ad slot every
 * HistoryVideos.ITEM_PER_AD rows, as in the history; a tap plays the video. FavouriteVideos
 * and ListedScreen fill it.
 */
public abstract class VideoListScreen extends AppCompatActivity implements RecyclerViewAdapter.ItemClickListener {
    /**
     * Videos and ad slots share one list, so adapter positions and onItemClick positions index the
     * same elements. showVideos replaces this list.
     */
    List<Object> recyclerItems = new ArrayList<>();
    RecyclerView recyclerView;
    String artists = "HOLI";
    String listTitle = "NEW RELEASED";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // screenTitle() is called here, before the subclass's own onCreate body continues, so it
        // must not depend on state that is set after super.onCreate.
        toolbar.setTitle(screenTitle());
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView = findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    abstract String screenTitle();

    /** Shows the given videos, with an ad slot at every HistoryVideos.ITEM_PER_AD index. */
    void showVideos(List<ListedPOJO> videos) {
        recyclerItems = new ArrayList<Object>(videos);
        // The bound is re-read on each pass as the list grows, and inserting at i before stepping
        // places an ad before every ITEM_PER_AD - 1 videos. If ITEM_PER_AD were 3, five videos
        // would give ads at indices 0, 3 and 6, making eight items in all.
        for (int i = 0; i < recyclerItems.size(); i += HistoryVideos.ITEM_PER_AD) {
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(getString(R.string.ad_unit));
            adView.loadAd(new AdRequest.Builder().build());
            recyclerItems.add(i, adView);
        }
        RecyclerViewAdapter adapter = new RecyclerViewAdapter(this, recyclerItems);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The cast assumes the tapped position holds a video, not an ad slot.
        ListedPOJO video = (ListedPOJO) recyclerItems.get(position);
        Intent intent = VideoPlay.intent(this, video.getVideo_id(), video.getTitle(), artists, listTitle);
        startActivity(intent);
    }
}
