/*
 * Row of the entry table; FeedItemDaoImpl binds these fields in declaration order, and id 0
 * inserts as a new row.
 */
package app.reader.core.db.entity;

public class EntryItem {
    public int id;
    public int feedId;
    public String title;
    public String date;
    public long dateMillis;
    public String url;
    public String thumbUrl;
    public String excerpt;
    public int isUnread;
    public int isRecentRead;
    public int isBookmarked;
}
