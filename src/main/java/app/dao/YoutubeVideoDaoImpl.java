/*
 * Implements YoutubeVideoDao over a database handle with fixed SQL on the youtube_video table. An
 * insertion adapter, an update adapter and two delete statements are built once in the constructor
 * and reused. Every write follows the same order: database.a() and h(), the statement, then
 * database.m() only on success, and database.i() in finally. Single-row reads bind a new statement
 * per call and close the cursor and release the statement in finally. The two paged methods
 * instead bind one statement and return a factory whose sources are built from it, naming
 * youtube_video and youtube_type alongside.
 */
package app.dao;

import android.database.Cursor;

import androidx.paging.DataSource;

import app.model.VideoItem;

import java.util.List;

public final class YoutubeVideoDaoImpl implements YoutubeVideoDao {
    public final f.y.k_2 database;
    public final f.y.f_2<VideoItem> insertionAdapter;
    public final f.y.e_2<VideoItem> updateAdapter;
    public final f.y.p deleteByTypeStatement, deleteAllStatement;

    @Override public long[] insertAll(List<VideoItem> videos) {
        database.b(); database.a(); database.h();
        // The returned array comes straight from insertionAdapter.h over the whole list, read
        // before database.m() runs.
        try { long[] ids = insertionAdapter.h(videos); database.m(); return ids; } finally { database.i(); }
    }

    @Override public DataSource.Factory<Integer, VideoItem> getPagedByType(int typeId) {
        // Rows are newest first by date_millis. The LEFT JOIN does not limit which rows match,
        // because only youtube_video columns are selected and the filter is on
        // youtube_video.type_id.
        f.y.m_2 statement = f.y.m_2.n("SELECT youtube_video.* FROM youtube_video LEFT JOIN youtube_type ON (youtube_video.type_id = youtube_type.id) WHERE (youtube_video.type_id = ?) ORDER BY youtube_video.date_millis DESC", 1);
        statement.X(1, typeId);
        // The statement is bound once, when getPagedByType is called, so every source this factory
        // creates reuses the same statement object and the same typeId.
        return new DataSource.Factory<Integer, VideoItem>() { @Override public DataSource<Integer, VideoItem> create() { return new VideoItemSource(this, database, statement, false, true, "youtube_video", "youtube_type"); } };
    }

    @Override public VideoItem findByTypeAndVideoId(int typeId, String videoId) {
        f.y.m_2 statement = f.y.m_2.n("SELECT * FROM youtube_video WHERE type_id = ? AND video_id = ? LIMIT 1", 2);
        // A null videoId is bound as NULL, and "video_id = NULL" matches no row in SQL, so the
        // result is then null.
        statement.X(1, typeId); if (videoId == null) statement.y(2); else statement.p(2, videoId);
        database.b(); Cursor cursor = f.y.t.b.b(database, statement, false, null);
        try {
            int idCol = f.x.a.m(cursor, "id"); int typeCol = f.x.a.m(cursor, "type_id"); int vidCol = f.x.a.m(cursor, "video_id");
            int titleCol = f.x.a.m(cursor, "title"); int chanCol = f.x.a.m(cursor, "channel"); int dateCol = f.x.a.m(cursor, "date");
            int millisCol = f.x.a.m(cursor, "date_millis"); int durCol = f.x.a.m(cursor, "duration"); int viewsCol = f.x.a.m(cursor, "views");
            int thumbCol = f.x.a.m(cursor, "thumb_url");
            VideoItem item = null;
            // LIMIT 1 plus moveToFirst means only one row is mapped; with no match the method
            // returns null.
            if (cursor.moveToFirst()) {
                item = new VideoItem(); item.id = cursor.getInt(idCol); item.typeId = cursor.getInt(typeCol);
                item.videoId = cursor.isNull(vidCol) ? null : cursor.getString(vidCol);
                item.title = cursor.isNull(titleCol) ? null : cursor.getString(titleCol);
                item.channel = cursor.isNull(chanCol) ? null : cursor.getString(chanCol);
                item.date = cursor.isNull(dateCol) ? null : cursor.getString(dateCol);
                item.dateMillis = cursor.getLong(millisCol);
                item.duration = cursor.isNull(durCol) ? null : cursor.getString(durCol);
                item.views = cursor.isNull(viewsCol) ? null : cursor.getString(viewsCol);
                item.thumbUrl = cursor.isNull(thumbCol) ? null : cursor.getString(thumbCol);
            }
            return item;
        } finally { cursor.close(); statement.J(); }
    }

    @Override public int updateAll(List<VideoItem> videos) {
        database.b(); database.a(); database.h();
        // The update adapter's result is kept and returned only after database.m(), so a failing
        // update throws instead of returning a count.
        try { int count = updateAdapter.e(videos); database.m(); return count; } finally { database.i(); }
    }

    @Override public int countByTypeAndVideoId(int typeId, String videoId) {
        f.y.m_2 statement = f.y.m_2.n("SELECT COUNT(*) FROM youtube_video WHERE type_id = ? AND video_id = ?", 2);
        statement.X(1, typeId); if (videoId == null) statement.y(2); else statement.p(2, videoId);
        database.b(); Cursor cursor = f.y.t.b.b(database, statement, false, null);
        try {
            int count = 0;
            // COUNT(*) always yields one row. The default of 0 covers an empty cursor, and a null
            // videoId also ends at 0 because "= NULL" never matches.
            if (cursor.moveToFirst()) count = cursor.getInt(0);
            return count;
        } finally { cursor.close(); statement.J(); }
    }

    @Override public DataSource.Factory<Integer, VideoItem> getPagedByTypeSortedById(int typeId) {
        // Same query as getPagedByType except rows come in ascending id order, and the factory
        // builds VideoItemSourceB instead of VideoItemSource.
        f.y.m_2 statement = f.y.m_2.n("SELECT youtube_video.* FROM youtube_video LEFT JOIN youtube_type ON (youtube_video.type_id = youtube_type.id) WHERE (youtube_video.type_id = ?) ORDER BY youtube_video.id ASC", 1);
        statement.X(1, typeId);
        return new DataSource.Factory<Integer, VideoItem>() { @Override public DataSource<Integer, VideoItem> create() { return new VideoItemSourceB(this, database, statement, false, true, "youtube_video", "youtube_type"); } };
    }

    @Override public void deleteByType(int typeId) {
        // typeId is bound to the borrowed statement before database.a()/h(), and the statement is
        // handed back with c(stmt) in finally even if execution throws.
        database.b(); f.a0.a.f_2 stmt = deleteByTypeStatement.a(); stmt.X(1, typeId);
        database.a(); database.h();
        try { stmt.t(); database.m(); } finally { database.i(); deleteByTypeStatement.c(stmt); }
    }

    @Override public void deleteAll() {
        // Removes every row in youtube_video regardless of type.
        database.b(); f.a0.a.f_2 stmt = deleteAllStatement.a(); database.a(); database.h();
        try { stmt.t(); database.m(); } finally { database.i(); deleteAllStatement.c(stmt); }
    }

    public YoutubeVideoDaoImpl(f.y.k_2 database) {
        this.database = database;
        insertionAdapter = new f.y.f_2<VideoItem>(database) {
            @Override public void d(f.a0.a.f_2 stmt, VideoItem item) {
                // Bind positions 1 to 10 follow the column order in the INSERT below; changing a
                // column means changing both lists together.
                stmt.X(1, item.id); stmt.X(2, item.typeId);
                if (item.videoId == null) stmt.y(3); else stmt.p(3, item.videoId);
                if (item.title == null) stmt.y(4); else stmt.p(4, item.title);
                if (item.channel == null) stmt.y(5); else stmt.p(5, item.channel);
                if (item.date == null) stmt.y(6); else stmt.p(6, item.date);
                stmt.X(7, item.dateMillis);
                if (item.duration == null) stmt.y(8); else stmt.p(8, item.duration);
                if (item.views == null) stmt.y(9); else stmt.p(9, item.views);
                if (item.thumbUrl == null) stmt.y(10); else stmt.p(10, item.thumbUrl);
            }
            // With nullif an item id of 0 is stored as NULL, while a non-zero id such as 5
            // replaces any existing row whose key is 5.
            @Override public String b() { return "INSERT OR REPLACE INTO `youtube_video` (`id`,`type_id`,`video_id`,`title`,`channel`,`date`,`date_millis`,`duration`,`views`,`thumb_url`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)"; }
        };
        updateAdapter = new f.y.e_2<VideoItem>(database) {
            @Override public void d(f.a0.a.f_2 stmt, VideoItem item) {
                stmt.X(1, item.id); stmt.X(2, item.typeId);
                if (item.videoId == null) stmt.y(3); else stmt.p(3, item.videoId);
                if (item.title == null) stmt.y(4); else stmt.p(4, item.title);
                if (item.channel == null) stmt.y(5); else stmt.p(5, item.channel);
                if (item.date == null) stmt.y(6); else stmt.p(6, item.date);
                stmt.X(7, item.dateMillis);
                if (item.duration == null) stmt.y(8); else stmt.p(8, item.duration);
                if (item.views == null) stmt.y(9); else stmt.p(9, item.views);
                if (item.thumbUrl == null) stmt.y(10); else stmt.p(10, item.thumbUrl);
                // Position 11 repeats the item id for the WHERE clause, so a row is found by its
                // current id and the id is rewritten with the same value.
                stmt.X(11, item.id);
            }
            // OR ABORT makes a constraint conflict abort the statement rather than replace or skip
            // rows.
            @Override public String b() { return "UPDATE OR ABORT `youtube_video` SET `id` = ?,`type_id` = ?,`video_id` = ?,`title` = ?,`channel` = ?,`date` = ?,`date_millis` = ?,`duration` = ?,`views` = ?,`thumb_url` = ? WHERE `id` = ?"; }
        };
        deleteByTypeStatement = new f.y.p(database) { @Override public String b() { return "DELETE FROM youtube_video WHERE type_id = ?"; } };
        deleteAllStatement = new f.y.p(database) { @Override public String b() { return "DELETE FROM youtube_video"; } };
    }
}
