package app.dao;

import app.model.Feed;

import java.util.List;

public interface FeedDao {
    void insertAll(List<Feed> feeds);

    List<Feed> getAll();

    /**
     * Returns a List, so one category id may yield zero or several rows.
     */
    List<Feed> getByCategory(int categoryId);

    int countByCategory(int categoryId);

    void deleteAll();
}
