/*
 * Declares search-entry operations: batch insert returning a list of longs, batch update returning
 * a count, counts by feed with url or with title and timestamp, single lookups, a paged source and
 * a bulk delete.
 */
package app.dao;

import androidx.paging.DataSource;

import app.setup.model.SearchEntry;

import java.util.List;

public interface SearchEntryDao {
    List<Long> insertAll(List<SearchEntry> entries);

    int updateAll(List<SearchEntry> entries);

    int countByFeedAndUrl(int id, String url);

    int countByFeedTitleAndDateMillis(int id, String title, long dateMillis);

    DataSource.Factory<Integer, SearchEntry> pagedSearchEntries();

    SearchEntry findByFeedAndUrl(int feedId, String url);

    SearchEntry findByUrl(String url);

    void deleteAll();
}
