package peltevik.bhojpurivideos;

import android.content.Context;

import java.util.ArrayList;

/**
 * The home screen's banner row from the latest feed. Each entry's url is a video id, so it shows
 * and plays like an artist row's item.
 */
public class RecyclerViewBannerAdapter extends RecyclerViewHorizontal {

    public RecyclerViewBannerAdapter(Context context, ArrayList<String> titles, ArrayList<String> videoIds) {
        super(context, titles, videoIds, "NEW RELEASED", "HOLI");
    }
}
