/*
 * Backs a RecyclerView whose single List<Object> mixes video rows and banner ads. getItemViewType
 * picks the row kind from the position alone, and onCreateViewHolder inflates the matching layout
 * and holder. onBindViewHolder then casts the item at that position either to a ListedPOJO, shown
 * as a title plus a YouTube thumbnail loaded by Picasso, or to an AdView that is moved into the
 * row. Clicks on video rows pass the adapter position to the listener set through
 * setClickListener.
 */
package peltevik.bhojpurivideos;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import peltevik.bhojpurivideos.POJO.ListedPOJO;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes returned by getItemViewType; onCreateViewHolder treats any value other than
     * MY_LAYOUT as an ad row.
     */
    private static final int MY_LAYOUT = 0;
    private static final int BANNER_AD = 1;
    List<Object> recyclerItems = new ArrayList<>();
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    Context contexts;

    RecyclerViewAdapter(Context context, List<Object> data) {
        this.mInflater = LayoutInflater.from(context);
        // The caller's list object itself is stored, so items the caller adds to it later appear
        // once the adapter is notified.
        this.recyclerItems =data;
        this.contexts=context;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View mainView;
        RecyclerView.ViewHolder mainViewHolder = null;

        // The ad layout is inflated from the parent's context, while video rows use the inflater
        // built in the constructor.
        if(viewType != MY_LAYOUT) {
           mainView=LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_layout, parent, false);
            mainViewHolder = new BannerAdHolder(mainView);
        }else {
            mainView = mInflater.inflate(R.layout.recycler_rows,parent,false);
            mainViewHolder = new MyViewHolder(mainView);
        }

        return mainViewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        // The row kind comes from the position, not from the item, so the list must hold an AdView
        // at every ad position and a ListedPOJO everywhere else; any cast or load failure is
        // printed and the row keeps what it showed before.
        if(getItemViewType(position) == MY_LAYOUT) {
            try {
                MyViewHolder holders = (MyViewHolder) holder;
                ListedPOJO listed = (ListedPOJO) recyclerItems.get(position);
                String id = listed.getVideo_id();
                String title = listed.getTitle();

                holders.myTextView.setText(title);
                // The thumbnail address is built from the video id, so an id of abc loads the
                // hqdefault image for abc.
                Picasso.with(holders.videoThumbnailImageView.getContext()).load("https://i.ytimg.com/vi/" + id + "/hqdefault.jpg").into(holders.videoThumbnailImageView);
            }catch (Exception e){
                e.printStackTrace();
            }
        }else {
            try {
                BannerAdHolder holders  = (BannerAdHolder)holder;

                AdView adview = (AdView)recyclerItems.get(position);
                // A recycled ad holder may still contain an earlier AdView, so its container is
                // emptied before this one is added.
                ViewGroup viewGroup1 = (ViewGroup) holders.itemView;
                if(viewGroup1.getChildCount() > 0){
                    viewGroup1.removeAllViews();
                }

                // detach the ad from its previous container before re-adding it
                if(adview.getParent() != null){
                    ViewGroup viewGroup  = (ViewGroup)adview.getParent();
                    viewGroup.removeView(adview);

                }
                viewGroup1.addView(adview);
            }catch (Exception e){
                e.printStackTrace();
            }
        }




    }

    @Override
    public int getItemCount() {
        return recyclerItems.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView myTextView;
        ImageView videoThumbnailImageView ;
        MyViewHolder(View itemView) {
            super(itemView);
            myTextView = itemView.findViewById(R.id.name);
            videoThumbnailImageView = itemView.findViewById(R.id.video_thumbnail_image_view);
            itemView.setOnClickListener(this);
        }
        @Override
        public void onClick(View view) {
            // getAdapterPosition gives the row's current position at click time, not the position
            // it was bound with.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }

    }

    // convenience method for getting data at click position
    String getItem(int id) {
        // Only valid for positions that hold a ListedPOJO, because the item is cast before its
        // title is read.
        return ((ListedPOJO) recyclerItems.get(id)).getTitle();
    }

    // allows clicks events to be caught
    void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }


    public  static  class BannerAdHolder extends RecyclerView.ViewHolder{
        public BannerAdHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public  int getItemViewType(int position){

        // Position 0 and every multiple of HistoryVideos.ITEM_PER_AD are ad slots; with a spacing
        // of 10, positions 0, 10 and 20 are ads and 1 to 9 are videos.
        if(position % HistoryVideos.ITEM_PER_AD == 0 ){
            return BANNER_AD;
        }else{
            return MY_LAYOUT;
        }

    }

}
