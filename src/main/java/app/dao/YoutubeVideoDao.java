package app.dao;

import app.model.VideoItem;

import java.util.List;

public interface YoutubeVideoDao {
    long[] insertAll(List<VideoItem> videos);
    /**
     * Paged source factory for one type, newest first by date_millis. The variant below orders by
     * id ascending.
     */
    f.v.e_2.a<Integer, VideoItem> getPagedByType(int typeId);
    VideoItem findByTypeAndVideoId(int typeId, String videoId);
    int updateAll(List<VideoItem> videos);
    int countByTypeAndVideoId(int typeId, String videoId);
    f.v.e_2.a<Integer, VideoItem> getPagedByTypeSortedById(int typeId);
    void deleteByType(int typeId);
    void deleteAll();
}
