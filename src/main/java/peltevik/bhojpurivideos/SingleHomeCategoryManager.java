/*
 * Shows a list of videos whose data sits in parallel lists indexed by row position: video ids,
 * titles, views, likes, dislikes, durations and publish text. Binding a row fills its text and
 * loads a YouTube thumbnail through Picasso. Tapping the image or the title opens VideoPlay with
 * that video's id and title. The overflow icon opens a popup that saves the video through
 * DatabaseHelper or shares it, and the share area shares it directly. The row count follows the id
 * list, and addData grows all seven lists together so that positions stay aligned.
 */
package peltevik.bhojpurivideos;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SingleHomeCategoryManager extends RecyclerView.Adapter<SingleHomeCategoryManager.ViewHolder> {
    /**
     * Video ids; this list's size sets the row count, so every other list is read at indices up to
     * its size.
     */
    private ArrayList<String> mData;
    private LayoutInflater mInflater;
    Context mContext;
    private ArrayList<String> title,v_views,v_likes,v_durations,v_dislikes,v_publish;
    Context context;
    /**
     * app_name is read from resources in the constructor and is used as both the share subject and
     * the chooser title.
     */
    String app_name ="",channelUrl;

    // data is passed into the constructor
    public SingleHomeCategoryManager(Context context, ArrayList<String> data, ArrayList<String> mtitle, ArrayList<String> mv_views, ArrayList<String> mv_likes, ArrayList<String> mv_dislikes, ArrayList<String> mv_duration, ArrayList<String> mv_publish, String mchannelUrl) {
        // The lists are stored as given rather than copied, so addData and any outside change to
        // them alter what the rows show.
        this.mInflater = LayoutInflater.from(context);
        this.mContext= context;
        this.mData = data;
        this.title =mtitle;
        this.v_views =mv_views;
        this.v_likes=mv_likes;
        this.v_dislikes=mv_dislikes;
        this.v_durations=mv_duration;
        this.v_publish=mv_publish;
        this.channelUrl=mchannelUrl;
        this.app_name=context.getString(R.string.app_name);

    }

    // inflates the row layout from xml when needed
    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.single_home_cat, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Rows whose id is null are skipped entirely, and the holder is not rebound for them.
        if (mData.get(position) != null) {
            // The title is read without a guard, so the title list must be at least as long as the
            // id list.
            holder.myTextView.setText(title.get(position));
            // Each remaining field falls back to an empty string or "0" when its list is null or
            // shorter than the id list, so one missing value does not stop the rest of the row
            // from binding.
            try{
                holder.channelName.setText(v_publish.get(position));
            }catch (Exception e){
                holder.channelName.setText("");
            }
            try{
                holder.mylike.setText(v_likes.get(position));
            }catch (Exception e){
                e.printStackTrace();
                holder.mylike.setText("0");
            }
            try{
                holder.mydislike.setText(v_dislikes.get(position));
            }catch (Exception e){
                holder.mydislike.setText("0");
            }
            try{
                holder.myduration.setText(v_durations.get(position));
            }catch (Exception e){
                holder.myduration.setText("");
            }
            try{
                holder.myviews.setText(v_views.get(position));
            }catch (Exception e){
                holder.myviews.setText("0");
            }

            // The thumbnail address is built from the video id at this position.
            Picasso.with(holder.myImage.getContext()).load("https://i.ytimg.com/vi/" + mData.get(position) + "/hqdefault.jpg").into(holder.myImage);
            // Both play listeners use the position passed to this bind, so they open the video
            // that held the row when it was last bound.
            holder.myImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, VideoPlay.class);
                    intent.putExtra("artists", "HOLI");
                    intent.putExtra("title", "NEW RELEASED");
                    intent.putExtra("video_title", title.get(position));
                    intent.putExtra("video_id", mData.get(position));
                    intent.putExtra("url", "Singer");
                    // The stored context may not be an Activity, and Android only allows starting
                    // an activity from a non-Activity context when this flag is set.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            });

            // Tapping the title starts the same VideoPlay intent as tapping the thumbnail, with
            // the same fixed extras.
            holder.myTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, VideoPlay.class);
                    intent.putExtra("artists", "HOLI");
                    intent.putExtra("title", "NEW RELEASED");
                    intent.putExtra("video_title", title.get(position));
                    intent.putExtra("video_id", mData.get(position));
                    intent.putExtra("url", "Singer");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            });





            holder.mores.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is anchored to the overflow icon and built from the options menu
                    // resource.
                    PopupMenu popup = new PopupMenu(mContext, holder.mores);
                    //inflating menu from xml resource
                    popup.inflate(R.menu.options);
                    //adding click listener
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            switch (item.getItemId()) {
                                case R.id.nav_fav:
                                    //handle menu1 click
                                    if( holder.db.insertData(mData.get(position),title.get(position)) == true){
                                        Toast.makeText(mContext, "Added in Favourite", Toast.LENGTH_SHORT).show();
                                    }else{
                                        Toast.makeText(mContext, "Already Added in Favourite", Toast.LENGTH_SHORT).show();
                                    }
                                    return true;
                                case R.id.nav_share:
                                    //handle menu2 click
                                    Intent share = new Intent(Intent.ACTION_SEND);
                                    share.setType("text/plain");
                                    share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                                    share.putExtra(Intent.EXTRA_SUBJECT, app_name);
                                    // The shared text combines a watch link for this video id with
                                    // a store link built from this app's package name.
                                    String shareBody = "Watch this https://www.youtube.com/watch?v=" + mData.get(position) + "\n\n Sapna Chodhary App Download Now: https://play.google.com/store/apps/details?id=" + mContext.getPackageName();
                                    share.putExtra(Intent.EXTRA_TEXT, shareBody);
                                    // The chooser is started with FLAG_ACTIVITY_NEW_TASK for the
                                    // same non-Activity context reason as the play intents.
                                    mContext.startActivity(Intent.createChooser(share, app_name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                    return true;

                            }
                            // Returning false tells PopupMenu that a menu id other than favourite
                            // or share was not handled.
                            return false;
                        }
                    });
                    //displaying the popup
                    popup.show();
                }
            });




            // The share area sends the same kind of plain-text share as the popup's share item,
            // without opening the menu first.
            holder.share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    share.putExtra(Intent.EXTRA_SUBJECT, app_name);
                    String shareBody = "Watch this https://www.youtube.com/watch?v=" + mData.get(position) + "\n\n Sapna Chodhary Videos App Download Now: https://play.google.com/store/apps/details?id=" + mContext.getPackageName();
                    share.putExtra(Intent.EXTRA_TEXT, shareBody);
                    mContext.startActivity(Intent.createChooser(share, app_name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

                }
            });

        }
    }


    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {


        TextView myTextView,channelName,myviews,myduration,mydislike,mylike;
        ImageView myImage,mores;
        LinearLayout share;
        /**
         * Each holder creates its own DatabaseHelper from the adapter's context when it is
         * constructed, and the favourite action uses it.
         */
        DatabaseHelper db =  new DatabaseHelper(mContext);

        ViewHolder(View itemView) {
            super(itemView);
            myTextView = itemView.findViewById(R.id.info_text);
            myImage = itemView.findViewById(R.id.grid_image);
            channelName = itemView.findViewById(R.id.channel_name);
            mores = itemView.findViewById(R.id.mores);
            mylike = itemView.findViewById(R.id.mylike);
            mydislike = itemView.findViewById(R.id.mydislike);
            myduration = itemView.findViewById(R.id.myduration);
            myviews = itemView.findViewById(R.id.myviews);
            share = itemView.findViewById(R.id.share);


        }

    }

    // convenience method for getting data at click position
    public String getItem(int id) {
        // Returns the video id at that position, not its title.
        return mData.get(id);
    }



    // returns the list of video ids
    public ArrayList<String> getData() {
        return mData;
    }



    // appends a further page of rows to the lists
    public boolean addData(ArrayList<String> videoIds, ArrayList<String> titles, ArrayList<String> views, ArrayList<String> likes, ArrayList<String> dislikes, ArrayList<String> durations, ArrayList<String> published) {
        // All seven lists are appended in one call so that index i in each still describes the
        // same video; callers must pass lists of matching length to keep that alignment.
        mData.addAll(videoIds);
        title.addAll(titles);
        v_views.addAll(views);
        v_likes.addAll(likes);
        v_dislikes.addAll(dislikes);
        v_durations.addAll(durations);
        v_publish.addAll(published);

        // The result is always false, whatever was added.
        return false;
    }

    // allows clicks events to be caught
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }


}
