/*
 * Row of the youtube_video table, holding its date both as text and as millis.
 */
package app.model;

public class VideoItem {
    public int id;
    public int typeId;
    public String videoId;
    public String title;
    public String channel;
    public String date;
    public long dateMillis;
    public String duration;
    public String views;
    public String thumbUrl;
}
