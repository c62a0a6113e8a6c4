package app.dao;

import app.model.Feed;

import java.util.List;

public interface FeedDao {
    void insertAll(List<Feed> feeds);

    List<Feed> getAll();

    /**
     * Returns a List, so one feed id may yield zero or several rows.
     */
    List<Feed> getByFeed(int id);

    int countByFeed(int id);

    void deleteAll();
}
