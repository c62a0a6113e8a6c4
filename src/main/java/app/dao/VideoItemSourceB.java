/*
 * Turns database cursor rows into a list of VideoItem objects with ids, title, channel, date text
 * and millis, duration, views and thumbnail URL; the constructor forwards its arguments to the
 * superclass.
 */
package app.dao;

import android.database.Cursor;

import androidx.paging.DataSource;

import app.model.VideoItem;

import java.util.ArrayList;
import java.util.List;

public class VideoItemSourceB extends f.y.s.a<VideoItem> {

    /**
     * Rows come back in cursor order; an empty cursor yields an empty list, never null.
     */
    @Override
    public List<VideoItem> i(Cursor cursor) {
        // All ten column indexes are fetched once here and reused for every row.
        int idIndex = f.x.a.m(cursor, "id");
        int typeIdIndex = f.x.a.m(cursor, "type_id");
        int videoIdIndex = f.x.a.m(cursor, "video_id");
        int titleIndex = f.x.a.m(cursor, "title");
        int channelIndex = f.x.a.m(cursor, "channel");
        int dateIndex = f.x.a.m(cursor, "date");
        int dateMillisIndex = f.x.a.m(cursor, "date_millis");
        int durationIndex = f.x.a.m(cursor, "duration");
        int viewsIndex = f.x.a.m(cursor, "views");
        int thumbUrlIndex = f.x.a.m(cursor, "thumb_url");
        ArrayList<VideoItem> items = new ArrayList<>(cursor.getCount());
        // moveToNext starts at the current position, so a fresh cursor at -1 steps to row 0 first;
        // 3 rows give 3 items.
        while (cursor.moveToNext()) {
            VideoItem item = new VideoItem();
            item.id = cursor.getInt(idIndex);
            item.typeId = cursor.getInt(typeIdIndex);
            // isNull checks turn SQL NULL text into Java null; duration and views stay text, and
            // date_millis is read as a long.
            item.videoId = cursor.isNull(videoIdIndex) ? null : cursor.getString(videoIdIndex);
            item.title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
            item.channel = cursor.isNull(channelIndex) ? null : cursor.getString(channelIndex);
            item.date = cursor.isNull(dateIndex) ? null : cursor.getString(dateIndex);
            item.dateMillis = cursor.getLong(dateMillisIndex);
            item.duration = cursor.isNull(durationIndex) ? null : cursor.getString(durationIndex);
            item.views = cursor.isNull(viewsIndex) ? null : cursor.getString(viewsIndex);
            item.thumbUrl = cursor.isNull(thumbUrlIndex) ? null : cursor.getString(thumbUrlIndex);
            items.add(item);
        }
        return items;
    }

    /**
     * Hands db, query, both flags and the table names to the superclass constructor in that order.
     */
    public VideoItemSourceB(DataSource.Factory<Integer, VideoItem> factory, f.y.k_2 db, f.y.m_2 query, boolean inTransaction, boolean registerObserverImmediately, String... tables) {
        super(db, query, inTransaction, registerObserverImmediately, tables);
    }
}
