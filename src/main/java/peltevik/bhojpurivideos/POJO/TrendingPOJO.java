package peltevik.bhojpurivideos.POJO;

/**
 * One entry of the trending feed: the YouTube id, the title, the "Trending | ..." duration line,
 * the watch URL it came as and its type.
 */
public class TrendingPOJO {
    private final String videoId;
    private final String title;
    private final String duration;
    private final String url;
    private final String type;

    public TrendingPOJO(String videoId, String title, String duration, String url, String type) {
        this.videoId = videoId;
        this.title = title;
        this.duration = duration;
        this.url = url;
        this.type = type;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getTitle() {
        return title;
    }

    public String getDuration() {
        return duration;
    }

    public String getType() {
        return type;
    }
}
