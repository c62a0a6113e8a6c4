/*
 * Row of the entry_search table: the entry fields plus author and content, in the column order of
 * its CREATE TABLE.
 */
package app.setup.model;

public class SearchEntry {
    public int id;
    public int feedId;
    public String title;
    public String author;
    public String date;
    public long dateMillis;
    public String url;
    public String thumbUrl;
    public String content;
    public String excerpt;
    public int isUnread;
    public int isRecentRead;
    public int isBookmarked;
}
