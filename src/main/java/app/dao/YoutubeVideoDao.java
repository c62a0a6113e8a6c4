/*
 * Declares storage operations on youtube_video rows: bulk insert and update, lookup and counting
 * by type id and video id, paged listing per type in two orders, and deletion by type or of all
 * rows.
 */
package app.dao;

import androidx.paging.DataSource;

import app.model.VideoItem;

import java.util.List;

public interface YoutubeVideoDao {
    long[] insertAll(List<VideoItem> videos);
    DataSource.Factory<Integer, VideoItem> getPagedByType(int typeId);
    VideoItem findByTypeAndVideoId(int typeId, String videoId);
    int updateAll(List<VideoItem> videos);
    int countByTypeAndVideoId(int typeId, String videoId);
    DataSource.Factory<Integer, VideoItem> getPagedByTypeSortedById(int typeId);
    void deleteByType(int typeId);
    void deleteAll();
}
