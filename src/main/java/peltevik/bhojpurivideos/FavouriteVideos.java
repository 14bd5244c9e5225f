/*
 * Reads every favourite row from DatabaseHelper, oldest first, into ListedPOJOs and hands them to
 * VideoListScreen.showVideos, which adds the ad slots and the adapter.
 */
package peltevik.bhojpurivideos;

import android.database.Cursor;
import android.os.Bundle;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import peltevik.bhojpurivideos.POJO.ListedPOJO;

/**
 * Lists the favourites that DatabaseHelper holds, as HistoryVideos lists the history.
 */
public class FavouriteVideos extends VideoListScreen {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<ListedPOJO> videos = new ArrayList<>();
        // Resources close in reverse order, the cursor and then the helper, once all rows have
        // been copied into the list.
        try (DatabaseHelper db = new DatabaseHelper(this); Cursor cursor = db.getAllFavourites()) {
            while (cursor.moveToNext()) {
                videos.add(new ListedPOJO(cursor.getString(2), cursor.getString(1)));
            }
        }
        // An empty list still goes to showVideos, which then adds no ad slot because its loop
        // needs at least one item.
        if (videos.isEmpty()) {
            Toast.makeText(this, "No Favourites", Toast.LENGTH_SHORT).show();
        }
        showVideos(videos);
    }

    @Override
    String screenTitle() {
        return "Favourite Videos";
    }
}
