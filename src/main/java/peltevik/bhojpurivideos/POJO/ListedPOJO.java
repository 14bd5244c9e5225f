package peltevik.bhojpurivideos.POJO;

/**
 * One video in a plain list (history, favourites, an artist's list): its title and YouTube id.
 */
public class ListedPOJO {
    private final String title;
    private final String video_id;

    public ListedPOJO(String title, String video_id) {
        this.title = title;
        this.video_id = video_id;
    }

    public String getTitle() {
        return title;
    }

    public String getVideo_id() {
        return video_id;
    }
}
