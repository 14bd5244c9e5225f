/*
 * Binds a mixed list of TrendingPOJO rows and AdView banners to a RecyclerView. getItemViewType
 * picks the holder kind from each element's runtime class, and onCreateViewHolder inflates
 * ad_layout or trend_row to match. onBindViewHolder then either moves the AdView into the ad
 * holder's container or fills a TrendHolder and wires its tap. The constructor keeps the caller's
 * list by reference, so the order and contents of that list decide what the RecyclerView shows.
 */
package peltevik.bhojpurivideos;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import java.util.List;

import peltevik.bhojpurivideos.POJO.TrendingPOJO;

/**
 * The trending list: TrendingPOJO rows (thumbnail, title, "Trending | ..." duration) mixed with
 * the banner AdViews that TrendingVideos inserts. A tap on a row plays its video.
 */
public class AdapterTrend extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int MY_LAYOUT = 0;
    private static final int BANNER_AD = 1;
    private final Context mContext;
    private final List<Object> recyclerItems;

    public AdapterTrend(Context context, List<Object> items) {
        this.mContext = context;
        this.recyclerItems = items;
    }

    @Override
    public int getItemViewType(int position) {
        // Any element that is not an AdView counts as a trend row, and onBindViewHolder casts it
        // to TrendingPOJO.
        return recyclerItems.get(position) instanceof AdView ? BANNER_AD : MY_LAYOUT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == BANNER_AD) {
            // Ad rows reuse RecyclerViewAdapter's BannerAdHolder. onBindViewHolder casts its
            // itemView to ViewGroup, so ad_layout's root must be a ViewGroup.
            return new RecyclerViewAdapter.BannerAdHolder(inflater.inflate(R.layout.ad_layout, parent, false));
        }
        return new TrendHolder(inflater.inflate(R.layout.trend_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = recyclerItems.get(position);
        if (item instanceof AdView) {
            AdView adView = (AdView) item;
            ViewGroup container = (ViewGroup) holder.itemView;
            // An AdView can have only one parent. The holder is emptied first, and then the ad is
            // detached from any recycled holder that still holds it, because addView throws
            // IllegalStateException for a view that already has a parent.
            container.removeAllViews();
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            container.addView(adView);
            return;
        }
        final TrendingPOJO trend = (TrendingPOJO) item;
        TrendHolder row = (TrendHolder) holder;
        row.title.setText(trend.getTitle());
        row.duration.setText(trend.getDuration());
        Picasso.with(row.thumbnail.getContext()).load("https://i.ytimg.com/vi/" + trend.getVideoId() + "/hqdefault.jpg").into(row.thumbnail);
        row.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The artist code is fixed at HOLI. The entry's type goes into the title extra,
                // which VideoPlay shows in its toolbar.
                Intent intent = VideoPlay.intent(mContext, trend.getVideoId(), trend.getTitle(), "HOLI", trend.getType());
                // NEW_TASK is needed when mContext is not an Activity, because starting an
                // activity from such a context without this flag fails.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return recyclerItems.size();
    }

    static class TrendHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;
        final TextView title;
        final TextView duration;

        TrendHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            title = itemView.findViewById(R.id.title);
            duration = itemView.findViewById(R.id.duration);
        }
    }
}
