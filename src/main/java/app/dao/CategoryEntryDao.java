/*
 * Contract for bulk inserting, reading and clearing the youtube_type rows held as CategoryEntry
 * objects.
 */
package app.dao;

import app.model.CategoryEntry;

import java.util.List;

/**
 * The YouTube playlists and channels of the defaults, in youtube_type.
 */
public interface CategoryEntryDao {
    void insertAll(List<CategoryEntry> entries);
    List<CategoryEntry> getAll();
    void deleteAll();
}
