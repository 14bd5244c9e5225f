/*
 * Adapts two parallel lists, titles and video ids, to a row of list_item views. onBindViewHolder
 * reads both lists at the same position, loads the YouTube thumbnail with Picasso and sets a click
 * listener that starts VideoPlay. That intent carries the artist code and row title passed to the
 * constructor. The item count follows the id list, so the title list must be at least as long or
 * binding throws.
 */
package peltevik.bhojpurivideos;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * One horizontal row of the home screen: each item shows its video's thumbnail and title, and a
 * tap plays it in VideoPlay with the row's title and artist code.
 */
public class RecyclerViewHorizontal extends RecyclerView.Adapter<RecyclerViewHorizontal.ViewHolder> {
    private final Context mContext;
    /**
     * These are parallel lists: index i of each describes the same video. Both are kept by
     * reference, so later changes by the caller show up after the next notify or rebind.
     */
    private final ArrayList<String> mTitles;
    private final ArrayList<String> mVideoIds;
    private final String mRowTitle;
    private final String mArtists;

    public RecyclerViewHorizontal(Context context, ArrayList<String> titles, ArrayList<String> videoIds, String rowTitle, String artists) {
        this.mContext = context;
        this.mTitles = titles;
        this.mVideoIds = videoIds;
        this.mRowTitle = rowTitle;
        this.mArtists = artists;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final String videoId = mVideoIds.get(position);
        final String title = mTitles.get(position);
        holder.title.setText(title);
        Picasso.with(holder.image.getContext()).load("https://i.ytimg.com/vi/" + videoId + "/hqdefault.jpg").into(holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Argument order matters here: mArtists fills the artists extra and mRowTitle
                // fills the title extra that VideoPlay shows in its toolbar.
                Intent intent = VideoPlay.intent(mContext, videoId, title, mArtists, mRowTitle);
                // NEW_TASK is needed because the adapter may be given a context that is not an
                // Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count comes from the id list; the title list is only indexed at the same positions.
        return mVideoIds.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.title);
        }
    }
}
