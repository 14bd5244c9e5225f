/*
 * Builds the intent that every list uses to start playback. On creation it shows the title and
 * loads the YouTube embed URL for the id into a JavaScript-enabled WebView with autoplay. It also
 * appends a history row through DatabaseHelper. The WebView is released in onDestroy.
 */
package peltevik.bhojpurivideos;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

/**
 * Plays one video (extras video_id and video_title) in the YouTube embed page and records it in
 * the history.
 */
public class VideoPlay extends AppCompatActivity {
    static final String EMBED_URL = "https://www.youtube.com/embed/";

    WebView player;

    /** The intent that plays a video, with the extras every list sends. */
    static Intent intent(Context context, String videoId, String videoTitle, String artists, String title) {
        // The url extra is always the literal Singer, whatever the caller passes.
        return new Intent(context, VideoPlay.class).putExtra("video_id", videoId).putExtra("video_title", videoTitle)
                .putExtra("artists", artists).putExtra("title", title).putExtra("url", "Singer");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        String videoId = getIntent().getStringExtra("video_id");
        String videoTitle = getIntent().getStringExtra("video_title");

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getIntent().getStringExtra("title"));
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        ((TextView) findViewById(R.id.video_title)).setText(videoTitle);

        player = findViewById(R.id.player);
        player.getSettings().setJavaScriptEnabled(true);
        player.setWebChromeClient(new WebChromeClient());
        player.loadUrl(EMBED_URL + videoId + "?autoplay=1");

        // Each onCreate adds a row, so replaying a video or recreating this activity records it
        // again. The helper is closed right after the insert.
        DatabaseHelper db = new DatabaseHelper(this);
        db.insertHistory(videoId, videoTitle);
        db.close();
    }

    @Override
    protected void onDestroy() {
        player.destroy();
        super.onDestroy();
    }
}
